/*
 * Sets item offsets so that gaps appear only between items, not at the outer edges. In a grid,
 * each row's horizontal gaps are split across the cells, and the vertical gap goes above every row
 * after the first. In a linear list, every item after the first is offset along the scrolling
 * axis. Other layout managers get no offsets.
 */
package com.talrera.module.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between items only: horizontalSpace between neighbouring columns, verticalSpace between rows.
 */
class CommonItemDecoration(private val horizontalSpace: Int, private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = manager.spanCount
                val column = position % spanCount
                // Example with spanCount 3 and horizontalSpace 30: the columns get left/right of
                // 0/20, 10/10 and 20/0. Each cell gives up 20 px and every gap between columns is
                // 30 px. This assumes every item spans one column.
                outRect.left = column * horizontalSpace / spanCount
                outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
                outRect.top = if (position < spanCount) 0 else verticalSpace
            }
            is LinearLayoutManager -> {
                if (manager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.left = if (position == 0) 0 else horizontalSpace
                } else {
                    outRect.top = if (position == 0) 0 else verticalSpace
                }
            }
        }
    }
}
