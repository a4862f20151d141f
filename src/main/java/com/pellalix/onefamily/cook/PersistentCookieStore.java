package com.pellalix.onefamily.cook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按域名把 Cookie 存进 SharedPreferences，重启后仍在
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "cookie_prefs";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void add(HttpUrl uri, List<Cookie> cookie) {
        Map<String, String> kept = new LinkedHashMap<>();
        for (Cookie c : get(uri)) {
            kept.put(c.name(), c.toString());
        }
        for (Cookie c : cookie) {
            if (c.expiresAt() > System.currentTimeMillis()) {
                kept.put(c.name(), c.toString());
            } else {
                kept.remove(c.name());
            }
        }
        prefs.edit().putStringSet(uri.host(), new HashSet<>(kept.values())).apply();
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> cookies = new ArrayList<>();
        Set<String> saved = prefs.getStringSet(uri.host(), Collections.<String>emptySet());
        for (String s : saved) {
            Cookie c = Cookie.parse(uri, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis()) {
                cookies.add(c);
            }
        }
        return cookies;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (String host : prefs.getAll().keySet()) {
            cookies.addAll(get(new HttpUrl.Builder().scheme("http").host(host).build()));
        }
        return cookies;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = get(uri);
        Set<String> kept = new HashSet<>();
        boolean removed = false;
        for (Cookie c : cookies) {
            if (c.name().equals(cookie.name())) {
                removed = true;
            } else {
                kept.add(c.toString());
            }
        }
        prefs.edit().putStringSet(uri.host(), kept).apply();
        return removed;
    }

    @Override
    public boolean removeAll() {
        prefs.edit().clear().apply();
        return true;
    }
}
