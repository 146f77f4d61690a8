/*
 * Connects AddressView's fields to child views found under the given root. Each view is looked up
 * by id as the required type, and a missing or mismatched view fails with a message naming the
 * field. unbind clears every field and the target, so a second call throws.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class AddressView_ViewBinding implements Unbinder {
    private AddressView target;

    @UiThread
    public AddressView_ViewBinding(AddressView target, View source) {
        this.target = target;
        target.mBillNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_addr, "field 'mBillNoAddress'", TextView.class);
        target.mBillName = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'mBillName'", TextView.class);
        target.mBillItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_addr, "field 'mBillItemAddress'", TextView.class);
        target.mBillItemPhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'mBillItemPhone'", TextView.class);
        target.mBillAddressItem = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'mBillAddressItem'", RelativeLayout.class);
        target.mBillAddressItemGpsImage = Utils.findRequiredViewAsType(source, R.id.item_gps_image, "field 'mBillAddressItemGpsImage'", ImageView.class);
        target.mLayoutItemAddress = Utils.findRequiredViewAsType(source, R.id.ll_item_address, "field 'mLayoutItemAddress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressView target = this.target;
        // A null target means unbind already ran. Clearing target before the fields makes any
        // repeat call land here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBillNoAddress = null;
            target.mBillName = null;
            target.mBillItemAddress = null;
            target.mBillItemPhone = null;
            target.mBillAddressItem = null;
            target.mBillAddressItemGpsImage = null;
            target.mLayoutItemAddress = null;
        }
    }
}
