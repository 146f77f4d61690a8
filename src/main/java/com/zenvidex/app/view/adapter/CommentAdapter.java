/*
 * Binds each goods item of an order to a row with its image, name and an action button whose
 * label, colors and target screen depend on the item's status. An item in the done status gets a
 * prompt that opens the review-writing screen for its order. An item in the appraise status opens
 * the screen that shows its existing review. Any other status leaves the button as the recycled
 * row last had it. A tap on the product area opens the goods detail screen for the item's sku,
 * whatever the status. The referrer given at construction is passed into every screen this adapter
 * opens.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.personal.GoodCommentDetailActivity;
import com.zenvidex.app.view.activity.personal.WriteGoodCommentActivity;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<BillAssess.GoodsInfo, BaseViewHolder> {

    /**
     * Set once in the constructor and forwarded unchanged into each intent built here.
     */
    private String referrer;

    public CommentAdapter(List<BillAssess.GoodsInfo> billInfoDisplays, String referrer) {
        super(R.layout.item_uncomment, billInfoDisplays);
        this.referrer = referrer;
    }


    @Override
    protected void convert(BaseViewHolder helper, BillAssess.GoodsInfo goodsInfo) {
        final TextView actionText = (TextView) helper.getView(R.id.action_text);
        final TextView nameView = (TextView) helper.getView(R.id.name);
        final SmartImageView picView= (SmartImageView)helper.getView(R.id.product_image);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.comment_line);
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.good_comfirm_hint);
        // The hint block is hidden before the status check, so a recycled row never shows it,
        // including for statuses that match neither branch.
        relativeLayout.setVisibility(View.GONE);
        // The enum's status is the receiver of equals, so a null status on the item only fails the
        // match instead of throwing.
        if (OrderStatusEnum.ORDER_DONE.getStatus().equals(goodsInfo.status)) {
            relativeLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            actionText.setText("去评价");
            nameView.setText(goodsInfo.name);
            picView.setImageUrl(goodsInfo.pic);
            actionText.setBackground(DrawableUtil.createStrokedBackground("#EE3229", 16, 0.5f));
            // The text color is the same value as the stroke color, so the button reads as an
            // outlined prompt.
            actionText.setTextColor(Color.parseColor("#EE3229"));
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own context starts the activity. The order id is passed next to
                    // the whole item, so the review screen knows the order as well as the goods.
                    actionText.getContext().startActivity(WriteGoodCommentActivity.createIntent(
                            actionText.getContext(), goodsInfo.order_id, goodsInfo,referrer));
                }
            });
        } else if (OrderStatusEnum.ORDER_APPRAISE.getStatus().equals(goodsInfo.status)) {
            relativeLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            actionText.setText("查看评价");
            actionText.setBackground(DrawableUtil.createStrokedBackground("#DADADA", 16, 0.5f));
            actionText.setTextColor(Color.parseColor("#282A2C"));
            nameView.setText(goodsInfo.name);
            picView.setImageUrl(goodsInfo.pic);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionText.getContext().startActivity(GoodCommentDetailActivity.createIntent(actionText.getContext(), goodsInfo,referrer));
                }
            });
        }
        // This is set on every bind, outside the status branches, so the product area always opens
        // the goods detail screen by sku_id.
        helper.getView(R.id.product_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameView.getContext().startActivity(GoodsDetailActivity.newIntent(nameView.getContext(), goodsInfo.sku_id , referrer));
            }
        });
    }
}
