/*
 * A title bar ViewGroup that builds four children in code: a left text view, a center container,
 * an action container and a divider. The left view shows an icon and by default finishes the
 * hosting Activity. The center container holds the title and subtitle, or a custom view instead of
 * the title; the action container holds views built from Action objects, and the divider is 1
 * pixel high. onMeasure gives the center the full width minus twice the wider side, so the title
 * stays centered. onLayout places every child below statusBarOffset. Each action view carries its
 * Action as a tag, and the bar is the click listener that forwards clicks to performAction.
 */
package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedList;

public class TitleBar extends ViewGroup implements View.OnClickListener {

    /**
     * A typed LinkedList with no members of its own; addActions reads it by index.
     */
    public static class ActionList extends LinkedList<Action> {

    }

    /**
     * An action view is built from getText when the text is non-empty, and from getDrawable
     * otherwise.
     */
    public interface Action {

        int getDrawable();

        String getText();

        void performAction(View view);

    }

    /**
     * Returns null text, so createActionView always builds an ImageView for it.
     */
    public abstract static class ImageAction implements Action {

        private int drawableRes;

        public ImageAction(int drawable) {
            drawableRes = drawable;
        }

        @Override
        public int getDrawable() {
            return drawableRes;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * If the text is empty, createActionView falls back to an ImageView with resource 0.
     */
    public abstract static class TextAction implements Action {

        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    /**
     * Horizontal padding, 5 dp, on each action view; the left view's left padding adds it too.
     */
    private int actionPadding;

    private LinearLayout actionContainer;
    private int actionTextColor;
    private LinearLayout centerContainer;

    /**
     * At most one custom view is held in the center; each setCustomTitle call removes the previous
     * one.
     */
    private View customTitleView;
    private boolean immersive;

    private TextView leftView;
    private TextView titleView;

    private TextView subTitleView;
    /**
     * Width saved by the last onMeasure; onLayout uses it to right-align the actions.
     */
    private int width;

    /**
     * Added to the measured height and to every child's top, so content sits below the status bar.
     */
    private int statusBarOffset;
    private int innerPadding;

    /**
     * Content height used when the parent's height spec is not EXACTLY.
     */
    private int defaultHeight;

    private View dividerView;

    /**
     * Looks up a framework dimension by name. getIdentifier returns 0 when the name is unknown,
     * and this method then returns 0.
     */
    private static int getSystemDimen(final Resources res, final String name) {
        final int id = res.getIdentifier(name, "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        } else
            return 0;
    }

    private View createActionView(Action action) {
        View actionView;
        if (TextUtils.isEmpty(action.getText())) {
            ImageView _actionView = new ImageView(getContext());
            _actionView.setImageResource(action.getDrawable());
            actionView = _actionView;
        } else {
            TextView _actionView = new TextView(getContext());
            _actionView.setGravity(Gravity.CENTER);
            _actionView.setText(action.getText());
            _actionView.setTextSize(15);
            // A color of 0 means unset and keeps the default text color.
            if (actionTextColor != 0)
                _actionView.setTextColor(actionTextColor);
            actionView = _actionView;
        }
        actionView.setPadding(actionPadding, 0, actionPadding, 0);
        // The tag links the view back to its action for onClick, getViewByAction and removeAction.
        actionView.setTag(action);
        actionView.setOnClickListener(this);
        return actionView;
    }

    private void initDefaults() {
        setBackgroundColor(ContextCompat.getColor(getContext(), 2131099886));
        // The default left click finishes the hosting Activity; see onLeftClick.
        setLeftClickListener(v -> onLeftClick(v));
        setLeftImageResource(2131231107);
    }

    private void initLayout(Context context) {
        if (immersive) {
            statusBarOffset = getStatusBarHeight();
        }
        actionPadding = dip2px(5);
        innerPadding = dip2px(8);
        defaultHeight = getResources().getDimensionPixelSize(2131165927);

        setFitsSystemWindows(true);
        // Makes every bar immersive during construction, so statusBarOffset is the status bar
        // height unless setImmersive(false) is called later.
        setImmersive(true);

        initViews(context);
    }

    public static int dip2px(final int dip) {

        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density and rounds to the nearest pixel. For example, density
        // 2.75 turns 5 dp into 13.75 + 0.5, which truncates to 14.
        return (int) ((dip * scale) + 0.5f);

    }

    private void initViews(Context context) {
        leftView = new TextView(context);
        centerContainer = new LinearLayout(context);
        actionContainer = new LinearLayout(context);

        dividerView = new View(context);

        // Used only for the left view: its own width, full height.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        leftView.setTextSize(15);
        leftView.setSingleLine(true);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(innerPadding + actionPadding, 0, innerPadding, 0);


        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#000000"));
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#000000"));

        centerContainer.addView(titleView);
        centerContainer.addView(subTitleView);
        centerContainer.setGravity(Gravity.CENTER);

        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TruncateAt.END);
        // Titles wider than 12 ems are cut and end with an ellipsis.
        titleView.setMaxEms(12);

        subTitleView.setTextSize(12);
        subTitleView.setSingleLine(true);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setEllipsize(TruncateAt.END);

        actionContainer.setPadding(innerPadding, 0, innerPadding, 0);

        addView(leftView, lp);
        addView(centerContainer);
        // The action container's height is the same dimension as defaultHeight, whatever height
        // the bar is measured at.
        addView(actionContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(2131165927)));
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));


