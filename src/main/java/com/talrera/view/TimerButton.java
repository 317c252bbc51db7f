/*
 * A text view that counts down. start disables it and posts handler messages that call onTick
 * about every intervalMillis with the time remaining; onFinish then shows finishText and enables
 * it again. endTime, on the elapsed-realtime clock, is the deadline shared by start and the
 * handler. cancel sets a flag and drops pending messages, and detaching from the window cancels.
 * Only the two-argument constructor reads styled attributes; the other two fix both durations at 1
 * ms.
 */
package com.talrera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdalor.rcl.R;


public class TimerButton extends AppCompatTextView {

    private String finishText;
    private String tickText;
    private long endTime;
    private boolean cancelled = false;

    private final long totalMillis;
    private final long intervalMillis;

    public TimerButton(Context context) {
        super(context);
        totalMillis = 1;
        intervalMillis = 1;

    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimerButton);
        // Attributes are read by index. The defaults are 10 seconds in total and a 1-second
        // interval.
        totalMillis = ta.getInteger(2, 10000);
        intervalMillis = ta.getInteger(0, 1000);
        finishText = ta.getString(1);
        tickText = ta.getString(3);
        ta.recycle();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        totalMillis = 1;
        intervalMillis = 1;
    }

    public final void cancel() {
        cancelled = true;
        tickHandler.removeMessages(MSG);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.cancel();
        super.onDetachedFromWindow();
    }

    public void onFinish() {
        this.setText(this.finishText);
        this.setEnabled(true);
    }

    public void onTick(final long millisUntilFinished) {
        if (!TextUtils.isEmpty(tickText)) {
            // "$$" becomes the number of whole intervals left, truncated. For example, 9500 ms
            // left with a 1000 ms interval shows 9.
            this.setText(tickText.replace("$$", millisUntilFinished / intervalMillis + ""));
        }
    }

    public final void start() {
        cancelled = false;
        this.setEnabled(false);
        // A zero or negative total finishes at once, without posting any message.
        if (totalMillis <= 0) {
            onFinish();
            return;
        }
        // elapsedRealtime is monotonic, so changing the wall clock does not shift the deadline.
        endTime = SystemClock.elapsedRealtime() + totalMillis;
        tickHandler.sendMessage(tickHandler.obtainMessage(MSG));
    }

    private static final int MSG = 1;

    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            // Checked here as well, so a message that is already being handled after cancel does
            // nothing.
            if (cancelled) {
                return;
            }

            final long millisLeft = endTime - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                onFinish();
            } else {
                // For the last partial interval, the handler waits out exactly the remainder
                // without a tick and then finishes.
                if (millisLeft < intervalMillis) {
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {

                    long lastTickStart = SystemClock.elapsedRealtime();

                    onTick(millisLeft);

                    // Subtracts the time spent in onTick so that ticks stay on an interval grid.
                    long delay = lastTickStart + intervalMillis
                            - SystemClock.elapsedRealtime();

                    // skip ticks that were missed while onTick ran
                    while(delay < 0) {
                        // For example, with a 1000 ms interval and an onTick that took 2300 ms,
                        // delay goes −1300 → −300 → 700.
                        delay += intervalMillis;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }

    };

}
