/*
 * Binds the product rows of a sales bill: picture, name, price, quantity, a property line and an
 * optional return status. Every row shows the right holder and hides the left one. The price is
 * rounded to two decimals and trimmed before it is shown as a sized span after the currency sign.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.SalesProducts;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;

public class GoodsHomeSalesBillAdapter extends BaseQuickAdapter<SalesProducts.SalesProductsInfo.CatBean.ProdBean, BaseViewHolder> {

    public GoodsHomeSalesBillAdapter() {
        super(R.layout.layout_item_salesbill_product);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SalesProducts.SalesProductsInfo.CatBean.ProdBean prodBean) {
        ShapeImageView ivPic = baseViewHolder.getView(R.id.iv_bill_product_pic);
        TextView tvName = baseViewHolder.getView(R.id.tv_bill_product_name);
        SpanTextView tvPrice = baseViewHolder.getView(R.id.tv_bill_product_price);
        TextView tvQuantity = baseViewHolder.getView(R.id.tv_bill_product_quantity);
        View vRight = baseViewHolder.getView(R.id.right_holder);
        View vLeft = baseViewHolder.getView(R.id.left_holder);
        TextView tvReturnStatus=baseViewHolder.getView(R.id.order_return_status_text);
        TextView tvProp= baseViewHolder.getView(R.id.tv_bill_product_price_unit);
        // Set on every bind, so each row uses the right-hand arrangement whatever state a recycled
        // holder had.
        vRight.setVisibility(View.VISIBLE);
        vLeft.setVisibility(View.GONE);
        ivPic.setImageUrl(prodBean.pic);
        tvName.setText(prodBean.name);
        tvPrice.setText("");
        // The currency sign goes in as plain text; the number is then built as a span of size 14,
        // flagged true, through the view's own span builder.
        tvPrice.setText("￥");
        // parseDouble throws on a null or non-numeric price. "%.2f" formats with the default
        // locale; for example "12.5" becomes "12.50" before trimTrailingZeros.
        String price = String.format("%.2f", Double.parseDouble(prodBean.price));
        SpanTextView.SpanBuilder spanBuilder =tvPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(price));
        spanBuilder.setAbsoluteSizeFlagged(14,true);
        spanBuilder.build();
        tvQuantity.setText("x"+prodBean.quantity);
        // prop wins when non-empty. Otherwise a space is prefixed to prop2 or to nothing. For
        // example, an empty prop with prop2 "red" gives " red", and both empty give " ".
        String prop = CheckUtil.isStringNotEmpty(prodBean.prop) ? prodBean.prop : " " + (CheckUtil.isStringNotEmpty(prodBean.prop2) ? prodBean.prop2 : "");
        tvProp.setText(prop);

        // The status is shown only when it has text. Otherwise it is hidden, so a recycled row
        // never keeps an earlier status.
        if (CheckUtil.isStringNotEmpty(prodBean.return_status_text)){
            tvReturnStatus.setVisibility(View.VISIBLE);
            tvReturnStatus.setText(prodBean.return_status_text);
        }
        else {
            tvReturnStatus.setVisibility(View.GONE);
        }
    }
}
