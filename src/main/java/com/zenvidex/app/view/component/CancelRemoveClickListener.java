/*
 * Handles the cancel button of the remove-item dialog by putting the quantity back to "1" in both
 * the product detail and its counter view.
 */
package com.zenvidex.app.view.component;

import android.content.DialogInterface;

class CancelRemoveClickListener implements DialogInterface.OnClickListener {

	final SkuRemoveConfirmListener listener;

	CancelRemoveClickListener(final SkuRemoveConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.detail.quantity = "1";
		listener.skuItemView.mSkuGoodNum.setSelCount("1");
	}
}
