/*
 * Shows a shopping cart: it loads cart shops and bundle packages from the API one page at a time,
 * keeps the usable shops in a list that CarAdapter renders, puts packages in a list header and
 * invalid products in a list footer. The title-bar toggle switches between the settle bar and the
 * delete bar and shows the package checkboxes. Selections from the adapter and the package header
 * drive the settle and delete buttons. Each delete or clear goes through ApiClient, and a
 * successful one calls onRefresh to reload. onCreateView must run before any load, because the
 * response callbacks use the views it binds.
 */
package com.zenvidex.app.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.PageBean;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo.PackageInfo;
import com.zenvidex.app.model.response.market.MarketCarShop;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketProduct.MarketProductBean;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.adapter.market.CarAdapter;
import com.zenvidex.app.view.component.DropDownListView;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;

import java.util.ArrayList;
import java.util.List;

public class CarFragment extends AbsDropDownListFragment {
    /**
     * The same list object is shared with the adapter. onCreateView passes it in, loadCarShops
     * appends to it, and a first-page load clears it.
     */
    private List<MarketCarShop> shops = new ArrayList<>();
    private MenuView menuView;
    private LinearLayout packageHeaderLayout;
    /**
     * Holds one wrapper per package from the latest response. The enable flag shows that row's
     * checkbox and the selected flag marks the package as checked.
     */
    private List<Wrapper<PackageInfo>> packageWrappers = new ArrayList<>();
    /**
     * Holds the packages currently checked in the header. Whenever it is non-empty, the delete
     * button removes these packages instead of the adapter's selected products.
     */
    private List<Wrapper<PackageInfo>> selectedPackages = new ArrayList<>();
    private CarAdapter adapter;
    private boolean editMode;
    /**
     * Created lazily by loadData or onRetry. It must exist before loadCarShops runs, because
     * onNext reads isFirstPage from it.
     */
    private PageBean pageBean;
    private TextView clearInvalidButton;
    private EmptyView emptyView4;
    private View invalidFooterView;
    private List<MarketProductBean> invalidProductList;
    private CheckBox selectAllBox;
    /**
     * Toggled on each click of selectAllBox rather than read from the box; setSelectAll keeps the
     * two in step.
     */
    private boolean selectAll;
    private SpanTextView totalLabel;
    private SpanTextView priceView;
    /**
     * Copied from each cart response and sent with every delete, clear and package request, and
     * also with the activity intents.
     */
    private String scCode;
    /**
     * While true, refreshTotal ends by reloading the cart.
     */
    private boolean refreshOnBottomReady = true;
    private TextView settleButton;
    private View editBottomBar;
    private View normalBottomBar;
    private TextView deleteButton;
    private View contentView2;
    /**
     * When false, the next onResume skips its reset and reload once, then sets this back to true.
     */
    private boolean resumeRefresh = true;

    /**
     * Removes the old header first so rebuilt headers do not stack. If no packages remain,
     * buildPackageHeader adds nothing and the header simply disappears.
     */
    private void refreshPackageHeader() {
        getListView().removeHeaderView(packageHeaderLayout);
        buildPackageHeader();
    }

