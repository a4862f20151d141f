/*
 * Shows a web page inside MainActivity, with a title bar, progress bar, and back and home buttons.
 * newInstance puts the address in the arguments, plus a reload flag for the login page; onCreate
 * reads them back and processLogic loads the page. setListener installs clients that keep
 * navigation in the view, mirror progress and title, and copy cookies into preferences. The back
 * and home buttons fall back to switching MainActivity to its home tab, and onVisibleToUser
 * reloads the page when the reload flag is set.
 */
package com.pellalix.onefamily.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellalix.onefamily.MainActivity;
import com.pellalix.onefamily.R;
import com.pellalix.onefamily.factory.FragmentFactory;
import com.pellalix.onefamily.ui.BaseFragment;
import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.LogUtil;
import com.pellalix.onefamily.util.SPUtils;

/**
 * 个人主页
 */
public class PersonalFragment extends BaseFragment {

    private static String URL_PARAM = "URL_PARAM";
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.about_web_view)
    WebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    /**
     * True only when the address given to newInstance contains the login-page path;
     * onVisibleToUser reads it.
     */
    private boolean isReload = false;

    private String url = "";

    public static PersonalFragment newInstance(String param1) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putString(URL_PARAM, param1);
        // param1 must be non-null, since contains is called on it.
        if (param1.contains("Home/Login/index.html")) {
            args.putBoolean("isReload", true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(URL_PARAM);
            isReload = getArguments().getBoolean("isReload");
        }
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadUrl();
    }

    @Override
    protected void setListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Every navigation, link taps included, is loaded in this same view and reported
                // as handled by returning true.
                view.loadUrl(url);
                // On the exact logout address the history is cleared now and flagged to be cleared
                // again once the new entry is recorded, so back cannot return to pages seen before
                // logging out.
                if (url.equals("http://app.travel-portal.example/Home/Login/logout.html")) {
                    webView.clearHistory();
                    needClearHistory = true;
                }
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Runs after the logout page's entry is added, which the earlier clearHistory call
                // could not remove. The flag is reset so later pages keep their history.
                if (needClearHistory) {
                    webView.clearHistory();
                    needClearHistory = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, PersonalFragment.this.url);
                tvTitle.setText(view.getTitle());
                // 获取 Cookie
                CookieManager cookieManager = CookieManager.getInstance();
                // Cookies are read for the address the fragment was created with, not for the page
                // that just finished.
                String cookieStr = cookieManager.getCookie(PersonalFragment.this.url);
                // Saves the whole cookie string, then splits each part containing "mobile" on "="
                // and stores any 11-character piece as the user's mobile. For example, "sid=ab;
                // mobile=12345678901" gives the part " mobile=12345678901". It splits into "
                // mobile" (7 characters) and "12345678901" (11), so the latter is saved.
                if (cookieStr != null) {
                    SPUtils.put(Constant.COOKIES, cookieStr);
                    if (cookieStr.contains("mobile")) {
                        String[] cookies = cookieStr.split(";");
                        for (int i = 0; i < cookies.length; i++) {
                            if (cookies[i].contains("mobile")) {
                                String[] nameValue = cookies[i].split("=");
                                for (int j = 0; j < nameValue.length; j++) {
                                    if (nameValue[j].length() == 11) {
                                        SPUtils.put(Constant.USER_MOBILE, nameValue[j]);
                                        Log.e("CookieStr:", nameValue[j]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true); // 支持js，默认禁止
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden; any lower value shows it at that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                LogUtil.e(TAG, "newProgress = " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
    }

    /**
     * Shared by shouldOverrideUrlLoading and doUpdateVisitedHistory to carry a pending history
     * clear between the two callbacks.
     */
    boolean needClearHistory = false;

    /**
     * Besides answering, this goes back one page when history exists and then returns true. With
     * no history it returns false and leaves the page unchanged.
     */
    public boolean canGoBack() {
        boolean canback = false;
        if (webView.canGoBack()) {
            webView.goBack();
            canback = true;
        }
        return canback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e(TAG, "---onHiddenChanged---- " + hidden);
    }

    @OnClick({R.id.iv_finish, R.id.iv_home})
    public void onClick(View view) {
        // iv_finish steps back in web history when it can. Otherwise, like iv_home, it simulates a
        // click on MainActivity's home radio button and checks the home tab, which needs the host
        // activity to be a MainActivity.
        switch (view.getId()) {
            case R.id.iv_finish: // 返回功能
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((MainActivity) getActivity()).onClick(getActivity().findViewById(R.id.rb_home));
                    ((MainActivity) getActivity()).setCheck(FragmentFactory.FRAGMENT_HOME);
                }
                break;
            case R.id.iv_home:
                ((MainActivity) getActivity()).onClick(getActivity().findViewById(R.id.rb_home));
                ((MainActivity) getActivity()).setCheck(FragmentFactory.FRAGMENT_HOME);
                break;
        }
    }


    /**
     * Reloads only instances created with the login-page address, so that page is fetched afresh
     * whenever it becomes visible.
     */
    @Override
    protected void onVisibleToUser() {
        // 需要登录刷新
        if (isReload) webView.reload();
    }
}
