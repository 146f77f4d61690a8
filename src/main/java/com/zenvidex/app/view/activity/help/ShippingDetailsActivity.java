/*
 * Shows how one order was split into delivery and installation batches. newIntent stores the order
 * id under "order_id", and setupViews reads it, binds the views and installs the list adapter.
 * Then initData calls loadData, which calls loadSaleSolution to fetch the order's bill info, and
 * showSaleSolution passes its sale_solution to the adapter and writes the batch count in the
 * header. The request needs the orderId and adapter that setupViews sets.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.BillSchemeSendInfoAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;

/**
 *
 * 配送安装详情页面
 */

public class ShippingDetailsActivity extends BaseLoadingActivity {

    @BindView(R.id.scheme_num)
    TextView schemeNum;
    @BindView(R.id.send_info_list)
    RecyclerView sendInfoList;

    /**
     * Taken from the Intent in setupViews and sent as the order key in fetchBillInfo.
     */
    private String orderId;

    private BillSchemeSendInfoAdapter adapter;

    public static Intent newIntent(Context context, String orderId) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, ShippingDetailsActivity.class);
        intentBuilder.putString("order_id", orderId);
        return intentBuilder.build();
    }

    /**
     * When sale_solution is null, nothing on screen changes; otherwise order_list must be
     * non-null, because its size is read for the header.
     */
    private void showSaleSolution(BillInfo.SaleSolution saleSolution) {
        if (saleSolution != null) {
            adapter.setFilterText(saleSolution.solution_id);
            adapter.setNewData(saleSolution.order_list);
            // With three entries in order_list, the text reads 订单已分<font
            // color='#EC652B'>3</font>次配送安装, and Html.fromHtml renders the 3 in that orange.
            String text = "订单已分<font color='#EC652B'>" + saleSolution.order_list.size() + "</font>次配送安装";
            schemeNum.setText(Html.fromHtml(text));
        }
    }

    @Override
    protected void initData() {
        this.loadData();
    }

    @Override
    protected void loadData() {
        loadSaleSolution();
    }

    @Override
    protected void setupViews() {
        // Content is shown before the request returns, so the list starts empty rather than behind
        // the loading bar.
        showContent();
        ButterKnife.bind(this);
        // orderId has to be set here, before initData starts the request that sends it.
        orderId = getIntent().getStringExtra("order_id");
        sendInfoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each batch row is separated by a decoration given 10dp.
        sendInfoList.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(10)));
        adapter = new BillSchemeSendInfoAdapter(this);
        sendInfoList.setAdapter(adapter);
    }

    @Override
    protected void onContentInflated() {
        this.getTitleBar().setTitle("配送安装详情");
    }

    /**
     * 加载配送安装信息
     */
    public void loadSaleSolution() {
        ApiSubscriber<BillInfo> apiSubscriber = new ApiSubscriber<BillInfo>(this) {
            @Override
            public void onNext(BillInfo billInfo) {
                ShippingDetailsActivity.this.showSaleSolution(billInfo.sale_solution);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // Unlike the other screens' ApiRequest, ApiRequest2 also receives this activity.
        ApiRequest2<BillInfo> apiRequest = new ApiRequest2<BillInfo>(this, apiSubscriber);
        ApiClient.getInstance().fetchBillInfo(apiRequest, orderId,sourceCode);
        this.compositeDisposable.add(apiRequest);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_shipping_details;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_loading_bar;
    }
}
