/*
 * A View subclass with no drawing, measuring or state of its own.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WheelBgView extends View {


    /**
     * Both shorter constructors chain into the three-argument one, passing null attributes and
     * style 0.
     */
    public WheelBgView(Context context) {
        this(context, null);
    }

    public WheelBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
