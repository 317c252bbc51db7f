package com.talrera.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An amount of money: the digits large, the currency sign and unit smaller.
 */
public class RMBTextView extends AppCompatTextView {

    public RMBTextView(Context context) {
        super(context);
    }

    public RMBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text with every character that is not a digit or a decimal point at 60 % of the size.
     */
    public void setCustomizeText(String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        for (int i = 0; i < span.length(); i++) {
            char c = span.charAt(i);
            if (!Character.isDigit(c) && c != '.') {
                span.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
    }

    /**
     * Shows a bare number, its decimals at 60 % of the size.
     */
    public void setCustomizeText2(String number) {
        SpannableString span = new SpannableString(number == null ? "" : number);
        int dot = span.toString().indexOf('.');
        if (dot >= 0) {
            span.setSpan(new RelativeSizeSpan(0.6f), dot, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
