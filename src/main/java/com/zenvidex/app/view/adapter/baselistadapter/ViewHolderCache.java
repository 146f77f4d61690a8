package com.zenvidex.app.view.adapter.baselistadapter;

import android.view.View;

/**
 * Caches a row's child views in an array kept as the row's tag, so a recycled row needs no new
 * findViewById calls.
 */
public class ViewHolderCache {
    /**
     * Views of the row most recently created or restored; findView reads from this array.
     */
    public View[] views;


    /**
     * 取出缓存在view的tag中的view数组
     */
    public View[] getViewsFromTag(View view) {
        // Casts the tag, so the row must have been set up by createViews.
        return (View[]) view.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T> T findView(int index, Class<T> type) {
        // An index outside the id array throws; an id not found in the layout gives null.
        return (T) views[index];
    }

    /**
     * 找到所有ids对应的view，并返回这些view的数组缓存，这些缓存在tag中，因此需要将相同ids使用同一个holder
     */
    public View createViews(View view, int[] ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; ++i)
            views[i] = view.findViewById(ids[i]);
        view.setTag(views);
        this.views = views;
        return view;
    }

    public void restoreViews(View view) {
        this.views = this.getViewsFromTag(view);
    }
}
