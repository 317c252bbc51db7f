package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a grid whose cells may span several columns: horizontalSpacing between columns, verticalSpacing between rows,
 * horizontalEdge left and right of the grid, verticalEdge above the first and below the last row.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int horizontalEdge;
    private final int verticalEdge;
    private final GridLayoutManager.SpanSizeLookup lookup;

    public GridDivider(int horizontalSpacing, int verticalSpacing, int horizontalEdge, int verticalEdge,
                       GridLayoutManager.SpanSizeLookup lookup) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
        this.lookup = lookup;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (!(manager instanceof GridLayoutManager) || position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int group = lookup.getSpanGroupIndex(position, spanCount);
        int lastGroup = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        // Each cell takes its share of the column gaps, so cells of equal span keep equal width.
        int total = horizontalEdge * 2 + horizontalSpacing * (spanCount - 1);
        int perSpan = total / spanCount;
        int left = horizontalEdge + spanIndex * (horizontalSpacing - perSpan);
        int right = perSpan * spanSize - left - horizontalSpacing * (spanSize - 1);
        outRect.set(left, group == 0 ? verticalEdge : verticalSpacing / 2,
                right, group == lastGroup ? verticalEdge : verticalSpacing / 2);
    }
}
