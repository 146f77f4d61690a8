/*
 * Base for list adapters that keep their own copy of the items and inflate a new row on every
 * getView call. Each row is passed to the subclass's getItemView with an ItemViewHolder that
 * caches child views by id. addAll, clear and setData change the list and call
 * notifyDataSetChanged so the attached list redraws.
 */
package com.zenvidex.app.view.adapter.baselistadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list becomes empty; otherwise the caller's list is copied, so later changes to it
        // do not reach the adapter.
        this.items = items == null ? new ArrayList<T>() : new
                ArrayList<T>(items);
    }

    public abstract int getLayoutId();

    public abstract View getItemView(final int position, View convertView, ItemViewHolder holder);

    public void addAll(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits made through it show only after
     * notifyDataSetChanged.
     */
    public List<T> getData() {
        return items;
    }

    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(final int position) {
        // Positions at or past the end return null instead of throwing; a negative position still
        // goes to items.get.
        if (position >= items.size())
            return null;
        else
            return items.get(position);

    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        View view;
        // convertView is not reused, so every call inflates a row and builds a new holder, which
        // is stored as the row's tag.
        view = View.inflate(context, getLayoutId(), null);

        viewHolder = new ItemViewHolder(view);
        view.setTag(viewHolder);

        view = getItemView(position, view, viewHolder);

        return view;
    }

    public class ItemViewHolder {
        private SparseArray<View> views = new SparseArray<View>();
        private View root;

        public ItemViewHolder(View root) {
            this.root = root;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            // The first lookup of an id searches the row and stores the view; because a stored
            // null reads as a miss, an id absent from the layout is searched again on every call.
            View v = views.get(id);
            if (v == null) {
                v = root.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }

}
