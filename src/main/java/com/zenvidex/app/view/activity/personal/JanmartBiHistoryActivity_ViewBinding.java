/*
 * Assigns the ten view fields of JanmartBiHistoryActivity from the inflated layout and nulls all
 * of them in unbind. Each lookup goes through findRequiredViewAsType, which throws when the id is
 * absent or the view has another type and names the field in its message, so the layout must
 * contain every id listed, including tabBarTop, which is looked up last. The assignment order has
 * no effect, since each lookup stands alone.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;

public class JanmartBiHistoryActivity_ViewBinding implements Unbinder {
    private JanmartBiHistoryActivity target;

    @UiThread
    public JanmartBiHistoryActivity_ViewBinding(JanmartBiHistoryActivity target, View source) {
        this.target = target;

        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);

        // Image, text and container of the first header button, the one whose click selects the
        // income page.
        target.attentionTypeImg1 = Utils.findRequiredViewAsType(source, R.id.attention_type_img_1, "field 'attentionTypeImg1'", ImageView.class);
        target.attentionTypeText1 = Utils.findRequiredViewAsType(source, R.id.attention_type_text_1, "field 'attentionTypeText1'", TextView.class);
        target.attentionTypeLayout1 = Utils.findRequiredViewAsType(source, R.id.attention_type_layout_1, "field 'attentionTypeLayout1'", FrameLayout.class);

        // The same three views for the second header button, whose click selects the expense page.
        target.attentionTypeImg2 = Utils.findRequiredViewAsType(source, R.id.attention_type_img_2, "field 'attentionTypeImg2'", ImageView.class);
        target.attentionTypeText2 = Utils.findRequiredViewAsType(source, R.id.attention_type_text_2, "field 'attentionTypeText2'", TextView.class);
        target.attentionTypeLayout2 = Utils.findRequiredViewAsType(source, R.id.attention_type_layout_2, "field 'attentionTypeLayout2'", FrameLayout.class);
        target.tabBarTop = Utils.findRequiredViewAsType(source, R.id.tabBarTop, "field 'tabBarTop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JanmartBiHistoryActivity target = this.target;
        // Guards against a repeated unbind: target is set to null just below, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's references to the bound views.
        target.mSlidingTab = null;
        target.mViewPager = null;
        target.top_layout = null;

        target.attentionTypeImg1 = null;
        target.attentionTypeText1 = null;
        target.attentionTypeLayout1 = null;

        target.attentionTypeImg2 = null;
        target.attentionTypeText2 = null;
        target.attentionTypeLayout2 = null;
        target.tabBarTop = null;
    }
}
