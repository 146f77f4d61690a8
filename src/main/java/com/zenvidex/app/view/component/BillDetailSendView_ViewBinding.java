/*
 * Binds BillDetailSendView's six annotated fields to views found by id inside the given source,
 * and clears them again on unbind. The constructor must run before the view reads those fields,
 * and a missing id or a view of another type makes the lookup throw. unbind works only once: it
 * nulls the target reference first, so a second call throws IllegalStateException.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class BillDetailSendView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a repeated call fail.
     */
    private BillDetailSendView target;

    @UiThread
    public BillDetailSendView_ViewBinding(BillDetailSendView target, View source) {
        this.target = target;

        target.mBillDetailTvsendway = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_sendway, "field 'mBillDetailTvsendway'", TextView.class);
        // Requested as SpanTextView because BillDetailSendView styles the tracking value through
        // span builders on this view.
        target.mBillDetailTvexpress = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_express, "field 'mBillDetailTvexpress'", SpanTextView.class);
        target.mBillDetailTvGoodsTime = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_GoodsTime, "field 'mBillDetailTvGoodsTime'", TextView.class);
        target.mBillDetailTvGoodsName = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_GoodsName, "field 'mBillDetailTvGoodsName'", TextView.class);
        target.mBillDetailSendPush = Utils.findRequiredViewAsType(source, R.id.bill_detail_send_push, "field 'mBillDetailSendPush'", TextView.class);
        target.billDetailLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_delivery_linear, "field 'billDetailLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailSendView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillDetailTvsendway = null;
        target.mBillDetailTvexpress = null;
        target.mBillDetailTvGoodsTime = null;
        target.mBillDetailTvGoodsName = null;
        target.mBillDetailSendPush = null;
        target.billDetailLayout = null;
    }
}
