/*
 * A RecyclerView that measures itself tall enough for all its items by replacing the height limit
 * it gets from its parent.
 */
package com.zenvidex.app.view.component.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 显示当前所有内容的RecyclerView
 */
public class ShowAllContentHeightRecyclerView extends RecyclerView {
    public ShowAllContentHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    // **** 重写onMeasure，设置RecyclerView向Y轴的最大值，这样就可以全部显示了
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is dropped and replaced by an AT_MOST bound of
        // Integer.MAX_VALUE >> 2 (536870911). That value fits within the size bits that
        // MeasureSpec keeps below its two mode bits. Every item is laid out, so an enclosing
        // scroll container has to do the scrolling.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public ShowAllContentHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllContentHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
