// Stand-in for SmartRefreshLayout 1.x RefreshHeader: a header view told about the pull, the refresh start and its end.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The content is pulled down by offset px; percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns how long (ms) the header keeps showing before it slides away. */
    int onFinish(RefreshLayout layout, boolean success);
}
