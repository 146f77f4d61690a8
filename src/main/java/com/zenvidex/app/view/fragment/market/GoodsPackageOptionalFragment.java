/*
 * Fragment for building an optional goods package. It reads the package JSON from its arguments,
 * lists categories on the left and the products of the chosen category on the right, and lets the
 * user pick quantities. The quantity strings on the shared ProdDetail objects hold the selection.
 * After each change, recalcSelection recounts them, redraws the bottom bar and posts the chosen
 * SKUs to the server for a price. The price response then drives the price text, the pay button
 * and checkout. A bottom sheet lists the chosen products. init needs initViews and
 * onExtraViewCreated to have run first, because it uses the bound views and titleView.
 */
package com.zenvidex.app.view.fragment.market;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.zenvidex.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.dto.PostGoodsPackageSku;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.GoodsPackageConfirmActivity;
import com.zenvidex.app.view.adapter.GoodsHomePackageChannelAdapter;
import com.zenvidex.app.view.adapter.GoodsHomePackageFreeSelectedGoodsAdapter;
import com.zenvidex.app.view.adapter.GoodsHomePackageSelectAdapter;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;
import com.zenvidex.app.view.imageselector.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsPackageOptionalFragment extends BaseLoadingFragment {
    @BindView(R.id.home_package_free_select_channel_recycler)
    RecyclerView mHomePackageFreeSelectChannelRecycler;
    @BindView(R.id.home_package_free_good_recycler)
    RecyclerView mHomePackageFreeGoodRecycler;
    @BindView(R.id.home_package_free_selected_layout)
    RelativeLayout mHomePackageFreeSelectedLayout;
    @BindView(R.id.home_package_free_selected_goods_recycler)
    MaxHeightRecyclerView mHomePackageFreeSelectedGoodsRecycler;
    @BindView(R.id.home_package_free_selected_num)
    TextView mHomePackageFreeSelectedNum;
    @BindView(R.id.home_package_free_total_price)
    SpanTextView mHomePackageFreeTotalPrice;
    @BindView(R.id.home_package_free_pay)
    TextView mHomePackageFreePay;
    @BindView(R.id.home_package_free_clear_selected)
    TextView mHomePackageFreeClearSelected;
    @BindView(R.id.home_package_free_bottom_layout)
    FrameLayout mHomePackageFreeBottomLayout;
    @BindView(R.id.home_package_free_main_img)
    SmartImageView mHomePackageFreeMainImg;
    @BindView(R.id.hidden_layout)
    View mHiddenLayout;
    @BindView(R.id.home_package_empty)
    EmptyView mHomePackageEmpty;

    private GoodsHomePackageChannelAdapter channelAdapter;
    private GoodsHomePackageSelectAdapter selectAdapter;
    /**
     * Behavior of the selected-goods sheet. It starts hidden and is toggled between collapsed and
     * expanded by the bottom bar.
     */
    private BottomSheetBehavior bottomSheet;
    private String distributeId;

    /**
     * Parsed from arguments. Each product's quantity string is read as the selection state, and
     * resetSelection writes every one back to "0".
     */
    private GoodsHomePackageInfo.PackageInfo packageInfo;
    /**
     * Recomputed by recalcSelection. For example, category A with quantities 2, 0, 1 and category
     * B with all zeros gives totalQuantity 3, selectedProdCount 2 and selectedCatCount 1.
     */
    private int totalQuantity;
    private int selectedCatCount;
    private int selectedProdCount;
    private TextView titleView;
    /**
     * package_info from the latest price response. It is null until the first response arrives,
     * and while it is null no price is shown and checkout does nothing.
     */
    private GoodsHomePackageInfo.PackageInfo resultPackage;
    /**
     * Category whose products the right-hand list shows. Products are matched to it by cat_id.
     */
    private GoodsHomePackageInfo.Category currentCategory;
    private GoodsHomePackageFreeSelectedGoodsAdapter selectedGoodsAdapter;
    /**
     * Counts price responses received. saveAndFinish submits only when it is above 1.
     */
    private int loadCount;

    /**
     * True when the latest price response carried a non-empty msg. While true, setPayButton
     * disables the pay button whatever it is asked to do.
     */
    private boolean msgBlocked;
    private String shareSc;

    @Override
    protected void init() {
        packageInfo = (GoodsHomePackageInfo.PackageInfo) DataUtil.fromJsonGeneric(getArguments().getString("home_package_string"), new TypeToken<GoodsHomePackageInfo.PackageInfo>() {
        }.getType());
        distributeId = getArguments().getString("distribute_id");
        shareSc = getArguments().getString("extra_share_sc", "");

        // Without a parsed package, nothing is set up, and the title keeps the placeholder set in
        // onExtraViewCreated.
        if (packageInfo == null) {
            return;
        }
        if (packageInfo.category != null && packageInfo.category.size() > 0) {
            mHomePackageEmpty.setVisibility(View.GONE);
            // The bottom sheet must be set up before the recyclers, because initRecyclers ends in
            // recalcSelection, which uses selectedGoodsAdapter.
            initBottomSheet();
            initRecyclers();
        } else {
            mHomePackageEmpty.setVisibility(View.VISIBLE);
            mHomePackageEmpty.setEmptyImgRes(R.mipmap.empty_package);
            mHomePackageEmpty.setEmptyTv("无可选商品");
        }
        titleView.setText(packageInfo.name);
    }

    @Override
    public void reload() {
    }

    /**
     * The argument keys written here must match the ones init reads back.
     */
    public static GoodsPackageOptionalFragment newInstance(String packageJson, String distributeId, String sc) {
        Bundle args = new Bundle();
        args.putString("home_package_string", packageJson);
        args.putString("distribute_id", distributeId);
        args.putString("extra_share_sc", sc);
        GoodsPackageOptionalFragment fragment = new GoodsPackageOptionalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_goods_package_optional;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void initViews(View contentView) {
        // Views must be bound here before init touches mHomePackageEmpty and the other fields.
        unbinder = ButterKnife.bind(this, contentView);
        showContent();
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.toolbar_home_package;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {
        if (extraView == null) {
            return;
        }
        // Kept so init can replace the placeholder title with the package name.
        titleView = extraView.findViewById(R.id.title);
        titleView.setText("特购包");
        ImageView notification = extraView.findViewById(R.id.toolbar_home_package_mall_service);
        notification.setOnClickListener(v -> {
            CommonHelper.startActivityWithLogin(getActivity(), ServiceCenterActivity.createPushIntent(getActivity(), "0", source));
        });
        ImageView more = extraView.findViewById(R.id.toolbar_home_package_more);
        more.setOnClickListener(v -> {
            showMorePopup(v);
        });
        ImageView back = extraView.findViewById(R.id.toolbar_back);
        back.setImageResource(R.mipmap.app_ic_back);
        back.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
    }

    /**
     * 初始化 多个布局
     */
    private void initRecyclers() {
        // Ends as the index of the last category with an empty cat_id, or 0 if there is none.
        int defaultIndex = 0;
        for (int i = 0; i < packageInfo.category.size(); i++) {
            GoodsHomePackageInfo.Category category = packageInfo.category.get(i);
            if (category.cat_id.equals("")) {
                defaultIndex = i;
            }
            // Stamps each product with its category id so refreshGoods can later filter products
            // by catId.
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                prod.catId = category.cat_id;
            }
        }
        //左侧 channel 品类
        channelAdapter = new GoodsHomePackageChannelAdapter();
        // Passing "" marks any category with an empty id as selected. If none matches,
        // buildChannels falls back to the first channel, since currentCategory is still null here.
        List<Wrapper<GoodsHomePackageInfo.Category>> channels = buildChannels("");
        mHomePackageFreeSelectChannelRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomePackageFreeSelectChannelRecycler.addItemDecoration(new LineDecoration(0, 0, 0, 1));
        channelAdapter.setNewData(channels);
        mHomePackageFreeSelectChannelRecycler.setAdapter(channelAdapter);
        //右侧 商品
        selectAdapter = new GoodsHomePackageSelectAdapter(packageInfo.package_id);
        selectAdapter.setSelectedDataMode(packageInfo.isFinal());
        mHomePackageFreeGoodRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomePackageFreeGoodRecycler.setAdapter(selectAdapter);
        currentCategory = packageInfo.category.get(defaultIndex);
        // Filters the goods for the default category, then recalcSelection counts preset
        // quantities and sends the first price request.
        refreshGoods();
        recalcSelection();

        mHomePackageFreeSelectChannelRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every channel's selected flag, so toggling the clicked wrapper leaves
                // exactly that one selected.
                for (Wrapper<GoodsHomePackageInfo.Category> channel : channels) {
                    channel.setSelected(false);
                }
                Wrapper<GoodsHomePackageInfo.Category> item = channels.get(position);
                item.toggle();
                channelAdapter.setNewData(channels);
                currentCategory = item.getWrapper();
                refreshGoods();
                // Scrolls the product list to the top so a newly chosen category starts at its
                // first item.
                mHomePackageFreeGoodRecycler.smoothScrollToPosition(0);
            }
        });
        selectAdapter.setSelectionListener(new GoodsHomePackageSelectAdapter.SelectedListListener() {
            @Override
            public void onSelectionChanged(List<GoodsHomePackageInfo.ProdDetail> products) {
                // Category totals may have changed, so the channels are rebuilt before recounting
                // and requesting a new price.
                refreshChannels();
                recalcSelection();
            }
        });
    }

    /**
     * Writes each category's quantity as the sum of its products' quantities and marks the channel
     * whose cat_id equals defaultCategory as selected, also making it currentCategory. For
     * example, products with "2" and "3" give category.quantity "5". Quantities must be integer
     * strings here, since Integer.valueOf throws otherwise.
     */
    private List<Wrapper<GoodsHomePackageInfo.Category>> buildChannels(String defaultCategory) {
        List<Wrapper<GoodsHomePackageInfo.Category>> channels = new ArrayList<>();
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            int categoryNum = 0; //品类产品数量=所有产品数量之和
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                categoryNum += Integer.valueOf(prod.quantity);
            }
            category.quantity = String.valueOf(categoryNum);
            if (defaultCategory.equals(category.cat_id)) {
                channels.add(new Wrapper<>(true, category));
                currentCategory = category;
            } else {
                channels.add(new Wrapper<>(false, category));
            }
        }
        // Applies only while currentCategory has never been set: the first channel becomes both
        // current and selected.
        if (currentCategory == null && channels.size() > 0) {
            Wrapper<GoodsHomePackageInfo.Category> wrapper = channels.get(0);
            currentCategory = wrapper.getWrapper();
            wrapper.setSelected(true);
        }
        return channels;
    }

    /**
     * Gathers products from every category whose catId matches the current one, so categories
     * sharing an id show together.
     */
    private void refreshGoods() {
        List<GoodsHomePackageInfo.ProdDetail> products = new ArrayList<>();
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                if (prod.catId.equals(currentCategory.cat_id)) {
                    products.add(prod);
                }
            }
        }
        // Enable flags are refreshed before the adapter receives the list, so its rows bind with
        // current values.
        updateEnableState();
        selectAdapter.setNewData(products);
    }

    /**
     * For each category, counts products with quantity above 0. Below the category's
     * limit_prod_num, any product under its own limit_num can be added. At or above it, only
     * products already chosen and still under limit_num stay enabled.
     */
    private void updateEnableState() {
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            int prodCount = 0;
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                if (Integer.valueOf(prod.quantity) > 0) {
                    prodCount++;
                }
            }
            if (prodCount < Integer.valueOf(category.limit_prod_num)) {
                for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                    prod.enable = Integer.valueOf(prod.quantity) < Integer.valueOf(prod.limit_num);
                }
            } else {
                // Example: limit_prod_num 2 and products A (qty 1, limit 3), B (qty 1, limit 1), C
                // (qty 0, limit 5) give prodCount 2. A is enabled, B is at its limit, and C is
                // disabled because the category is full.
                for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                    prod.enable = Integer.valueOf(prod.quantity) >= 1 && Integer.valueOf(prod.quantity) < Integer.valueOf(prod.limit_num);
                }
            }
        }
    }

    private void refreshChannels() {
        channelAdapter.setNewData(buildChannels(currentCategory.cat_id));
        refreshGoods();
    }

    /**
     * Runs after the server accepts an empty selection. It zeros the counters and every quantity,
     * empties the sheet list and returns to the first category. No new price request is made, so
     * resultPackage keeps its last value.
     */
    private void resetSelection() {
        totalQuantity = 0;
        selectedCatCount = 0;
        selectedProdCount = 0;
        selectedGoodsAdapter.setProducts(null);
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                prod.quantity = "0";
            }
        }
        currentCategory = packageInfo.category.get(0);
        channelAdapter.setNewData(buildChannels(currentCategory.cat_id));
        refreshGoods();
        updateBottomBar(null);
    }


    /**
     * 获取已选商品
     */
    private void recalcSelection() {
        totalQuantity = 0;
        selectedCatCount = 0;
        selectedProdCount = 0;
        List<GoodsHomePackageInfo.ProdDetail> selectedProducts = new ArrayList<>();
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            int categoryOptional = 0; //品类 已选商品数
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                // Uses a safe parse here, unlike the Integer.valueOf calls in buildChannels and
                // updateEnableState.
                int quantity = DataUtil.parseIntSafe(prod.quantity);
                if (quantity > 0) {
                    totalQuantity += quantity;
                    selectedProdCount++;
                    selectedProducts.add(prod);
                    categoryOptional++;
                }
            }
            // A category counts once no matter how many of its products are chosen.
            if (categoryOptional != 0) {
                selectedCatCount++;
            }
        }
        selectedGoodsAdapter.setProducts(selectedProducts);
        // The bar is drawn now with the previous price, then drawn again when the response from
        // fetchPackageInfo arrives.
        updateBottomBar(null);
        fetchPackageInfo();
    }

    /**
     * Picks one of three modes. A nonzero least_prod_num takes precedence, then a nonzero
     * least_cat_num; otherwise there is no minimum and the price is shown directly.
     */
    private void updateBottomBar(String msg) {
        updateBottomIcon();
        if (packageInfo.least_prod_num != 0) {
            updateTotalPrice(msg);
            if (selectedProdCount == 0) {
                mHomePackageFreeSelectedNum.setVisibility(View.INVISIBLE);
                // Example: least_prod_num 3 with 1 product chosen disables pay and shows the hint
                // for 2 more products.
                setPayButton(false, "还差" + (packageInfo.least_prod_num - selectedProdCount) + "种商品");
                // Set after setPayButton, which would otherwise leave the non-empty cart image
                // showing.
                mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart_empty);
            } else {
                mHomePackageFreeSelectedNum.setVisibility(View.VISIBLE);
                mHomePackageFreeSelectedNum.setText(String.valueOf(totalQuantity));
                if (selectedProdCount < packageInfo.least_prod_num) {
                    setPayButton(false, "还差" + (packageInfo.least_prod_num - selectedProdCount) + "种商品");
                } else {
                    setPayButton(true, "");
                }
            }

        } else if (packageInfo.least_cat_num != 0) {
            updateTotalPrice(msg);
            if (selectedCatCount == 0) {
                mHomePackageFreeSelectedNum.setVisibility(View.INVISIBLE);
                setPayButton(false, "还差" + (packageInfo.least_cat_num - selectedCatCount) + "个品类");
                mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart_empty);
            } else {
                mHomePackageFreeSelectedNum.setVisibility(View.VISIBLE);
                mHomePackageFreeSelectedNum.setText(String.valueOf(totalQuantity));
                if (selectedCatCount < packageInfo.least_cat_num) {
                    setPayButton(false, "还差" + (packageInfo.least_cat_num - selectedCatCount) + "个品类");
                } else {
                    setPayButton(true, "");
                }
            }
        } else {
            // With no minimum, setPayButton is not called here, so the pay button keeps its
            // current state.
            mHomePackageFreeSelectedNum.setText(String.valueOf(totalQuantity));
            if (resultPackage != null) {
                mHomePackageFreeTotalPrice.setTextColor(getResources().getColor(R.color.price_red));
                mHomePackageFreeTotalPrice.setText("¥");
                mHomePackageFreeTotalPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                SpanTextView.SpanBuilder priceSpan = mHomePackageFreeTotalPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(resultPackage.price) + " ");
                priceSpan.setColor(getResources().getColor(R.color.price_red));
                priceSpan.setAbsoluteSizeFlagged(20, true);
                priceSpan.setBold(Typeface.BOLD);
                priceSpan.build();

                SpanTextView.SpanBuilder marketPriceSpan = mHomePackageFreeTotalPrice.newSpanBuilder("¥" + CommonHelper.trimTrailingZeros(resultPackage.market_price));
                marketPriceSpan.setColor(getResources().getColor(R.color.gray_99));
                marketPriceSpan.setAbsoluteSizeFlagged(12, true);
                marketPriceSpan.setStrikethrough();
                marketPriceSpan.setBold(Typeface.BOLD);
                marketPriceSpan.build();
            }
        }
        // The listener is set again on every redraw; pay always leads to goConfirmOrder.
        mHomePackageFreePay.setOnClickListener(v -> {
            goConfirmOrder();
        });
    }

    /**
     * While every nonzero minimum is still unmet, the hint text is shown; all three inner branches
     * do the same. Once a minimum is reached, a server msg takes priority; otherwise the package
     * price is shown with the market price struck through. Example: least_cat_num 2,
     * least_prod_num 0 and one category chosen shows the hint; two categories show the price.
     */
    private void updateTotalPrice(String msg) {
        if (resultPackage == null) {
            return;
        }
        if ((packageInfo.least_cat_num == 0 || selectedCatCount < packageInfo.least_cat_num)
                && (packageInfo.least_prod_num == 0 || selectedProdCount < packageInfo.least_prod_num)) {
            if (selectedCatCount == 0 && packageInfo.least_cat_num != 0) { //限制品类且没有购物车
                showTotalPrice(msg);
            } else if (selectedProdCount == 0 && packageInfo.least_prod_num != 0) { //限制商品且没有购物车
                showTotalPrice(msg);
            } else {
                showTotalPrice(msg);
            }
        } else if (CheckUtil.isStringNotEmpty(msg)) {
            showTotalPrice(msg);
        } else {
            mHomePackageFreeTotalPrice.setTextColor(getResources().getColor(R.color.price_red));
            mHomePackageFreeTotalPrice.setText("¥");
            mHomePackageFreeTotalPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            SpanTextView.SpanBuilder priceSpan = mHomePackageFreeTotalPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(resultPackage.price) + " ");
            priceSpan.setColor(getResources().getColor(R.color.price_red));
            priceSpan.setAbsoluteSizeFlagged(20, true);
            priceSpan.setBold(Typeface.BOLD);
            priceSpan.build();

            SpanTextView.SpanBuilder marketPriceSpan = mHomePackageFreeTotalPrice.newSpanBuilder("¥" + CommonHelper.trimTrailingZeros(resultPackage.market_price));
            marketPriceSpan.setColor(getResources().getColor(R.color.gray_99));
            marketPriceSpan.setAbsoluteSizeFlagged(12, true);
            marketPriceSpan.setStrikethrough();
            marketPriceSpan.setBold(Typeface.BOLD);
            marketPriceSpan.build();
        }
    }

    private void showTotalPrice(String msg) {
        // The server msg wins over the package tag.
        if (CheckUtil.isStringNotEmpty(msg)) {
            mHomePackageFreeTotalPrice.setText(msg);
        } else {
            mHomePackageFreeTotalPrice.setText(packageInfo.tag);
        }
        mHomePackageFreeTotalPrice.setGravity(Gravity.CENTER);
        mHomePackageFreeTotalPrice.setTextColor(getResources().getColor(R.color.price_red));
    }

    public void showMorePopup(View v) {
        View packageMoreLayout = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_home_package_free_menu, null);
        // Measuring with zero, unspecified specs gives the layout's natural height, which becomes
        // the popup height. The width is fixed at 125dp.
        packageMoreLayout.measure(0, 0);
        int width = DisplayUtil.dpIntToPx(125);
        final PopupWindow popupWindow = new PopupWindow(packageMoreLayout, width, packageMoreLayout.getMeasuredHeight(), false);
        View contact = packageMoreLayout.findViewById(R.id.home_package_free_menu_phone);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists only the mall phone; choosing it dials that number.
                final String[] items = new String[]{packageInfo.mall_phone};
                new AlertDialog.Builder(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CheckUtil.dialPhone(getActivity(), packageInfo.mall_phone);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                popupWindow.dismiss();
            }
        });
        View share = packageMoreLayout.findViewById(R.id.home_package_free_menu_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePackage();
                popupWindow.dismiss();
            }
        });
        Animation animation = AnimationUtil.createScaleInAnimation(getActivity());
        packageMoreLayout.setAnimation(animation);
        // A transparent background, outside-touchable and non-focusable setup lets touches outside
        // the popup close it without taking focus from the page.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Shown below the anchor, shifted up 30 pixels.
        popupWindow.showAsDropDown(v, 0, -30);
    }

    private void sharePackage() {
        if (packageInfo == null) {
            return;
        }
        // The share link is made from the API host, the area id, the package id and the sc value
        // passed in when the fragment was created.
        String url = ApiClient.getInstance().getHost() + "/package/" + MyApplication.areaId + "/" + packageInfo.package_id + "?sc=" + shareSc;

        String share_title = packageInfo.share_title;
        String share_desc = packageInfo.share_desc;
        String share_pic = packageInfo.share_pic;
        Share share = new Share();
        share.setAdType("A");
        share.setContent(share_desc);
        share.setTitle(share_title);
        share.setWechat_content(share_desc);
        share.setUrl(url);
        share.setImg(share_pic);
        ShareFragment.newInstance(share, packageInfo.package_id, shareSc).show(getChildFragmentManager(), "ShareFragment");
    }

    /**
     * Posts the chosen SKUs as JSON. Each response counts toward loadCount, replaces resultPackage
     * and msgBlocked, and redraws the bar with the response msg.
     */
    private void fetchPackageInfo() {
        List<PostGoodsPackageSku> skuList = collectSkus();
        addSubscription(ApiClient.getInstance()
                .calculatePackagePrice(new ApiRequest2<>((BaseActivity) getActivity(), new ApiSubscriber<GoodsHomePackageInfo>(getActivity()) {
                    @Override
                    public void onNext(GoodsHomePackageInfo goodsHomePackageInfo) {
                        loadCount++;
                        resultPackage = goodsHomePackageInfo.package_info;
                        msgBlocked = CheckUtil.isStringNotEmpty(goodsHomePackageInfo.msg);
                        updateBottomBar(goodsHomePackageInfo.msg);
                    }
                }), packageInfo.package_id, DataUtil.toJsonList(skuList), source));
    }

    @NonNull
    private List<PostGoodsPackageSku> collectSkus() {
        List<PostGoodsPackageSku> skuList = new ArrayList<>();
        // Returns an empty list when there are no categories, so callers can test its size.
        if (packageInfo == null || packageInfo.category == null || packageInfo.category.isEmpty()) {
            return skuList;
        }
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                int quantity = DataUtil.parseIntSafe(prod.quantity);
                // Only products with a positive quantity are sent.
                if (quantity > 0) {
                    PostGoodsPackageSku sku = new PostGoodsPackageSku();
                    sku.prod_id = prod.prod_id;
                    sku.sku_id = prod.sku_id;
                    sku.quantity = prod.quantity;
                    sku.size = prod.size;
                    skuList.add(sku);
                }
            }
        }
        return skuList;
    }

    @SuppressLint("WrongConstant")
    private void initBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(mHomePackageFreeSelectedLayout);
        // Hidden until the bottom bar is tapped, which moves it to collapsed.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        mHomePackageFreeBottomLayout.setOnClickListener(v -> {
            // Expands only from collapsed and only when there is something to list; any other
            // state collapses.
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED && selectedGoodsAdapter.hasProducts()) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart_open);
            } else {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                updateBottomIcon();
            }
        });
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View sheetView, float slideOffset) {
                // Dims the overlay with the sheet's slide offset. An offset of 1 gives alpha 64,
                // and 0 or less gives full transparency.
                mHiddenLayout.setBackgroundColor(Color.argb((int) (64.0f * Math.max(0.0f, slideOffset)), 0, 0, 0));
                // When the sheet is collapsed or hiding, the overlay stops catching clicks so the
                // page below is usable again.
                if (slideOffset <= 0.0f) { //关闭
                    mHiddenLayout.setClickable(false);
                } else {
                    mHiddenLayout.setClickable(true);
                    // Tapping the dimmed overlay collapses the sheet.
                    mHiddenLayout.setOnClickListener(v -> {
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        updateBottomIcon();
                    });
                }
            }

            @Override
            public void onStateChanged(@NonNull View sheetView, int newState) {
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    updateBottomIcon();
                }
            }
        });

        mHomePackageFreeClearSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is offered only when the package is not final. Confirming sends an
                // empty SKU string, which submitSelection treats as a clear.
                if (!packageInfo.isFinal()) {
                    new AlertDialog.Builder(getActivity())
                        .setMessage("确认清空所有商品?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitSelection("", false);
                            }
                        })
                        .show();
                }
            }
        });

        // When a product changes in the sheet, its category becomes current, then counts, channels
        // and goods are rebuilt. The sheet collapses once nothing is left.
        selectedGoodsAdapter = new GoodsHomePackageFreeSelectedGoodsAdapter(new GoodsHomePackageFreeSelectedGoodsAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(List<GoodsHomePackageInfo.ProdDetail> products, String catId) {
                for (GoodsHomePackageInfo.Category category : packageInfo.category) {
                    if (category.cat_id.equals(catId)) {
                        currentCategory = category;
                    }
                }
                recalcSelection();
                channelAdapter.setNewData(buildChannels(currentCategory.cat_id));
                refreshGoods();
                if (selectedProdCount == 0) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        }, null);
        // In final mode, quantities cannot be reduced from the sheet.
        selectedGoodsAdapter.setReduceDisabled(packageInfo.isFinal());
        LinearLayoutManager selectedLm = new LinearLayoutManager(getActivity());
        selectedLm.setOrientation(LinearLayoutManager.VERTICAL);
        mHomePackageFreeSelectedGoodsRecycler.setHasFixedSize(true);
        mHomePackageFreeSelectedGoodsRecycler.setLayoutManager(selectedLm);
        mHomePackageFreeSelectedGoodsRecycler.setAdapter(selectedGoodsAdapter);
    }

    private void updateBottomIcon() {
        // The empty-cart icon is shown when either count is zero.
        if (selectedCatCount == 0 || selectedProdCount == 0) {
            mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart_empty);
        } else {
            mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart);
        }
    }

    private void setPayButton(boolean enable, String tips) {
        // A server msg blocks checkout even when the minimum is met.
        if (msgBlocked) {
            mHomePackageFreePay.setEnabled(false);
            mHomePackageFreePay.setClickable(false);
        } else {
            mHomePackageFreePay.setEnabled(enable);
            mHomePackageFreePay.setClickable(enable);
            if (enable) {
                mHomePackageFreePay.setText("结算");
                mHomePackageFreePay.setTextColor(getResources().getColor(R.color.white));
                mHomePackageFreePay.setTextSize(16);
            } else {
                mHomePackageFreePay.setTextColor(getResources().getColor(R.color.c_aa));
                mHomePackageFreePay.setTextSize(14);
                mHomePackageFreePay.setText(tips);
            }
            // The cart icon follows the sheet: closed when collapsed, open in any other state.
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart);
            } else {
                mHomePackageFreeMainImg.setImageResource(R.mipmap.package_cart_open);
            }
        }
    }

    /**
     * An empty skus string means clear all: on success the sheet collapses and the local selection
     * resets. With finish set, the activity closes after success or error alike.
     */
    private void submitSelection(String skus, boolean finish) {
        addSubscription(ApiClient.getInstance()
                .addPackageToCart(new ApiRequest2<>((BaseActivity) getActivity(), new ApiSubscriber<Boolean>(getActivity()) {
                    @Override
                    public void onNext(Boolean result) {
                        if ("".equals(skus)) {
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            resetSelection();
                        }
                        if (finish) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (finish) {
                            getActivity().finish();
                        }
                    }
                }), packageInfo == null ? "" : packageInfo.package_id, skus, source));
    }

    private void goConfirmOrder() {
        // Collects the chosen products, then blanks their tag on the shared objects before they
        // are serialized.
        List<GoodsHomePackageInfo.ProdDetail> prods = new ArrayList<>();
        for (GoodsHomePackageInfo.Category category : packageInfo.category) {
            for (GoodsHomePackageInfo.ProdDetail prod : category.prod) {
                int num = DataUtil.parseIntSafe(prod.quantity);
                if (num > 0) {
                    prods.add(prod);
                }
            }
        }
        for (GoodsHomePackageInfo.ProdDetail prod : prods) {
            prod.tag = "";
        }

        // Checkout needs at least one price response.
        if (this.resultPackage == null) return;
        this.resultPackage.name = packageInfo.name;
        double contractPrice = resultPackage.contract_price;
        // With a contract price, market_price is overwritten with contract price times discount,
        // for example 100 and "0.8" give 80, and the fixed-amount confirm screen opens. Otherwise
        // the standard one opens.
        if (contractPrice != 0.0) {
            resultPackage.market_price = String.valueOf(DataUtil.multiplyDouble(contractPrice, DataUtil.parseDoubleSafe(resultPackage.discount)));
            CommonHelper.startActivityWithLogin(getActivity(), GoodsPackageConfirmActivity.buildFixedAmountIntent(getActivity(),
                    packageInfo.package_id, packageInfo.mall_name,
                    0.0, DataUtil.toJson(resultPackage), DataUtil.toJsonList(prods), distributeId, source));
        } else {
            CommonHelper.startActivityWithLogin(getActivity(), GoodsPackageConfirmActivity.buildOrderIntentWithDistribute(getActivity(),
                    packageInfo.package_id, packageInfo.mall_name,
                    0.0, DataUtil.toJson(resultPackage), DataUtil.toJsonList(prods), distributeId, source));
        }
    }

    /**
     * 有已选商品且已加载过价格时先提交已选商品再关闭页面
     */
    public void saveAndFinish() {
        // The first price response comes from the initial recalculation in initRecyclers, so
        // loadCount above 1 needs at least one more response.
        List<PostGoodsPackageSku> skuList = collectSkus();
        if (skuList.size() > 0 && loadCount > 1) {
            submitSelection(DataUtil.toJsonList(skuList), true);
        } else {
            getActivity().finish();
        }
    }
}
