/*
 * Shows one bill's shop or mall name with icons, its payment and an optional price status.
 * initViews inflates R.layout.bill_shop_detail into this layout, and ButterKnife fills the four
 * annotated fields during construction. updateBill passes the bill to bindBill, which picks the
 * icons, the clickability of linearShop and the name text by the bill's order type.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.personal.MyBillListActivity;

/**
 * 商家 名字布局 view
 *
 */
public class ShopNameView extends RelativeLayout {

    @BindView(R.id.txt_order_name)
    TextView orderNameView;

    /**
     * Container whose enabled and clickable state bindBill sets from the order type.
     */
    @BindView(R.id.linear_shop)
    FrameLayout linearShop;

    @BindView(R.id.txt_price_status)
    TextView mPriceStatus;

    @BindView(R.id.txt_price)
    TextView billPrice;

    public ShopNameView(Context context) {
        this(context, null);
    }

    public ShopNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void bindBill(Bill bill) {
        final Context context = linearShop.getContext();
        Drawable drawableRight = context.getResources().getDrawable(R.drawable.ico_arrow);
        // setCompoundDrawables draws with each drawable's own bounds, so every icon is sized here
        // first: 6x11dp for the arrow, 18x18dp for the shop icons.
        drawableRight.setBounds(0, 0, DisplayUtil.dpIntToPx(6), DisplayUtil.dpIntToPx(11));
        // Quick orders get the active shop icon with an arrow and a clickable row.
        if (OrderTypeEnum.ORDER_QUICK.getType().equals(bill.type)) {
            Drawable drawableLeft = context.getResources().getDrawable(R.drawable.public_icon_supermarket);
            drawableLeft.setBounds(0, 0, DisplayUtil.dpIntToPx(18), DisplayUtil.dpIntToPx(18));
            orderNameView.setCompoundDrawables(
                    drawableLeft,
                    null,
                    drawableRight,
                    null);
            linearShop.setEnabled(true);    // 且可点击
            linearShop.setClickable(true);
            CommonHelper.setSmallPrice(orderNameView, bill.mall_name, bill.shop_name);
        } else if (OrderTypeEnum.ORDER_HOME_PACKAGE.getType().equals(bill.type)) {
            linearShop.setEnabled(false);    // 不能点击
            linearShop.setClickable(false);
            Drawable drawableLeft = context.getResources().getDrawable(R.drawable.public_icon_supermarket_off);
            drawableLeft.setBounds(0, 0, DisplayUtil.dpIntToPx(18), DisplayUtil.dpIntToPx(18));
            orderNameView.setCompoundDrawables(drawableLeft, null, null, null);
            GoodsHomePackageInfo.PackageInfo packageInfo = bill.package_info;
            if (packageInfo != null) {
                CommonHelper.setSmallPrice(orderNameView, bill.mall_name, packageInfo.name);
            } else {
                CommonHelper.setSmallPrice(orderNameView, bill.mall_name, bill.shop_name);
            }
        } else {
            // Any other type shows the inactive icon but keeps the arrow and a clickable row.
            Drawable drawableLeft = context.getResources().getDrawable(R.drawable.public_icon_supermarket_off);
            drawableLeft.setBounds(0, 0, DisplayUtil.dpIntToPx(18), DisplayUtil.dpIntToPx(18));
            orderNameView.setCompoundDrawables(
                    drawableLeft,
                    null,
                    drawableRight,
                    null);
            linearShop.setEnabled(true);    // 且可点击
            linearShop.setClickable(true);
            CommonHelper.setSmallPrice(orderNameView, bill.mall_name, bill.shop_name);
        }
        // The payment is appended after the yuan sign as its string form.
        billPrice.setText("￥" + bill.payment);
    }

    private void initViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.bill_shop_detail, this));
    }

    public void updateBill(Bill bill, MyBillListActivity activity) {
        bindBill(bill);
    }

    public void setPriceStatus(String text, int color) {
        // Text that CheckUtil rejects leaves the earlier status text and colour as they were.
        if (CheckUtil.isStringNotEmpty(text)) {
            mPriceStatus.setText(text);
            mPriceStatus.setTextColor(color);
        }
    }
}
