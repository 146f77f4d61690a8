/*
 * Wraps a RecyclerView adapter so header views appear before its items and footer views after
 * them. Positions fall into three ranges: the first getHeaderCount are headers, then the inner
 * items shifted by that count, then footers. Each header or footer has its own view type key, used
 * both to create its holder and to make it span the full row. Header and footer holders wrap the
 * given views and are never bound; every other call goes to the inner adapter with the header
 * offset removed.
 */
package com.zenvidex.app.view.adapter.baselistadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.util.RecyclerViewHelper;
import com.zenvidex.app.util.ViewHolderRecycle;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types count up from this value, so they do not clash with inner view types below
     * it.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    /**
     * Footer views keyed by view type, looked up the same way as mHeaderViews.
     */
    private SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();

    private RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    private int getInnerItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooterPosition(int position) {
        // Example: with 2 headers and 5 inner items, positions 7 and above are footers.
        return position >= (getHeaderCount() + getInnerItemCount());
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void addHeaderView(View view) {
        // The key is the count before insertion plus the base, so the first header gets 100000 and
        // the second 100001.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt(position) finds the right header because keys are added in ascending order, so
            // the n-th key belongs to the n-th header added.
            return mHeaderViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return mFooterViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        } else {
            // Example: with 2 headers, position 4 asks the inner adapter for the type of its item
            // 2.
            return mInnerAdapter.getItemViewType(position - getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // On a grid, headers and footers take the full span count so each fills a row; other
        // positions use the lookup that was set before, or 1 if there was none.
        RecyclerViewHelper.bindGridSpanLookup(mInnerAdapter, recyclerView, new RecyclerViewHelper.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager,
                                    GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                if (mHeaderViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (mFooterViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null)
                    return oldLookup.getSpanSize(position);
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are complete when added, so there is nothing to bind.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            ViewHolderRecycle holder = ViewHolderRecycle.create(parent.getContext(), mHeaderViews.get(viewType));
            // The header is stretched to the parent's width with its content's height; footers
            // keep their own layout params.
            mHeaderViews.get(viewType).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        } else if (mFooterViews.get(viewType) != null) {
            return ViewHolderRecycle.create(parent.getContext(), mFooterViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        // The layout position decides whether this holder is a header or footer, which
        // RecyclerViewHelper then marks as full span when it appears on screen.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            RecyclerViewHelper.setFullSpanHolder(holder);
        }
    }
}
