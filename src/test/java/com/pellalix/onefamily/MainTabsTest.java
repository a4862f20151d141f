/*
 * Drives MainActivity's bottom tabs and the back key. Fragments carry tags "0" to "3", one per tab
 * in button order, and each web tab's page is read from the shadow of its about_web_view. Fragment
 * changes may be posted to the main looper, so each click is followed by idling it before fragment
 * state is checked.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.pellalix.onefamily.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The four tabs and the back key. */
public class MainTabsTest extends AppTestCase {
    /**
     * One down event is reused throughout; onKeyDown is called directly, so no up event is needed.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void tabsShowTheirFragmentsAndHideTheOneBefore() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("0") instanceof HomeFragment);
        int[] tabs = {R.id.rb_news, R.id.rb_service, R.id.rb_personal};
        String[] urls = {"http://app.familyportal.example/home/member/myview", "http://chat8.live800.com/",
                "https://app.familyportal.example/Home/Login/index.html"};
        // Each pass clicks tab i+1 and expects tag i+1 visible and tag i, the tab clicked just
        // before, hidden; on the first pass tag 0 is home.
        for (int i = 0; i < 3; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = fm.findFragmentByTag(String.valueOf(i + 1));
            assertTrue(shown.isVisible());
            assertTrue(fm.findFragmentByTag(String.valueOf(i)).isHidden());
            // Only the start of the loaded URL is compared, so anything after the expected base
            // passes.
            assertTrue(web(shown).startsWith(urls[i]));
        }
    }

    @Test
    public void backStepsBackOnMineThenReturnsHomeAndElsewhereNeedsTwoPresses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView mine = main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.about_web_view);
        // On mine with web history, back only calls goBack; without history it switches to home
        // and checks rb_home; on home the first press shows a toast and only the second finishes.
        shadowOf(mine).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(1, shadowOf(mine).getGoBackInvocations());
        shadowOf(mine).setCanGoBack(false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(main.isFinishing());
        // Keys other than back are expected to be left unhandled, so onKeyDown returns false.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void recreatedMainKeepsItsTabsAndAddsNone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only home and mine were ever opened, so there are two children; more would mean the
        // restored fragments were added again.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.layout_container)).getChildCount());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3").isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_personal)).isChecked());
    }

    static String web(Fragment f) {
        return shadowOf((WebView) f.getView().findViewById(R.id.about_web_view)).getLastLoadedUrl();
    }
}
