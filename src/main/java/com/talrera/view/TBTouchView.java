/*
 * Turns vertical drags on the view into a stepped frame animation, an optional clip-drawable level
 * and callbacks to a listener. onTouchEvent maps the finger's height to a percent that is 0 at the
 * bottom and close to 1 at the top. From that percent it sets targetFrameIndex and moves the thumb
 * image. A runnable started in onFinishInflate reposts itself every 50 ms and walks frameIndex one
 * step per tick toward the target, swapping the image and the clip level as it goes. Release sets
 * the target to 0; once frame 0 is reached, the idle view and idle image come back. setTg must be
 * called before the first touch, because touch handling reads thumbView's layout params without a
 * null check.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrera.util.LogUtil;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class TBTouchView extends AppCompatImageView {
    /**
     * Frame shown now; it moves at most one step per 50 ms tick toward targetFrameIndex.
     */
    int frameIndex = 0;
    /**
     * Set from the touch as the ceiling of 11 × percent. Because percent stays below 1, this is at
     * most 11, one past the last index of frameResIds.
     */
    int targetFrameIndex = 0;
    /**
     * Drawable resource ids in the order they are shown: entry i is displayed when frameIndex is
     * i.
     */
    int[] frameResIds =
            new int[]{2131231274, 2131231275, 2131231276, 2131231277, 2131231278, 2131231279, 2131231280,
                    2131231281, 2131231282, 2131231283, 2131231284};
    /**
     * Its level is kept within the Drawable range 0–10000 and is updated only while frames move.
     */
    @Nullable
    Drawable speedClipDrawable;
    /**
     * Passed unchanged to the listener on each move event.
     */
    RockerView.Direction direction;
    ImageView thumbView;
    RockerView.OnShakeListener shakeListener;
    /**
     * True from an up or cancel event until the next down event; together with frame 0 it selects
     * the idle state.
     */
    boolean released = false;
    ImageView idleView;

    public TBTouchView(Context context) {
        super(context);
    }

    public TBTouchView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TBTouchView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index moves first and the frame it reaches is shown on the same tick.
                if (targetFrameIndex > frameIndex) {
                    // The target can be 11, so the index is capped at the last entry; the same
                    // frame is then set again on each tick.
                    if (frameIndex < frameResIds.length - 1) {
                        frameIndex++;
                    }
                    setImageResource(frameResIds[frameIndex]);
                    if(speedClipDrawable!=null){
                        // Level is (frameIndex + 1) / 11 × 10000. For example, frameIndex 4 gives
                        // 4545, which setSpeedLevel snaps to 5299.
                        setSpeedLevel((int) ((float)((frameIndex+1))/frameResIds.length*10000));
                    }
                } else if (targetFrameIndex < frameIndex) {
                    // Steps down one frame per tick until the target is reached.
                    frameIndex--;
                    setImageResource(frameResIds[frameIndex]);
                    if(speedClipDrawable!=null){
                        setSpeedLevel((int) ((float)((frameIndex+1))/frameResIds.length*10000));
                    }
                }
                // After release, this holds on every tick until the next down, so the idle view,
                // level 0 and idle image are applied again on each tick.
                if (released && targetFrameIndex == frameIndex && targetFrameIndex==0){
                    if(idleView!=null) {
                        idleView.setVisibility(View.VISIBLE);
                    }
                    if (speedClipDrawable != null) {
                        speedClipDrawable.setLevel(0);
                    }
                    setImageResource(2131231381);
                }
                // At this period, a sweep from frame 10 back to 0 takes 10 ticks, about half a
                // second.
                postDelayed(this, 50);
            }
        }, 50);
    }

    // Snaps the level up to the next of 13 steps of the clip drawable
    private void setSpeedLevel(int level){
        // The steps are multiples of 757 up to 9084, and 10000 is the last step. For example, 3500
        // falls in the 3029–3784 band and becomes 3785.
        if(level >= 0 && level < 757){
            speedClipDrawable.setLevel(757);
        } else if(level >= 758 && level < 1514){
            speedClipDrawable.setLevel(1514);
        } else if(level >= 1515 && level < 2271){
            speedClipDrawable.setLevel(2271);
        } else if(level >= 2272 && level < 3028){
            speedClipDrawable.setLevel(3028);
        } else if(level >= 3029 && level < 3785){
            speedClipDrawable.setLevel(3785);
        } else if(level >= 3786 && level < 4542){
            speedClipDrawable.setLevel(4542);
        } else if(level >= 4543 && level < 5299){
            speedClipDrawable.setLevel(5299);
        } else if(level >= 5300 && level < 6056){
            speedClipDrawable.setLevel(6056);
        } else if(level >= 6057 && level < 6813){
            speedClipDrawable.setLevel(6813);
        } else if(level >= 6814 && level < 7570){
            speedClipDrawable.setLevel(7570);
        } else if(level >= 7571 && level < 8327){
            speedClipDrawable.setLevel(8327);
        } else if(level >= 8328 && level < 9084){
            speedClipDrawable.setLevel(9084);
        } else {
            speedClipDrawable.setLevel(10000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The measured height is the whole drag range; percent is measured against it.
        int measuredHeight = getMeasuredHeight();
        float y = event.getY();
        // Clamping y to at least 1 keeps the top of the view from giving a percent of exactly 1.
        y = y < 1 ? 1 : y;
        // For example, height 400 and y 100 give percent 0.75; 11 × 0.75 = 8.25, which rounds up
        // to target 9.
        float percent = 1 - y / measuredHeight;
        // A finger below the view gives a negative percent; clamping makes it 0, which means
        // target 0.
        percent = percent < 0 ? 0 : percent;
        LogUtil.i("油门，y=" + y + " measuredHeight=" + measuredHeight);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            released = false;
            if(idleView!=null) {
                idleView.setVisibility(INVISIBLE);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) thumbView.getLayoutParams();
            // On a down event the thumb sits at the raw y; only move events clamp it.
            lp.topMargin = (int) (y);
            thumbView.setLayoutParams(lp);
            thumbView.setVisibility(VISIBLE);
            double v = frameResIds.length * percent;
            // Going through Double.toString and rounding with CEILING makes any percent above 0
            // select at least frame 1.
            targetFrameIndex = (int) new BigDecimal(new Double(v).toString()).setScale(0, BigDecimal.ROUND_CEILING).doubleValue();
            if(shakeListener!=null) {
                shakeListener.onStart();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double v = frameResIds.length * percent;
            targetFrameIndex = (int) new BigDecimal(new Double(v).toString()).setScale(0, BigDecimal.ROUND_CEILING).doubleValue();
            if(shakeListener!=null) {
                // The listener gets the raw percent, not the frame index.
                shakeListener.direction(direction, percent);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) thumbView.getLayoutParams();
            // Keeps the thumb between 25% and 80% of the height. For a height of 400, topMargin
            // stays within 100–320.
            if (y <= 0.25f * measuredHeight) {
                lp.topMargin = (int) (0.25f * measuredHeight);
            } else if (y >= 0.8f * measuredHeight) {
                lp.topMargin = (int) (0.8f * measuredHeight);
            } else {
                lp.topMargin = (int) y;
            }
            thumbView.setLayoutParams(lp);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            thumbView.setVisibility(GONE);
            // Target 0 makes the tick walk back down, and released lets the idle branch run once
            // frame 0 is reached.
            targetFrameIndex = 0;
            released = true;
            if(shakeListener!=null) {
                shakeListener.onFinish();
            }
        }
        // Returning true for every event keeps the move and up events coming to this view after a
        // down.
        return true;
    }

    /**
     * Sets thumbView, which onTouchEvent uses directly.
     */
    public void setTg(ImageView imageView) {
        this.thumbView = imageView;
    }

    public void setYmgg(ImageView view) {
        this.idleView = view;
    }

    public void setDirection(RockerView.Direction direction) {
        this.direction = direction;
    }

    public void setOnShakeListener(@NotNull RockerView.OnShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void setSpeedClipDrawable(@Nullable Drawable speedClipDrawable) {
        this.speedClipDrawable = speedClipDrawable;
    }

    /**
     * Returns the angle of point1 minus the angle of point2 about the fixed point, in radians and
     * not normalized, so the result lies in (-2π, 2π). For example, point1 (1,0), point2 (0,1) and
     * fixed point (0,0) give 0 − π/2 = −π/2.
     */
    public static double angleBetweenTwoPointsWithFixedPoint(double point1X, double point1Y,
                                                             double point2X, double point2Y,
                                                             double fixedX, double fixedY) {

        double angle1 = Math.atan2(point1Y - fixedY, point1X - fixedX);
        double angle2 = Math.atan2(point2Y - fixedY, point2X - fixedX);

        return angle1 - angle2;
    }

}
