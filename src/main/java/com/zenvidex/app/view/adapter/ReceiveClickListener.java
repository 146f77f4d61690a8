/*
 * Handles the action button of a package card, debounced against repeated taps. While the package
 * waits for receipt, it asks for confirmation, and a positive answer reaches confirmReceive
 * through ReceiveDialogListener. In any other status it opens the review screen for the order.
 */
package com.zenvidex.app.view.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.personal.BillCommentCenterActivity;

class ReceiveClickListener extends DebouncedClickListener {
    final GoodsHomePackageInfo.ProdDetail detail;
    final BaseViewHolder holder;
    final BillSchemeSendInfoAdapter adapter;

    ReceiveClickListener(BillSchemeSendInfoAdapter adapter, GoodsHomePackageInfo.ProdDetail item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.detail = item;
        this.holder = helper;
    }

    @Override
    protected void onSafeClick(View v) {
        // This is the same status test as in convert, checked again at tap time so the button
        // follows any local status change.
        if (CheckUtil.isStringNotEmpty(detail.order_status) && OrderStatusEnum.ORDER_WAIT_RECEIVE.getStatus().equals(detail.order_status)) {
            new AlertDialog.Builder(adapter.activity).setTitle("提示").setMessage("是否确认收货？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("确定", new ReceiveDialogListener(this)).show();
        } else {
            // Passes the order id, true and the activity's source code. The same source code is
            // sent with confirmReceive.
            BillCommentCenterActivity.startWithAssessDetail(adapter.activity, detail.order_id, true, adapter.activity.getSourceCode());
        }


    }
}
