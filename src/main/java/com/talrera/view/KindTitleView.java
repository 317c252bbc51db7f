package com.talrera.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdalor.rcl.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title inflated from a layout whose TextView has the id title; the selected tab takes its
 * own size, colour and (optionally) bold face.
 */
public class KindTitleView extends FrameLayout implements IPagerTitleView {

    private final TextView textView;
    private boolean useBold;
    private float normalSize;
    private float selectedSize;
    private int normalColor;
    private int selectedColor;

    /** index (the tab's place in the row) is not kept: the navigator passes it to onSelected/onDeselected. */
    public KindTitleView(Context context, int layoutRes, int index) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        textView = findViewById(R.id.title);
        normalSize = selectedSize = textView.getTextSize();
        normalColor = selectedColor = textView.getCurrentTextColor();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setUseBold(boolean useBold) {
        this.useBold = useBold;
    }

    /** Text size in px while not selected. */
    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
        onDeselected(0, 0);
    }

    /** Text size in px while selected. */
    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        onDeselected(0, 0);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);
        textView.setTextColor(selectedColor);
        textView.setTypeface(useBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        textView.setTextColor(normalColor);
        textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
