/*
 * Shows a shop summary card: it inflates its layout into itself, then fills it from a MarketShop
 * with logo, name, slogan, sales phone, service phone and address. Each optional row is hidden
 * when its string is empty and shown again when it is not, so the same view can be bound to one
 * shop after another. The one-argument constructor delegates to the two-argument one, so both run
 * initViews before any bind call can reach the child fields. Phone taps are passed to a
 * PhoneCallListener that is set separately.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvidex.app.R;

import com.zenvidex.app.model.response.market.MarketFrontShop;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.BaseActivity;

public class ShopThumbView extends RelativeLayout {
    private ShapeImageView logoView;
    private TextView nameView;
    private TextView salesPhoneView;
    private TextView servicePhoneView;
    private TextView addressView;
    private TextView sloganView;
    /**
     * Read only when a phone row is tapped, so it can be set before or after binding. While it is
     * null, taps do nothing.
     */
    private PhoneCallListener phoneCallListener;

    public ShopThumbView(Context context) {
        // Delegates so that initViews runs from the two-argument constructor.
        this(context, null);
    }

    /**
     * Passing this as the root attaches the layout's children to this RelativeLayout, so the
     * lookups below find them. This must run before bindShop, which uses every field here without
     * null checks.
     */
    private void initViews() {
        View contentView = LayoutInflater
                .from(getContext()).inflate(R.layout.view_shop_thumb, this);
        logoView = (ShapeImageView) contentView.findViewById(R.id.goods_detail_shop_layout_logo);
        nameView = (TextView) contentView.findViewById(R.id.goods_detail_shop_layout_title);
        salesPhoneView = (TextView) contentView.findViewById(R.id.goods_detail_shop_layout_phone_1);
        servicePhoneView = (TextView) contentView.findViewById(R.id.goods_detail_shop_layout_phone_2);
        addressView = (TextView) contentView.findViewById(R.id.goods_detail_shop_layout_address);
        sloganView = (TextView) contentView.findViewById(R.id.slogen);
    }


    /**
     * Returns without changing anything when either context or shopInfo is null. Otherwise it
     * binds with distance off and no front shop.
     */
    public void bind(BaseActivity context, final MarketShop shopInfo, String slogan) {
        if (context == null || shopInfo == null) return;
        bindShop(shopInfo, false, null, slogan);
    }

    /**
     * A null shopBean leaves the views as they were. Each optional row is both shown and hidden on
     * its own branch, so a view rebound to a shop with fewer fields does not keep stale rows.
     */
    public void bindShop(MarketShop shopBean, boolean showDistance, MarketFrontShop frontShop, String slogan) {
        if (null == shopBean) {
            return;
        }
        if (CheckUtil.isStringNotEmpty(shopBean.slogan)) {
            sloganView.setVisibility(View.VISIBLE);
            sloganView.setText(shopBean.slogan);
        } else {
            sloganView.setVisibility(View.GONE);
        }
        // The first 0 is passed as the error drawable, so SmartImageView replaces it with its
        // default error image.
        logoView.loadWithPlaceholders(shopBean.logo, 0, R.mipmap.img_placeholder_square);
        CommonHelper.setSmallPrice(nameView, shopBean.mall_name, shopBean.name);
        if (CheckUtil.isStringNotEmpty(shopBean.sales_phone)) {
            salesPhoneView.setVisibility(View.VISIBLE);
            salesPhoneView.setText(shopBean.sales_phone);
            // Each bind installs a new listener that replaces the previous one. It reads
            // phoneCallListener at click time, not at bind time.
            salesPhoneView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phoneCallListener != null) {
                        phoneCallListener.onSalesPhoneClick();
                    }
                }
            });
        } else {
            salesPhoneView.setVisibility(View.GONE);
        }
        if (CheckUtil.isStringNotEmpty(shopBean.service_phone)) {
            servicePhoneView.setVisibility(View.VISIBLE);
            servicePhoneView.setText(shopBean.service_phone);
            servicePhoneView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phoneCallListener != null) {
                        phoneCallListener.onServicePhoneClick();
                    }
                }
            });
        } else {
            servicePhoneView.setVisibility(View.GONE);
        }
        if (CheckUtil.isStringNotEmpty(shopBean.address)) {
            addressView.setVisibility(VISIBLE);
            addressView.setText(shopBean.address);
        } else {
            addressView.setVisibility(GONE);
        }
    }

    public void setOnPhoneCallListener(PhoneCallListener listener) {
        this.phoneCallListener = listener;
    }

    /**
     * Neither callback carries the number or the shop, so the receiver must keep track of which
     * shop it bound.
     */
    public interface PhoneCallListener {
        void onSalesPhoneClick();

        void onServicePhoneClick();
    }

    public ShopThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
