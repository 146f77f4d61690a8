/*
 * Answers the counter's over-min callback with a removal confirmation dialog. Its cancel button
 * restores quantity "1", and its confirm button zeroes the quantity and notifies the item view's
 * remove listener.
 */
package com.zenvidex.app.view.component;

import androidx.appcompat.app.AlertDialog;

import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;

class SkuRemoveConfirmListener implements GoodsCountView.OnOverMinCountListener {

	final GoodSkuItemView skuItemView;
	final GoodsHomePackageInfo.ProdDetail detail;

	SkuRemoveConfirmListener(GoodSkuItemView skuItemView, GoodsHomePackageInfo.ProdDetail detail) {
		this.skuItemView = skuItemView;
		this.detail = detail;
	}

	@Override
	public void onOverMinCount() {
		// Not cancelable, so the dialog closes only through one of its two buttons.
		new AlertDialog.Builder(skuItemView.getContext()).setMessage("是否删除该商品")
			.setNegativeButton("取消", new CancelRemoveClickListener(this))
			.setPositiveButton("确定", new ConfirmRemoveClickListener(this))
			.setCancelable(false).show();
	}
}
