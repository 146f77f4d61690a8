/*
 * On a tap on a float nav tab, opens the item's banner target through CommonHelper.openBanner with
 * the adapter's context, then logs the holder's position.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfoFloatNavList;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.Logger;

class ItemClickListener implements View.OnClickListener {
    final FloatNavItemAdapter adapter;
    final GoodsHomeAllInfoFloatNavList.ContentListItem item;
    final BaseViewHolder holder;

    ItemClickListener(FloatNavItemAdapter adapter, GoodsHomeAllInfoFloatNavList.ContentListItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CommonHelper.openBanner(this.adapter.getAdapterContext(), this.item, "");
        // The position is read at click time, so it reflects the current adapter position, which
        // RecyclerView reports as -1 once the item has left the adapter.
        Logger.logDebug("position", this.holder.getAdapterPosition());
    }
}
