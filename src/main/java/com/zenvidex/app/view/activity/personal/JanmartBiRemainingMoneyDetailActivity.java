package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.user.CoinDetail;
import com.zenvidex.app.model.response.user.CoinDetailListBean;
import com.zenvidex.app.view.activity.BaseActivity;

/**
 * The e-cash still to spend in the current mall, entry by entry: its amount, what it may be spent
 * on and when it expires (list_jmtcash_detail.php). JanmartHBActivity opens it from its detail
 * link.
 */
public class JanmartBiRemainingMoneyDetailActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    public static class MoneyDetailIntents {
        /**
         * type names the money shown ("JMTHB", the e-cash), the only kind the server details.
         */
        public static Intent newIntent(Context context, String type) {
            IntentBuilder builder = new IntentBuilder();
            builder.setTarget(context, JanmartBiRemainingMoneyDetailActivity.class);
            return builder.build();
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    @Override
    protected void initData() {
        ApiSubscriber<CoinDetailListBean> subscriber = new ApiSubscriber<CoinDetailListBean>(this) {
            @Override
            public void onNext(CoinDetailListBean detail) {
                adapter.clear();
                if (detail.trans != null) {
                    for (CoinDetail item : detail.trans) {
                        // limit_type 0 means the entry may be spent on anything.
                        adapter.add("¥" + item.value + (item.limit_type == 0 ? "" : "  " + item.limit_desc) + "\n" + item.expire_desc);
                    }
                }
            }
        };
        addDisposable(ApiClient.getInstance().fetchJmtcashDetail(new ApiRequest<>(subscriber), MyApplication.areaId));
    }
}
