/*
 * Keeps cookies as one "name=value; name=value" string under a single preferences key and rebuilds
 * Cookie objects from it on each read. Each write reads the current string, merges by name in a
 * LinkedHashMap and writes the whole string back, so attributes such as domain, path and expiry
 * are not stored.
 */
package com.pellalix.onefamily.cook;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellalix.onefamily.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把 Cookie 以 "name=value; name=value" 存进 SharedPreferences（Constant.SP_NAME 的 Constant.COOKIES），
 * 与 Cookie 拦截器和网页留下的 Cookie 共用一份，重启后仍在
 */
public class PersistentCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void add(HttpUrl uri, List<Cookie> cookie) {
        Map<String, Cookie> kept = byName(uri);
        for (Cookie c : cookie) {
            // A cookie whose expiry is not after now removes any stored cookie of that name. Any
            // other cookie replaces its name in place, and a new name is added at the end, so
            // "a=1" plus a new "b=2" is saved as "a=1; b=2".
            if (c.expiresAt() > System.currentTimeMillis()) {
                kept.put(c.name(), c);
            } else {
                kept.remove(c.name());
            }
        }
        save(kept.values());
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> cookies = new ArrayList<>();
        // Pieces that Cookie.parse rejects are skipped, such as those left by an unset key. Each
        // pair is parsed against uri, so every returned cookie is tied to that URL's host.
        for (String pair : prefs.getString(Constant.COOKIES, "").split(";")) {
            Cookie c = Cookie.parse(uri, pair.trim());
            if (c != null) {
                cookies.add(c);
            }
        }
        return cookies;
    }

    @Override
    public List<Cookie> getCookies() {
        return get(HttpUrl.get(Constant.BASE_URL));
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        Map<String, Cookie> kept = byName(uri);
        // Reports whether the name was stored; the string is rewritten either way.
        boolean removed = kept.remove(cookie.name()) != null;
        save(kept.values());
        return removed;
    }

    @Override
    public boolean removeAll() {
        prefs.edit().remove(Constant.COOKIES).apply();
        return true;
    }

    private Map<String, Cookie> byName(HttpUrl uri) {
        Map<String, Cookie> cookies = new LinkedHashMap<>();
        for (Cookie c : get(uri)) {
            cookies.put(c.name(), c);
        }
        return cookies;
    }

    private void save(Collection<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookies) {
            if (sb.length() > 0) sb.append("; ");
            sb.append(c.name()).append('=').append(c.value());
        }
        prefs.edit().putString(Constant.COOKIES, sb.toString()).apply();
    }
}
