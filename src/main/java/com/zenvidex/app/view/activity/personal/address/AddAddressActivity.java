/*
 * Collects a contact name, phone, region and street address for a shipping address and submits it
 * through ApiClient.submitAddress, either as a new address or as an edit of the
 * Address.AddressBean passed in the "address" extra. handleIntent stores that bean, and initData
 * reads it to pick the title, prefill the fields and set the default switch, so handleIntent has
 * to run first. The region codes come either from that prefill or from SelectAreaActivity via
 * onActivityResult. The save button sets the submitting flag and calls validateAndSubmit, which
 * calls saveAddress. saveAddress's subscriber clears the flag and, when the server returns a
 * shipping id, finishes with result 1003 saying whether the address became the default.
 */
package com.zenvidex.app.view.activity.personal.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;

/**
 * 添加收货地址
 */

public class AddAddressActivity extends BaseActivity {
    /**
     * The is_default value sent to the server, 0 or 1. initData and the switch listener always set
     * it together with changeToDefault.
     */
    private int defaultFlag = 0;
    /**
     * Null means a new address is being created; otherwise its shipping_id is resent so the server
     * updates that address.
     */
    private Address.AddressBean editingAddress;
    private EditText contactNameInput, phoneInput, addressInput;
    private TextView areaTextView, defaultTextView;
    private Switch defaultSwitch;
    /**
     * Copies of the input text, read again on every save attempt.
     */
    private String contactName, contactPhone, detailAddress;
    /**
     * Display names from the area picker, used only to build the area label.
     */
    private String selectedProvince, selectedCity, selectedDistrict;
    /**
     * Codes sent to the server. They are set either from the edited bean or from the picker, and
     * an empty provinceCode is what counts as "no region chosen".
     */
    private String provinceCode, cityCode, areaCode;
    private boolean changeToDefault = false;
    /**
     * Blocks a second submit while one is in progress. It is set on click and cleared on any
     * validation failure, response or error, so the button works again afterwards.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    /**
     * An empty shippingId means create, and the edited address's id means update. The inherited
     * sourceCode is sent along and is replaced by the one in the response.
     */
    private void saveAddress(String shippingId,
                             String contactName,
                             String contactPhone,
                             String detailAddress,
                             String provinceCode,
                             String cityCode,
                             String areaCode) {
        ApiSubscriber subscriber = new ApiSubscriber<Address>(this) {
            @Override
            public void onNext(Address address) {
                submitting = false;
                // A null response only clears the flag, so the screen stays open and can be
                // retried.
                if (address == null) {
                    return;
                }
                sourceCode = address.sc;
                String shipping_id = address.shipping_id;
                // Only a non-empty returned shipping_id counts as success. Otherwise the screen
                // stays open and no toast is shown.
                if (CheckUtil.isStringNotEmpty(shipping_id)) {
                    if (editingAddress != null) {
                        ToastUtil.showAppToast("修改成功");
                    } else {
                        ToastUtil.showAppToast("新建成功");
                    }
                    Intent data = new Intent();
                    data.putExtra("is_change_to_default", changeToDefault);
                    // default_id is added only when the address became the default, so a caller
                    // must check is_change_to_default before reading it.
                    if (changeToDefault) {
                        data.putExtra("default_id", shipping_id);
                    }
                    // 1003 is the result code MyAddressListActivity checks for its request 1002
                    // before reloading its list.
                    setResult(1003, data);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing the flag after the error lets the user tap save again.
                submitting = false;
            }
        };

        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().submitAddress(
                request,
                shippingId, // shipping_id
                contactName, // contact
                contactPhone, // phone
                detailAddress, // address
                provinceCode, // province
                cityCode, // city
                areaCode, // county
                defaultFlag, // is_default
                sourceCode);
    }

    /**
     * Nothing is fetched. An edited address is prefilled from the intent in initData instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Puts only extra_sc, so an intent built here opens the screen in create mode; edit mode needs
     * an "address" extra holding an Address.AddressBean.
     */
    public static Intent createIntent(Context context, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, AddAddressActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Checks run in order and stop at the first failure. For example, a name of "A" with an empty
     * phone only reports the name. Only minimum lengths are compared here: at least 2 characters
     * for the name and 6 for the phone.
     */
    private void validateAndSubmit() {
        contactName = contactNameInput.getText().toString();
        contactPhone = phoneInput.getText().toString();
        detailAddress = addressInput.getText().toString();

        if (CheckUtil.isEmpty(contactName) || contactName.length() < 2) {
            ToastUtil.showAppToast("收货人姓名须为2-15个字符");
            submitting = false;
            return;
        } else if (CheckUtil.isEmpty(contactPhone) || contactPhone.length() < 6) {
            ToastUtil.showAppToast("联系电话须为6-20个字符");
            submitting = false;
            return;
        } else if (CheckUtil.isEmpty(provinceCode)) {
            ToastUtil.showAppToast("省市区不能为空");
            submitting = false;
            return;
        } else if (CheckUtil.isEmpty(detailAddress)) {
            ToastUtil.showAppToast("详细地址不能为空");
            submitting = false;
            return;
        }

        if (editingAddress != null) {
            saveAddress(editingAddress.shipping_id,
                    contactName,
                    contactPhone,
                    detailAddress,
                    provinceCode,
                    cityCode,
                    areaCode);
        } else {
            saveAddress("",
                    contactName,
                    contactPhone,
                    detailAddress,
                    provinceCode,
                    cityCode,
                    areaCode);
        }
    }

    @Override
    protected void initView() {
        contactNameInput = (EditText) findViewById(R.id.et_contacts_name);
        phoneInput = (EditText) findViewById(R.id.et_contacts_phone);
        addressInput = (EditText) findViewById(R.id.et_address);
        LinearLayout defaultLayout = (LinearLayout) findViewById(R.id.ll_default_address);
        defaultTextView = (TextView) findViewById(R.id.tv_set_default_address);

        defaultSwitch = (Switch) findViewById(R.id.sw_default_address);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // With no "address" extra this is null, and the screen works in create mode.
        editingAddress = (Address.AddressBean) getIntent().getSerializableExtra("address");
    }

    @Override
    protected void initData() {
        // The switch is reset before the listener is attached, so neither this call nor the one in
        // the default branch fires it. That is why the default branch sets changeToDefault and
        // defaultFlag by hand.
        defaultSwitch.setChecked(false);
        if (editingAddress != null) {
            getTitleBar().setTitle("编辑收货地址");
            if (1 == editingAddress.is_default) {
                Drawable drawable = getResources().getDrawable(R.mipmap.home_hook);
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // to its minimum size first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                defaultTextView.setCompoundDrawables(drawable, null, null, null);
                changeToDefault = true;
                defaultFlag = 1;
                defaultTextView.setText("默认地址");
                defaultSwitch.setChecked(true);
            }
        } else {
            getTitleBar().setTitle("新建收货地址");
        }
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    changeToDefault = true;
                    defaultFlag = 1;
                } else {
                    changeToDefault = false;
                    defaultFlag = 0;
                }
            }
        });
        areaTextView = (TextView) findViewById(R.id.tv_address_area);
        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1000; onActivityResult accepts the picked region only with result
                // 1001.
                startActivityForResult(SelectAreaActivity.createIntent(hostContext, sourceCode), 1000);
            }
        });
        //保存修改的地址信息
        findViewById(R.id.btn_save_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a submit is pending.
                if (submitting) return;
                submitting = true;
                validateAndSubmit();
            }
        });
        // The edited address's codes are copied so validation passes without reopening the picker.
        // Only its district is shown in the area label.
        if (editingAddress != null) {
            contactNameInput.setText(editingAddress.contact);
            phoneInput.setText(editingAddress.phone);
            areaTextView.setText(editingAddress.district);
            addressInput.setText(editingAddress.address);
            provinceCode = editingAddress.province;
            cityCode = editingAddress.city;
            areaCode = editingAddress.county;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1001 with data updates the region. The picked codes replace any
        // prefilled ones, and the label becomes province, city and district joined with no
        // separator.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                if (data != null) {
                    selectedProvince = data.getStringExtra("province");
                    selectedCity = data.getStringExtra("city");
                    selectedDistrict = data.getStringExtra("district");
                    provinceCode = data.getStringExtra("province_code");
                    cityCode = data.getStringExtra("city_code");
                    areaCode = data.getStringExtra("area_code");
                    areaTextView.setText(selectedProvince + selectedCity + selectedDistrict);
                }
            }
        }
    }
}
