/*
 * Drives a load-more footer from a layout that holds a progress view and a failure view. It asks a
 * listener for the next page when the footer is attached to a window or when onLoadMore is called,
 * and it shows the failure view after a failed load. The isLoading flag lets only one request run
 * until onLoadFinish reports its result. autoLoadMore decides whether reaching the footer requests
 * data, and a tap on the failure view can switch it back on when retries are allowed. setContent
 * must run before onLoadMore or onLoadFinish, since both use the views it finds.
 */
package com.talrera.module.common.adapter;

import com.galdalor.rcl.R;

import android.view.View;
import android.view.ViewGroup;

/**
 * [通用view上拉加载更多][原理：通过addOnAttachStateChangeListener的回调来激发视图更新，默认自动加载更多，可通过改变autoLoadMore的值来重置加载行为]
 */
public class LoadingView implements View.OnClickListener {

    private OnLoadMoreListener loadMoreListener;
    private View view;
    private View loadingView;
    private View errorView;
    /**
     * Only when true does a tap on the failure view switch auto loading back on.
     */
    private boolean retryable;
    private boolean autoLoadMore = true;
    /**
     * Set when a request is sent and cleared only by onLoadFinish; while it is set, further
     * requests are ignored.
     */
    private boolean isLoading = false;

    public LoadingView() {
    }

    public LoadingView(ViewGroup contentView, OnLoadMoreListener loadMoreListener) {
        setContent(contentView, loadMoreListener);
    }

    /**
     * 调用更多数据回调
     */
    private void requestLoadMore() {
        // Without a listener nothing is requested and isLoading stays false.
        if (loadMoreListener != null && !isLoading) {
            isLoading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return view;
    }

    public OnLoadMoreListener getmListener() {
        return loadMoreListener;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    @Override
    public void onClick(View v) {
        // setContent gives this listener only to the failure view; with retries off the tap still
        // runs onLoadMore, which hides the error and, if autoLoadMore is false, the spinner too.
        if (v.getId() == R.id.load_more_load_fail_view && retryable) {
            autoLoadMore = true;
        }
        onLoadMore();
    }

    public void onLoadFinish(boolean isSuccess) {
        // Success leaves the spinner as it is; the next onLoadMore decides what the footer shows.
        isLoading = false;
        if (!isSuccess) {
            setLoadingVisible(false);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void onLoadMore() {
        errorView.setVisibility(View.GONE);
        if (autoLoadMore) {
            setLoadingVisible(true);
            requestLoadMore();
            return;
        }
        // Auto loading is off, so the footer shows neither the spinner nor the error.
        setLoadingVisible(false);
    }

    /**
     * 设置自动加载更多
     */
    public void setAutoLoadMore(boolean loadMore, boolean retry) {
        autoLoadMore = loadMore;
        retryable = retry;
    }

    public void setContent(ViewGroup contentView, final OnLoadMoreListener loadMoreListener) {
        view = contentView;
        loadingView = contentView.findViewById(R.id.pb_loading);
        errorView = contentView.findViewById(R.id.load_more_load_fail_view);
        errorView.setOnClickListener(this);
        setOnLoadMoreListener(loadMoreListener);
        // Each attach with auto loading on issues a request, so a footer scrolled back into view
        // can fetch the next page once the previous load has finished.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoLoadMore) {
                    errorView.setVisibility(View.GONE);
                    requestLoadMore();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops any running spinner animation while the footer is off screen.
                loadingView.clearAnimation();
            }
        });
    }


    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
