/*
 * Fills the two view fields of GoodsCommentCenterActivity from the inflated layout and clears them
 * again in unbind. findRequiredViewAsType throws an exception naming the field when an id is
 * missing from the layout or its view has another type.
 */
package com.zenvidex.app.view.activity.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;

public class GoodsCommentCenterActivity_ViewBinding implements Unbinder {
    private GoodsCommentCenterActivity target;

    @UiThread
    public GoodsCommentCenterActivity_ViewBinding(GoodsCommentCenterActivity target, View source) {
        this.target = target;

        target.mTabComment = Utils.findRequiredViewAsType(source, R.id.mTabComment, "field 'mTabComment'", SlidingTabLayout.class);
        target.mViewPagerComment = Utils.findRequiredViewAsType(source, R.id.mViewPagerComment, "field 'mViewPagerComment'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsCommentCenterActivity target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabComment = null;
        target.mViewPagerComment = null;
    }
}
