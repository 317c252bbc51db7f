/*
 * Plays a frame animation by setting each drawable from an array resource, named in the layout
 * attributes, in turn on a self-reposting runnable. The wait between frames is the interval minus
 * the time setImageResource took. When a duration is set, the animation stops and clears the image
 * once that time has passed since the last start or setDuration. A duration of 0 loops until
 * cancel or detach.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.galdalor.rcl.R;

public class FrameAnimiImage extends AppCompatImageView {

    private int interval = 150;
    private int duration = 0;
    private long startTime;
    private int[] frameIds;
    private int frameIndex = 0;


    public FrameAnimiImage(Context context) {
        this(context, null);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrameAnimiImage);
        int resArr = ta.getResourceId(0, 0);
        // A duration of 0 means loop forever; interval defaults to 100 ms.
        duration = ta.getInt(1, 0);
        interval = ta.getInt(2, 100);
        ta.recycle();
        if (resArr != 0) {
            TypedArray resArray = getResources().obtainTypedArray(resArr);
            frameIds = new int[resArray.length()];
            for (int i = 0; i < resArray.length(); i++) {
                frameIds[i] = resArray.getResourceId(i, 0);
            }
            resArray.recycle();
        }
    }

    public void cancel() {
        removeCallbacks(frameRunnable);
        setImageDrawable(null);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    public void setDuration(int duration) {
        if (duration > 0) {
            this.duration = duration;
        } else {
            this.duration = 0;
        }
        // startTime holds the moment to stop, so a call during playback moves the end to now plus
        // the new duration. Negative input is treated as 0.
        startTime = SystemClock.elapsedRealtime() + this.duration;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void startAnimation() {
        startTime = SystemClock.elapsedRealtime() + this.duration;
        // Removing first keeps a second call from running two loops at once. frameIndex is not
        // reset, so playback continues from the current frame.
        removeCallbacks(frameRunnable);
        post(frameRunnable);
    }

    private Runnable frameRunnable = new Runnable() {

        @Override
        public void run() {
            long start = SystemClock.elapsedRealtime();
            setImageResource(frameIds[frameIndex++ % frameIds.length]);
            long end = SystemClock.elapsedRealtime();
            long delay = end - start;
            if (duration != 0 && (startTime - SystemClock.elapsedRealtime()) <= 0) {
                cancel();
            } else {
                // With a 100 ms interval and a 30 ms image load, the next frame is posted after 70
                // ms; a load over 100 ms posts at once.
                postDelayed(this, delay <= interval ? (interval - delay) : 0);
            }
        }
    };
}
