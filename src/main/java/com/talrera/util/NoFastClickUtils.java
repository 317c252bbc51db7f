package com.talrera.util;

import android.os.SystemClock;

/** Debounce: true when the last accepted call was less than ms ago (the event is then ignored). */
public class NoFastClickUtils {

    private static long lastTime;
    private static long lastTimeNoDelay;

    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < ms) return true;
        lastTime = now;
        return false;
    }

    /** Same check with its own timestamp. */
    public static synchronized boolean isFastClickNoDelay(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastTimeNoDelay != 0 && now - lastTimeNoDelay < ms) return true;
        lastTimeNoDelay = now;
        return false;
    }
}
