package com.talrera.module.common.adapter;

/**
 * Asked for the next page when the list reaches its end.
 */
public interface OnLoadMoreListener {
    void onLoadMoreRequested();
}
