/*
 * Logs to logcat under a single tag. On request, it also writes info or error lines to the log
 * file through LogService.writeLog with App.mContext; the file write comes after logcat, and any
 * Throwable it raises is dropped.
 */
package com.talrera.util;

import android.util.Log;

import com.talrera.module.app.App;
import com.talrera.service.LogService;

/**
 * Logcat logging; i(msg, true) also appends the line to the user's log file through LogService.
 * Null messages are logged as "null"; nothing here throws.
 */
public class LogUtil {

    private static final String TAG = "RCL";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, boolean writeToFile) {
        i(msg);
        if (writeToFile) {
            try {
                LogService.writeLog(App.mContext, msg);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * A call such as i(msg, true) binds to the boolean overload rather than this varargs one, so
     * formatted lines never reach the file.
     */
    public static void i(String format, Object... args) {
        String msg;
        try {
            // A malformed pattern or mismatched arguments fall back to the raw format text instead
            // of throwing.
            msg = String.format(String.valueOf(format), args);
        } catch (Exception e) {
            msg = format;
        }
        i(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, boolean writeToFile) {
        e(msg);
        if (writeToFile) {
            try {
                LogService.writeLog(App.mContext, msg);
            } catch (Throwable ignored) {
            }
        }
    }
}
