/*
 * Sends info and error messages to Android's log under the single tag "chandao".
 */
package com.talrera.chandaobug.utils;

import android.util.Log;

/** Log of the bug reporter. */
public class LogUtitls {
    private static final String TAG = "chandao";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
