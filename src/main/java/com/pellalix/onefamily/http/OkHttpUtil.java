/*
 * Sends JSON POST requests asynchronously. Each call wraps a payload and an operation code in a
 * BaseRequest envelope, serializes it with Gson, and enqueues it on a client derived from one
 * shared static client. That client gets a persistent cookie jar, a 15-second connect timeout and
 * two cookie interceptors, so cookies carry across calls through storage tied to the application
 * instance. Results reach the caller only through BaseResponseCallback, on an OkHttp worker
 * thread.
 */
package com.pellalix.onefamily.http;

import com.google.gson.Gson;
import com.pellalix.onefamily.MainApplication;
import com.pellalix.onefamily.cook.CookieJarImpl;
import com.pellalix.onefamily.cook.PersistentCookieStore;
import com.pellalix.onefamily.cookies.AddCookiesInterceptor;
import com.pellalix.onefamily.cookies.SaveCookiesInterceptor;
import com.pellalix.onefamily.model.BaseJsonRequest;
import com.pellalix.onefamily.model.BaseRequest;
import com.pellalix.onefamily.model.BaseResponseCallback;
import com.pellalix.onefamily.model.OnCallbackListener;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {
    /**
     * Shared base client; newBuilder() below copies its settings and shares its connection pool
     * and dispatcher, so the per-call clients reuse connections.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Posts to the fixed service endpoint; a null field is left out of the body by Gson's default,
     * and code is sent in the head and handed back to the listener so it can tell replies apart.
     */
    public static void enque(BaseJsonRequest field,String code, OnCallbackListener listener){
        BaseRequest request = new BaseRequest();
        request.setCode(code);
        request.setField(field);
        Request.Builder builder=new Request.Builder().url("http://app.service.example/service.php");
        builder.method("POST",
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                        new Gson().toJson(request)));
        Request mrequest = builder.build();
        // Per-call settings go on this derived builder, so mOkHttpClient itself is never changed.
        OkHttpClient.Builder clientBuilder = mOkHttpClient.newBuilder();
        // Needs MainApplication.instance to be set before the first request; a new store and jar
        // are built on every call.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(MainApplication.instance);
        CookieJarImpl cookieJarImpl = new CookieJarImpl(persistentCookieStore);
        clientBuilder.cookieJar(cookieJarImpl);
        clientBuilder.connectTimeout(15000L,TimeUnit.MILLISECONDS);
        OkHttpUtil.setCookies(clientBuilder);
        Call mcall = clientBuilder.build().newCall(mrequest);
        // Returns at once; the outcome arrives later through BaseResponseCallback.
        mcall.enqueue(new BaseResponseCallback(listener,code));
    }

    /**
     * Same envelope, timeout and cookie handling as the other overload, but posted to the caller's
     * baseUrl instead of the fixed endpoint.
     */
    public static void enque(String baseUrl, BaseJsonRequest field,String code, OnCallbackListener listener) {
        BaseRequest request = new BaseRequest();
        request.setCode(code);
        request.setField(field);
        Request.Builder builder = new Request.Builder().url(baseUrl);
        builder.method("POST",
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                        new Gson().toJson(request)));
        Request mrequest = builder.build();
        OkHttpClient.Builder clientBuilder = mOkHttpClient.newBuilder();
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(MainApplication.instance);
        CookieJarImpl cookieJarImpl = new CookieJarImpl(persistentCookieStore);
        clientBuilder.cookieJar(cookieJarImpl);
        clientBuilder.connectTimeout(15000L,TimeUnit.MILLISECONDS);
        OkHttpUtil.setCookies(clientBuilder);
        Call mcall = clientBuilder.build().newCall(mrequest);
        mcall.enqueue(new BaseResponseCallback(listener,code));
    }

    /**
     * Adds to the builder it is given, so calling it twice on one builder registers each
     * interceptor twice.
     */
    public static void setCookies(OkHttpClient.Builder builder) {
        builder.addInterceptor(new AddCookiesInterceptor(MainApplication.instance));
        builder.addInterceptor(new SaveCookiesInterceptor(MainApplication.instance));
    }
}
