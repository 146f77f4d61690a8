/*
 * Binds market products to swipe list rows: the picture, the mall and product names through
 * CommonHelper.setSmallPrice, a price behind a yen sign, and a cancel button that opens the row's
 * swipe menu. showAction, fixed at construction, decides whether that button shows on every row.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;

public class MarketProductAdapter extends BindingArrayAdapter<MarketProduct.MarketProductBean> {

    private boolean showAction;
    private SwipeMenuListView menuListView;

    public MarketProductAdapter(Activity context, SwipeMenuListView menuListView, boolean showAction) {

        super(context, R.layout.swipe_list_item);
        this.menuListView = menuListView;
        this.showAction = showAction;
    }

    @Override
    protected int[] getViewIds() {
        // findView indices 0 to 3 in bindData follow this order, and index 3 is the cancel button.
        return new int[]{
                R.id.imgPicture,
                R.id.txtInfo,
                R.id.txtPrice,
                R.id.btnCancel};
    }

    @Override
    protected void bindData(final int position, MarketProduct.MarketProductBean item) {
        findView(0, ShapeImageView.class).setImageUrl(item.pic);
        CommonHelper.setSmallPrice(findView(1, TextView.class), item.mall_name, item.name);
        SpanTextView txtPrice = findView(2, SpanTextView.class);

        if (showAction) {
            // Visibility is set in both branches because rows are recycled.
            findView(3, ImageView.class).setVisibility(View.VISIBLE);
        } else {
            findView(3, ImageView.class).setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden, and captures position, so it is set
        // again on every bind.
        findView(3, ImageView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuListView.smoothOpenMenu(position);
            }
        });

        // A price gets the yen sign as text and then a span built from the price at absolute size
        // 16; an empty price clears the text so a recycled row shows no old price.
        if (CheckUtil.isStringNotEmpty(item.price)) {
            txtPrice.setText("￥");
            SpanTextView.SpanBuilder spanBuilder = txtPrice.newSpanBuilder(item.price);
            spanBuilder.setAbsoluteSizeFlagged(16, true);
            spanBuilder.build();
        } else {
            txtPrice.setText("");
        }
    }
}
