/*
 * Animates bitmaps falling down the view as a continuous rain. An endlessly repeating
 * ValueAnimator serves only as a frame tick. Each update moves every active drop by the real time
 * since the previous tick, returns drops that passed the bottom to the waiting queue, and releases
 * a queued drop once the newest one has fallen far enough. startRain fills the queue and starts
 * the tick, while stopRainNow only blocks new releases; the view then stops and notifies the
 * listener after the last drop leaves. Bitmaps must be added with addPacketBitmap before starting,
 * since with none no drop is ever created.
 */
package com.talrera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.galdalor.rcl.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class DropView extends View {
    private OnRedPacketClickListener onRedPacketClickListener;

    /**
     * Drops waiting to be shown. These are freshly created ones and ones that fell off the bottom,
     * which are reused rather than discarded.
     */
    private LinkedList<DropDrawable> mQueue = new LinkedList<>();

    private SparseArray<DropDrawable> mIdMaps = new SparseArray<>();

    /**
     * Drops on screen in release order, so the last element is the newest one, which the release
     * rule checks.
     */
    private LinkedList<DropDrawable> mActiveDrops = new LinkedList<>();

    private ValueAnimator mRunner;

    private Paint mPaint;
    private Matrix mMatrix;

    private int redpacketCount;

    /**
     * Copied into each DropDrawable when it is created, so a change only affects drops created
     * afterwards.
     */
    private int mSpeed = 600;// 下降的速度

    private List<Bitmap> bitmapList = new ArrayList<>();

    private Random mRandom = new Random();

    /**
     * Time of the previous tick. It has to be reset right before the animator starts, otherwise
     * the first dt would span the whole pause and the drops would jump.
     */
    private long mStartTime;
    /**
     * Stays 0 until the first layout, and DropDrawable then falls back to the screen width.
     */
    private int viewWidth;
    private boolean mStopping = false;
    /**
     * Static, so it counts the drops created by every instance together.
     */
    public static int drop_count = 0;

    public DropView(Context context) {
        super(context);
        initRain();
    }

    /**
     * Only queued drops get recycle(); active drops are simply removed from the list.
     */
    private void clearAll() {
        for (DropDrawable dropDrawable : mQueue) {
            dropDrawable.recycle();
        }
        mQueue.clear();
        mIdMaps.clear();
        mActiveDrops.clear();
    }

    /**
     * 结束下雨
     */
    private void stopRain() {
        // Called from the update callback once a requested stop is done. The listener hears about
        // it only after every list is empty.
        mRunner.cancel();
        mQueue.clear();
        mIdMaps.clear();
        mActiveDrops.clear();
        if (onRedPacketClickListener != null) {
            onRedPacketClickListener.onAnimationEnd();
        }
    }

    /**
     * Makes a drop only when the queue is empty, so the rain never runs out until stopRainNow is
     * called. The first bitmap is a placeholder, because assignBitmap swaps in a random one before
     * the drop is initialized.
     */
    private void newDrop() {
        if (mQueue.isEmpty()) {
            if (!bitmapList.isEmpty()) {
                DropDrawable drop = new DropDrawable(getContext(), bitmapList.get(0), mSpeed, viewWidth);
                drop_count += 1;
                mQueue.add(drop);
            }
        }
    }

    // 随机给一张图片
    private void assignBitmap(DropDrawable dropdrawable) {
        if (bitmapList.isEmpty()) {
            return;
        }

        Bitmap result = bitmapList.get(mRandom.nextInt(bitmapList.size()));

        // Drops are never made clickable here, so isContains returns false for every one of them.
        dropdrawable.setClickable(false);
        dropdrawable.setBitmap(result);
    }

    private void initRain() {
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        mMatrix = new Matrix();
        mRunner = ValueAnimator.ofFloat(0, 1);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setupAnimator();
    }

    private void setupAnimator() {
        mRunner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long now = SystemClock.elapsedRealtime();
                // Seconds since the last tick. At about 60 ticks a second dt is near 0.016, so a
                // drop falling at 600 px/s moves about 10 px per frame.
                float dt = (now - mStartTime) / 1000f;
                mStartTime = now;

                for (ListIterator<DropDrawable> iter = mActiveDrops.listIterator(); iter.hasNext(); ) {
                    DropDrawable drop = iter.next();
                    drop.update(dt);

                    // y is the top edge, so a drop is removed only when it is fully below the
                    // view.
                    if (drop.y > getHeight()) {
                        iter.remove();
                        mQueue.add(drop);
                    }
                }

                if (!mStopping) {
                    DropDrawable lastDrop = mActiveDrops.peekLast();

                    // A new drop is released only when none is on screen or the newest one's top
                    // has passed 8% of the height. In a 2000 px tall view that means below y =
                    // 160.
                    if (lastDrop == null || lastDrop.y > getHeight() * 0.08) {
                        newDrop();
                        DropDrawable drop = mQueue.poll();
                        if (drop != null) {
                            assignBitmap(drop);
                            // The newest drop's slot is passed so the new one lands at least two
                            // columns away from it; 0 is used when no drop is on screen.
                            drop.initialize(lastDrop != null ? lastDrop.getSlot() : 0);
                            mActiveDrops.add(drop);
                        }
                    }
                }
                // Stopping completes only after the last active drop has fallen out.
                if (mStopping && mActiveDrops.isEmpty()) {
                    stopRain();
                }


                invalidate();
            }
        });

        // The animated value is never read. Infinite repeats keep the update callbacks coming, and
        // the duration only sets the length of each cycle.
        mRunner.setRepeatCount(ValueAnimator.INFINITE);
        mRunner.setInterpolator(new LinearInterpolator());
        mRunner.setDuration(10 * 1000);
    }

    public void addPacketBitmap(Bitmap bitmap) {
        bitmapList.add(bitmap);
    }

    public int getSpeed() {
        return mSpeed;
    }

    public boolean isRuning() {
        return mRunner.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix scales the bitmap about its origin and rotates it about the centre of the
        // scaled size, since width and height are already scaled. It then moves the bitmap to the
        // drop's top-left corner.
        for (DropDrawable drop : mActiveDrops) {
            mMatrix.reset();
            mMatrix.preScale(drop.getScale(), drop.getScale());

            mMatrix.postRotate(drop.rotation, drop.width / 2, drop.height / 2);
            mMatrix.postTranslate(drop.x, drop.y);
            canvas.drawBitmap(drop.mBitmap, mMatrix, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    public void pauseAnimation() {

    }

    /**
     * Cancelling leaves every drop where it is, and restartRain resets the tick time so they
     * resume without a jump.
     */
    public void pauseRain() {
        mRunner.cancel();
    }

    public void restartRain() {
        mStartTime = SystemClock.elapsedRealtime();
        mRunner.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunner.cancel();
        super.onDetachedFromWindow();
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        onRedPacketClickListener = listener;
    }

    /**
     * Appends count new drops, each with a random bitmap, to whatever is already queued; nothing
     * happens while no bitmap has been added. It leaves redpacketCount, which startRain uses,
     * unchanged.
     */
    public void setRedpacketCount(int count) {
        if (bitmapList.isEmpty()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Bitmap result = bitmapList.get(mRandom.nextInt(bitmapList.size()));
            DropDrawable drop = new DropDrawable(getContext(), result, mSpeed, viewWidth);
            drop_count += 1;
            drop.setClickable(false);
            mQueue.add(drop);
        }
    }

    public void setSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
    }

    /**
     * 开始下雨
     */
    public void startRain() {
        // The order matters. It clears the stop flag and old drops, refills the queue, then resets
        // the tick time just before starting so the first dt is near zero.
        mStopping = false;
        clearAll();
        setRedpacketCount(redpacketCount);
        mStartTime = SystemClock.elapsedRealtime();
        mRunner.start();
    }

    /**
     * 结束下落
     */
    public void stopRainNow() {
        // Only sets the flag. The update callback stops the animator and calls onAnimationEnd once
        // the active drops have left.
        mStopping = true;
    }

    public DropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedPacket);
        // Number of drops startRain queues, 10 unless the attribute sets it.
        redpacketCount = a.getInt(0, 10);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        a.getFloat(2, 0.5f);
        a.getFloat(1, 1.2f);
        a.recycle();
        initRain();
    }

    /**
     * onAnimationEnd is called from stopRain when a stop requested by stopRainNow has finished.
     */
    public interface OnRedPacketClickListener {

        // 点击了红包
        void onRedPacketClickListener(DropDrawable info);

        // 退场完毕
        void onAnimationEnd();
    }

    /**
     * One falling item with its bitmap, on-screen size, position, speeds and tilt. DropView reads
     * the public fields directly when updating and drawing.
     */
    public static class DropDrawable {
        public Bitmap mBitmap;
        public int height, width;

        public float y, x;

        public float mSpeedY; // pixel per second

        public float mSpeedX;

        public float mSpeedXAlt;

        public float mSpeedYAlt;
        public float rotation; // degree in 360 system
        public float rotationSpeed; // degree per second

        private int baseSpeed = 600;// 默认速度

        /**
         * Column index from 0 to 4, because the view width is split into five equal columns.
         */
        private int slot;

        // px
        private int columnWidth;

        private float slotWidth;

        private boolean clickable;

        private float scale = 1f;

        /**
         * Ratios of the screen width to 1080 and 750 px; on a 1440 px wide screen they are about
         * 1.33 and 1.92. scale750 sizes the image and scale1080 scales the speeds.
         */
        private final float scale1080, scale750;

        public DropDrawable(Context context, Bitmap bitmap, int speed, int viewwidth) {
            mBitmap = bitmap;
            baseSpeed = speed;
            scale1080 = context.getResources().getDisplayMetrics().widthPixels / 1080f;

            scale750 = context.getResources().getDisplayMetrics().widthPixels / 750f;
            columnWidth = viewwidth == 0 ? context.getResources().getDisplayMetrics().widthPixels : viewwidth;
        }

        int getSlot() {
            return slot;
        }

        /**
         * Resets the drop for a new fall from above the view. last is the previous drop's slot,
         * which this drop must stay at least two columns away from.
         */
        void initialize(int last) {
            slotWidth = columnWidth / 5f;
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();

            // Random size factor in [0.18, 0.67).
            float scaleFactor = (float) (Math.random() * 0.49f + 0.18f);

            // For example, a 200 px wide bitmap with factor 0.5 on a 1500 px wide screen (scale750
            // = 2) gives width 200 and a draw scale of 1.
            width = (int) (scaleFactor * width * scale750);
            height = (int) (scaleFactor * height * scale750);
            scale = ((float) width / mBitmap.getWidth());

            // Retries until the slot is two or more columns from last. For last 0 only 2, 3 or 4
            // qualify, and for last 2 only 0 or 4, so a valid slot always exists.
            do {
                slot = (int) (Math.random() * 5);
            } while ((Math.abs(last - slot) < 2));

            // Centres the scaled image in its column. With a 1000 px view, slot 3 and width 120,
            // this gives 600 + 40 = 640.
            x = slotWidth * slot + (slotWidth - width) / 2;

            mSpeedY = (baseSpeed + (float) Math.random() * 10) * scale1080;// 随机下降速度
            mSpeedYAlt = (baseSpeed + 500 + (float) Math.random() * 300) * scale1080; // 替换下降速度，随机下落时使用

            // Starts fully above the top edge so the drop slides into view.
            y = -height;

            rotation = ((float) Math.random() * 80) - 40; // [-40, 40]
            // Horizontal drift runs against the tilt, so a positive rotation drifts left at 8 to 9
            // px/s before scaling.
            float dir = rotation > 0 ? -1 : 1;
            mSpeedX = (float) ((8 + Math.random() * 1)) * dir * scale1080;// 随机左右偏移速度
            float altDir = rotation > 0 ? -1 : 1;
            mSpeedXAlt = (float) ((200 + Math.random() * 500)) * altDir * scale1080;// 随机左右偏移速度

            // Always positive, so every drop keeps turning the same way at 5 to 20 degrees per
            // second.
            rotationSpeed = (float) (5 + Math.random() * 15);
        }

        public float getScale() {
            return scale;
        }

        /**
         * Hit test on the scaled box widened by 50 px on every side. It is always false unless the
         * drop was made clickable.
         */
        public boolean isContains(float xx, float yy) {
            if (clickable && x - 50 < xx && x + 50 + width > xx && y - 50 < yy && y + 50 + height > yy) {
                return true;
            }
            return false;
        }

        // 回收
        public void recycle() {
            if (mBitmap != null) {
                mBitmap.isRecycled();
            }
        }

        public void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public void setClickable(boolean able) {
            clickable = able;
        }

        /**
         * Moves and turns the drop linearly by dt seconds of motion.
         */
        public void update(float dt) {
            y += mSpeedY * dt;
            x += mSpeedX * dt;
            rotation += rotationSpeed * dt;
        }
    }
}
