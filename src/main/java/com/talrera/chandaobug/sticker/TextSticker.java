/*
 * Custom view that measures and draws one line of text with padding, plus a dashed white frame
 * while StickerModel marks it as in use. Its touch handler feeds a GestureDetector for taps and
 * moves the view by translation on drags. A double tap opens TextStickerEditFragment, whose call
 * to apply writes the text, colour and alpha back, or has the model remove the sticker.
 */
package com.talrera.chandaobug.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A line of text drawn over the shot. Drag to move, tap to select, double tap to edit; while in use
 * it has a dashed frame.
 */
@SuppressLint("ViewConstructor")
public class TextSticker extends View {
    /**
     * Padding in raw pixels, not scaled by density, on each side of the text; the frame is drawn
     * inside it.
     */
    private static final int PAD = 16;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final StickerModel model;
    private final FragmentManager fragmentManager;
    private final GestureDetector gestures;
    private String text;
    private boolean using;
    private float lastX, lastY;

    TextSticker(Context context, FragmentManager fragmentManager, String text, StickerModel model) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.model = model;
        this.text = text;
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.RED);
        // The text size and dash lengths are in dp. At density 3 the text is 60 px, and the dashes
        // are 24 px on and 12 px off.
        textPaint.setTextSize(20 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap window passes, so a double
                // tap does not also reach this method.
                model.select(TextSticker.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                model.select(TextSticker.this);
                edit();
                return true;
            }
        });
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public int getTextAlpha() {
        return textPaint.getAlpha();
    }

    /** From the editor: empty text removes the sticker. */
    void apply(String text, int color, int alpha) {
        // The editor passes trimmed text, so blank input also removes the sticker.
        if (text.isEmpty()) {
            model.remove(this);
            return;
        }
        this.text = text;
        textPaint.setColor(color);
        // setColor also sets the alpha from the colour, so the alpha has to be set after it.
        textPaint.setAlpha(alpha);
        // The new text can change the width that onMeasure derives, so a layout pass is needed,
        // not just a redraw.
        requestLayout();
        invalidate();
    }

    private void edit() {
        // A detached sticker from getCurrTextSticker has no FragmentManager, so a double tap on it
        // opens nothing.
        if (fragmentManager != null) TextStickerEditFragment.show(fragmentManager, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width is the text's ink bounds plus PAD on each side,
        // e.g. 100 + 32 = 132. Height is the font's ascent-to-descent span plus 2 × PAD. The
        // bounds are kept for onDraw.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        setMeasuredDimension(bounds.width() + 2 * PAD, (int) (fm.descent - fm.ascent) + 2 * PAD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting bounds.left puts the first glyph's ink at PAD. Since ascent is negative, the
        // baseline at PAD - ascent puts the top of the font box at PAD.
        canvas.drawText(text, PAD - bounds.left, PAD - fm.ascent, textPaint);
        if (using) canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. A drag moves the view by the raw screen delta
        // since the last event, so it follows the finger even as the view moves. Returning true
        // keeps the whole gesture in this view.
        gestures.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        return true;
    }
}
