/*
 * Lets RecyclerView grid items span a varying number of columns. bindGridSpanLookup swaps a
 * GridLayoutManager's span lookup for one that defers each position to a SpanSizeCallback. The
 * callback also receives the previous lookup so it can fall back to it. setFullSpanHolder does the
 * staggered-grid equivalent by marking one holder full width.
 */
package com.zenvidex.app.util;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewHelper {
    public static void bindGridSpanLookup(@NonNull RecyclerView.Adapter adapter,
                                          @NonNull RecyclerView recyclerView,
                                          @NonNull final SpanSizeCallback callback) {
        // Calls the adapter's attach hook directly. The layout manager must already be set on
        // recyclerView, or nothing below takes effect.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Captured before the replacement, so the callback gets the earlier lookup and not the
            // wrapper itself.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }


    public static void setFullSpanHolder(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params support full span; holders under other managers
        // are left unchanged.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Receives the manager, the earlier lookup and the adapter position, and returns how many
     * spans that item occupies.
     */
    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}
