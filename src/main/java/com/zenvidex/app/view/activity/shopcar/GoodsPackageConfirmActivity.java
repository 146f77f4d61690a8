/*
 * Activity where the user confirms an order for a home package: it reads the package and its
 * products as JSON from the launching intent and groups the products by shop. It then asks the
 * server for confirmation data (address, platform coupons, coin allowance) and picks a starting
 * coupon and booking from it. It recomputes the payable amount each time the user changes either
 * choice in a bottom sheet, then submits the order and moves on to payment. The price fields,
 * couponAmount, bookingAmount, pendingShop and the two wrapper lists are shared state that almost
 * every method reads or rewrites. The order of calls matters: shops must be built before the
 * confirmation request, and the coupon list must be sorted, with its placeholder appended, before
 * the best-price calculation runs.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.bill.BillConfirm;
import com.zenvidex.app.model.response.dto.BestPath;
import com.zenvidex.app.model.response.dto.CouponChoose;
import com.zenvidex.app.model.response.market.BookingItem;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.model.response.market.SalesProducts;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.PayHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.adapter.GoodsHomePackageBillAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeSalesBillAdapter;
import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SingleSelectBottomSheet;
import com.zenvidex.app.view.component.SpanTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views come from ButterKnife binding in initView. The confirmation flow runs in three stages:
 * setup in initData, price selection through the coupon and booking handlers, and submission
 * through confirmSubmit and submitPayment.
 */
public class GoodsPackageConfirmActivity extends BaseActivity {
    @BindView(R.id.bill_confirm_submit_btn)
    TextView mBillConfirmSubmitBtn;
    @BindView(R.id.bill_package_address)
    AddressView mBillPackageAddress;
    @BindView(R.id.all_price_tv)
    TextView mAllPrice;
    @BindView(R.id.bill_confirm_nowprice_view)
    SpanTextView mBillConfirmNowpriceView;
    @BindView(R.id.actual_tv_name)
    TextView mActualPriceName;
    @BindView(R.id.bill_confirm_totalprice_view)
    TextView mBillConfirmTotalpriceView;
    @BindView(R.id.bill_confirm_total_price)
    SpanTextView mBillConfirmTotalPrice;
    @BindView(R.id.bill_shop_item_input)
    EditText mBillShopItemInput;
    /**
     * Comma-joined distinct shop ids built by buildShops and sent with the confirmation request.
     * With several shops every id is followed by a comma, so two shops give something like "A,B,",
     * while a single shop gives just "A".
     */
    private String shopIds = "";
    @BindView(R.id.bill_homepackage_prod)
    RecyclerView mBillHomepackageProd;
    private GoodsHomePackageBillAdapter billAdapter;
    /**
     * Replaced in initData by the list parsed from the "prod_data" extra; buildShops and the
     * adapter both read that list.
     */
    private List<GoodsHomePackageInfo.ProdDetail> prodDetails = new ArrayList<>();
    private SalesProducts.SalesProductsInfo salesInfo;

    private String shippingId;
    private String distributeId;
    private String packageId;
    private String marketPrice;
    /**
     * Package price as a string, taken from packageInfo.price, or from the sales info's market
     * price minus its discount price. calculateBest parses it, and submitPayment sends it as the
     * order price unless fixedAmountPackage is set.
     */
    private String priceStr;
    private String discount;
    /**
     * When true, submitPayment sends marketPrice minus discount as the order price instead of
     * priceStr.
     */
    private boolean fixedAmountPackage;
    private GoodsHomePackageInfo.PackageInfo packageInfo;
    private String mallName;
    /**
     * Read from the "prepayment_id" extra, defaulting to 0. Any positive value switches the screen
     * to presale mode, where the protocol checkbox must be ticked before submitting.
     */
    private double prepayment;
    @BindView(R.id.bill_confirm_tip)
    TextView mBillConfirmTip;
    @BindView(R.id.bill_confirm_checkbox)
    CheckBox mBillConfirmCheckbox;
    @BindView(R.id.layout_protocal)
    LinearLayout mLayoutProtocal;
    @BindView(R.id.bill_confirm_protocal)
    TextView mBillConfirmProtocal;
    private List<MarketShop> shops;
    /**
     * Overwritten by the server's plat_coupon list in the confirmation callback. sortCoupons then
     * orders it and appends a "-1" placeholder that stands for choosing no coupon.
     */
    private List<Coupon.CouponBean> platCoupons = new ArrayList<>();
    private List<BookingItem> bookingItems = new ArrayList<>();
    /**
     * Filtered copies of platCoupons and bookingItems, each flagged selected or not, that feed the
     * bottom sheets. They are rebuilt by updateCouponList, updateBookingList and onCouponSelected,
     * and the counts shown to the user are their sizes minus the placeholder.
     */
    private List<Wrapper<Coupon.CouponBean>> couponWrappers = new ArrayList<>();
    private List<Wrapper<BookingItem>> bookingWrappers = new ArrayList<>();
    /**
     * Currently applied booking and coupon deductions. refreshPrices subtracts both from
     * marketPrice minus discount.
     */
    private double bookingAmount = 0;
    private double couponAmount = 0;
    /**
     * Collects the chosen coupon and booking ids and prices. Only coupon_id is read back when the
     * order is submitted. Its booking list also decides whether the booking row becomes clickable.
     */
    private MarketShop pendingShop = new MarketShop();
    @BindView(R.id.bill_confirm_coupon_name)
    TextView mBillConfirmCouponName;
    @BindView(R.id.bill_package_item_bookingmoney)
    SpanTextView mBillBookingValue;
    @BindView(R.id.bill_package_item_money_bookinglayout)
    RelativeLayout mBillBookinglayout;
    @BindView(R.id.bill_package_item_coupon_value)
    TextView mBillCouponValue;
    @BindView(R.id.bill_package_item_coupon)
    RelativeLayout mBillCouponLayout;
    @BindView(R.id.coupon_layout)
    LinearLayout mCouponLayout;
    @BindView(R.id.bill_confirm_coupon_view)
    TextView mBottomCouponValue;
    @BindView(R.id.bill_confirm_booking_view)
    TextView mBottomBookingValue;
    @BindView(R.id.bill_confirm_jmtcoin_layout)
    FrameLayout billConfirmJmtCoinLayout;
    @BindView(R.id.bill_confirm_cashname)
    TextView billConfirmJmtCashName;
    @BindView(R.id.bill_confirm_jmtcoin)
    SpanTextView billConfirmJmtCoin;
    @BindView(R.id.booking_layout)
    LinearLayout mBookingLayout;
    /**
     * Set from the confirmation response and used by refreshPrices to work out how much coin may
     * be applied; it stays null until that response arrives.
     */
    private BillConfirm billConfirm;
    private BookingItem selectedBooking;
    private Coupon.CouponBean selectedCoupon;
    /**
     * Checked and cleared only when returning from request 1010 with result 5000, in which case
     * the payment is resubmitted.
     */
    private boolean payPending;

