/*
 * Home screen that loads one home payload into a sectioned list, with a two-page pager of article
 * feeds, each with its own filter list, laid out below it. A refresh, or init, calls reload, which
 * sends three requests: one rebuilds the top list and may open a web page, and two fill each
 * page's filter categories once. The pager pages, filterAdapters and tabTitles share indexes, and
 * currentPageIndex picks the live entry of each. A scroll listener moves the tab strip between its
 * inline parent and a pinned top container. init relies on views that initViews binds, so binding
 * must come first.
 */
package com.zenvidex.app.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.GoodsHomeScanPermissionGrantedEB;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.MarketSearchActivity;
import com.zenvidex.app.view.activity.zxing.ScanCodeActivity;
import com.zenvidex.app.view.adapter.GoodsHomeBannerAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeProdAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeTabAdapter;
import com.zenvidex.app.view.adapter.HomeTabAdapter;
import com.zenvidex.app.view.adapter.LineBlockAdapter;
import com.zenvidex.app.view.adapter.home.DesignCaseFilterParamsAdapter;
import com.zenvidex.app.view.fragment.home.HomeAdvisoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class HomeFragment extends BaseLoadingFragment {

    /**
     * Holds the sectioned home list; its height is the scroll offset at which the tab strip gets
     * pinned to the top.
     */
    @BindView(R.id.home_banner_viewpager)
    RecyclerView homeRecycler;

    /**
     * Its height is set to the status bar height in initViews.
     */
    @BindView(R.id.home_banner_indicator)
    View statusBarPlaceholder;
    @BindView(R.id.home_toolbar)
    LinearLayout mHomeToolbar;
    @BindView(R.id.home_search)
    ImageView mHomeSearch;
    @BindView(R.id.home_qrcode)
    ImageView mHomeQrcode;

    @BindView(R.id.decoration_tab)
    RecyclerView decorationTab; //装修精选栏目
    /**
     * Its adapter is swapped for filterAdapters[position] whenever the page changes, so it only
     * shows the current page's filters.
     */
    @BindView(R.id.filter_option_list)
    RecyclerView option_list; //筛选条件

    /**
     * Moved at runtime between layout (inline) and top_layout (pinned); getParent tells which
     * state it is in.
     */
    @BindView(R.id.decoration_tab_scroll)
    HorizontalScrollView decorationTab_scroll;

    /**
     * On each page selection its height is set to the page's measured height, with 700dp as the
     * floor.
     */
    @BindView(R.id.decoration_viewpager)
    ViewPager decorationViewpager;
    @BindView(R.id.tab_scroll)
    NestedScrollView tabScroll;

    /**
     * Pull-to-refresh reruns reload; load-more goes to the current advisory page.
     */
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Button shown only when the user has scrolled past the current page's list; clicking it hides
     * it and toggles option_list.
     */
    @BindView(R.id.get_fiter)
    LinearLayout getFilterLin;
    @BindView(R.id.text_get_fiter)
    TextView getFilterText;

    @BindView(R.id.layout)
    LinearLayout layout; //带筛选条件的tab的父布局
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout; //顶部布局
    /**
     * Pinned container that receives decorationTab_scroll once scrolling passes the home list.
     */
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.home_top_layout)
    RelativeLayout home_top_layout;
    /**
     * Its top margin is set to the status bar height in initViews so it sits below the bar.
     */
    @BindView(R.id.layout_to_top)
    FrameLayout layout_to_top;

    @BindColor(R.color.goods_black_overlay)
    int mainBlack;

    /**
     * Index of the selected pager page; starts at 0 and changes only in onPageSelected. It indexes
     * both advisoryFragments and filterAdapters.
     */
    private int currentPageIndex;

    /**
     * Entry i pairs with advisoryFragments entry i and tabTitles entry i.
     */
    private List<DesignCaseFilterParamsAdapter> filterAdapters = new ArrayList<>(); //每页对应一个筛选条件适配器

    /**
     * Filled in init with two titles, one per pager page; the tab adapter and the click handlers
     * read it by position.
     */
    public List<String> tabTitles = new ArrayList<>();

    private List<HomeAdvisoryFragment> advisoryFragments = new ArrayList<>();

    /**
     * Recreated on every setupDecorationTabs call.
     */
    private HomeTabAdapter homeTabAdapter;
    /**
     * The two pages and their two filter adapters are created once, on first setup, and reused if
     * setupDecorationTabs runs again, so their state and loaded categories carry over.
     */
    private HomeAdvisoryFragment advisoryFragmentFirst;
    private HomeAdvisoryFragment advisoryFragmentSecond;

    private DesignCaseFilterParamsAdapter filterAdapterFirst;
    private DesignCaseFilterParamsAdapter filterAdapterSecond;

    /**
     * Applied 500ms after initViews and again in each onVisible.
     */
    private int statusBarColor = Color.parseColor("#f8f7f7");

    public HomeFragment() {
        DisplayUtil.dpIntToPx(150);
    }

    /**
     * Delegates the content padding adjustment for the host activity to CommonHelper.
     */
    private void initStatusBar() {
        CommonHelper.adjustContentPadding(getActivity());
    }

    /**
     * Asks for the camera permission only when it is missing, with request code 1001. It does not
     * start scanning; the scanner opens on a later click or through onScanPermissionGranted.
     */
    private void requestCameraPermission(Activity context) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1001);
        }
    }

    /**
     * Arguments are an empty Bundle.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 启动扫描二维码页面
     */
    private void startScanCode() {
        // Passes source, which reload sets from the sc field of the latest home response.
        getContext().startActivity(ScanCodeActivity.createIntent(getContext(), source));
    }

    /**
     * Fills the second page's filter list once: if its adapter already has rows, later responses
     * are ignored. Only categories with visible == 1 are shown, but the full list is handed to
     * setCategories. Example: three categories with visible 1, 0, 1 give two rows and three stored
     * categories. filterAdapters needs two entries, which setupDecorationTabs provides before
     * reload runs.
     */
    private void applySecondCategories(List<Category> categories) {
        if (filterAdapters.get(1).getData().size() > 0) {
            return;
        }
        if (advisoryFragments.size() > 1) {
            List<Category> visibleCategories = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).visible == 1) {
                    visibleCategories.add(categories.get(i));
                }
            }
            filterAdapters.get(1).setNewData(visibleCategories);
            filterAdapters.get(1).setCategories(categories);
        }

    }

    /**
     * Same as applySecondCategories but for page 0. It needs at least one advisory page and an
     * empty adapter, and it shows only visible == 1 entries.
     */
    private void applyFirstCategories(List<Category> categories) {
        if (filterAdapters.get(0).getData().size() > 0) {
            return;
        }
        if (advisoryFragments.size() > 0) {
            List<Category> visibleCategories = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).visible == 1) {
                    visibleCategories.add(categories.get(i));
                }
            }
            filterAdapters.get(0).setNewData(visibleCategories);
            filterAdapters.get(0).setCategories(categories);
        }

    }

    /**
     * Builds one vlayout sub-adapter per section, in response order: a banner section if any
     * banners exist, then one section per line block. Each call installs a new layout manager and
     * DelegateAdapter, so a reload replaces the whole list instead of appending to it. PageInfo's
     * flag is adapters.isEmpty() at creation time, so only the first section built gets true.
     */
    private void renderHomeInfo(GoodsHomeAllInfo model) {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        List<Banner> banners = model.banner;
        if (banners != null && banners.size() > 0) {
            List<MarketBlockItem.MarketBlockGridItem> gridItems = new ArrayList<>();
            for (Banner banner : model.banner) {
                MarketBlockItem.MarketBlockGridItem item = new MarketBlockItem.MarketBlockGridItem();
                item.pic = banner.getPicUrl();
                item.pic_width = banner.getWidth();
                item.pic_height = banner.getHeight();
                item.content = banner.content;
                item.content_type = banner.content_type;
                item.sc = banner.sc;
                gridItems.add(item);
            }
            LinearLayoutHelper bannerHelper = new LinearLayoutHelper();
            // adapters is still empty here, so the banner section is always marked as the first.
            adapters.add(new GoodsHomeBannerAdapter(getActivity(), "", model.banner_inteval, bannerHelper, gridItems,
                    new PageInfo(0, adapters.isEmpty()), model.float_nav, true, this));
        }

        // Default background for text-and-image blocks, for product blocks whose margin color
        // cannot be parsed, and for the list itself.
        int defaultBGColor = getResources().getColor(R.color.white_f5f5f5);

        List<MarketLineBlockItem> lineBlocks = model.line_block;
        if (lineBlocks != null) {
            for (MarketLineBlockItem lineBlockItem : lineBlocks) {

                // Defaulted so the product branch can read margin.color without a null check.
                if (lineBlockItem.margin == null) {
                    lineBlockItem.margin = new MarketLineBlockItem.Margin();
                }
                // Grid wins over prod: a block with both is rendered only as a text-and-image
                // block.
                if (lineBlockItem.grid != null && lineBlockItem.grid.size() > 0) {
                    //图文grid
                    BaseLayoutHelper helper = new LinearLayoutHelper();
                    helper.setBgColor(defaultBGColor);
                    List<MarketLineBlockItem> listItems = new ArrayList<>();
                    listItems.add(lineBlockItem);
                    LineBlockAdapter blockAdapter = new LineBlockAdapter(getActivity(), helper, listItems, new PageInfo(0, adapters.isEmpty()), model.banner_inteval,
                            this);
                    // The floating user prompt is attached only to the block whose block_id equals
                    // relat_block; other blocks get none.
                    if (model.float_user_prompt != null) {
                        if (model.float_user_prompt.relat_block.equals(lineBlockItem.block_id)) {
                            blockAdapter.setFloatUserPrompt(model.float_user_prompt);
                        }
                    }
                    adapters.add(blockAdapter);

                } else if (lineBlockItem.prod != null && lineBlockItem.prod.size() > 0) {
                    // The column count comes from the first product's display_type, so every
                    // product in the block uses that one grid.
                    GridLayoutHelper helper = new GridLayoutHelper(lineBlockItem.prod.get(0).display_type);
                    // The same 5dp is used for gaps and for left, top and right padding; bottom
                    // padding is 0 so stacked blocks join.
                    int pagePadding = DisplayUtil.dpIntToPx(5);
                    helper.setHGap(pagePadding);
                    helper.setVGap(pagePadding);
                    helper.setPadding(pagePadding, pagePadding, pagePadding, 0);
                    // Falls back to the default background when margin.color does not parse.
                    helper.setBgColor(DataUtil.parseColorOr(lineBlockItem.margin.color, defaultBGColor));
                    adapters.add(new GoodsHomeProdAdapter(getActivity(), helper, lineBlockItem.prod, false, new PageInfo(0, adapters.isEmpty())));
                } else {
                    //tab
                    SingleLayoutHelper helper = new SingleLayoutHelper();
                    adapters.add(new GoodsHomeTabAdapter(getContext(), lineBlockItem.tab, helper));
                }
            }
        }
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRecycler.setLayoutManager(layoutManager);
        delegateAdapter.setAdapters(adapters);
        homeRecycler.setAdapter(delegateAdapter);
        homeRecycler.setBackgroundColor(defaultBGColor);
    }

    /**
     * Only a MainActivity host caches the search words into MyApplication.historyList and caches
     * the splash data. A non-empty webpage opens in place through showWebUrl when
     * webpage_fullscreen is "1" and the host is MainActivity; in any other case it opens
     * WebActivity. Example: webpage set, fullscreen "0", so WebActivity starts with "0". Every
     * successful reload can open the page again.
     */
    private void handleWebpageAndSearch(GoodsHomeAllInfo model) {
        if (getActivity() instanceof MainActivity) {
            MyApplication.historyList = model.search;
            CommonHelper.cacheSplash(model);
        }
        if (CheckUtil.isStringNotEmpty(model.webpage)
                && "1".equals(model.webpage_fullscreen)
                && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showWebUrl(model.webpage);
        } else if (CheckUtil.isStringNotEmpty(model.webpage)) {
            this.startActivity(
                    WebActivity.newIntentWithScreen(getActivity(),
                            model.webpage_fullscreen, "", model.webpage, true, ""));
        }
    }

    /**
     * 装修精选的tab
     */
    private void setupDecorationTabs(String subcates) {
        homeTabAdapter = new HomeTabAdapter((BaseActivity) getActivity(), tabTitles);
        decorationTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        decorationTab.setAdapter(homeTabAdapter);


        homeTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // currentPageIndex is not set here; it changes in onPageSelected, which the pager
                // fires when the item actually changes.
                homeTabAdapter.setSelectedTab(tabTitles.get(position));

                advisoryFragments.get(position).setPosition(position);
                decorationViewpager.setCurrentItem(position, false);
                option_list.setAdapter(filterAdapters.get(position));
            }
        });
        advisoryFragments = new ArrayList<>();
        advisoryFragments.clear();
        filterAdapters.clear();
        // Clears pager children left from an earlier setup before the new adapter is set.
        decorationViewpager.removeAllViews();

        if (advisoryFragmentFirst == null) {
            advisoryFragmentFirst = HomeAdvisoryFragment.newInstance(0);
        }
        if (advisoryFragmentSecond == null) {
            advisoryFragmentSecond = HomeAdvisoryFragment.newInstance(1);
        }
        if (filterAdapterFirst == null) {
            filterAdapterFirst = new DesignCaseFilterParamsAdapter(R.layout.item_home_filter_params, new ArrayList<>(), this);
        }
        if (filterAdapterSecond == null) {
            filterAdapterSecond = new DesignCaseFilterParamsAdapter(R.layout.item_home_filter_params, new ArrayList<>(), this);
        }
        advisoryFragments.add(advisoryFragmentFirst);
        advisoryFragments.add(advisoryFragmentSecond);
        filterAdapters.add(filterAdapterFirst);
        filterAdapters.add(filterAdapterSecond);


        advisoryFragmentFirst.setFilterListener(new HomeAdvisoryFragment.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(Map<String, String> paramsMap) {

                filterAdapterFirst.setSelectedParams(paramsMap);
            }
        });

        advisoryFragmentSecond.setFilterListener(new HomeAdvisoryFragment.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(Map<String, String> paramsMap) {
                filterAdapterSecond.setSelectedParams(paramsMap);

            }
        });
        // Page 0 is the starting page, so its filters are shown first.
        option_list.setAdapter(filterAdapters.get(0));


        // The limit equals the page count (2), so both pages stay alive and keep their state when
        // switching.
        decorationViewpager.setOffscreenPageLimit(advisoryFragments.size());


        // Uses the child fragment manager, which ties the pages to this fragment's lifecycle.
        decorationViewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return advisoryFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return advisoryFragments.get(position);
            }

        });
        decorationViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Scrolls the strip 100dp per page past the first. Example: position 1 with offset
                // 0.5 scrolls to 0.5 × 100dp = 50dp; on page 0 the strip stays where it is.
                if (position > 0) {
                    decorationTab_scroll.scrollTo((int) ((position - 1 + positionOffset) * DisplayUtil.dpIntToPx(100)), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                homeTabAdapter.setSelectedTab(tabTitles.get(position));
                advisoryFragments.get(position).setPosition(position);
                option_list.setAdapter(filterAdapters.get(position));
                // Grows the pager to fit the selected child. Example: measured 500dp gives 700dp,
                // measured 900dp keeps 900dp. A null child leaves the height as it is.
                View child = decorationViewpager.getChildAt(position);
                if (child != null) {
                    int childHeight = child.getMeasuredHeight();

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) decorationViewpager.getLayoutParams();
                    params.height = childHeight < DisplayUtil.dpIntToPx(700) ? DisplayUtil.dpIntToPx(700) : childHeight;
                    decorationViewpager.setLayoutParams(params);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    protected int getContentLayoutId() {
        // Content layout; getExtraLayoutId returns -1 and onExtraViewCreated does nothing.
        return R.layout.fragment_home;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View view) {
    }


    @Override
    protected void initViews(View root) {
        // Binding must come before any use of the @BindView fields below and in init.
        ButterKnife.bind(this, root);
        // EventBus throws on a second register of the same subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initStatusBar();
        // The status bar color is applied after 500ms, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarHelper.setStatusBarColorLight(getActivity(), statusBarColor, true);
            }
        }, 500);

        int statusBarHeight = StatusBarHelper.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = statusBarPlaceholder.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarPlaceholder.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams toTopParams = (RelativeLayout.LayoutParams) layout_to_top.getLayoutParams();
        toTopParams.topMargin = statusBarHeight;

        // Load-more refreshes the current page only if that fragment is added, then ends the
        // spinner either way. Refresh ends the spinner right away without waiting for the requests
        // that reload starts.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (advisoryFragments.size() > 0 && advisoryFragments.get(currentPageIndex) != null) {
                    if (advisoryFragments.get(currentPageIndex).isAdded()) {
                        advisoryFragments.get(currentPageIndex).refreshIfVisible();
                    }
                }
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reload();
                refreshlayout.finishRefresh();
            }
        });
        getFilterLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides itself and toggles the filter list, so a second toggle needs
                // the scroll listener to show the button again.
                getFilterLin.setVisibility(View.GONE);

                option_list.setVisibility(option_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Three bands, with H the home list height and L the current page's list height. Example,
        // H=1000 and L=2000: scrollY 500 keeps the strip inline, 1500 pins it, and 3500 pins it
        // and shows the filter button. The getParent checks make each move happen once per
        // crossing. scrollY exactly equal to H matches no band and changes nothing.
        tabScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int listHeight = advisoryFragments.get(currentPageIndex).getListHeight();
                if (scrollY > homeRecycler.getHeight() + listHeight) {
                    // When the strip gets pinned in the same event, the button shown here is
                    // hidden again below and appears only on a later scroll event.
                    getFilterLin.setVisibility(View.VISIBLE);
                    option_list.setVisibility(View.GONE);
                    if (decorationTab_scroll.getParent() == layout) {
                        layout.removeView(decorationTab_scroll);
                        getFilterLin.setVisibility(View.GONE);
                        rlLayout.setVisibility(View.VISIBLE);
                        option_list.setVisibility(View.GONE);
                        top_layout.addView(decorationTab_scroll);
                    }

                } else if (scrollY > homeRecycler.getHeight()) {
                    if (decorationTab_scroll.getParent() == layout) {
                        layout.removeView(decorationTab_scroll);
                        getFilterLin.setVisibility(View.GONE);
                        rlLayout.setVisibility(View.VISIBLE);
                        option_list.setVisibility(View.GONE);
                        top_layout.addView(decorationTab_scroll);
                    }
                } else if (scrollY < homeRecycler.getHeight()) {
                    if (decorationTab_scroll.getParent() == top_layout) {
                        getFilterLin.setVisibility(View.GONE);
                        option_list.setVisibility(View.GONE);
                        top_layout.removeView(decorationTab_scroll);
                        rlLayout.setVisibility(View.GONE);
                        layout.addView(decorationTab_scroll);
                    }
                }

            }
        });


    }

    /**
     * Public entry point that reruns the three requests.
     */
    public void refreshData() {
        reload();
    }


    public void applyFilterParams(Map<String, String> params) {
        // Filters go only to the selected page.
        advisoryFragments.get(currentPageIndex).applyFilter(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onScanPermissionGranted(GoodsHomeScanPermissionGrantedEB event) {
        // Scanning starts when a GoodsHomeScanPermissionGrantedEB event arrives on the tab shown;
        // the mall tab's toolbar gets the same event.
        if (event != null && getUserVisibleHint()) {
            startScanCode();
        }
    }

    /**
     * Does nothing; loading starts from init through reload.
     */
    @Override
    protected void onLoadData() {

    }

    @Override
    protected void init() {
        // Titles must be in place before setupDecorationTabs, which gives this list to
        // HomeTabAdapter; there are two, matching the two pages.
        tabTitles.clear();
        tabTitles.add("砍价成功实例");
        tabTitles.add("设计成功实例");

        setupDecorationTabs(null);

        // Set once here; later only the adapter is swapped.
        option_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MarketSearchActivity.class);
                intent.putStringArrayListExtra("words", MyApplication.historyList);
                intent.putExtra("extra_sc", source);
                getContext().startActivity(intent);
            }
        });

        mHomeQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Marshmallow, permissions are granted at install time, so scanning starts
                // directly.
                if (CheckUtil.isAboveMarshmallow()) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startScanCode();
                    } else {
                        if (getContext() instanceof Activity) {
                            // This click only asks for the permission; it does not open the
                            // scanner.
                            requestCameraPermission((Activity) HomeFragment.this.getContext());
                        }
                    }
                } else {
                    startScanCode();
                }

            }
        });
        reload();

    }

    /**
     * Sends three independent requests and registers each through addSubscription. The home
     * response shows content even when null, but rendering and the web page step run only for a
     * non-null model. source is updated before rendering, so later search and scan launches pass
     * the new value. A failed home request shows the empty state.
     */
    @Override
    public void reload() {
        ApiSubscriber<GoodsHomeAllInfo> subscriber = new ApiSubscriber<GoodsHomeAllInfo>(getActivity()) {
            @Override
            public void onNext(GoodsHomeAllInfo model) {
                showContent();
                if (model == null) {
                    return;
                }
                source = model.sc;
                renderHomeInfo(model);
                handleWebpageAndSearch(model);
            }

            @Override
            public void onError(Throwable e) {
                showEmpty();
                super.onError(e);
            }
        };

        addSubscription(
                ApiClient.getInstance().fetchGoodsHomeAll(new ApiRequest<>(subscriber), AppConstants.sessionCache, MyApplication.areaId, "H"));


        // Categories for the second page; only a non-empty list is applied, and
        // applySecondCategories ignores it once the adapter has data.
        ApiSubscriber<DecorationListArticle> secondTabSubscriber = new ApiSubscriber<DecorationListArticle>(getActivity()) {
            @Override
            public void onNext(DecorationListArticle model) {
                List<Category> categories = model.category;
                if (categories.size() > 0) {
                    applySecondCategories(categories);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        addSubscription(
                ApiClient.getInstance().fetchDecorationArticles(new ApiRequest<>(secondTabSubscriber), MyApplication.areaId, currentPage, new HashMap<String, String>(), ""));

        // Categories for the first page come from a different endpoint, under the same once-only
        // rule.
        ApiSubscriber<DecorationListArticle> firstTabSubscriber = new ApiSubscriber<DecorationListArticle>(getActivity()) {
            @Override
            public void onNext(DecorationListArticle model) {
                List<Category> categories = model.category;
                if (categories.size() > 0) {
                    applyFirstCategories(categories);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        addSubscription(
                ApiClient.getInstance().fetchDecorationListArticles(new ApiRequest<>(firstTabSubscriber), MyApplication.areaId, currentPage, new HashMap<String, String>(), ""));
    }

    /**
     * Reapplies padding and status bar color each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        initStatusBar();
        StatusBarHelper.setStatusBarColorLight(getActivity(), statusBarColor, true);
    }
}
