/*
 * Stores the cookies each response sets, merging them by name into the persistent cookie string.
 */
package com.pellalix.onefamily.cookies;

import android.content.Context;

import com.pellalix.onefamily.cook.PersistentCookieStore;

import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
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
        HttpUrl url = chain.request().url();
        // A new store per response reads the preferences afresh. With no Set-Cookie headers the
        // list is empty, but the string is still rewritten, which drops pieces that fail to parse.
        new PersistentCookieStore(context).add(url, Cookie.parseAll(url, response.headers()));
        return response;
    }
}
