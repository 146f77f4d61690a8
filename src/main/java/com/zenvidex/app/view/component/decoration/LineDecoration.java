package com.zenvidex.app.view.component.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item of a list the same offsets, in pixels: (0, 0, 0, 10dp) spaces a vertical list,
 * (0, 0, 13dp, 0) a horizontal one.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public LineDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
