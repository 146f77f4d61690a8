/*
 * Data-binding adapter that draws an Address.AddressBean into an AddressView through its styled
 * bind method. Both attributes must be set in the layout, and the view updates only when its
 * context is an Activity.
 */
package com.zenvidex.app.viewmodel.binding;

import android.app.Activity;

import androidx.databinding.BindingAdapter;

import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.view.component.AddressView;

public final class AddressBindingAdapter {

    @BindingAdapter(value = {"bindAddress", "hideLeftAndTopIcon"}, requireAll = true)
    public static void bindAddress(AddressView addressView, Address.AddressBean addressBean, boolean hideLeftAndTopIcon) {
        if (addressView == null || addressView.getContext() == null) {
            return;
        }
        if (addressView.getContext() instanceof Activity) {
            addressView.bindAddressStyled(((Activity) addressView.getContext()), addressBean, hideLeftAndTopIcon);
        }
    }
}
