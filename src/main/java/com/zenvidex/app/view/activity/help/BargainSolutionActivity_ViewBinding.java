/*
 * Looks up every view the bargain solution screen needs under one inflated root and stores each in
 * a field of the given activity, then lets the activity drop all of them again through unbind. The
 * constructor does all the work at once, and each lookup is required, so a layout missing any id
 * stops binding with an exception rather than leaving a null field to fail later. The target
 * reference is the only state: the constructor sets it, and the first unbind clears it, so unbind
 * is meant to be called once after construction.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * Holds the activity between binding and unbinding. The activity's view fields are valid only in
 * that window, since unbind sets all 44 of them back to null.
 */
public class BargainSolutionActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind. Its null value is what marks the bindings
     * as already cleared.
     */
    private BargainSolutionActivity target;

    /**
     * Must run on the main thread, after the layout holding all these ids has been inflated under
     * the passed view. The lookups search below that view, so passing a narrower subtree makes any
     * id outside it fail.
     */
    @UiThread
    public BargainSolutionActivity_ViewBinding(BargainSolutionActivity bargainSolutionActivity, View view) {
        this.target = bargainSolutionActivity;
        // Each call throws an IllegalStateException if the id is absent or the view is not of the
        // given class, and the message quotes the field description. A change in the layout must
        // therefore be matched here in the id, in the class literal and in the activity's field
        // type together.
        bargainSolutionActivity.step1Text = Utils.findRequiredViewAsType(view, R.id.step1_text, "field 'step1Text'", TextView.class);
        bargainSolutionActivity.step2Text = Utils.findRequiredViewAsType(view, R.id.step2_text, "field 'step2Text'", TextView.class);
        bargainSolutionActivity.step3Text = Utils.findRequiredViewAsType(view, R.id.step3_text, "field 'step3Text'", TextView.class);
        // The three step icons pair by number with the three step texts above, so the activity can
        // update an icon and its label together.
        bargainSolutionActivity.step1 = Utils.findRequiredViewAsType(view, R.id.step1, "field 'step1'", ImageView.class);
        bargainSolutionActivity.step2 = Utils.findRequiredViewAsType(view, R.id.step2, "field 'step2'", ImageView.class);
        bargainSolutionActivity.step3 = Utils.findRequiredViewAsType(view, R.id.step3, "field 'step3'", ImageView.class);
        bargainSolutionActivity.kind = Utils.findRequiredViewAsType(view, R.id.kind, "field 'kind'", TextView.class);
        bargainSolutionActivity.price = Utils.findRequiredViewAsType(view, R.id.price, "field 'price'", TextView.class);
        bargainSolutionActivity.requestRemark = Utils.findRequiredViewAsType(view, R.id.request_remark, "field 'requestRemark'", TextView.class);
        bargainSolutionActivity.requestList = Utils.findRequiredViewAsType(view, R.id.request_list, "field 'requestList'", RecyclerView.class);
        // The avatar must be the custom ShapeImageView type; a plain ImageView at this id would
        // fail the type check at bind time.
        bargainSolutionActivity.counselorFace = Utils.findRequiredViewAsType(view, R.id.counselor_face, "field 'counselorFace'", ShapeImageView.class);
        bargainSolutionActivity.counselorName = Utils.findRequiredViewAsType(view, R.id.counselor_name, "field 'counselorName'", TextView.class);
        bargainSolutionActivity.counselorLianxi = Utils.findRequiredViewAsType(view, R.id.counselor_lianxi, "field 'counselorLianxi'", ImageView.class);
        bargainSolutionActivity.counselorPhone = Utils.findRequiredViewAsType(view, R.id.counselor_phone, "field 'counselorPhone'", ImageView.class);
        bargainSolutionActivity.solutionCounselorLayout = Utils.findRequiredViewAsType(view, R.id.solution_counselor_layout, "field 'solutionCounselorLayout'", LinearLayout.class);
        bargainSolutionActivity.solutionDesc = Utils.findRequiredViewAsType(view, R.id.solution_desc, "field 'solutionDesc'", TextView.class);
        bargainSolutionActivity.solutionDescAll = Utils.findRequiredViewAsType(view, R.id.solution_desc_all, "field 'solutionDescAll'", TextView.class);
        bargainSolutionActivity.solutionDescLayout = Utils.findRequiredViewAsType(view, R.id.solution_desc_layout, "field 'solutionDescLayout'", LinearLayout.class);
        bargainSolutionActivity.solutionDetailImgList = Utils.findRequiredViewAsType(view, R.id.solution_detail_img_list, "field 'solutionDetailImgList'", RecyclerView.class);
        bargainSolutionActivity.solutionDetailLayout = Utils.findRequiredViewAsType(view, R.id.solution_detail_layout, "field 'solutionDetailLayout'", LinearLayout.class);
        bargainSolutionActivity.prodList = Utils.findRequiredViewAsType(view, R.id.prod_list, "field 'prodList'", RecyclerView.class);
        bargainSolutionActivity.prodLayout = Utils.findRequiredViewAsType(view, R.id.prod_layout, "field 'prodLayout'", LinearLayout.class);
        bargainSolutionActivity.solutionEvaluate = Utils.findRequiredViewAsType(view, R.id.solution_evaluate, "field 'solutionEvaluate'", TextView.class);
        bargainSolutionActivity.readyLayout = Utils.findRequiredViewAsType(view, R.id.ready_layout, "field 'readyLayout'", FrameLayout.class);
        // Bound as a plain View with no type check, so any widget at this id is accepted; the
        // activity field must be typed View or a supertype.
        bargainSolutionActivity.topBg = Utils.findRequiredView(view, R.id.top_bg, "field 'topBg'");
        bargainSolutionActivity.uploadBack = Utils.findRequiredViewAsType(view, R.id.upload_back, "field 'uploadBack'", ImageView.class);
        bargainSolutionActivity.topBarFrame = Utils.findRequiredViewAsType(view, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
        bargainSolutionActivity.topFrame = Utils.findRequiredViewAsType(view, R.id.top_frame, "field 'topFrame'", FrameLayout.class);
        bargainSolutionActivity.solutionKefu = Utils.findRequiredViewAsType(view, R.id.solution_kefu, "field 'solutionKefu'", ImageView.class);
        // The price is read as a SpanTextView, so the layout must use that class at this id.
        bargainSolutionActivity.solutionPrice = Utils.findRequiredViewAsType(view, R.id.solution_price, "field 'solutionPrice'", SpanTextView.class);
        bargainSolutionActivity.solutionBuy = Utils.findRequiredViewAsType(view, R.id.solution_buy, "field 'solutionBuy'", TextView.class);
        bargainSolutionActivity.solutionOrderDetail = Utils.findRequiredViewAsType(view, R.id.solution_order_detail, "field 'solutionOrderDetail'", TextView.class);
        // The id and the field keep the spelling btn_shaodw, and both sides must match character
        // for character.
        bargainSolutionActivity.btn_shaodw = Utils.findRequiredViewAsType(view, R.id.btn_shaodw, "field 'btn_shaodw'", ImageView.class);
        bargainSolutionActivity.btn_layout = Utils.findRequiredViewAsType(view, R.id.btn_layout, "field 'btn_layout'", LinearLayout.class);
        // Bound as NestedScrollView, so the layout must use that class, not a plain ScrollView.
        bargainSolutionActivity.scrollview = Utils.findRequiredViewAsType(view, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        bargainSolutionActivity.top_title = Utils.findRequiredViewAsType(view, R.id.top_title, "field 'top_title'", TextView.class);
        bargainSolutionActivity.kindLayout = Utils.findRequiredViewAsType(view, R.id.kind_layout, "field 'kindLayout'", FrameLayout.class);
        bargainSolutionActivity.priceLayout = Utils.findRequiredViewAsType(view, R.id.price_layout, "field 'priceLayout'", FrameLayout.class);
        bargainSolutionActivity.requestRemarkLayout = Utils.findRequiredViewAsType(view, R.id.request_remark_layout, "field 'requestRemarkLayout'", FrameLayout.class);
        bargainSolutionActivity.content_layout = Utils.findRequiredViewAsType(view, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
        bargainSolutionActivity.remark = Utils.findRequiredViewAsType(view, R.id.remark, "field 'remark'", TextView.class);
        bargainSolutionActivity.un_read_img = Utils.findRequiredViewAsType(view, R.id.un_read_img, "field 'un_read_img'", ImageView.class);
        bargainSolutionActivity.ready_time = Utils.findRequiredViewAsType(view, R.id.ready_time, "field 'ready_time'", TextView.class);
        // This is the last binding. Any id added later must be bound here and also cleared in
        // unbind, or the field outlives its view.
        bargainSolutionActivity.empty_tip = Utils.findRequiredViewAsType(view, R.id.empty_tip, "field 'empty_tip'", TextView.class);
    }

    /**
     * Marked CallSuper, so a subclass that overrides unbind must still call this version for the
     * fields to be cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local, so the field can be nulled first while the clearing
        // below still reaches the activity.
        BargainSolutionActivity bargainSolutionActivity = this.target;
        // A null target means unbind already ran. This branch is the only path that returns
        // without throwing.
        if (bargainSolutionActivity != null) {
            // Clearing the target marks the binding as spent, so a second call finds null and
            // throws.
            this.target = null;
            // Releases the view references in the order they were bound, so the activity no longer
            // holds views of a torn-down layout. The activity must not read these fields after
            // this point.
            bargainSolutionActivity.step1Text = null;
            bargainSolutionActivity.step2Text = null;
            bargainSolutionActivity.step3Text = null;
            bargainSolutionActivity.step1 = null;
            bargainSolutionActivity.step2 = null;
            bargainSolutionActivity.step3 = null;
            bargainSolutionActivity.kind = null;
            bargainSolutionActivity.price = null;
            bargainSolutionActivity.requestRemark = null;
            bargainSolutionActivity.requestList = null;
            bargainSolutionActivity.counselorFace = null;
            bargainSolutionActivity.counselorName = null;
            bargainSolutionActivity.counselorLianxi = null;
            bargainSolutionActivity.counselorPhone = null;
            bargainSolutionActivity.solutionCounselorLayout = null;
            bargainSolutionActivity.solutionDesc = null;
            bargainSolutionActivity.solutionDescAll = null;
            bargainSolutionActivity.solutionDescLayout = null;
            bargainSolutionActivity.solutionDetailImgList = null;
            bargainSolutionActivity.solutionDetailLayout = null;
            bargainSolutionActivity.prodList = null;
            bargainSolutionActivity.prodLayout = null;
            bargainSolutionActivity.solutionEvaluate = null;
            bargainSolutionActivity.readyLayout = null;
            bargainSolutionActivity.topBg = null;
            bargainSolutionActivity.uploadBack = null;
            bargainSolutionActivity.topBarFrame = null;
            bargainSolutionActivity.topFrame = null;
            bargainSolutionActivity.solutionKefu = null;
            bargainSolutionActivity.solutionPrice = null;
            bargainSolutionActivity.solutionBuy = null;
            bargainSolutionActivity.solutionOrderDetail = null;
            bargainSolutionActivity.btn_shaodw = null;
            bargainSolutionActivity.btn_layout = null;
            bargainSolutionActivity.scrollview = null;
            bargainSolutionActivity.top_title = null;
            bargainSolutionActivity.kindLayout = null;
            bargainSolutionActivity.priceLayout = null;
            bargainSolutionActivity.requestRemarkLayout = null;
            bargainSolutionActivity.content_layout = null;
            bargainSolutionActivity.remark = null;
            bargainSolutionActivity.un_read_img = null;
            bargainSolutionActivity.ready_time = null;
            bargainSolutionActivity.empty_tip = null;
            // Returning here skips the throw, which is kept for repeated calls.
            return;
        }
        // Reached only when the target is already null, for example on a second unbind of the same
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
