/*
 * Adds the stored cookie string as a Cookie header on every request that passes through. It reads
 * the preferences afresh each time, so a value changed elsewhere is sent on the next call. The
 * stored "name=value; name=value" form is already valid header text.
 */
package com.pellalix.onefamily.cookies;

import android.content.Context;
import android.text.TextUtils;

import com.pellalix.onefamily.util.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求时带上保存的 Cookie（网页登录后留下的也在其中）
 */
public class AddCookiesInterceptor implements Interceptor {
    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookies = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE)
                .getString(Constant.COOKIES, "");
        if (!TextUtils.isEmpty(cookies)) {
            builder.addHeader("Cookie", cookies);
        }
        return chain.proceed(builder.build());
    }
}
