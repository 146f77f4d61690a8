/*
 * Base adapter with one ViewHolderCache shared by all rows. bindViews looks up a row's child views
 * and stores them in the row's tag; bindHolder loads them again from a recycled row's tag.
 */
package com.zenvidex.app.view.adapter.baselistadapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class ViewFinderAdapter extends BaseAdapter {
    protected final ViewHolderCache holder;

    public ViewFinderAdapter() {
        this.holder = new ViewHolderCache();
    }

    protected <T> T findView(int index, Class<T> type) {
        // The index is a position in the id array passed to bindViews, not a resource id, and it
        // reads from the row loaded most recently.
        return holder.findView(index, type);
    }

    /**
     * 将一个view绑定该Adapter所设置的view ids<br>
     * 通常不需要直接调用，只需要在整个项目中保持相同的layout子view id<br>
     * 不需要调用{@link View#findViewById(int)}，这里会将这些view都放到{@link View}的tag中，减少查找view的次数
     */
    protected View bindViews(View view, int[] viewIds) {
        return holder.createViews(view, viewIds);
    }

    /**
     * 如果不再使用bindViews，可以通过这个方法直接设置holder对象
     */
    protected void bindHolder(View view) {
        holder.restoreViews(view);
    }
}
