package com.pellalix.onefamily;

import static org.junit.Assert.assertEquals;

import com.pellalix.onefamily.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: the main screen reverse-geocodes the saved coordinates and keeps and reports the city. */
public class LocateCityTest extends AppTestCase {

    @Test
    public void savedCoordinatesGiveTheCityWithoutShi() throws Exception {
        SPUtils.put("latitude", "31.2");
        SPUtils.put("longitude", "121.5");
        Robolectric.setupActivity(MainActivity.class);
        await(() -> "上海".equals(server.selectedCity));
        assertEquals("上海", server.selectedCity);
        assertEquals("上海", SPUtils.get("city_mame", ""));
        assertEquals("/maps/api/geocode/json?latlng=31.2,121.5&sensor=true,language=zh-CN", server.lastGeocode.replaceAll("^http://[^/]*", ""));
    }
}
