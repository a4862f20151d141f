/*
 * Application entry point that keeps itself in a static field, starts the location helper and
 * registers the device for Umeng push. A successful registration stores the device token in
 * SPUtils. When a user mobile number has been saved, it is also attached as a push alias of type
 * "android".
 */
package com.pellalix.onefamily;

import android.app.Application;
import android.text.TextUtils;

import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.LocationUtils;
import com.pellalix.onefamily.util.SPUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class MainApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocationUtils.getInstance().initLocation(this);
        //友盟推送
        initUmengPush();
    }

    private void initUmengPush() {
        final PushAgent mPushAgent = PushAgent.getInstance(MainApplication.this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SPUtils.put(Constant.DEVICE_TOKEN, deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {

            }
        });
        String mobile = (String) SPUtils.get(Constant.USER_MOBILE, "");
        if (!TextUtils.isEmpty(mobile)) {
            mPushAgent.addAlias(mobile, "android", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {

                }
            });
        }
    }
}
