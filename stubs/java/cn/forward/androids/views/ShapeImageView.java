// Stand-in for the androids library ShapeImageView: an ImageView with an optional border of a given width.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderSize;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // In this stub the border colour is fixed and attrs is passed on unread; the library's
        // ShapeImageView reads its border and shape settings from XML attributes.
        borderPaint.setColor(0xFFFF5B2A);
    }

    /** Border width in px; 0 draws none. */
    public void setBorderSize(int size) {
        borderSize = size;
        borderPaint.setStrokeWidth(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderSize <= 0) return;
        float half = borderSize / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
