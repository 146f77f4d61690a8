/*
 * Shows one text row per sub-category name as a vlayout section, laid out by the LayoutHelper
 * passed in. Rows show only the name and have no click handling.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Categories;

import java.util.List;

public class CategoryTitleAdapter extends DelegateAdapter.Adapter<CategoryTitleAdapter.TitleViewHolder> {
    private LayoutHelper mLayoutHelper;
    /**
     * Set once from the list size, or 0 for a null list. getItemCount returns it, so later changes
     * to the list are not counted.
     */
    private int mCount = 0;
    private Context context;

    private List<Categories.SubItem> items;

    public CategoryTitleAdapter(Context context, LayoutHelper layoutHelper, List<Categories.SubItem> items) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = items != null ? items.size() : 0;
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        // The position is always below mCount, the size at construction. The get therefore stays
        // in range as long as the list is not shrunk afterwards.
        holder.titleView.setText(items.get(position).name);
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_title, parent, false));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_category_title);
        }
    }
}
