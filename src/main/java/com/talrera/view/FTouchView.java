/*
 * Turns its first child into a lever that tilts toward the finger. Touches set a target angle
 * measured around a point at half the bar image's size, with straight up as 0 and right as 90. A
 * loop started from onFinishInflate runs every 10 ms. Each tick moves the current angle toward the
 * target by at most 2 degrees, applies it as the child's rotation, and reports direction and
 * strength to the shake listener whenever the angle changed. Releasing sets the target back to 0,
 * and onFinish is reported when the lever gets there. Child 0 must be a FrameLayout whose first
 * two children are ImageViews.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galdalor.rcl.R;

/**
 * 抓臂左右摇动遥杆
 */

public class FTouchView extends FrameLayout {

    /**
     * Angle in whole degrees the lever is drawn at, while targetAngle is where touches want it to
     * go.
     */
    int currentAngle = 0;

    boolean released = false;

    int targetAngle;

    /**
     * Set by a tick that changed the angle; the listener is told only on such ticks.
     */
    boolean rotated = false;
    FrameLayout rockerLayout;
    RockerView.OnShakeListener shakeListener;

    public FTouchView(Context context) {
        super(context);
    }

    public FTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // rockerLayout is only looked up on the first touch, so until then the loop just
                // reschedules itself.
                if (rockerLayout != null) {
                    if(getVisibility() == VISIBLE) {
                        System.out.println("target:" + targetAngle + ",cur:" + currentAngle);
                        // Steps of 2 degrees end with a 1 degree step when needed, so going from 0
                        // to 7 passes 2, 4, 6 and 7.
                        if (targetAngle > currentAngle) {
                                if (targetAngle - currentAngle >= 2) {
                                    currentAngle += 2;
                                } else {
                                    currentAngle = currentAngle + 1;
                                }
                                rotated = true;

                        } else if (targetAngle < currentAngle) {

                                if (currentAngle - targetAngle >= 2) {
                                    currentAngle -= 2;
                                } else {
                                    currentAngle = currentAngle - 1;
                                }
                                rotated = true;

                        }
                        rockerLayout.setRotation(currentAngle);

                        float rotation = rockerLayout.getRotation();
                        float power = 0;
                        // A rotation from 0 to below 90 is reported as right with strength
                        // rotation / 90; 45 degrees gives 0.5. A negative rotation is reported as left.
                        if (rotation >= 0 && rotation < 90) {
                            power = rotation / 90;
                        } else if (rotation < 0) {
                            power = -rotation / 90;
                        } else {
                            power = (360 - rotation) / 90;
                        }
                        if (rotated) {
                            shakeListener.direction((rotation >= 0 && rotation < 90 ? RockerView.Direction.DIRECTION_RIGHT : RockerView.Direction.DIRECTION_LEFT), power);
                            // Fires on the tick that brings the lever back to 0 after release. If
                            // the lever is already at 0 when released, no tick rotates and this is
                            // not reached.
                            if (targetAngle == 0 && currentAngle == 0 && released) {
                                shakeListener.onFinish();
                            }
                        }
                        rotated = false;
                    }
                }
                postDelayed(this, 10);
            }
        }, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rockerLayout = (FrameLayout) getChildAt(0);
        ImageView iv_bar = (ImageView) rockerLayout.getChildAt(1);
        ImageView arror_bkg = (ImageView) rockerLayout.getChildAt(0);

        // Angle of the touch around half the bar's measured size, shifted by 90 so up is 0, right
        // 90, left -90 and straight down 180.
        final double angle1 = Math.atan2(event.getY() - iv_bar.getMeasuredHeight() / 2, event.getX() - iv_bar.getMeasuredWidth() / 2);
        double angle = (Math.toDegrees(angle1) + 90);
        boolean inRange = true;
        // Touches below the centre leave the target unchanged, so the lever only follows the upper
        // half.
        if (angle > 90 && angle < 270) inRange = false;
        System.out.println("angle:" + angle + ",angle1:" + angle1);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            released = false;
            arror_bkg.setScaleX(0f);
            arror_bkg.setScaleY(0f);
            arror_bkg.setAlpha(0f);
            arror_bkg.animate().scaleX(1f).scaleY(1f).alpha(1f).alpha(1f).setDuration(200).start();
            arror_bkg.setVisibility(VISIBLE);
            iv_bar.setImageResource(R.drawable.shake_bkg);
            if (inRange) {
                targetAngle = (int) (angle);
            }
            if (shakeListener != null) shakeListener.onStart();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (inRange) {
                targetAngle = (int) (angle);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            released = true;
            arror_bkg.animate().scaleX(0f).scaleY(0f).alpha(0f).alpha(0f).setDuration(200).start();
            targetAngle = 0;
            iv_bar.setImageResource(R.drawable.shake_ring_bkg);

            // The image set just above is cast to an AnimationDrawable and started, so that
            // resource must be a frame animation.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_bar.getDrawable();
            animationDrawable.start();
        }

        return true;
    }

    /**
     * Difference of the two points' directions seen from the fixed point, in radians and not
     * wrapped. For example, (0,1) and (1,0) around the origin give π/2.
     */
    public static double angleBetweenTwoPointsWithFixedPoint(double point1X, double point1Y, double point2X, double point2Y, double fixedX, double fixedY) {
        double angle1 = Math.atan2(point1Y - fixedY, point1X - fixedX);
        double angle2 = Math.atan2(point2Y - fixedY, point2X - fixedX);
        return angle1 - angle2;
    }

    public void setOnShakeListener(RockerView.OnShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }
}
