/*
 * Shows a short toast using the application context; call it on the main thread.
 */
package com.pellalix.onefamily.util;

import android.widget.Toast;

import com.pellalix.onefamily.MainApplication;

/**
 * 提示工具类
 */
public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(MainApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
