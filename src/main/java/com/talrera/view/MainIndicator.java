/*
 * Draws a fixed-size rounded bar along the bottom edge, centred under the tab positions the
 * navigator supplies. onPositionDataProvide has to run before scrolling; until then onPageScrolled
 * returns without moving the bar. The bar's rectangle is empty until the first scroll callback, so
 * nothing is drawn before it.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A short rounded line under the current tab that slides with the pager.
 */
public class MainIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float lineHeight;
    private final RectF line = new RectF();
    private List<PositionData> positions;

    public MainIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Given as 20 dp by 3 dp; at density 3 the bar is 60 by 9 px.
        lineWidth = 20 * density;
        lineHeight = 3 * density;
        paint.setColor(0xFF2B6FE0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        // Both indices are clamped to the last tab, so on the final page, whose next index is past
        // the end, the bar uses that tab's position for both.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Linear interpolation between tab centres: with centres at 100 and 300 and an offset of
        // 0.25, the bar centres at 150.
        float center = current.horizontalCenter()
                + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        line.set(center - lineWidth / 2, getHeight() - lineHeight, center + lineWidth / 2, getHeight());
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }
}
