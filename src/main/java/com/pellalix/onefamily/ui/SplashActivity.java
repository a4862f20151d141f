/*
 * Shows a start screen whose enter button opens MainActivity and closes this one.
 */
package com.pellalix.onefamily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pellalix.onefamily.MainActivity;
import com.pellalix.onefamily.R;

/**
 * 首次启动的引导页
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @OnClick(R.id.btn_enter)
    public void onClick(View view) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finishing removes this screen from the back stack, so pressing back from the main screen
        // does not return here.
        finish();
    }
}
