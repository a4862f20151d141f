/*
 * Returns the display's current width in pixels, which changes with orientation.
 */
package com.pellalix.onefamily.util;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
