package com.pellalix.onefamily.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellalix.onefamily.util.Constant;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存响应设置的 Cookie，同名的替换旧值
 */
public class SaveCookiesInterceptor implements Interceptor {
    private Context context;

    public SaveCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            SharedPreferences sp = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
            Map<String, String> cookies = new LinkedHashMap<>();
            for (String pair : sp.getString(Constant.COOKIES, "").split(";")) {
                put(cookies, pair);
            }
            for (String header : setCookies) {
                put(cookies, header.split(";")[0]);
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) {
                if (sb.length() > 0) sb.append("; ");
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            sp.edit().putString(Constant.COOKIES, sb.toString()).apply();
        }
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
