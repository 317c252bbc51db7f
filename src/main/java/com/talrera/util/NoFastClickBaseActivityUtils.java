package com.talrera.util;

import android.os.SystemClock;

/** Debounce for BaseActivity events, with a timestamp of its own. */
public class NoFastClickBaseActivityUtils {

    private static long lastTime;

    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < ms) return true;
        lastTime = now;
        return false;
    }
}
