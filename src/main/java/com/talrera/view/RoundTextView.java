/*
 * Wraps the background colour set in the layout into a GradientDrawable with rounded corners,
 * while any other drawable given in the layout is left as it is.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text on a rounded solid background; the background colour from the layout stays, with round corners.
 */
public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable given = getBackground();
        if (given instanceof ColorDrawable) {
            background.setColor(((ColorDrawable) given).getColor());
        }
        // The radius is 20 dp converted to pixels by screen density, so density 3 gives a 60 px
        // radius.
        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 20);
        // A drawable that is neither absent nor a plain colour, such as an image, keeps its place,
        // and the rounded drawable is not set.
        if (given == null || given instanceof ColorDrawable) {
            setBackground(background);
        }
    }

    public void setBackgroungColor(int color) {
        background.setColor(color);
        setBackground(background);
    }
}
