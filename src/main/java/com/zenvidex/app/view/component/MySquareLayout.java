/*
 * A RelativeLayout that makes itself square, taking the width it is offered and measuring itself
 * and its children with that width as both width and height.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MySquareLayout extends RelativeLayout {

    public MySquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs ,defStyle);
    }






    public MySquareLayout(Context context) {
        super(context);

    }



    public MySquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec's size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so an unbounded width gives a 0 by 0 square.
        super.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY that width: a 300px width yields a 300 by 300 layout, whatever
        // height was offered.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}
