/*
 * Wires WebViewActivity's view fields to views found by id under a root view, and routes taps on
 * the right-hand title text and on the share icon to the activity's onViewClicked. The constructor
 * does every lookup at once. unbind reverses it by nulling the activity's fields and detaching
 * both click listeners, and it may run only once per binding.
 */
package com.talrera.module.common;

import com.galdalor.rcl.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    private WebViewActivity activity;
    /**
     * Kept only so unbind can remove the click listener attached to the tv_right view; shareView
     * serves the same purpose for iv_share.
     */
    private View rightView;
    private View shareView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity activity) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }


    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity activity, View source) {
        this.activity = activity;
        // Each required lookup fails with an exception naming the field when the id is absent from
        // the layout.
        activity.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        rightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        activity.tvRight = Utils.castView(rightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Debounced, so a quick burst of taps is collapsed; tv_right and iv_share both forward to
        // the same onViewClicked, which receives the tapped view.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        shareView = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        activity.ivShare = Utils.castView(shareView, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        activity.gifLoading = Utils.findRequiredView(source, R.id.gifLoading, "field 'gifLoading'");
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.activity;
        // A second unbind throws instead of touching already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mWebView = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivShare = null;
        target.gifLoading = null;
        target.toolbar = null;

        rightView.setOnClickListener(null);
        rightView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
