/*
 * Shows a web page in an embedded WebView, taking its address from the starting intent's "url"
 * extra, while the title bar and progress bar follow the page as it loads. BaseActivity's onCreate
 * binds the views, then calls processLogic to start the load and setListener to attach the
 * clients, in that order.
 */
package com.pellalix.onefamily;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellalix.onefamily.ui.BaseActivity;

/**
 * 网页界面，打开 intent 中 "url" 的地址
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.about_web_view)
    WebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // This runs before setListener, so the load starts before the clients below are attached;
        // both happen in the same onCreate pass.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again with the current
                // percent, including a new load that starts after a finished one.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
    }

    @OnClick({R.id.iv_finish, R.id.iv_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                // The close button first steps back through the page history and closes only when
                // no history is left; the home button always closes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_home:
                finish();
                break;
        }
    }
}
