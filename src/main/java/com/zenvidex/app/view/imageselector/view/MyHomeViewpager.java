/*
 * Makes the pager's height follow its content. onMeasure re-measures one child with no height
 * limit, raises the result to minHeight if it is smaller, and hands that to the parent class as an
 * exact height.
 */
package com.zenvidex.app.view.imageselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.HomeViewPager;

/**
 * 首页ViewPager容器，高度取当前页子view的测量高度，不低于minHeight
 */
public class MyHomeViewpager extends HomeViewPager {

    public MyHomeViewpager(Context context) {
        super(context);
    }

    public MyHomeViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current item number is used as a child index. When no child exists at that index,
        // the incoming height spec is passed on unchanged.
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            // UNSPECIFIED lets the child report its full natural height rather than the pager's
            // given height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int max = view.getMeasuredHeight();
            if (max < minHeight) {
                max = minHeight;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 700 dp is converted to pixels once per instance. Field initialisers run before the
     * constructor bodies, so the value is ready for the first measure.
     */
    int minHeight = DisplayUtil.dpIntToPx(700);
}
