/*
 * Plain stand-in for the push SDK's PushAgent (a push service is not rebuilt here): registering hands
 * back a device token made on this device, addAlias reports its result; both are logged under "PushAgent".
 */
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "register: " + token);
        callback.onSuccess(token);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        Log.i(TAG, "addAlias " + type + ": " + alias + (ok ? " ok" : " failed"));
        callback.onMessage(ok, ok ? "alias " + alias + " set" : "alias or type empty");
    }
}
