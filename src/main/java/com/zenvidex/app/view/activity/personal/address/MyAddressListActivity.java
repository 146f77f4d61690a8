/*
 * Shows the user's shipping addresses in a swipe-menu list, where a swipe offers set-as-default
 * and delete. When the screen is opened with from_bill true, tapping a row returns that address to
 * the caller. loadAddressList fetches the list and shares it with the adapter through the
 * addressList field. setDefaultAddress and deleteAddress call the server and then change that same
 * list locally instead of fetching it again. New addresses are made in AddAddressActivity under
 * request code 1002, and a 1003 result triggers a full reload. The requests sent from this
 * screen's default, delete and load methods are added to compositeDisposable.
 */
package com.zenvidex.app.view.activity.personal.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.ChooseAddressEB;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.AddressListAdapter;
import com.zenvidex.app.view.component.EmptyView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MyAddressListActivity extends BaseLoadingActivity {
    private FrameLayout addButtonLayout;
    private SwipeMenuListView swipeListView;
    private SwipeMenuCreator swipeMenuCreator;
    private EmptyView noAddressView;
    private AddressListAdapter addressAdapter;
    /**
     * True when opened from the checkout flow. Only then does a row tap pick an address and close
     * the screen.
     */
    private boolean fromBill;
    /**
     * The same list object handed to the adapter. It is replaced on every load and changed in
     * place by the default and delete callbacks.
     */
    private List<Address.AddressBean> addressList;
    private boolean defaultChanged = false;

    /**
     * Resubmits every field of the bean with is_default set to 1. On success exactly the entries
     * with a matching shipping_id become default and all others are cleared: for ids A, B, C with
     * bean B the flags become 0, 1, 0. The adapter is set again so the rows redraw.
     */
    private void setDefaultAddress(final Address.AddressBean bean) {
        ApiSubscriber subscriber = new ApiSubscriber<Address>(this) {
            @Override
            public void onNext(Address address) {
                for (int i = 0; i < addressList.size(); i++) {
                    if (bean.shipping_id.equals(addressList.get(i).shipping_id)) {
                        addressList.get(i).is_default = 1;
                    } else {
                        addressList.get(i).is_default = 0;
                    }
                }
                addressAdapter.setData(addressList);
                swipeListView.setAdapter(addressAdapter);
                ToastUtil.showAppToast("修改成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().submitAddress(request,
                bean.shipping_id,
                bean.contact,
                bean.phone,
                bean.address,
                bean.province,
                bean.city,
                bean.county,
                1, // is_default
                sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Rows whose menu view type is 1 get two items, set-as-default first and delete second; other
     * rows get only delete. The menu click handler depends on this order and count.
     */
    private void initMenuCreator() {
        //滑动条目
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                if (menu.getViewType() == 1) {
                    SwipeMenuItem swipeMenuItem = new SwipeMenuItem(
                            MyAddressListActivity.this);
                    swipeMenuItem.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 0));
                    swipeMenuItem.setWidth(DisplayUtil.dpIntToPx(72));
                    swipeMenuItem.setTitle("设为默认");
                    swipeMenuItem.setTitleSize(14);
                    swipeMenuItem.setTitleColor(Color.parseColor("#282A2C"));
                    menu.addMenuItem(swipeMenuItem);
                }
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(
                        MyAddressListActivity.this);
                swipeMenuItem.setBackground(DrawableUtil.createSolidBackground("#EC652B", 0));
                swipeMenuItem.setWidth(DisplayUtil.dpIntToPx(72));
                swipeMenuItem.setTitle("删除");
                swipeMenuItem.setTitleSize(14);
                swipeMenuItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(swipeMenuItem);
            }
        };
    }

    /**
     * Shows the empty view when the last address is removed. It does not hide it again;
     * loadAddressList does that.
     */
    private void removeAddressAt(int position) {
        addressList.remove(position);
        addressAdapter.setData(addressList);
        if (addressList.isEmpty()) {
            noAddressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_address_list;
    }

    /**
     * from_bill is stored through putSerializable and read back in initData with getBooleanExtra.
     */
    public static Intent createIntent(Context context, String shipId, boolean fromBill, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MyAddressListActivity.class);
        builder.putString("ship_id", shipId);
        builder.putSerializable("from_bill", fromBill);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Only rescode 200 removes the row. The row is found again by indexOf(bean) when the response
     * arrives, so a list reloaded or shortened in the meantime removes the matching entry or
     * nothing, not whatever now sits at the swiped position.
     */
    private void deleteAddress(final Address.AddressBean bean, final int position) {
        ApiSubscriber subscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                if (result.rescode == 200) {
                    ToastUtil.showAppToast("删除成功");
                    int index = addressList.indexOf(bean);
                    if (index >= 0) {
                        removeAddressAt(index);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().deleteAddress(
                request,
                bean.shipping_id,
                "");
        compositeDisposable.add(request);
    }

    private void loadAddressList() {
        ApiSubscriber subscriber = new ApiSubscriber<Address>(this) {
            @Override
            public void onNext(Address response) {
                // A null response leaves the loading state and the list as they are.
                if (response == null) {
                    return;
                }
                showContent();
                // The new sourceCode is sent with later requests from this screen and passed to
                // AddAddressActivity.
                sourceCode = response.sc;
                List<Address.AddressBean> addressList = response.getAddressBean();
                if (addressList != null && addressList.size() > 0) {
                    noAddressView.setVisibility(View.GONE);
                } else {
                    noAddressView.setVisibility(View.VISIBLE);
                }
                // The field is replaced even when the response holds no list, in which case the
                // empty view is shown.
                MyAddressListActivity.this.addressList = addressList;
                addressAdapter.setData(addressList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the empty state is shown before the base subscriber handles the
                // error.
                showEmpty();
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchAddress(
                request,
                sourceCode);
        compositeDisposable.add(request);
    }

    @Override
    protected void loadData() {
        loadAddressList();
    }

    @Override
    protected void setupViews() {
        addButtonLayout = (FrameLayout) findViewById(R.id.fl_add_address);
        noAddressView = (EmptyView) findViewById(R.id.view_empty);
        swipeListView = (SwipeMenuListView) findViewById(R.id.lv_address_list);
    }

    @Override
    protected void initData() {
        fromBill = getIntent().getBooleanExtra("from_bill", false);
        getIntent().getStringExtra("ship_id");

        addButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        AddAddressActivity.createIntent(hostContext, sourceCode),
                        1002); // 新建地址
            }
        });

        loadAddressList();

        noAddressView.setEmptyImg(getResources().getDrawable(R.mipmap.empty_address));
        noAddressView.setEmptyTv("您还没有收货地址哦～添加一个吧！");

        initMenuCreator();
        swipeListView.setMenuCreator(swipeMenuCreator);

        addressAdapter = new AddressListAdapter(this);

        // Taps outside the checkout flow do nothing. Inside it the address is both returned with
        // result 2002 and posted as a ChooseAddressEB event before the screen closes.
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromBill) { // 如果是从结算页面过来的地址管理页选择某一收货地址
                    Address.AddressBean addressBean = addressAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("address", addressBean);
                    Logger.logError("shipId" + addressBean.shipping_id);
                    setResult(2002, intent); // 将所选地址返回
                    EventBus.getDefault().post(new ChooseAddressEB(addressBean));
                    finish();
                }
            }
        });

        swipeListView.setAdapter(addressAdapter);
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                Address.AddressBean addressBean = addressAdapter.getItem(position);

                // More than one item means the row has the default option, which sits at index 0.
                // Any other index, or a delete-only menu, deletes.
                if (menu.getMenuItems().size() > 1 && index == 0) {
                    setDefaultAddress(addressBean);
                } else {
                    deleteAddress(addressBean, position);
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.empty_address;
    }

    @Override
    protected void onContentInflated() {
        getTitleBar().setTitle("地址管理");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1003 from AddAddressActivity counts. The list is then fetched again in full,
        // so a new address or a changed default shows in every row.
        if (requestCode == 1002) {
            if (resultCode == 1003) {
                if (data != null) {
                    defaultChanged = data.getBooleanExtra("is_change_to_default", false);
                    if (defaultChanged) {
                        data.getStringExtra("default_id");
                    }
                } else {
                    defaultChanged = false;
                }
                loadAddressList();
            }
        }
    }
}
