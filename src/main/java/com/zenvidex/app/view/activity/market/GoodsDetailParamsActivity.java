/*
 * Shows a product's parameters as name/value rows in a sheet anchored to the bottom of the screen.
 * createIntent stores a MarketProductDetail under the detail extra. initView sizes the window and
 * calls showParams, which reads the detail back and inflates one row per prod_prop entry through
 * createParamView. Tapping the title closes the sheet.
 */
package com.zenvidex.app.view.activity.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.view.activity.BaseActivity;

public class GoodsDetailParamsActivity extends BaseActivity {
    private TextView titleView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_params;
    }

    @Override
    protected void initView() {
        setupWindow();

        titleView = findViewById(R.id.onekey_info_title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showParams();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Full-width, content-height window at the bottom, padded by the navigation bar height so rows
     * stay above the bar.
     */
    private void setupWindow() {
        Window window = this.getWindow();// 获得Window对象

        window.getDecorView().setPadding(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));

        WindowManager.LayoutParams lp = window.getAttributes();// 获得布局设置对象
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;// 底部
        window.setAttributes(lp);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so every close uses these two animations.
        overridePendingTransition(R.anim.push_no_out_from_bottom, R.anim.push_out_from_top);
    }

    @SuppressLint("NewApi")
    private void showParams() {
        MarketProductDetail detail =
                (MarketProductDetail) getIntent().getSerializableExtra("detail");
        LinearLayout layoutList = findViewById(R.id.coupon_list);
        // A missing extra or an empty prod_prop list leaves the title and the list as the layout
        // defines them.
        if (detail != null && detail.prod_prop != null && detail.prod_prop.size() > 0) {
            titleView.setText("产品参数");
            for (final MarketProductDetail.ProdPropBean bean : detail.prod_prop) {
                layoutList.addView(createParamView(bean.name, bean.value));
            }
        }
    }

    private View createParamView(String paramName, String paramValue) {
        // Inflated without a parent; showParams attaches it to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.item_goods_param, null);
        TextView name = view.findViewById(R.id.name);
        TextView value = view.findViewById(R.id.value);

        name.setText(paramName);
        value.setText(paramValue);

        return view;
    }

    /**
     * The key detail must match the one showParams reads back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, MarketProductDetail detail) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailParamsActivity.class);
        builder.putSerializable("detail", detail);
        return builder.build();
    }
}
