/*
 * Gives every location provider the same fix through the LocationManager shadow, opens
 * PositionActivity and checks both the geocode request and the logged answer. A StandInServer
 * answers that request and records its path in lastGeocode; it is stopped in finally so a failure
 * still frees the port.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pellalix.onefamily.ui.PositionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The position screen geocodes the last fix of the best free coarse provider. */
public class PositionTest extends AppTestCase {

    @Test
    public void lastFixIsGeocodedAndTheAnswerLogged() throws Exception {
        StandInServer maps = new StandInServer(80); // maps.google.cn is 127.0.0.1 in stubs/server/hosts
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // Every provider gets the fix, so the test holds whichever provider the activity
            // picks.
            for (String provider : lm.getAllProviders()) {
                Location fix = new Location(provider);
                fix.setLatitude(30.572815);
                fix.setLongitude(104.066801);
                fix.setTime(System.currentTimeMillis());
                shadowOf(lm).simulateLocation(fix);
            }
            Robolectric.setupActivity(PositionActivity.class);
            // The answer is logged under the tag 地址:, so the test waits for that log before
            // checking its content.
            await(() -> !ShadowLog.getLogsForTag("地址:").isEmpty());
            assertTrue(ShadowLog.getLogsForTag("地址:").get(0).msg.contains("\"formatted_address\":\"中国四川省成都市\""));
            // The activity rounds to three decimals: 30.572815 becomes 30.573 and 104.066801
            // becomes 104.067.
            assertEquals("/maps/api/geocode/json?latlng=30.573,104.067&sensor=true&language=zh-CN", maps.lastGeocode);
        } finally {
            maps.stop();
        }
    }
}
