/*
 * Binds MyFavoritesActivity's ten @BindView fields to views found in a source view and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails when a
 * view is absent or of another type. unbind drops the held target first and then nulls every
 * field, so a second unbind throws IllegalStateException.
 */
package com.zenvidex.app.view.activity.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;

public class MyFavoritesActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private MyFavoritesActivity target;

    @UiThread
    public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target, View source) {
        this.target = target;

        // The third argument names the field in the error raised when the view is missing or has
        // the wrong type.
        target.attentionTypeImg1 = Utils.findRequiredViewAsType(source, R.id.attention_type_img_1, "field 'attentionTypeImg1'", ImageView.class);
        target.attentionTypeText1 = Utils.findRequiredViewAsType(source, R.id.attention_type_text_1, "field 'attentionTypeText1'", TextView.class);
        target.attentionTypeLayout1 = Utils.findRequiredViewAsType(source, R.id.attention_type_layout_1, "field 'attentionTypeLayout1'", FrameLayout.class);
        target.attentionTypeImg2 = Utils.findRequiredViewAsType(source, R.id.attention_type_img_2, "field 'attentionTypeImg2'", ImageView.class);
        target.attentionTypeText2 = Utils.findRequiredViewAsType(source, R.id.attention_type_text_2, "field 'attentionTypeText2'", TextView.class);
        target.attentionTypeLayout2 = Utils.findRequiredViewAsType(source, R.id.attention_type_layout_2, "field 'attentionTypeLayout2'", FrameLayout.class);
        target.tabBarTop = Utils.findRequiredViewAsType(source, R.id.tab_bar_top, "field 'tabBarTop'", RelativeLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        // The tab layout and pager bound here use the same ids that setupTabs also looks up with
        // findViewById.
        target.tabBarCommonTabItem = Utils.findRequiredViewAsType(source, R.id.tab_bar_common_tab_item, "field 'tabBarCommonTabItem'", SlidingTabLayout.class);
        target.tabBarCommonNewlistVp = Utils.findRequiredViewAsType(source, R.id.tab_bar_common_newlist_vp, "field 'tabBarCommonNewlistVp'", HomeViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before the field is cleared, so the fields below can still be
        // nulled after this.target is set to null.
        MyFavoritesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attentionTypeImg1 = null;
        target.attentionTypeText1 = null;
        target.attentionTypeLayout1 = null;
        target.attentionTypeImg2 = null;
        target.attentionTypeText2 = null;
        target.attentionTypeLayout2 = null;
        target.tabBarTop = null;
        target.topLayout = null;
        target.tabBarCommonTabItem = null;
        target.tabBarCommonNewlistVp = null;
    }
}
