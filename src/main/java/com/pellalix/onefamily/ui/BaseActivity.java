/*
 * Sets up every subclass screen in a fixed order: it loads the layout from getLayoutId, binds the
 * views, tints the status bar, and then runs processLogic and setListener.
 */
package com.pellalix.onefamily.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.pellalix.onefamily.itf.ViewMain;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Activity基类：加载布局、绑定控件、状态栏着色
 */
public abstract class BaseActivity extends FragmentActivity implements ViewMain {
    protected String TAG = getClass().getSimpleName();
    protected SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views exist. It also comes before
        // both hooks so that they can use the bound fields.
        ButterKnife.bind(this);
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        processLogic(savedInstanceState);
        setListener();
    }

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();
}
