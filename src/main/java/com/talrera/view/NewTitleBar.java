package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The title bar of the newer screens: TitleBar plus a readable title, a bold centre text and a set action text size and colour.
 */
public class NewTitleBar extends TitleBar {

    public abstract static class TextAction extends TitleBar.TextAction {
        public TextAction(String text) {
            super(text);
        }
    }

    private CharSequence title = "";
    private int actionTextColor;
    /** Action text size in sp; Kotlin callers set it as the property vAR_ACTION_TEXT_SIZE. */
    public int vAR_ACTION_TEXT_SIZE = 15;

    public NewTitleBar(Context context) {
        super(context);
    }

    public NewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setTitle(CharSequence text) {
        title = text;
        super.setTitle(text);
    }

    public void setCenterTextBold(boolean bold) {
        // The centre container is the title bar's second child; the title is its first.
        TextView titleView = (TextView) ((ViewGroup) getChildAt(1)).getChildAt(0);
        titleView.getPaint().setFakeBoldText(bold);
        titleView.invalidate();
    }

    public int getActionTextColor() {
        return actionTextColor;
    }

    @Override
    public void setActionTextColor(int color) {
        actionTextColor = color;
        super.setActionTextColor(color);
    }

    @Override
    public View addAction(Action action, int index) {
        View view = super.addAction(action, index);
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(vAR_ACTION_TEXT_SIZE);
        }
        return view;
    }
}
