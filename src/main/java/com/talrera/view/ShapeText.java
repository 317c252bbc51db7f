/*
 * Paints a shape behind a text view's text: a rectangle or rounded rectangle, an oval, a
 * horizontal line, or a rectangle rounded only on top or only on bottom, picked by an index from
 * XML. The constructor reads the colour, stroke, radius, paint style and an optional
 * comma-separated gradient. onSizeChanged then fits bounds and the path to the view size and
 * builds a horizontal LinearGradient on borderPaint. onDraw paints fillPaint, which exists only in
 * fill-and-stroke mode, then borderPaint, and calls super.onDraw last so the text sits on top.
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
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galdalor.rcl.R;

public class ShapeText extends AppCompatTextView {

    private enum Shape {
        Round,
        Circle,
        Line,
        TopRound,
        BotRound
    }

    /**
     * Order must match the integer values of the shape attribute; an index outside 0..4 throws
     * ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final Shape[] shapeTypes = new Shape[]{
            Shape.Round,
            Shape.Circle,
            Shape.Line,
            Shape.TopRound,
            Shape.BotRound
    };

    private int color; //原始颜色
    private int secondaryColor; //具有两种颜色时的副颜色
    private float strokeWidth;//边框宽度
    private float radius; //圆角半径
    private Shape shape; //形状类型
    private Paint borderPaint;
    private Paint fillPaint;
    /**
     * Holds whichever of the two paints the current onDraw pass uses.
     */
    private Paint drawPaint; //用来联合borderPaint和fillPaint的外对象
    private RectF bounds = new RectF();

    /**
     * Used only by TopRound and BotRound, and rebuilt on every size change.
     */
    Path path = new Path();

    /**
     * Null means no gradient; when set it holds at least two parsed colours.
     */
    private int[] gradientColors;

    public ShapeText(Context context) {
        this(context, null);
    }

    public ShapeText(Context context, @Nullable AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the platform's text view styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeText);
        radius = typedArray.getDimension(3, 0);
        // The default -1 is 0xFFFFFFFF, opaque white, for both colours.
        color = typedArray.getColor(1, -1);
        secondaryColor = typedArray.getColor(5, -1);
        strokeWidth = typedArray.getDimensionPixelSize(6, getResources().getDimensionPixelSize(2131165618));
        borderPaint.setColor(color);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(strokeWidth);
        // Style index 0 is stroke, 1 is fill and 2 is both; any other index throws.
        final Paint.Style[] styles = new Paint.Style[]{Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.FILL_AND_STROKE};
        int styleNum = typedArray.getInt(0, 0);
        // Both mode splits into a stroked border in color and a separate fill in secondaryColor.
        // In the other modes fillPaint stays null, so only the border pass draws.
        if (styles[styleNum] == Paint.Style.FILL_AND_STROKE) {
            borderPaint.setStyle(Paint.Style.STROKE);
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(secondaryColor);
        } else {
            borderPaint.setStyle(styles[styleNum]);
        }
        int shapeNum = typedArray.getInt(4, 0);
        shape = shapeTypes[shapeNum];
        String gradientStr = typedArray.getString(2);
        // A gradient needs at least two entries. Color.parseColor throws on a bad entry, which is
        // caught and drops the whole gradient.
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
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape != null) {
            // Pass 0 is the fill and pass 1 is the border, so the stroke lands on top of the fill.
            for (int i = 0; i < 2; i++) {
                drawPaint = i == 0 ? fillPaint : borderPaint;
                if (drawPaint != null) {
                    switch (shape) {
                        case Line:
                            // The line runs from x = 0 to bounds.right at the vertical centre,
                            // ignoring the left inset.
                            canvas.drawLine(0, bounds.centerY(), bounds.right, bounds.centerY(), drawPaint);
                            break;
                        case Round:
                            // A zero radius takes the plain rectangle call.
                            if (radius == 0) {
                                canvas.drawRect(bounds, drawPaint);
                            } else {
                                canvas.drawRoundRect(bounds, radius, radius, drawPaint);
                            }
                            break;
                        case Circle:
                            canvas.drawOval(bounds, drawPaint);
                            break;
                        case TopRound:
                        case BotRound:
                            canvas.drawPath(path, drawPaint);
                            break;
                    }
                }
            }
        }
        // Called after the shape so the text is drawn over it.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bounds == null) {
            bounds = new RectF();
        }
        float strokeHalfWidth = strokeWidth / 2;
        // 填充模式没必要画边框 线条模式没必要仅画背景
        if (borderPaint.getStyle() == Paint.Style.FILL) {
            bounds.set(0, 0, w, h);
        } else {
            bounds.set(strokeHalfWidth, strokeHalfWidth, w - strokeHalfWidth, h - strokeHalfWidth);
        }
        if (path != null) {
            path.reset();
            if (shape == Shape.TopRound) {
                // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so the first four values round only the top corners; BotRound uses the last
                // four.
                path.addRoundRect(bounds, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CCW);
            } else if (shape == Shape.BotRound) {
                path.addRoundRect(bounds, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CCW);
            }
        }
        // 配置渐变色
        if (gradientColors != null) {
            float[] position = new float[gradientColors.length];
            float size = gradientColors.length - 1;
            for (int i = 0; i < position.length; i++) {
                // Colours are spread evenly from 0 to 1, so 3 colours sit at 0, 0.5 and 1.
                position[i] = i / size;
            }
            LinearGradient shader = new LinearGradient(bounds.left, bounds.centerY(),
                    bounds.right, bounds.centerY(), gradientColors,
                    position, Shader.TileMode.CLAMP);
            // The gradient runs left to right across bounds and is set only on borderPaint;
            // fillPaint keeps secondaryColor.
            borderPaint.setShader(shader);
        }
    }

    /**
     * 解析逗号分隔的颜色串，并作为横向渐变设置到borderPaint上
     */
    public void setGradientColor(String gradientStr, boolean postInvalidate) {
        // An empty or single-entry string leaves the previous gradientColors in place and
        // reapplies them. A parse failure clears both the colours and the shader.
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
                    borderPaint.setShader(null);
                    if (postInvalidate) {
                        invalidate();
                    }
                    e.printStackTrace();
                }
            }
        }
        // bounds is never null here, but before the first size change it is empty, so the shader
        // spans zero width until onSizeChanged rebuilds it from gradientColors.
        if (gradientColors != null && bounds != null) {
            float[] position = new float[gradientColors.length];
            float size = gradientColors.length - 1;
            for (int i = 0; i < position.length; i++) {
                position[i] = i / size;
            }
            LinearGradient shader = new LinearGradient(bounds.left, bounds.centerY(),
                    bounds.right, bounds.centerY(), gradientColors,
                    position, Shader.TileMode.CLAMP);
            borderPaint.setShader(shader);
            if (postInvalidate) {
                invalidate();
            }
        }
    }

    /**
     * Switches the border paint to a solid fill. bounds and path are not recomputed until the next
     * size change, so a fill set after stroke mode stays inset by half the stroke, and any
     * gradient shader stays on the paint.
     */
    public void setSvColor(int svColor) {
        borderPaint.setColor(svColor);
        borderPaint.setStyle(Paint.Style.FILL);
        invalidate();
    }
}
