/*
 * Draws one shape across the view with a single paint: a rectangle or rounded rectangle, an oval,
 * a horizontal line, or a rectangle rounded only on top or only on bottom. init reads the colour,
 * stroke width, radius, paint style, shape index and an optional comma-separated gradient from
 * XML. onSizeChanged fits bounds and the path to the new size and builds the gradient shader, and
 * onDraw picks the drawing call by shape. setGradientColor replaces the gradient at run time.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.galdalor.rcl.R;

public class ShapeView extends View {

    private enum Shape {
        Round,
        Circle,
        Line,
        TopRound,
        BotRound
    }

    /**
     * Order must match the integer values of the shape attribute; an index outside 0..4 throws
     * during construction.
     */
    private static final Shape[] shapeTypes = new Shape[]{
            Shape.Round,
            Shape.Circle,
            Shape.Line,
            Shape.TopRound,
            Shape.BotRound
    };

    private int color;
    private float strokeWidth;
    private float radius;
    private Shape shape;
    private Paint paint = new Paint();
    private RectF bounds = new RectF();

    Path path = new Path();

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        radius = typedArray.getDimension(3, 0);
        color = typedArray.getColor(1, -1);
        // The default is returned as given, so without the attribute the stroke is 3 px.
        strokeWidth = typedArray.getDimension(5, 3);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        final Paint.Style[] styles = new Paint.Style[]{Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.FILL_AND_STROKE};
        // Index 0 is stroke, 1 is fill and 2 is fill-and-stroke, applied directly to the one
        // paint; a larger index throws.
        paint.setStyle(styles[typedArray.getInt(0, 0)]);
        int shapeNum = typedArray.getInt(4, 0);
        shape = shapeTypes[shapeNum];
        String gradientStr = typedArray.getString(2);
        // Needs at least two comma-separated colours; one unparseable entry drops the whole
        // gradient.
        if (!TextUtils.isEmpty(gradientStr)) {
            String[] grStrs = gradientStr.split(",");
            if (grStrs.length > 1) {
                gradientColors = new int[grStrs.length];
                try {
                    for (int i = 0; i < grStrs.length; i++) {
                        gradientColors[i] = Color.parseColor(grStrs[i]);
                    }
                } catch (Exception e) {
                    gradientColors = null;
                    e.printStackTrace();
                }
            }
        }
        typedArray.recycle();
    }

    /**
     * This constructor exists only on API 21 and later, matching View's four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is drawn after the view's own content, and nothing is drawn when no shape was
        // read.
        super.onDraw(canvas);
        if(shape==null){
            return;
        }
        switch (shape) {
            case Line:
                // The line spans from x = 0 to bounds.right at the vertical centre.
                canvas.drawLine(0, bounds.centerY(), bounds.right, bounds.centerY(), paint);
                break;
            case Round:
                if (radius == 0)
                    canvas.drawRect(bounds, paint);
                else
                    canvas.drawRoundRect(bounds, radius, radius, paint);
                break;
            case Circle:
                canvas.drawOval(bounds, paint);
                break;
            case TopRound:
            case BotRound:
                canvas.drawPath(path, paint);
                break;
        }
    }


    /**
     * Null means no gradient; filled by init during construction or by setGradientColor later.
     */
    private int[] gradientColors;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(bounds==null){
            bounds = new RectF();
        }
        // Only FILL covers the full area; stroke and fill-and-stroke are inset by half the stroke
        // width so the edge stroke stays inside the view.
        if (paint.getStyle() == Paint.Style.FILL) {
            bounds.set(0, 0, w, h);
        } else {
            bounds.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
        }
        if (path != null) {
            path.reset();
            if (shape == Shape.TopRound) {
                // Radii pairs run top-left, top-right, bottom-right, bottom-left, so TopRound
                // rounds the first two corners and BotRound the last two.
                path.addRoundRect(bounds, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CCW);
            } else if (shape == Shape.BotRound) {
                path.addRoundRect(bounds, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CCW);
            }
        }
        if (gradientColors != null) {
            float[] position = new float[gradientColors.length];
            float size = gradientColors.length - 1;
            for (int i = 0; i < position.length; i++) {
                // Even spacing: 2 colours sit at 0 and 1, and 4 at 0, 1/3, 2/3 and 1.
                position[i] = i / size;
            }
            LinearGradient shader = new LinearGradient(bounds.left, bounds.centerY(),
                    bounds.right, bounds.centerY(), gradientColors,
                    position, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    /**
     * An empty or single-entry string keeps any earlier gradientColors and reapplies them. On a
     * parse failure the shader is removed and the view redraws if reDraw is set.
     */
    public void setGradientColor(String gradientStr, boolean reDraw) {
        if (!TextUtils.isEmpty(gradientStr)) {
            String[] grStrs = gradientStr.split(",");
            if (grStrs.length > 1) {
                gradientColors = new int[grStrs.length];
                try {
                    for (int i = 0; i < grStrs.length; i++) {
                        gradientColors[i] = Color.parseColor(grStrs[i]);
                    }
                } catch (Exception e) {
                    gradientColors = null;
                    paint.setShader(null);
                    if (reDraw) {
                        invalidate();
                    }
                    e.printStackTrace();
                }
            }
        }
        // Before the first size change bounds is empty, so the shader has zero width until
        // onSizeChanged rebuilds it.
        if (gradientColors != null && bounds != null) {
            float[] position = new float[gradientColors.length];
            float size = gradientColors.length - 1;
            for (int i = 0; i < position.length; i++) {
                position[i] = i / size;
            }
            LinearGradient shader = new LinearGradient(bounds.left, bounds.centerY(),
                    bounds.right, bounds.centerY(), gradientColors,
                    position, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            if (reDraw) {
                invalidate();
            }
        }
    }
}
