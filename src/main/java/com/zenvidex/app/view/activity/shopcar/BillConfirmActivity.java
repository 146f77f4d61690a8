/*
 * Builds and submits the order-confirmation screen. initData reads the intent extras and then
 * calls loadBill, either directly or after loadPinDan has fetched group-buy details. The bill
 * response feeds a fixed sequence: calcBasePrice, initPriceViews, showTotalPrice, refreshDiscount,
 * renderShops and bindVisibility. renderShops picks a starting coupon and deposit through
 * BestPath, and the bottom sheets let the user change the coupon, deposit and sales contact. Every
 * change writes onto currentShop and into the shared totalPrice, couponPrice and bookingPrice
 * fields, then recalcPayment redraws the amounts. submitOrder sends currentShop's choices and then
 * opens payment. The coupon and deposit views and buttons are looked up in renderShops, so the
 * methods that touch them only work after it has run.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.zenvidex.app.model.response.PinDanInfo;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.bill.BillConfirm;
import com.zenvidex.app.model.response.dto.BestPath;
import com.zenvidex.app.model.response.dto.CouponChoose;
import com.zenvidex.app.model.response.market.BookingItem;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.model.response.market.SaleItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.PayHelper;
import com.zenvidex.app.util.SkuStatusUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SingleSelectBottomSheet;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity: 确认订单
 */

