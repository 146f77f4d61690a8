/*
 * Binds each float nav item to a tab cell of a fixed width with an icon and a label, and gives the
 * cell's container an ItemClickListener that opens the item's target.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfoFloatNavList;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

class FloatNavItemAdapter extends BaseQuickAdapter<GoodsHomeAllInfoFloatNavList.ContentListItem, BaseViewHolder> {
    /**
     * Computed by FloatNavHolder from the screen width and tab count, and cut to whole pixels for
     * each cell.
     */
    final float itemWidth;

    FloatNavItemAdapter(FloatNavHolder navHolder, int layoutResId, List data, float itemWidth) {
        super(layoutResId, data);
        this.itemWidth = itemWidth;
    }

    // mContext is protected, so the item click listener reads it through here
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsHomeAllInfoFloatNavList.ContentListItem item) {
        // The width is forced on every bind, so cells reused from the pool keep the computed tab
        // width.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = (int)this.itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
        SmartImageView iconView = (SmartImageView)helper.getView(R.id.iconImageView);
        iconView.setImageUrl(item.pic);
        helper.setText(R.id.lableTextView, item.text);
        // A new listener per bind carries this item and holder, so a reused cell opens its current
        // item.
        helper.getView(R.id.itemContainer).setOnClickListener(new ItemClickListener(this, item, helper));
    }
}
