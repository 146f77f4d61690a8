/*
 * Spaces grid cells for a RecyclerView. For each item it reads the item's column, the number of
 * columns it spans and whether it sits in the first row from whichever grid layout manager the
 * list uses. It then shares the column gap out so that neighbouring offsets add up to
 * horizontalSpace and every cell loses the same width.
 */
package com.zenvidex.app.view.component.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps between the cells of a grid (GridLayoutManager or StaggeredGridLayoutManager), in pixels:
 * horizontalSpace between columns and verticalSpace between rows, none at the outer edges. Each
 * cell keeps the same width, as the column gap is shared out over the columns.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public GridDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Items that have no adapter position yet, or no longer have one, keep the offsets they
        // were given.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // These defaults apply to any other layout manager: one column, so left and right stay 0
        // and every item but the first gets the top gap.
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        boolean firstRow = position == 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Staggered cells count as one span each, and the first spanCount positions are taken
            // as the top row.
            firstRow = position < spanCount;
        }
        // With 3 columns and horizontalSpace 30, columns 0, 1 and 2 get left 0, 10, 20 and right
        // 20, 10, 0. Each cell gives up 20 pixels and each gap is 20+10 = 30. Integer division can
        // shift these by a pixel.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + spanSize) * horizontalSpace / spanCount;
        outRect.top = firstRow ? 0 : verticalSpace;
    }
}
