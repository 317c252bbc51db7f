package com.talrera.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the app alive after an uncaught exception: the main looper is re-entered inside a
 * try/catch and every other thread gets a default handler; each throwable goes to the handler.
 */
public class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler handler;
    private static boolean installed;

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
        if (installed) return;
        installed = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            while (installed) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    report(Looper.getMainLooper().getThread(), e);
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> report(t, e));
    }

    private static void report(Thread t, Throwable e) {
        if (handler != null) {
            try {
                handler.handlerException(t, e);
            } catch (Throwable ignored) {
            }
        }
    }
}
