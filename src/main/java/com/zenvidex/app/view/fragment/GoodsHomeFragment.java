/*
 * Builds the goods home screen from one response: reload() requests the home data for the current
 * area and last source code, and onNext() resets scroll and status, then hands the result to
 * fillContent(). fillContent() turns banners and line blocks into vlayout sub-adapters, in
 * response order, and installs a fresh VirtualLayoutManager and DelegateAdapter on the recycler
 * each time. A scroll listener sums vertical movement into scrollOffset and turns it into a
 * toolbar fraction. Pull-to-refresh hides the toolbar until the next success or error shows it
 * again.
 */
package com.zenvidex.app.view.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.zxing.ScanCodeActivity;
import com.zenvidex.app.view.adapter.GoodsHomeBannerAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeProdAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeTabAdapter;
import com.zenvidex.app.view.adapter.LineBlockAdapter;
import com.zenvidex.app.view.component.GoodsHomeFragmentToolbar;
import com.zenvidex.app.view.component.HomeRefreshHeader;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.StatusView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 商品首页的Fragment
 */
public class GoodsHomeFragment extends BaseLoadingFragment {

    @BindView(R.id.goods_home_recycler)
    RecyclerView mHomeRecycler;
    @BindView(R.id.goods_home_toolbar)
    GoodsHomeFragmentToolbar mHomeToolbar;
    @BindView(R.id.goods_home_status)
    StatusView mHomeStatus;
    @BindView(R.id.goods_home_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.mall_service)
    FrameLayout mall_service;
    @BindView(R.id.mall_service_pic)
    SmartImageView mall_service_pic;


    /**
     * Running sum of dy since the last successful load; reset to 0 together with
     * scrollToPosition(0) so the sum matches the list being at the top.
     */
    private int scrollOffset;
    /**
     * 150dp converted to pixels; the scroll distance, after the first 15px, over which the toolbar
     * fraction rises from 0 to 1.
     */
    private float toolbarHeight = 1.0f * DisplayUtil.dpIntToPx(150);
    /**
     * Stays false until a response sets it, so init() hands the refresh header false.
     */
    private boolean stickyTab;
    private HomeRefreshHeader refreshHeader;
    /**
     * Source code from the last response that carried data; sent back on every reload and passed
     * to the scan screen.
     */
    private String sourceCode;
    /**
     * Public so it can be set before init(), which forwards it to the toolbar.
     */
    public boolean notFirst = true;

    public GoodsHomeFragment() {
    }

    /**
     * Called from initViews and onVisible; the null check covers calls made while the ButterKnife
     * bindings are not in place.
     */
    private void resetToolbar() {
        CommonHelper.adjustContentPadding(getActivity());
        if (mHomeToolbar != null) {
            mHomeToolbar.updateStatusBarStyle();
        }
    }

    public static GoodsHomeFragment newInstance() {
        // Arguments stay empty; nothing in the fragment reads them.
        Bundle args = new Bundle();
        GoodsHomeFragment fragment = new GoodsHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /***************  业务部分  ***************/

    private void fillContent(GoodsHomeAllInfo data) {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Banners are copied into grid items so the banner adapter gets the picture, its size,
        // content, content type and sc for each one.
        if (data.banner != null && data.banner.size() > 0) {
            List<MarketBlockItem.MarketBlockGridItem> items = new ArrayList<>();
            for (Banner banner : data.banner) {
                MarketBlockItem.MarketBlockGridItem item = new MarketBlockItem.MarketBlockGridItem();
                item.pic = banner.getPicUrl();
                item.pic_width = banner.getWidth();
                item.pic_height = banner.getHeight();
                item.content = banner.content;
                item.content_type = banner.content_type;
                item.sc = banner.sc;
                items.add(item);
            }
            // adapters is still empty here, so the banner adapter always gets true as the second
            // PageInfo value.
            adapters.add(new GoodsHomeBannerAdapter(getActivity(), "", data.banner_inteval, new LinearLayoutHelper(), items, new PageInfo(0, adapters.isEmpty()), data.float_nav, true, this));
        }
        int bgColor = getResources().getColor(R.color.themeBg);
        if (data.line_block != null) {
            for (MarketLineBlockItem marketLinkBlockItem : data.line_block) {
                // A default Margin is put in place so later reads of margin.color never hit a null
                // margin.
                if (marketLinkBlockItem.margin == null) {
                    marketLinkBlockItem.margin = new MarketLineBlockItem.Margin();
                }
                if (marketLinkBlockItem.grid != null && marketLinkBlockItem.grid.size() > 0) {
                    BaseLayoutHelper bgLayoutHelper = new LinearLayoutHelper();
                    bgLayoutHelper.setBgColor(bgColor);
                    List<MarketLineBlockItem> blockItems = new ArrayList<>();
                    blockItems.add(marketLinkBlockItem);
                    // The second PageInfo value is true only when nothing has been added before
                    // this adapter, meaning no banner and no earlier block.
                    LineBlockAdapter blockAdapter = new LineBlockAdapter(getActivity(), bgLayoutHelper, blockItems, new PageInfo(0, adapters.isEmpty()), data.banner_inteval, this);
                    // The float prompt goes only to the block whose block_id equals relat_block.
                    if (data.float_user_prompt != null && data.float_user_prompt.relat_block.equals(marketLinkBlockItem.block_id)) {
                        blockAdapter.setFloatUserPrompt(data.float_user_prompt);
                    }
                    adapters.add(blockAdapter);
                }
                if (marketLinkBlockItem.prod != null && marketLinkBlockItem.prod.size() > 0) {
                    // 商品网格，列数取自第一个商品的 display_type
                    int recyclerMargin = DisplayUtil.dpIntToPx(5);
                    // For example, display_type 2 gives a two-column grid with 5dp gaps and 5dp
                    // padding on every side but the bottom.
                    int recyclerColumn = marketLinkBlockItem.prod.get(0).display_type;
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(recyclerColumn);
                    gridLayoutHelper.setHGap(recyclerMargin);
                    gridLayoutHelper.setVGap(recyclerMargin);
                    gridLayoutHelper.setPadding(recyclerMargin, recyclerMargin, recyclerMargin, 0);
                    // Uses the block's margin color when it parses, and the theme background
                    // otherwise.
                    gridLayoutHelper.setBgColor(DataUtil.parseColorOr(marketLinkBlockItem.margin.color, bgColor));
                    adapters.add(new GoodsHomeProdAdapter(getActivity(), gridLayoutHelper, marketLinkBlockItem.prod, false, new PageInfo(0, adapters.isEmpty())));
                } else {
                    // Any block without products adds a tab adapter, so a block with grid items
                    // but no products adds both a line block adapter and a tab adapter.
                    SingleLayoutHelper  layoutHelper = new SingleLayoutHelper();
                    adapters.add(new GoodsHomeTabAdapter(getContext(), marketLinkBlockItem.tab, layoutHelper));
                }
            }
        }

        mall_service.setVisibility(View.GONE);

        // A new manager and DelegateAdapter are built on every load, so each response fully
        // replaces the previous content.
        VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, false);
        mHomeRecycler.setLayoutManager(manager);
        delegateAdapter.setAdapters(adapters);
        mHomeRecycler.setAdapter(delegateAdapter);
        mHomeRecycler.setBackgroundColor(bgColor);
    }

