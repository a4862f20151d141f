/*
 * Passes error and info messages straight to Android's Log with the given tag.
 */
package com.pellalix.onefamily.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
