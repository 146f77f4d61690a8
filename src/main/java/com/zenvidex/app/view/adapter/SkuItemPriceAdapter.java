/*
 * Binds ordered product rows with image, name, price, quantity, specs and an optional return
 * status. Tapping the status opens the return result web page for that return, and tapping the row
 * opens the product detail page. Both carry the source tag from the constructor.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;

public class SkuItemPriceAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {

    private String sourceTag;

    public SkuItemPriceAdapter(String tag, String data) {
        super(R.layout.item_sku_item_price);
        sourceTag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsHomePackageInfo.ProdDetail item) {
        final SmartImageView imageView = (ShapeImageView) helper.getView(R.id.bill_goods_item_image);
        final TextView txtSkuName = helper.getView(R.id.bill_goods_item_title);
        final SpanTextView txtSkuPrice = helper.getView(R.id.bill_goods_item_price);
        final TextView txtSkuNum = helper.getView(R.id.bill_goods_item_num);
        final RelativeLayout layoutSkuItem = helper.getView(R.id.bill_goods_item_layout);
        final TextView tvReturnStatus = helper.getView(R.id.bill_change_status);
        final TextView txtSkuType = helper.getView(R.id.bill_goods_item_skuname);
        imageView.setImageUrl(item.pic);
        txtSkuName.setText(item.name);
        txtSkuPrice.setText("");
        // The price text is rebuilt on every bind: the prefix character is set first, then the
        // price is styled through the view's span builder.
        txtSkuPrice.setText("\uffe5");
        SpanTextView.SpanBuilder spanBuilder = txtSkuPrice.newSpanBuilder(item.price);
        spanBuilder.setAbsoluteSizeFlagged(14, true);
        spanBuilder.build();

        // Quantity shows as "x" followed by the number, such as "x2".
        txtSkuNum.setText("x" + item.quantity);
        String prop = "";
        if (CheckUtil.isStringNotEmpty(item.prop)) {
            prop = item.prop;
        }
        // Empty parts become "", so prop "Red" with no prop2 gives "Red ", and neither gives a
        // single space.
        prop = prop + " " + (CheckUtil.isStringNotEmpty(item.prop2) ? item.prop2 : "");
        txtSkuType.setText(prop);

        // The status is shown only when its text is non-empty; otherwise the view is hidden, and a
        // hidden view takes no clicks.
        if (CheckUtil.isStringNotEmpty(item.return_status_text)) {
            tvReturnStatus.setVisibility(View.VISIBLE);
            tvReturnStatus.setText(item.return_status_text);
        } else {
            tvReturnStatus.setVisibility(View.GONE);
        }

        tvReturnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL joins the API host with the current user's session, the area id and this
                // item's return_id, so a signed-in user must exist when the status is tapped.
                String url = ApiClient.getInstance().getHost() + "/returnreplace/return_result.php?sessid=" + MyApplication.getCurrentUser().session + "&mall_id=" + MyApplication.areaId + "&return_id=" + item.return_id;
                tvReturnStatus.getContext().startActivity(WebActivity.newIntentWithTitle(tvReturnStatus.getContext(), "退换货", url, sourceTag));
            }
        });

        layoutSkuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product detail page by sku_id, using the status view's context to
                // start it.
                tvReturnStatus.getContext().startActivity(GoodsDetailActivity.newIntent(tvReturnStatus.getContext(), item.sku_id, sourceTag));
            }
        });
    }
}
