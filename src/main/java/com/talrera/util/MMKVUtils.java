package com.talrera.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Same contract as SPUtils, stored in the default MMKV instance (MMKV.initialize runs at start).
 * Values are kept as text and read back in the type of the default value. The context is not
 * needed by MMKV and may be null.
 */
public class MMKVUtils {

    public static void put(Context context, String key, Object value) {
        if (key == null) return;
        MMKV.defaultMMKV().encode(key, value == null ? null : value.toString());
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (key == null) return defaultValue;
        String s = MMKV.defaultMMKV().decodeString(key);
        if (s == null) return defaultValue;
        try {
            if (defaultValue instanceof Integer) return Integer.valueOf(s);
            if (defaultValue instanceof Boolean) return Boolean.valueOf(s);
            if (defaultValue instanceof Float) return Float.valueOf(s);
            if (defaultValue instanceof Long) return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return s;
    }
}
