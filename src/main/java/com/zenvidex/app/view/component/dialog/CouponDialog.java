/*
 * Shows a shop coupon dialog with a logo, a title and a vertical list of shops, each row showing a
 * shop's logo and name. The constructor only stores the values. onCreate sets the content view and
 * then calls initViews, which looks the views up and fills them. Tapping outside the dialog or on
 * the close view dismisses it.
 */
package com.zenvidex.app.view.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class CouponDialog extends Dialog {
    private List<Coupon.ShopListBean> shopList;
    SmartImageView logoImage;
    TextView titleView;
    RecyclerView recyclerView;
    private String title;
    private String logoUrl;

    public CouponDialog(@NonNull Context context, String title, String subtitle, String logoUrl, List<Coupon.ShopListBean> list) {
        super(context);
        this.title = title;
        this.logoUrl = logoUrl;
        this.shopList = list;
    }

    /**
     * Needs the dialog_shop_coupons layout already set, or each findViewById here would return
     * null.
     */
    private void initViews() {
        logoImage = findViewById(R.id.com_image);
        titleView = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.recycler_view);
        logoImage.setImageUrl(logoUrl);
        titleView.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // convert binds each row from one shop entry, loading item.logo into the row's image and
        // showing item.name.
        BaseQuickAdapter<Coupon.ShopListBean, BaseViewHolder> adapter = new BaseQuickAdapter<Coupon.ShopListBean, BaseViewHolder>(R.layout.item_coupon) {
            @Override
            protected void convert(BaseViewHolder helper, Coupon.ShopListBean item) {
                ((ShapeImageView) helper.getView(R.id.shop_brand)).setImageUrl(item.logo);
                helper.setText(R.id.shop_name_tv, item.name);
            }
        };
        recyclerView.setAdapter(adapter);
        // The shop list given to the constructor is handed to the adapter after the adapter is
        // attached, which fills the rows.
        adapter.setNewData(shopList);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shop_coupons);
        setCanceledOnTouchOutside(true);
        initViews();
    }
}
