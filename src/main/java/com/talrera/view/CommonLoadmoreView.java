package com.talrera.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.galdalor.rcl.R;

/**
 * The list footer: a spinner while loading, "tap to retry" on failure, "no more" at the end.
 */
public class CommonLoadmoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.item_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.pb_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
