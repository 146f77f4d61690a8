/*
 * Drives a pick-your-own bundle screen: products from every room and category of a package are
 * pooled into one list, and the user's quantities are totalled into item, product and category
 * counts checked against the package's minimums. A room list and a category list inside an
 * animated filter panel choose which category the two-column grid shows, while a horizontal tab
 * strip mirrors that choice when the panel is closed. Each recount sends the selection to the
 * price API, whose reply fills packageDetail and sets the pay button, and a bottom sheet lists the
 * chosen items. init() must run setupContent() before setupBottomSheet(), because the sheet setup
 * ends with a recount that reads allProds. Leaving with a changed selection posts it to the cart,
 * and EventBus events raise a product's quantity by one.
 */
package com.zenvidex.app.view.fragment.market;

import android.animation.Animator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshGoodsPackageEB;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.dto.PostGoodsPackageSku;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.GoodsPackageConfirmActivity;
import com.zenvidex.app.view.adapter.GoodsHomePackageCategoryAdapter;
import com.zenvidex.app.view.adapter.GoodsHomePackageFree2GoodsAdapter;
import com.zenvidex.app.view.adapter.GoodsHomePackageFree2SelectedGoodsAdapter;
import com.zenvidex.app.view.adapter.GoodsHomePackageRoomAdapter;
import com.zenvidex.app.view.adapter.GoodsHomePackageTabAdapter;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;
import com.zenvidex.app.view.imageselector.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Layout ids come from the two overrides below; onLoadData and reload are empty, so all content
 * comes from the arguments and from the price and cart calls made while the user picks.
 */
public class GoodsPackageFree2Fragment extends BaseLoadingFragment {
    /**
     * Bundle keys written by newInstance and read back in init.
     */
    private static final String HOME_PACKAGE_STRING = "home_package_string";
    private static final String HOME_PACKAGE_CATEGORY = "home_package_category";
    private static final String DISTRIBUTE_ID = "distribute_id";
    private static final String EXTRA_SHARE_SC = "extra_share_sc";
    @BindView(R.id.package_free2_category_recycler)
    RecyclerView mPackageFree2CategoryRecycler;
    @BindView(R.id.package_free2_category_switch)
    ImageView mPackageFree2CategorySwitch;
    @BindView(R.id.package_free2_category_title)
    TextView mPackageFree2CategoryTitle;
    @BindView(R.id.package_free2_tab_recycler)
    RecyclerView mPackageFree2TabRecycler;
    @BindView(R.id.package_free2_room_recycler)
    RecyclerView mPackageFree2RoomRecycler;
    @BindView(R.id.package_free2_goods_recycler)
    RecyclerView mPackageFree2GoodsRecycler;
    @BindView(R.id.package_free2_empty)
    EmptyView mPackageFree2Empty;
    @BindView(R.id.package_free2_main_img)
    SmartImageView mPackageFree2MainImg;
    @BindView(R.id.package_free2_bottom_layout)
    FrameLayout mPackageFree2BottomLayout;
    @BindView(R.id.package_free2_hidden_layout)
    FrameLayout mPackageFree2HiddenLayout;
    @BindView(R.id.package_free2_filter_content)
    LinearLayout mPackageFree2FilterContent;
    @BindView(R.id.package_free2_filter_layout)
    FrameLayout mPackageFree2FilterLayout;
    @BindView(R.id.package_free2_selected_goods_recycler)
    MaxHeightRecyclerView mPackageFree2SelectedGoodsRecycler;
    @BindView(R.id.package_free2_clear_selected)
    TextView mPackageFree2ClearSelected;
    @BindView(R.id.package_free2_goods_selected_divider)
    View mPackageFree2GoodsSelectedDivider;
    @BindView(R.id.package_free2_selected_layout)
    RelativeLayout mPackageFree2SelectedLayout;
    @BindView(R.id.package_free2_selected_num)
    TextView mPackageFree2SelectedNum;
    @BindView(R.id.package_free2_pay)
    TextView mPackageFree2Pay;
    @BindView(R.id.package_free2_total_price)
    SpanTextView mPackageFree2TotalPrice;
    private TextView titleView;
    /**
     * Flipped at the start of toggleFilter, before any animation runs, so handleBack and repeated
     * taps see the new state at once.
     */
    private boolean filterOpen;
    private GoodsHomePackageFree.PackageInfoBean packageInfo;
    /**
     * Price details from the latest successful settle() reply; null until the first one arrives,
     * which keeps updatePriceView from showing a price and makes goToConfirm return without
     * navigating.
     */
    private GoodsHomePackageInfo.PackageInfo packageDetail;
    /**
     * Sum of all chosen quantities, e.g. 2 of one product and 3 of another give 5; shown on the
     * badge and used to pick the sheet icon.
     */
    private int selectedCount;
    /**
     * Number of distinct products whose quantity is above zero.
     */
    private int selectedProdCount;
    /**
     * Distinct category ids across the chosen products, capped at selectedProdCount by
     * recalcSelection.
     */
    private int selectedCatCount;
    /**
     * Set by updateButtonState before it calls setPayText, which copies it onto the button's
     * enabled and clickable flags.
     */
    private boolean payEnabled;
    /**
     * Counts successful price replies; handleBack only saves the selection to the cart once this
     * exceeds 1.
     */
    private int submitCount;
    /**
     * Category to open first; an empty value opens the filter panel instead, and an id that
     * matches nothing falls back to room 0, category 0.
     */
    private String categoryId;
    private String distributeId;
    /**
     * Defaults to an empty string so the share link always ends with an sc parameter.
     */
    private String shareSc;