    private void bindToolbarData(GoodsHomeAllInfo data) {
        mHomeToolbar.setToolbarData(data.sc);
    }

    @Override
    protected void initViews(View contentLayout) {
        View view = contentLayout.findViewById(R.id.goods_home_fragment);
        // Finds views inside goods_home_fragment, not the whole content layout; the generated
        // binding throws if a required id is missing.
        unbinder = ButterKnife.bind(this, view);
        resetToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ButterKnife-bound recycler reference is dropped when the fragment is destroyed.
        mHomeRecycler = null;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the scan screen opens with the sourceCode from the last successful load. A
        // denial sends the user to the app settings page.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(ScanCodeActivity.createIntent(getActivity(), sourceCode));
            } else {
                ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                CommonHelper.openAppSettings(getActivity(), "com.zenvidex.app");
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.goods_home_fragment;
    }

    @Override
    protected int getExtraLayoutId() {
        // No extra layout is supplied, and onExtraViewCreated below does nothing.
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View view) {
    }

    @Override
    protected void init() {
        mHomeToolbar.makeOpaque();
        mHomeToolbar.setFragment(this);
        refreshHeader = new HomeRefreshHeader(getActivity());
        // stickyTab is still its default false here; onNext later updates the header through
        // setStickyTab.
        refreshHeader.setStickyView(mHomeToolbar, stickyTab);
        if (mHomeToolbar != null) mHomeToolbar.setNotFirst(notFirst);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                               @Override
                               public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                   // The toolbar is hidden while refreshing; onNext and onError
                                   // both make it visible again.
                                   mHomeToolbar.setVisibility(View.GONE);
                                   reload();
                               }
                           }
        );
        mHomeRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Sums dy across scroll events.
                scrollOffset += dy;
                // For example, if 150dp is 450px, scrollOffset 240 gives (240 - 15) / 450 = 0.5;
                // offsets under 15 clamp to 0, and no upper limit is applied.
                float fraction = (scrollOffset - 15) / (1.0f * toolbarHeight);
                if (fraction < 0) fraction = 0;
                // A hidden fragment still counts scrolling but does not change the toolbar.
                if (!isHidden()) {
                    mHomeToolbar.setToolbarFraction(fraction);
                }
            }
        });
        // The base content is shown first so the status view inside it can display loading until
        // the first reload finishes.
        showContent();
        mHomeStatus.showLoading();
        reload();
    }

    @Override
    protected void onLoadData() {
    }


    @Override
    public void reload() {
        ApiSubscriber subscriber = new ApiSubscriber<GoodsHomeAllInfo>(getActivity()) {
            @Override
            public void onNext(GoodsHomeAllInfo data) {
                //加载成功
                mRefreshLayout.finishRefresh();
                mHomeToolbar.setVisibility(View.VISIBLE);
                mHomeStatus.showContent();
                scrollOffset = 0;
                mHomeRecycler.scrollToPosition(0);
                if (data == null) return;
                sourceCode = data.sc;
                // nav_bar is set to null before stickyTab is computed from it.
                data.nav_bar = null;
                stickyTab = data.nav_bar != null && data.nav_bar.size() > 0;
                refreshHeader.setStickyTab(stickyTab);
                // The toolbar is bound before the list is rebuilt; both read the same response
                // object.
                bindToolbarData(data);
                fillContent(data);
            }

            @Override
            public void onError(Throwable e) {
                mHomeToolbar.setVisibility(View.VISIBLE);
                //加载失败 显示失败布局
                mHomeStatus.showError(GoodsHomeFragment.this);
                mRefreshLayout.finishRefresh();
                // super.onError runs after the screen state is restored.
                super.onError(e);
            }
        };
        // sourceCode is null until a response supplies one, and each reload sends the last value
        // received.
        addSubscription(ApiClient.getInstance().fetchGoodsHomeAllByKey(new ApiRequest<>(subscriber), MyApplication.areaId, sourceCode));
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Padding and status bar style are applied again each time the fragment becomes visible.
        resetToolbar();
    }

}
