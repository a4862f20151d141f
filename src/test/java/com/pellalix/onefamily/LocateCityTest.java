/*
 * Tests that MainActivity reverse-geocodes the latitude and longitude saved through SPUtils and
 * keeps the city under city_mame. The first test reads the outcome from server's selectedCity and
 * lastGeocode. The second runs its own HttpServer, which answers /maps/ with an empty 200, and
 * expects no city to be stored.
 */
package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellalix.onefamily.util.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The main screen reverse-geocodes the saved coordinates and keeps and reports the city. */
public class LocateCityTest extends AppTestCase {

    @Test
    public void savedCoordinatesGiveTheCityWithoutShi() throws Exception {
        SPUtils.put("latitude", "31.2");
        SPUtils.put("longitude", "121.5");
        Robolectric.setupActivity(MainActivity.class);
        await(() -> "上海".equals(server.selectedCity));
        assertEquals("上海", server.selectedCity);
        assertEquals("上海", SPUtils.get("city_mame", ""));
        // Strips scheme and host so that only the path and query are compared; the coordinates
        // appear exactly as they were saved.
        assertEquals("/maps/api/geocode/json?latlng=31.2,121.5&sensor=true&language=zh-CN", server.lastGeocode.replaceAll("^http://[^/]*", ""));
    }

    @Test
    public void emptyAnswerLeavesTheCityUnset() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back through
        // getAddress.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch answered = new CountDownLatch(1);
        empty.createContext("/maps/", e -> {
            e.sendResponseHeaders(200, -1);
            e.close();
            answered.countDown();
        });
        empty.start();
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        Robolectric.setupActivity(MainActivity.class);
        answered.await(10, TimeUnit.SECONDS);
        // The latch only proves the reply was sent; the sleep and the looper idle give the app's
        // handling time to reach the main thread before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        empty.stop(0);
        assertEquals("", SPUtils.get("city_mame", ""));
    }
}