    /**
     * packageJson must be the JSON of a PackageInfoBean; init() parses it, and a null result
     * leaves the content hidden.
     */
    public static GoodsPackageFree2Fragment newInstance(String packageJson, String categoryId,
                                                        String distributeId, String shareSc) {
        Bundle args = new Bundle();
        args.putString(HOME_PACKAGE_STRING, packageJson);
        args.putString(HOME_PACKAGE_CATEGORY, categoryId);
        args.putString(DISTRIBUTE_ID, distributeId);
        args.putString(EXTRA_SHARE_SC, shareSc);
        GoodsPackageFree2Fragment fragment = new GoodsPackageFree2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One wrapper per room, padded with blank placeholder rooms to nine entries; a wrapper's
     * selected flag marks the highlighted room.
     */
    private List<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean>> roomWrappers = new ArrayList<>();
    private BottomSheetBehavior bottomSheet;
    /**
     * Room whose categories buildCatWrappers reads; it can be a wrapper separate from the entry in
     * roomWrappers, so rooms are compared by room_id.
     */
    private Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean> currentRoom;
    // 当前类目所在的房间,收起类目时恢复为该房间
    private Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean> initialRoom;
    /**
     * Every product of every category in every room, each carrying in catIds the categories it was
     * found under; quantities live on these objects and all counts are rebuilt from here.
     */
    private List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> allProds = new ArrayList<>();
    private GoodsHomePackageFree2GoodsAdapter goodsAdapter;
    private GoodsHomePackageRoomAdapter roomAdapter;
    /**
     * Category whose products the grid shows; filterProdsByCat also takes its product order from
     * it.
     */
    private Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean> currentCat;
    private GoodsHomePackageCategoryAdapter categoryAdapter;
    private GoodsHomePackageTabAdapter tabAdapter;
    private GoodsHomePackageFree2SelectedGoodsAdapter selectedAdapter;
    /**
     * catIndex is the chosen category's position in its room, reused to restore the highlight;
     * lastCatIndex is the previous pick, used by switchCategory to choose the scroll direction.
     */
    private int catIndex, lastCatIndex;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_market_free2_package;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.fragment_market_header;
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void init() {
        // Registered before the null check below, so the unregister in onDestroy is matched even
        // when the package cannot be parsed.
        EventBus.getDefault().register(this);
        packageInfo = DataUtil.fromJsonGeneric(getArguments().getString(HOME_PACKAGE_STRING),
                new TypeToken<GoodsHomePackageFree.PackageInfoBean>() {
                }.getType());
        categoryId = getArguments().getString(HOME_PACKAGE_CATEGORY);
        distributeId = getArguments().getString(DISTRIBUTE_ID);
        shareSc = getArguments().getString(EXTRA_SHARE_SC, "");
        // Without a parsed package nothing is shown and no adapters or listeners are created.
        if (packageInfo == null) {
            return;
        }
        showContent();
        // fillRooms replaces this title with the preselected room's name when the package has
        // rooms.
        titleView.setText(packageInfo.name);
        // Must run before setupBottomSheet, which ends with a recount over allProds filled here.
        setupContent();
        setupBottomSheet();

    }

    private void setupBottomSheet() {
        // Assigned before anything calls setPayText, which reads the sheet's state to pick the
        // main icon.
        bottomSheet = BottomSheetBehavior.from(mPackageFree2SelectedLayout);
        //初始化bottomSheet为隐藏
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The bar opens the sheet only from the collapsed state with items to list; any other
        // state, including the initial hidden one, goes to collapsed, which is how the sheet first
        // appears.
        mPackageFree2BottomLayout.setOnClickListener(view -> {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED && selectedAdapter.hasItems()) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                mPackageFree2MainImg.setImageResource(R.drawable.img_close);
                return;
            }
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            updateMainImage();

        });

        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Overlay alpha is 64 times the offset clamped at zero: fully expanded (1.0) gives 64
            // of 255, halfway gives 32, and negative offsets while hiding give 0.
            @Override
            public void onSlide(@NonNull View sheetView, float slideOffset) {
                // 根据滑动偏移量改变遮罩透明度
                mPackageFree2HiddenLayout.setBackgroundColor(Color.argb((int) (64 * Math.max(0f, slideOffset)), 0, 0, 0));
                // At offset 0 or below the sheet is collapsed or hidden, so the overlay must stop swallowing taps
                // meant for the content below. The tap listener is re-set on every slide event.
                if (slideOffset <= 0) {
                    mPackageFree2HiddenLayout.setClickable(false);
                } else {
                    mPackageFree2HiddenLayout.setClickable(true);
                    mPackageFree2HiddenLayout.setOnClickListener(v -> {
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        updateMainImage();
                    });
                }
            }

