/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class. The static block looks up the class and its static get(String) method once and stores the
 * method in getMethod. When either lookup fails, getMethod stays null and both public get
 * overloads return their fallback instead of throwing: an empty string for get(key), or def for
 * get(key, def).
 */
package com.talrera.service.floats;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {

    private static final Method getMethod;

    static {
        Class<?> systemProperties = findClass("android.os.SystemProperties");
        getMethod = findGetMethod(systemProperties);
    }

    private static Class<?> findClass(String cls) {
        try {
            Class<?> clazz = Class.forName(cls);
            if (clazz == null)
                throw new ClassNotFoundException();
            return clazz;
        } catch (ClassNotFoundException e) {
            try {
                // Falls back to the system class loader when Class.forName cannot find the class;
                // a null result here disables every later lookup.
                return ClassLoader.getSystemClassLoader().loadClass(cls);
            } catch (ClassNotFoundException e1) {
                return null;
            }
        }
    }

    private static Method findGetMethod(Class<?> clazz) {
        if (clazz == null)
            return null;
        try {
            Method m = clazz.getMethod("get", String.class);
            return m;
        } catch (Exception e) {
            return null;
        }
    }

    private static String trimToNull(String in) {
        return in != null ? in.trim() : null;
    }

    private static String trimOrEmpty(String in) {
        return in != null ? in.trim() : "";
    }

    private static String trimToNullIfEmpty(String in) {
        String r = trimToNull(in);
        return TextUtils.isEmpty(r) ? null : r;
    }


    public static String get(String key) {
        if (getMethod == null)
            return "";
        try {
            // The receiver is null because the reflected get is static; the result is trimmed, so
            // " 1 " becomes "1", and a null result or any exception yields "".
            Object o = getMethod.invoke(null, key);
            if (o == null)
                return "";
            return trimOrEmpty(o.toString());
        } catch (Exception e) {
            return "";
        }
    }

    public static String get(String key, String def) {
        if (getMethod == null)
            return def;
        try {
            String s = (String) getMethod.invoke(null, key);
            // A whitespace-only value such as "  " trims to empty and becomes null, so orDefault
            // returns def; a non-String result fails the cast and is caught, which also returns
            // def.
            s = trimToNullIfEmpty(s);
            return orDefault(s, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static String orDefault(String data, String def) {
        return data != null ? data : def;
    }
}
