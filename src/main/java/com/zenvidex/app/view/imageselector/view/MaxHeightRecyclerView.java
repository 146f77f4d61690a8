/*
 * A RecyclerView that caps its measured height at a dimension read from XML attributes. Without a
 * positive cap it measures like a plain RecyclerView. The two- and three-argument constructors
 * read the cap. The one-argument constructor leaves it at 0, which turns the cap off.
 */
package com.zenvidex.app.view.imageselector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    private void readAttributes(Context context, AttributeSet attrs) {
        /* read attributes from xml */
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.MaxHeightRecyclerView);
        // Index 0 is the first attribute of the styleable, and the current value is the fallback.
        // An absent attribute, or a match_parent or wrap_content value (both negative), leaves the
        // cap off.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets shorter content stay short. For example, a cap of 600 px with content of
        // 400 px measures 400, and content of 900 px measures 600.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
