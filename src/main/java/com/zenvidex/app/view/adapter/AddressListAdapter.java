/*
 * Binds each address row: contact name, phone, district joined with street, a default tag and an
 * edit icon. Rows flagged as default get their own view type, a visible tag and an indented
 * address line. The edit icon opens AddAddressActivity with the row's address and waits for a
 * result.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenvidex.app.R;

import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.personal.address.AddAddressActivity;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

public class AddressListAdapter extends BindingArrayAdapter<Address.AddressBean> {

    private Activity activity;

    public AddressListAdapter(Activity context) {
        super(context, R.layout.item_address_list);
        this.activity = context;
    }

    @Override
    protected int[] getViewIds() {
        // bindData reads these views by their index in this array, so findView(0) is the name view
        // and findView(4) the edit icon; reordering the array changes which view each index
        // returns.
        return new int[]{R.id.address_name, R.id.address_phone, R.id.address_address, R.id.address_default, R.id.address_to_edit};
    }

    @Override
    public int getItemViewType(int position) {
        Address.AddressBean item = getList().get(position);
        // Default rows keep the base type and all other rows report type 1, so recycled views are
        // never shared between the two kinds.
        return item.is_default == 1 ? super.getItemViewType(position) : 1;
    }

    @Override
    protected void bindData(int position, final Address.AddressBean item) {
        TextView contact = findView(0, TextView.class);
        TextView phone = findView(1, TextView.class);
        TextView address = findView(2, TextView.class);
        TextView defaultTag = findView(3, TextView.class);
        ImageView imgEdit = findView(4, ImageView.class);

        contact.setText(item.contact);
        phone.setText(item.phone);
        address.setText(item.district + item.address);
        defaultTag.setBackground(DrawableUtil.createSolidBackground("#14EC652B", 2));
        if (item.is_default == 1) {
            defaultTag.setVisibility(View.VISIBLE);
            // Replaces the text set just above, prefixing eight spaces on default rows only.
            address.setText("        " + item.district + item.address);
        } else {
            defaultTag.setVisibility(View.GONE);
        }
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddAddressActivity.class);
                intent.putExtra("address", item);
                // The result comes back with request code 1002, which the host activity's result
                // handler must match.
                activity.startActivityForResult(intent, 1002);
            }
        });
    }
}