        // Runs last because it configures leftView, which must already exist.
        initDefaults();
    }

    private void onLeftClick(View v) {
        // Works only when the context is an Activity; otherwise the ClassCastException is caught
        // and its stack trace printed.
        try {
            ((Activity) getContext()).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeight() {
        return TitleBar.getSystemDimen(Resources.getSystem(), "status_bar_height");
    }

    /**
     * Shows the subtitle. VERTICAL stacks it under the title; HORIZONTAL puts it beside the title.
     */
    private void setTwoLineTitle(CharSequence title, CharSequence subTitle, int orientation) {
        centerContainer.setOrientation(orientation);
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(View.VISIBLE);
    }

    public TitleBar(Context context) {
        super(context);
        initLayout(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public View addAction(Action action) {
        return addAction(action, actionContainer.getChildCount());
    }

    public View addAction(Action action, int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        View v = createActionView(action);
        actionContainer.addView(v, index, lp);
        return v;
    }

    public void addActions(ActionList actionList) {
        int size = actionList.size();
        for (int i = 0; i < size; i++)
            addAction(actionList.get(i));
    }

    public int getActionCount() {
        return actionContainer.getChildCount();
    }

    public View getViewByAction(Action action) {
        // findViewWithTag compares tags with equals and returns the first match in the whole bar.
        return findViewWithTag(action);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only views tagged with an Action forward clicks; the left view and the center use their
        // own listeners.
        if (tag instanceof Action)
            ((Action) tag).performAction(v);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = getMeasuredHeight();
        leftView.layout(0, statusBarOffset, leftView.getMeasuredWidth(), h);
        // Right-aligned using the width cached in onMeasure, and as tall as its measured height.
        actionContainer.layout(width - actionContainer.getMeasuredWidth(), statusBarOffset, width, actionContainer.getMeasuredHeight() + statusBarOffset);
        // The center gets equal margins the size of the wider side. For example, width 1080, a 150
        // px left view and 300 px of actions place the center at 300–780.
        if (leftView.getMeasuredWidth() > actionContainer.getMeasuredWidth()) {
            centerContainer.layout(leftView.getMeasuredWidth(), statusBarOffset, width - leftView.getMeasuredWidth(), h);
        } else {
            centerContainer.layout(actionContainer.getMeasuredWidth(), statusBarOffset, width - actionContainer.getMeasuredWidth(), h);
        }
        // The divider sits on the bottom edge at its measured height.
        dividerView.layout(0, getMeasuredHeight() - dividerView.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        int merge;
        int spec = heightMeasureSpec;

        // For example, defaultHeight 144 and a 63 px status bar give a measured height of 207,
        // while the children are measured at 144.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            merge = defaultHeight + statusBarOffset;
            spec = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);
        } else {
            // An exact height also has the status bar offset added, so the bar is that much taller
            // than requested.
            merge = MeasureSpec.getSize(heightMeasureSpec) + statusBarOffset;
        }

        width = MeasureSpec.getSize(widthMeasureSpec);
        measureChild(leftView, widthMeasureSpec, spec);
        measureChild(actionContainer, widthMeasureSpec, spec);
        if (leftView.getMeasuredWidth() > actionContainer.getMeasuredWidth()) {
            // Same width rule as in onLayout: the full width minus twice the wider side.
            centerContainer.measure(MeasureSpec.makeMeasureSpec(width - leftView.getMeasuredWidth() * 2, MeasureSpec.EXACTLY), spec);
        } else {
            centerContainer.measure(MeasureSpec.makeMeasureSpec(width - actionContainer.getMeasuredWidth() * 2, MeasureSpec.EXACTLY), spec);
        }
        measureChild(dividerView, widthMeasureSpec, spec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), merge);
    }

    public void removeAction(Action action) {
        int size = actionContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View v = actionContainer.getChildAt(i);
            if (v != null) {
                Object tag = v.getTag();
                // Matches by equals, so only views tagged with an equal Action are removed.
                if (tag instanceof Action && tag.equals(action)) {
                    actionContainer.removeView(v);
                }
            }
        }
    }

    public void removeActionAt(int index) {
        actionContainer.removeViewAt(index);
    }

    public void removeAllActions() {
        actionContainer.removeAllViews();
    }


    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    public void setBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBackgroundColor(Color.parseColor(color));
    }

