/*
 * Checks that WelcomeActivity waits two seconds, then finishes and opens SplashActivity on the
 * first launch; the splash's enter button leads to MainActivity. A later launch in the same test
 * opens MainActivity directly, relying on the state the first launch left, and is not destroyed.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pellalix.onefamily.ui.SplashActivity;
import com.pellalix.onefamily.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The welcome screen leads to the first-run page once, later straight to the main screen. */
public class WelcomeTest extends AppTestCase {

    @Test
    public void firstLaunchGoesToSplashThenMainLaterLaunchesStraightToMain() throws Exception {
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // 1900 ms and then 100 ms bracket the delay: nothing has started before 2000 ms, and the
        // screen is finishing right at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(welcome.isFinishing());
        Activity splash = follow(welcome);
        assertEquals(SplashActivity.class, splash.getClass());

        splash.findViewById(R.id.btn_enter).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class, follow(splash).getClass());

        // The state from the first run is still in place, so this launch skips the splash.
        Activity again = Robolectric.setupActivity(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(again.isDestroyed());
    }
}
