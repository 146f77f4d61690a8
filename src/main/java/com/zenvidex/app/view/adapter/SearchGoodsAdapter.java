/*
 * Binds search-result products to cells with a cover image, name, price and stock views. The cover
 * is sized from the screen width, and the name goes through CommonHelper.setSmallPrice together
 * with the mall name. The is_retail flag decides whether the price or the stock label shows, and a
 * null item hides the image, name and price.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class SearchGoodsAdapter extends BaseQuickAdapter<MarketProduct.MarketProductBean, BaseViewHolder> {
    public SearchGoodsAdapter(List<MarketProduct.MarketProductBean> data) {
        super(R.layout.item_search_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketProduct.MarketProductBean item) {

        SmartImageView smartImageView = (SmartImageView) helper.getView(R.id.item_commom_image);
        TextView merchant_item_name = (TextView) helper.getView(R.id.merchant_item_name);
        TextView merchant_item_price = (TextView) helper.getView(R.id.merchant_item_price);
        TextView market_item_retailprice = (TextView) helper.getView(R.id.market_item_retailprice);
        TextView market_item_stock = (TextView) helper.getView(R.id.market_item_stock);
        if (item != null) {
            smartImageView.setVisibility(View.VISIBLE);
            merchant_item_name.setVisibility(View.VISIBLE);
            // Made visible here, then possibly hidden again by the is_retail check below.
            merchant_item_price.setVisibility(View.VISIBLE);
            bindCoverImage(smartImageView, item.pic);
            CommonHelper.setSmallPrice(merchant_item_name, item.mall_name, item.name);
            merchant_item_price.setText("￥" + item.price);
            // The retail-price view is always hidden for a non-null item.
            market_item_retailprice.setVisibility(View.GONE);
            // Only the exact string "1" counts as retail; null, empty or any other value shows the
            // stock view in place of the price.
            if (CheckUtil.isStringNotEmpty(item.is_retail) && item.is_retail.equals("1")) {
                merchant_item_price.setVisibility(View.VISIBLE);
                market_item_stock.setVisibility(View.GONE);
            } else {
                merchant_item_price.setVisibility(View.GONE);
                market_item_stock.setVisibility(View.VISIBLE);
            }
        } else {
            // The stock and retail-price views keep whatever visibility an earlier bind gave them.
            smartImageView.setVisibility(View.GONE);
            merchant_item_name.setVisibility(View.GONE);
            merchant_item_price.setVisibility(View.GONE);
        }
    }

    private void bindCoverImage(SmartImageView view, String pic) {
        // The height is (screen width − 48) / 2 with integer division: a screen width of 1080
        // gives 516, and width stays MATCH_PARENT.
        int viewWidth = (DisplayUtil.getScreenWidth() - 48) / 2;
        // LinearLayout.LayoutParams requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewWidth);
        view.setLayoutParams(params);
        view.setImageUrl(pic);
    }
}
