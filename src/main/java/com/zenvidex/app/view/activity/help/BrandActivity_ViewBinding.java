/*
 * Fills the brand page's view fields from the inflated layout, resolves its main_back colour, and
 * clears the view fields again on unbind. Each view lookup is required, so a missing id or a view
 * of the wrong class throws while binding rather than leaving a null field. The target reference
 * shows whether the binding is still live; unbind clears it and throws if called again.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.PullToZoomScrollView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.textview.MyTextView;

public class BrandActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by the first unbind, so null means the bindings are gone.
     */
    private BrandActivity target;

    /**
     * Runs on the main thread with the root of the inflated layout, and every id below must exist
     * under that root.
     */
    @UiThread
    public BrandActivity_ViewBinding(BrandActivity brandActivity, View view) {
        this.target = brandActivity;
        brandActivity.topImg = Utils.findRequiredViewAsType(view, R.id.top_img, "field 'topImg'", SmartImageView.class);
        brandActivity.faceImg = Utils.findRequiredViewAsType(view, R.id.face_img, "field 'faceImg'", ShapeImageView.class);
        brandActivity.shopName = Utils.findRequiredViewAsType(view, R.id.shop_name, "field 'shopName'", TextView.class);
        brandActivity.shopDesc = Utils.findRequiredViewAsType(view, R.id.shop_desc, "field 'shopDesc'", TextView.class);
        brandActivity.shopGoodsList = Utils.findRequiredViewAsType(view, R.id.shop_goods_list, "field 'shopGoodsList'", RecyclerView.class);
        brandActivity.articleListTitle = Utils.findRequiredViewAsType(view, R.id.article_list_title, "field 'articleListTitle'", MyTextView.class);
        brandActivity.articleList = Utils.findRequiredViewAsType(view, R.id.article_list, "field 'articleList'", RecyclerView.class);
        brandActivity.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", PullToZoomScrollView.class);
        // A plain View lookup with no type check, matching the activity's View field.
        brandActivity.topBg = Utils.findRequiredView(view, R.id.top_bg, "field 'topBg'");
        brandActivity.uploadBack = Utils.findRequiredViewAsType(view, R.id.upload_back, "field 'uploadBack'", ImageView.class);
        // Uses the library's R id, matching the activity's BindView annotation; both sides must
        // use the same id.
        brandActivity.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
        brandActivity.topBarFrame = Utils.findRequiredViewAsType(view, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
        brandActivity.topFrame = Utils.findRequiredViewAsType(view, R.id.top_frame, "field 'topFrame'", FrameLayout.class);
        brandActivity.shopGoodTitle = Utils.findRequiredViewAsType(view, R.id.shop_good_title, "field 'shopGoodTitle'", MyTextView.class);
        brandActivity.share = Utils.findRequiredViewAsType(view, R.id.share, "field 'share'", ImageView.class);
        brandActivity.remark_layout = Utils.findRequiredViewAsType(view, R.id.remark_layout, "field 'remark_layout'", LinearLayout.class);
        // The colour is resolved once through the view's context, so the int stays fixed until the
        // next binding.
        brandActivity.mainBlack = ContextCompat.getColor(view.getContext(), R.color.main_back);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandActivity brandActivity = this.target;
        // A null target means unbind already ran, which leads to the throw below.
        if (brandActivity != null) {
            this.target = null;
            brandActivity.topImg = null;
            brandActivity.faceImg = null;
            brandActivity.shopName = null;
            brandActivity.shopDesc = null;
            brandActivity.shopGoodsList = null;
            brandActivity.articleListTitle = null;
            brandActivity.articleList = null;
            brandActivity.scroll = null;
            brandActivity.topBg = null;
            brandActivity.uploadBack = null;
            brandActivity.title = null;
            brandActivity.topBarFrame = null;
            brandActivity.topFrame = null;
            brandActivity.shopGoodTitle = null;
            brandActivity.share = null;
            // Only the view fields are cleared; mainBlack is an int and keeps its value.
            brandActivity.remark_layout = null;
            return;
        }
        // A second unbind of the same binding ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
