/*
 * Binds the views of a CloudHallActivity layout to the activity's fields, then releases them. The
 * constructor looks up each view by id under source with Utils.findRequiredViewAsType and assigns
 * it to the matching field. That lookup fails with an exception when the id is absent or the view
 * has a different type. unbind() clears the stored target before nulling every bound field, so a
 * second call throws IllegalStateException.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.MyViewpager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CloudHallActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the bindings were already
     * released.
     */
    private CloudHallActivity target;

    @UiThread
    public CloudHallActivity_ViewBinding(CloudHallActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when this id is missing from source or
        // the view has another type.
        target.brandBanner = Utils.findRequiredViewAsType(source, R.id.brand_banner, "field 'brandBanner'", InfiniteIndicatorLayout.class);
        target.decorationTab = Utils.findRequiredViewAsType(source, R.id.decoration_tab, "field 'decorationTab'", MagicIndicator.class);
        target.decorationTabScroll = Utils.findRequiredViewAsType(source, R.id.decoration_tabscroll, "field 'decorationTabScroll'", HorizontalScrollView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.decorationViewpager = Utils.findRequiredViewAsType(source, R.id.decoration_viewpager, "field 'decorationViewpager'", MyViewpager.class);
        target.tabScroll = Utils.findRequiredViewAsType(source, R.id.tab_scroll, "field 'tabScroll'", NestedScrollView.class);
        target.top_height_layout = Utils.findRequiredViewAsType(source, R.id.top_height_layout, "field 'top_height_layout'", LinearLayout.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudHallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind() call fails at the null check above
        // instead of running again.
        this.target = null;

        // Nulling each field drops the activity's references to the views bound above.
        target.brandBanner = null;
        target.decorationTab = null;
        target.decorationTabScroll = null;
        target.layout = null;
        target.decorationViewpager = null;
        target.tabScroll = null;
        target.top_height_layout = null;
        target.rlLayout = null;
    }
}
