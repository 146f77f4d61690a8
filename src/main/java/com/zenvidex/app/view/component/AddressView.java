/*
 * Shows one delivery address (contact, district joined to street, phone) or a no-address prompt,
 * and opens the address list for a result when the address area is tapped. Callers go through
 * bindAddress or bindAddressStyled, which store the hosting Activity before drawing, because both
 * the colour lookups and the click handler use it. Child views come from view_address, inflated
 * into this layout and bound by ButterKnife once this view finishes inflating from XML.
 */
package com.zenvidex.app.view.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.view.activity.personal.address.MyAddressListActivity;

public class AddressView extends LinearLayout {
    @BindView(R.id.item_gps_image)
    ImageView mBillAddressItemGpsImage;
    @BindView(R.id.address_info)
    RelativeLayout mBillAddressItem;
    @BindView(R.id.tv_receive_addr)
    TextView mBillItemAddress;
    @BindView(R.id.tv_receive_phone)
    TextView mBillItemPhone;
    @BindView(R.id.tv_receiver)
    TextView mBillName;
    @BindView(R.id.tv_no_addr)
    TextView mBillNoAddress;
    @BindView(R.id.ll_item_address)
    LinearLayout mLayoutItemAddress;
    private Activity activity;
    private String source;
    rx.subscriptions.CompositeSubscription subscription;

    public AddressView(Context context) {
        super(context);
    }

    public AddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null bean shows only the no-address text. Otherwise the three fields are filled, and
     * isGray chooses the br background without the GPS icon instead of white with the icon.
     */
    private void showAddress(Address.AddressBean addressBean, boolean isGray) {
        if (addressBean == null) {
            mBillNoAddress.setVisibility(View.VISIBLE);
            mBillAddressItem.setVisibility(View.GONE);
        } else {
            mBillNoAddress.setVisibility(View.GONE);
            mBillAddressItem.setVisibility(View.VISIBLE);
            mBillName.setText(addressBean.contact);
            mBillItemAddress.setText(addressBean.district + addressBean.address);
            mBillItemPhone.setText(addressBean.phone);
            if (isGray) {
                mBillAddressItem.setBackgroundColor(this.activity.getResources().getColor(R.color.br));
                mBillAddressItemGpsImage.setVisibility(View.GONE);
            } else {
                mBillAddressItem.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
                mBillAddressItemGpsImage.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set in both cases. It passes the current shipping_id, or an empty string
        // when there is none, and the result comes back to the Activity under request code 1004.
        mLayoutItemAddress.setOnClickListener(new OnClickListener() { // 地址信息区域
            @Override
            public void onClick(View v) {
                String shippingId = addressBean == null ? "" : addressBean.shipping_id;
                Intent intent = MyAddressListActivity.createIntent(activity, shippingId, true, source);
                AddressView.this.activity.startActivityForResult(intent, 1004);
            }
        });
    }

    /**
     * Always draws the white style with the GPS icon.
     */
    public void bindAddress(Activity activity, Address.AddressBean addressBean) {
        this.activity = activity;
            showAddress(addressBean, false);
    }

    public void bindAddressStyled(Activity activity, Address.AddressBean addressBean, boolean isGray) {
        this.activity = activity;
            showAddress(addressBean, isGray);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this only when the view is inflated from XML, so a view built with the
        // constructors alone keeps null fields and the bind methods would fail.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_address, this));
    }
}
