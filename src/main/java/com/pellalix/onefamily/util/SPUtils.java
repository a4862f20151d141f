/*
 * Reads and writes single values in the app's shared preferences file, choosing the typed accessor
 * from the runtime type of the value or default given.
 */
package com.pellalix.onefamily.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellalix.onefamily.MainApplication;

/**
 * SharedPreferences 工具类，值的类型由传入的值或默认值决定
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return MainApplication.instance.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value is stored as its text, so a Long 5 becomes "5" and null becomes
            // "null"; read such values back with a String default.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A default that is not an Integer, Boolean or String fails this cast, while a null
        // default returns null for a missing key.
        return sp.getString(key, (String) defaultValue);
    }
}