public class BillConfirmActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in initView. It is filled from the bill response's shipping block, or
     * from the address returned to onActivityResult.
     */
    @BindView(R.id.mAddress)
    AddressView mBillAddress;
    /**
     * Set by loadPinDan's response. loadBill's group branch reads it to build a one-product shop
     * list.
     */
    PinDanInfo pinDanInfo;
    /**
     * Server response stored by loadBill. submitOrder, bindBooking, bindCoupon, bindVisibility,
     * findShop, updatePayDisplay and recalcPayment read it, so they can only run after a non-null
     * response.
     */
    private BillConfirm billConfirm;
    /**
     * Taken from the intent. It is passed unchanged to the confirm request, createOrder and the
     * payment screen.
     */
    private String orderType;
    /**
     * 拼团编号
     */
    private String grouponId;
    /**
     * 店铺集合
     */
    private List<MarketShop> shopList = new ArrayList<>();
    /**
     * 店铺ID集合
     */
    private String shopIds = "";
    /**
     * Taken from the intent and passed through to both confirm requests that carry a product list.
     */
    private String distributeId;
    /**
     * 收货地址id
     */
    private String shippingId;
    /**
     * Goods total before any deduction. It is set by calcBasePrice, and computeTotal overwrites it
     * with the two-decimal sum whenever it runs.
     */
    private double totalPrice = 0.00;
    /**
     * Deposit amount deducted from the total. resetBooking, and a hidden deposit row in
     * bindVisibility, set it back to zero.
     */
    private double bookingPrice = 0.00;
    /**
     * Coupon deduction. recalcPayment replaces it with billConfirm.discount when that string is
     * non-empty, and with zero in its bargain and group-buy branches.
     */
    private double couponPrice = 0.00;
    /**
     * Sent as "repay" in submitOrder. Within this class it is only ever reset to zero, by
     * applyBestPath.
     */
    private double repayAmount = 0.00;
    /**
     * bargain
     */
    private ProductSku.BargainBean bargain;
    /**
     * Difference between totalPrice and the bargain base price. It is computed in renderShops and
     * recalcPayment for a qualified bargain.
     */
    private double bargainSaving;
    /**
     * Value copied into submitFlag when the screen returns result 5000 for request 1010 while no
     * submit is pending. onSubmitClick refuses to submit only when submitFlag equals "1".
     */
    private String pendingFlag = "0";
    private String submitFlag;
    /**
     * When true on that same 1010/5000 result, it is cleared and submitOrder runs straight away.
     */
    private boolean pendingSubmit;
    private TextView couponLabelView;
    private TextView bookingPriceView;
    private SpanTextView bookingAmountView;
    /**
     * Raw JSON from the "pintuan" extra. initData parses it into pinTuan.
     */
    private String pintuanJson;
    /**
     * Parsed group-buy data. A non-empty price replaces the product sum as the base price and
     * drives the group-buy branch of the display.
     */
    private ProductSku.PinTuan pinTuan;
    private TextView productPriceView;
    private SpanTextView payPriceView;
    private TextView totalPriceView;
    private SpanTextView couponAmountView;
    private TextView negativeHintView;
    /**
     * The wrapper lists are what the bottom sheets show, each item carrying a selected flag. They
     * are rebuilt from the option lists below by refreshCouponOptions, refreshBookingOptions and
     * onCouponPicked.
     */
    private List<Wrapper<Coupon.CouponBean>> couponWrappers = new ArrayList<>();
    private List<Wrapper<BookingItem>> bookingWrappers = new ArrayList<>();
    /**
     * Candidate lists for the current shop built in renderShops. Each one ends with a sentinel
     * whose id is "-1", meaning "do not use".
     */
    private List<Coupon.CouponBean> couponOptions = new ArrayList<>();
    private List<BookingItem> bookingOptions = new ArrayList<>();
    /**
     * Last choice made in each sheet, or the item picked by BestPath. onCouponPicked reads
     * selectedBooking to keep a deposit selected across coupon changes.
     */
    private Coupon.CouponBean selectedCoupon;
    private BookingItem selectedBooking;
    private SpanTextView jmtCoinView;
    private TextView jmtCashLabel;
    private FrameLayout jmtCashLayout;
    private SpanTextView payAmountView;
    /**
     * The entry in billConfirm.shop that matches the last shop renderShops handled. Coupon,
     * deposit, sales contact and remark choices are written onto it, and submitOrder reads them
     * back.
     */
    private MarketShop currentShop;
    /**
     * Comma-joined sku ids of every product, built once in initData and passed to both payment
     * routes.
     */
    private StringBuilder skuIds = new StringBuilder();
    private String paySuccSkuId;
    private View couponButton;
    private View bookingButton;
    private LinearLayout couponRow;
    private LinearLayout bookingRow;
    /**
     * Read from the live-id extra. When non-empty it is attached as video_id to each product in
     * submitOrder.
     */
    private String videoId;

    /**
     * Clears the deposit choice on both the field and currentShop, and hides the deposit row. The
     * label shows the number of real deposits, which is the wrapper count minus the sentinel:
     * three wrappers give "2个可用". For an empty list, the "-1个可用" text set first is replaced at
     * once, because bookingCount then returns 0 and the branch below shows the no-deposit text and
     * disables the button.
     */
    private void resetBooking() {
        bookingPrice = 0.00;
        bookingAmountView.setText((bookingWrappers.size() - 1) + "个可用");
        bookingAmountView.setTextColor(getResources().getColor(R.color.yt_orange));
        currentShop.booking_id = "-1";
        currentShop.booking_price = 0.00;
        bookingPriceView.setText("0.0");
        bookingRow.setVisibility(View.GONE);
        boolean noBookings = bookingCount() == 0;
        if (noBookings) {
            bookingAmountView.setText("您无可用定金");
            bookingAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
            bookingButton.setEnabled(false);
        } else {
            bookingButton.setEnabled(true);
        }
    }

    /**
     * Chooses the base price in priority order: qualified bargain base price, then bargain current
     * price, then a non-empty group-buy price, and otherwise the product sum from computeTotal.
     * The bargain checks come first because a qualified bargain also satisfies isBargainPrice.
     */
    private void calcBasePrice() {
        if (isBargainQualified()) {
            totalPrice = DataUtil.parseDoubleSafe(bargain.base_price);
        } else if (isBargainPrice()) {
            totalPrice = DataUtil.parseDoubleSafe(bargain.currentPrice);
        } else if (pinTuan != null && CheckUtil.isStringNotEmpty(pinTuan.price)) {
            totalPrice = DataUtil.parseDoubleSafe(pinTuan.price);
        } else {
            totalPrice = computeTotal();
        }
    }

    @NonNull
    private ArrayList<BookingItem> buildBookingOptions() {
        ArrayList<BookingItem> bookingOptions = new ArrayList<>();
        // 如果有预定
        if (currentShop != null && currentShop.booking != null && currentShop.booking.size() > 0) {
            for (BookingItem booking : currentShop.booking) {
                if (bargain != null && 1 == bargain.qualified) {
                    couponPrice = 0.00;
                    double remains = DataUtil.subtractStrings(bargain.base_price, booking.booking_price); // 活动价 - 定金价
                    if (remains >= 0) {
                        bookingOptions.add(booking);
                    }
                } else {
                    bookingOptions.add(booking);
                }
            }
        }
        // Sentinel "no deposit" option. bookingCount and resetBooking subtract it from the counts
        // they show.
        BookingItem bookingItem = new BookingItem();
        bookingItem.booking_price = "0";
        bookingItem.booking_id = "-1";
        bookingOptions.add(bookingItem);
        return bookingOptions;
    }

    /**
     * 满足商品总额的优惠券
     */
    @NonNull
    private ArrayList<Coupon.CouponBean> buildCouponOptions(final double totalPrice) {
        ArrayList<Coupon.CouponBean> couponOptions = new ArrayList<>();
        if (currentShop != null && currentShop.coupon != null && currentShop.coupon.size() > 0) {
            for (Coupon.CouponBean coupon : currentShop.coupon) {
                if (bargain != null && 1 == bargain.qualified) {
                    couponPrice = 0.00;
                } else {
                    if (Double.valueOf(coupon.spending) <= totalPrice) {
                        couponOptions.add(coupon);
                    }
                }
            }
        }
        // Sorts coupons with every equal to 1 first (descending on every), then by lower spending,
        // then by lower discount. For example, a coupon with every 1 and spending 50 comes before
        // one with every 0 and spending 30.
        Collections.sort(couponOptions, new Comparator<Coupon.CouponBean>() {
            @Override
            public int compare(Coupon.CouponBean o1, Coupon.CouponBean o2) {
                int compare = Integer.valueOf(o2.every).compareTo(o1.every);
                if (compare == 0) {
                    compare = Double.valueOf(o1.spending).compareTo(Double.valueOf(o2.spending));
                    if (compare == 0) {
                        return Double.valueOf(o1.discount).compareTo(Double.valueOf(o2.discount));
                    }
                }
                return compare;
            }
        });
        // The sentinel is appended after sorting, so it always stays last in the list.
        Coupon.CouponBean couponBean = new Coupon.CouponBean();
        couponBean.discount = "0";
        couponBean.spending = "0";
        couponBean.coupon_id = "-1";
        couponBean.every = 0;
        couponOptions.add(couponBean);
        return couponOptions;
    }

    /**
     * Sums the deposit amounts set on every shop and rounds the result to two decimals.
     * Locale.CHINA formats with a period as the decimal point, so Double.parseDouble can read the
     * string back: 12.3 plus 4.56 becomes "16.86".
     */
    private double sumBookingPrice() {
        double priceCount = 0;
        if (shopList != null) {
            for (MarketShop shop : shopList) {
                priceCount += shop.booking_price;
            }
        }
        return Double.parseDouble(String.format(Locale.CHINA, "%.2f", priceCount));
    }

    /**
     * 去掉--不使用定金的选项
     */
    private int bookingCount() {
        // Returns 0 for an empty list rather than -1.
        return bookingWrappers.size() == 0 ? 0 : (bookingWrappers.size() - 1);
    }

    /**
     * Sums the coupon amounts stored on every shop, rounded to two decimals the same way as
     * sumBookingPrice. updatePayDisplay and refreshDiscount use it when the server sends no
     * discount.
     */
    private double sumCouponPrice() {
        double priceCount = 0;
        if (shopList != null) {
            for (MarketShop shop : shopList) {
                priceCount += shop.coupon_price;
            }
        }
        return Double.parseDouble(String.format(Locale.CHINA, "%.2f", priceCount));
    }

    /**
     * 去掉--不使用优惠券的选项
     */
    private int couponCount() {
        return couponWrappers.size() == 0 ? 0 : (couponWrappers.size() - 1);
    }

    /**
     * Asks the server for the bill in one of three ways. With a product list, it sends the
     * concatenated shop ids and a sku/quantity JSON array. With a prepare id, it fetches by area
     * and prepare id. With a group id, it builds a one-shop list from the group-buy details. The
     * callback then drives the whole first render.
     */
    private void loadBill(final String prepareId, PinDanInfo info) {

        ApiSubscriber<BillConfirm> subscriber = new ApiSubscriber<BillConfirm>(this) {
            @Override
            public void onNext(BillConfirm data) {
                if (data != null) {
                    billConfirm = data;
                    // The response's mall id and source code are saved before anything is drawn,
                    // so the later requests go out with the updated sourceCode.
                    AppConstants.pushHomeMallId(data.home_mall_id);
                    sourceCode = data.sc;
                    // The response's shops are adopted only when no list arrived in the intent,
                    // which covers both null and empty.
                    if (shopList == null || shopList != null && shopList.size() <= 0) {
                        shopList = data.shop;

                    }
                    // Only the prepare-id path rebuilds shopIds from the response and takes the
                    // server discount text used later in submitOrder. Ids are joined with no
                    // separator.
                    if (CheckUtil.isStringNotEmpty(prepareId)) {
                        if (data.shop.size() > 0) {
                            shopIds = "";
                            for (MarketShop shop : data.shop) {
                                shopIds = shopIds + shop.shop_id;
                            }
                            discountText = data.discount;
                        }
                    }
                    // The order matters. calcBasePrice sets totalPrice before initPriceViews and
                    // showTotalPrice display it, and refreshDiscount needs billConfirm, which has
                    // just been assigned.
                    calcBasePrice();
                    initPriceViews();
                    showTotalPrice();
                    refreshDiscount();
                    if (data.shipping.address != null) {
                        shippingId = data.shipping.shipping_id;
                        mBillAddress.bindAddress(BillConfirmActivity.this, data.shipping);
                    } else {
                        mBillAddress.bindAddress(BillConfirmActivity.this, null);
                    }
                    // renderShops must run before bindVisibility. bindVisibility looks up the
                    // coupon and deposit rows that resetBooking and selectBooking later toggle.
                    if (data.shop != null && data.shop.size() > 0) {
                        renderShops();
                    }
                    bindVisibility(billConfirm);

                } else {
                    // A null response still prepares the price views and an empty address.
                    // renderShops then returns at once, because billConfirm is unset.
                    initPriceViews();
                    mBillAddress.bindAddress(BillConfirmActivity.this, null);
                    renderShops();
                }


            }


            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest2 request = new ApiRequest2<BillConfirm>(this, subscriber);
        // shopIds is appended to, not reset, so it starts from the empty string set at
        // declaration. Each product becomes an object such as {"sku_id": ..., "quantity": ...}.
        if (shopList != null) {
            for (MarketShop shop : shopList) {
                shopIds = shopIds + shop.shop_id;
            }
            JSONArray jsonArray = new JSONArray();
            try {
                if (shopList != null && shopList.size() > 0) {
                    for (int index = 0; index < shopList.size(); index++) {
                        List<MarketProduct.MarketProductBean> prods = shopList.get(index).prod;
                        for (MarketProduct.MarketProductBean p : prods) {
                            JSONObject j = new JSONObject();
                            j.put("sku_id", p.sku_id);
                            j.put("quantity", p.quantity);
                            jsonArray.put(j);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.getInstance().submitBillConfirm(request, shopIds, orderType, "", "", jsonArray.toString(),
                    distributeId, "", sourceCode);
        } else if (CheckUtil.isStringNotEmpty(prepareId)) {
            // In the prepare-id case shopIds comes from the "shop_id" extra instead of from a
            // list.
            shopIds = shopId;
            ApiClient.getInstance().fetchBillConfirm(request,
                    MyApplication.areaId, prepareId, sourceCode);
        } else if (CheckUtil.isStringNotEmpty(groupId)) {
            // The group branch is reached from loadPinDan with its response as info, and with no
            // shop list in the intent.
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject j = new JSONObject();
                j.put("sku_id", info.sku_id);
                j.put("quantity", info.quantity);
                jsonArray.put(j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A synthetic shop holding the single group-buy product, so that renderShops,
            // computeTotal and submitOrder have a product list to walk.
            List<MarketShop> groupShops = new ArrayList<>();
            MarketShop groupShop = new MarketShop();
            groupShop.prod = new ArrayList<>();
            MarketProduct.MarketProductBean bean = new MarketProduct.MarketProductBean();
            bean.market_price = pinDanInfo.market_price;
            bean.price = pinDanInfo.price;
            bean.quantity = String.valueOf(pinDanInfo.quantity);
            bean.name = pinDanInfo.name;
            bean.prod_id = pinDanInfo.prod_id;
            bean.pic = pinDanInfo.pic_thumb;
            bean.sku_id = pinDanInfo.sku_id;
            bean.prop = pinDanInfo.prop;
            groupShop.prod.add(bean);
            groupShop.mall_name = pinDanInfo.mall_name;
            groupShop.mall_id = pinDanInfo.mall_id;
            groupShop.shop_id = pinDanInfo.shop_id;
            groupShop.name = pinDanInfo.shop_name;
            groupShops.add(groupShop);
            shopList = groupShops;
            ApiClient.getInstance().submitBillConfirm(request, info.shop_id, orderType, "", "", jsonArray.toString(),
                    distributeId, "", sourceCode);
        }

        compositeDisposable.add(request);
    }

    /**
     * Fetches group-buy details using the group, leader and group-number extras, then calls
     * loadBill with an empty prepare id. Since the group intent carries no shop list, loadBill
     * takes its group branch.
     */
    private void loadPinDan() {
        ApiSubscriber<PinDanInfo> subscriber = new ApiSubscriber<PinDanInfo>(this) {
            @Override
            public void onNext(PinDanInfo data) {
                if (data != null) {
                    pinDanInfo = data;
                    loadBill("", data);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest request = new ApiRequest<PinDanInfo>(subscriber);
        ApiClient.getInstance().fetchPinDanInfo(request, groupId, leaderId, groupNum,
                "", sourceCode);
        compositeDisposable.add(request);
    }

    private String shopId;
    private String groupId;
    private String leaderId;
    private String groupNum;

    /**
     * Sends one shop entry built from currentShop, with products taken from the first shop in
     * shopList. Coupon and deposit fields carry real values only when the response enables them;
     * otherwise they are sent empty or zero. On success the cart count is reduced, and a zero
     * total goes to balance payment while any other total opens the payment screen.
     */
    private void submitOrder() {
        try {
            if (billConfirm.shop != null && billConfirm.shop.size() > 0) {

                JSONArray orderShops = new JSONArray();
                if (currentShop != null) {
                    JSONObject obj = new JSONObject();
                    obj.put("shop_id", CheckUtil.isStringNotEmpty(currentShop.shop_id) ? currentShop.shop_id : "");
                    if (billConfirm.isShowCoupon()) {
                        obj.put("coupon_id", CheckUtil.isStringNotEmpty(currentShop.coupon_id) ? currentShop.coupon_id : "");
                        obj.put("discount", couponPrice);
                    } else {
                        obj.put("coupon_id", "");
                        obj.put("discount", 0);
                    }
                    // A non-empty server discount text replaces the coupon discount just put,
                    // because JSONObject.put overwrites an existing key.
                    if (CheckUtil.isStringNotEmpty(discountText)) {
                        obj.put("discount", DataUtil.parseDoubleSafe(discountText));
                    }
                    if (billConfirm.isShowBooking()) {
                        // An empty deposit id falls back to the number 0, not to a string.
                        obj.put("booking_id", CheckUtil.isStringNotEmpty(currentShop.booking_id) ? currentShop.booking_id : 0);
                        obj.put("booking_price", bookingPrice);
                    } else {
                        obj.put("booking_id", "");
                        obj.put("booking_price", 0);
                    }
                    obj.put("refund_id", CheckUtil.isStringNotEmpty(currentShop.refund_id) ? currentShop.refund_id : "");
                    obj.put("repay", repayAmount);
                    obj.put("remark", CheckUtil.isStringNotEmpty(currentShop.mark) ? currentShop.mark : "");
                    obj.put("sales_id", CheckUtil.isStringNotEmpty(currentShop.sale_id) ? currentShop.sale_id : "");
                    JSONArray prods = new JSONArray();
                    for (MarketProduct.MarketProductBean prod : shopList.get(0).prod) {
                        JSONObject prodJson = new JSONObject();
                        prodJson.put("prod_id", prod.prod_id);
                        prodJson.put("sku_id", prod.sku_id);
                        prodJson.put("quantity", prod.quantity);
                        prodJson.put("price", prod.price);
                        if (CheckUtil.isStringNotEmpty(videoId)) {
                            prodJson.put("video_id", videoId);
                        }
                        prods.put(prodJson);
                    }
                    obj.put("sku", prods);
                    orderShops.put(obj);
                }
                ApiSubscriber<Bill> subscriber = new ApiSubscriber<Bill>(this) {
                    @Override
                    public void onNext(Bill data) {
                        if (data != null) {
                            sourceCode = data.sc;
                            int quantity = 0;
                            // Adds up the ordered quantities across every shop. Integer.parseInt
                            // throws if a quantity is not numeric.
                            for (MarketShop shop : shopList) {
                                List<MarketProduct.MarketProductBean> prod = shop.prod;
                                for (MarketProduct.MarketProductBean product : prod) {
                                    quantity += Integer.parseInt(product.quantity);
                                }
                            }

                            if (quantity > 0) {
                                // 每次下单后 从购物车数量扣除对应的数量
                                if (MyApplication.carNum >= quantity) {
                                    MyApplication.carNum -= quantity;
                                }
                            }
                            // A total that parses to exactly zero is settled through PayHelper's
                            // balance payment. Any other amount opens PayActivity with the first
                            // order id, and then this screen closes.
                            if (DataUtil.parseDoubleSafe(data.total_price) == 0.00) {
                                PayHelper payHelper = new PayHelper(BillConfirmActivity.this);
                                payHelper.requestBalancePay(data.total_price, data.order.get(0).order_id, shopIds, skuIds.toString(), "", orderType, "");
                            } else {
                                startActivity(PayActivity.buildPayIntent(hostContext, "O",
                                        data.total_price, data.order.get(0).order_id,
                                        orderType, shopIds, skuIds.toString(), sourceCode, false, ""));
                                finish();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                };
                String groupOn = "0";
                String groupNumStr = "0";
                // Group values are sent only when both group id and group number are present. The
                // leader id is then sent as the group flag, and the group id replaces any groupon
                // id taken from the group-buy JSON.
                if (CheckUtil.isStringNotEmpty(groupId) && CheckUtil.isStringNotEmpty(groupNum)) {
                    groupOn = leaderId;
                    groupNumStr = groupNum;
                    grouponId = groupId;
                }
                ApiRequest2 request = new ApiRequest2<Bill>(this, subscriber);
                ApiClient.getInstance().createOrder(request, shippingId,
                        orderShops.toString(), "", grouponId, orderType,
                        groupOn, groupNumStr, paySuccSkuId, sourceCode);
                compositeDisposable.add(request);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The deposit button's visibility follows show_booking. A deposit picker is attached only for
     * non-PRESELL bills whose shop offers deposits; otherwise the button is disabled and shows the
     * no-deposit text. The initial selection comes from BestPath.
     */
    private void bindBooking(BookingItem initialBooking) {
        if (billConfirm.show_booking == 1) {
            bookingButton.setVisibility(View.VISIBLE);
        } else {
            bookingButton.setVisibility(View.GONE);
        }
        boolean preSell = "PRESELL".equals(billType);
        if (!preSell && currentShop.booking != null && currentShop.booking.size() > 0) {
            refreshBookingOptions(initialBooking);

            bookingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final SingleSelectBottomSheet<BookingItem> sheet = new SingleSelectBottomSheet<>(BillConfirmActivity.this);
                    boolean isSelected = false;
                    for (Wrapper<BookingItem> bookingWrapper : bookingWrappers) {
                        if (bookingWrapper.isSelected()) {
                            // 判断是否有选择项
                            isSelected = true;
                            break;
                        }
                    }
                    // When nothing is marked, the sentinel "-1" entry is selected before the sheet
                    // opens, so the sheet starts on "no deposit".
                    for (Wrapper<BookingItem> bookingWrapper : bookingWrappers) {
                        // 无选择项时默认选中不使用定金
                        if (!isSelected) {
                            if ("-1".equals(bookingWrapper.getWrapper().booking_id)) {
                                bookingWrapper.setSelected(true);
                            }
                        }
                    }
                    sheet.show();
                    sheet.show("定金", bookingWrappers);
                    sheet.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<BookingItem>() {
                        @Override
                        public void onSelected(List<Wrapper<BookingItem>> wrappers) {
                            // The first selected wrapper wins. Each unselected wrapper sets null
                            // first, so with nothing selected the result is null, which
                            // onBookingPicked treats like the sentinel. An empty list leaves the
                            // previous value.
                            for (Wrapper<BookingItem> bookingWrapper : wrappers) {
                                if (bookingWrapper.isSelected()) {
                                    selectedBooking = bookingWrapper.getWrapper();
                                    break;
                                }
                                selectedBooking = null;
                            }
                            onBookingPicked(selectedBooking);
                        }
                    });
                    }

            });
        }
        else {
            bookingButton.setEnabled(false);
            bookingAmountView.setText("您无可用定金");
            bookingAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
        }
    }

    /**
     * Looks up the coupon and deposit rows and sets their visibility, then wires the submit
     * button. If either show flag is 1, each row follows its own flag and a hidden row zeroes its
     * amount. If neither is 1, PRESELL bills show only the coupon row and zero the deposit, and
     * all other bills show both rows.
     */
    private void bindVisibility(BillConfirm billConfirm) {
        couponRow = findViewById(R.id.couponRow);
        bookingRow = findViewById(R.id.bookingRow);
        TextView submitButton = findViewById(R.id.submit_bill);
        submitButton.setText("提交订单");

        if (billConfirm.show_booking == 1 || billConfirm.show_coupon == 1) {
            if (billConfirm.show_booking == 1) {
                bookingRow.setVisibility(View.VISIBLE);
            } else {
                bookingPrice = 0.00;
                bookingRow.setVisibility(View.GONE);
            }
            if (billConfirm.show_coupon == 1) {
                couponRow.setVisibility(View.VISIBLE);
            } else {
                couponPrice = 0.00;
                couponRow.setVisibility(View.GONE);
            }
        } else {
            if (CheckUtil.isStringNotEmpty(billType) && "PRESELL".equals(billType)) {
                bookingPrice = 0.00;
                couponRow.setVisibility(View.VISIBLE);
                bookingRow.setVisibility(View.GONE);
            } else {
                couponRow.setVisibility(View.VISIBLE);
                bookingRow.setVisibility(View.VISIBLE);
            }

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    /**
     * Looks up the summary views, zeroes their text, and shows the product price in the same
     * priority as calcBasePrice. There is one exception: a bargain that matches neither bargain
     * rule shows computeTotal's sum, and that call also overwrites totalPrice.
     */
    private void initPriceViews() {
        productPriceView = findViewById(R.id.tv_goods_price);
        totalPriceView = findViewById(R.id.tv_coupon_price);
        couponLabelView = findViewById(R.id.tv_coupon_label);
        bookingPriceView = findViewById(R.id.tv_booking_price);
        payPriceView = findViewById(R.id.tv_pay_price);
        negativeHintView = findViewById(R.id.tv_negative_hint);
        jmtCoinView = findViewById(R.id.tv_jmt_coin);
        jmtCashLabel = findViewById(R.id.tv_jmt_cash_label);
        jmtCashLayout = findViewById(R.id.layout_jmt_cash);
        totalPriceView.setText("0.00");
        bookingPriceView.setText("0.00");
        showPayAmount("0.00");
        if (isBargainQualified()) {
            productPriceView.setText(bargain.getBasePrice());
        } else if (isBargainPrice()) {
            productPriceView.setText(bargain.getCurrentPrice());
        } else if (bargain != null) {
            // computeTotal has the side effect of resetting totalPrice to the plain product sum
            // here.
            productPriceView.setText("" + Double.parseDouble(String.format(Locale.CHINA, "%.2f", computeTotal())));
        } else {
            // Without a bargain, this shows whatever calcBasePrice stored, so a group-buy price
            // appears here.
            productPriceView.setText("" + Double.parseDouble(String.format(Locale.CHINA, "%.2f", totalPrice)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_confirm;
    }

    /**
     * Reads every launch extra, collects the sku ids, then starts loading. A group id takes the
     * loadPinDan path first; otherwise loadBill runs with the prepare id, which may be null.
     */
    @Override
    protected void initData() {
        shopList = (List<MarketShop>) getIntent().getSerializableExtra("shop_list");
        bargain = (ProductSku.BargainBean) getIntent().getSerializableExtra("bargain");
        String prepareId = getIntent().getStringExtra("prepare_id");
        billType = getIntent().getStringExtra("bill_type");
        distributeId = getIntent().getStringExtra("distribute_id");
        pintuanJson = getIntent().getStringExtra("pintuan");
        shopId = getIntent().getStringExtra("shop_id");
        orderType = getIntent().getStringExtra("order_type");
        groupId = getIntent().getStringExtra("groupid");
        leaderId = getIntent().getStringExtra("leandrid");
        groupNum = getIntent().getStringExtra("groupnum");
        getIntent().getStringExtra("type");
        videoId = getIntent().getStringExtra(AppConstants.extraLiveIdKey);
        paySuccSkuId = getIntent().getStringExtra("pay_succ_sku_id");
        pinTuan = (ProductSku.PinTuan) DataUtil.fromJsonType(pintuanJson, new TypeToken<ProductSku.PinTuan>() {
        }.getType());
        if (pinTuan != null) {
            // The groupon id from the group-buy JSON is sent with the order unless submitOrder
            // later replaces it with the group id.
            grouponId = pinTuan.groupon_id;
        }

        if (shopList != null && shopList.size() > 0) {
            for (int index = 0; index < shopList.size(); index++) {
                List<MarketProduct.MarketProductBean> prods = shopList.get(index).prod;
                for (MarketProduct.MarketProductBean p : prods) {
                    skuIds.append(p.sku_id + ",");
                }
            }
            // Removes the trailing comma: skus 11 and 12 give "11,12," and then "11,12".
            if (CheckUtil.isSequenceNotEmpty(skuIds)) {
                skuIds = skuIds.replace(skuIds.length() - 1, skuIds.length(), "");
            }
        }
        // Looked up here, before loading, because showTotalPrice and updatePayDisplay write to it
        // inside loadBill's callback.
        payAmountView = findViewById(R.id.sbtv_pay_amount);
        if (CheckUtil.isStringNotEmpty(groupId)) {
            loadPinDan();
        } else {
            loadBill(prepareId, null);
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getTitleBar().setTitle("填写订单");

    }

    /**
     * Multiplies each product's price by its quantity across every shop, rounds the sum to two
     * decimals, stores it in totalPrice and returns it. For example, 9.90 × 3 plus 5 × 1 gives
     * 34.700000000000003, which is formatted as "34.70" and read back as 34.7. Non-numeric price
     * or quantity strings throw.
     */
    public double computeTotal() {
        double priceCount = 0;
        if (shopList != null && shopList.size() > 0) {
            for (MarketShop shop : shopList) {
                List<MarketProduct.MarketProductBean> prod = shop.prod;
                for (MarketProduct.MarketProductBean product : prod) {
                    double price = Double.parseDouble(product.price);
                    priceCount = priceCount + price * Integer.parseInt(product.quantity);
                }
            }
        }
        totalPrice = Double.parseDouble(String.format(Locale.CHINA, "%.2f", priceCount));
        return totalPrice;
    }

    /**
     * Pay amount is the total minus the server discount (or, when that is empty, the summed shop
     * coupons) minus the summed shop deposits. For example, 100 − 15 − 20 gives 65.0. Unlike
     * recalcPayment, this result is not clamped at zero.
     */
    public void updatePayDisplay() {
        double payAmount = totalPrice
                - (CheckUtil.isStringNotEmpty(billConfirm.discount) ? Double.parseDouble(billConfirm.discount) : sumCouponPrice())
                - sumBookingPrice();

        String value = String.format(Locale.CHINA, "%.2f", payAmount);
        payAmount = Double.parseDouble(value);

        showPayAmount(String.valueOf(payAmount));

        payAmountView.setText("");
        payAmountView.setText("¥ ");
        payAmountView.setTextSize(10);
        payAmountView.setTypeface(Typeface.DEFAULT_BOLD);
        payAmountView.setGravity(Gravity.CENTER_VERTICAL);
        CommonHelper.setSplitPrice(payAmountView, payAmount + "", 15);

    }


    /**
     * Request 1004 with result 2002 carries an "address" extra that becomes the shipping address.
     * Request 1010 with result 5000 either runs a pending submit or copies pendingFlag into
     * submitFlag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004) {
            if (resultCode == 2002) {
                if (data != null) {
                    Address.AddressBean addressBean = (Address.AddressBean) data.getSerializableExtra("address");
                    if (addressBean != null) {
                        shippingId = addressBean.shipping_id;
                        mBillAddress.bindAddress(BillConfirmActivity.this, addressBean);
                    }
                }
            }
        } else if (requestCode == 1010) {
            if (resultCode == 5000) {
                if (pendingSubmit) {
                    pendingSubmit = false;
                    submitOrder();
                } else {
                    submitFlag = pendingFlag;
                }
            }
        }
    }

    /**
     * A real coupon with every equal to 1 applies its discount once per full spending step. For
     * example, a total of 250 with spending 100 and discount 10 gives floor(2.5) = 2, so 20 off.
     * Other coupons take the flat discount. The sentinel or null clears the coupon. The deposits
     * are then refiltered for the new coupon amount, and the payment is recalculated.
     */
    void onCouponPicked(Coupon.CouponBean couponBean) {
        double discount;
        if (couponBean != null && !"-1".equals(couponBean.coupon_id)) {
            // 计算优惠券
            if (couponBean.every == 1) {
                double count = Math.floor(totalPrice / Double.valueOf(couponBean.spending));
                discount = count * Double.valueOf(couponBean.discount);
            } else {
                discount = Double.valueOf(couponBean.discount);
            }
            // 设置优惠券
            currentShop.coupon_id = couponBean.coupon_id;
            couponPrice = discount;
            currentShop.coupon_price = couponPrice;
            couponAmountView.setTextColor(getResources().getColor(R.color.yt_red));
            couponAmountView.setText(Coupon.CouponBean.getShowText(couponBean));
        } else {
            couponAmountView.setText(couponCount() + "张可用");
            couponAmountView.setTextColor(getResources().getColor(R.color.yt_orange));

            currentShop.coupon_id = "-1";
            currentShop.coupon_price = 0.00;
            couponPrice = 0.00;
        }
        // When the only wrapper left is the sentinel, or there are none, the label says no coupon
        // is usable, replacing whatever text was set above.
        if (couponWrappers.size() == 0 ||
                (couponWrappers.size() == 1 && "-1".equals(couponWrappers.get(0).getWrapper().coupon_id))) {
            couponAmountView.setText("您无可用优惠券");
            couponAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
        }
        // CouponChoose returns the deposits usable alongside the new coupon amount. Their wrappers
        // are rebuilt, keeping the previous deposit marked when its id is still present.
        CouponChoose couponChoose = new CouponChoose(totalPrice, bookingOptions);
        bookingWrappers.clear();
        List<BookingItem> selectedCouponBookings = couponChoose.selectedCouponBookings(couponPrice);
        for (BookingItem item : selectedCouponBookings) {
            if (selectedBooking != null) {
                if (item.booking_id.equals(selectedBooking.booking_id)) {
                    bookingWrappers.add(new Wrapper<>(true, item));
                } else {
                    bookingWrappers.add(new Wrapper<>(false, item));
                }
            } else {
                bookingWrappers.add(new Wrapper<>(false, item));
            }
        }
        boolean noBookings = bookingWrappers.size() == 0;
        if (noBookings) {
            bookingAmountView.setText("您无可用定金");
            bookingAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
            bookingButton.setEnabled(false);
        } else {
            bookingButton.setEnabled(true);
        }
        // 下面的逻辑 是 优惠券价格 改变后, 判定定金是否在优惠券范围
        if (selectedBooking != null) {
            // resetBooking can run for each non-matching item until the previously chosen deposit
            // is found and reapplied through selectBooking. A chosen sentinel resets on every
            // item, and an empty result resets once below.
            for (BookingItem item : selectedCouponBookings) {
                if ("-1".equals(selectedBooking.booking_id) || !item.booking_id.equals(selectedBooking.booking_id)) {
                    resetBooking();
                } else {
                    selectBooking(item);
                    break;
                }
            }
            if (selectedCouponBookings.size() == 0) {
                resetBooking();
            }
        } else {
            resetBooking();
        }
        recalcPayment();
    }

    /**
     * True for a bargain that is not settled by coin deduction and has a positive amount.
     * isBargainQualified additionally requires isQualified, so every qualified bargain also passes
     * this check.
     */
    private boolean isBargainPrice() {
        return SkuStatusUtil.isNotNull(bargain) && !bargain.isJanmarCoinDeduction()
                && DataUtil.parseIntSafe(bargain.amount) > 0;
    }

    private boolean isBargainQualified() {
        return SkuStatusUtil.isNotNull(bargain) && bargain.isQualified()
                && !bargain.isJanmarCoinDeduction() && (DataUtil.parseIntSafe(bargain.amount) > 0);
    }

    /**
     * Compares the bargain's current and original prices as parsed numbers. It reads bargain
     * without a null check, so callers test bargain first, as recalcPayment does.
     */
    private boolean isPriceUnchanged() {
        return DataUtil.parseDoubleSafe(bargain.currentPrice) == DataUtil.parseDoubleSafe(bargain.originPrice);
    }

    /**
     * Linear search of the response's shops by id. It returns null when no id matches, and
     * renderShops then stops.
     */
    private MarketShop findShop(String shopId) {
        for (MarketShop shop : billConfirm.shop) {
            if (shop.shop_id.equals(shopId)) {
                return shop;
            }
        }
        return null;
    }

    /**
     * Server discount text, set only on the prepare-id path. When non-empty it overrides the
     * coupon discount sent in submitOrder.
     */
    private String discountText;

    /**
     * Resets the view to the currency sign, then appends the amount as a size-14 span.
     */
    private void showPayAmount(String amount) {
        payPriceView.setText("￥");
        SpanTextView.SpanBuilder builder = payPriceView.newSpanBuilder(amount);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.build();
    }

    /**
     * For each shop, inflates a card with its product rows, hooks the remark box to
     * currentShop.mark, then matches the response shop and seeds its coupon and deposit through
     * BestPath. Lastly, a qualified bargain, a PRESELL discount or a group-buy price relabels the
     * coupon line. Each pass reassigns couponAmountView, bookingAmountView and both buttons, so
     * afterwards they refer to the last card.
     */
    private void renderShops() {
        LinearLayout containerLayout = findViewById(R.id.shop_container);
        // The null checks are on billConfirm and billConfirm.shop, but the size check is on
        // shopList, the list that is iterated.
        if (!(billConfirm != null && billConfirm.shop != null && shopList.size() > 0)) {
            return;
        }
        for (final MarketShop shop : shopList) {
            View v = LayoutInflater.from(hostContext).inflate(R.layout.layout_divide_shop, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 28;
            v.setLayoutParams(lp);
            containerLayout.addView(v);
            TextView shopNameText = v.findViewById(R.id.shop_name);
            TextView couponTag = v.findViewById(R.id.coupon_tag);
            LinearLayout priceBar = v.findViewById(R.id.price_bar);
            couponAmountView = v.findViewById(R.id.coupon_amount);
            bookingAmountView = v.findViewById(R.id.booking_amount);
            EditText remarkEdit = v.findViewById(R.id.remark_edit);
            remarkEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The remark goes to whatever currentShop is when the text changes, which
                    // after rendering is the last matched shop.
                    currentShop.mark = s.toString();
                }
            });
            CommonHelper.setSmallPrice(shopNameText, shop.mall_name, shop.name);
            for (MarketProduct.MarketProductBean prod : shop.prod) {
                View pv = LayoutInflater.from(hostContext).inflate(R.layout.layout_divide_shop_prod, null);
                SmartImageView prodImg = pv.findViewById(R.id.layout_goods_imageview);
                TextView nameText = pv.findViewById(R.id.layout_goods_name_text);
                SpanTextView pricetext = pv.findViewById(R.id.layout_goods_price_text);
                TextView propText = pv.findViewById(R.id.layout_goods_prop_text);
                TextView qtyText = pv.findViewById(R.id.layout_goods_quantity_text);
                prodImg.setImageUrl(prod.pic);
                nameText.setText(prod.name);
                qtyText.setText("x" + prod.quantity);
                propText.setText(CheckUtil.isStringNotEmpty(prod.prop) ? prod.prop : (" " + (CheckUtil.isStringNotEmpty(prod.prop2) ? prod.prop2 : "")));
                pricetext.setText("");
                pricetext.setText("￥");
                // Per-product price follows the same priority as calcBasePrice, falling back to
                // the product's own price.
                if (isBargainQualified()) {
                    CommonHelper.setSplitPrice(pricetext, bargain.base_price, 12);
                } else if (isBargainPrice()) {
                    CommonHelper.setSplitPrice(pricetext, bargain.currentPrice, 12);
                } else if (pinTuan != null && CheckUtil.isStringNotEmpty(pinTuan.price)) {
                    CommonHelper.setSplitPrice(pricetext, pinTuan.price, 12);
                } else {
                    CommonHelper.setSplitPrice(pricetext, prod.price, 12);
                }
                priceBar.addView(pv);
            }
            // A shop missing from the response ends the whole method, so any later shops are not
            // rendered.
            currentShop = findShop(shop.shop_id);
            if (currentShop == null) {
                return;
            }
            // The buttons must be assigned before applyBestPath and the bind methods, because
            // updateBookingText and bindCoupon use them.
            couponButton = v.findViewById(R.id.layout_price_coupon);
            bookingButton = v.findViewById(R.id.layout_deposit);
            couponOptions = buildCouponOptions(totalPrice);
            bookingOptions = buildBookingOptions();
            // BestPath is given the total and both candidate lists and returns the starting coupon
            // and deposit with their prices, or null. applyBestPath copies them into the fields
            // and redraws.
            BestPath bestPrice = BestPath.calculatorBestPrice(totalPrice, couponOptions, bookingOptions);
            applyBestPath(bestPrice);
            BookingItem initialBooking;
            Coupon.CouponBean initialCoupon;
            if (bestPrice != null) {
                initialBooking = bestPrice.bookingItem;
                initialCoupon = bestPrice.couponItem;
            } else {
                initialBooking = null;
                initialCoupon = null;
            }
            bindSales(v, currentShop.sales);
            bindBooking(initialBooking);
            bindCoupon(initialCoupon);
            // For a qualified bargain, the coupon line shows the bargain saving (totalPrice minus
            // base price) in red instead of a coupon.
            if (SkuStatusUtil.isNotNull(bargain) && 1 == bargain.qualified) {
                couponAmountView.setText("");
                bargainSaving = DataUtil.subtractDouble(totalPrice, Double.parseDouble(bargain.base_price));
                couponLabelView.setText("砍价优惠");
                couponTag.setText("砍价优惠");
                SpanTextView.SpanBuilder priceBuilder = couponAmountView.newSpanBuilder("-￥");
                priceBuilder.setAbsoluteSizeFlagged(10, true);
                priceBuilder.setBold(Typeface.BOLD);
                priceBuilder.setColor(getResources().getColor(R.color.yt_red));
                priceBuilder.build();
                SpanTextView.SpanBuilder valueBuilder = couponAmountView.newSpanBuilder(bargainSaving + "");
                valueBuilder.setAbsoluteSizeFlagged(14, true);
                valueBuilder.setColor(getResources().getColor(R.color.yt_red));
                valueBuilder.build();

                totalPriceView.setText(bargainSaving + "");
            } else if ("PRESELL".equals(billType) && (DataUtil.parseDoubleSafe(billConfirm.discount) > 0)) {
                couponAmountView.setText("");
                couponButton.setVisibility(View.VISIBLE);
                couponLabelView.setText("套餐优惠");
                couponTag.setText("套餐优惠");
                SpanTextView.SpanBuilder priceBuilder = couponAmountView.newSpanBuilder("-￥");
                priceBuilder.setAbsoluteSizeFlagged(10, true);
                priceBuilder.setBold(Typeface.BOLD);
                priceBuilder.setColor(getResources().getColor(R.color.yt_red));
                priceBuilder.build();
                SpanTextView.SpanBuilder valueBuilder = couponAmountView.newSpanBuilder(billConfirm.discount);
                valueBuilder.setAbsoluteSizeFlagged(14, true);
                valueBuilder.setColor(getResources().getColor(R.color.yt_red));
                valueBuilder.build();

                totalPriceView.setText(billConfirm.discount + "");
            } else if (pinTuan != null && CheckUtil.isStringNotEmpty(pinTuan.price)) {
                couponAmountView.setText("");
                couponLabelView.setText("拼团优惠");
                couponTag.setText("拼团优惠");
                SpanTextView.SpanBuilder priceBuilder = couponAmountView.newSpanBuilder("-￥");
                priceBuilder.setAbsoluteSizeFlagged(10, true);
                priceBuilder.setBold(Typeface.BOLD);
                priceBuilder.setColor(getResources().getColor(R.color.yt_red));
                priceBuilder.build();
                SpanTextView.SpanBuilder valueBuilder = couponAmountView.newSpanBuilder(DataUtil.subtractDouble(totalPrice, Double.valueOf(pinTuan.price)) + "");
                valueBuilder.setAbsoluteSizeFlagged(14, true);
                valueBuilder.setColor(getResources().getColor(R.color.yt_red));
                valueBuilder.build();

                totalPriceView.setText(DataUtil.subtractDouble(totalPrice, Double.valueOf(pinTuan.price)) + "");
            }
        }
    }

    /**
     * Shows the sales-contact picker only when the shop lists contacts. The wrapper list is
     * created once per card, so a choice stays marked the next time the sheet opens. Picking
     * stores the contact's sales_id on currentShop, and picking nothing resets the label to "请选择"
     * and clears the id.
     */
    private void bindSales(View v, final List<SaleItem> sales) {
        final View saleButton = v.findViewById(R.id.sale_button);
        if (sales != null && sales.size() > 0) {
            saleButton.setVisibility(View.VISIBLE);
            final List<Wrapper<SaleItem>> wrappers = new ArrayList<>();
            for (SaleItem sale : sales) {
                wrappers.add(new Wrapper<>(false, sale));
            }
            final TextView saleNameText = v.findViewById(R.id.sale_name);
            saleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SingleSelectBottomSheet<SaleItem> sheet = new SingleSelectBottomSheet<>(BillConfirmActivity.this);
                    sheet.show();
                    sheet.show("销售客服", wrappers);
                    sheet.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<SaleItem>() {
                        @Override
                        public void onSelected(List<Wrapper<SaleItem>> wrappers) {
                            for (Wrapper<SaleItem> saleWrapper : wrappers) {
                                if (saleWrapper.isSelected()) {
                                    saleNameText.setText(saleWrapper.getWrapper().name);
                                    currentShop.sale_id = saleWrapper.getWrapper().sales_id;
                                    break;
                                } else {
                                    saleNameText.setText("请选择");
                                    currentShop.sale_id = "";
                                }
                            }
                        }
                    });
                }
            });
        } else {
            saleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Copies BestPath's prices and chosen items into the fields and labels, then recalculates.
     * With no path, everything falls back to zero and both labels show the none-available text.
     */
    private void applyBestPath(BestPath bestPath) {
        if (bestPath == null) {
            bookingPriceView.setText("0");
            totalPriceView.setText("0");
            bookingPrice = 0.00;
            couponPrice = 0.00;
            repayAmount = 0.00;
            selectedBooking = null;
            selectedCoupon = null;
            updateBookingText(null);
            updateCouponText(null);
        } else {
            bookingPriceView.setText(bestPath.bookingPrice + "");
            totalPriceView.setText(bestPath.couponPrice + "");
            bookingPrice = Double.valueOf(bestPath.bookingPrice);
            couponPrice = Double.valueOf(bestPath.couponPrice);
            selectedBooking = bestPath.bookingItem;
            selectedCoupon = bestPath.couponItem;
            updateBookingText(selectedBooking);
            updateCouponText(bestPath.couponItem);
        }
        recalcPayment();
    }

    /**
     * A null booking disables the button. The sentinel shows the available count and clears the id
     * to the empty string, unlike resetBooking which uses "-1". A real deposit is drawn in red and
     * stored on currentShop.
     */
    private void updateBookingText(BookingItem booking) {
        if (booking == null) {
            bookingAmountView.setText("您无可用定金");
            bookingAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
            bookingButton.setEnabled(false);
        } else {
            bookingButton.setEnabled(true);
            if (!("-1".equals(booking.booking_id))) {
                bookingAmountView.setText("");
                SpanTextView.SpanBuilder builder = bookingAmountView.newSpanBuilder("￥");
                builder.setAbsoluteSizeFlagged(10, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.yt_red));
                builder.build();
                SpanTextView.SpanBuilder valueBuilder = bookingAmountView.newSpanBuilder(booking.booking_price + "");
                valueBuilder.setAbsoluteSizeFlagged(14, true);
                valueBuilder.setColor(getResources().getColor(R.color.yt_red));
                valueBuilder.build();
                currentShop.booking_id = booking.booking_id;
                currentShop.booking_price = Double.parseDouble(booking.booking_price);
            } else {
                bookingAmountView.setText((bookingCount() + "个可用"));
                bookingAmountView.setTextColor(getResources().getColor(R.color.yt_orange));

                currentShop.booking_id = "";
                currentShop.booking_price = 0.00;
            }
        }
    }

    /**
     * A real coupon stores its flat discount on currentShop, without the per-step multiplier that
     * onCouponPicked applies. When the wrapper list holds at most the sentinel, the label ends on
     * the no-coupon text. bindCoupon calls this again after refilling the wrappers, so the final
     * text reflects the filled list.
     */
    private void updateCouponText(Coupon.CouponBean coupon) {
        if (coupon == null) {
            couponAmountView.setText("您无可用优惠券");
            couponAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
        } else {
            if (!("-1".equals(coupon.coupon_id))) {
                couponAmountView.setTextColor(getResources().getColor(R.color.yt_red));
                couponAmountView.setText(Coupon.CouponBean.getShowText(coupon));
                currentShop.coupon_id = coupon.coupon_id;
                currentShop.coupon_price = Double.parseDouble(coupon.discount);

            } else {
                couponAmountView.setText(couponCount() + "张可用");
                couponAmountView.setTextColor(getResources().getColor(R.color.yt_orange));

                currentShop.coupon_id = "";
                currentShop.coupon_price = 0.00;
            }
            if (couponWrappers.size() == 0 ||
                    (couponWrappers.size() == 1 && "-1".equals(couponWrappers.get(0).getWrapper().coupon_id))) {
                couponAmountView.setText("您无可用优惠券");
                couponAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
            }
        }
    }

    /**
     * The button's visibility follows show_coupon. The picker is wired only when the shop has
     * coupons, and it is disabled for a qualified bargain. A pick goes to onCouponPicked, where,
     * as with deposits, no selection gives null.
     */
    private void bindCoupon(Coupon.CouponBean initialCoupon) {
        if (billConfirm.show_coupon == 1) {
            couponButton.setVisibility(View.VISIBLE);
        } else {
            couponButton.setVisibility(View.GONE);
        }
        if (currentShop.coupon != null && currentShop.coupon.size() > 0) {
            refreshCouponOptions(initialCoupon);
            updateCouponText(initialCoupon);
            if (SkuStatusUtil.isNotNull(bargain) && 1 == bargain.qualified) {
                couponButton.setEnabled(false);
                couponButton.setClickable(false);
            } else {
                couponButton.setEnabled(true);
                couponButton.setClickable(true);
            }
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SingleSelectBottomSheet<Coupon.CouponBean> sheet = new SingleSelectBottomSheet<>(BillConfirmActivity.this);
                    sheet.show();
                    sheet.show("优惠券", couponWrappers);
                    sheet.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<Coupon.CouponBean>() {
                        @Override
                        public void onSelected(List<Wrapper<Coupon.CouponBean>> wrappers) {
                            for (Wrapper<Coupon.CouponBean> couponWrapper : wrappers) {
                                if (couponWrapper.isSelected()) {
                                    selectedCoupon = couponWrapper.getWrapper();
                                    break;
                                }
                                selectedCoupon = null;
                            }
                            onCouponPicked(selectedCoupon);
                            }

                    });
                    }
            });

        }
    }

    /**
     * Applies a deposit that survived a coupon change. It stores the amount, draws it in red, and
     * shows the deposit row only when the response enables deposits and the amount is positive.
     */
    private void selectBooking(BookingItem booking) {
        bookingPrice = Double.valueOf(booking.booking_price);
        currentShop.booking_id = booking.booking_id;
        currentShop.booking_price = bookingPrice;
        bookingAmountView.setText("");
        SpanTextView.SpanBuilder spanBuilder = bookingAmountView.newSpanBuilder("￥");
        spanBuilder.setAbsoluteSizeFlagged(10, true);
        spanBuilder.setBold(Typeface.BOLD);
        spanBuilder.setColor(getResources().getColor(R.color.yt_red));
        spanBuilder.build();
        SpanTextView.SpanBuilder valueBuilder = bookingAmountView.newSpanBuilder(bookingPrice + "");
        valueBuilder.setAbsoluteSizeFlagged(14, true);
        valueBuilder.setColor(getResources().getColor(R.color.yt_red));
        valueBuilder.build();
        bookingPriceView.setText(bookingPrice + "");

        if (billConfirm.show_booking == 1 && bookingPrice > 0) {
            bookingRow.setVisibility(View.VISIBLE);
        } else {
            bookingRow.setVisibility(View.GONE);
        }
    }

    /**
     * An empty shipping id blocks submission with a prompt. Otherwise the order is sent unless
     * submitFlag is exactly "1".
     */
    private void onSubmitClick() {
        if (CheckUtil.isEmpty(shippingId)) {
            CheckUtil.showToast(hostContext, "请选择收货地址");
            return;
        }
        if (!CheckUtil.isStringNotEmpty(submitFlag) || !"1".equals(submitFlag)) {
            submitOrder();
        }
    }

    /**
     * Shows the undiscounted total, rounded to two decimals, in the bottom amount. recalcPayment
     * or updatePayDisplay later overwrite it with the net figure.
     */
    private void showTotalPrice() {
        payAmountView.setText("");
        payAmountView.setText("¥ ");
        payAmountView.setTextSize(10);
        payAmountView.setTypeface(Typeface.DEFAULT_BOLD);
        payAmountView.setGravity(Gravity.CENTER_VERTICAL);
        CommonHelper.setSplitPrice(payAmountView,
                Double.parseDouble(String.format(Locale.CHINA, "%.2f", totalPrice)) + "", 15);
    }

    /**
     * The coupon label shows the server discount when present, or else the summed shop coupons.
     * updatePayDisplay then shows the net amount.
     */
    private void refreshDiscount() {
        if (CheckUtil.isStringNotEmpty(billConfirm.discount)) {
            totalPriceView.setText(billConfirm.discount + "");
        } else {
            totalPriceView.setText(sumCouponPrice() + "");
        }
        updatePayDisplay();
    }

    /**
     * The labels first show couponPrice and bookingPrice as they stand on entry; a server discount
     * then replaces couponPrice for the arithmetic. Only one branch applies: a qualified bargain
     * deducts its saving plus the deposit, a bargain whose price changed deducts only the deposit,
     * a valid group-buy deducts its saving plus the deposit, and otherwise coupon plus deposit are
     * deducted. For example, 200 − (30 + 50) gives 120.
     */
    private void recalcPayment() {
        totalPriceView.setText(couponPrice + "");
        bookingPriceView.setText(bookingPrice + "");
        if (CheckUtil.isStringNotEmpty(billConfirm.discount)) {
            couponPrice = Double.parseDouble(billConfirm.discount);
        }
        double payAmount;
        if (isBargainQualified()) {
            bargainSaving = DataUtil.subtractDouble(totalPrice, DataUtil.parseDoubleSafe(bargain.base_price));
            totalPriceView.setText(bargainSaving + "");
            couponPrice = 0.00;
            payAmount = DataUtil.subtractDouble(totalPrice, DataUtil.addDouble(bargainSaving, bookingPrice));
        }
        else if (bargain != null && !isPriceUnchanged()) {
            totalPriceView.setText("0");
            couponPrice = 0.00;
            payAmount = DataUtil.subtractDouble(totalPrice, bookingPrice);
        }
        // 拼团活动，计算拼团价格
        else if (SkuStatusUtil.isGrouponValid(pinTuan) && CheckUtil.isStringNotEmpty(pinTuan.price)) {
            double pinTuanSaving = DataUtil.subtractDouble(totalPrice, Double.valueOf(pinTuan.price));
            totalPriceView.setText(pinTuanSaving + "");
            couponPrice = 0.00;
            payAmount = DataUtil.subtractDouble(totalPrice, DataUtil.addDouble(pinTuanSaving, bookingPrice));
        } else {
            payAmount = DataUtil.subtractDouble(totalPrice, DataUtil.addDouble(couponPrice, bookingPrice));
        }
        // A pay amount of zero or below is shown as "0.0".
        showPayAmount((payAmount <= 0.00 ? "0.0" : String.valueOf(payAmount)));

        // 金马币 计算示意
        jmtCoinView.setText("-¥");
        double canJmt = 0.00;
        if (billConfirm != null) {
            // The coin deduction comes from the response for this pay amount, and it is forced to
            // zero when nothing is left to pay.
            canJmt = billConfirm.getCanUseJmtCoin(payAmount);
        }
        if (payAmount <= 0) {
            canJmt = 0.00;
        }
        SpanTextView.SpanBuilder spanBuilder = jmtCoinView.newSpanBuilder(canJmt + "");
        spanBuilder.setAbsoluteSizeFlagged(14, true);
        spanBuilder.build();

        // 是否显示金马币
        if (billConfirm != null && billConfirm.canUseJmtCoin()) {
            jmtCashLayout.setVisibility(View.VISIBLE);
            if (CheckUtil.isListNotEmpty(billConfirm.jmtcash)) {
                if (MyApplication.getCurrentUser() != null
                        && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
                    jmtCashLabel.setText(MyApplication.getCurrentUser().jmtcash_name + "可抵");
                }
            }
        } else {
            jmtCashLayout.setVisibility(View.GONE);
        }
        // 用户实际支付 计算示意
        double actualPay = DataUtil.subtractDouble(payAmount, canJmt);
        double displayAmount = 0.00;
        // 如果实付款 小于0 则提示不需要支付
        if (actualPay < 0) {
            negativeHintView.setVisibility(View.VISIBLE);
        } else {
            negativeHintView.setVisibility(View.GONE);
            displayAmount = actualPay;
        }

        payAmountView.setText("");
        payAmountView.setText("¥ ");
        payAmountView.setTextSize(10);
        payAmountView.setTypeface(Typeface.DEFAULT_BOLD);
        payAmountView.setGravity(Gravity.CENTER_VERTICAL);
        CommonHelper.setSplitPrice(payAmountView, displayAmount + "", 15);
    }

    /**
     * A deposit is kept when its price fits in what remains after the coupon. For example, a total
     * of 100 with a coupon of 20 keeps a deposit of 80 but drops 90. The button is disabled when
     * nothing, or only the sentinel, survives.
     */
    private void refreshBookingOptions(BookingItem selected) {
        bookingWrappers.clear();
        for (BookingItem item : bookingOptions) {
            Wrapper<BookingItem> wrapper;
            if (selected != null && item.booking_id.equals(selected.booking_id)) {
                wrapper = new Wrapper<>(true, item);
            } else {
                wrapper = new Wrapper<>(false, item);
            }
            /**
             * 原有的基础上减去 可用优惠券
             */
            if (Double.valueOf(item.booking_price) <= (totalPrice - couponPrice)) {
                bookingWrappers.add(wrapper);
            }
        }
        // Counts the sentinel alone as no usable deposit.
        boolean noBookings = bookingWrappers.size() == 0 || (bookingWrappers.size() == 1
                && "-1".equals(bookingWrappers.get(0).getWrapper().booking_id));
        if (noBookings) {
            bookingAmountView.setText("您无可用定金");
            bookingAmountView.setTextColor(getResources().getColor(R.color.gray_cccc));
            bookingButton.setEnabled(false);
        } else {
            bookingButton.setEnabled(true);
        }
    }

    /**
     * Rebuilds the coupon wrappers, keeping coupons whose spending threshold fits totalPrice and
     * marking the one whose id matches. The sentinel's spending is "0", so it is kept for any
     * non-negative total.
     */
    private void refreshCouponOptions(Coupon.CouponBean selectedCoupon) {
        couponWrappers.clear();
        for (Coupon.CouponBean c : couponOptions) {
            Wrapper<Coupon.CouponBean> couponItem;
            if (selectedCoupon != null && c.coupon_id.equals(selectedCoupon.coupon_id)) {
                couponItem = new Wrapper<>(true, c);
            } else {
                couponItem = new Wrapper<>(false, c);
            }
            if (Double.valueOf(c.spending) <= totalPrice) {
                couponWrappers.add(couponItem);
            }
        }
    }

    /**
     * A real deposit is stored and drawn in red. Null or the sentinel goes through resetBooking.
     * Either way the deposit label and the pay amount are refreshed.
     */
    private void onBookingPicked(BookingItem booking) {
        if (booking != null && !("-1".equals(booking.booking_id))) {
            bookingPrice = Double.valueOf(booking.booking_price);
            currentShop.booking_id = booking.booking_id;
            currentShop.booking_price = bookingPrice;
            bookingAmountView.setText("");
            SpanTextView.SpanBuilder builder = bookingAmountView.newSpanBuilder("￥");
            builder.setAbsoluteSizeFlagged(10, true);
            builder.setBold(Typeface.BOLD);
            builder.setColor(getResources().getColor(R.color.yt_red));
            builder.build();
            SpanTextView.SpanBuilder valueBuilder = bookingAmountView.newSpanBuilder(bookingPrice + "");
            valueBuilder.setAbsoluteSizeFlagged(14, true);
            valueBuilder.setColor(getResources().getColor(R.color.yt_red));
            valueBuilder.build();
        } else {
            resetBooking();
        }
        bookingPriceView.setText(bookingPrice + "");
        recalcPayment();
    }

    private String billType;

    /**
     * Plain order launch with a product list. newOrderIntent puts the same extras.
     */
    public static Intent newIntent(Context context, ArrayList<MarketShop> shopList,
                                   String orderType, String distributeId, String liveId,
                                   String paySuccSkuId, String sc) {
        IntentBuilder intent = new IntentBuilder();
        intent.setTarget(context, BillConfirmActivity.class);
        intent.putSerializable("shop_list", shopList);
        intent.putString("order_type", orderType);
        intent.putString("distribute_id", distributeId);
        intent.putString(AppConstants.extraLiveIdKey, liveId);
        intent.putString("pay_succ_sku_id", paySuccSkuId);
        intent.putString("extra_sc", sc);
        return intent.build();
    }

    /**
     * Bargain launch: the order type is fixed to the bargain type and the bargain object is
     * attached.
     */
    public static Intent newBargainIntent(Context context, ArrayList<MarketShop> shopList,
                                          ProductSku.BargainBean bargain,
                                          String distributeId, String liveId,
                                          String paySuccSkuId, String sc) {
        IntentBuilder intent = new IntentBuilder();
        intent.setTarget(context, BillConfirmActivity.class);
        intent.putSerializable("shop_list", shopList);
        intent.putSerializable("bargain", bargain);
        intent.putString("order_type", OrderTypeEnum.ORDER_BARGAIN.getType());
        intent.putString("distribute_id", distributeId);
        intent.putString(AppConstants.extraLiveIdKey, liveId);
        intent.putString("pay_succ_sku_id", paySuccSkuId);
        intent.putString("extra_sc", sc);
        return intent.build();
    }

    public static Intent newOrderIntent(Context context,
                                        ArrayList<MarketShop> shopList,
                                        String orderType,
                                        String distributeId,
                                        String liveId,
                                        String paySuccSkuId, String sc) {
        IntentBuilder intent = new IntentBuilder();
        intent.setTarget(context, BillConfirmActivity.class);
        intent.putSerializable("shop_list", shopList);
        intent.putString("order_type", orderType);
        intent.putString("distribute_id", distributeId);
        intent.putString(AppConstants.extraLiveIdKey, liveId);
        intent.putString("pay_succ_sku_id", paySuccSkuId);
        intent.putString("extra_sc", sc);
        return intent.build();
    }

    /**
     * Group-buy launch with a product list: the order type is fixed to the group-buy type and the
     * group-buy JSON is attached.
     */
    public static Intent newPinTuanIntent(Context context, ArrayList<MarketShop> shopList,
                                          String pinTuanJson, String distributeId,
                                          String liveId, String pay_succ_sku_id, String sc) {
        IntentBuilder intent = new IntentBuilder();
        intent.setTarget(context, BillConfirmActivity.class);
        intent.putSerializable("shop_list", shopList);
        intent.putString("pintuan", pinTuanJson);
        intent.putString("order_type", OrderTypeEnum.ORDER_PIN_TUAN.getType());
        intent.putString("distribute_id", distributeId);
        intent.putString(AppConstants.extraLiveIdKey, liveId);
        intent.putString("pay_succ_sku_id", pay_succ_sku_id);
        intent.putString("extra_sc", sc);
        return intent.build();
    }

    /**
     * Group launch without a product list, so initData sees the group id and loads the group-buy
     * details before the bill.
     */
    public static Intent newGroupIntent(Context context, String groupid, String leandrid,
                                        String groupnum, String type, String
                                                liveId, String pay_succ_sku_id, String sc) {
        IntentBuilder intent = new IntentBuilder();
        intent.setTarget(context, BillConfirmActivity.class);
        intent.putString("groupid", groupid);
        intent.putString("leandrid", leandrid);
        intent.putString("groupnum", groupnum);
        intent.putString("type", type);
        intent.putString("order_type", OrderTypeEnum.ORDER_PIN_TUAN.getType());
        intent.putString(AppConstants.extraLiveIdKey, liveId);
        intent.putString("pay_succ_sku_id", pay_succ_sku_id);
        intent.putString("extra_sc", sc);
        return intent.build();
    }
}
