/*
 * A launch screen that waits two seconds, then opens SplashActivity on the first run or
 * MainActivity otherwise, and finishes itself in both cases. Whether this is the first run is kept
 * as a boolean in the app's SharedPreferences, set to false the first time it is read.
 */
package com.pellalix.onefamily.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pellalix.onefamily.MainActivity;
import com.pellalix.onefamily.R;
import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.LogUtil;

public class WelcomeActivity extends BaseActivity implements Handler.Callback{
    Handler handler=new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTintManager.setStatusBarTintEnabled(false);
        showView();
    }



    private void showView() {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                checkFirstIn();
            }
        };
        // Posted to a handler on the main thread; onDestroy removes it, so a screen closed within
        // the two seconds does not start the next one.
        handler.postDelayed(action, 2000);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void checkFirstIn() {
        if (isFirst()) {
            gotoSplash();
        } else {
            gotoMain();
        }
    }

    private void gotoMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
    private boolean isFirst() {
        boolean result=true;
        SharedPreferences sp = getSharedPreferences(Constant.SP_NAME,
                Context.MODE_PRIVATE);
        // A missing key counts as the first run. commit writes false at once, so later launches
        // read false and go to MainActivity.
        Boolean user_first = sp.getBoolean(Constant.FIRST_COMEIN, true);
        LogUtil.i("info", "---- user_first = " + user_first);
        if (user_first) {
            sp.edit().putBoolean(Constant.FIRST_COMEIN, false).commit();
        }else {
            result=false;
        }
        return result;
    }

    private void gotoSplash() {
        startActivity(new Intent(getApplicationContext(), SplashActivity.class));
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.e(TAG, "msg.what = " + msg.what);

        return false;
    }
}
