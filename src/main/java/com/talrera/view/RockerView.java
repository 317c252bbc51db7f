/*
 * Drawing and touch handling share the knob position. onSizeChanged centres it, each down or move
 * clamps the finger's offset to the base radius and stores the result, and up or cancel returns it
 * to the centre. A listener gets onStart on the first touch, direction on every down and move, and
 * onFinish on release or cancel.
 */
package com.talrera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick: a base and a knob that follows the finger; it reports the knob's direction (eight sectors) and its
 * strength (distance from the centre over the radius, 0..1), and springs back to the centre on release.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction, float power);

        void onFinish();
    }

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX;
    private float knobY;
    private OnShakeListener listener;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.parseColor("#66FFFFFF"));
        knobPaint.setColor(Color.parseColor("#FF2B6FE0"));
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Half the smaller side, so a 200 by 300 view gets a radius of 100 and the base circle fits
     * inside the view.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        knobX = w / 2f;
        knobY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), basePaint);
        canvas.drawCircle(knobX, knobY, radius() / 3f, knobPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStart();
                // fall through: the knob follows the finger from the first touch
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float distance = (float) Math.hypot(dx, dy);
                float r = radius();
                // Past the rim, the offset is scaled back onto the circle and keeps its direction.
                // With a radius of 100, a touch at (300, 400) from the centre becomes (60, 80)
                // with a strength of 1.
                if (distance > r && distance > 0) {
                    dx = dx * r / distance;
                    dy = dy * r / distance;
                    distance = r;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                invalidate();
                // A zero radius, before layout or for a zero-size view, would make the strength a
                // division by zero, so no direction is reported then.
                if (listener != null && r > 0) {
                    listener.direction(directionOf(dx, dy, distance), distance / r);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = cx;
                knobY = cy;
                invalidate();
                if (listener != null) listener.onFinish();
                return true;
            default:
                // Other actions, such as a second pointer going down, get the default View
                // handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * The sector of the knob's angle; screen y grows downwards.
     */
    static Direction directionOf(float dx, float dy, float distance) {
        if (distance == 0) {
            return Direction.DIRECTION_CENTER;
        }
        // Negating dy flips screen y, so up is 90 degrees; adding 360 and taking the remainder
        // maps the angle into 0 to 360.
        double angle = (Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360;
        Direction[] sectors = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
        // Shifting by 22.5 centres each 45-degree sector on its direction. An angle of 30 gives
        // 52.5 / 45, sector 1, UP_RIGHT; an angle of 350 wraps to 12.5, sector 0, RIGHT.
        return sectors[(int) (((angle + 22.5) % 360) / 45)];
    }
}
