/*
 * Shows a two-column, paged grid of market products with pull-to-refresh and load-more, and opens
 * a detail screen when a product is tapped. Query values come from the arguments set by
 * newInstance and from the setters, which also write keyword and category back into the arguments.
 * loadGoods chooses one of the request paths, and its callback replaces or appends adapter data,
 * stores the total page count and the server's sc value, then advances the page. Paging state
 * (currentPage, totalPages, isFirstPage, nextPage, resetPage, hasMorePages) lives in
 * BaseLoadingFragment. init creates the adapter, so it must run before any load; the first load
 * comes from onLoadData.
 */
package com.zenvidex.app.view.fragment.market;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketProductList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.help.CloudHallGoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.adapter.SearchGoodsAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketGoodsListFragment extends BaseLoadingFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.serach_recyclerview)
    RecyclerView mSerachRecyclerview;
    @BindView(R.id.serach_refresh)
    SwipeRefreshLayout mSerachRefresh;
    private String keyword;
    private String typeCode;
    private String homeMallId;
    private String shopId;
    private String extraSc;
    private String couponId;
    /**
     * Starts as an empty string, but init and every loadGoods call overwrite it with the cat_id
     * argument.
     */
    private String catId = "";

    private SearchGoodsAdapter adapter;

    private String brandId;
    private String sortType;
    private String priceRange;


    private boolean refreshing;
    /**
     * Set only by updateFilters and updateFiltersSilently.
     */
    private String propId;

    /**
     * fetch goods data
     */
    private void loadGoods() {
        // catId, shopId and keyword are overwritten from the arguments on every request, and
        // extraSc on the first page, so setters must also write changes into the bundle to keep
        // them. brandId, sortType, priceRange and propId are kept only in fields.
        Bundle bundle = getArguments();
        catId = bundle.getString("cat_id");
        shopId = bundle.getString("shop_id");
        keyword = bundle.getString("keywords");
        bundle.getString("prop_id");
        // Only the first page sends extraSc from the arguments; later pages send the sc value the
        // previous response stored at 279.
        if (isFirstPage()) extraSc = bundle.getString("extra_sc");
        ApiSubscriber<MarketProductList> apiSubscriber = new ApiSubscriber<MarketProductList>(getActivity()) {
            @Override
            public void onNext(MarketProductList productList) {
                if (refreshing) {
                    refreshing = false;
                }
                showContent();
                // Stops the swipe spinner and marks the adapter's load-more as complete.
                finishRefresh();
                if (productList != null) {
                    // totalPages and extraSc change only when a non-null list arrives.
                    totalPages = productList.total_page;
                    extraSc = productList.sc;
                    if (isFirstPage()) {
                        // The first page replaces the adapter data and may show the empty tip;
                        // later pages are appended.
                        adapter.setNewData(productList.prod);
                        showEmptyTip(productList.prod);
                    } else {
                        adapter.addData(productList.prod);
                    }
                }

                // nextPage runs even for a null response, so the next load requests the following
                // page.
                nextPage();
            }

            @Override
            public void onError(Throwable e) {
                // A first-page failure shows the empty view with a 48 margin, while a later-page
                // failure shows the footer's failure state and keeps the loaded items.
                if (isFirstPage()) {
                    showEmptyWithMargin(48);
                } else {
                    finishRefreshWithError();
                }
                super.onError(e);
            }
        };
        // A coupon id or shop id selects fetchMarketProductList, which receives neither catId nor
        // the filter fields. Otherwise the paged request is sent only when hasFilters is true: for
        // example, empty couponId and shopId with only sortType set sends the paged request. With
        // no filters at all, no request is sent.
        if (CheckUtil.isStringNotEmpty(couponId) || CheckUtil.isStringNotEmpty(shopId)) {
            ApiRequest request = new ApiRequest<>(apiSubscriber);
            ApiClient.getInstance().fetchMarketProductList(request, keyword, couponId, shopId, typeCode, currentPage, extraSc);
            subscriptions.add(request);
        } else {
            if (hasFilters()) {
                ApiRequest request = new ApiRequest<>(apiSubscriber);
                ApiClient.getInstance().fetchMarketProductListPaged(request, keyword, catId, typeCode, currentPage, homeMallId, brandId, sortType, priceRange, propId, extraSc);
                subscriptions.add(request);
            } else {
                if (CheckUtil.isStringNotEmpty(keyword)) {
                    ApiRequest request = new ApiRequest<>(apiSubscriber);
                    ApiClient.getInstance().fetchMarketProductListPaged(request, keyword, catId, typeCode, currentPage, homeMallId, brandId, sortType, priceRange, propId, extraSc);
                    subscriptions.add(request);
                }
            }
        }
    }

    /**
     * 判断是否有搜索条件
     */
    private boolean hasFilters() {
        // True when any one of the six fields is non-empty; typeCode, homeMallId, shopId and
        // couponId are not checked.
        return CheckUtil.isStringNotEmpty(keyword) || CheckUtil.isStringNotEmpty(catId) ||
                CheckUtil.isStringNotEmpty(brandId) || CheckUtil.isStringNotEmpty(sortType) ||
                CheckUtil.isStringNotEmpty(priceRange) || CheckUtil.isStringNotEmpty(propId);
    }

    /**
     * open details page
     */
    private void openDetail(String isRetail, String skuId) {
        // is_retail 为 1 时打开零售商品详情，否则打开云馆商品详情
        if (CheckUtil.isStringNotEmpty(isRetail) && isRetail.equals("1")) {
            startActivity(GoodsDetailActivity.newIntent(getActivity(), skuId, ""));
        } else {
            startActivity(CloudHallGoodsDetailActivity.skuDetailIntent(getActivity(), skuId, ""));
        }
    }

    /**
     * 根据是否有下页数据决定是重新请求数据还是显示加载完毕的Footview
     */
    private void loadOrNotify() {
        // When no pages remain, loadMoreEnd shows the adapter's end-of-list footer instead of
        // sending a request.
        if (hasMorePages()) {
            loadGoods();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * needSelect is a boxed Boolean that putBoolean unboxes, so it must not be null.
     */
    public static MarketGoodsListFragment newInstance(String type, String shopId, String subShopId, String catId,
                                                      String keywords, String couponId, Boolean needSelect, String extraSc) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("shop_id", shopId);
        args.putString("cat_id", catId);
        args.putString("keywords", keywords);
        args.putString("shop_cat_id", subShopId);
        args.putString("coupon_id", couponId);
        args.putBoolean("need_select", needSelect);
        args.putString("extra_sc", extraSc);
        MarketGoodsListFragment fragment = new MarketGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting to the refresh layout defers loadOrNotify to a later UI-thread pass instead of
        // running it inside the adapter's load-more callback.
        mSerachRefresh.post(new Runnable() {
            @Override
            public void run() {
                loadOrNotify();
            }
        });
    }


    /**
     * 停止刷新 收起footview
     */
    private void finishRefresh() {
        mSerachRefresh.setRefreshing(false);
        adapter.loadMoreComplete();
    }


    /**
     * 停止刷新 显示footview错误状态
     */
    private void finishRefreshWithError() {
        mSerachRefresh.setRefreshing(false);
        adapter.loadMoreFail();
    }

    /**
     * 重置状态 重新获取数据
     */
    private void reloadGoods() {
        resetPage();
        loadGoods();
    }


    private void showEmptyTip(List<MarketProduct.MarketProductBean> products) {
        // The empty tip appears only for a null or empty first page.
        if (products != null && products.size() > 0) return;
        showErrorWithMargin(R.mipmap.empty_goods, R.string.empty_goods, 48);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_market_goods_list;
    }

    @Override
    protected void initViews(View contentView) {
        // The returned unbinder is kept so the binding in MarketGoodsListFragment_ViewBinding can
        // be cleared later.
        unbinder = ButterKnife.bind(this, contentView);
    }

    public void setKeyword(String keyword) {
        catId = "";
        this.keyword = keyword;
        // Written into the arguments because loadGoods re-reads keywords from there on every
        // request.
        getArguments().putString("keywords", keyword);
        // Restarts from the first page with the new keyword.
        onRefresh();
    }

    public void updateFilters(String type, String keyword, String catId, String brandId, String sortType,
                              String priceRange, String specId) {
        // Filter changes are ignored while refreshing is set.
        if (refreshing) return;
        this.catId = catId;
        this.keyword = keyword;
        this.brandId = brandId;
        this.sortType = sortType;
        this.priceRange = priceRange;
        this.propId = specId;
        getArguments().putString("keywords", keyword);
        getArguments().putString("cat_id", catId);
        onRefresh();
    }

    /**
     * Stores the same values as updateFilters without reloading; they take effect on the next
     * load.
     */
    public void updateFiltersSilently(String type, String keyword, String catId, String brandId, String sortType,
                              String priceRange, String specId) {
        if (refreshing) return;
        this.catId = catId;
        this.keyword = keyword;
        this.brandId = brandId;
        this.sortType = sortType;
        this.priceRange = priceRange;
        this.propId = specId;
        getArguments().putString("keywords", keyword);
        getArguments().putString("cat_id", catId);
    }

    /**
     * Changes only the keyword, in both the field and the arguments, without reloading.
     */
    public void setKeywordQuietly(String keyword) {
        this.keyword = keyword;
        getArguments().putString("keywords", keyword);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Clears the adapter's data list in place when the fragment is destroyed.
            adapter.getData().clear();
        }
    }

    @Override
    public void onRefresh() {
        // reloadGoods calls resetPage again, so the refresh always starts from the first page.
        resetPage();
        reloadGoods();
    }

    public void setTypeCode(String typeCode) {
        // typeCode is not written to the arguments, so loadGoods keeps this field's value, and the
        // reload starts from the first page.
        this.typeCode = typeCode;
        reloadGoods();
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    @Override
    protected void init() {
        // Lets onLoadData perform one initial refresh once the fragment is visible.
        activityCreated = true;
        Bundle bundle = getArguments();
        catId = bundle.getString("cat_id");
        shopId = bundle.getString("shop_id");
        keyword = bundle.getString("keywords");
        typeCode = bundle.getString("type");
        bundle.getString("prop_id");
        String subshopCat = bundle.getString("shop_cat_id");
        couponId = bundle.getString("coupon_id");
        boolean needSelect = bundle.getBoolean("need_select", false);
        // The home mall id is read only once, here, and reused for every later request.
        homeMallId = AppConstants.peekHomeMallId();
        extraSc = bundle.getString("extra_sc");
        mSerachRefresh.setOnRefreshListener(this);
        adapter = new SearchGoodsAdapter(new ArrayList<MarketProduct.MarketProductBean>());
        adapter.setOnLoadMoreListener(this);
        mSerachRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mSerachRecyclerview.setAdapter(adapter);
        // The 10 dp values are converted to pixels before being handed to LineDecoration.
        mSerachRecyclerview.addItemDecoration(new LineDecoration(0, 0, DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10)));
        mSerachRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's is_retail value chooses between the retail detail screen and
                // the cloud hall detail screen.
                MarketProduct.MarketProductBean bean = (MarketProduct.MarketProductBean) adapter.getItem(position);
                openDetail(bean.is_retail, bean.sku_id);
            }
        });
    }

    @Override
    public void reload() {
        // Reloads without resetting the page: after a first-page failure currentPage is unchanged
        // because onError skips nextPage, so the same page is requested again.
        loadGoods();
    }

    @Override
    protected void onLoadData() {
        // Runs only when init has run and the fragment is visible; clearing activityCreated stops
        // later visibility changes from refreshing again.
        if (!activityCreated || !visibleToUser) return;
        activityCreated = false;
        onRefresh();
    }
}
