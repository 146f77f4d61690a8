/*
 * Binds the home screen's views into a HomeFragment's fields and later releases them. The
 * constructor looks up each view in the given root by id, assigns it to the matching field and
 * also resolves one color. unbind() clears the same view fields and can succeed only once. The
 * constructor must therefore run first, and unbind() at most once after it.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.R;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind(); it is null afterwards, which marks the bindings
     * as released.
     */
    private HomeFragment target;

    /**
     * Must run on the UI thread with source as the inflated root. findRequiredView and
     * findRequiredViewAsType throw, quoting the field description, when an id is missing or the
     * view is not of the requested class. A layout change that drops or retypes any of these ids
     * therefore fails here at bind time rather than later on use.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        target.statusBarPlaceholder = Utils.findRequiredView(source,R.id.status_bar_placeholder,"field \'statusBarPlaceholder\'");
        target.mHomeToolbar = Utils.findRequiredViewAsType(source,R.id.home_toolbar,"field \'mHomeToolbar\'",LinearLayout.class);
        target.mHomeSearch = Utils.findRequiredViewAsType(source,R.id.actionbar_home_search,"field \'mHomeSearch\'",ImageView.class);
                target.mHomeQrcode = Utils.findRequiredViewAsType(source, R.id.actionbar_home_qrcode, "field \'mHomeQrcode\'", ImageView.class);
        target.homeRecycler = Utils.findRequiredViewAsType(source,R.id.home_recycler,"field \'homeRecycler\'",RecyclerView.class);
        target.decorationTab = Utils.findRequiredViewAsType(source, R.id.decorationTab, "field \'decorationTab\'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source,R.id.layout,"field \'layout\'",LinearLayout.class);
        target.decorationViewpager = Utils.findRequiredViewAsType(source,R.id.decoration_viewpager,"field \'decorationViewpager\'",ViewPager.class);
        target.tabScroll = Utils.findRequiredViewAsType(source,R.id.tab_scroll,"field \'tabScroll\'",NestedScrollView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source,R.id.rl_layout,"field \'rlLayout\'",LinearLayout.class);
        target.top_layout = Utils.findRequiredViewAsType(source,R.id.top_layout,"field \'top_layout\'",LinearLayout.class);
        target.decorationTab_scroll = Utils.findRequiredViewAsType(source,R.id.decorationTab_scroll,"field \'decorationTab_scroll\'",HorizontalScrollView.class);
        target.home_top_layout = Utils.findRequiredViewAsType(source,R.id.home_top_layout,"field \'home_top_layout\'", RelativeLayout.class);
        target.option_list = Utils.findRequiredViewAsType(source,R.id.option_list,"field \'option_list\'",RecyclerView.class);
        target.getFilterText = Utils.findRequiredViewAsType(source,R.id.get_filter_text,"field \'getFilterText\'",TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.frag_home_advisory_refresh,"field \'refreshLayout\'",SmartRefreshLayout.class);
        target.getFilterLin = Utils.findRequiredViewAsType(source, R.id.get_filter_lin, "field \'getFilterLin\'", LinearLayout.class);
        target.layout_to_top = Utils.findRequiredViewAsType(source,R.id.layout_to_top,"field \'layout_to_top\'",FrameLayout.class);
        // mainBlack is an int color resolved from the root view's context rather than a view, and
        // unbind() leaves it untouched.
        target.mainBlack = ContextCompat.getColor(source.getContext(), R.color.main_black);
    }

    /**
     * Drops the target reference before clearing the fields, so a second call finds null and
     * throws IllegalStateException instead of running twice. Any view field added to the
     * constructor needs a matching null assignment here, or the fragment keeps holding the old
     * view after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (null != target) {
            this.target = null;
            target.statusBarPlaceholder = null;
            target.mHomeToolbar = null;
            target.mHomeSearch = null;
            target.mHomeQrcode = null;
            target.homeRecycler = null;
            target.decorationTab = null;
            target.layout = null;
            target.decorationViewpager = null;
            target.tabScroll = null;
            target.rlLayout = null;
            target.top_layout = null;
            target.decorationTab_scroll = null;
            target.home_top_layout = null;
            target.option_list = null;
            target.getFilterText = null;
            target.refreshLayout = null;
                    target.getFilterLin = null;
            target.layout_to_top = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
