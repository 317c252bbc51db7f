/*
 * Extends the adapter library's view holder with two chainable setters, one for a child view's
 * activated state and one for its background resource. It also adds a click listener for the whole
 * item view.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.view.View;

/**
 * Holder of RecyclerAdapter's items: the adapter library's holder, with the few setters it lacks.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public BaseViewHolder setActivated(int viewId, boolean activated) {
        getView(viewId).setActivated(activated);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * Sets the listener on the item's root view, replacing any earlier one; it returns nothing, so
     * it cannot be chained.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
