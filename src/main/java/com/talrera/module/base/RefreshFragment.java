/*
 * Fragment base for pull-to-refresh screens. Once the view exists, it finds a SmartRefreshLayout,
 * either the root view itself or a child with id refresh_view, and registers itself as that
 * layout's refresh listener. When the activity is created, the first refresh starts at once
 * through onRefresh, and beginRefresh is scheduled 200 ms later. endRefresh marks the initial load
 * as done, so a view recreated later skips this automatic refresh.
 */
package com.talrera.module.base;

import com.galdalor.rcl.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Description 刷新基类,Fragment
 */
public abstract class RefreshFragment extends CompatFragment implements OnRefreshListener {

    protected Handler mHandler = new Handler();

    /**
     * Posted with a delay by firstRefresh and removed in onDestroyView, so it cannot run after the
     * views are gone.
     */
    protected Runnable showRefreshDelay = new Runnable() {
        @Override
        public void run() {
            beginRefresh();
        }
    };

    protected boolean viewsExist;
    protected boolean mInit;
    private View errorView;

    protected SmartRefreshLayout mRefresh;


    /**
     * A null view is ignored; a non-null view without the refresh layout throws, so every subclass
     * layout must contain one.
     */
    private void ensureSwipe(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof SmartRefreshLayout) {
            mRefresh = (SmartRefreshLayout) view;
        } else {
            mRefresh = view.findViewById(R.id.refresh_view);
            if(mRefresh == null){
                throw new RuntimeException("content must have a RefreshLayout with id of R.id.refresh_view");
            }
        }

        mRefresh.setOnRefreshListener(this);

    }

    protected void showErrorPage() {
    }

    protected void showContent() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void endRefresh() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
        }
        // Set even when no refresh layout exists, so firstRefresh will not fire again for this
        // fragment instance.
        mInit = true;
    }

    protected void endLoadMore() {
        mRefresh.finishLoadMore();
    }

    protected void setEnableRefresh(boolean isEnable) {
        mRefresh.setEnabled(isEnable);
    }

    protected View getErrorView() {
        return errorView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstRefresh();
    }

    @Override
    public void onDestroyView() {
        viewsExist = false;
        // The pending delayed refresh is cancelled before the base teardown runs.
        mHandler.removeCallbacks(showRefreshDelay);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewsExist = true;
        ensureSwipe(view);
    }

    protected int getContentId() {
        return 0;
    }

    protected void firstRefresh() {
        if (!mInit) {
            mHandler.postDelayed(showRefreshDelay, 200);
            onRefresh(mRefresh);

        }
    }

    protected void beginRefresh() {

    }

    protected abstract void request();


    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            beginRefresh();
            onRefresh(mRefresh);
            errorView.setVisibility(View.GONE);
        }
    };


}