    public void setCenterClickListener(View.OnClickListener onClickListener) {
        centerContainer.setOnClickListener(onClickListener);
    }

    public void setCustomTitle(View view) {
        // Null brings back the title view and removes any custom view. A non-null view replaces
        // the previous custom view and hides the title; the subtitle is left as it was.
        if (view == null) {
            titleView.setVisibility(View.VISIBLE);
            if (customTitleView != null) {
                centerContainer.removeView(customTitleView);
            }
        } else {
            if (customTitleView != null)
                centerContainer.removeView(customTitleView);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            customTitleView = view;
            centerContainer.addView(view, lp);
            titleView.setVisibility(View.GONE);
        }
    }

    public void setDivider(Drawable drawable) {
        dividerView.setBackgroundDrawable(drawable);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        dividerView.getLayoutParams().height = height;
    }

    public void setHeight(int height) {
        defaultHeight = height;
        // defaultHeight takes effect in the next onMeasure whose height spec is not EXACTLY.
        setMeasuredDimension(getMeasuredWidth(), defaultHeight);
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        if (immersive) {
            statusBarOffset = getStatusBarHeight();
        } else {
            statusBarOffset = 0;
        }
    }

    public void setLeftClickListener(View.OnClickListener onClickListener) {
        leftView.setOnClickListener(onClickListener);
    }

    public void setLeftImageResource(int resId) {
        // Draws the icon to the left of the text; 0 removes it.
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setLeftText(int resId) {
        leftView.setText(resId);
    }

    public void setLeftTextColor(int color) {
        leftView.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        leftView.setTextSize(size);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnTitleClickListener(android.view.View.OnClickListener onClickListener) {
        titleView.setOnClickListener(onClickListener);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setSubTitleSize(float size) {
        subTitleView.setTextSize(size);
    }

    public void setTitle(int text) {
        setTitle(getResources().getString(text));
    }

    public void setTitle(CharSequence text) {
        // A newline after the first character gives a stacked title, so "A\nB" shows "A" over "B".
        // A tab gives side-by-side parts, so "A\tB" shows "A" and "  B". A separator at index 0,
        // or none at all, gives a single line.
        int idx = text.toString().indexOf("\n");
        if (idx > 0) {
            setTwoLineTitle(text.subSequence(0, idx), text.subSequence(idx + 1, text.length()), LinearLayout.VERTICAL);
        } else {
            idx = text.toString().indexOf("\t");
            if (idx > 0) {
                setTwoLineTitle(text.subSequence(0, idx), "  " + text.subSequence(idx + 1, text.length()), LinearLayout.HORIZONTAL);
            } else {
                titleView.setText(text);
                subTitleView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleBackground(int resId) {
        titleView.setBackgroundResource(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

}
