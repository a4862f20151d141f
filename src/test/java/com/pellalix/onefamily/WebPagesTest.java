/*
 * Covers WebViewActivity, opened with a url extra, and the web tabs inside MainActivity. The page
 * test feeds progress and title callbacks to the web view's chrome client and drives the back and
 * home buttons. The tab test feeds page-finished and URL-override callbacks to the mine tab's
 * client and checks preferences, history and reloads. click is reused by TicketsAndOrdersTest.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web page screen and the web tabs. */
public class WebPagesTest extends AppTestCase {
    private static final String LOGIN = "https://app.familyportal.example/Home/Login/index.html";

    @Test
    public void pageOpensWithTitleProgressAndBackButtons() {
        String url = "http://app.travel-portal.example/Home/Ticket/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.about_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress below 100 shows the bar, and 100 hides it.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar1).getVisibility());
        chrome.onReceivedTitle(web, "机票预订");
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar1).getVisibility());
        assertEquals("机票预订", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // iv_finish steps back while the web view has history and finishes only once it has none.
        shadowOf(web).setCanGoBack(true);
        click(page.findViewById(R.id.iv_finish));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(page.findViewById(R.id.iv_finish));
        assertTrue(page.isFinishing());
        // A second instance is needed because the first is already finishing; iv_home closes it at
        // once.
        Activity other = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        click(other.findViewById(R.id.iv_home));
        assertTrue(other.isFinishing());
    }

    @Test
    public void webTabsKeepCookiesReloadLoginClearHistoryAndGoHome() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opening news first gives both tabs fragments: news is tag 1 and mine is tag 3.
        click(main.findViewById(R.id.rb_news));
        click(main.findViewById(R.id.rb_personal));
        View mine = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        WebView web = mine.findViewById(R.id.about_web_view);
        WebView news = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.about_web_view);
        // The two cookies are set separately on the login URL; after onPageFinished for that URL,
        // mobile lands in user_mobile and the cookie string in Constant.COOKIES.
        CookieManager.getInstance().setCookie(LOGIN, "mobile=13800138000");
        CookieManager.getInstance().setCookie(LOGIN, "token=abc");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, LOGIN);
        assertEquals("13800138000", SPUtils.get("user_mobile", ""));
        assertTrue(((String) SPUtils.get(Constant.COOKIES, "")).contains("token=abc"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "登录");
        assertEquals("登录", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());

        String logout = "http://app.travel-portal.example/Home/Login/logout.html";
        // The client is expected to load the logout URL itself and clear the history.
        client.shouldOverrideUrlLoading(web, logout);
        assertEquals(logout, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasClearHistoryCalled());

        // Inside the tab, the home button returns to tag 0 instead of finishing, unlike in
        // WebViewActivity.
        click(mine.findViewById(R.id.iv_home));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        click(main.findViewById(R.id.rb_news));
        click(main.findViewById(R.id.rb_personal));
        // Coming back to mine reloads it once, while news, opened the same way, is not reloaded.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(0, shadowOf(news).getReloadInvocations());
        shadowOf(web).setCanGoBack(true);
        click(mine.findViewById(R.id.iv_finish));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // Without history, iv_finish inside the tab shows home tag 0 instead.
        click(mine.findViewById(R.id.iv_finish));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
    }

    /**
     * Idles after the click so that posted fragment transactions and handlers run before the next
     * assertion.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
