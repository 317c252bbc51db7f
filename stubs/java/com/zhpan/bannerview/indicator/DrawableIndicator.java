// Stand-in for BannerViewPager 3.x DrawableIndicator: a row of dots drawn with one drawable, the current page's with another.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class DrawableIndicator extends View implements IIndicator {

    private Drawable normal;
    private Drawable checked;
    private int normalWidth, normalHeight, checkedWidth, checkedHeight;
    private int pageSize;
    private int current;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        normalWidth = normalHeight = checkedWidth = checkedHeight = dot;
    }

    public DrawableIndicator setIndicatorDrawable(int normalRes, int checkedRes) {
        normal = ContextCompat.getDrawable(getContext(), normalRes);
        checked = ContextCompat.getDrawable(getContext(), checkedRes);
        requestLayout();
        invalidate();
        return this;
    }

    public DrawableIndicator setIndicatorSize(int normalWidth, int normalHeight, int checkedWidth, int checkedHeight) {
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        this.checkedWidth = checkedWidth;
        this.checkedHeight = checkedHeight;
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (current >= pageSize) current = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0f) onPageSelected(position);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == current) return;
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The gap is fixed at the unchecked dot's width and has no setter in this stub, while the
     * library's indicators take a gap setting.
     */
    private int gap() {
        return normalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize == 0 ? 0 : (pageSize - 1) * (normalWidth + gap()) + checkedWidth;
        int height = Math.max(normalHeight, checkedHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int centerY = getPaddingTop() + Math.max(normalHeight, checkedHeight) / 2;
        for (int i = 0; i < pageSize; i++) {
            boolean on = i == current;
            Drawable d = on ? checked : normal;
            int w = on ? checkedWidth : normalWidth;
            int h = on ? checkedHeight : normalHeight;
            if (d != null) {
                d.setBounds(left, centerY - h / 2, left + w, centerY - h / 2 + h);
                d.draw(canvas);
            }
            left += w + gap();
        }
    }
}