    /**
     * Builds the product list with a header row showing the mall and package name. It dereferences
     * packageInfo.name, so it needs packageInfo to be non-null, which holds only when the
     * "bill_package" extra parsed.
     */
    private void setupProdAdapter() {
        billAdapter = new GoodsHomePackageBillAdapter();
        new GoodsHomeSalesBillAdapter();
        View header = LayoutInflater.from(this).inflate(R.layout.item_bill_package, null);
        TextView prodTitle = (TextView) header.findViewById(R.id.bill_confirm_shopname);
        mBillHomepackageProd.setLayoutManager(new LinearLayoutManager(this));
        mBillHomepackageProd.setNestedScrollingEnabled(false);
        mBillHomepackageProd.setFocusable(false);
        billAdapter.addHeaderView(header);
        mBillHomepackageProd.setAdapter(billAdapter);
        // The adapter is given the same list instance that buildShops iterated, so later edits to
        // prodDetails show up after a refresh of the adapter.
        billAdapter.setNewData(prodDetails);
        CommonHelper.setSmallPrice(prodTitle, mallName, packageInfo.name);
        // setCompoundDrawables draws the drawable at its current bounds, so the arrow is sized to
        // a 13dp square here before it is attached to the left of the title.
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.home_brand_arrow);
        leftDrawable.setBounds(0, 0, DisplayUtil.dpIntToPx(13), DisplayUtil.dpIntToPx(13));
        prodTitle.setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * Leaves bookingItems holding exactly one entry. This keeps the list non-empty for the
     * best-price calculation, and the bookingCount and couponCount style "size minus one" logic
     * relies on it.
     */
    private void resetBookings() {
        bookingItems.clear();
        // Placeholder entry that stands for "no booking"
        BookingItem emptyBooking = new BookingItem();
        emptyBooking.booking_price = "0";
        emptyBooking.booking_id = "-1";
        bookingItems.add(emptyBooking);
    }

