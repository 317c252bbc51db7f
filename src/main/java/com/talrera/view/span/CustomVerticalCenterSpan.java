/*
 * Replaces a run of text with the same characters, drawn at a fixed pixel size and a parsed
 * colour, and centres them vertically on the line around them.
 */
package com.talrera.view.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at its own size and colour, centred on the line around it.
 */
public class CustomVerticalCenterSpan extends ReplacementSpan {

    private final int fontSizePx;
    private final String color;

    public CustomVerticalCenterSpan(int fontSizePx, String color) {
        this.fontSizePx = fontSizePx;
        this.color = color;
    }

    private TextPaint paintFor(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(fontSizePx);
        // Color.parseColor runs on every measure and draw, and it throws IllegalArgumentException
        // for a string it cannot parse.
        textPaint.setColor(Color.parseColor(color));
        return textPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the width is set: fm is left untouched, so the line height still comes from the
        // text around the span.
        return (int) paintFor(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = paintFor(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        Paint.FontMetricsInt lineFm = paint.getFontMetricsInt();
        float lineCentre = y + (lineFm.descent + lineFm.ascent) / 2f;
        // Ascent is negative, so a line ascent of -40 and descent of 10 put the centre at y-15,
        // and a span ascent of -20 and descent of 5 then put the baseline at y-7.5.
        float baseline = lineCentre - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, textPaint);
    }
}
