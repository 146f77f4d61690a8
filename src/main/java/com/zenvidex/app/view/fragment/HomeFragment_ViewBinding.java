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

/**
 * Binds HomeFragment's view fields from an inflated root and clears them on unbind. One instance
 * serves one target for one bind and unbind cycle.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // If the id is absent from source, findRequiredView throws and names the field from this
        // string, so the fragment never sees a half-bound state.
        target.statusBarPlaceholder = Utils.findRequiredView(source,2131298081,"field \'statusBarPlaceholder\'");
        target.mHomeToolbar = Utils.findRequiredViewAsType(source,2131297222,"field \'mHomeToolbar\'",LinearLayout.class);
        target.mHomeSearch = Utils.findRequiredViewAsType(source,2131296349,"field \'mHomeSearch\'",ImageView.class);
                target.mHomeQrcode = Utils.findRequiredViewAsType(source, 2131296348, "field \'mHomeQrcode\'", ImageView.class);
        target.homeRecycler = Utils.findRequiredViewAsType(source,2131297218,"field \'homeRecycler\'",RecyclerView.class);
        target.decorationTab = Utils.findRequiredViewAsType(source, 2131296867, "field \'decorationTab\'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source,R.id.layout,"field \'layout\'",LinearLayout.class);
        target.decorationViewpager = Utils.findRequiredViewAsType(source,2131296878,"field \'decorationViewpager\'",ViewPager.class);
        target.tabScroll = Utils.findRequiredViewAsType(source,2131298125,"field \'tabScroll\'",NestedScrollView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source,2131297857,"field \'rlLayout\'",LinearLayout.class);
        target.top_layout = Utils.findRequiredViewAsType(source,2131298216,"field \'top_layout\'",LinearLayout.class);
        target.decorationTab_scroll = Utils.findRequiredViewAsType(source,2131296868,"field \'decorationTab_scroll\'",HorizontalScrollView.class);
        target.home_top_layout = Utils.findRequiredViewAsType(source,2131297223,"field \'home_top_layout\'", RelativeLayout.class);
        target.option_list = Utils.findRequiredViewAsType(source,2131297608,"field \'option_list\'",RecyclerView.class);
        target.getFilterText = Utils.findRequiredViewAsType(source,2131297074,"field \'getFilterText\'",TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,2131297059,"field \'refreshLayout\'",SmartRefreshLayout.class);
        target.getFilterLin = Utils.findRequiredViewAsType(source, 2131297073, "field \'getFilterLin\'", LinearLayout.class);
        target.layout_to_top = Utils.findRequiredViewAsType(source,2131297428,"field \'layout_to_top\'",FrameLayout.class);
        // This is a resolved colour int, not a view, so unbind below leaves it set. It is read
        // from the source view's context at bind time.
        target.mainBlack = ContextCompat.getColor(source.getContext(), 2131099860);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields below be reset after the target field is cleared.
        HomeFragment target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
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
