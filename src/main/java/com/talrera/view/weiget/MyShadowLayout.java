/*
 * Raises its children with an elevation of 4 dp converted by screen density, so density 2 gives 8
 * px, which sets the shadow the system draws.
 */
package com.talrera.view.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that lifts its content with a shadow.
 */
public class MyShadowLayout extends FrameLayout {

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(context.getResources().getDisplayMetrics().density * 4);
    }
}
