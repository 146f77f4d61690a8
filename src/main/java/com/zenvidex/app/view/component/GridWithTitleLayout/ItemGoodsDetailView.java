/*
 * Shows a product's name and price, plus a remaining-stock line for goods, in three TextViews, and
 * sizes itself for two-column or narrower layouts. The text fields are bound in onFinishInflate,
 * which inflates the item layout into this frame, so the update methods need an instance that was
 * inflated from XML. updateGoods handles LightingGoods with a column count. updateProduct and
 * updateProductWithStyle handle a MarketProductBean, hide the stock line and cast the view's
 * params to LinearLayout.LayoutParams, so the view must already sit in a LinearLayout.
 */
package com.zenvidex.app.view.component.GridWithTitleLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.LightingGoods;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;

public class ItemGoodsDetailView extends FrameLayout {
    /**
     * These fields are assigned by ItemGoodsDetailView_ViewBinding and stay null until
     * onFinishInflate runs.
     */
    @BindView(R.id.tv_shop_name)
    TextView mShopName;
    @BindView(R.id.tv_shop_price)
    TextView mShopPrice;
    @BindView(R.id.tv_shop_num)
    TextView mShopNum;

    public ItemGoodsDetailView(Context context) {
        super(context);
    }

    public ItemGoodsDetailView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Delegates unchanged to updateGoods.
     */
    public void setGoods(LightingGoods good, int columnNum) {
        updateGoods(good, columnNum);
    }

    /**
     * Height becomes 83 dp on the view's own params object. Text changes only when both name and
     * price are non-empty; otherwise the previous text stays.
     */
    public void updateProduct(MarketProduct.MarketProductBean productBean) {
        mShopNum.setVisibility(GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.height = DisplayUtil.dpIntToPx(83);
        int padding = DisplayUtil.dpIntToPx(5);
        setPadding(padding, padding, padding, padding);
        mShopName.setTextSize(14);
        mShopPrice.setTextSize(17);

        if (productBean != null && CheckUtil.isStringNotEmpty(productBean.name) && CheckUtil.isStringNotEmpty(productBean.price)) {
            mShopName.setText(productBean.name);
            mShopPrice.setText("￥" + CommonHelper.trimTrailingZeros(productBean.price));
        }
    }

    /**
     * A columnNum of 2 selects larger text and an 83 dp minimum height; any other value gives 63
     * dp and smaller text. setTextSize(float) takes sp units.
     */
    public void updateGoods(LightingGoods good, int columnNum) {
        int padding = DisplayUtil.dpIntToPx(5);
        setPadding(padding, padding, padding, padding);
        if (columnNum == 2) {
            setMinimumHeight(DisplayUtil.dpIntToPx(83));
            mShopName.setTextSize(14);
            mShopPrice.setTextSize(17);
            mShopNum.setTextSize(12);
        } else {
            setMinimumHeight(DisplayUtil.dpIntToPx(63));
            mShopName.setTextSize(12);
            mShopPrice.setTextSize(12);
            mShopNum.setTextSize(9);
        }
        // Name, price and unit must all be non-empty. amount is not checked and is concatenated as
        // it is, so amount 3 with unit pcs ends the stock line in 3pcs.
        if (good != null && CheckUtil.isStringNotEmpty(good.name) && CheckUtil.isStringNotEmpty(good.price) && CheckUtil.isStringNotEmpty(good.unit)) {
            mShopName.setText(good.name);
            mShopPrice.setText("￥" + CommonHelper.trimTrailingZeros(good.price));
            mShopNum.setText("仅剩:" + good.amount + good.unit);
        } else {
            // Clears all three fields so that no earlier goods' text remains.
            mShopName.setText("");
            mShopPrice.setText("");
            mShopNum.setText("");
        }
    }

    /**
     * With is2Column, the item is 83 dp tall and half the screen width minus 5 dp wide. Otherwise
     * style picks the padding, line spacing and height: 2 or 3 gives 88 dp, 1 fills the parent's
     * height, and anything else, including null, gives 67 dp with smaller text.
     */
    public void updateProductWithStyle(MarketProduct.MarketProductBean productBean, boolean is2Column, String style) {
        mShopNum.setVisibility(GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        int width = DisplayUtil.getScreenWidth();
        if (is2Column) {
            params.height = DisplayUtil.dpIntToPx(83);
            int padding = DisplayUtil.dpIntToPx(5);
            setPadding(padding, padding, padding, padding);
            mShopName.setTextSize(14);
            mShopPrice.setTextSize(17);

            // With a 1080 px screen and dpIntToPx(5) returning 15, the width is 540 - 15 = 525 px.
            params.width = width / 2 - DisplayUtil.dpIntToPx(5);

        } else {
            if ("2".equals(style) || "3".equals(style)) {
                setPadding(0, DisplayUtil.dpIntToPx(10), 0,
                        DisplayUtil.dpIntToPx(16));
                mShopName.setTextSize(14);
                mShopName.setLineSpacing(DisplayUtil.dpIntToPx(6), 0.9f);
                mShopPrice.setTextSize(14);
                params.height = DisplayUtil.dpIntToPx(88);
            } else if ("1".equals(style)) {
                setPadding(DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10), 0,
                        DisplayUtil.dpIntToPx(13));
                mShopName.setTextSize(14);
                mShopName.setLineSpacing(DisplayUtil.dpIntToPx(6), 0.9f);
                mShopPrice.setTextSize(14);
                params.height = LayoutParams.MATCH_PARENT;
            } else {
                setPadding(0, DisplayUtil.dpIntToPx(5), 0,
                        DisplayUtil.dpIntToPx(12));
                mShopName.setLineSpacing(DisplayUtil.dpIntToPx(5), 0.8f);
                mShopName.setTextSize(12);
                mShopPrice.setTextSize(12);
                params.height = DisplayUtil.dpIntToPx(67);
            }
        }
        // Reassigning the params applies the changed height and width.
        setLayoutParams(params);

        if (productBean != null && CheckUtil.isStringNotEmpty(productBean.name) && CheckUtil.isStringNotEmpty(productBean.price)) {
            mShopName.setText(productBean.name);
            mShopPrice.setText("￥" + CommonHelper.trimTrailingZeros(productBean.price));
        }
    }

    /**
     * Inflates layout_goods_detail_item into this frame and binds the three fields from it. The
     * framework calls this only after inflating the view from XML, so the code-only constructors
     * leave the fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_detail_item, this));
    }
}
