/*
 * Covers PoliticalAssistantActivity and the home shortcut that guards it. The screen test waits
 * for a two-page banner and a headline, then checks that each tappable item starts WebViewActivity
 * with the expected url extra. The access test expects the shortcut to open login without a
 * cookie, to toast for an unpermitted mobile, and to open the screen once the mine tab has saved a
 * permitted mobile, which is sent to the server as a cookie.
 */
package com.pellalix.onefamily.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellalix.onefamily.AppTestCase;
import com.pellalix.onefamily.MainActivity;
import com.pellalix.onefamily.R;
import com.pellalix.onefamily.WebViewActivity;
import com.pellalix.onefamily.ui.PoliticalAssistantActivity;
import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

/** The political assistant screen; the access check behind it. */
public class PoliticalAssistantTest extends AppTestCase {
    /**
     * Common prefix of the pages opened from the banner and from the six tabs.
     */
    private static final String PAGES = "http://app.portal.example/Home/BudgetUnit/";

    @Test
    public void screenShowsBannersAndHeadlinesAfterTheFixedOnesAndOpensPages() throws Exception {
        Activity screen = Robolectric.setupActivity(PoliticalAssistantActivity.class);
        assertEquals("政经助手", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        BGABanner banner = screen.findViewById(R.id.banner_content);
        TextView headline = screen.findViewById(R.id.switcher);
        // Each poll idles 15 simulated seconds so that delayed posts run; the check passes once
        // the banner has two items and the headline text matches.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            return banner.getItemCount() == 2 && headline.getText().toString().equals("[最热] 春运火车票今起开售");
        });
        headline.performClick();
        assertEquals("http://app.travel-portal.example/Home/News/detail/id/11.html", url(screen));
        for (int i = 0; i < 2; i++) {
            banner.setCurrentItem(i);
            banner.getItemImageView(i).performClick();
            // Banner item i opens news id i+1, so the ids start at 1.
            assertEquals(PAGES + "news/id/" + (i + 1) + ".html", url(screen));
        }
        int[] tabs = {R.id.tv_reimbursement, R.id.tv_official, R.id.tv_unit, R.id.tv_data, R.id.tv_assistant, R.id.tv_budget};
        // Same order as tabs; each tab opens PAGES plus its page.
        String[] pages = {"bxsh.html", "bxsh_1.html", "czsj.html", "czsj/type/1.html", "set.html", "index.html"};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            assertEquals(PAGES + pages[i], url(screen));
        }
        screen.findViewById(R.id.iv_finish).performClick();
        assertTrue(screen.isFinishing());
        Activity other = Robolectric.setupActivity(PoliticalAssistantActivity.class);
        other.findViewById(R.id.iv_home).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void accessCheckSendsTheLoginCookieAndActsOnTheFlag() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View shortcut = main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.tv_political_assistant);
        shortcut.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With no cookies saved, the shortcut opens the login page instead.
        assertEquals("https://app.travel-portal.example/Home/Login/index.html", url(main));

        // With this saved mobile, the server's answer leads to the no-permission toast.
        SPUtils.put(Constant.COOKIES, "mobile=13900000000");
        shortcut.performClick();
        await(() -> "您没有权限查看".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView login = main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.about_web_view);
        // A cookie for the portal host, followed by page-finished on its login page, saves the
        // mobile as in WebPagesTest; the next shortcut click sends it.
        CookieManager.getInstance().setCookie("https://app.familyportal.example/", "mobile=13800138000");
        shadowOf(login).getWebViewClient().onPageFinished(login, "https://app.familyportal.example/Home/Login/index.html");
        shortcut.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PoliticalAssistantActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // lastCookies holds what the server last received, so this proves the saved mobile went
        // out with the request.
        assertTrue(server.lastCookies.contains("mobile=13800138000"));
    }

    /**
     * Idles the main looper, takes the next started activity and requires it to be
     * WebViewActivity; taking the intent consumes it, so each call sees a fresh start.
     */
    private static String url(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
