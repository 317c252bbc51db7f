/*
 * Stores and reads single values in one private preferences file. The typed SharedPreferences call
 * is chosen from the runtime class of the value given to put or the default given to get, so a key
 * has to be read back with a default of the same boxed type it was written with. Writes use apply,
 * so they reach disk asynchronously.
 */
package com.talrera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper: the getter and putter are picked from the runtime type of the
 * default value / value (String, Integer, Boolean, Float, Long).
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A value of any other type is stored as its toString text; for example, a Double 1.5 becomes
     * the string "1.5".
     */
    public static void put(Context context, String key, Object value) {
        if (context == null || key == null) return;
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value passes a null string, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * A null default, or a default of another type such as Double, skips the file and returns that
     * default unchanged.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null || key == null) return defaultValue;
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        }
        return defaultValue;
    }
}
