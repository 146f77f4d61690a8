/*
 * Forwards taps on the whole item view to an OnItemClickListener2 with the holder's current
 * adapter position. That forwarding can be switched off for each holder.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private BaseRecyclerAdapter.OnItemClickListener2 clickListener;
    private BaseRecyclerAdapter.OnItemLongClickListener longClickListener;
    /**
     * When false, taps are ignored and the listener is kept, so forwarding can be turned back on.
     */
    private boolean clickEnabled = true;

    public BaseViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener2 listener) {
        super(itemView);
        this.clickListener = listener;
        itemView.setOnClickListener(this);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it follows moves. It can be
        // RecyclerView.NO_POSITION while the item is being removed or the data is changing, and
        // the listener receives that value as it is.
        if (clickListener != null && clickEnabled) clickListener.onItemClick(view, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(view, getAdapterPosition());
            return true;
        }
        return false;
    }
}
