/*
 * Shared constants: preference key strings, of which LocationUtils uses LATITUDE and LONGITUDE as
 * SPUtils keys, plus an okhttp media type.
 */
package com.pellalix.onefamily.util;

import okhttp3.MediaType;

public class Constant {
    public static final String BASE_URL = "http://app.sample-host.example/";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String SP_NAME = "sp_name_onefamily";
    public static final String CITY_MAME = "city_mame";
    public static final String USER_MOBILE = "user_mobile";
    public static final String FIRST_COMEIN = "first_comein";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String COOKIES = "cookieJarImpl";

    /**
     * Parsed from a fixed, well-formed string, so this is a usable MediaType for UTF-8 JSON
     * request bodies.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
}
