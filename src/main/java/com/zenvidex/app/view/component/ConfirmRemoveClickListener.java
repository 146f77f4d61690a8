/*
 * Handles the confirm button of the remove-item dialog. When the item view has a remove listener,
 * it zeroes the quantity in the detail and the counter, then hands the detail to that listener;
 * otherwise the click changes nothing.
 */
package com.zenvidex.app.view.component;

import android.content.DialogInterface;

class ConfirmRemoveClickListener implements DialogInterface.OnClickListener {

	final SkuRemoveConfirmListener listener;

	ConfirmRemoveClickListener(SkuRemoveConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener.skuItemView.removeListener != null) {
			listener.detail.quantity = "0";
			listener.skuItemView.mSkuGoodNum.setSelCount("0");
			listener.skuItemView.removeListener.onRemove(listener.detail);
		}
	}
}
