/*
 * Shows one mall's home page as a pull-to-refresh list of stacked sections. init installs the
 * refresh header and listener, then starts reload. reload requests the page for the mall id in the
 * arguments together with the current source value. The response replaces source, sets the toolbar
 * title and goes to buildSections, which turns the optional banner list and each block into one
 * vlayout sub-adapter apiece behind a new DelegateAdapter. The callbacks use the views bound in
 * initViews and the title found in onExtraViewCreated, so both must have run before a response
 * arrives.
 */
package com.zenvidex.app.view.fragment.market;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.GoodsHomeBannerAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeColumnAdvAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeProdAdapter;
import com.zenvidex.app.view.component.HomeRefreshHeader;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MallHomeFragment extends BaseLoadingFragment {
  @BindView(R.id.home_recycler)
  RecyclerView mHomeRecycler;
  @BindView(R.id.home_refresh)
  SmartRefreshLayout mHomeRefresh;

  private LineDecoration divider = new LineDecoration(DisplayUtil.dpIntToPx(4), 0, DisplayUtil.dpIntToPx(4), 0);
  private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();

  private TextView titleView;

  /**
   * The mall id travels in the arguments under "home_mall_id", and reload reads it back on every
   * request.
   */
  public static MallHomeFragment newInstance(String mallId) {
    Bundle args = new Bundle();
    args.putString("home_mall_id", mallId);
    MallHomeFragment fragment = new MallHomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_mall_home;
  }

  @Override
  protected int getExtraLayoutId() {
    // Toolbar layout with a back button and a title; onExtraViewCreated wires both.
    return R.layout.view_toolbar_title_back_right;
  }

  @Override
  protected void initViews(View rootView) {
    unbinder = ButterKnife.bind(this, rootView);
  }

  @Override
  protected void onExtraViewCreated(@Nullable View rootView) {
    rootView.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back closes the hosting activity rather than popping this fragment.
        getActivity().finish();
      }
    });
    // Kept so reload can set the mall title from each response.
    titleView = rootView.findViewById(R.id.title);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }


  @Override
  protected void init() {
    // Pull-to-refresh runs the same reload as the first load, so a refresh rebuilds every section
    // from scratch.
    mHomeRefresh.setRefreshHeader(new HomeRefreshHeader(getActivity()));
    mHomeRefresh.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
      }
    });
    reload();
  }

  @Override
  protected void onLoadData() {

  }

  @Override
  public void reload() {
    String mallId = getArguments().getString("home_mall_id");
    ApiSubscriber<GoodsHomeAllInfo> apiSubscriber = new ApiSubscriber<GoodsHomeAllInfo>(getActivity()) {
      @Override
      public void onNext(GoodsHomeAllInfo homeAllInfo) {
        // The spinner and content state are settled before the null check, so a null body ends the
        // refresh and leaves the old sections on screen.
        mHomeRefresh.finishRefresh();
        showContent();
        if (homeAllInfo == null) {
          return;
        }
        // The response sc replaces source, and the next reload sends it back with the request.
        MallHomeFragment.this.source = homeAllInfo.sc;
        // 绑定分区
        buildSections(homeAllInfo);
        titleView.setText(homeAllInfo.title);
      }

      @Override
      public void onError(Throwable e) {
        // A failure switches to the empty state and stops the refresh spinner, then leaves the
        // rest of the handling to the base subscriber.
        showEmpty();
        mHomeRefresh.finishRefresh();
        super.onError(e);
      }
    };

    addSubscription(ApiClient.getInstance().fetchGoodsHomeAllByKey(new ApiRequest<GoodsHomeAllInfo>(apiSubscriber), mallId, source));
  }

  // 构建分区数据
  private void buildSections(GoodsHomeAllInfo homeAllInfo) {
    // 设置缓存
    RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    // A fresh pool is made for each build, capping view types 1 to 5 at 20 recycled holders each;
    // holders from the previous build are not reused.
    pool.setMaxRecycledViews(1, 20);
    pool.setMaxRecycledViews(2, 20);
    pool.setMaxRecycledViews(3, 20);
    pool.setMaxRecycledViews(4, 20);
    pool.setMaxRecycledViews(5, 20);
    mHomeRecycler.setRecycledViewPool(pool);

    List<DelegateAdapter.Adapter> adapters = new LinkedList<DelegateAdapter.Adapter>();

    // The top banner is optional and comes first when present. Each Banner is copied into a
    // MarketBlockGridItem so the same banner adapter can also render grid blocks below.
    if (homeAllInfo.banner != null && homeAllInfo.banner.size() > 0) {
      List<MarketBlockItem.MarketBlockGridItem> banners = new ArrayList<>();
      for (Banner banner : homeAllInfo.banner) {
        MarketBlockItem.MarketBlockGridItem gridItem = new MarketBlockItem.MarketBlockGridItem();
        gridItem.pic = banner.getPicUrl();
        gridItem.pic_width = banner.getWidth();
        gridItem.pic_height = banner.getHeight();
        gridItem.content = banner.content;
        gridItem.content_type = banner.content_type;
        gridItem.sc = banner.sc;
        banners.add(gridItem);
      }
      // The block id is empty here, while grid blocks pass their own block_id.
      adapters.add(new GoodsHomeBannerAdapter(getActivity(), "",
          homeAllInfo.banner_inteval, new LinearLayoutHelper(), banners));
    }

    // One background colour is shared by the recycler and the column ad sections.
    int bgColor = getResources().getColor(R.color.main_bg_color1);

    // 循环block添加所有item
    for (int i = 0; i < homeAllInfo.block.size(); i++) {
      MarketBlockItem blockItem = homeAllInfo.block.get(i);

      // Each block yields at most one section, tested in the order prod, prod_block, grid. A block
      // with all three null or empty adds nothing.
      if (blockItem.prod != null && blockItem.prod.size() > 0) {
        // 详情列表
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setHGap(DisplayUtil.dpIntToPx(5));
        gridLayoutHelper.setVGap(DisplayUtil.dpIntToPx(5));
        gridLayoutHelper.setPadding(DisplayUtil.dpIntToPx(5), 0, DisplayUtil.dpIntToPx(5), 0);
        // margin.color is hex without the leading hash, so "F5F5F5" becomes "#F5F5F5".
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if (CheckUtil.isStringNotEmpty(blockItem.margin.color)) {
          gridLayoutHelper.setBgColor(Color.parseColor("#" + blockItem.margin.color));
        }
        adapters.add(new GoodsHomeProdAdapter(getActivity(), gridLayoutHelper, blockItem.prod, true, null));
      } else if (blockItem.prod_block != null && blockItem.prod_block.size() > 0) {
        // 详情列表
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(blockItem.prod_block.size());
        gridLayoutHelper.setHGap(DisplayUtil.dpIntToPx(5));
        gridLayoutHelper.setVGap(DisplayUtil.dpIntToPx(5));
        gridLayoutHelper.setPadding(DisplayUtil.dpIntToPx(5), DisplayUtil.dpIntToPx(5),
            DisplayUtil.dpIntToPx(5), 0);
        if (CheckUtil.isStringNotEmpty(blockItem.margin.color)) {
          gridLayoutHelper.setBgColor(Color.parseColor("#" + blockItem.margin.color));
        }
        adapters.add(new GoodsHomeProdAdapter(getActivity(), gridLayoutHelper, blockItem.prod_block, false, null));
      } else if (blockItem.grid != null && blockItem.grid.size() > 0) {
        // grid列表
        MarketBlockItem.MarketBlockGridItem gridItem = blockItem.grid.get(0);
        // Only the first grid item decides the style. A display_type of "0" makes the whole block
        // a banner carousel; any other value, or a null first item, gives a single column ad
        // section.
        if (gridItem != null && "0".equals(gridItem.display_type)) {
          LinearLayoutHelper sLayoutHelper = new LinearLayoutHelper();
          sLayoutHelper.setBgColor(bgColor);
          adapters.add(new GoodsHomeBannerAdapter(getActivity(), blockItem.block_id,
              homeAllInfo.banner_inteval, new LinearLayoutHelper(), blockItem.grid));
        } else {
          SingleLayoutHelper gridHelper = new SingleLayoutHelper();
          adapters.add(new GoodsHomeColumnAdvAdapter(getActivity(), gridHelper, blockItem.grid,
              blockItem.padding, blockItem.margin, blockItem.block_id, bgColor));
        }
      }
    }
    // A new layout manager and DelegateAdapter on each build replace what the recycler showed
    // before, so sections from an earlier response never mix with new ones.
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
    mHomeRecycler.setLayoutManager(layoutManager);
    // Sub-adapter order is on-screen order: the banner first, then blocks by index.
    delegateAdapter.setAdapters(adapters);
    mHomeRecycler.setAdapter(delegateAdapter);
    mHomeRecycler.setBackgroundColor(bgColor);
  }


}
