/*
 * Shows one product's detail screen: a header with banner, price, title, activity block, coupons,
 * service tags, shop, comments, packages and ad blocks, then a paged two-column list of detail
 * images and recommended products, plus a bottom action bar. newInstance packs the arguments and
 * initArguments reads them back. init then builds the header over the list adapter, calls showSku
 * for the starting SKU and binds the click handlers. showSku is the central refresh: it records
 * the SKU, fills the header and, through showDetailViews and updateBottomBar, rebuilds the list
 * and chooses the bottom-bar mode. switchSku reuses it, and the click listeners read skuId, sku,
 * buyCount and productDetail at click time rather than capturing them.
 */
package com.zenvidex.app.view.fragment.market;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshGoodsPackageEB;
import com.zenvidex.app.model.eventbus.RefreshSkuEB;
import com.zenvidex.app.model.response.ImageItem;
import com.zenvidex.app.model.response.dto.GoodsDetailMultiItem;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.model.response.market.MarketComment;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.model.response.market.ProductServiceTag;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.model.response.market.SalesProducts;
import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.SkuStatusUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.GoodsCommentListActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailCouponActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailParamsActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailServicesActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailSkuItemActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.ShopCarActivity;
import com.zenvidex.app.view.adapter.GoodsDetailAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeBannerAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeColumnAdvAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeProdAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeTabAdapter;
import com.zenvidex.app.view.component.CommentImgsView;
import com.zenvidex.app.view.component.CommentStarView;
import com.zenvidex.app.view.component.CountdownView;
import com.zenvidex.app.view.component.GoodsBargainView;
import com.zenvidex.app.view.component.GoodsBuyView;
import com.zenvidex.app.view.component.GoodsDetailPriceView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.ShopBill.ShopCouponView;
import com.zenvidex.app.view.component.ShopThumbView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.scrollview.AutoScrollRecyclerView;
import com.zenvidex.app.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import me.qinc.lib.edgetranslucent.EdgeTransparentView;

import org.greenrobot.eventbus.EventBus;

