/*
 * Base for list adapters in this package that hold a public item list and a layout id and answer
 * item count and item by position. Subclasses create and bind the holders, and the optional click
 * listener is kept here for their use.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<E> extends RecyclerView.Adapter<BaseViewHolder> {
    public List<E> items;
    @LayoutRes
    public int layoutId;
    OnItemClickListener2 clickListener;

    BaseRecyclerAdapter(List<E> items, @LayoutRes int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItem still needs a non-null list and a position in
        // range.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener2 {
        void onItemClick(View itemView, int position);
    }

    interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }
}
