/*
 * Forwards the confirm button of the receipt dialog to confirmReceive with the order id and the
 * holder's current position.
 */
package com.zenvidex.app.view.adapter;

import android.content.DialogInterface;

class ReceiveDialogListener implements DialogInterface.OnClickListener {
    final ReceiveClickListener outer;

    ReceiveDialogListener(ReceiveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is read on confirm, so any move since binding is followed.
        outer.adapter.confirmReceive(outer.detail.order_id, outer.holder.getAdapterPosition());
    }
}
