/*
 * Lists plain strings as text rows on top of BaseRecyclerAdapter, which receives the items and the
 * item_category_type layout id. The holder passes the adapter's clickListener on to
 * BaseViewHolder.
 */
package com.zenvidex.app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zenvidex.app.R;

import java.util.List;

public class CategoryTypeAdapter extends BaseRecyclerAdapter<String> {
    public CategoryTypeAdapter(List<String> items) {
        super(items, R.layout.item_category_type);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        String name = getItem(position);
        viewHolder.textView.setText(name);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView textView;

        public ViewHolder(View itemView, OnItemClickListener2 clickListener) {
            super(itemView, clickListener);
            textView = itemView.findViewById(R.id.item_type);
        }
    }
}
