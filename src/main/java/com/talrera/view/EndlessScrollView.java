/*
 * Shows a list of strings as single-line rows and steps through them automatically, one row at a
 * time, in an endless loop. setData waits for layout, sizes each row to the view height divided by
 * the visible count, and adds every string twice. A handler loop started by setCurrentItem then
 * smooth-scrolls one row per period and jumps back to the top after one full pass, where the
 * second copy matches the first. onScrollChanged fades and shrinks the rows around currentIndex by
 * how far the current step has progressed. All touches are swallowed, so only this code scrolls
 * the view.
 */
package com.talrera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrera.module.app.App;
import com.galdalor.rcl.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 上下自动滚动的ScrollView
 */

public class EndlessScrollView extends ScrollView {
    // 内容容器
    private LinearLayout container;
    // 当前显示item索引
    private int currentIndex = 1;
    // 单个item的高度 = scrollview高度 / 显示的item数量
    private int itemHeight;
    // 总共的滚动高度
    private int scrollRange;


    /**
     * Number of rows shown at once; it also sets the index the loop restarts from.
     */
    private int visibleCount;
    // 滚动间隔
    public static int offsetTime = 3000;
    // item的初始透明度
    private float alphaValue = 0.3f;
    // 未选中的item所占的比例
    private float outTextScaleY = 0.9f;

    public EndlessScrollView(Context context) {
        this(context, null);
    }

    public EndlessScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndlessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer();
    }

    /**
     * 初始化
     */
    private void initContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container);
    }

    /**
     * Consuming every event without passing it on blocks both user scrolling and touches on the
     * rows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Before setData there are no rows, so this block is skipped and the modulo by a zero
        // itemHeight never runs.
        if(container.getChildCount() > currentIndex) {
            View preview = container.getChildAt(currentIndex - 1);
            View current = container.getChildAt(currentIndex);
            View next = container.getChildAt(currentIndex + 1);
            // Fraction of a row scrolled so far. With 100 px rows and t = 250 it is 0.5, giving
            // the previous row alpha 0.65, the current row alpha 0.8 and scale 0.95, and the next
            // row alpha 0.15.
            float safafaf = (t % itemHeight) / ((float)(itemHeight * 1f));
            if(safafaf != 0) {
                if(preview != null) {
                    preview.setAlpha(1 - (1 - alphaValue) * safafaf);
                    preview.setScaleY(1 - (1 - outTextScaleY) * safafaf );
                }
                if(current != null) {
                    current.setScaleY(outTextScaleY +    (1 - outTextScaleY) * safafaf);
                    current.setAlpha(alphaValue + safafaf);
                }
                if(next != null) {
                    next.setAlpha(alphaValue * safafaf);
                    next.setScaleY(outTextScaleY * safafaf);
                }
            } else {
                // At an exact row boundary the current row is shown at full size and its
                // neighbours at the resting alpha and scale.
                if(preview != null) {
                    preview.setAlpha(alphaValue);
                    preview.setScaleY(outTextScaleY);
                }
                if(current != null) {
                    current.setAlpha(1);
                    current.setScaleY(1);
                }
                if(next != null) {
                    next.setAlpha(alphaValue);
                    next.setScaleY(outTextScaleY);
                }
            }
        }
    }

    public void setAlphaValue(float alphaValue) {
        this.alphaValue = alphaValue;
    }

    /**
     * 开始自动滚动
     */
    public void setCurrentItem() {
        // Starts the loop. setData clears pending scroll messages, so call this only after
        // setData's posted work has run.
        scrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollHandler.sendEmptyMessage(10010);
            }
        }, 0);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. The loop reposts itself through message 10010 until detach or setData
     * removes everything.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 10010) {
                int offset = 0;
                // After one full pass of n rows the copy is on screen, so jumping to 0 shows the
                // same text. The zero delay makes the next step start at once; with 5 strings and
                // 100 px rows the jump happens at scrollY 500.
                if(getScrollY() >= scrollRange - 1) {
                    // visibleCount / 2 is 1 with 3 visible rows, the same as currentIndex's
                    // starting value.
                    currentIndex = visibleCount / 2;
                    scrollTo(0, 0);
                } else {
                    smoothScrollBy(0, itemHeight);
                    // Incremented as the scroll starts, so during the animation currentIndex names
                    // the row moving into place.
                    currentIndex++;
                    offset = offsetTime;
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEmptyMessage(10010);
                    }
                }, offset);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(final List<String> data, final int visible) {
        this.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                // 移除所有handler
                scrollHandler.removeCallbacksAndMessages(null);
                // Runs inside post so the view has been measured. itemHeight uses integer
                // division, so 300 px and visible 3 give 100 px rows, and visible must be above
                // zero.
                int measuredHeight = getMeasuredHeight();
                visibleCount = visible;
                itemHeight = measuredHeight / visibleCount;
                scrollRange = data.size() * itemHeight;
                // Appends the list to itself, which changes the caller's list, so that list must
                // be modifiable. The loop scrolls through the copy before jumping back.
                data.addAll(data);
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                for (int i = 0; i < data.size(); i++) {
                    TextView text = new TextView(getContext());
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    text.setLines(1);
                    text.setTextColor(ContextCompat.getColor(App.mContext, R.color.black2));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.dip2px(12));
                    text.setGravity(Gravity.CENTER_VERTICAL);
                    text.setText(data.get(i));
                    container.addView(text, textLp);
                }
                // Applies the resting alpha and scale to the first rows without waiting for a
                // scroll.
                onScrollChanged(0, 0, 0, 0);
            }
        });

    }

    /**
     * 设置未选中item的缩放比例
     */
    public void setOutTextScaleYValue(float outTextSizeScale) {
        outTextScaleY = outTextSizeScale;
    }

    /**
     * 设置滚动间隔
     */
    public void setSpeed(int millisecond) {
        // Replaces ScrollView's private mScroller through reflection so every smooth scroll takes
        // the given time. If the field cannot be found or set, only a stack trace is printed. The
        // step period becomes the scroll time plus one second, so 500 ms gives 1500 ms, and
        // offsetTime is static so all instances share it.
        try {
            Field mScroller = null;
            mScroller = ScrollView.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SpeedScroller mSpeedScroller = new SpeedScroller(getContext(),
                    new AccelerateInterpolator());
            mSpeedScroller.setmDuration(millisecond); // 越小越快
            offsetTime = millisecond + 1000;
            mScroller.set(this, mSpeedScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义Scroller
     */
    public class SpeedScroller extends OverScroller {

        private int duration;

        public SpeedScroller(Context context) {
            super(context);
            duration = 1000;
        }

        public SpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
            duration = 1000;
        }



        public int getmDuration() {
            return duration;
        }

        public void setmDuration(int mDuration) {
            this.duration = mDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
    
}