    /**
     * When isAlert is false the id string stays empty, so no request is sent.
     */
    private void clearInvalidProducts(boolean isAlert) {
        String invalidProducts = "";
        if (isAlert) {
            // Joins the sku ids of the invalid products stored by the last showInvalidProducts
            // call.
            invalidProducts = CommonHelper.joinSkuIds(invalidProductList);
        }
        if (CheckUtil.isStringNotEmpty(invalidProducts)) {
            ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(getActivity()) {

                @Override
                public void onNext(Boolean result) {
                    ToastUtil.showAppToast("操作成功");
                    onRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };
            ApiRequest<Boolean> request = new ApiRequest<>(subscriber);
            ApiClient.getInstance().clearInvalidGoods(request, invalidProducts, scCode);
            subscriptions.add(request);
        }
    }

    //获取购物车数据
    private void loadCarShops() {
        // Each response rebuilds the shop list, the package header, the invalid footer, the bottom
        // bars and the cart count.
        ApiSubscriber<MarketCarShop> subscriber = new ApiSubscriber<MarketCarShop>(getActivity()) {

            @Override
            public void onNext(MarketCarShop carShop) {
                // A null body leaves every view as it was.
                if (carShop == null) return;
                editMode = false;
                scCode = carShop.sc;
                showContent();
                // Only a first-page response replaces earlier shops; later pages append to them.
                if (pageBean.isFirstPage()) {
                    shops.clear();
                }
                finishRefresh();
                // Packages are rebuilt from every response with enable and selected both false, so
                // any package edit state is reset after a load.
                packageWrappers = new ArrayList<>();
                for (PackageInfo bean : carShop.package_info != null ? carShop.package_info : new ArrayList<PackageInfo>()) {
                    packageWrappers.add(new Wrapper<>(false, false, bean));
                }// 从网络获取，默认false

                refreshPackageHeader();
                menuView.setTitle("编辑");
                menuView.setVisibility(View.VISIBLE);
                emptyView4.setVisibility(View.GONE);
                contentView2.setVisibility(View.VISIBLE);
                // Content is shown when either shops or packages are present, so a cart that holds
                // only packages still shows the list and the settle bar.
                if ((carShop.shop != null && carShop.shop.size() > 0) || (packageWrappers != null && packageWrappers.size() > 0)) {
                    // Drops the previous footer before showInvalidProducts may add a fresh one;
                    // otherwise each load would add another footer.
                    getListView().removeFooterView(invalidFooterView);
                    showInvalidProducts(carShop.getInvalidProd());
                    editBottomBar.setVisibility(View.GONE);
                    normalBottomBar.setVisibility(View.VISIBLE);
                    // A shop is kept only if at least one of its products is valid. For example, a
                    // shop with 3 products, all invalid, is skipped, while one with 2 invalid out
                    // of 3 is kept. Shops whose prod list is null are skipped as well.
                    for (MarketCarShop marketShop : carShop.shop != null ? carShop.shop : new ArrayList<MarketCarShop>()) {
                        if (marketShop.prod != null) {
                            int prodTotalCount = marketShop.prod.size();
                            int prodCount = 0;
                            for (int i = 0; i < prodTotalCount; i++) {
                                if (marketShop.prod.get(i).isInvalid()) {
                                    prodCount++;
                                }
                            }
                            if (prodCount != prodTotalCount) {
                                shops.add(marketShop);
                            }
                        }
                    }
                    adapter.setShops(shops);

                    // The page count from the response is given to advancePage, and its result
                    // sets the list's load-more state.
                    updateLoadState(advancePage(carShop.total_page));
                } else if ((carShop.shop == null || carShop.shop.size() <= 0) && (carShop.package_info == null || carShop.package_info.size() <= 0)) {
                    menuView.setVisibility(View.GONE);
                    menuView.setTitle("");
                    // The empty view replaces the content only on the first page, so a later empty
                    // page keeps what is already listed.
                    if (getPage() <= 1) {

                        emptyView4.setVisibility(View.VISIBLE);
                        contentView2.setVisibility(View.GONE);
                    }

                }
                // Resets the total to zero until the adapter writes a new sum into the labels it
                // was given.
                resetTotalLabel();
                /**
                 * 设置MyApplication.carNum的数量(单品数量和套餐相加)
                 * */
                MyApplication.carNum = adapter.getTotalCount() + packageWrappers.size() + 0;
            }

            @Override
            public void onError(Throwable e) {
                // Switches to the empty state before the subscriber's default error handling runs.
                showEmpty();
                super.onError(e);
            }
        };
        ApiRequest<MarketCarShop> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchMarketCarShops(request, pageBean, "");
        subscriptions.add(request);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onExtraViewCreated(@Nullable View contentView) {

    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * The show_back argument is read in onCreateView, where it decides whether the back icon shows
     * and how tall the status-bar padding is.
     */
    public static CarFragment newInstance(boolean showBack, String sc) {

        Bundle args = new Bundle();
        args.putBoolean("show_back", showBack);
        args.putString("extra_sc", sc);
        CarFragment fragment = new CarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does the same zeroing of the total as resetTotalLabel. It also leaves edit mode, shows the
     * normal bar, unchecks the select-all box and, when refreshOnBottomReady is set, reloads the
     * cart.
     */
    private void refreshTotal() {
        totalLabel.setText("");
        SpanTextView.SpanBuilder totalSpan = totalLabel.newSpanBuilder("合计：");
        totalSpan.setColor(totalLabel.getContext().getResources().getColor(R.color.color_first));
        totalSpan.setBold(Typeface.BOLD);
        totalSpan.setAbsoluteSizeFlagged(14, true);
        totalSpan.build();
        priceView.setText("¥");
        priceView.setTextSize(10);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.setGravity(Gravity.CENTER_VERTICAL);
        // Shows a price of zero, with 14 passed as the size.
        CommonHelper.setSplitPrice(priceView, "0.0", 14);
        editMode = false;
        normalBottomBar.setVisibility(View.VISIBLE);
        editBottomBar.setVisibility(View.GONE);
        adapter.setEditMode(editMode);
        selectAllBox.setChecked(editMode);
        if (refreshOnBottomReady) {
            onRefresh();
        }
    }

    /**
     * Zeroes the total label and the price without changing the mode or reloading; loadCarShops
     * calls it after every response.
     */
    private void resetTotalLabel() {
        totalLabel.setText("");

        SpanTextView.SpanBuilder totalSpan = totalLabel.newSpanBuilder("合计：");
        totalSpan.setColor(totalLabel.getContext().getResources().getColor(R.color.color_first));
        totalSpan.setBold(Typeface.BOLD);
        totalSpan.setAbsoluteSizeFlagged(14, true);
        totalSpan.build();
        priceView.setText("¥");
        priceView.setTextSize(10);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.setGravity(Gravity.CENTER_VERTICAL);
        CommonHelper.setSplitPrice(priceView, "0.0", 14);
    }

    /*显示购物车中的无效商品*/
    public void showInvalidProducts(final List<MarketProductBean> list) {
        invalidProductList = list;
        if (list != null && list.size() > 0) {
            invalidFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_invalid_product, null);
            getListView().addFooterView(invalidFooterView);
            final TextView clearTextView = (TextView) invalidFooterView.findViewById(R.id.tv_clear);
            final LinearLayout container = (LinearLayout) invalidFooterView.findViewById(R.id.ll_product_container);
            for (final MarketProductBean prod : list) {
                final View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_product, null);
                item.setMinimumHeight(DisplayUtil.dpIntToPx(104));
                TextView tvDelete = (TextView) item.findViewById(R.id.tv_delete);

                ShapeImageView imageView = ((ShapeImageView) item.findViewById(R.id.iv_head));
                imageView.setImageUrl(prod.pic);
                ((TextView) item.findViewById(R.id.tv_name)).setText(prod.name);
                container.addView(item);
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes this one sku without a toast; deleteCart reloads the cart on
                        // success.
                        deleteCart(false, prod.sku_id);
                    }

                });
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsDetailActivity.newIntent(getActivity(), prod.sku_id, prod.sc));
                    }

                });
            }
            clearTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要清空失效商品吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Joins the ids with a trailing comma; for skus 11 and 12 the
                                    // string is "11,12,".
                                    StringBuilder sb = new StringBuilder();
                                    for (MarketProductBean bean : list) {
                                        sb.append(bean.sku_id).append(",");
                                    }
                                    deleteCart(false, sb.toString());
                                }
                            })
                            .setNegativeButton("取消", null).show();

                }
            });
        }
    }

    /*
     * 设置套餐是否处于编辑状态
     */
    public void setPackagesEnable(boolean enable) {
        for (Wrapper<PackageInfo> wrapper : packageWrappers) {
            wrapper.setEnable(enable);
        }
        refreshPackageHeader();
    }

    /**
     * Hides the clear-invalid button while packages are marked selected, then rebuilds the header.
     */
    public void setPackagesSelected(boolean selectFlag) {
        for (Wrapper<PackageInfo> wrapper : packageWrappers) {
            wrapper.setSelected(selectFlag);
        }
        clearInvalidButton.setVisibility(selectFlag ? View.GONE : View.VISIBLE);
        refreshPackageHeader();
    }

    //请求删除购物车接口
    public void deleteCart(final boolean showSuccess, String skuIds) {
        if (CheckUtil.isStringNotEmpty(skuIds)) {
            ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(getActivity()) {

                @Override
                public void onNext(Boolean result) {
                    if (showSuccess) {
                        ToastUtil.showAppToast("删除成功");
                    }
                    onRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };
            ApiRequest2<Boolean> request = new ApiRequest2<>((BaseActivity) getActivity(), subscriber);
            ApiClient.getInstance().deleteCartGoods(request, skuIds, scCode);
            subscriptions.add(request);
        }
    }

    /**
     * @param params sku_id,sku_id...
     */
    public void clearCartItems(String params) {
        deleteCart(false, params);
        if (CheckUtil.isStringNotEmpty(params)) {
            ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(getActivity()) {

                @Override
                public void onNext(Boolean result) {
                    ToastUtil.showAppToast("操作成功");
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };
            ApiRequest<Boolean> request = new ApiRequest<>(subscriber);
            ApiClient.getInstance().clearInvalidGoods(request, params, scCode);
            subscriptions.add(request);
        }
    }


    @Override
    protected void init() {

    }

    @Override
    protected void initView(View mainView) {

    }

    /**
     * The menu click toggles editMode. In both directions it updates the packages, the adapter and
     * the bottom bars, and each package update rebuilds the header.
     */
    public void setupTitleBar(View rootView, String title, String menuTitle, boolean showBack) {

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_toolbar);
        TextView titleLabel = ((TextView) frameLayout.findViewById(butterknife.R.id.title));
        titleLabel.setText(title);
        menuView = ((MenuView) frameLayout.findViewById(R.id.mv_menu));
        menuView.setVisibility(View.VISIBLE);
        menuView.setTitle(menuTitle);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode also clears every product selection in the adapter.
                if (editMode) {// 点击完成
                    editMode = false;
                    setEditMode(editMode);
                    menuView.setTitle("编辑");
                    // The adapter hears of the mode change only when shops are listed.
                    if (adapter != null && shops.size() > 0) {
                        adapter.setEditMode(editMode);
                        adapter.deselectAll();
                    }
                    normalBottomBar.setVisibility(View.VISIBLE);
                    editBottomBar.setVisibility(View.GONE);
                } else {// 点击编辑
                    editMode = true;
                    setEditMode(editMode);
                    if (adapter != null && shops.size() > 0) {
                        adapter.setEditMode(editMode);
                    }
                    menuView.setTitle("完成");
                    normalBottomBar.setVisibility(View.GONE);
                    editBottomBar.setVisibility(View.VISIBLE);
                }
                setPackagesEnable(editMode);
            }
        });
        ImageView leftIcon = (ImageView) frameLayout.findViewById(R.id.iv_left);
        // Without a back button the icon is hidden but still keeps its space.
        if (showBack) {
            leftIcon.setImageResource(R.drawable.selector_back);
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.INVISIBLE);
        }
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    public void setResumeRefresh(boolean resumeRefresh) {
        this.resumeRefresh = resumeRefresh;
    }

    /**
     * Builds a new header layout on each call: one 50dp row per package, each followed by a
     * 1-pixel divider. A row's checkbox shows only when its wrapper is enabled. With no packages
     * it adds nothing and leaves the old layout reference in place.
     */
    public void buildPackageHeader() {
        if (packageWrappers != null && packageWrappers.size() > 0) {
            // Cleared because the checkboxes being created all start unchecked.
            selectedPackages.clear();
            packageHeaderLayout = new LinearLayout(getActivity());
            packageHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            packageHeaderLayout.removeAllViews();
            packageHeaderLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpIntToPx(50));
            for (int k = 0, j = packageWrappers.size(); k < j; k++) {
                final Wrapper<PackageInfo> wrapper = packageWrappers.get(k);

                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_package, null);
                final CheckBox checkBox = (CheckBox) item.findViewById(R.id.cb_btn);
                final TextView textView = (TextView) item.findViewById(R.id.tv_package_name);
                CommonHelper.setSmallPrice(textView, wrapper.getWrapper().mall_name, wrapper.getWrapper().name);
                //true:显示， false：不显示
                if (packageWrappers.get(k).isEnable()) {
                    checkBox.setVisibility(View.VISIBLE);
                    //用于区分套餐
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_shop), null, null, null);
                } else {
                    //用于区分套餐
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_shop), null, getResources().getDrawable(R.drawable.arrow), null);
                    checkBox.setVisibility(View.GONE);
                }
                packageHeaderLayout.addView(item, rowParams);
                View line = new View(getActivity());
                line.setBackgroundResource(R.color.color_gray2);

                // Copied into final locals so each row's click listener keeps its own package.
                final String packageId = packageWrappers.get(k).getWrapper().package_id;
                final boolean isFree = packageWrappers.get(k).getWrapper().isFree();
                //跳转到修改套餐
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a package name opens its page only outside edit mode; free
                        // packages use a different intent.
                        if (!editMode) {
                            if (isFree) {
                                startActivity(GoodsPackageActivity.createFree2Intent(getActivity(), packageId, scCode));
                            } else {
                                startActivity(GoodsPackageActivity.createIntent(getActivity(), packageId, scCode));
                            }
                        }
                    }
                });
                //勾选或取消勾选套餐
                checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking or unchecking a package clears every product selection, so
                        // products and packages are never selected together.
                        if (adapter != null) {
                            adapter.deselectAll();
                        }
                        checkBox.setSelected(isChecked);
                        // The stored flag copies isChecked, so it always matches the box.
                        wrapper.setSelected(isChecked);
                        if (wrapper.isSelected()) {
                            selectedPackages.add(wrapper);
                        } else {
                            selectedPackages.remove(wrapper);
                        }
                        // The clear-invalid button stays hidden while at least one package is
                        // checked.
                        if (selectedPackages.size() > 0) {
                            clearInvalidButton.setVisibility(View.GONE);
                        } else {
                            clearInvalidButton.setVisibility(View.VISIBLE);
                        }

                    }
                });
                packageHeaderLayout.addView(line, dividerParams);
            }
            getListView().addHeaderView(packageHeaderLayout);
        }
    }


    /**
     * Retries the page reported by getPage instead of starting over at page 1.
     */
    @Override
    public void onRetry() {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setCurrent(getPage());
        loadCarShops();
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Always restarts from page 1, so the first-page branch in onNext replaces the list.
     */
    @Override
    public void loadData() {
        if (pageBean == null) {
            pageBean = new PageBean();
        } else {
            pageBean.setCurrent(1);
        }
        loadCarShops();
    }


    /**
     * setChecked does not fire the box's click listener, so this only syncs the box and the flag
     * and never selects items.
     */
    public void setSelectAll(boolean check) {
        if (check) {
            selectAllBox.setChecked(true);
            selectAll = true;
        } else {
            selectAllBox.setChecked(false);
            selectAll = false;
        }
    }

    /**
     * Only switches the packages' checkbox visibility; the adapter's mode is set separately by the
     * caller.
     */
    public void setEditMode(boolean enable) {
        for (Wrapper<PackageInfo> wrapper : packageWrappers) {
            wrapper.setEnable(enable);
        }
        refreshPackageHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        View paddingView = view.findViewById(R.id.v_toolbar_padding);
        ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
        // The padding starts as the status-bar height minus 30dp. For example, 72 px minus 60 px
        // at density 2 gives 12 px. Without a back button it is replaced below by the full
        // status-bar height.
        layoutParams.height = StatusBarHelper.getStatusBarHeight()
                - DisplayUtil.dpIntToPx(30);
        paddingView.setLayoutParams(layoutParams);
        Bundle args = getArguments();
        boolean showBack = false;
        if (args != null) {
            showBack = args.getBoolean("show_back", false);
        }
        if (!showBack) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight();
            ViewGroup.LayoutParams lp = paddingView.getLayoutParams();
            lp.height = statusBarHeight;
            paddingView.setLayoutParams(lp);
        }
        setupTitleBar(view, "购物车", "", showBack);
        emptyView4 = (EmptyView) view.findViewById(R.id.empty_view_4);
        contentView2 = view.findViewById(R.id.content_view_2);
        selectAllBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
        editBottomBar = view.findViewById(R.id.fl_edit);
        normalBottomBar = view.findViewById(R.id.fl_normal);
        priceView = (SpanTextView) view.findViewById(R.id.tv_product_price);
        totalLabel = (SpanTextView) view.findViewById(R.id.tv_total_price);
        settleButton = ((TextView) view.findViewById(R.id.tv_settleAccount));
        deleteButton = ((TextView) view.findViewById(R.id.tv_delete_cart));
        clearInvalidButton = ((TextView) view.findViewById(R.id.tv_clear_invalid));
        refreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.srl_refresh));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        // refreshLayout and listView are base-class fields that the list helpers such as
        // getListView rely on.
        listView = (DropDownListView) view.findViewById(R.id.lv_listView);

        listView.setShowFooterWhenNoMore(true);
        listView.setItemsCanFocus(true);
        listView.setOnBottomListener(new AbsDropDownListFragment.RetryClickListener());

        // This new list is the one handed to the adapter, which loadCarShops later fills and
        // passes back through setShops.
        shops = new ArrayList<>();
        // The adapter gets the total and price labels so it can write the selected sum into them
        // directly.
        adapter = new CarAdapter(getActivity(), this, shops, totalLabel, priceView);
        adapter.setFragmentManager(getActivity().getSupportFragmentManager());
        getListView().setAdapter(adapter);

        settleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one MarketShop for each selected shop. video_id comes from the first
                // product of the first selected shop whose product list is non-empty. With nothing
                // selected, a toast appears instead of opening the bill page.
                if (adapter != null) {
                    List<MarketCarShop> list = adapter.getSelectedShops();
                    ArrayList<MarketShop> data = new ArrayList<>();
                    String video_id = "";
                    if (list != null && list.size() > 0) {
                        for (MarketCarShop bean : list) {
                            List<MarketProduct.MarketProductBean> prod = bean.getProd();
                            data.add(new MarketShop(prod, bean.shop_id, bean.refund, bean.name, bean.selected, bean.mall_id, bean.mall_name));
                            if (CheckUtil.isEmpty(video_id) && CheckUtil.isListNotEmpty(prod)) {
                                MarketProductBean productBean = prod.get(0);
                                if (productBean != null) {
                                    video_id = productBean.video_id;
                                }
                            }
                        }
                        Intent intent = BillConfirmActivity.newIntent(getActivity(), data, OrderTypeEnum.ORDER_GOODS.getType(), "", video_id, "0", scCode);
                        startActivity(intent);
                    } else {
                        CheckUtil.showToast(getActivity(), "请选择商品");
                    }
                } else {
                    CheckUtil.showToast(getActivity(), "请选择商品");
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked packages take priority. If any are checked, only they are deleted;
                // otherwise the adapter's selected skus are deleted, with a success toast.
                if (selectedPackages.size() > 0) {
                    ApiSubscriber<Boolean> apiSubscriber = new ApiSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Removes the packages locally and rebuilds the header before
                            // reloading, so the rows vanish at once.
                            packageWrappers.removeAll(selectedPackages);
                            refreshPackageHeader();
                            selectedPackages.clear();
                            onRefresh();
                            ToastUtil.showAppToast("删除成功");
                        }
                    };
                    // Joins the package ids with commas for the request.
                    String idsString = DataUtil.joinPackageIds(selectedPackages, ",");
                    addSubscription(ApiClient.getInstance().deletePackages(new ApiRequest2<>((BaseActivity) getActivity(), apiSubscriber), idsString, scCode));
                } else {
                    if (adapter != null) {
                        deleteCart(true, adapter.getSelectedSkuIds());
                    }
                }
            }
        });
        clearInvalidButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // Works on the invalid products from the latest load; with none stored,
                    // nothing is sent.
                    clearInvalidProducts(true);
                }
            }
        });

        selectAllBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //产品部分全选和全部选
                selectAll = !selectAll;
                if (selectAll) {
                    adapter.selectAll();
                } else {
                    adapter.deselectAll();
                }
                if (packageWrappers != null || packageWrappers.size() > 0) {
                    // Toggling select-all always unchecks the packages and shows the clear-invalid
                    // button again.
                    setPackagesSelected(false);// 不含套装
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each resume clears product selections and, through refreshTotal, resets the bottom bar and
     * reloads. The exception is once after setResumeRefresh(false).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeRefresh) {
            if (adapter != null) {
                adapter.deselectAll();
            }
            refreshTotal();
        } else {
            resumeRefresh = true;
        }
    }

    /**
     * Delegates to the pull-to-refresh path.
     */
    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Skipped when detached; when attached, it sets a white, light status bar and adjusts the
        // content padding.
        if (getActivity() != null) {
            CommonHelper.adjustContentPadding(getActivity());
            StatusBarHelper.setStatusBarColorLight(getActivity(), Color.WHITE, true);
        }
    }

}
