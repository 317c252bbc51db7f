/*
 * Connects the fragment's annotated fields and click handler to views found by id in the given
 * root view, and disconnects them again in unbind. The constructor fills the list and
 * refresh-layout fields and sends clicks on the back view to onClick through a debounced listener.
 */
package com.talrera.module.coupon.fragment;

import com.galdalor.rcl.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.CusRefreshLayout;

public class CouponFragment_ViewBinding implements Unbinder {
    private CouponFragment target;

    private View clickView;

    @UiThread
    public CouponFragment_ViewBinding(final CouponFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.tap, "field 'mRv'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);

        clickView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.swipe = null;

        // Removing the listener drops its reference to the fragment before the view reference is
        // cleared.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
