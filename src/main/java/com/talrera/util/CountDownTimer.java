package com.talrera.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main looper that can be paused and resumed: onTick every interval with the
 * time left, onFinish with the time left when it ended (0 when it ran out).
 */
public abstract class CountDownTimer {

    private final long countdownInterval;
    private long millisLeft;
    private long stopTimeInFuture;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish(0);
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(countdownInterval, left));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisLeft = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisUntilFinished);

    public synchronized CountDownTimer start() {
        if (running) return this;
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Stops ticking and keeps the time left for resume(). */
    public synchronized void pause() {
        if (!running) return;
        millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        cancel();
    }

    public synchronized void resume() {
        start();
    }

}
