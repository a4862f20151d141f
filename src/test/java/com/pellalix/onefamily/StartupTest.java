/*
 * Checks MainApplication start-up. A device token is already saved, and no location is tracked
 * while the permission is missing. After fine location is granted and onCreate runs again, the
 * push alias is set to the saved mobile and new fixes reach the latitude and longitude
 * preferences.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pellalix.onefamily.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Start-up registers push, sets the alias, tracks the location once permitted. */
public class StartupTest extends AppTestCase {

    @Test
    public void startSavesPushTokenSetsAliasAndTracksLocationWhenPermitted() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5728);
        fix.setLongitude(104.0668);
        fix.setTime(System.currentTimeMillis());
        assertFalse(((String) SPUtils.get("device_token", "")).isEmpty());
        // No permission has been granted yet, so this fix must not reach the preferences.
        shadowOf(lm).simulateLocation(fix);
        assertEquals("", SPUtils.get("latitude", ""));

        SPUtils.put("user_mobile", "13800138000");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // onCreate is called a second time by hand, now with the permission granted and
        // user_mobile set, so its permission-dependent setup runs.
        app.onCreate();
        List<ShadowLog.LogItem> push = ShadowLog.getLogsForTag("PushAgent");
        assertEquals("addAlias android: 13800138000 ok", push.get(push.size() - 1).msg);
        Location next = new Location(fix);
        next.setLatitude(31.2304);
        // A later time and a new latitude make this a distinct fix; its longitude is copied from
        // the first.
        next.setTime(fix.getTime() + 5000);
        shadowOf(lm).simulateLocation(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31.2304", SPUtils.get("latitude", ""));
        assertEquals("104.0668", SPUtils.get("longitude", ""));
    }
}
