/*
 * Lists limited brands, grouped by key, with an index sidebar. handleIntent reads the log id and
 * the "ishop" flag, and initView picks the title from that flag. initData creates mallCallback and
 * then calls requestBrands; loadData repeats the request. Each mall response is turned into one
 * ShopWrapper per map entry, and showBrands builds the adapter and the sidebar sections. Touching
 * a section shows its label in the floating title and scrolls the list so that section starts at
 * the top.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.response.Mall;
import com.zenvidex.app.model.response.Shop;
import com.zenvidex.app.model.response.ShopWrapper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.ShowBrandAdapter;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyFloatingImageView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowBrandActivity extends BaseActivity {

    /**
     * Id sent with fetchMall to select which brands are returned.
     */
    private String jmtcoinLogId;
    /**
     * Compared with "ISSHOP" to choose the title; it is also passed to ShowBrandAdapter.
     */
    private String isShop;
    private EasyFloatingImageView floatingImage;
    private TextView floatingTitle;
    private EasyRecyclerViewSidebar sidebar;
    private EasyRecyclerView recyclerView;
    private RelativeLayout floatLayout;
    /**
     * Must be set before requestBrands runs, since the request is built around it; initData
     * assigns it before the first request.
     */
    private CallbackObserver<Mall> mallCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    /**
     * Each call sends a new fetchMall request with the log id and sourceCode, delivered to
     * mallCallback.
     */
    private void requestBrands() {
        ApiRequest2 request = new ApiRequest2<>(this, mallCallback);
        ApiClient.getInstance().fetchMall(request, jmtcoinLogId, sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Looks the views up again on every response and rebuilds the adapter and sidebar sections
     * from the new list.
     */
    private void showBrands(final List<ShopWrapper> brandList) {
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerView);

        sidebar = (EasyRecyclerViewSidebar) findViewById(R.id.easyRecyclerViewSidebar);
        floatingTitle = (TextView) findViewById(R.id.floatingTitle);
        floatingImage = (EasyFloatingImageView) findViewById(R.id.floatingImage);
        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        ShowBrandAdapter adapter = new ShowBrandAdapter(this, brandList, isShop);
        recyclerView.setAdapter(adapter);
        adapter.setList(brandList);
        sidebar.setFloatView(floatLayout);
        sidebar.setOnTouchSectionListener(new EasyRecyclerViewSidebar.OnSectionTouchListener() {
            @Override
            public void onTouchSection(final int position, final SidebarBase sectionBase) {
                // A section touch shows only the text label in the float view and hides the image.
                floatingTitle.setVisibility(View.VISIBLE);
                floatingImage.setVisibility(View.INVISIBLE);
                floatingTitle.setText(sectionBase.label);
                // The sidebar's section index is mapped to the adapter position of that section's
                // first row before scrolling.
                scrollToSection(adapter.getPositionForSection(position));
            }

            @Override
            public void onTouchItem(final int position, final SidebarItem item) {

            }
        });
        // Sections are taken from the adapter after its list is set, so they match the rows just
        // shown.
        sidebar.setSections(adapter.buildSections());
    }

    public static Intent newIntent(Context anchor, String logId, String isShop, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(anchor, ShowBrandActivity.class);
        builder.putString("jmtcoin_log_id", logId);
        builder.putString("ishop", isShop);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    private void scrollToSection(int position) {
        // Offset 0 places the target row at the top edge of the list.
        recyclerView.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void initData() {
        ApiSubscriber<Shop> appSubscriber = new ApiSubscriber<Shop>(this) {

            @Override
            public void onNext(Shop shop) {
                List<ShopWrapper> shopWrappers = new ArrayList<ShopWrapper>();
                for (Map.Entry<String, List<Shop.ShopBean>> entry : shop.shop.entrySet()) {
                    shopWrappers.add(new ShopWrapper(entry.getKey(), entry.getValue()));
                }
                showBrands(shopWrappers);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        mallCallback = new ApiSubscriber<Mall>(this) {

            @Override
            public void onNext(Mall mall) {
                List<ShopWrapper> shopWrappers = new ArrayList<ShopWrapper>();
                // One wrapper per map key, in the map's own iteration order; the mall form passes
                // "" as the third argument.
                for (Map.Entry<String, List<Mall.ShopBean>> entry : mall.mall.entrySet()) {
                    shopWrappers.add(new ShopWrapper(entry.getKey(), entry.getValue(), ""));
                }
                showBrands(shopWrappers);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        requestBrands();
    }

    @Override
    protected void initView() {
        // The literal is on the left of equals, so a missing "ishop" extra falls through to the
        // mall title.
        if ("ISSHOP".equals(isShop)) {
            getTitleBar().setTitle("限定店铺");
        } else {
            getTitleBar().setTitle("限定商场");
        }

    }

    @Override
    protected void loadData() {
        requestBrands();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Values come from getIntent() rather than the intent parameter.
        jmtcoinLogId = getIntent().getStringExtra("jmtcoin_log_id");
        isShop = getIntent().getStringExtra("ishop");
    }


}