    /**
     * The booking row only becomes clickable when pendingShop carries booking entries; otherwise
     * it shows the empty-state text in the hint color. The passed booking is the initial selection
     * used to mark the wrappers.
     */
    private void bindBookingSection(BookingItem booking) {
        if (pendingShop != null && pendingShop.booking != null && pendingShop.booking.size() > 0) {
            updateBookingList(booking);
            showBooking(booking);
            mBillBookinglayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleSelectBottomSheet<BookingItem> sheet = new SingleSelectBottomSheet<>(GoodsPackageConfirmActivity.this);
                    // The wrappers are rebuilt around the current selectedBooking before the sheet
                    // opens, so the sheet reflects any change made by a later coupon pick rather
                    // than the state at binding time.
                    updateBookingList(selectedBooking);
                    sheet.show();
                    sheet.show("定金", bookingWrappers);
                    sheet.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<BookingItem>() {
                        @Override
                        public void onSelected(List<Wrapper<BookingItem>> list) {
                            // The result is the first wrapper flagged as selected. If none is
                            // flagged, selectedBooking ends as null, and onBookingSelected treats
                            // that the same as the "-1" placeholder.
                            for (Wrapper<BookingItem> wrapper : list) {
                                if (wrapper.isSelected()) {
                                    selectedBooking = wrapper.getWrapper();
                                    break;
                                }

                                selectedBooking = null;
                            }

                            onBookingSelected(selectedBooking);
                        }
                    });
                }
            });
        } else {
            mBillBookingValue.setText("您无可用定金");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
        }
    }

    /**
     * Sets the visibility of the coupon and protocol areas and the price labels from the
     * confirmation data. A null confirm hides the coupon rows. In presale mode (prepayment above
     * 0) the coupon area is hidden and the bottom total shows the prepayment amount. Otherwise
     * showTotal fills in the full price.
     */
    private void bindBillConfirm(BillConfirm confirm) {
        mBookingLayout.setVisibility(View.GONE);
        mBillConfirmTip.setVisibility(View.GONE);
        if (confirm != null && confirm.isShowCoupon()) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mBillCouponLayout.setVisibility(View.VISIBLE);
        } else {
            mCouponLayout.setVisibility(View.GONE);
            mBillCouponLayout.setVisibility(View.GONE);
        }

        if (this.prepayment > 0) {
            mLayoutProtocal.setVisibility(View.VISIBLE);
            mAllPrice.setText("定金");
            mBillConfirmTotalpriceView.setText(prepayment + "");
            mAllPrice.setTextColor(getResources().getColor(R.color.price_red_color));
            mCouponLayout.setVisibility(View.GONE);
            mActualPriceName.setText("尾款");
            mBillConfirmTotalPrice.setText("¥");
            mBillConfirmTotalPrice.setTextSize(10);
            mBillConfirmTotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
            mBillConfirmTotalPrice.setGravity(Gravity.CENTER_VERTICAL);

            // The span is appended after the "¥" set just above, so the currency sign and the
            // amount share one view with different sizes.
            SpanTextView.SpanBuilder amountBuilder = mBillConfirmTotalPrice.newSpanBuilder(prepayment + "");
            amountBuilder.setColor(getResources().getColor(R.color.text_global_red));
            amountBuilder.setBold(Typeface.BOLD);
            amountBuilder.setAbsoluteSizeFlagged(14, true);
            amountBuilder.build();
        } else {
            mLayoutProtocal.setVisibility(View.GONE);
            showTotal("优惠券");
        }

        // The listener is attached on every call, including the null-confirm path, so submitting
        // still goes through confirmSubmit's checks even without confirmation data.
        mBillConfirmSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit();
            }
        });
    }

    /**
     * Groups the products by shop. It deduplicates the products' shop ids, creates one MarketShop
     * per id with an empty product list, and adds to each shop a copied product bean for every
     * product whose shop_id matches. It finishes by building the product list view, so packageInfo
     * and mallName must already be set.
     */
    private void buildShops() {
        shops = new ArrayList<>();
        List<String> shopIdList = new ArrayList<>();
        for (GoodsHomePackageInfo.ProdDetail prod : prodDetails) {
            shopIdList.add(prod.shop_id);
        }

        List<String> distinctShopIds = CheckUtil.distinctStrings(shopIdList);
        for (String shopId : distinctShopIds) {
            if (distinctShopIds.size() > 1) {
                shopIds += shopId + ",";
            } else {
                shopIds += shopId;
            }
            MarketShop shop = new MarketShop();
            shop.shop_id = shopId;
            shop.prod = new ArrayList<>();
            shops.add(shop);
        }

        for (int i = 0; i < shops.size(); i++) {
            MarketShop shop = shops.get(i);
            for (int j = 0; j < prodDetails.size(); j++) {
                GoodsHomePackageInfo.ProdDetail prod = prodDetails.get(j);
                MarketProduct.MarketProductBean productBean = new MarketProduct.MarketProductBean();
                // Price, quantity and the variant fields are copied as strings; quantity becomes
                // text through concatenation, so a numeric 2 turns into "2".
                productBean.market_price = CommonHelper.trimTrailingZeros(prod.market_price);
                productBean.quantity = prod.quantity + "";
                productBean.name = prod.name;
                productBean.prod_id = prod.prod_id;
                productBean.sku_id = prod.sku_id;
                productBean.prop = prod.prop;
                productBean.prop2 = prod.prop2;
                productBean.size = prod.size;
                if (shop.shop_id.equals(prod.shop_id)) {
                    shop.prod.add(productBean);
                }

                // These assignments sit outside the shop_id check, so each shop ends up with the
                // mall_name and shop_id of the last product in prodDetails.
                shop.mall_name = prod.mall_name;
                shop.mall_id = prod.shop_id;
            }
        }

        setupProdAdapter();
    }

    // Per-amount coupons first, then by spending threshold and discount; a "-1" entry stands for no coupon
    private void sortCoupons() {
        // Sort order: coupons with every == 1 come before those with 0, then lower spending comes
        // first, then lower discount. For example, spending 100 with discount 10 comes before
        // spending 200 with discount 30. Spending and discount must parse as doubles or the sort
        // throws.
        if (platCoupons != null && platCoupons != null) {
            Collections.sort(platCoupons, new Comparator<Coupon.CouponBean>() {
                @Override
                public int compare(Coupon.CouponBean o1, Coupon.CouponBean o2) {
                    int compare = Integer.valueOf(o2.every).compareTo(Integer.valueOf(o1.every));
                    if (compare == 0) {
                        compare = Double.valueOf(o1.spending).compareTo(Double.valueOf(o2.spending));
                        if (compare == 0) {
                            compare = Double.valueOf(o1.discount).compareTo(Double.valueOf(o2.discount));
                        }
                    }
                    return compare;
                }
            });
            // The placeholder is added after sorting, so it is always the last entry, whatever its
            // zero values would compare to.
            Coupon.CouponBean emptyCoupon = new Coupon.CouponBean();
            emptyCoupon.discount = "0";
            emptyCoupon.spending = "0";
            emptyCoupon.coupon_id = "-1";
            emptyCoupon.every = 0;
            platCoupons.add(emptyCoupon);
        }
    }

    /**
     * Requires couponWrappers to be built already, which applyBestPath does before this is called.
     * When the filtered list is empty, or holds only the "-1" placeholder, no listener is attached
     * and the row keeps whatever showCoupon wrote.
     */
    private void bindCouponSection(Coupon.CouponBean coupon) {
        if (couponWrappers.size() != 0 && (couponWrappers.size() != 1 || !"-1".equals(couponWrappers.get(0).getWrapper().coupon_id))) {
            if (platCoupons != null && platCoupons.size() > 0) {
                updateCouponList(coupon);
                showCoupon(coupon);
                mBillCouponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SingleSelectBottomSheet<Coupon.CouponBean> sheet = new SingleSelectBottomSheet<>(GoodsPackageConfirmActivity.this);
                        // As with bookings, the wrappers are rebuilt around the latest
                        // selectedCoupon so the sheet marks the current choice.
                        updateCouponList(selectedCoupon);
                        sheet.show();
                        sheet.show("商场优惠券", couponWrappers);
                        sheet.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<Coupon.CouponBean>() {
                            @Override
                            public void onSelected(List<Wrapper<Coupon.CouponBean>> list) {
                                for (Wrapper<Coupon.CouponBean> wrapper : list) {
                                    if (wrapper.isSelected()) {
                                        selectedCoupon = wrapper.getWrapper();
                                        break;
                                    }

                                    selectedCoupon = null;
                                }

                                onCouponSelected(selectedCoupon);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The extra keys must match what initData reads. The fee goes in as a Serializable Double
     * under "prepayment_id", and initData reads it back with getDoubleExtra.
     */
    public static Intent buildOrderIntent(Context context, String packageId, String mallName, Double fee, String pck, String prods, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageConfirmActivity.class);
        builder.putString("bill_package", pck);
        builder.putString("mall_name", mallName);
        builder.putString("package_id", packageId);
        builder.putSerializable("prepayment_id", fee);
        builder.putString("prod_data", prods);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Same extras as buildOrderIntent plus "distribute_id", which initData forwards to the
     * confirmation request.
     */
    public static Intent buildOrderIntentWithDistribute(Context context, String packageId, String mallName, Double fee, String pck, String prods, String distributeId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageConfirmActivity.class);
        builder.putString("bill_package", pck);
        builder.putString("mall_name", mallName);
        builder.putString("package_id", packageId);
        builder.putSerializable("prepayment_id", fee);
        builder.putString("prod_data", prods);
        builder.putString("distribute_id", distributeId);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Same as the distribute variant, but it also sets "fixed_amount_package" to true, which makes
     * submitPayment send marketPrice minus discount as the order price.
     */
    public static Intent buildFixedAmountIntent(Context context, String packageId, String mallName, Double fee, String pck, String prods, String distributeId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageConfirmActivity.class);
        builder.putString("bill_package", pck);
        builder.putString("mall_name", mallName);
        builder.putString("package_id", packageId);
        builder.putSerializable("prepayment_id", fee);
        builder.putString("prod_data", prods);
        builder.putSerializable("fixed_amount_package", Boolean.TRUE);
        builder.putString("distribute_id", distributeId);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * The text is cleared first so the currency and amount spans replace the previous figure
     * rather than following it.
     */
    private void showNowPrice(String total) {
        mBillConfirmNowpriceView.setText("");
        SpanTextView.SpanBuilder symbolBuilder = mBillConfirmNowpriceView.newSpanBuilder("￥");
        symbolBuilder.setAbsoluteSizeFlagged(10, true);
        symbolBuilder.setColor(getResources().getColor(R.color.price_red_color));
        symbolBuilder.build();
        SpanTextView.SpanBuilder amountBuilder = mBillConfirmNowpriceView.newSpanBuilder("" + total);
        amountBuilder.setAbsoluteSizeFlagged(14, true);
        amountBuilder.setColor(getResources().getColor(R.color.price_red_color));
        amountBuilder.build();
    }

    /**
     * Takes the amount from booking_price, so a null or non-numeric price throws
     * NumberFormatException here. It also writes the booking into pendingShop and shows the plain
     * amount in red.
     */
    private void applyBooking(BookingItem bookingItem) {
        bookingAmount = Double.valueOf(bookingItem.booking_price);
        pendingShop.booking_id = bookingItem.booking_id;
        pendingShop.booking_price = bookingAmount;
        mBillBookingValue.setTextColor(getResources().getColor(R.color.price_red_color));
        mBillBookingValue.setText(bookingAmount + "");
    }

    /**
     * A null path clears both deductions and selections and shows the empty state for both rows.
     * Otherwise it adopts the path's prices and items, rebuilds both wrapper lists around them,
     * and shows them. Both branches end in refreshPrices so the totals match the new amounts.
     */
    private void applyBestPath(BestPath path) {
        if (path == null) {
            bookingAmount = 0;
            couponAmount = 0;
            selectedCoupon = null;
            selectedBooking = null;
            updateCouponList(null);
            updateBookingList(null);
            showBooking(null);
            showCoupon(null);
        } else {
            bookingAmount = Double.valueOf(path.bookingPrice);
            couponAmount = Double.valueOf(path.couponPrice);
            selectedCoupon = path.couponItem;
            selectedBooking = path.bookingItem;

            mBillBookingValue.setText(bookingAmount + "");
            mBillCouponValue.setText(couponAmount + "");

            updateCouponList(selectedCoupon);
            updateBookingList(selectedBooking);

            showBooking(path.bookingItem);
            showCoupon(path.couponItem);
        }
        refreshPrices();
    }

    /**
     * A null item shows the empty-state text. A real booking shows its price as a red span and
     * records it in pendingShop. The "-1" placeholder clears the selection and shows the count of
     * usable bookings. The final check overrides the text whenever the filtered list is empty or
     * holds only the placeholder.
     */
    private void showBooking(BookingItem item) {
        if (item == null) {
            mBillBookingValue.setText("您无可用定金");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
            return;
        }

        if (!"-1".equals(item.booking_id)) {
            mBillBookingValue.setText("");
            SpanTextView.SpanBuilder symbolBuilder = mBillBookingValue.newSpanBuilder("￥");
            symbolBuilder.setAbsoluteSizeFlagged(10, true);
            symbolBuilder.setBold(Typeface.BOLD);
            symbolBuilder.setColor(getResources().getColor(R.color.price_red_color));
            symbolBuilder.build();
            SpanTextView.SpanBuilder amountBuilder = mBillBookingValue.newSpanBuilder("" + item.booking_price);
            amountBuilder.setAbsoluteSizeFlagged(14, true);
            amountBuilder.setColor(getResources().getColor(R.color.price_red_color));
            amountBuilder.build();
            pendingShop.booking_id = item.booking_id;
            pendingShop.booking_price = Double.parseDouble(item.booking_price);
        } else {
            selectedBooking = null;
            mBillBookingValue.setText(bookingCount() + "个可用");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.primary));
            pendingShop.booking_id = "";
            pendingShop.booking_price = 0;
        }

        if (bookingWrappers.size() > 0) {
            if (bookingWrappers.size() == 1 && "-1".equals(bookingWrappers.get(0).getWrapper().booking_id)) {
                mBillBookingValue.setText("您无可用定金");
                mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
            } else {
                mBillBookinglayout.setVisibility(View.VISIBLE);
            }
        } else {
            mBillBookingValue.setText("您无可用定金");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
        }
    }

    /**
     * priceStr goes through parseDoubleSafe, so a missing price does not throw here. applyBestPath
     * must run before the bind calls because they read the wrapper lists it rebuilds.
     */
    private void calculateBest() {
        double price = DataUtil.parseDoubleSafe(priceStr);
        BestPath path = BestPath.calculatorBestPrice(price, platCoupons, bookingItems);
        applyBestPath(path);
        if (path != null) {
            BookingItem bestBooking = path.bookingItem;
            Coupon.CouponBean bestCoupon = path.couponItem;
            bindBookingSection(bestBooking);
            bindCouponSection(bestCoupon);
        } else {
            bindBookingSection(null);
            bindCouponSection(null);
        }
    }

    /**
     * Follows the same pattern as showBooking, for coupons. The displayed amount comes from
     * couponAmount, so that must already hold the value for this coupon, as applyBestPath and
     * onCouponSelected ensure.
     */
    private void showCoupon(Coupon.CouponBean item) {
        if (item == null) {
            mBillCouponValue.setText("您无可用商场优惠券");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.text_hint));
            return;
        }

        if (!"-1".equals(item.coupon_id)) {
            mBillCouponValue.setTextColor(getResources().getColor(R.color.price_red_color));
            mBillCouponValue.setText(Coupon.CouponBean.getShowText(item));
            pendingShop.coupon_id = item.coupon_id;
            pendingShop.coupon_price = couponAmount;
        } else {
            mBillCouponValue.setText(couponCount() + "张可选");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.primary));
            pendingShop.coupon_id = "";
            pendingShop.coupon_price = 0;
        }

        // && binds tighter than ||, so this reads: the list is empty, or it has one entry that is
        // the placeholder.
        if (couponWrappers.size() == 0 || couponWrappers.size() == 1 && "-1".equals(couponWrappers.get(0).getWrapper().coupon_id)) {
            mBillCouponValue.setText("您无可用商场优惠券");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.text_hint));
        }
    }

    /**
     * Sends the order and routes by the returned total. Only the exact strings "0.00" or "0" take
     * the balance-payment path, while any other value, even "0.0", opens PayActivity and closes
     * this screen. Both paths use only the first entry of bill.order.
     */
    private void submitOrder(final String list, String order, final String sc) {
        ApiSubscriber<Bill> subscriber = new ApiSubscriber<Bill>(this) {
            @Override
            public void onNext(Bill bill) {
                if (bill != null) {
                    // sourceCode is refreshed from the response before it is passed to
                    // PayActivity, so the payment screen gets the server's latest value.
                    sourceCode = bill.sc;
                    if ("0.00".equals(bill.total_price) || "0".equals(bill.total_price)) {
                        PayHelper payHelper = new PayHelper(GoodsPackageConfirmActivity.this);
                        payHelper.requestBalancePay(bill.total_price, bill.order.get(0).order_id, bill.order.get(0).shop_id, sc, packageId, "K", "");
                    } else {
                        startActivity(PayActivity.buildPackagePayIntent(hostContext, "O", bill.total_price, bill.order.get(0).order_id, "K", bill.order.get(0).shop_id, sc, packageId, "", sourceCode));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest2<>(this, subscriber);
        ApiClient.getInstance().submitPackagePay(request, shippingId, list, order, "", OrderTypeEnum.ORDER_HOME_PACKAGE.getType(), "", "", "0", sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Shows marketPrice minus discount in three places. For example, market price 300 and discount
     * 50 display 250 as the total, the current price and the amount to pay. The tip text goes into
     * the coupon label.
     */
    private void showTotal(final String tip) {
        mAllPrice.setText("总额");
        mBillConfirmTotalpriceView.setText(DataUtil.subtractStrings(marketPrice, discount) + "");
        mAllPrice.setTextColor(getResources().getColor(R.color.text_desc));
        mBillConfirmCouponName.setText(tip);
        mActualPriceName.setText("付款");
        SpanTextView.SpanBuilder builder = mBillConfirmNowpriceView.newSpanBuilder("￥");
        builder.setAbsoluteSizeFlagged(10, true);
        builder.setColor(getResources().getColor(R.color.price_red_color));
        builder.build();
        SpanTextView.SpanBuilder amountBuilder = mBillConfirmNowpriceView.newSpanBuilder(DataUtil.subtractStrings(marketPrice, discount) + "");
        amountBuilder.setAbsoluteSizeFlagged(14, true);
        amountBuilder.setColor(getResources().getColor(R.color.price_red_color));
        amountBuilder.build();

        mBillConfirmTotalPrice.setText("¥");
        mBillConfirmTotalPrice.setTextSize(12);
        mBillConfirmTotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
        mBillConfirmTotalPrice.setGravity(Gravity.CENTER_VERTICAL);

        SpanTextView.SpanBuilder totalBuilder = mBillConfirmTotalPrice.newSpanBuilder(DataUtil.subtractStrings(marketPrice, discount) + "");
        totalBuilder.setColor(getResources().getColor(R.color.text_global_red));
        totalBuilder.setBold(Typeface.BOLD);
        totalBuilder.setAbsoluteSizeFlagged(14, true);
        totalBuilder.build();
    }

    /**
     * Checks run in order: in presale mode the protocol checkbox must be ticked first, then a
     * shipping address must exist. Only when both pass is the order built.
     */
    private void confirmSubmit() {
        if (this.prepayment > 0 && !mBillConfirmCheckbox.isChecked()) {
            CheckUtil.showToast(hostContext, "请先阅读预售协议并勾选确认");
        } else if (CheckUtil.isEmpty(shippingId)) {
            CheckUtil.showToast(hostContext, "请选择收货地址");
        } else {
            submitPayment();
        }
    }

    /**
     * Recomputes the amounts. For example, market 300, discount 50, coupon 30 and booking 20 give
     * 250 minus 50, which is 200 payable. A negative result shows the tip and leaves nothing for
     * coin. The coin amount is then subtracted to give the final total.
     */
    private void refreshPrices() {
        mBottomCouponValue.setText(couponAmount + "");
        mBottomBookingValue.setText(bookingAmount + "");

        double payable = DataUtil.subtractDouble(DataUtil.subtractStrings(marketPrice, discount), DataUtil.addDouble(couponAmount, bookingAmount));
        showNowPrice(payable + "");

        double jmtMoney;
        if (payable < 0) {
            mBillConfirmTip.setVisibility(View.VISIBLE);
            jmtMoney = 0;
        } else {
            mBillConfirmTip.setVisibility(View.GONE);
            jmtMoney = payable;
        }

        billConfirmJmtCoin.setText("-¥");
        double coin = 0;
        if (billConfirm != null) {
            coin = billConfirm.getCanUseJmtCoin(jmtMoney);
        }

        // Forces coin to zero whenever nothing is left to pay, whatever billConfirm reports for a
        // zero amount.
        if (jmtMoney <= 0) {
            coin = 0;
        }

        SpanTextView.SpanBuilder jmtCoinBuilder = billConfirmJmtCoin.newSpanBuilder(String.valueOf(coin));
        jmtCoinBuilder.setAbsoluteSizeFlagged(14, true);
        jmtCoinBuilder.build();
        if (billConfirm != null && billConfirm.canUseJmtCoin()) {
            billConfirmJmtCoinLayout.setVisibility(View.VISIBLE);
            if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
                billConfirmJmtCashName.setText(MyApplication.getCurrentUser().jmtcash_name + "可抵");
            }
        } else {
            billConfirmJmtCoinLayout.setVisibility(View.GONE);
        }

        // The bottom total is the amount after coin, not the figure passed to showNowPrice above.
        payable = DataUtil.subtractDouble(jmtMoney, coin);
        mBillConfirmTotalPrice.setText("¥");
        mBillConfirmTotalPrice.setTextSize(10);
        mBillConfirmTotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
        mBillConfirmTotalPrice.setGravity(Gravity.CENTER_VERTICAL);

        SpanTextView.SpanBuilder amountBuilder = mBillConfirmTotalPrice.newSpanBuilder("" + payable);
        amountBuilder.setColor(getResources().getColor(R.color.text_global_red));
        amountBuilder.setBold(Typeface.BOLD);
        amountBuilder.setAbsoluteSizeFlagged(14, true);
        amountBuilder.build();
    }

    /**
     * Rebuilds the booking wrappers, marking the entry whose id matches the selected one. It keeps
     * only bookings that fit within what is left after the coupon. For example, with 250 after
     * discount and a 30 coupon, bookings up to 220 stay. The placeholder's price of "0" keeps it
     * in the list whenever 220 or any non-negative amount remains.
     */
    private void updateBookingList(BookingItem selected) {
        bookingWrappers.clear();
        for (BookingItem item : bookingItems) {
            Wrapper<BookingItem> wrapper;
            if (selected != null && item.booking_id.equals(selected.booking_id)) {
                wrapper = new Wrapper<>(true, item);
            } else {
                wrapper = new Wrapper<>(false, item);
            }

            if (Double.valueOf(item.booking_price) <= DataUtil.subtractStrings(marketPrice, discount) - couponAmount) {
                bookingWrappers.add(wrapper);
            }
        }
        if (bookingWrappers.size() > 0) {
            // The count text is written only while no booking amount is applied, so a shown
            // booking amount is not overwritten.
            if (bookingAmount == 0) {
                mBillBookingValue.setText(bookingCount() + "个可用");
            }

            if (bookingCount() == 0) {
                mBillBookingValue.setText("您无可用定金");
                mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
            }
        } else {
            mBillBookingValue.setText("您无可用定金");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
        }
    }

    /**
     * Keeps coupons whose spending threshold does not exceed marketPrice minus discount, marking
     * the one matching the selected id. A null platCoupons leaves the list empty. Matching calls
     * equals on each item's coupon_id, so every coupon, the placeholder included, needs a non-null
     * id.
     */
    private void updateCouponList(Coupon.CouponBean selected) {
        couponWrappers.clear();
        if (platCoupons == null) {
            return;
        }
        for (Coupon.CouponBean item : platCoupons) {
            Wrapper<Coupon.CouponBean> wrapper;
            if (selected != null && item.coupon_id.equals(selected.coupon_id)) {
                wrapper = new Wrapper<>(true, item);
            } else {
                wrapper = new Wrapper<>(false, item);
            }
            if (Double.valueOf(item.spending) <= DataUtil.subtractStrings(marketPrice, discount)) {
                couponWrappers.add(wrapper);
            }
        }
    }

    /**
     * A null pick or the placeholder clears the booking through resetBooking. Otherwise the
     * booking's price becomes the deduction and is shown as a red span. Either way refreshPrices
     * runs afterwards.
     */
    private void onBookingSelected(BookingItem booking) {
        if (booking == null || "-1".equals(booking.booking_id)) {
            resetBooking();
        } else {
            bookingAmount = Double.valueOf(booking.booking_price);
            pendingShop.booking_id = booking.booking_id;
            pendingShop.booking_price = bookingAmount;
            mBillBookingValue.setText("");
            SpanTextView.SpanBuilder symbolBuilder = mBillBookingValue.newSpanBuilder("￥");
            symbolBuilder.setAbsoluteSizeFlagged(10, true);
            symbolBuilder.setBold(Typeface.BOLD);
            symbolBuilder.setColor(getResources().getColor(R.color.price_red_color));
            symbolBuilder.build();
            SpanTextView.SpanBuilder amountBuilder = mBillBookingValue.newSpanBuilder("" + bookingAmount);
            amountBuilder.setAbsoluteSizeFlagged(14, true);
            amountBuilder.setColor(getResources().getColor(R.color.price_red_color));
            amountBuilder.build();
        }
        refreshPrices();
    }

    private void onCouponSelected(Coupon.CouponBean coupon) {
        if (coupon != null && !"-1".equals(coupon.coupon_id)) {
            double total = DataUtil.subtractStrings(marketPrice, discount);
            // With every == 1 the discount is given once per full spending step. For example,
            // total 250, spending 100 and discount 20 give floor(2.5), which is 2, times 20, so
            // 40. Any other value gives the flat discount.
            if (coupon.every == 1) {
                couponAmount = Math.floor(total / Double.valueOf(coupon.spending)) * Double.valueOf(coupon.discount);
            } else {
                couponAmount = Double.valueOf(coupon.discount);
            }

            pendingShop.coupon_id = coupon.coupon_id;
            pendingShop.coupon_price = couponAmount;
            mBillCouponValue.setTextColor(getResources().getColor(R.color.price_red_color));
            mBillCouponValue.setText(Coupon.CouponBean.getShowText(coupon));
        } else {
            mBillCouponValue.setText(couponCount() + "张可选");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.primary));
            // Here "-1" is stored rather than an empty string. Both fail the positive-integer
            // check in submitPayment, so neither is sent as a coupon.
            pendingShop.coupon_id = "-1";
            pendingShop.coupon_price = 0;
            couponAmount = 0;
        }

        if (couponWrappers.size() == 0 || couponWrappers.size() == 1 && "-1".equals(couponWrappers.get(0).getWrapper().coupon_id)) {
            mBillCouponValue.setText("您无可用商场优惠券");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.text_hint));
        }

        // A new coupon changes what is left to pay, so the booking list is rebuilt from
        // CouponChoose's bookings for this coupon amount, with the current selection marked.
        CouponChoose choose = new CouponChoose(DataUtil.subtractStrings(marketPrice, discount), bookingItems);
        bookingWrappers.clear();

        List<BookingItem> available = choose.selectedCouponBookings(couponAmount);
        for (BookingItem item : available) {
            if (selectedBooking != null) {
                Wrapper<BookingItem> wrapper;
                if (item.booking_id.equals(selectedBooking.booking_id)) {
                    wrapper = new Wrapper<>(true, item);
                } else {
                    wrapper = new Wrapper<>(false, item);
                }

                bookingWrappers.add(wrapper);
            } else {
                bookingWrappers.add(new Wrapper<>(false, item));
            }
        }

        if (bookingWrappers.size() == 0) {
            mBillBookingValue.setText("您无可用定金");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
        }

        if (selectedBooking != null) {
            // The scan stops at the first available booking matching the current selection and
            // applies it. Every non-matching item before it resets the booking, so when no match
            // exists the booking ends up cleared.
            for (BookingItem item : available) {
                if ("-1".equals(selectedBooking.booking_id) || !item.booking_id.equals(selectedBooking.booking_id)) {
                    resetBooking();
                } else {
                    applyBooking(item);
                    break;
                }
            }
        } else {
            resetBooking();
        }

        refreshPrices();
    }

    /**
     * Clears the booking deduction and shows the number of usable bookings, or the empty-state
     * text when there are none. Unlike the placeholder branch of showBooking, it stores "-1" as
     * the booking id.
     */
    private void resetBooking() {
        bookingAmount = 0;
        mBillBookingValue.setText(bookingCount() + "个可用");
        mBillBookingValue.setTextColor(getResources().getColor(R.color.primary));
        pendingShop.booking_id = "-1";
        pendingShop.booking_price = 0;
        if (bookingCount() == 0) {
            mBillBookingValue.setText("您无可用定金");
            mBillBookingValue.setTextColor(getResources().getColor(R.color.text_hint));
        }
    }

    // The "-1" placeholder entry is not counted
    private int bookingCount() {
        // For example, three wrappers, one of them the placeholder, give 2.
        return bookingWrappers.size() == 0 ? 0 : bookingWrappers.size() - 1;
    }

    /**
     * Same "size minus one" rule as bookingCount, for coupon wrappers.
     */
    private int couponCount() {
        return couponWrappers.size() == 0 ? 0 : couponWrappers.size() - 1;
    }

    /**
     * Builds the request from the shops. Each shop entry carries its products and the remark, with
     * coupon and booking fields sent as 0. The chosen coupon and its discount go only on the order
     * object. The comma-joined sku ids are passed on as submitOrder's sc argument.
     */
    private void submitPayment() {
        for (MarketShop shop : shops) {
            Logger.logError(shop.shop_id);
        }

        if (shops == null || shops.size() >= 0) {
            try {
                String remark = this.mBillShopItemInput.getText().toString();
                StringBuilder builder = new StringBuilder();
                JSONArray list = new JSONArray();
                for (int i = 0; i < shops.size(); ++i) {
                    JSONObject shop = new JSONObject();
                    shop.put("shop_id", CheckUtil.isStringNotEmpty(shops.get(i).shop_id) ? shops.get(i).shop_id : "");
                    shop.put("coupon_id", 0);
                    shop.put("discount", 0);
                    shop.put("booking_id", 0);
                    shop.put("booking_price", 0);
                    shop.put("refund_id", 0);
                    shop.put("repay", 0);
                    shop.put("remark", CheckUtil.isStringNotEmpty(remark) ? remark : "");
                    shop.put("sales_id", 0);
                    JSONArray prodList = new JSONArray();
                    // The sku ids of every shop are collected into one builder, so the final
                    // string covers the whole order, for example "11,12,13".
                    for (MarketProduct.MarketProductBean prodBean : shops.get(i).prod) {
                        JSONObject prod = new JSONObject();
                        prod.put("prod_id", prodBean.prod_id);
                        prod.put("sku_id", prodBean.sku_id);
                        builder.append(prodBean.sku_id).append(",");
                        prod.put("quantity", prodBean.quantity);
                        prod.put("price", prodBean.price);
                        prod.put("size", prodBean.size);
                        prodList.put(prod);
                    }
                    shop.put("sku", prodList);
                    list.put(shop);
                }

                // Drop the trailing separator
                if (builder.length() > 0) {
                    builder.delete(builder.length() - 1, builder.length());
                }

                JSONObject order = new JSONObject();
                order.put("package_id", packageId);
                if (fixedAmountPackage) {
                    order.put("price", String.valueOf(DataUtil.subtractStrings(marketPrice, discount)));
                } else {
                    order.put("price", priceStr);
                }
                order.put("market_price", marketPrice);
                order.put("prepayment", prepayment);
                // coupon_id is sent only when it parses to a positive integer, so the "-1"
                // placeholder and an empty id both send an empty string.
                order.put("coupon_id", CheckUtil.isStringNotEmpty(this.pendingShop.coupon_id) && DataUtil.parseIntSafe(this.pendingShop.coupon_id) > 0 ? this.pendingShop.coupon_id : "");
                order.put("discount", couponAmount);
                submitOrder(list.toString(), order.toString(), builder.toString());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reads every extra, parses the package and product JSON, and picks the price source: package
     * info when present, otherwise sales info. If both are missing the price fields stay null. The
     * bound views must already exist, because this writes to them directly.
     */
    @Override
    protected void initData() {
        String bill_package = getIntent().getStringExtra("bill_package");
        String prod_data = getIntent().getStringExtra("prod_data");
        String bill_salesprod = getIntent().getStringExtra("bill_salesprod");
        String sales_data = getIntent().getStringExtra("sales_data");
        distributeId = getIntent().getStringExtra("distribute_id");
        fixedAmountPackage = getIntent().getBooleanExtra("fixed_amount_package", false);
        packageId = getIntent().getStringExtra("package_id");
        mallName = getIntent().getStringExtra("mall_name");
        prepayment = getIntent().getDoubleExtra("prepayment_id", 0.0d);

        packageInfo = (GoodsHomePackageInfo.PackageInfo) DataUtil.fromJsonGeneric(bill_package, new TypeToken<GoodsHomePackageInfo.PackageInfo>() {
        }.getType());
        prodDetails = DataUtil.parseList(prod_data, new TypeToken<List<GoodsHomePackageInfo.ProdDetail>>() {
        }.getType());
        salesInfo = (SalesProducts.SalesProductsInfo) DataUtil.fromJsonGeneric(bill_salesprod, new TypeToken<SalesProducts.SalesProductsInfo>() {
        }.getType());

        DataUtil.parseList(sales_data, new TypeToken<List<SalesProducts.SalesProductsInfo.CatBean.ProdBean>>() {
        }.getType());
        if (packageInfo != null) {
            marketPrice = packageInfo.market_price;
            priceStr = packageInfo.price;
            discount = packageInfo.discount;
        } else if (salesInfo != null) {
            marketPrice = salesInfo.market_price;
            // For sales info the price is derived, so market 300 and discount price 40 give
            // "260.0".
            priceStr = String.valueOf(DataUtil.subtractStrings(salesInfo.market_price, salesInfo.discount_price));
            discount = salesInfo.discount_price;
        }

        mBillShopItemInput.setFocusableInTouchMode(true);
        // Must run before the request below, which sends the shopIds string that this builds.
        buildShops();
        mBillConfirmProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = ApiClient.getInstance().getHost();
                String url = host + GoodsPackageConfirmActivity.this.getString(R.string.txt_presell_protocol_url);
                startActivity(WebActivity.newIntentWithTitle(hostContext, "预售协议", url, sourceCode));
            }
        });
        ApiSubscriber<BillConfirm> subscriber = new ApiSubscriber<BillConfirm>(this) {
            @Override
            public void onNext(BillConfirm billConfirm) {
                // Stores the response, updates sourceCode and the home mall id, then binds the
                // address. It dereferences billConfirm.shipping, so a response without shipping
                // throws here. The sections must run in this order: view state, coupon sorting
                // with its placeholder, booking placeholder, then the best-price calculation.
                if (billConfirm != null) {
                    GoodsPackageConfirmActivity.this.billConfirm = billConfirm;
                    sourceCode = billConfirm.sc;
                    AppConstants.pushHomeMallId(billConfirm.home_mall_id);
                    mBillPackageAddress.requestFocus();
                    Address.AddressBean address = billConfirm.shipping;
                    // A shipping object with a null address is treated as no address, leaving
                    // shippingId unset so confirmSubmit asks for one.
                    if (address.address != null) {
                        shippingId = address.shipping_id;
                        mBillPackageAddress.bindAddress(GoodsPackageConfirmActivity.this, billConfirm.shipping);
                    } else {
                        mBillPackageAddress.bindAddress(GoodsPackageConfirmActivity.this, null);
                    }
                    bindBillConfirm(billConfirm);
                    platCoupons = billConfirm.plat_coupon;
                    sortCoupons();
                    resetBookings();
                    calculateBest();
                } else {
                    bindBillConfirm(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest2<>(this, subscriber);
        ApiClient.getInstance().submitBillConfirm(request, shopIds, OrderTypeEnum.ORDER_HOME_PACKAGE.getType(), packageId, "", "", distributeId, "", sourceCode);
        compositeDisposable.add(request);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_confirm;
    }

    /**
     * Binds the views and swaps the default address view for the package address view used by this
     * screen.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getTitleBar().setTitle("填写订单");
        findViewById(R.id.billAddress).setVisibility(View.GONE);
        mBillPackageAddress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 2002 from request 1004 carrying an address replaces the current shipping
        // address. Returning from request 1010 with result 5000 resubmits the payment only when
        // payPending is set, and the flag is cleared first so the resubmit happens only once.
        if (requestCode == 1004) {
            if (resultCode == 2002 && data != null) {
                Address.AddressBean address = (Address.AddressBean) data.getSerializableExtra("address");
                if (address != null) {
                    shippingId = address.shipping_id;
                    mBillPackageAddress.bindAddress(this, address);
                }
            }
        } else if (requestCode == 1010 && resultCode == 5000 && payPending) {
            payPending = false;
            submitPayment();
        }
    }
}
