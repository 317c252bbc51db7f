/*
 * Builds its spinner and status text in code and follows the SmartRefreshLayout callbacks. During
 * a drag the text switches between the pull and release prompts. When the refresh animation
 * starts, the spinner shows. On finish the spinner hides, and the result text stays for the
 * returned delay.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The pull-to-refresh header: says whether to pull or release, and spins while the refresh runs.
 */
public class GifHomeHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final TextView text;

    public GifHomeHeader(Context context) {
        this(context, null);
    }

    public GifHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and scaled by screen density; at density 2.0 the header is at
        // least 120 px tall and the spinner is 40 px square.
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams((int) (20 * density), (int) (20 * density)));
        text = new TextView(context);
        text.setTextColor(Color.parseColor("#FF999999"));
        text.setTextSize(13);
        text.setPadding((int) (8 * density), 0, 0, 0);
        text.setText("下拉刷新");
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Movement while the user is not dragging leaves the text as it is, so the refreshing and
        // result texts are not overwritten.
        if (isDragging) {
            progress.setVisibility(GONE);
            // percent is the pull distance over the header height, so a value of 1 or more means
            // letting go now starts the refresh.
            text.setText(percent >= 1f ? "释放立即刷新" : "下拉刷新");
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        progress.setVisibility(VISIBLE);
        text.setText("正在刷新...");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.setVisibility(GONE);
        text.setText(success ? "刷新完成" : "刷新失败");
        // The layout waits this many milliseconds with the result text shown before it closes the
        // header.
        return 300;
    }
}
