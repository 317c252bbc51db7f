/*
 * A ViewFlipper that shows item views one at a time, with in and out animations loaded from
 * resources, and reports clicks with the item's position. setViews replaces the children, attaches
 * click listeners if a listener is already set, and starts flipping. flushView attaches listeners
 * to the current children, which covers a listener set after setViews. The flip interval and
 * animation duration come from styled attributes; the duration is applied only when
 * animDurationEnabled is true.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galdalor.rcl.R;

import java.util.List;


public class UPMarqueeView extends ViewFlipper {

    private Context context;
    private boolean animDurationEnabled = false;
    private int flipInterval = 3000;
    private int animDuration = 500;

    private OnItemClickListener itemClickListener;


    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UPMarqueeView, 0, 0);
        if (a != null) {
            // Attributes are read by index, with defaults of 500 ms for the animation and 3000 ms
            // for the flip interval.
            animDuration = a.getInt(0, 500);
            flipInterval = a.getInt(1, 3000);
            a.recycle();
        }
        // Must run after the attributes are read, since it applies flipInterval.
        initAnimations(context, attrs, 0);
    }

    private void initAnimations(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setFlipInterval(flipInterval);
        Animation in = AnimationUtils.loadAnimation(this.context, 2130771985);
        if (animDurationEnabled) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(this.context, 2130771986);
        if (animDurationEnabled) {
            out.setDuration(this.animDuration);
        }
        setOutAnimation(out);
    }

    public void flushView() {
        final int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final int index = i;
                if (itemClickListener != null) {
                    final View view = getChildAt(i);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener keeps its own index, so a click reports the child's
                            // position at the time it was wired.
                            itemClickListener.onItemClick(index, getChildAt(index));
                        }
                    });
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and flipping as they are.
        if (views == null || views.size() == 0) {
            return;
        }

        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            if (itemClickListener != null) {
                views.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(index, views.get(index));
                    }
                });
            }
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // removeAllViews on the old parent also removes that parent's other children.
            ViewGroup parent = ((ViewGroup)(views.get(i).getParent()));
            if(parent != null) {
                parent.removeAllViews();
            }

            addView(views.get(i));
        }
        // Starts advancing automatically every flipInterval milliseconds.
        startFlipping();
    }

}
