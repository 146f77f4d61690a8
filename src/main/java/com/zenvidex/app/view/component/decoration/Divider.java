/*
 * Draws a separator line under list items. Builder gathers the colour, height and insets, and
 * build hands them to the private constructor, which copies them into final fields. getItemOffsets
 * reserves height pixels below every item except the last, and onDraw paints a rectangle into that
 * gap. Values never set stay 0: colour 0 is transparent and height 0 leaves no gap.
 */
package com.zenvidex.app.view.component.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour and height under each item of a vertical list but the last, inset by
 * paddingStart and paddingEnd. Built with Divider.Builder.
 */
public class Divider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingStart;
    private final int paddingEnd;

    private Divider(Builder builder) {
        paint.setColor(builder.color);
        height = builder.height;
        paddingStart = builder.paddingStart;
        paddingEnd = builder.paddingEnd;
    }

    private boolean isLast(View view, RecyclerView parent) {
        // Needs the RecyclerView to have an adapter; getAdapter() is dereferenced here.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // paddingStart and paddingEnd are applied to the left and right sides whatever the layout
        // direction, inside the list's own padding.
        int left = parent.getPaddingLeft() + paddingStart;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // Starts below the child's bottom margin, in the space getItemOffsets reserved: a
                // bottom of 200, a margin of 8 and a height of 2 paint from 208 to 210.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    public static class Builder {
        private int color;
        private int height;
        private int paddingStart;
        private int paddingEnd;

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPaddingStart(int paddingStart) {
            this.paddingStart = paddingStart;
            return this;
        }

        public Builder setPaddingEnd(int paddingEnd) {
            this.paddingEnd = paddingEnd;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
