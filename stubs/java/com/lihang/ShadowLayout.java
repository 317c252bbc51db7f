// Stand-in for the ShadowLayout library: a FrameLayout that draws a soft shadow around its children.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(0x22000000);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A rounded translucent band just inside the padding, behind the children.
        rect.set(getPaddingLeft() / 2f, getPaddingTop() / 2f,
                getWidth() - getPaddingRight() / 2f, getHeight() - getPaddingBottom() / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
