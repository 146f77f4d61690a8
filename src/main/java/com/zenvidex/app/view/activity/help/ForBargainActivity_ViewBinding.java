/*
 * Connects ForBargainActivity to its inflated views. The constructor looks up each required view
 * by id in source, casts it to the field's type and assigns it, then resolves the main_black
 * colour from source's context. unbind releases the activity's view references and may be called
 * only once.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.MyStickyIndicator;
import com.zenvidex.app.view.component.SmartImageView;

public class ForBargainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which marks the bindings as cleared.
     */
    private ForBargainActivity target;

    /**
     * A missing id or a view of the wrong class makes the ButterKnife helper throw with the field
     * named in the message, so the layout and the fields must stay in step.
     */
    @UiThread
    public ForBargainActivity_ViewBinding(ForBargainActivity target, View source) {
        this.target = target;
        target.newNoticeLin = Utils.findRequiredViewAsType(source, R.id.new_notice_lin, "field 'newNoticeLin'", LinearLayout.class);
        target.new_notice_text = Utils.findRequiredViewAsType(source, R.id.new_notice_text, "field 'new_notice_text'", TextView.class);
        target.writeRequest = Utils.findRequiredViewAsType(source, R.id.write_request, "field 'writeRequest'", FrameLayout.class);
        target.consult = Utils.findRequiredViewAsType(source, R.id.consult, "field 'consult'", FrameLayout.class);
        target.sendBill = Utils.findRequiredViewAsType(source, R.id.send_bill, "field 'sendBill'", FrameLayout.class);
        target.caseList = Utils.findRequiredViewAsType(source, R.id.case_list, "field 'caseList'", RecyclerView.class);
        target.caseLin = Utils.findRequiredViewAsType(source, R.id.case_lin, "field 'caseLin'", LinearLayout.class);
        target.brandBanner = Utils.findRequiredViewAsType(source, R.id.brand_banner, "field 'brandBanner'", InfiniteIndicatorLayout.class);
        target.brandLin = Utils.findRequiredViewAsType(source, R.id.brand_lin, "field 'brandLin'", LinearLayout.class);
        target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
        target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
        // top_bg is declared as a plain View, so no cast type is passed.
        target.top_bg = Utils.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
        target.top_frame = Utils.findRequiredViewAsType(source, R.id.top_frame, "field 'top_frame'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.banner_img = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'banner_img'", SmartImageView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.stickIndicator = Utils.findRequiredViewAsType(source, R.id.stick_indicator, "field 'stickIndicator'", MyStickyIndicator.class);
        target.sendBillImg = Utils.findRequiredViewAsType(source, R.id.send_bill_img, "field 'sendBillImg'", ImageView.class);
        target.writeRequestImg = Utils.findRequiredViewAsType(source, R.id.writeRequestImg, "field 'writeRequestImg'", ImageView.class);
        target.consultImg = Utils.findRequiredViewAsType(source, R.id.consult_img, "field 'consultImg'", ImageView.class);

        Context context = source.getContext();
        // The colour is read through ContextCompat from source's context and stored as an int,
        // matching the @BindColor field.
        target.mainBlack = ContextCompat.getColor(context, R.color.main_black);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForBargainActivity target = this.target;
        // A second call throws here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled; mainBlack is a primitive and keeps its value.
        target.newNoticeLin = null;
        target.new_notice_text = null;
        target.writeRequest = null;
        target.consult = null;
        target.sendBill = null;
        target.caseList = null;
        target.caseLin = null;
        target.brandBanner = null;
        target.brandLin = null;
        target.uploadBack = null;
        target.topBarFrame = null;
        target.top_bg = null;
        target.top_frame = null;
        target.title = null;
        target.banner_img = null;
        target.scroll = null;
        target.stickIndicator = null;
        target.sendBillImg = null;
        target.writeRequestImg = null;
        target.consultImg = null;
    }
}
