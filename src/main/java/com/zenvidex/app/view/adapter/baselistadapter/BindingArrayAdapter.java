/*
 * Array-backed list adapter that binds rows by index. The constructor asks the subclass for its
 * view ids once. getView inflates layoutId only when no recycled row is given, storing the found
 * child views in the row's tag. bindItem then loads that row's views into the one holder shared by
 * all rows before calling bindData, so findView returns views of the row being bound.
 */
package com.zenvidex.app.view.adapter.baselistadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BindingArrayAdapter<V> extends ViewFinderAdapter {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    private final LayoutInflater inflater;

    private final int layoutId;

    private Object[] data;

    private final int[] viewIds;

    @SuppressWarnings("unchecked")
    public List<V> getList() {
        // Arrays.asList wraps the array without copying, so the list is fixed-size and writes to
        // it change the adapter's data.
        return Arrays.asList((V[]) data);
    }

    /**
     * 将一个view绑定该Adapter所设置的view ids<br>
     * 通常不需要直接调用，只需要在整个项目中保持相同的layout子view id<br>
     * 不需要调用{@link View#findViewById(int)}，这里会将这些view都放到{@link View}的tag中，减少查找view的次数
     */
    protected View initViews(View view) {
        super.bindViews(view, viewIds);
        return view;
    }

    /**
     * 直接将数据绑定到每个item部分的view上，当需要处理view的其他行为时直接使用该view处理即可（如setOnClickListener等）
     *
     * @param position item在数据中的位置
     * @param item     该位置的数据
     */
    protected abstract void bindData(int position, V item);

    /**
     * 使用数据集设置（{@link #getView(int, View, ViewGroup)}中获取数据的来源）
     */
    @SuppressWarnings("unchecked")
    public void setData(Collection<?> col) {
        if (col == null || col.isEmpty()) {
            // A null or empty collection sets the shared EMPTY_ARRAY, so getCount returns 0.
            this.setArray(EMPTY_ARRAY);
        } else {
            this.setArray(col.toArray());
        }
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getItem(int position) {
        return (V) data[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so two equal items get the same id.
        return data[position].hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its view array in its tag from initViews, so only new
        // rows are inflated and searched.
        View view = convertView == null ? initViews(inflater.inflate(layoutId, null)) : convertView;
        bindItem(position, view, getItem(position));
        return view;
    }

    /**
     * 使用数据数组设置（{@link #getView(int, View, ViewGroup)}中获取数据的来源）
     */
    public void setArray(Object[] array) {
        if (array != null) {
            this.data = array;
        } else {
            this.data = EMPTY_ARRAY;
        }
        this.notifyDataSetChanged();
    }

    /**
     * 将数据Model对象view绑定，通过这种方法实际上也可以将数据appendTo到view中
     */
    protected void bindItem(int position, View view, V model) {
        // bindHolder must come first: it loads this row's views from the tag into the shared
        // holder that bindData's findView calls read.
        bindHolder(view);
        bindData(position, model);
    }

    public BindingArrayAdapter(Activity activity, int layoutId) {
        this(activity.getLayoutInflater(), layoutId);
    }

    public BindingArrayAdapter(Context context, int layoutId) {
        this(LayoutInflater.from(context), layoutId);
    }

    public BindingArrayAdapter(LayoutInflater inflater, int layoutId) {
        this.inflater = inflater;
        this.layoutId = layoutId;
        this.data = EMPTY_ARRAY;

        // getViewIds runs inside this constructor, before the subclass's own fields are
        // initialised, so it must not depend on them; a null result is treated as no ids.
        int[] ids = this.getViewIds();
        viewIds = ids == null ? new int[0] : ids;
    }

    /**
     * 提供绑定的viewID列表，需要保持固定的顺序
     * <p/>
     * 这些id将被绑定到holder对象中，{@link #findView(int, Class)}中的id为当前提供id列表的index
     */
    protected abstract int[] getViewIds();
}
