/*
 * Starts MainActivity against the test server and checks the home fragment. It must show the saved
 * city and fill both banners and the headline, and each banner, the headline and every shortcut
 * must open WebViewActivity with the expected address. A second test checks banner image sizing
 * and the placeholder for an image that fails to load.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellalix.onefamily.util.ImageUtil;
import com.pellalix.onefamily.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Home shows the city, the backend's banners and headlines, and opens their pages. */
public class HomeTest extends AppTestCase {
    private static final String SITE = "http://app.travel-portal.example/";

    @Test
    public void homeShowsCityBannersAndHeadlinesAndOpensTheirPages() throws Exception {
        // The city is saved before the activity starts so the home fragment reads it when it is
        // created.
        SPUtils.put("city_mame", "成都");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        assertEquals("成都", ((TextView) home.findViewById(R.id.tv_select_city)).getText().toString());
        BGABanner top = home.findViewById(R.id.banner_content);
        BGABanner bottom = home.findViewById(R.id.banner_bottom);
        TextView headline = home.findViewById(R.id.switcher);
        // Waits for both banner replies and the headline, which arrive from network threads.
        await(() -> top.getItemCount() == 2 && bottom.getItemCount() == 1 && headline.getText().length() > 0);
        assertEquals("[最热] 春运火车票今起开售", headline.getText().toString());

        headline.performClick();
        assertEquals(SITE + "Home/News/detail/id/11.html", opened(main, WebViewActivity.class));
        top.getItemImageView(0).performClick();
        assertEquals(SITE + "Home/News/detail/id/1.html", opened(main, WebViewActivity.class));
        bottom.getItemImageView(0).performClick();
        assertEquals(SITE + "Home/Ticket/index.html", opened(main, WebViewActivity.class));

        // The two arrays are parallel: clicking the i-th view must open the i-th page under SITE,
        // with the saved city filled in where a page takes one.
        int[] shortcuts = {R.id.iv_hot, R.id.iv_title_right, R.id.tv_train, R.id.tv_icbc, R.id.tv_order,
                R.id.tv_official_ticket, R.id.tv_book_ticket, R.id.tv_online_check_in, R.id.tv_flight_dynamics};
        String[] pages = {"home/BudgetUnit/news", "Home/Member/message.html", "home/Train/index?cityname=成都",
                "Home/Cardwise/index", "Home/Member/myorder.html", "Home/Ticket/index?category=1&cityname=成都",
                "Home/Ticket?cityname=成都", "Home/Common/onlinecheckin.html", "Home/Ticket/airScheduleData.html"};
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i]).performClick();
            assertEquals(SITE + pages[i], opened(main, WebViewActivity.class));
        }
        home.findViewById(R.id.tv_select_city).performClick();
        // A request started from a support fragment may carry the fragment's index in the upper 16
        // bits, so only the low bits are compared.
        assertEquals(3999 & 0xffff, shadowOf(main).getNextStartedActivityForResult().requestCode & 0xffff);
    }

    /** Banner images load from the backend and fit the view's width; the placeholder stands in for the rest. */
    @Test
    public void bannerImagesFitTheWidthAndPlaceholderShowsUntilLoaded() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BGABanner top = main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.banner_content);
        await(() -> top.getItemCount() == 2 && top.getItemImageView(0).getLayoutParams().height > 0);
        ImageView image = top.getItemImageView(0);
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
        // Once the image has loaded, the height param must equal half the view's width.
        assertEquals(image.getWidth() / 2, image.getLayoutParams().height);

        ImageView missing = new ImageView(main);
        missing.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
        ImageUtil.showImageViewXY(missing, "http://app.service.example/missing.png", R.mipmap.banner);
        // The sleep gives the failed load time to finish off the main thread before idling
        // delivers its result.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.banner, shadowOf(missing.getDrawable()).getCreatedFromResId());
        // The placeholder must leave the given 100-pixel height unchanged.
        assertEquals(100, missing.getLayoutParams().height);
    }

    static String opened(MainActivity main, Class<?> screen) {
        // Idling first lets posted clicks start their activity. Each call consumes one started
        // intent and returns its url extra.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
