/*
 * Draws a horizontal ruler with evenly spaced ticks, labels for the minimum, zero and maximum, and
 * a draggable thumb bitmap with the selected integer value shown above it. onMeasure sets width,
 * height and unitScale (pixels per value unit). setCurrentValue turns a value into the thumb's x
 * in currentPixel, onTouchEvent turns a drag back into a value, and onDraw reads both fields. Each
 * drag step is reported through OnRuleListenerValue.onChangeValue, and the last value through
 * onUpValue when the gesture ends. A value set before measuring is placed again by onMeasure once
 * unitScale is known.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrera.module.app.App;
import com.talrera.util.LogUtil;
import com.galdalor.rcl.R;

public class RuleView extends View {

    /**
     * currentValue is the signed number shown; currentPixel is the horizontal centre of the thumb
     * in view coordinates.
     */
    private int currentValue = 0;
    private int currentPixel = 0;
    private int maxValue = 100;
    private int minValue = -100;

    /**
     * Number of tick intervals between the two end caps; 10 gives 9 inner ticks.
     */
    private int scaleCount = 10;
    private Paint linePaint;
    private Paint textPaint;
    private Paint currentPaint;
    private Bitmap thumbBitmap;
    /**
     * Insets both ends of the ruler, and also sets how far above the centre line the thumb's top
     * sits.
     */
    private float padding;
    /**
     * Distance of the end labels below the centre line and of the current value above it.
     */
    private float textOffset;
    /**
     * Half the height of the long ticks; the baseline is drawn this far below the centre line.
     */
    private float tickLength;

    int width;
    int height;
    /**
     * Pixels per value unit, computed in onMeasure from the drawable width and the total range.
     */
    float unitScale;
    /**
     * Previous touch x, so each move shifts the thumb only by the finger's delta.
     */
    private float lastTouchX;

    /**
     * Maps the value to x relative to the centre. With width 424 and padding 12, unitScale =
     * 400/200 = 2, so -50 gives 212-100 = 112 and 50 gives 100+2+212 = 314. The result is clamped
     * into [padding, width-padding], so an out-of-range value pins the thumb at an end while
     * currentValue keeps the given number.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        if (currentValue < 0) {
            currentPixel = (int) ((width / 2) - Math.abs(currentValue) * unitScale);
        } else {
            currentPixel = (int) ((currentValue) * unitScale + 2 + (width / 2));
        }
        if (currentPixel > (width - padding)) {
            currentPixel = (int) (width - padding);
        } else if (currentPixel < padding) {
            currentPixel = (int) padding;
        }
        LogUtil.i(String.format("Rule-> 更新位置 currentValue=%d, currentValuePixel=%d, measuredWidth=%d, unitScale=%f", currentValue, currentPixel, width, unitScale), true);
        invalidate();
    }

    /**
     * May be null; both callbacks are then skipped.
     */
    private OnRuleListenerValue listener;

    public void setOnRuleListenerValue(OnRuleListenerValue listener) {
        this.listener = listener;
    }

    /**
     * onChangeValue fires on every drag step; onUpValue fires once when the finger lifts or the
     * gesture is cancelled.
     */
    public interface OnRuleListenerValue {
        void onChangeValue(int currentValue);

        void onUpValue(int currentValue);
    }

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this, so the paints, bitmap and attributes exist before the
        // first measure or draw.
        initAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 初始Y坐标参考值
        float startY;
        float stopY;
        float startX = padding;
        float stopX;
        // Spacing between ticks: with width 424, padding 12 and scaleCount 10 it is 400/10 = 40
        // px.
        float unitPixel = (width - padding * 2) / scaleCount;
        // Baseline sits tickLength below the centre, so the ticks rise from it.
        canvas.drawLines(new float[]{
                padding, height / 2 + tickLength,
                width - padding, height / 2 + tickLength}, linePaint);
        // The left end cap spans the full 2*tickLength, as does the right one drawn after the
        // loop.
        canvas.drawLines(new float[]{
                padding, height / 2 - tickLength,
                padding, height / 2 + tickLength}, linePaint);
        // 根据参数数量绘制刻度
        for (int i = 1; i <= scaleCount - 1; i++) {
            // 初始化高度
            startX = padding + (i * unitPixel);
            stopX = padding + (i * unitPixel);
            startY = height / 2 - App.dip2px(3);
            // Inner ticks are short, from 3 dip above the centre down to the baseline. The middle
            // tick is long only when scaleCount is even: for 10, (10-1)%2 == 1 and i == 5 is the
            // middle. For an odd count such as 9 no tick falls at the middle, so all stay short.
            stopY = height / 2 + tickLength;
            // 这里判断绘制0点刻度
            if (((scaleCount - 1) % 2 == 1) && ((scaleCount / 2) == i)) {
                // 绘制长刻度
                startY = height / 2 - tickLength;
                stopY = height / 2 + tickLength;
            }
            canvas.drawLines(new float[]{
                    startX, startY, stopX, stopY}, linePaint);
        }
        canvas.drawLines(new float[]{
                width - padding, height / 2 - tickLength,
                width - padding, height / 2 + tickLength}, linePaint);
        //初始化信息，均默认居中对齐绘制
        canvas.drawText(String.valueOf(minValue), padding, height / 2 + textOffset, textPaint);
        // textPaint is centre-aligned, so each label is centred on its x: min on the left end, 0
        // at width/2, max on the right end.
        canvas.drawText("0", width / 2f, height / 2 + textOffset, textPaint);
        canvas.drawText(String.valueOf(maxValue), (width - padding), height / 2 + textOffset, textPaint);

        // The current value follows the thumb, drawn above the centre line in the highlight paint.
        canvas.drawText(String.valueOf(currentValue), currentPixel, height / 2 - textOffset, currentPaint);
        // The left edge is shifted by half the bitmap width so the image is centred on
        // currentPixel.
        canvas.drawBitmap(thumbBitmap, currentPixel - thumbBitmap.getWidth() / 2, height / 2 - padding, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //控件的最终尺寸
        int finalWidth = 400;
        int finalHeight = 400;
        // Only EXACTLY sizes are taken; AT_MOST and UNSPECIFIED both fall back to 400 x 400 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        }
        setMeasuredDimension(finalWidth, finalHeight);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Every measure pass recentres the thumb, then places it again from a non-zero
        // currentValue once unitScale is known.
        currentPixel = width / 2;
        // Range is |max|+|min|; with the defaults 100 and -100 it is 200.
        unitScale = (float) (width - padding * 2) / (Math.abs(maxValue) + Math.abs(minValue));
        if (currentValue != 0) {
            setCurrentValue(currentValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event claims the gesture, so MOVE and UP events keep arriving
        // after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only records x; the thumb does not jump to the touch point, it moves by
                // relative drags.
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                currentPixel = (int) (currentPixel + (nowX - lastTouchX));
                // Raw offset from the left end in units, 0 up to the range when the thumb is
                // inside the bounds.
                currentValue = (int) ((currentPixel - padding) / unitScale);
                // Past the left edge, the raw offset becomes 0 (later minValue); past the right
                // edge, it becomes the full range (later range - maxValue, which is 100 with the
                // defaults).
                if (currentPixel < padding) {
                    currentPixel = (int) padding;
                    currentValue = 0;
                } else if (currentPixel >= (width - (padding - 1))) {
                    currentPixel = (int) (width - (padding - 1));
                    currentValue = (Math.abs(maxValue) + Math.abs(minValue));
                }
                lastTouchX = nowX;
                // Shifts the raw offset to a signed value. With the defaults, raw 150 ≥ 100 gives
                // 50, raw 50 gives 50 + (-100) = -50, and raw 100 gives 0.
                if (currentValue >= (Math.abs(maxValue) + Math.abs(minValue)) / 2) {
                    currentValue = currentValue - maxValue;
                } else if (currentValue <= (Math.abs(maxValue) + Math.abs(minValue)) / 2) {
                    currentValue = currentValue + minValue;
                } else {
                    currentValue = 0;
                }
                if (listener != null) {
                    listener.onChangeValue(currentValue);
                }
                invalidate();
                break;
            // UP and CANCEL both hand over the last value from the drag without recomputing it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onUpValue(currentValue);
                }
                break;
        }
        return true;
    }

    /**
     * Paints are built first, then the styled attributes are read by position in
     * R.styleable.RuleView; each default applies when attrs is null or the attribute is absent.
     * The TypedArray must not be used after recycle.
     */
    private void initAttributes(AttributeSet attrs) {
        // Decoded once here from a drawable resource; onDraw uses its width to centre it on the
        // thumb position.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), 2131231081);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#BABABA"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(App.dip2px(1.3f));
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), "fonts/gilroy_bold_4.otf"));
        textPaint.setColor(Color.parseColor("#BABABA"));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(App.dip2px(10));
        currentPaint = new Paint();
        currentPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), "fonts/gilroy_bold_4.otf"));
        currentPaint.setColor(Color.parseColor("#15DAFF"));
        currentPaint.setAntiAlias(true);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(App.dip2px(10));
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RuleView);
        padding = array.getDimension(0, App.dip2px(12));
        textOffset = array.getDimension(6, App.dip2px(15));
        tickLength = array.getDimension(4, App.dip2px(6));
        array.getDimension(5, App.dip2px(3));
        maxValue = array.getInteger(1, 100);
        minValue = array.getInteger(2, -100);
        scaleCount = array.getInteger(3, 10);
        array.recycle();
    }

}
