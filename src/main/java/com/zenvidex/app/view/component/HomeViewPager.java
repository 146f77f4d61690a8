/*
 * A ViewPager whose swiping starts disabled and is turned on with setPagingEnabled.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {
    private boolean pagingEnabled;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While paging is disabled it never intercepts, so child views get every touch.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While paging is disabled it returns true, consuming events that reach it without paging.
        return !pagingEnabled || super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
