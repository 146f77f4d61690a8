/*
 * Shows one page of a stage as a vlayout RecyclerView with pull-to-refresh, one sub-adapter per
 * line_block item. Pages made by newStageInstance carry their Stage in the arguments and render it
 * without fetching. Other pages fetch by topic id. The first load runs once from onLoadData after
 * the view is bound and the page is visible. Colour events addressed to this page's index are
 * stored in toolbarColor, which StageFragment reads, and tint the refresh header.
 */
package com.zenvidex.app.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.model.response.market.Stage;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.StatusBarUtil;
import com.zenvidex.app.view.adapter.GoodsHomeProdAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeTabAdapter;
import com.zenvidex.app.view.adapter.LineBlockAdapter;
import com.zenvidex.app.view.component.HomeRefreshHeader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubHomeFragment extends BaseLoadingFragment {

    @BindView(R.id.tag_transition_group)
    RecyclerView mHomeRecycler;
    @BindView(R.id.tag_screen_reader_focusable)
    RefreshLayout mHomeRefresh;
    /**
     * Pager index from the arguments, matched against the index in colour events.
     */
    private int position;
    /**
     * Integer.MAX_VALUE until a matching colour event arrives, which StageFragment reads as "use
     * white".
     */
    private int toolbarColor = Integer.MAX_VALUE;

    /**
     * Read from the arguments in onLoadData and replaced in buildAdapters; StageFragment shares it
     * from here.
     */
    private Stage stage;
    String sourceCode;
    private boolean fromStageFragment;

    /**
     * Stores the stage with putSerializable and sets is_from_stage_fragment, so reload renders
     * that stage instead of fetching.
     */
    public static SubHomeFragment newStageInstance(String topic_id, Stage stage, String soCode, int position) {
        Bundle args = new Bundle();
        SubHomeFragment fragment = new SubHomeFragment();
        args.putString("extra_topic_id", topic_id);
        args.putSerializable("extra_info", stage);
        args.putString("extra_sc", soCode);
        args.putInt(AppConstants.extraPageIndexKey, position);
        args.putBoolean("is_from_stage_fragment", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No stage and no flag, so reload always fetches.
     */
    public static SubHomeFragment newInstance(String topic_id, String soCode, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_sc", soCode);
        bundle.putString("extra_topic_id", topic_id);
        bundle.putInt(AppConstants.extraPageIndexKey, position);
        SubHomeFragment fragment = new SubHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The refresh spinner is stopped before the null check, so a null result ends the refresh but
     * keeps the current content.
     */
    private void onStageLoaded(Stage stage) {

        mHomeRefresh.finishRefresh();
        if (stage == null) {
            return;
        }

        showContent();
        buildAdapters(stage);
    }

    /**
     * Each call installs a fresh pool keeping up to 20 views for each of view types 1 to 5. Each
     * block becomes one adapter in order: a non-empty grid gives a linear LineBlockAdapter,
     * otherwise non-empty prod gives a product grid, and anything else gives a tab adapter.
     */
    private void buildAdapters(Stage stage) {

        this.stage = stage;

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(1, 20);
        pool.setMaxRecycledViews(2, 20);
        pool.setMaxRecycledViews(3, 20);
        pool.setMaxRecycledViews(4, 20);
        pool.setMaxRecycledViews(5, 20);
        mHomeRecycler.setRecycledViewPool(pool);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        int colorBackground = getResources().getColor(R.color.main_bg_color);
        int colorWhite = getResources().getColor(R.color.white);

        List<MarketLineBlockItem> blockItems = stage.line_block;
        if (blockItems != null) {
            for (MarketLineBlockItem blockItem : blockItems) {

                // Guarantees margin is non-null, because the product branch reads margin.color.
                if (blockItem.margin == null) {
                    blockItem.margin = new MarketLineBlockItem.Margin();
                }
                List<MarketLineBlockItem.GridItem> griditems = blockItem.grid;
                if (griditems != null && griditems.size() > 0) {

                    BaseLayoutHelper helper = new LinearLayoutHelper();
                    helper.setBgColor(colorBackground);

                    List<MarketLineBlockItem> blockList = new ArrayList<>();
                    blockList.add(blockItem);
                    // adapters.isEmpty() is read before the add, so only the first adapter gets
                    // true. Blocks [grid, prod] give PageInfo(0, true), then PageInfo(0, false).
                    adapters.add(new LineBlockAdapter(getActivity(), helper, blockList, new PageInfo(0, adapters.isEmpty()), stage.banner_inteval, this));
                } else if (blockItem.prod != null && blockItem.prod.size() > 0) {

                    // The first product's display_type sets the grid's span count for the whole
                    // block.
                    GridLayoutHelper helper = new GridLayoutHelper(blockItem.prod.get(0).display_type);

                    int margin5 = DisplayUtil.dpIntToPx(5);
                    helper.setHGap(margin5);
                    helper.setVGap(margin5);
                    helper.setPadding(margin5, margin5, margin5, 0);
                    helper.setBgColor(DataUtil.parseColorOr(blockItem.margin.color, colorBackground));

                    adapters.add(new GoodsHomeProdAdapter(getActivity(), helper, blockItem.prod, false,
                            new PageInfo(0, adapters.isEmpty())));
                } else {

                    SingleLayoutHelper helper = new SingleLayoutHelper();
                    adapters.add(new GoodsHomeTabAdapter(getContext(), blockItem.tab, helper));

                }
            }
        }

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);

        mHomeRecycler.setLayoutManager(layoutManager);
        delegateAdapter.setAdapters(adapters);
        mHomeRecycler.setAdapter(delegateAdapter);
        mHomeRecycler.setBackgroundColor(colorBackground);
    }

    @Override
    protected void initViews(View rootView) {

        // Guards against double registration if the view is created again, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Lets onLoadData start the first load once the page is also visible.
        activityCreated = true;
        unbinder = ButterKnife.bind(this, rootView);
    }

    public Stage getStage() {
        return stage;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    /**
     * At priority 3, above StageFragment's 2, so toolbarColor is updated before StageFragment
     * reads it. The header takes the colour, and its text gets one of two fixed colours depending
     * on whether the colour counts as light.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onChangeToolbarColor(ChangeToolBarColorEB changeToolBarColorEB ) {

        if (changeToolBarColorEB == null || getContext() == null)
            return;

        PageInfo pageInfo = changeToolBarColorEB.pageInfo;
        if (pageInfo == null)
            return;

        /* 判断当前是否是要修改标题栏的页面 */
        if (TextUtils.equals(pageInfo.page, getContext().getClass().getName())
                && position == changeToolBarColorEB.pageInfo.index) {

            int color = changeToolBarColorEB.color;
            toolbarColor = color;

            if (mHomeRefresh != null) {
                RefreshHeader header = mHomeRefresh.getRefreshHeader();
                if (header != null && header.getView() != null) {
                    header.getView().setBackgroundColor(color);

                    TextView textView = header.getView().findViewById(R.id.refresh_text);
                    if (textView != null) {
                        boolean statusBarLight = StatusBarUtil.isStatusBarLight(color);
                        if (statusBarLight) {
                            textView.setTextColor(Color.parseColor("#4F6A07"));
                        } else {
                            textView.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulls the views, so later callbacks such as onChangeToolbarColor skip the header work.
        mHomeRecycler = null;
        mHomeRefresh = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the page index, the flag and sourceCode, then sets up a centred bottom refresh header
     * with height 150, max drag rate 1 and drag rate 0.5. Pulling calls reload.
     */
    @Override
    protected void init() {
        position = getArguments().getInt(AppConstants.extraPageIndexKey);
        fromStageFragment = getArguments().getBoolean("is_from_stage_fragment", false);
        sourceCode = getArguments().getString("extra_sc");
        HomeRefreshHeader refreshHeader = new HomeRefreshHeader(getActivity());
        refreshHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHomeRefresh.setRefreshHeader(refreshHeader);
        mHomeRefresh.setHeaderHeight(150);
        mHomeRefresh.setHeaderMaxDragRate(1f);
        mHomeRefresh.setDragRate(0.5f);
        mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reload();
            }
        });
    }

    @Override
    public void reload() {
        String topicId = getArguments().getString("extra_topic_id");
        ApiSubscriber<Stage> subscriber = new ApiSubscriber<Stage>(getActivity()) {
            @Override
            public void onNext(Stage stage) {
                onStageLoaded(stage);
            }

            @Override
            public void onError(Throwable e) {
                showEmpty();
                mHomeRefresh.finishRefresh();
                super.onError(e);
            }
        };
        // While the flag is set, every reload, including pull-to-refresh, renders the held stage
        // again instead of fetching.
        if (fromStageFragment) {
            onStageLoaded(stage);
        } else {
            addSubscription(ApiClient.getInstance().fetchStage(new ApiRequest<>(subscriber), topicId, "1", AppConstants.peekHomeMallId(), sourceCode));
            fromStageFragment = false;
        }
    }

    /**
     * Runs the first load only once: clearing activityCreated stops later visibility changes from
     * reloading. The stage is null for pages made by newInstance.
     */
    @Override
    protected void onLoadData() {

        if (activityCreated && visibleToUser) {
            activityCreated = false;
            stage = (Stage) getArguments().getSerializable("extra_info");
            reload();
        }
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {
    }

    /**
     * Loading, empty and error states from the base class surround this layout.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_sub_home;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }
}