public class MarketGoodsDetailFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.goods_detail_car_layout)
    FrameLayout mGoodsDetailCarLayout;
    @BindView(R.id.goods_detail_car)
    TextView mGoodsDetailCar;
    @BindView(R.id.goods_detail_car_num)
    TextView mGoodsDetailCarNum;
    @BindView(R.id.goods_detail_customer_service)
    TextView mGoodsDetailCustomerService;
    @BindView(R.id.goods_detail_goods_follow)
    TextView mGoodsDetailGoodsFollow;
    @BindView(R.id.goods_detail_add_car)
    GoodsBuyView mGoodsDetailAddCar;
    @BindView(R.id.good_detail_bottom_no_qualified_tip)
    TextView mGoodDetailBottomNoQualifiedTip;
    @BindView(R.id.good_detail_bottom_no_qualified_tip_divider)
    View goodDetailBottomNoQualifiedTipDivider;

    @BindView(R.id.goods_detail_recycler)
    RecyclerView mGoodsDetailRecycler;
    @BindView(R.id.goods_detail_bottom)
    LinearLayout mGoodsDetailBottom;
    /**
     * Created in init with the inflated header as its header view. It holds the detail image rows
     * followed by the recommended product rows appended by onLoadMoreRequested.
     */
    private GoodsDetailAdapter adapter;
    /**
     * Id of the SKU on screen. It comes from the arguments and is replaced by switchSku; listeners
     * and requests read it when they run.
     */
    private String skuId;

    /**
     * Argument flags. isPackage and isSales both put the bottom bar into the restricted
     * add-to-list mode in updateBottomBar. isOpen opens the coupon screen once in showSku.
     */
    private Boolean isPackage;
    private Boolean isSales;
    private Boolean isOpen;
    /**
     * Only used in package mode: true turns the add button into one that closes the screen instead
     * of counting additions.
     */
    private boolean optionalPackage;
    private String distributeId;
    /**
     * Parsed from the JSON strings in the arguments. Their limit and quantity fields set how many
     * additions the package and sales modes accept.
     */
    private GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean packageProd;
    private SalesProducts.SalesProductsInfo.CatBean.ProdBean salesProd;
    /**
     * Comes from the arguments and is read by almost every setup method without a null check. init
     * does nothing at all when it is null.
     */
    private MarketProductDetail productDetail;
    private String paySuccSkuId;

    /**
     * Holder over the header view inside the adapter, not over the fragment's root layout. It
     * stays null until init has run.
     */
    private HeaderHolder header;
    /**
     * Number of the next recommendations page to request. It starts at 1, is incremented after
     * each successful response and is reset by switchSku.
     */
    private int page = 1;
    /**
     * Running position passed to each recommended product item. It keeps counting across pages, so
     * the items of page 2 continue after those of page 1.
     */
    int commentIndex;
    /**
     * 购买数量
     */
    private int buyCount = 1;
    /**
     * Chooses which shop number dialShopPhone and onRequestPermissionsResult call: 1 means the
     * sales phone, any other value the service phone. It is set by the shop listeners before
     * dialing, so it still holds the choice when the permission result arrives later.
     */
    private int phoneType;
    /**
     * SKU shown on screen, set only by showSku. The setup methods dereference it freely, so they
     * must not run before showSku has set it.
     */
    private ProductSku sku;
    /**
     * Successful presses of the add button in package or sales mode, compared with the limit
     * captured by that listener. It is a fragment field, so presses still count after
     * updateBottomBar installs a new listener.
     */
    private int addedCount = 0;
    /**
     * Page count reported by the last recommendations response. Starting at 1 lets the first
     * request through; requests stop once page passes it.
     */
    private int totalPage = 1;

    @Override
    public void reload() {

    }

    /**
     * View holder for the header layout that init inflates and hands to the adapter. Its fields
     * are bound by id in the constructor.
     */
    static class HeaderHolder {
        @BindView(R.id.goods_detail_banner)
        FrameLayout mGoodsDetailBanner;
        @BindView(R.id.goods_detail_scroll_buy_person_info)
        AutoScrollRecyclerView goods_detail_scroll_buy_person_info;
        @BindView(R.id.goods_detail_scroll_buy_person_info_parent)
        EdgeTransparentView goods_detail_scroll_buy_person_info_parent;
        @BindView(R.id.goods_detail_price)
        GoodsDetailPriceView mGoodsDetailPrice;
        @BindView(R.id.good_detail_down_price)
        GoodsBargainView mGoodDetailDownPrice;
        @BindView(R.id.goods_detail_header_title)
        SpanTextView mGoodsDetailHeaderTitle;
        @BindView(R.id.goods_detail_header_desc)
        TextView mGoodsDetailHeaderDesc;
        @BindView(R.id.goods_active_layout)
        LinearLayout mGoodsActiveLayout;
        @BindView(R.id.goods_active_name)
        TextView mGoodsActiveName;
        @BindView(R.id.goods_active_tip)
        TextView mGoodsActiveTip;
        @BindView(R.id.goods_detail_header_layout)
        LinearLayout mGoodsDetailHeaderLayout;
        @BindView(R.id.goods_detail_dot)
        TextView mGoodsDetailDot;
        @BindView(R.id.goods_detail_header_view)
        FrameLayout mGoodsDetailHeaderView;
        @BindView(R.id.goods_detail_coupon)
        ShopCouponView mGoodsDetailsCoupon;
        @BindView(R.id.goods_detail_params)
        TextView mGoodsDetailParams;
        @BindView(R.id.line_sendinfo)
        View mLineSendinfo;
        @BindView(R.id.goods_detail_sendinfo)
        TextView mGoodsDetailSendinfo;
        @BindView(R.id.goods_detail_params_send)
        LinearLayout mGoodsDetailParamsSend;
        @BindView(R.id.goods_detail_select)
        TextView mGoodsDetailSelect;
        @BindView(R.id.goods_detail_home_package_layout)
        LinearLayout mGoodsDetailHomePackageLayout;
        @BindView(R.id.goods_detail_shop_layout)
        ShopThumbView mGoodsDetailShopLayout;
        @BindView(R.id.goods_detail_comment_num)
        TextView mGoodsDetailCommentNum;
        @BindView(R.id.goods_detail_comment_star)
        CommentStarView mGoodsDetailCommentStar;
        @BindView(R.id.goods_detail_comment_score)
        TextView mGoodsDetailCommentScore;
        @BindView(R.id.goods_detail_comment_all)
        RelativeLayout mGoodsDetailCommentAll;
        @BindView(R.id.goods_detail_comment_list)
        LinearLayout mGoodsDetailCommentList;
        @BindView(R.id.goods_detail_comment_useful)
        LinearLayout mGoodsDetailCommentUseful;
        @BindView(R.id.layout_Pind)
        LinearLayout layout_Pind;
        @BindView(R.id.goods_title)
        LinearLayout goods_title;
        @BindView(R.id.pay_success_advertise_block_rcv)
        RecyclerView pay_success_advertise_block_rcv;


        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Refreshes the follow button, service tags, shop, comments, price, title and ad words, then
     * picks one of two bottom-bar modes. In the restricted mode (deleted or isSales) the list gets
     * no load-more, the SKU row is disabled, the cart button is hidden and the add button counts
     * capped additions or closes the screen. In the normal mode the list loads recommendations,
     * the SKU row opens the picker and the buy view is bound to the current SKU and buyCount.
     */
    private void updateBottomBar(boolean deleted) {
        updateFollowButton();
        setupServiceTags(productDetail.service_tag);
        setupShop();
        setupComments();
        setupPrice();
        setupTitle();
        setupAdword();
        if (deleted || isSales) {
            setupDetailList(false);
            // Removing the arrow and disabling the row stop the SKU picker from opening in this
            // mode.
            header.mGoodsDetailSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            header.mGoodsDetailSelect.setClickable(false);
            header.mGoodsDetailSelect.setEnabled(false);
            updateButtonWeights(false, false, true);
            if (isSales) {
                mGoodsDetailAddCar.setBillFreePackage("加入购物车");
                // The cap is computed once when the listener is made. With buy_limit "5" and
                // quantity "2" it is 3, so three presses post an event and the fourth only shows
                // the limit toast and disables the button. A cap of 0 or less rejects the first
                // press.
                int limit_num = DataUtil.parseIntSafe(salesProd.buy_limit) - DataUtil.parseIntSafe(salesProd.quantity);
                mGoodsDetailAddCar.setOnClickListener(new GoodsBuyView.ActionListener() {
                    @Override
                    public void onAction() {
                        if (addedCount < limit_num) {
                            ToastUtil.showAppToast("添加成功");
                            // Each accepted press posts a RefreshGoodsPackageEB carrying the
                            // current skuId for subscribers elsewhere; this fragment itself only
                            // counts the press.
                            EventBus.getDefault().post(new RefreshGoodsPackageEB(true, skuId));
                            addedCount++;

                            mGoodsDetailAddCar.setClickable(true);
                            mGoodsDetailAddCar.setEnabled(true);
                        } else {
                            ToastUtil.showAppToast("数量已达上限");
                            mGoodsDetailAddCar.setClickable(false);
                            mGoodsDetailAddCar.setEnabled(false);
                        }
                    }
                });
            } else {
                if (optionalPackage) {
                    mGoodsDetailAddCar.setBillFreePackage("回去添加");
                    mGoodsDetailAddCar.setOnClickListener(new GoodsBuyView.ActionListener() {
                        @Override
                        public void onAction() {
                            // Closing the hosting activity returns the user to the previous
                            // screen.
                            getActivity().finish();
                        }
                    });
                } else {
                    mGoodsDetailAddCar.setBillFreePackage("加入清单");
                    // Same capped counting as the sales branch, but the cap is package limit_num
                    // minus quantity from packageProd, and both branches share addedCount.
                    int limit_num = DataUtil.parseIntSafe(packageProd.limit_num) - DataUtil.parseIntSafe(packageProd.quantity);
                    mGoodsDetailAddCar.setOnClickListener(new GoodsBuyView.ActionListener() {

                        @Override
                        public void onAction() {
                            if (addedCount < limit_num) {
                                ToastUtil.showAppToast("添加成功");
                                EventBus.getDefault().post(new RefreshGoodsPackageEB(true, skuId));
                                addedCount++;

                                mGoodsDetailAddCar.setClickable(true);
                                mGoodsDetailAddCar.setEnabled(true);
                            } else {
                                ToastUtil.showAppToast("数量已达上限");
                                mGoodsDetailAddCar.setClickable(false);
                                mGoodsDetailAddCar.setEnabled(false);
                            }
                        }
                    });
                }
            }

        } else {
            setupDetailList(true);
            // The arrow marks the SKU row as clickable; the row opens the picker through the
            // listener set in bindClicks.
            Drawable skuDrawable = getResources().getDrawable(R.mipmap.icon_more_d);
            skuDrawable.setBounds(0, 0, DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10));
            header.mGoodsDetailSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, skuDrawable, null);

            updateCartBadge();
            setupPackages();
            header.mGoodsDetailSelect.setClickable(true);
            header.mGoodsDetailSelect.setEnabled(true);

            // The buy view reports whether the cart count needs a wide or narrow slot, and the bar
            // weights are recomputed from that.
            mGoodsDetailAddCar.setOnCarShowListener(new GoodsBuyView.CarShowListener() {
                @Override
                public void onCarStateChanged(boolean carNumWide, boolean carNumNarrow) {
                    updateButtonWeights(carNumWide, carNumNarrow, false);
                }
            });
            // buyCount has just been adjusted by updateSelectText in showDetailViews, so the buy
            // view receives the stock and limit corrected quantity.
            mGoodsDetailAddCar.bindData((BaseActivity) getActivity(), sku, productDetail,
                    this.buyCount, skuId, false, distributeId, paySuccSkuId, source);

            mGoodsDetailAddCar.setOnClickListener(new GoodsBuyView.ActionListener() {
                @Override
                public void onAction() {
                    // After the buy view's action, the badge is refreshed from the app-wide cart
                    // count.
                    updateCartBadge();
                }
            });
        }
        // When both SKU checks hold, the tip takes the divider's place and shows the SKU's own
        // button text; otherwise the divider is shown and the tip hidden.
        if (SkuStatusUtil.isNotBuyQualified(sku) && SkuStatusUtil.isLightingQualified(sku)) {
            mGoodDetailBottomNoQualifiedTip.setVisibility(View.VISIBLE);
            goodDetailBottomNoQualifiedTipDivider.setVisibility(View.GONE);
            mGoodDetailBottomNoQualifiedTip.setText(sku.buy_button_text);
        } else {
            mGoodDetailBottomNoQualifiedTip.setVisibility(View.GONE);
            goodDetailBottomNoQualifiedTipDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dials the shop number chosen by phoneType. Where the runtime permission check applies and
     * CALL_PHONE is not yet granted, it only asks for the permission with request code 1. The
     * actual dial is then left to onRequestPermissionsResult, which reads phoneType again.
     */
    private void dialShopPhone() {
        if (CheckUtil.isAboveMarshmallow()) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                if (phoneType == 1) {
                    CheckUtil.dialPhone(getActivity(), productDetail.shop.sales_phone);
                } else {
                    CheckUtil.dialPhone(getActivity(), productDetail.shop.service_phone);
                }
            }
        } else {
            if (phoneType == 1) {
                CheckUtil.dialPhone(getActivity(), productDetail.shop.sales_phone);
            } else {
                CheckUtil.dialPhone(getActivity(), productDetail.shop.service_phone);
            }
        }
    }

    /**
     * Builds one list item per remark image and installs them in a two-column grid, with each item
     * choosing its own span. With setAdapter true it also registers load-more. If remark is empty,
     * it requests the first recommendations page at once instead of waiting for the adapter to
     * ask. That request answers asynchronously, so its rows are appended after the new data set
     * here.
     */
    private void setupDetailList(boolean setAdapter) {
        List<GoodsDetailMultiItem> items = new ArrayList<>(16);
        List<ImageItem> pics = productDetail.remark;
        if (pics != null && pics.size() > 0) {
            for (ImageItem pic : productDetail.remark) {
                items.add(new GoodsDetailMultiItem(pic));
            }
        }
        if (setAdapter) {
            adapter.setOnLoadMoreListener(this, mGoodsDetailRecycler);
            if (CheckUtil.isListEmpty(productDetail.remark)) {
                onLoadMoreRequested();
            }
        }
        adapter.setNewData(items);
        mGoodsDetailRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return items.get(position).getSpanSize();
            }
        });
        mGoodsDetailRecycler.setAdapter(adapter);
    }

    /**
     * Hides the ad list when there are no blocks. Otherwise each block adds one sub-adapter,
     * chosen by the first non-empty part in this order: prod, prod_block, grid, tab; a block with
     * none of them adds nothing. All sub-adapters are then put into a new delegate adapter and
     * layout manager, replacing what the list showed before.
     */
    private void setupAdvertiseBlocks(List<MarketBlockItem> list) {
        if (CheckUtil.isListEmpty(list)) {
            header.pay_success_advertise_block_rcv.setVisibility(View.GONE);
        } else {
            header.pay_success_advertise_block_rcv.setVisibility(View.VISIBLE);
            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            DelegateAdapter delegateAdapter;
            VirtualLayoutManager virtualLayoutManager;
            for (MarketBlockItem item : list) {
                List<MarketProduct.MarketProductBean> prod_block;
                List<MarketProduct.MarketProductBean> prod;
                List<MarketBlockItem.MarketBlockGridItem> gridItems;
                // Despite its name this holds a colour value. It is the fallback background when a
                // block's margin colour cannot be parsed, and the prod and prod_block branches
                // need item.margin to be non-null to read that colour.
                int defaultMargin = getResources().getColor(R.color.common_app_bg);
                if ((prod = item.prod) != null && prod.size() > 0) {
                    // Product blocks get a fixed two-column grid with 5 dp gaps and 5 dp padding
                    // except at the bottom.
                    com.alibaba.android.vlayout.layout.GridLayoutHelper grid1Helper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
                    int space5 = DisplayUtil.dpIntToPx(5);
                    grid1Helper.setHGap(space5);
                    grid1Helper.setVGap(space5);
                    grid1Helper.setPadding(space5, space5, space5, 0);
                    grid1Helper.setBgColor(DataUtil.parseColorOr(item.margin.color, defaultMargin));
                    adapters.add(new GoodsHomeProdAdapter(getActivity(), grid1Helper, item.prod, true, null));
                } else if ((prod_block = item.prod_block) != null && prod_block.size() > 0) {
                    // One row with a column per entry and no gaps; for example, three entries give
                    // three equal columns.
                    com.alibaba.android.vlayout.layout.GridLayoutHelper gridnHelper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(item.prod_block.size());
                    int space0 = DisplayUtil.dpIntToPx(0);
                    gridnHelper.setHGap(space0);
                    gridnHelper.setVGap(space0);
                    gridnHelper.setPadding(space0, space0, space0, 0);
                    gridnHelper.setBgColor(DataUtil.parseColorOr(item.margin.color, defaultMargin));
                    adapters.add(new GoodsHomeProdAdapter(getActivity(), gridnHelper, item.prod_block, false, null));
                } else if ((gridItems = item.grid) != null && gridItems.size() > 0) {
                    // Only the first grid entry's display_type decides: "0" shows the whole grid
                    // as a banner, and any other value uses the column adapter.
                    if (item.grid.get(0) != null && "0".equals(item.grid.get(0).display_type)) {
                        BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
                        layoutHelper.setBgColor(defaultMargin);
                        adapters.add(new GoodsHomeBannerAdapter(getActivity(), item.block_id, 3, layoutHelper, item.grid, null, null, true, null));
                    } else {
                        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
                        adapters.add(new GoodsHomeColumnAdvAdapter(getActivity(), layoutHelper,
                                item.grid, item.padding, item.margin, item.block_id,
                                defaultMargin, null, null, false, null));
                    }
                } else if (item.tab != null) {
                    SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
                    adapters.add(new GoodsHomeTabAdapter(getActivity(), item.tab, layoutHelper));
                }
            }
            virtualLayoutManager = new VirtualLayoutManager(getActivity());
            delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
            header.pay_success_advertise_block_rcv.setLayoutManager(virtualLayoutManager);
            delegateAdapter.setAdapters(adapters);
            header.pay_success_advertise_block_rcv.setAdapter(delegateAdapter);
            header.pay_success_advertise_block_rcv.setBackgroundColor(getResources().getColor(R.color.common_app_bg));

        }
    }

    /**
     * Shows SKU pictures first and product pictures after them. For example, 2 SKU and 3 product
     * pictures give slides for indices 0 to 4. The old banner views are removed first, so repeated
     * calls do not stack banners.
     */
    private void setupBanner(String[] skuPicUrls, String[] prodPicUrls) {
        ArrayList<String> bannerList = new ArrayList<>();
        if (skuPicUrls != null) {
            bannerList.addAll(Arrays.asList(skuPicUrls));
        }
        if (prodPicUrls != null) {
            bannerList.addAll(Arrays.asList(prodPicUrls));
        }
        header.mGoodsDetailBanner.removeAllViews();
        InfiniteIndicatorLayout indicatorLayout = new InfiniteIndicatorLayout(getActivity(), CheckUtil.isEmpty(productDetail.video_url));
        // With a video URL, a video slide goes first, using the first picture as its cover (or ""
        // if there are no pictures), and auto scroll is not started. Without one, the pictures
        // auto scroll.
        if (CheckUtil.isStringNotEmpty(productDetail.video_url)) {
            indicatorLayout.setHasVideo(true, bannerList.size());
            cn.lightsky.infiniteindicator.slideview.VideoSliderView sliderVideo = new cn.lightsky.infiniteindicator.slideview.VideoSliderView(
                    getActivity(), productDetail.video_url, bannerList.size() > 0 ? bannerList.get(0) : "");
            indicatorLayout.addSlider(sliderVideo);
        } else {
            indicatorLayout.startAutoScroll();
        }
        int size = bannerList.size();
        for (int i = 0; i < size; i++) {
            BaseSliderView sliderView;
            final int index;
            sliderView = new DefaultSliderView(getActivity());
            sliderView.image(bannerList.get(i));
            sliderView.setScaleType(BaseSliderView.ScaleType.FitCenter);
            sliderView.showImageResForEmpty(R.mipmap.silder_default_banner);
            sliderView.showImageResForError(R.mipmap.silder_default_banner);
            // index counts pictures only, so with a leading video slide the picture viewer still
            // opens at the tapped picture's position in bannerList.
            index = i;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    startActivity(PictureViewActivity.buildImageListIntent(getActivity(), bannerList, index));
                }
            });
            indicatorLayout.addSlider(sliderView);
        }
        indicatorLayout.setIndicatorPosition(81);
        indicatorLayout.notifyDataChange();
        // The banner height is set to the screen width.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.getScreenWidth());
        header.mGoodsDetailBanner.addView(indicatorLayout, indicatorParams);
    }

    /**
     * A parsed comment count of 0 or less hides both comment rows. Otherwise the count, score and
     * stars are filled and the comment rows rebuilt.
     */
    private void setupComments() {
        if (DataUtil.parseIntSafe(productDetail.comment_num) <= 0) {
            header.mGoodsDetailCommentAll.setVisibility(View.GONE);
            header.mGoodsDetailCommentUseful.setVisibility(View.GONE);
        } else {
            header.mGoodsDetailCommentAll.setVisibility(View.VISIBLE);
            header.mGoodsDetailCommentUseful.setVisibility(View.VISIBLE);
            header.mGoodsDetailCommentScore.setText("" + productDetail.comment_score);
            header.mGoodsDetailCommentNum.setText("评价(" + productDetail.comment_num + ")");
            int starNum = DataUtil.parseIntSafe(productDetail.comment_star);
            header.mGoodsDetailCommentStar.setBig(true);
            header.mGoodsDetailCommentStar.setStarNum(starNum);
            addCommentViews();
        }
    }

    /**
     * Rebuilds the comment rows only when the list is non-empty; an empty or null list leaves any
     * earlier rows in place. The last row hides its divider. Each row shows images only when it
     * has thumbnails, and passes both thumbnails and full pictures to the image view.
     */
    private void addCommentViews() {
        List<MarketComment> comment;
        if ((comment = productDetail.comment) != null && comment.size() > 0) {
            header.mGoodsDetailCommentList.removeAllViews();
            for (int i = 0; i < productDetail.comment.size(); i++) {
                String[] pics;
                MarketComment commentItem = productDetail.comment.get(i);
                View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_comment_item, null);
                TextView consumer_name = (TextView) commentView.findViewById(R.id.goods_comment_consumer_name);
                TextView comment_detail = (TextView) commentView.findViewById(R.id.goods_comment_detail);
                CommentStarView goods_comment_star = (CommentStarView) commentView.findViewById(R.id.goods_comment_star);
                CommentImgsView comment_imgs = (CommentImgsView) commentView.findViewById(R.id.goods_comment_imgs);
                View dot_divider = commentView.findViewById(R.id.goods_comment_last_divider);
                consumer_name.setText(commentItem.user_name);
                comment_detail.setText(commentItem.content);
                if (i == productDetail.comment.size() - 1) {
                    dot_divider.setVisibility(View.GONE);
                }
                if ((pics = commentItem.pic_thumb) != null && pics.length > 0) {
                    comment_imgs.setVisibility(View.VISIBLE);
                    comment_imgs.setImages(4, commentItem.pic_thumb, commentItem.pic);
                } else {
                    comment_imgs.setVisibility(View.GONE);
                }
                goods_comment_star.setStarNum(DataUtil.parseIntSafe(commentItem.score));
                header.mGoodsDetailCommentList.addView(commentView);
            }
        }
    }

    private void setupPrice() {
        header.mGoodsDetailPrice.setData(getActivity(), sku, productDetail.unit);
    }

    private void setupTitle() {
        header.mGoodsDetailHeaderTitle.setText(productDetail.name);
    }

    /**
     * Lists each package the current SKU belongs to as a 50 dp row that opens that package. A 1 px
     * divider follows every row, including the last. The section is hidden when the SKU has no
     * packages.
     */
    private void setupPackages() {
        header.mGoodsDetailHomePackageLayout.removeAllViews();
        Drawable prefixDrawable = getResources().getDrawable(R.mipmap.icon_packages_d);
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_more_d);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpIntToPx(50));
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        if (sku.package_info != null && sku.package_info.size() > 0) {
            header.mGoodsDetailHomePackageLayout.setVisibility(View.VISIBLE);
            int size = sku.package_info.size();
            for (int i = 0; i < size; i++) {
                TextView packageView = new TextView(getActivity());
                packageView.setText("已加入 " + sku.package_info.get(i).name);
                packageView.setMaxLines(1);
                packageView.setTextColor(getResources().getColor(R.color.text_strong_orange));
                packageView.setEllipsize(TextUtils.TruncateAt.END);
                packageView.setGravity(Gravity.CENTER_VERTICAL);
                packageView.setPadding(DisplayUtil.dpIntToPx(15), 0, DisplayUtil.dpIntToPx(15), 0);
                packageView.setCompoundDrawablesWithIntrinsicBounds(prefixDrawable, null, rightDrawable, null);
                packageView.setCompoundDrawablePadding(DisplayUtil.dpIntToPx(10));
                // Copied into a final local so each row's click listener opens its own package_id.
                final int index = i;
                packageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsPackageActivity.createIntent(
                                getActivity(), sku.package_info.get(index).package_id, source));
                    }
                });
                header.mGoodsDetailHomePackageLayout.addView(packageView, layoutParams);
                View dotDivider = new View(getActivity());
                dotDivider.setBackgroundResource(R.color.view_line);
                header.mGoodsDetailHomePackageLayout.addView(dotDivider, dotParams);
            }
        } else {
            header.mGoodsDetailHomePackageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the main sections visible first. updateBottomBar then runs the section setups, which
     * hide the shop or comment rows again when their data is missing, so this order matters.
     */
    private void showDetailViews(int count) {
        header.mGoodsDetailHeaderView.setVisibility(View.VISIBLE);
        header.mGoodsDetailShopLayout.setVisibility(View.VISIBLE);
        header.mGoodsDetailCommentAll.setVisibility(View.VISIBLE);
        header.mGoodsDetailCommentUseful.setVisibility(View.VISIBLE);
        mGoodsDetailAddCar.setVisibility(View.VISIBLE);

        updateSelectText(count);
        updateBottomBar(isPackage);
    }

    /**
     * Hides the scrolling buyer prompts when there are none; otherwise it hands them to the
     * auto-scroll list and starts it. onDestroy stops that scroll.
     */
    private void setupPersonInfo(List<ProductSku.TransPrompt> trans_prompt) {
        if(CheckUtil.isListEmpty(trans_prompt)){
            header.goods_detail_scroll_buy_person_info_parent.setVisibility(View.GONE);
        }else{
            header.goods_detail_scroll_buy_person_info_parent.setVisibility(View.VISIBLE);
            header.goods_detail_scroll_buy_person_info.setTransPrompts(trans_prompt);
            header.goods_detail_scroll_buy_person_info.startAutoScroll();
        }
    }

    // 无库存时购买数量为 0，并显示所选规格与数量
    private void updateSelectText(int count) {
        // A groupon SKU keeps the requested count if either the groupon stock or the normal stock
        // is positive; other SKUs check only the normal stock. A buy limit then forces the count
        // to 1, even when stock is 0.
        if (SkuStatusUtil.isGroupon(sku)) {
            if (DataUtil.parseIntSafe(sku.groupon.amount) > 0) {
                this.buyCount = count;
            } else if (sku.amount > 0) {
                this.buyCount = count;
            } else {
                this.buyCount = 0;
            }
        } else {
            if (sku.amount > 0) {
                this.buyCount = count;
            } else {
                this.buyCount = 0;
            }
        }
        if (SkuStatusUtil.hasBuyLimit(sku)) {
            this.buyCount = 1;
        }
        // Builds the SKU row text. For example, prop "Red", prop2 "L", count 2 and unit "pcs" give
        // "Red  L  2pcs". A count of 0 leaves the quantity out. sku.prop is read without a null
        // check, unlike prop2.
        String selectText = "";
        if (CheckUtil.isStringNotEmpty(sku.prop.value)) {
            selectText += sku.prop.value;
        }
        if (sku.prop2 != null && CheckUtil.isStringNotEmpty(sku.prop2.value)) {
            selectText += "  " + sku.prop2.value;
        }
        if (this.buyCount > 0) {
            selectText += "  " + this.buyCount + productDetail.unit;
        }
        header.mGoodsDetailSelect.setText(selectText);
    }

    /**
     * Fills the service tag strip and makes the strip open the services screen. Tags are measured
     * with a 15 sp paint against the space left beside the dot. The strip is hidden when there are
     * no tags.
     */
    private void setupServiceTags(List<ProductServiceTag> tags) {
        header.mGoodsDetailHeaderLayout.removeAllViews();
        TextPaint textPaint = new TextPaint();
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        float dotWidth = textPaint.measureText(header.mGoodsDetailDot.getText().toString().trim());
        // Available width is the screen width minus 65 dp and the dot's text width. With 900 px
        // available and tags measuring 300, 400 and 250 px, the running sums are 300, 700 and 950,
        // so only the first two tags are shown. Only the text is measured, not the tag view's
        // padding.
        int allowWidth = (int) (DisplayUtil.getScreenWidth() - (DisplayUtil.dpIntToPx(65) + dotWidth));
        if (tags != null && tags.size() > 0) {
            header.mGoodsDetailHeaderView.setVisibility(View.VISIBLE);
            float usedWidth;
            usedWidth = 0;
            int tagCount;
            if (tags.size() > 4) {
                tagCount = 4;
            } else {
                tagCount = tags.size();
            }
            // 最多取 4 个标签，累计宽度超出可用宽度的不再添加
            for (int i = 0; i < tagCount; i++) {
                ProductServiceTag tag = tags.get(i);
                View serviceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_service_view, null);
                TextView goods_service_name = (TextView) serviceView.findViewById(R.id.goods_service_name);
                goods_service_name.setText(tag.name);
                goods_service_name.setTextColor(getResources().getColor(R.color.common_black));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                usedWidth += textPaint.measureText(tag.name);
                if (usedWidth < allowWidth) {
                    header.mGoodsDetailHeaderLayout.addView(serviceView, params);
                }
            }
            header.mGoodsDetailHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(GoodsDetailServicesActivity.createIntent(getActivity(), productDetail, true));
                }
            });
        } else {
            header.mGoodsDetailHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the shop card when the detail has a shop, otherwise hides it. The two phone listeners
     * record which number was tapped in phoneType before dialing.
     */
    private void setupShop() {
        if (productDetail.shop != null) {
            header.mGoodsDetailShopLayout.setVisibility(View.VISIBLE);
            header.mGoodsDetailShopLayout.bind((BaseActivity) getActivity(), productDetail.shop, source);
            header.mGoodsDetailShopLayout.setOnPhoneCallListener(new ShopThumbView.PhoneCallListener() {
                @Override
                public void onServicePhoneClick() {
                    phoneType = 2;
                    dialShopPhone();
                }

                @Override
                public void onSalesPhoneClick() {
                    phoneType = 1;
                    dialShopPhone();
                }
            });
        } else {
            header.mGoodsDetailShopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search of the detail's SKUs by id. It returns null when the detail or its SKU list is
     * missing or no id matches, and showSku ignores null, so the screen is left as it was.
     */
    private ProductSku findSku(String selectSku) {
        if (productDetail != null && productDetail.prod_sku != null && productDetail.prod_sku.size() > 0) {
            for (ProductSku spec : productDetail.prod_sku) {
                if (spec.sku_id.equals(selectSku)) {
                    return spec;
                }
            }
        }
        return null;
    }

    /**
     * Packs every screen input into the arguments bundle. The package and sales products travel as
     * JSON strings and are parsed back in initArguments.
     */
    public static MarketGoodsDetailFragment newInstance(String skuId, MarketProductDetail marketProductDetail,
                                                        Boolean isPackage, String goodsPackageJson, Boolean isSales, String salesProductsJson, Boolean isOpen,
                                                        boolean optionalPackage, String distributeId, String liveUrl, String liveId, String paySuccSkuId,
                                                        String sc) {
        Bundle args = new Bundle();
        args.putString("sku_id", skuId);
        args.putBoolean("package", isPackage);
        args.putSerializable("detail", marketProductDetail);
        args.putSerializable("prod_data", goodsPackageJson);
        args.putSerializable("sales", isSales);
        args.putSerializable("sales_data", salesProductsJson);
        args.putSerializable("is_open", isOpen);
        args.putBoolean("optional_package", optionalPackage);
        args.putString("distribute_id", distributeId);
        args.putString(AppConstants.extraLiveUrlKey, liveUrl);
        args.putString(AppConstants.extraLiveIdKey, liveId);
        args.putString("extra_sc", sc);
        args.putString("pay_succ_sku_id", paySuccSkuId);
        MarketGoodsDetailFragment fragment = new MarketGoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Installs the click handlers once, from init, after the header exists. They read the
     * fragment's fields when tapped, so they follow later switchSku calls without being bound
     * again.
     */
    private void bindClicks() {
        header.mGoodsDetailSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the SKU picker with the current SKU, the detail and the quantity last set
                // by updateSelectText or switchSku.
                getActivity().startActivity(GoodsDetailSkuItemActivity.createIntent(getActivity(), skuId,
                        productDetail, buyCount, distributeId, paySuccSkuId, productDetail.sc));
            }
        });
        header.mGoodsDetailCommentAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productDetail != null) {
                    startActivity(GoodsCommentListActivity.newIntent(getActivity(), productDetail.prod_id, productDetail.sc));
                }
            }
        });
        mGoodsDetailCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productDetail != null && productDetail.shop != null) {
                    Chat.Product product = new Chat.Product();
                    product.name = productDetail.name;
                    // The chat product card uses the SKU's first picture, or "" when there is
                    // none. It is passed as JSON, and the service screen opens through the login
                    // helper.
                    product.pic = sku.pic != null && sku.pic.length > 0 ? sku.pic[0] : "";
                    product.price = sku.getPrice();
                    product.sku_id = skuId;
                    CommonHelper.startActivityWithLogin(getActivity(), ServiceCenterActivity.
                            createShopDetailIntent(getActivity(), productDetail.shop.shop_id,
                                    productDetail.shop.name, productDetail.sc,
                                    DataUtil.toJsonWithType(product, Chat.Product.class)));
                }
            }
        });
        mGoodsDetailGoodsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a SKU id. Otherwise the request sent depends on the
                // SKU's current follow state: follow when not followed, unfollow when followed.
                if (!CheckUtil.isStringNotEmpty(skuId)) {
                    return;
                }
                if (sku != null && !SkuStatusUtil.isFocused(sku)) {
                    ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean response) {
                            // On success the SKU is flagged "1". The same flag is written into the
                            // matching entries of productDetail.prod_sku, so the SKU that findSku
                            // returns on a later switch carries it too.
                            sku.is_focus = "1";
                            updateSkuFocus(skuId, sku.is_focus);

                            updateFollowButton();
                            ToastUtil.showAppToast("收藏成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    };
                    ApiRequest2<Boolean> request = new ApiRequest2<>((BaseActivity) getActivity(), subscriber);
                    ApiClient.getInstance().focusProduct(request, skuId, productDetail.sc);
                    subscriptions.add(request);
                } else if (sku != null && SkuStatusUtil.isFocused(sku)) {
                    ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean response) {
                            // Unfollow mirrors the follow path, writing "0" into the SKU and the
                            // matching detail entries before refreshing the button.
                            sku.is_focus = "0";
                            updateSkuFocus(skuId, sku.is_focus);
                            updateFollowButton();
                            ToastUtil.showAppToast("取消收藏成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    };
                    ApiRequest2<Boolean> request = new ApiRequest2<>((BaseActivity) getActivity(), subscriber);
                    ApiClient.getInstance().cancelFocusProduct(request, skuId, productDetail.sc);
                    subscriptions.add(request);
                }
            }
        });
        mGoodsDetailCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShopCarActivity.createIntent(getActivity(), productDetail.sc));
            }
        });
        header.mGoodsDetailParams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GoodsDetailParamsActivity.createIntent(getActivity(), productDetail));
            }
        });
        header.mGoodsDetailSendinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GoodsDetailServicesActivity.createIntent(getActivity(), productDetail, false));
            }
        });
    }

    private void setupAdword() {
        if (CheckUtil.isStringNotEmpty(productDetail.adwords)) {
            header.mGoodsDetailHeaderDesc.setVisibility(View.VISIBLE);
            header.mGoodsDetailHeaderDesc.setText(productDetail.adwords);
        } else {
            header.mGoodsDetailHeaderDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bargain view for the given SKU and the bargain activity row. The row's listener
     * reads the fragment's sku field at click time, not the parameter, so it follows later SKU
     * changes and needs that SKU's onsale_intro to be set.
     */
    private void setupDownPrice(ProductSku sku) {
        header.mGoodDetailDownPrice.setVisibility(View.VISIBLE);
        header.mGoodDetailDownPrice.bindBargain(productDetail.name, skuId, sku, source);
        header.mGoodsActiveLayout.setVisibility(View.VISIBLE);
        header.mGoodsActiveName.setText("【 砍价 】玩法");
        header.mGoodsActiveTip.setText("玩法详情");
        header.mGoodsActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.newIntentWithTitle(getActivity(), MarketGoodsDetailFragment.this.sku.onsale_intro.text,
                        MarketGoodsDetailFragment.this.sku.onsale_intro.url, source));
            }
        });
    }

    /**
     * Shows the group-buy activity row and rebuilds the open-group list. Leader rows are built
     * only for groupon type "B" with a leader list, and the title shows only when that list is
     * non-empty.
     */
    private void setupGroupBuy() {
        header.mGoodsActiveLayout.setVisibility(View.VISIBLE);
        header.mGoodsActiveName.setText("【 拼团 】玩法");
        header.mGoodsActiveTip.setText("支付参团·人满发货·人不满退款");
        header.mGoodsActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.newIntentWithTitle(getActivity(), sku.onsale_intro.text, sku.onsale_intro.url, source));
            }
        });
        // The list is cleared first, so showing a SKU again does not duplicate the leader rows.
        header.layout_Pind.removeAllViews();
        ProductSku.PinTuan pinTuan = sku.groupon;
        if (pinTuan.leader_list != null && "B".equals(pinTuan.type)) {
            if (sku.groupon.leader_list.size() > 0) {
                header.goods_title.setVisibility(View.VISIBLE);
            } else {
                header.goods_title.setVisibility(View.GONE);
            }
            for (int i = 0; i < sku.groupon.leader_list.size(); i++) {
                final ProductSku.PinDan leader = sku.groupon.leader_list.get(i);
                View pindan_item = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pintuan_pin_dan, null);
                ShapeImageView shop_user_header_sm = pindan_item.findViewById(R.id.shop_user_header_sm);
                TextView mShopUserPhone = pindan_item.findViewById(R.id.shop_user_phone);
                CountdownView countdownView = pindan_item.findViewById(R.id.goods_countdown_time);
                SpanTextView left_accout = pindan_item.findViewById(R.id.left_accout);
                TextView join_tv = pindan_item.findViewById(R.id.join_tv);
                shop_user_header_sm.setImageUrl(leader.face);
                mShopUserPhone.setText(leader.phone);
                join_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonHelper.startActivityWithLogin(getActivity(), WebActivity.newIntent(getActivity(), leader.url, source));
                    }
                });
                // Each row counts down to its leader's end time. When it ends, a RefreshSkuEB is
                // posted with the skuId and buyCount current at that moment.
                countdownView.startCountdown(leader.getEndTimestamp(), true, false, false);
                countdownView.setCountDownListener(new CountdownView.CountdownListener() {
                    @Override
                    public void onTick(long remainingTimeMs) {
                    }

                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post(new RefreshSkuEB(true, skuId, buyCount));
                    }
                });
                // The text is cleared before three 12 sp spans are built for the prefix, the
                // missing count and the suffix, with only the count in orange.
                left_accout.setText("");
                SpanTextView.SpanBuilder prefixSpan = left_accout.newSpanBuilder("还差");
                prefixSpan.setAbsoluteSizeFlagged(12, true);
                prefixSpan.setColor(getResources().getColor(R.color.text_license));
                prefixSpan.build();

                SpanTextView.SpanBuilder spanBuilder = left_accout.newSpanBuilder(leader.surplus_quantity + "人");
                spanBuilder.setAbsoluteSizeFlagged(12, true);
                spanBuilder.setColor(getResources().getColor(R.color.app_orange));
                spanBuilder.build();

                SpanTextView.SpanBuilder chengtuan = left_accout.newSpanBuilder("成团");
                chengtuan.setAbsoluteSizeFlagged(12, true);
                chengtuan.setColor(getResources().getColor(R.color.text_license));
                chengtuan.build();
                header.layout_Pind.addView(pindan_item);

            }
        } else {
            header.goods_title.setVisibility(View.GONE);
        }

    }

    /**
     * Writes the follow flag into every detail SKU whose id matches; a missing detail or an empty
     * SKU list is ignored.
     */
    private void updateSkuFocus(String skuId, String isFocus) {
        if (productDetail != null && productDetail.prod_sku != null && productDetail.prod_sku.size() > 0) {
            for (ProductSku spec : productDetail.prod_sku) {
                if (spec.sku_id.equals(skuId)) {
                    spec.is_focus = isFocus;
                }
            }
        }
    }

    /**
     * Shows the app-wide cart count as a badge, hidden when it is 0 or less.
     */
    private void updateCartBadge() {
        if (MyApplication.carNum > 0) {
            mGoodsDetailCarNum.setVisibility(View.VISIBLE);
            mGoodsDetailCarNum.setText(MyApplication.carNum + "");
        } else {
            mGoodsDetailCarNum.setVisibility(View.GONE);
        }
    }

    private void updateFollowButton() {
        if (!SkuStatusUtil.isFocused(sku)) {
            mGoodsDetailGoodsFollow.setText("收藏");
            mGoodsDetailGoodsFollow.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_circle_no_focus), null, null);
        } else if (SkuStatusUtil.isFocused(sku)) {
            mGoodsDetailGoodsFollow.setText("取消收藏");
            mGoodsDetailGoodsFollow.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_circle_focused), null, null);
        }
    }

    /**
     * Weights are pixel values of dp sizes, so only their ratios matter: at any density the bar
     * splits 4:4:19 without the cart, and 8:8:8:30 when the cart is shown wide or narrow. When
     * neither flag is set the cart is hidden and the other three split 8:8:30. The cart layout
     * keeps its previous weight in the hidden cases.
     */
    public void updateButtonWeights(Boolean carDisplayWide, Boolean carDisplayNarrow, Boolean withoutCart) {
        LinearLayout.LayoutParams car_layout_params = (LinearLayout.LayoutParams) mGoodsDetailCarLayout.getLayoutParams();
        LinearLayout.LayoutParams customer_layout_params = (LinearLayout.LayoutParams) mGoodsDetailCustomerService.getLayoutParams();
        LinearLayout.LayoutParams follow_layout_params = (LinearLayout.LayoutParams) mGoodsDetailGoodsFollow.getLayoutParams();
        LinearLayout.LayoutParams add_layout_params = (LinearLayout.LayoutParams) mGoodsDetailAddCar.getLayoutParams();
        if (withoutCart) {
            customer_layout_params.weight = DisplayUtil.dpIntToPx(4);
            follow_layout_params.weight = DisplayUtil.dpIntToPx(4);
            add_layout_params.weight = DisplayUtil.dpIntToPx(19);
            mGoodsDetailCustomerService.setLayoutParams(customer_layout_params);
            mGoodsDetailGoodsFollow.setLayoutParams(follow_layout_params);
            mGoodsDetailAddCar.setLayoutParams(add_layout_params);
            mGoodsDetailCarLayout.setVisibility(View.GONE);
        } else {
            if (carDisplayWide) {
                car_layout_params.weight = DisplayUtil.dpIntToPx(8);
                customer_layout_params.weight = DisplayUtil.dpIntToPx(8);
                follow_layout_params.weight = DisplayUtil.dpIntToPx(8);
                add_layout_params.weight = DisplayUtil.dpIntToPx(30);
                mGoodsDetailCustomerService.setLayoutParams(customer_layout_params);
                mGoodsDetailGoodsFollow.setLayoutParams(follow_layout_params);
                mGoodsDetailCarLayout.setLayoutParams(car_layout_params);
                mGoodsDetailAddCar.setLayoutParams(add_layout_params);
                mGoodsDetailCarLayout.setVisibility(View.VISIBLE);
            } else if (carDisplayNarrow) {
                car_layout_params.weight = DisplayUtil.dpIntToPx(8);
                customer_layout_params.weight = DisplayUtil.dpIntToPx(8);
                follow_layout_params.weight = DisplayUtil.dpIntToPx(8);
                add_layout_params.weight = DisplayUtil.dpIntToPx(30);
                mGoodsDetailCustomerService.setLayoutParams(customer_layout_params);
                mGoodsDetailGoodsFollow.setLayoutParams(follow_layout_params);
                mGoodsDetailCarLayout.setLayoutParams(car_layout_params);
                mGoodsDetailAddCar.setLayoutParams(add_layout_params);
                mGoodsDetailCarLayout.setVisibility(View.VISIBLE);
            } else {
                customer_layout_params.weight = DisplayUtil.dpIntToPx(8);
                follow_layout_params.weight = DisplayUtil.dpIntToPx(8);
                add_layout_params.weight = DisplayUtil.dpIntToPx(30);
                mGoodsDetailCustomerService.setLayoutParams(customer_layout_params);
                mGoodsDetailGoodsFollow.setLayoutParams(follow_layout_params);
                mGoodsDetailAddCar.setLayoutParams(add_layout_params);
                mGoodsDetailCarLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page while it is within totalPage. For example, if the first
        // response reports total_page 3, pages 1 to 3 are fetched, page becomes 4, and the next
        // call turns load-more off.
        if (page <= totalPage) {
            ApiRequest<MarketProduct> apiRequest = new ApiRequest<>(new ApiSubscriber<MarketProduct>(getActivity()) {
                @Override
                public void onNext(MarketProduct response) {
                    totalPage = response.total_page;
                    List<GoodsDetailMultiItem> items = new ArrayList<>(32);
                    // The heading item is added only in front of the first page, and only when
                    // that page has products.
                    if (page == 1) {
                        if (response.prod != null && response.prod.size() > 0) {
                            items.add(new GoodsDetailMultiItem("看了又看"));
                        }
                    }
                    // page advances only on success. After an error, loadMoreFail leaves it
                    // unchanged, so the next attempt asks for the same page.
                    page++;
                    int lastSize = response.prod.size();
                    for (int i = 0; i < lastSize; i++) {
                        items.add(new GoodsDetailMultiItem(response.prod.get(i), commentIndex));
                        commentIndex++;
                    }

                    adapter.addData(items);
                    adapter.loadMoreComplete();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    adapter.loadMoreFail();
                }
            });
            addSubscription(ApiClient.getInstance().fetchMarketProductById(apiRequest, page, productDetail.prod_id, source));
        } else {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Does nothing for a null SKU. Otherwise it stores the SKU in both the host activity and the
     * fragment, so the host must be a GoodsDetailActivity. It then sets the coupon and shipping
     * rows, banner and buyer prompts, runs showDetailViews, picks the activity section and
     * rebuilds the ad blocks.
     */
    public void showSku(ProductSku sku, int count) {
        if (sku == null) {
            return;
        }
        ((GoodsDetailActivity) getActivity()).sku = sku;
        this.sku = sku;
        // Virtual products hide the shipping line, coupons and parameter row. Other SKUs show
        // coupons only when the detail has some and the SKU counts as normal goods.
        if (SkuStatusUtil.isVirtualProduct(sku)) {
            header.mLineSendinfo.setVisibility(View.GONE);
            header.mGoodsDetailsCoupon.setVisibility(View.GONE);
            header.mGoodsDetailParamsSend.setVisibility(View.GONE);
        } else {
            if (productDetail.coupon_list.size() > 0 && SkuStatusUtil.isNormalGoods(this.sku)) {
                header.mGoodsDetailsCoupon.setVisibility(View.VISIBLE);
                header.mGoodsDetailsCoupon.setCouponData(getActivity(), productDetail.coupon_list);
                header.mGoodsDetailsCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(GoodsDetailCouponActivity.createSkuIntent(
                                getActivity(), "", skuId, DataUtil.toJsonList(productDetail.coupon_list)));
                    }
                });
                // isOpen opens the coupon screen once, on the first showSku call for a normal SKU
                // with coupons, and is then cleared. productDetail.coupon_list must
                // be non-null here.
                if (isOpen) {
                    getActivity().startActivity(GoodsDetailCouponActivity.createSkuIntent(
                            getActivity(), "", skuId, DataUtil.toJsonList(productDetail.coupon_list)));
                    isOpen = false;
                }
            } else {
                header.mGoodsDetailsCoupon.setVisibility(View.GONE);
            }
            header.mLineSendinfo.setVisibility(View.VISIBLE);
            header.mGoodsDetailParamsSend.setVisibility(View.GONE);
        }
        // This check runs after the branch above, so it has the last word on the shipping line. A
        // virtual product with warranty tags still ends with the line shown.
        if (productDetail != null && productDetail.warranty_tag != null && productDetail.warranty_tag.size() > 0) {
            header.mLineSendinfo.setVisibility(View.VISIBLE);
            header.mGoodsDetailSendinfo.setVisibility(View.VISIBLE);
        } else {
            header.mLineSendinfo.setVisibility(View.GONE);
            header.mGoodsDetailSendinfo.setVisibility(View.GONE);
        }

        setupBanner(sku.pic, productDetail.pic);
        setupPersonInfo(sku.trans_prompt);
        showDetailViews(count);

        // An on-sale notice type takes priority over the SKU's own status: "G" shows group buy and
        // "A" shows bargain. Without a notice, the groupon status is checked before the bargain
        // status.
        if (SkuStatusUtil.hasOnsaleNotice(this.sku)) {
            if ("G".equals(sku.onsale_notice.onsale_type)) {
                header.mGoodDetailDownPrice.setVisibility(View.GONE);
                setupGroupBuy();
            } else if ("A".equals(sku.onsale_notice.onsale_type)) {
                setupDownPrice(sku);
            } else {
                header.mGoodDetailDownPrice.setVisibility(View.GONE);
                header.mGoodsActiveLayout.setVisibility(View.GONE);
            }
        } else {
            if (SkuStatusUtil.isGroupon(this.sku)) {
                header.mGoodDetailDownPrice.setVisibility(View.GONE);
                setupGroupBuy();
            } else if (SkuStatusUtil.isBargain(this.sku)) {
                setupDownPrice(sku);
            } else {
                header.mGoodDetailDownPrice.setVisibility(View.GONE);
                header.mGoodsActiveLayout.setVisibility(View.GONE);
            }
        }
        setupAdvertiseBlocks(productDetail.block);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // header is null when init returned early without detail data, hence the check before
        // stopping the scroll.
        if (header != null && header.goods_detail_scroll_buy_person_info != null) {
            header.goods_detail_scroll_buy_person_info.stopAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 1 is the CALL_PHONE request made in dialShopPhone. Once granted, it dials the
     * number chosen by the phoneType stored earlier. A denial or an empty result shows a toast and
     * opens the app settings, and other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phoneType == 1) {
                        CheckUtil.dialPhone(getActivity(), productDetail.shop.sales_phone);
                    } else {
                        CheckUtil.dialPhone(getActivity(), productDetail.shop.service_phone);
                    }
                } else {
                    ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                    CommonHelper.openAppSettings(getActivity(), getActivity().getPackageName());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge from the app-wide count, so a cart change made on another screen
        // shows on return.
        updateCartBadge();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    /**
     * Relies on initArguments having set productDetail and returns without building anything when
     * it is missing. The header must be inflated and wrapped in the holder before showSku, and
     * bindClicks must come after, since both use header.
     */
    @Override
    protected void init() {
        if (productDetail == null) {
            return;
        }
        View header_view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_detail_header, null);
        adapter = new GoodsDetailAdapter();//初始化adapter
        adapter.addHeaderView(header_view);
        header = new HeaderHolder(header_view);
        showSku(findSku(skuId), buyCount);
        bindClicks();
    }

    @Override
    protected void initView(View rootView) {
        // Binds only the fragment's own bottom-bar and list views; the header views are bound
        // separately by HeaderHolder.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initArguments() {
        // Missing flags default to false, so a bundle without them gives the normal cart mode. The
        // two JSON strings become the package and sales product beans.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        skuId = args.getString("sku_id");
        isPackage = args.getBoolean("package", false);
        isSales = args.getBoolean("sales", false);
        isOpen = args.getBoolean("is_open", false);
        distributeId = args.getString("distribute_id");
        optionalPackage = args.getBoolean("optional_package", false);
        String goodsPackageJson = args.getString("prod_data");
        String salesProductsJson = args.getString("sales_data");
        packageProd = (GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean) DataUtil.fromJsonGeneric(goodsPackageJson, new TypeToken<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean>() {
        }.getType());
        salesProd = (SalesProducts.SalesProductsInfo.CatBean.ProdBean) DataUtil.fromJsonGeneric(salesProductsJson, new TypeToken<SalesProducts.SalesProductsInfo.CatBean.ProdBean>() {
        }.getType());
        productDetail = (MarketProductDetail) args.getSerializable("detail");
        args.getString(AppConstants.extraLiveUrlKey, "");
        paySuccSkuId = args.getString("pay_succ_sku_id", "");
    }

    /**
     * page is reset before showSku because its updateBottomBar path can request the first
     * recommendations page at once. totalPage and commentIndex keep their earlier values.
     */
    public void switchSku(String selectSku, int count) {
        this.skuId = selectSku;
        page = 1;
        showSku(findSku(selectSku), count);
        this.buyCount = count;
        mGoodsDetailRecycler.scrollTo(0, 0);
    }
}
