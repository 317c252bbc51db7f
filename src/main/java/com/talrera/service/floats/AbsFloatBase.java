package com.talrera.service.floats;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Base of an overlay window view. Subclasses set the mode i, gravity h and start position k/l,
 * inflate their layout with b(layoutId), and get show/hide/remove. Failures of the window
 * manager (e.g. no overlay permission) go to c(Exception).
 */
public abstract class AbsFloatBase {

    /** Modes of i: full screen or wrap content, touchable or letting touches through. */
    public static final int FULL_SCREEN_TOUCH_ABLE = 1;
    public static final int FULL_SCREEN_TOUCH_DISABLE = 2;
    public static final int NOT_FULL_SCREEN_TOUCH_ABLE = 3;
    public static final int NOT_FULL_SCREEN_TOUCH_DISABLE = 4;

    protected WindowManager.LayoutParams a;
    protected View b;
    protected Context c;
    protected WindowManager d;
    protected int h = Gravity.START | Gravity.TOP;
    protected int i = NOT_FULL_SCREEN_TOUCH_ABLE;
    protected int k;
    protected int l;
    private boolean added;
    private boolean built;

    public AbsFloatBase(Context context) {
        c = context;
        d = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        a = new WindowManager.LayoutParams();
    }

    /** Inflates the float layout; its root becomes the view put in the window. */
    protected View b(int layoutId) {
        b = LayoutInflater.from(c).inflate(layoutId, null);
        return b;
    }

    protected abstract void c(Exception e);

    private WindowManager.LayoutParams params() {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        p.format = PixelFormat.RGBA_8888;
        p.gravity = h;
        p.x = k;
        p.y = l;
        boolean full = i == FULL_SCREEN_TOUCH_ABLE || i == FULL_SCREEN_TOUCH_DISABLE;
        p.width = full ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (i == FULL_SCREEN_TOUCH_DISABLE || i == NOT_FULL_SCREEN_TOUCH_DISABLE) {
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        return p;
    }

    /** Adds the view to the window the first time, afterwards only makes it visible again. */
    public void show() {
        if (b == null) return;
        try {
            if (!added) {
                if (!built) {
                    a = params();
                    built = true;
                }
                d.addView(b, a);
                added = true;
            }
            b.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            c(e);
        }
    }

    /** Hides the view and keeps it in the window. */
    public void hide() {
        if (b != null) b.setVisibility(View.GONE);
    }

    public void remove() {
        if (b == null || !added) return;
        try {
            d.removeView(b);
        } catch (Exception e) {
            c(e);
        }
        added = false;
    }
}
