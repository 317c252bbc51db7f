/*
 * Both touch methods return false, so the pager neither intercepts nor consumes touches. Swipes
 * pass to other views, and only code such as setCurrentItem changes the page.
 */
package com.talrera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only from code, never by a swipe.
 */
public class NoScrollerPager extends ViewPager {

    public NoScrollerPager(Context context) {
        super(context);
    }

    public NoScrollerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
