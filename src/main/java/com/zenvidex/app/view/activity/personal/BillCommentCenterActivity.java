/*
 * Lists the goods of an order for rating, in one of two modes chosen by the starting intent. When
 * a single GoodsInfo arrives under "orderDetail", that one item fills the adapter and no request
 * is made. Otherwise loadData fetches the assessment for the "assess" id and replaces the
 * adapter's items with its products. loadData runs again on each restart, and the list is
 * refetched after a RESULT_OK for request 1001. The isDetail flag switches the title and puts the
 * adapter into review mode.
 */
package com.zenvidex.app.view.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.BillCommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */
public class BillCommentCenterActivity extends BaseActivity {
    /**
     * Created in initData before loadData runs, because requestAssess's callback writes its items
     * into it.
     */
    private BillCommentAdapter adapter;
    private String assessId;
    private BillAssess.GoodsInfo goodsInfo;
    private boolean isDetail;

    private void requestAssess() {
        // On success the response's sc replaces sourceCode, so later fetches send the server's
        // value; a null response leaves both the list and sourceCode as they were.
        final ApiRequest2 req = new ApiRequest2<BillAssess>(this, new ApiSubscriber<BillAssess>(this) {
            @Override
            public void onNext(BillAssess billAssess) {
                if (billAssess == null) {
                    return;
                }
                sourceCode = billAssess.sc;
                adapter.clear();
                adapter.addItems(billAssess.prod);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        // The request is tracked in compositeDisposable together with the screen's other requests.
        ApiClient.getInstance().fetchBillAssess(req, assessId, sourceCode);
        compositeDisposable.add(req);
    }

    /**
     * Each starter casts context to Activity, so it must be an Activity or the cast throws
     * ClassCastException; the result comes back under request code 4002. This starter passes one
     * good, so the screen makes no request.
     */
    public static void startWithGoodsInfo(Context context, BillAssess.GoodsInfo goodsInfo, boolean isDetail, String sourceCode) {
        Intent intent = new Intent();
        intent.setClass(context, BillCommentCenterActivity.class);
        intent.putExtra("orderDetail", goodsInfo);
        intent.putExtra("isDetail", isDetail);
        intent.putExtra("extra_sc", sourceCode);
        ((Activity) context).startActivityForResult(intent, 4002);
    }

    public static void startWithAssess(Context context, String assessId, String sourceCode) {
        Intent intent = new Intent();
        intent.setClass(context, BillCommentCenterActivity.class);
        intent.putExtra("assess", assessId);
        intent.putExtra("extra_sc", sourceCode);
        ((Activity) context).startActivityForResult(intent, 4002);
    }

    /**
     * Like startWithAssess, but also passes isDetail, which opens the list in review mode under
     * the detail title.
     */
    public static void startWithAssessDetail(Context context, String assessId, boolean isDetail, String sourceCode) {
        Intent intent = new Intent();
        intent.setClass(context, BillCommentCenterActivity.class);
        intent.putExtra("assess", assessId);
        intent.putExtra("isDetail", isDetail);
        intent.putExtra("extra_sc", sourceCode);
        ((Activity) context).startActivityForResult(intent, 4002);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_comment;
    }

    @Override
    protected void initData() {
        assessId = getIntent().getStringExtra("assess");
        ListView lvGoods = findViewById(R.id.lv_goods);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        //单个商品评价
        goodsInfo = (BillAssess.GoodsInfo) getIntent().getSerializableExtra("orderDetail");
        if (isDetail) {
            getTitleBar().setTitle("评价详情");
        }
        adapter = new BillCommentAdapter(this, assessId, sourceCode);
        adapter.setReviewMode(isDetail);
        lvGoods.setAdapter(adapter);

        //单个商品评价
        if (goodsInfo != null) {
            // The single good is wrapped in a one-element list because addItems takes a list, the
            // same shape as a fetched product list.
            List<BillAssess.GoodsInfo> list = new ArrayList<BillAssess.GoodsInfo>();
            list.add(goodsInfo);
            adapter.clear();
            adapter.addItems(list);
        }
        loadData();
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("评价中心");
    }

    @Override
    protected void loadData() {
        //不是单个商品评价时才去获取数据
        if (goodsInfo == null) {
            requestAssess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 is handled: RESULT_OK with non-null data clears the list and
        // refetches, and any other code or result is ignored.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    adapter.clear();
                    requestAssess();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }
}
