// Stand-in for EasyRecyclerView's EasyRecyclerViewAdapter (com.camnter.easyrecyclerview): only the members the app calls.
package com.camnter.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/** Shows a list: each position's type picks one of the item layouts, and the subclass binds it. */
public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {

    private List<?> mList = new ArrayList<>();

    /** The layouts rows are inflated from; a view type is an index into them. */
    public abstract int[] getItemLayouts();

    public abstract int getRecycleViewItemType(int position);

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position);

    public void setList(List<?> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<?> getList() {
        return mList;
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @NonNull
    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EasyRecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayouts()[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
    }
}