            @Override
            public void onStateChanged(@NonNull View sheetView, int state) {
                // The icon here follows selectedCount; the close icon for the expanded sheet is
                // set by the bar's tap handler and by setPayText.
                if (state == BottomSheetBehavior.STATE_SETTLING) {
                    // STATE_SETTLING 时更新主图片icon
                    updateMainImage();
                }
            }
        });

        // Clearing posts an empty selection to the cart; submitSelection treats the empty rows
        // string as a clear and resets local state only after the server accepts it.
        mPackageFree2ClearSelected.setOnClickListener(v -> {
            new AlertDialog.Builder(getActivity()).setMessage("确认清空所有商品?").setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitSelection("", false);
                        }
                    }).show();
        });

        // 已选商品列表
        selectedAdapter = new GoodsHomePackageFree2SelectedGoodsAdapter(
                new GoodsHomePackageFree2SelectedGoodsAdapter.OnSelectedChangeListener() {
                    @Override
                    public void onSelectedChanged(GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean item, String quantity) {
                        // Recount first so the checks below see the quantity just changed in the
                        // sheet.
                        recalcSelection();
                        // With a minimum set and its count fallen to zero there is nothing left to
                        // list, so the sheet is collapsed.
                        if ((packageInfo.least_cat_num != 0 && selectedCatCount == 0) || (packageInfo.least_prod_num != 0 && selectedProdCount == 0)) {
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                        //更新商品列表
                        goodsAdapter.setItems(filterProdsByCat(currentCat.getWrapper().cat_id));
                    }
                }, null);
        // First recount: sets the starting button state and sends the first price request.
        recalcSelection();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mPackageFree2SelectedGoodsRecycler.setHasFixedSize(true);
        mPackageFree2SelectedGoodsRecycler.setLayoutManager(layoutManager);
        mPackageFree2SelectedGoodsRecycler.setAdapter(selectedAdapter);
    }

    @Override
    public void reload() {
    }

    /**
     * 清空已选商品
     */
    private void resetSelection() {
        // 已选总数
        selectedCount = 0;
        // 已选分类总数
        selectedCatCount = 0;
        // 已选商品总数
        selectedProdCount = 0;
        // 重置已选商品
        selectedAdapter.setItems(null);
        // 清除所有商品的选择
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean prodBean : allProds) {
            // Quantities live on the pooled product objects, so zeroing them here clears them in
            // the grid once it is rebuilt below.
            prodBean.quantity = "0";
        }
        //更新商品列表
        goodsAdapter.setItems(filterProdsByCat(currentCat.getWrapper().cat_id));
        // No price request is made here, unlike recalcSelection, so packageDetail keeps the last
        // reply until the next recount.
        updateButtonState();
    }

    /**
     * Wraps every room in order, marking the one at index passed as selected and making it
     * currentRoom, whose name then becomes the title; an index outside the list leaves currentRoom
     * unchanged.
     */
    private void fillRooms(int passed) {
        int size = packageInfo.room.size();
        for (int i = 0; i < size; i++) {
            GoodsHomePackageFree.PackageInfoBean.RoomBean roomBean = packageInfo.room.get(i);
            if (i == passed) {
                roomWrappers.add(new Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean>(true, roomBean));
                // A second wrapper over the same room rather than the list entry, which is why
                // later code compares rooms by room_id.
                currentRoom = new Wrapper<>(true, roomBean);
                titleView.setText(currentRoom.getWrapper().name);
            } else
                roomWrappers.add(new Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean>(false, roomBean));
        }
    }

    @NonNull
    private List<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>> buildCatWrappers(int selected) {
        List<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>> catWrappers = new ArrayList<>();
        final int catCount = currentRoom.getWrapper().category.size();
        for (int i = 0; i < catCount; i++) {
            final GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean catBean = currentRoom.getWrapper().category.get(i);
            if (i == selected) {
                currentCat = new Wrapper<>(true, catBean);
                catIndex = i;
                catWrappers.add(new Wrapper<>(true, catBean));
            } else {
                catWrappers.add(new Wrapper<>(false, catBean));
            }
        }
        return catWrappers;
    }

    @Override
    protected void initViews(View parent) {
        // Binds every @BindView field to the parent view and keeps the returned unbinder in the
        // inherited field.
        unbinder = ButterKnife.bind(this, parent);
    }

    @Override
    protected void onExtraViewCreated(@Nullable View view) {
        // Nothing in the header is wired when no header view was inflated.
        if (view == null) return;
        titleView = view.findViewById(R.id.title);
        titleView.setText("特购包");
        ImageView callService = view.findViewById(R.id.img_question);
        // Opening the service center goes through the login check first.
        callService.setOnClickListener(v ->
                CommonHelper.startActivityWithLogin(getActivity(),
                        ServiceCenterActivity.createPushIntent(getActivity(), "0", source)));
        ImageView more = view.findViewById(R.id.img_more);
        more.setOnClickListener(v -> showPopup(v));
        ImageView backToMarket = view.findViewById(R.id.img_back);
        backToMarket.setImageResource(R.drawable.img_back_2);
        backToMarket.setOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * Back first closes an open filter panel. Otherwise, when something is chosen and more than
     * one price reply has succeeded, the selection is posted to the cart and the activity finishes
     * once that call ends, on success or error; in every other case it finishes at once.
     */
    public void handleBack() {
        if (filterOpen) {
            toggleFilter();
            return;
        }
        List<PostGoodsPackageSku> submit = collectSkus();//已选
        if (submit.size() > 0 && submitCount > 1) {
            submitSelection(DataUtil.toJsonList(submit), true);
        } else
            getActivity().finish();
    }

    public void showPopup(View view) {
        // Without a mall phone the popup is not shown at all, so its share entry is unavailable
        // too.
        if (CheckUtil.isEmpty(packageInfo.mall_phone)) return;
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.popop_market_more_operation,
                null);
        // Measuring with both specs 0 (unspecified) lets the content report its natural height,
        // used as the popup height; the width is fixed at 125dp.
        contentView.measure(0, 0);
        //popWindow最终展示效果的显示与的大小就由它来决定
        final PopupWindow popupWindow = new PopupWindow(contentView,
                DisplayUtil.dpIntToPx(125), contentView.getMeasuredHeight(), false);
        contentView.findViewById(R.id.remain_service).setOnClickListener(v -> {
            // The dialog lists the single mall phone, and choosing it dials that number.
            String[] phones = {this.packageInfo.mall_phone};
            new AlertDialog.Builder(getActivity()).setItems(phones, ((dialog, which) -> {
                CheckUtil.dialPhone(getActivity(), this.packageInfo.mall_phone);
            })).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).
                    show();
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.share).setOnClickListener(v -> {
            showShareDialog();
            popupWindow.dismiss();
        });

        //popupWindow设置点此动画
        contentView.setAnimation(AnimationUtil.createScaleInAnimation(getActivity()));
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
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

        // Shown below the anchor, raised by 30 pixels.
        popupWindow.showAsDropDown(view, 0, -30);
    }

    private void showShareDialog() {
        if (packageInfo == null) return;
        // The link joins the API host, the fixed path, the current area id and the package id with
        // slashes, then appends ?sc= and shareSc.
        String url = ApiClient.getInstance().getHost() +
                "/package_buffet/" + MyApplication.areaId + "/" + packageInfo.package_id + "?sc=" + shareSc;
        String title = packageInfo.share_title;
        String content = packageInfo.share_desc;
        String img = packageInfo.share_pic;
        Share share = new Share();
        share.setAdType("X");
        share.setContent(content);
        share.setTitle(title);
        // The same description text doubles as the WeChat content.
        share.setWechat_content(content);
        share.setUrl(url);
        share.setImg(img);
        ShareFragment.newInstance(share, packageInfo.package_id, shareSc).show(
                getChildFragmentManager(), "ShareFragment");
    }

    /**
     * 初始化商品、房间及类目列表
     */
    private void setupContent() {
        List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> prodAll
                = new ArrayList<>();
        // A package without rooms shows the empty view and stops before any list or adapter is
        // built.
        if (packageInfo.room == null) {
            //如果没有房间信息,显示空页面
            mPackageFree2Empty.setVisibility(View.VISIBLE);
            mPackageFree2Empty.setEmptyImgRes(R.drawable.empty_320_480);
            mPackageFree2Empty.setEmptyTv("无可选商品");
            return;
        }
        // 初始化商品列表
        mPackageFree2Empty.setVisibility(View.GONE);
        //搜集所有房间中的所有商品
        final int roomSize = packageInfo.room.size();
        // Defaults to the first room and category; the loop overwrites them with the last position
        // whose cat_id equals categoryId.
        int preCheckRoom = 0;
        int preCheckCategory = 0;
        for (int i = 0; i < roomSize; i++) {
            int catSize = packageInfo.room.get(i).category.size();
            for (int j = 0; j < catSize; j++) {
                GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean cat
                        = packageInfo.room.get(i).category.get(j);
                if (cat.cat_id.equals(categoryId)) {
                    preCheckRoom = i;
                    preCheckCategory = j;
                }
                List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> prods
                        = cat.prod;
                for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean p : prods) {
                    //将商品所属的类目都加到商品上去,过滤商品时使用
                    p.catIds.add(cat.cat_id);
                    prodAll.add(p);
                }
            }
        }
        CheckUtil.mergeDuplicateProds(prodAll);
        allProds = prodAll;
        fillRooms(preCheckRoom);
        // Blank rooms with room_id "-1" pad the room column to nine rows: with 3 real rooms 6
        // placeholders are added, with 9 or more none.
        if (roomWrappers.size() < 9) {
            int addAble = 9 - roomWrappers.size();
            for (int i = 0; i < addAble; i++) {
                GoodsHomePackageFree.PackageInfoBean.RoomBean addable = new GoodsHomePackageFree.PackageInfoBean.RoomBean();
                addable.room_id = "-1";
                roomWrappers.add(new Wrapper<>(false, addable));
            }
        }
        //获取当前房间的类目
        List<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>> catWrapper
                = buildCatWrappers(preCheckCategory);
        // buildCatWrappers has just set currentCat, which the grid's first contents are filtered
        // and ordered by.
        goodsAdapter = new GoodsHomePackageFree2GoodsAdapter(packageInfo.package_id, filterProdsByCat(currentCat.getWrapper().cat_id));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mPackageFree2GoodsRecycler.addItemDecoration(new LineDecoration(DisplayUtil.dpToPx(2.5f),
                DisplayUtil.dpToPx(2.5f), DisplayUtil.dpToPx(2.5f),
                DisplayUtil.dpToPx(2.5f)));
        mPackageFree2GoodsRecycler.setLayoutManager(gridLayoutManager);
        mPackageFree2GoodsRecycler.setAdapter(goodsAdapter);
        // Grid quantity changes trigger a recount, which refreshes the sheet, the button and the
        // price request.
        goodsAdapter.setOnProdSelectListener(new GoodsHomePackageFree2GoodsAdapter.OnProdSelectListener() {
            @Override
            public void onProdSelected(GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean prod,
                                       String quantity) {
                recalcSelection();
            }
        });
        //初始化类目列表
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getActivity());
        tabLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mPackageFree2TabRecycler.setLayoutManager(tabLayoutManager);
        tabAdapter = new GoodsHomePackageTabAdapter();
        tabAdapter.setNewData(catWrapper);
        mPackageFree2TabRecycler.setAdapter(tabAdapter);
        // 根据左侧类目选择左侧recycler可见
        mPackageFree2TabRecycler.smoothScrollToPosition(preCheckCategory);
        // Captured once: the tab handler always rebuilds from this starting index, but
        // switchCategory then clears every flag, selects catPos and overwrites currentCat and
        // catIndex, so the tapped tab is what takes effect.
        int passedCatIndex = preCheckCategory;
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int catPos) {
                switchCategory(tabAdapter, catPos,
                        buildCatWrappers(passedCatIndex));
            }
        });
        // 类目点击事件
        mPackageFree2CategorySwitch.setOnClickListener(v -> {
            toggleFilter();
        });
        mPackageFree2FilterLayout.setOnClickListener(v -> {
            toggleFilter();
        });
        roomAdapter = new GoodsHomePackageRoomAdapter();
        categoryAdapter = new GoodsHomePackageCategoryAdapter();
        // 初始化房间
        mPackageFree2RoomRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPackageFree2RoomRecycler.setAdapter(roomAdapter);
        //初始化选中
        roomAdapter.setNewData(roomWrappers);
        // initialRoom starts as the preselected room and is moved by syncRoomForCategory whenever
        // a category is picked in the panel.
        initialRoom = currentRoom;
        // 房间点击
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean> room = roomWrappers.get(position);
                // 如果是空白房间
                if ("-1".equals(room.getWrapper().room_id))
                    return;
                // 取消其他的选择
                for (Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean> roomBeanWrapper : roomWrappers)
                    roomBeanWrapper.setSelected(false);
                // 切换当前选择
                room.toggle();
                // Only the room list is refreshed here; the grid keeps showing currentCat until a
                // category is chosen.
                roomAdapter.notifyDataSetChanged();
                currentRoom = room;
                // 选中的是当前类目所在的房间时
                if (initialRoom.getWrapper().room_id.equals(currentRoom.getWrapper().room_id)) {
                    //使用保留的类目位置来恢复选中状态
                    categoryAdapter.setNewData(buildCatWrappers(catIndex));
                } else {
                    //在其他房间时,不选中类目
                    categoryAdapter.setNewData(buildCatWrappers(-1));
                }
            }
        });
        mPackageFree2CategoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPackageFree2CategoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setNewData(catWrapper);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int catPos) {
                //categoryAdapter全部重置
                List<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>> catList
                        = buildCatWrappers(catPos);
                switchCategory(categoryAdapter, catPos,
                        catList);
                mPackageFree2GoodsRecycler.smoothScrollToPosition(0);
                mPackageFree2TabRecycler.smoothScrollToPosition(catPos);
                tabAdapter.setNewData(catList);
                //恢复状态
                toggleFilter();
                currentCat = catList.get(catPos);
                // Moves currentRoom, initialRoom and the title to the room that owns the newly
                // picked category.
                syncRoomForCategory();
            }
        });
        // 没有指定类目时展开类目筛选
        if (CheckUtil.isEmpty(categoryId)) {
            toggleFilter();
        }
    }

    /**
     * Selects position i in the given category list, makes it currentCat and catIndex, refreshes
     * that adapter and the grid, then scrolls the tab strip toward the neighbour.
     */
    private void switchCategory(BaseQuickAdapter<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>, BaseViewHolder> adapter,
                                int i, List<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>> cats) {
        for (Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean> c :
                cats) {
            c.setSelected(false);
        }
        Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean> selectedCat = cats.get(i);
        // All flags were just cleared, so toggle always turns this one on.
        selectedCat.toggle();
        currentCat = selectedCat;
        catIndex = i;
        adapter.setNewData(cats);
        goodsAdapter.setItems(filterProdsByCat(currentCat.getWrapper().cat_id));
        // 控制左侧tab向前后移动一位
        mPackageFree2TabRecycler.scrollToPosition(lastCatIndex - i >= 0 ? i - 1 : i + 1);
        lastCatIndex = i;
    }

    private void syncRoomForCategory() {
        //切换类目后,房间同步为该类目所在的房间;
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean r :
                packageInfo.room) {
            for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean c :
                    r.category) {
                // The loops do not stop at a match, so if a category id appears in more than one
                // room the last room wins.
                if (c.cat_id.equals(currentCat.getWrapper().cat_id)) {
                    currentRoom = new Wrapper<>(true, r);
                    titleView.setText(currentRoom.getWrapper().name);
                    initialRoom = currentRoom;
                }
            }
        }
    }

    private void toggleFilter() {
        // Panel height is the screen height less 220dp, used as the open target and as the close
        // start.
        int maxHeight = DisplayUtil.getScreenHeight() - DisplayUtil.dpIntToPx(220);
        filterOpen = !filterOpen;
        AnimationUtil.rotateArrow(mPackageFree2CategorySwitch, filterOpen);
        if (filterOpen) {
            mPackageFree2FilterLayout.setVisibility(View.VISIBLE);
            // Rebuilt from currentRoom with catIndex, so the panel opens with the current category
            // highlighted.
            categoryAdapter.setNewData(buildCatWrappers(catIndex));
            Animator animator = AnimationUtil.animateViewHeight(mPackageFree2FilterContent,
                    0, maxHeight, new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //展开后显示分类标题,隐藏横向类目列表
                    mPackageFree2CategoryTitle.setVisibility(View.VISIBLE);
                    mPackageFree2TabRecycler.setVisibility(View.GONE);
                    mPackageFree2FilterLayout.setBackgroundResource(R.color.white_transparent_40);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            return;
        }
        Animator collapseAnimator = AnimationUtil.animateViewHeight(mPackageFree2FilterContent,
                maxHeight, 0, new AccelerateInterpolator());
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPackageFree2CategoryTitle.setVisibility(View.GONE);
                mPackageFree2TabRecycler.setVisibility(View.VISIBLE);
                mPackageFree2FilterLayout.setBackground(null);
                mPackageFree2FilterLayout.setVisibility(View.GONE);
                //收起时如果切换了房间,恢复为当前类目所在的房间
                if (!initialRoom.getWrapper().room_id.equals(currentRoom.getWrapper().room_id)) {
                    for (Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean> r :
                            roomWrappers) {
                        if (r.getWrapper().room_id.equals(initialRoom.getWrapper().room_id)) {
                            r.setSelected(true);
                            // currentRoom now points at the list entry itself rather than a
                            // separate wrapper.
                            currentRoom = r;
                        } else
                            r.setSelected(false);
                    }
                }
                //切换回初始房间
                roomAdapter.setNewData(roomWrappers);
                // Restores the highlight on the current category within the restored room.
                categoryAdapter.setNewData(buildCatWrappers(catIndex));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // 获取类目下的商品,并按当前类目的商品顺序排列
    private List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> filterProdsByCat(String catId) {
        // First pass keeps every pooled product tagged with catId; a product tagged with it twice
        // is added twice.
        List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> filters
                = new ArrayList<>();
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean p :
                allProds) {
            for (String prodCatId :
                    p.catIds) {
                if (prodCatId.equals(catId))
                    filters.add(p);
            }
        }
        // Second pass reorders by currentCat's own prod list, matching on sku_id, and drops
        // products not in it; every caller passes currentCat's id. E.g. currentCat lists skus B, A
        // and the first pass found A, B, so the grid gets B, A.
        List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> order
                = new ArrayList<>();
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean catProd : //用来对商品进行排序
                currentCat.getWrapper().prod) {
            for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean filteredProd :
                    filters) {
                if (catProd.sku_id.equals(filteredProd.sku_id))
                    order.add(filteredProd);
            }
        }
        return order;
    }

    /**
     * Counts are rebuilt from allProds on each call rather than adjusted by deltas, so edits from
     * the grid, the sheet or EventBus all end in the same totals.
     */
    private void recalcSelection() {
        selectedCount = 0;
        selectedCatCount = 0;
        selectedProdCount = 0;
        List<String> catIds = new ArrayList<>();
        List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> selected = new ArrayList<>();
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean p :
                allProds) {
            int quantity = DataUtil.parseIntSafe(p.quantity);
            if (quantity > 0) {
                selectedCount += quantity;
                selectedProdCount++;
                selected.add(p);
                for (String pid :
                        p.catIds) {
                    if (!catIds.contains(pid))
                        catIds.add(pid);
                }
            }
        }
        selectedCatCount = catIds.size();
        // A product can carry several category ids, so the cap stops categories outnumbering
        // products: one product tagged with 3 categories counts as 1; two products under c1 and
        // under c1 plus c2 count as 2.
        if (selectedCatCount > selectedProdCount)
            selectedCatCount = selectedProdCount;
        selectedAdapter.setItems(selected);
        updateButtonState();
        // Each recount also asks the server to price the new selection.
        settle();
    }

    /*
     * 显示右边文本
     *
     * */
    private void updatePriceView() {
        // A price is shown only once a reply exists and at least one nonzero minimum is met; e.g.
        // least_prod_num 3 with 3 products chosen shows it even if least_cat_num is unmet.
        if (packageDetail != null) {
            if ((packageInfo.least_cat_num != 0 && selectedCatCount >= packageInfo.least_cat_num)
                    || (packageInfo.least_prod_num != 0 && selectedProdCount >= packageInfo.least_prod_num)) {
                mPackageFree2TotalPrice.setTextColor(getResources().getColor(R.color.primary_e62428));
                mPackageFree2TotalPrice.setText("¥");
                mPackageFree2TotalPrice.setTextSize(12);
                mPackageFree2TotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
                mPackageFree2TotalPrice.setGravity(Gravity.CENTER_VERTICAL);
                // The package price is drawn large, bold and red, then the market price small,
                // grey and struck through, both with trailing zeros trimmed.
                SpanTextView.SpanBuilder span = mPackageFree2TotalPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(packageDetail.price) + " ");
                span.setColor(getResources().getColor(R.color.primary_e62428));
                span.setAbsoluteSizeFlagged(20, true);
                span.setBold(Typeface.BOLD);
                span.build();
                span = mPackageFree2TotalPrice.newSpanBuilder("¥" + CommonHelper.trimTrailingZeros(packageDetail.market_price));
                span.setColor(getResources().getColor(R.color.font_black_9d9c9b));
                span.setAbsoluteSizeFlagged(12, true);
                span.setStrikethrough();
                span.setBold(Typeface.BOLD);
                span.build();
                return;
            }
        }
        // Otherwise an unmet nonzero minimum shows the package tag; with all minimums met but no
        // reply yet, the text is cleared.
        if ((selectedCatCount < packageInfo.least_cat_num && packageInfo.least_cat_num != 0)
                || (selectedProdCount < packageInfo.least_prod_num && packageInfo.least_prod_num != 0)) {
            showTagPrice();
            return;
        }
        mPackageFree2TotalPrice.setText("");
    }

    private void showTagPrice() {
        //数量不足时显示标签文案
        mPackageFree2TotalPrice.setTypeface(Typeface.DEFAULT);
        mPackageFree2TotalPrice.setTextColor(getResources().getColor(R.color.primary_e62428));
        mPackageFree2TotalPrice.setGravity(Gravity.CENTER);
        int phoneWidth = DisplayUtil.getScreenWidth();
        //标签较长且屏幕宽度不超过1080时分两行显示
        int tipLength = packageInfo.tag.length();
        // Tags longer than 8 characters on screens up to 1080 wide split in two at half the
        // length, rounded up to even: 10 characters split 6 and 4, 12 split 6 and 6, 9 split 4 and
        // 5.
        if (tipLength > 8 && phoneWidth <= 1080) {
            int halfIndex = tipLength / 2;
            if (halfIndex % 2 != 0) {
                halfIndex = halfIndex + 1;
            }
            String first = packageInfo.tag.substring(0, halfIndex);
            String second = packageInfo.tag.substring(halfIndex, tipLength);
            StringBuilder sb = new StringBuilder();
            sb.append(first).append("\n").append(second);
            mPackageFree2TotalPrice.setText(sb.toString());
        } else {
            mPackageFree2TotalPrice.setText(packageInfo.tag);
        }
    }

    /*
     *
     * 收集所有已选商品
     *
     * */
    @NonNull
    private List<PostGoodsPackageSku> collectSkus() {
        // Copies prod_id, sku_id, quantity and size for each sheet item with a positive quantity;
        // the result is serialised as the rows JSON sent to both the price and the cart APIs.
        List<PostGoodsPackageSku> skus = new ArrayList<>();
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean p :
                this.selectedAdapter.getItems()) {
            if (DataUtil.parseIntSafe(p.quantity) > 0) {
                PostGoodsPackageSku s = new PostGoodsPackageSku();
                s.prod_id = p.prod_id;
                s.sku_id = p.sku_id;
                s.quantity = p.quantity;
                s.size = p.size;
                skus.add(s);
            }
        }
        return skus;
    }

    private void goToConfirm() {
        List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> gs = new ArrayList<>();
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean p :
                this.selectedAdapter.getItems()) {
            if (DataUtil.parseIntSafe(p.quantity) > 0) {
                // Tags are blanked on the products handed to the confirm screen.
                p.tag = "";
                gs.add(p);
            }
        }
        // Without a successful price reply there is nothing to confirm, so the tap does nothing.
        if (packageDetail == null) return;
        packageDetail.name = packageInfo.name;
        // Login is required before the confirm screen opens; package details and chosen products
        // travel as JSON, with a fixed 0.0 amount argument.
        CommonHelper.startActivityWithLogin(getActivity(), GoodsPackageConfirmActivity.buildOrderIntentWithDistribute(getActivity(),
                packageInfo.package_id, packageInfo.mall_name, 0.0,
                DataUtil.toJson(packageDetail), DataUtil.toJsonList(gs), distributeId, source));
    }

    /**
     * Posts rows to the package cart API. An empty rows string means clear: on success the sheet
     * collapses and the local selection resets. With finish set, the activity closes once the call
     * ends, on success or on error.
     */
    private void submitSelection(String rows, boolean finish) {
        ApiClient client = ApiClient.getInstance();
        // The cast requires the host activity to be a BaseActivity.
        ApiRequest2<Boolean> r = new ApiRequest2<>(((BaseActivity) getActivity()),
                new ApiSubscriber<Boolean>(getActivity()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if ("".equals(rows)) {
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            resetSelection();
                        }
                        if (finish)
                            getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (finish)
                            getActivity().finish();
                    }
                });
        addSubscription(client.addPackageToCart(r,
                packageInfo == null ? "" : packageInfo.package_id, rows, source));

    }

    private void settle() {
        // 改为结算中
        setPayText("结算中");
        List<PostGoodsPackageSku> data = collectSkus();
        ApiClient client = ApiClient.getInstance();
        ApiRequest<GoodsHomePackageInfo> r = new ApiRequest<>(new ApiSubscriber<GoodsHomePackageInfo>(getActivity()) {
            @Override
            public void onNext(GoodsHomePackageInfo packageInfo) {
                submitCount++;
                packageDetail = packageInfo.package_info;
                updateButtonState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the button is recomputed while packageDetail keeps the previous
                // reply.
                updateButtonState();
            }
        });
        String rows = DataUtil.toJsonList(data);
        addSubscription(client.calculatePackagePrice(r,
                packageInfo.package_id, rows, source));
    }

    /*
     * 更新按钮状态
     * */
    private void updateButtonState() {
        // A product minimum takes precedence; the category minimum applies only when
        // least_prod_num is 0. E.g. least_prod_num 3 with 1 product chosen disables pay and reads
        // 还差2种商品.
        if (packageInfo.least_prod_num != 0) {
            updatePriceView();
            if (selectedProdCount == 0) {
                mPackageFree2SelectedNum.setVisibility(View.INVISIBLE);
                payEnabled = false;
                setPayText("还差" + (packageInfo.least_prod_num - selectedProdCount) + "种商品");
            } else {
                mPackageFree2SelectedNum.setVisibility(View.VISIBLE);
                // The badge shows the total quantity, not the product count.
                mPackageFree2SelectedNum.setText(String.valueOf(selectedCount));
                if (selectedProdCount < packageInfo.least_prod_num) {
                    payEnabled = false;
                    setPayText("还差" + (packageInfo.least_prod_num - selectedProdCount) + "种商品");
                } else {
                    payEnabled = true;
                    setPayText("结算");
                }
            }
        } else if (packageInfo.least_cat_num != 0) {
            updatePriceView();
            if (selectedCatCount == 0) {
                mPackageFree2SelectedNum.setVisibility(View.INVISIBLE);
                payEnabled = false;
                setPayText("还差" + (packageInfo.least_cat_num - selectedCatCount) + "个品类");
            } else {
                mPackageFree2SelectedNum.setVisibility(View.VISIBLE);
                mPackageFree2SelectedNum.setText(String.valueOf(selectedCount));
                if (selectedCatCount < packageInfo.least_cat_num) {
                    payEnabled = false;
                    setPayText("还差" + (packageInfo.least_cat_num - selectedCatCount) + "个品类");
                } else {
                    payEnabled = true;
                    setPayText("结算");
                }
            }
        }
        // The listener is set on every call; whether a tap reaches it depends on the enabled flag
        // setPayText applied.
        mPackageFree2Pay.setOnClickListener(v -> goToConfirm());
    }

    /**
     * Grey icon when nothing is chosen, normal icon otherwise; the close icon is set by the bar's
     * tap handler and setPayText.
     */
    private void updateMainImage() {
        if (selectedCount > 0) {
            mPackageFree2MainImg.setImageResource(R.drawable.img_s);
        } else {
            mPackageFree2MainImg.setImageResource(R.drawable.img_s_gray);
        }
    }

    /**
     * Applies payEnabled to the button first, so callers set payEnabled before calling; then
     * styles the text and syncs the main icon, which shows close while the sheet is expanded.
     */
    private void setPayText(String format) {
        mPackageFree2Pay.setEnabled(payEnabled);
        mPackageFree2Pay.setClickable(payEnabled);
        if (payEnabled) {
            mPackageFree2Pay.setText(format);
            mPackageFree2Pay.setTextColor(getResources().getColor(R.color.white_ffffff));
            mPackageFree2Pay.setTextSize(16f);
        } else {
            mPackageFree2Pay.setTextColor(getResources().getColor(R.color.font_black_959595));
            mPackageFree2Pay.setTextSize(14f);
            mPackageFree2Pay.setText(format);
        }
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            if (selectedCount > 0) {
                mPackageFree2MainImg.setImageResource(R.drawable.img_s);
            } else {
                mPackageFree2MainImg.setImageResource(R.drawable.img_s_gray);
            }
        } else {
            mPackageFree2MainImg.setImageResource(R.drawable.img_close);
        }
    }

    @Subscribe
    public void addGoods(RefreshGoodsPackageEB eb) {
        if (eb == null || !eb.isChange()) return;
        for (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean p :
                allProds) {
            if (p.sku_id.equals(eb.getSkuId())) {
                // A quantity of "2" becomes "3".
                p.quantity = String.valueOf(DataUtil.parseIntSafe(p.quantity) + 1);
                recalcSelection();
                //更新商品列表
                goodsAdapter.setItems(filterProdsByCat(currentCat.getWrapper().cat_id));
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roomWrappers = null;
        allProds = null;
        // Pairs with the registration made at the start of init.
        EventBus.getDefault().unregister(this);
    }

}
