/*
 * Shows either a product's service notes or its delivery and installation notes in a sheet
 * anchored to the bottom of the screen. createIntent stores the MarketProductDetail and the
 * is_send flag. initView reads both, picks which tag list to render, and adds one row per entry
 * through createServiceView, which styles rows according to the same flag. Tapping the title or
 * outside the window closes the sheet.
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
import com.zenvidex.app.model.response.market.ProductServiceTag;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.view.activity.BaseActivity;

public class GoodsDetailServicesActivity extends BaseActivity {

    /**
     * Assigned in initView before any row is built, because createServiceView reads it for every
     * row.
     */
    Boolean isSend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_services;
    }

    @Override
    protected void initView() {
        setupWindow();

        TextView title = findViewById(R.id.services_title);
        LinearLayout layoutList = findViewById(R.id.services_list);

        MarketProductDetail detail = (MarketProductDetail) getIntent().getSerializableExtra("detail");
        // getBooleanExtra falls back to false, so an Intent without is_send can only show warranty
        // rows.
        isSend = (Boolean) getIntent().getBooleanExtra("is_send", false);

        // Service rows are used only when isSend is true and service_tag is non-empty; otherwise
        // the warranty list is tried. Example: isSend true with an empty service_tag shows
        // warranty rows, and they still get the icon and the 18dp indent, because
        // createServiceView checks isSend, not which list is drawn.
        if (detail != null && detail.service_tag != null
                && detail.service_tag.size() > 0 && isSend) {
            title.setText("服务说明");
            for (final ProductServiceTag bean : detail.service_tag) {
                layoutList.addView(createServiceView(bean.name, bean.remark));
            }
        } else if (detail != null && detail.warranty_tag != null && detail.warranty_tag.size() > 0) {
            title.setText("配送安装");
            for (final MarketProductDetail.WarryantyBean bean :
                    detail.warranty_tag) {
                layoutList.addView(createServiceView(bean.name, bean.remark));
            }
        }

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touches outside the window also close it, going through the overridden finish() and its
        // animations.
        setFinishOnTouchOutside(true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Full-width, content-height window at the bottom, padded by the navigation bar height.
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
        overridePendingTransition(R.anim.push_no_out_from_bottom, R.anim.push_out_from_top);
    }

    @SuppressLint("NewApi")
    private View createServiceView(String service, String remark) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_services, null);

        TextView serviceText = view.findViewById(R.id.service);
        TextView remarkText = view.findViewById(R.id.remark);

        serviceText.setText(service);
        remarkText.setText(remark);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // With isSend, the remark is indented by 18dp and the service name gets a leading tip
        // icon. Otherwise the margin is 0 and any compound drawable is removed.
        if (isSend) {
            layoutParams.leftMargin = DisplayUtil.dpIntToPx(18);
            remarkText.setLayoutParams(layoutParams);
            serviceText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_tip_down), null, null, null);
        } else {
            layoutParams.leftMargin = DisplayUtil.dpIntToPx(0);
            remarkText.setLayoutParams(layoutParams);
            serviceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        return view;
    }

    public static Intent createIntent(Context context, MarketProductDetail detail, Boolean isSend) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailServicesActivity.class);
        builder.putSerializable("detail", detail);
        builder.putSerializable("is_send", isSend);
        return builder.build();
    }
}
