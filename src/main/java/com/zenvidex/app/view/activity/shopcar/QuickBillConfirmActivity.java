/*
 * Runs the quick-bill checkout for one shop: the user types an amount, and the screen picks and
 * shows coupon and booking (deposit) deductions, a jmt coin deduction and the final price, then
 * submits the order and opens payment. loadBillConfirm fetches the bill data and stores its first
 * shop in marketShop. The pickers, the price watcher and submitBill all read and write marketShop
 * and the deduction fields. Each price change rebuilds the coupon list, asks BestPath for the best
 * coupon and booking pair, and redraws through refreshPriceDisplay. Photos picked for the order
 * are uploaded one at a time and sent as attachments.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.model.response.market.SaleItem;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.PayHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.CommentUploadImgsView;
import com.zenvidex.app.view.component.SingleSelectBottomSheet;
import com.zenvidex.app.view.component.SpanTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickBillConfirmActivity extends BaseActivity {

    private String shopId;
    private String shopName;
    private String shopPrice;
    /**
     * Taken from the fetched shipping address or from an address result. While it is empty, the
     * pay button shows a toast instead of submitting.
     */
    private String shippingId;
    /**
     * Read only when a result with request code 1010 comes back; if it is set, it is cleared and
     * the bill is submitted again.
     */
    private boolean payPending;
    /**
     * The pay button submits only while this is not "1". A 1010 result with nothing pending resets
     * it to defaultPayType.
     */
    private String payType;

    @BindView(R.id.address_layout)
    AddressView mBillAddress;

    @BindView(R.id.bill_confirm_jmtcashname)
    TextView billConfirmJmtCashName;

    @BindView(R.id.bill_confirm_jmtcoin)
    SpanTextView billConfirmJmtCoin;

    @BindView(R.id.bill_confirm_jmtcoinlayout)
    FrameLayout billConfirmJmtCoinLayout;

    @BindView(R.id.quickbill_total)
    TextView mTotalprice;

    @BindView(R.id.quickbill_nowprice)
    SpanTextView mQuickbillNowprice;
    @BindView(R.id.quickbill_booking)
    TextView mQuickbillBooking;

    @BindView(R.id.quickbill_promotion)
    TextView mQuickbillCoupon;
    @BindView(R.id.photo_line)
    View mPhotoline;

    private View couponRow;
    private View bookingRow;
    private View saleRow;
    private TextView couponText;
    private EditText priceInput;
    private SpanTextView bookingText;
    private TextView saleText;
    private ImageView addPhotoButton;
    private EditText markInput;
    private CommentUploadImgsView photoUploadView;
    private Bitmap photoBitmap;
    /**
     * Upload results in the order they came back. The add button allows at most five, and
     * submitBill sends each one's path and thumbnail.
     */
    private List<ImageItem> attachedImages = new ArrayList<>();

    /**
     * Stays null until loadBillConfirm succeeds. refreshPriceDisplay checks for null, so a price
     * typed before the response shows no jmt coin deduction.
     */
    private BillConfirm billConfirm;
    /**
     * Null means no booking is chosen. applyBestPath sets it from the best path, and the booking
     * sheet sets it from the user's pick.
     */
    private BookingItem selectedBooking;
    private Coupon.CouponBean selectedCoupon;
    /**
     * First shop of the confirm response. The pickers, selection views and submitBill write the
     * chosen coupon, booking, sale and remark into it. Most of those methods dereference it, so
     * they expect the load to have finished.
     */
    private MarketShop marketShop;

    private String defaultPayType = "0";
    private SpanTextView finalPriceView;

    /**
     * Holds the coupons whose spending threshold fits the current price, sorted by
     * buildCouponList, with the "-1" no-coupon placeholder always last.
     */
    private List<Coupon.CouponBean> couponList = new ArrayList<>();

    /**
     * Holds every booking of the shop plus the "-1" no-booking placeholder added by
     * buildBookingList.
     */
    private List<BookingItem> bookingList = new ArrayList<>();

    /**
     * The coupon entries offered in the bottom sheet, each flagged with whether it is the current
     * choice. getCouponCount assumes the placeholder is one of them.
     */
    private List<Wrapper<Coupon.CouponBean>> couponWrappers = new ArrayList<>();

    private List<Wrapper<BookingItem>> bookingWrappers = new ArrayList<>();
    @BindView(R.id.price_tip)
    TextView priceTip;


    /**
     * Money taken off the typed price by the chosen booking and coupon. Zero means none is
     * applied.
     */
    private double bookingDeduction = 0;
    private double couponDeduction = 0;
    /**
     * Only ever zero here, and sent as "repay" in the order query.
     */
    private double repayAmount = 0;

    /**
     * Packs the shop id, name, price and the source code under the keys that handleIntent reads
     * back (the source code apart).
     */
    public static Intent createIntent(Context context, String shopId, String shopName, String shopPrice, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, QuickBillConfirmActivity.class);
        builder.putString("shop_id", shopId);
        builder.putString("shop_name", shopName);
        builder.putString("shop_price", shopPrice);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Rebuilds bookingWrappers from bookingList, flagging the entry whose booking_id matches the
     * selected one. It keeps only bookings that fit into what is left after the coupon.
     */
    private void fillBookingOptions(BookingItem selected) {
        bookingWrappers.clear();
        for (BookingItem item : bookingList) {
            Wrapper<BookingItem> wrapper;
            if (selected == null || !item.booking_id.equals(selected.booking_id)) {
                wrapper = new Wrapper<>(false, item);
            } else {
                wrapper = new Wrapper<>(true, item);
            }
            // For example, with a typed price of 200 and a coupon deduction of 20, a booking of 50
            // is kept (50 <= 180) and one of 190 is dropped. The placeholder's price of 0 passes
            // whenever the remainder is not negative.
            if (Double.valueOf(item.booking_price) <= getInputPrice() - couponDeduction) {
                bookingWrappers.add(wrapper);
            }
        }
        // The count text is shown only while no booking amount is applied. If only the placeholder
        // survived the filter, the count is zero and the no-usable-deposit text is shown instead.
        if (bookingWrappers.size() > 0) {
            if (bookingDeduction == 0) {
                bookingText.setText(getBookingCount() + "个可用");
            }
            if (getBookingCount() == 0) {
                bookingText.setText("您无可用定金");
                bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
            }
        } else {
            bookingText.setText("您无可用定金");
            bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
        }
    }

    /**
     * Builds couponWrappers the same way as the booking options. Here a coupon is kept only when
     * its spending threshold is at or below the typed price, and the booking deduction is not
     * taken into account.
     */
    private void fillCouponOptions(Coupon.CouponBean selected) {
        couponWrappers.clear();
        for (Coupon.CouponBean item : couponList) {
            Wrapper<Coupon.CouponBean> wrapper;
            if (selected == null || !item.coupon_id.equals(selected.coupon_id)) {
                wrapper = new Wrapper<>(false, item);
            } else {
                wrapper = new Wrapper<>(true, item);
            }
            if (Double.valueOf(item.spending) <= getInputPrice()) {
                couponWrappers.add(wrapper);
            }
        }
    }

    /**
     * Applies a booking picked in the sheet. A real booking sets bookingDeduction and marketShop's
     * booking id and price, and its amount is drawn as a red currency span. The placeholder or
     * null clears the booking instead. Either way the totals are redrawn.
     */
    private void onBookingChosen(BookingItem selected) {
        if (selected != null && !"-1".equals(selected.booking_id)) {
            double bookingPrice = Double.valueOf(selected.booking_price).doubleValue();
            bookingDeduction = bookingPrice;
            marketShop.booking_id = selected.booking_id;
            marketShop.booking_price = bookingPrice;
            bookingText.setText("");
            SpanTextView.SpanBuilder span = bookingText.newSpanBuilder("￥");
            span.setAbsoluteSizeFlagged(10, true);
            span.setBold(Typeface.BOLD);
            span.setColor(getResources().getColor(R.color.red_price));
            span.build();
            // The amount is the double's default text, so a booking price of "50" is shown as
            // 50.0.
            SpanTextView.SpanBuilder amountSpan = bookingText.newSpanBuilder(bookingDeduction + "");
            amountSpan.setAbsoluteSizeFlagged(14, true);
            amountSpan.setColor(getResources().getColor(R.color.red_price));
            amountSpan.build();
        } else {
            clearBookingSelection();
        }
        refreshPriceDisplay();
    }

    /**
     * Applies a coupon picked in the sheet, then rebuilds the booking choices to fit the new
     * coupon deduction. The booking is kept only if it is still among them, and the prices are
     * redrawn at the end.
     */
    private void onCouponChosen(Coupon.CouponBean selected) {
        if (selected != null && !"-1".equals(selected.coupon_id)) {
            double inputPrice = getInputPrice();
            // A coupon with every == 1 repeats per full spending step. With a typed price of 250,
            // spending of 100 and a discount of 10, this gives floor(2.5) * 10 = 20. Other coupons
            // take their flat discount.
            if (selected.every == 1) {
                double spending = Double.valueOf(selected.spending).doubleValue();
                couponDeduction = Math.floor(inputPrice / spending) * Double.valueOf(selected.discount);
            } else {
                couponDeduction = Double.valueOf(selected.discount).doubleValue();
            }
            marketShop.coupon_id = selected.coupon_id;
            marketShop.coupon_price = couponDeduction;
            couponText.setTextColor(getResources().getColor(R.color.red_price));
            couponText.setText(Coupon.CouponBean.getShowText(selected));
        } else {
            couponText.setText(getCouponCount() + "张可选");
            couponText.setTextColor(getResources().getColor(R.color.common_unselected));
            marketShop.coupon_id = "-1";
            marketShop.coupon_price = 0;
            couponDeduction = 0;
        }
        // If the sheet offers nothing, or only the no-coupon placeholder, the no-usable-coupon
        // text replaces whatever was set above.
        if (couponWrappers.size() == 0 || (couponWrappers.size() == 1 && "-1".equals(couponWrappers.get(0).getWrapper().coupon_id))) {
            couponText.setText("您无可用优惠券");
            couponText.setTextColor(getResources().getColor(R.color.common_text_general));
        }
        // The booking options are rebuilt from the list CouponChoose returns for this coupon
        // deduction, not from fillBookingOptions. The previously chosen booking stays flagged when
        // its id is still present.
        CouponChoose calculator = new CouponChoose(getInputPrice(), bookingList);
        bookingWrappers.clear();
        List<BookingItem> availableItems = calculator.selectedCouponBookings(couponDeduction);
        for (BookingItem item : availableItems) {
            if (selectedBooking != null) {
                if (item.booking_id.equals(selectedBooking.booking_id)) {
                    bookingWrappers.add(new Wrapper(true, item));
                } else {
                    bookingWrappers.add(new Wrapper(false, item));
                }
            } else {
                bookingWrappers.add(new Wrapper(false, item));
            }
        }
        if (bookingWrappers.size() == 0) {
            bookingText.setText("您无可用定金");
            bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
        }
        // Each non-matching item before the match clears the booking, but a later match applies it
        // and ends the loop. The final state is therefore the chosen booking if it is still
        // listed, and cleared otherwise.
        if (selectedBooking != null) {
            for (BookingItem item : availableItems) {
                if (!"-1".equals(selectedBooking.booking_id) && item.booking_id.equals(selectedBooking.booking_id)) {
                    applyBooking(item);
                    break;
                }
                clearBookingSelection();
            }
        } else {
            clearBookingSelection();
        }
        refreshPriceDisplay();
    }

    /**
     * Resets the booking to none. It zeroes the deduction, stores "-1" in marketShop and shows the
     * count of usable bookings. The no-usable-deposit text is shown instead when that count is
     * zero.
     */
    private void clearBookingSelection() {
        bookingDeduction = 0;
        bookingText.setText(getBookingCount() + "个可用");
        bookingText.setTextColor(getResources().getColor(R.color.common_unselected));
        marketShop.booking_id = "-1";
        marketShop.booking_price = 0;
        if (getBookingCount() == 0) {
            bookingText.setText("您无可用定金");
            bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
        }
    }

    /**
     * Recomputes and draws every price line from the typed price and the two deductions. The jmt
     * coin deduction comes from billConfirm and is taken off last, so what is left for coins
     * depends on the coupon and booking chosen.
     */
    private void refreshPriceDisplay() {
        mQuickbillCoupon.setText(couponDeduction + "");
        mQuickbillBooking.setText(bookingDeduction + "");
        // DataUtil does the add and subtract, and the raw difference is shown as the "now" price
        // before the coins are taken off. For example, 200 - (20 + 50) = 130.
        double afterDeduction = DataUtil.subtractDouble(getInputPrice(), DataUtil.addDouble(couponDeduction, bookingDeduction));
        setNowPrice(afterDeduction + "");
        double jmtCoinDeduction = 0;
        if (billConfirm != null) {
            jmtCoinDeduction = billConfirm.getCanUseJmtCoin(afterDeduction);
        }
        // When the coupon and booking already cover the whole price, no coins are used, whatever
        // billConfirm offered.
        if (afterDeduction <= 0) {
            jmtCoinDeduction = 0;
        }
        billConfirmJmtCoin.setText("-¥");
        // Rounds to two decimals through a US-locale format, so the decimal separator is always a
        // point and parseDouble can read it back. For example, 3.456 becomes 3.46.
        jmtCoinDeduction = Double.parseDouble(String.format(Locale.US, "%.2f", jmtCoinDeduction));
        SpanTextView.SpanBuilder span = billConfirmJmtCoin.newSpanBuilder(jmtCoinDeduction + "");
        span.setAbsoluteSizeFlagged(14, true);
        span.build();
        // The coin row is shown only when billConfirm allows coins. Its label changes only when
        // the bill carries jmtcash entries and the current user has a jmtcash name.
        if (billConfirm != null && billConfirm.canUseJmtCoin()) {
            if (CheckUtil.isListNotEmpty(billConfirm.jmtcash) && MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
                billConfirmJmtCashName.setText(MyApplication.getCurrentUser().jmtcash_name + "可抵");
            }
            billConfirmJmtCoinLayout.setVisibility(View.VISIBLE);
        } else {
            billConfirmJmtCoinLayout.setVisibility(View.GONE);
        }
        // If the coins take the price below zero, the final price is clamped to 0 and the price
        // tip is shown. Otherwise the tip is hidden.
        afterDeduction = DataUtil.subtractDouble(afterDeduction, jmtCoinDeduction);
        if (afterDeduction < 0) {
            priceTip.setVisibility(View.VISIBLE);
            afterDeduction = 0;
        } else {
            priceTip.setVisibility(View.GONE);
        }
        // A small bold currency sign is followed by an orange 14-size span with the final amount.
        finalPriceView.setText("¥");
        finalPriceView.setTextSize(10);
        finalPriceView.setTypeface(Typeface.DEFAULT_BOLD);
        finalPriceView.setGravity(Gravity.CENTER_VERTICAL);
        SpanTextView.SpanBuilder finalSpan = finalPriceView.newSpanBuilder(afterDeduction + "");
        finalSpan.setColor(getResources().getColor(R.color.common_main_orange));
        finalSpan.setBold(Typeface.BOLD);
        finalSpan.setAbsoluteSizeFlagged(14, true);
        finalSpan.build();
    }

    /**
     * Fetches the quick-order confirmation for this shop and, in order, sets up the address,
     * marketShop, the sales and photo controls, and the coupon and booking state. The request is
     * added to compositeDisposable with the activity's other requests.
     */
    private void loadBillConfirm() {
        ApiSubscriber<BillConfirm> billSubscriber = new ApiSubscriber<BillConfirm>(this) {
            @Override
            public void onNext(BillConfirm confirm) {
                if (confirm != null) {
                    // The source code returned here replaces the one sent, and later uploads and
                    // orders use it.
                    sourceCode = confirm.sc;
                    AppConstants.pushHomeMallId(confirm.home_mall_id);
                    billConfirm = confirm;
                    Address.AddressBean shipping = confirm.shipping;
                    if (shipping != null && shipping.address != null) {
                        shippingId = shipping.shipping_id;
                        mBillAddress.bindAddress(QuickBillConfirmActivity.this, confirm.shipping);

                    } else {
                        mBillAddress.bindAddress(QuickBillConfirmActivity.this, null);
                    }
                    List<MarketShop> shops = confirm.shop;
                    // Only the first shop is used. If the list is empty, marketShop stays as it
                    // was, and the setup calls below dereference it.
                    if (shops != null && shops.size() > 0) {
                        marketShop = confirm.shop.get(0);
                    }
                    setupSalesPicker();
                    setupPhotoButton();
                    // Builds the coupon list against a price of 0, so only coupons with no
                    // spending threshold plus the placeholder are listed at first.
                    rebuildOptions();
                    // With a shop price passed in, the best coupon and booking path for that price
                    // is applied and drawn in the pickers. Without one, or when no path exists,
                    // the path for a zero price is applied and both pickers start with nothing
                    // chosen.
                    if (CheckUtil.isStringNotEmpty(shopPrice)) {
                        mTotalprice.setText(shopPrice + "");
                        setNowPrice(shopPrice);
                        double totalPrice = DataUtil.parseDoubleValue(shopPrice);
                        BestPath bestPath = BestPath.calculatorBestPrice(totalPrice, couponList, bookingList);
                        applyBestPath(bestPath);
                        if (bestPath != null) {
                            setupBookingPicker(bestPath.bookingItem);
                            setupCouponPicker(bestPath.couponItem);
                            // Setting the text runs the price watcher. The watcher rebuilds the
                            // coupon list against the real price, which the zero-price list built
                            // above did not.
                            priceInput.setText(shopPrice);
                        } else {
                            applyDefaultBestPath();
                            setupCouponPicker(null);
                            setupBookingPicker(null);
                        }
                    } else {
                        applyDefaultBestPath();
                        setupCouponPicker(null);
                        setupBookingPicker(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<BillConfirm> billRequest = new ApiRequest2<>(this, billSubscriber);
        //  快速结单
        ApiClient.getInstance().submitBillConfirm(billRequest, shopId, OrderTypeEnum.ORDER_QUICK.getType(),
                "", "", "", "", "", sourceCode);
        compositeDisposable.add(billRequest);
    }

    /**
     * Uploads one Base64 JPEG string. On success it appends the returned image, redraws the photo
     * strip and recycles the bitmap that was sent. On error nothing is added.
     */
    private void uploadPhoto(String pic) {
        ApiSubscriber<ImageItem> imgSubscriber = new ApiSubscriber<ImageItem>(this) {
            @Override
            public void onNext(ImageItem item) {
                if (item != null) {
                    if (attachedImages == null) {
                        attachedImages = new ArrayList<>();
                    }
                    attachedImages.add(item);
                    refreshPhotos();
                    BitmapUtil.recycleBitmap(photoBitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<ImageItem> imgRequest = new ApiRequest<>(imgSubscriber);
        ApiClient.getInstance().uploadFileField(imgRequest, pic, sourceCode);
        compositeDisposable.add(imgRequest);

    }

    /**
     * An empty field counts as 0. Any other text is parsed by DataUtil.
     */
    private double getInputPrice() {
        String text = priceInput.getText().toString();
        return CheckUtil.isEmpty(text) ? 0 : DataUtil.parseDoubleValue(text);
    }

    /**
     * Builds the quick-order query from marketShop and the current deductions and posts it with
     * the shipping id. A zero total is paid from the balance at once, and any other total opens
     * the pay screen. An empty amount only shows a toast.
     */
    private void submitBill() {
        try {
            String input = priceInput.getText().toString();
            // The remark is copied into marketShop before the amount check, so it is kept even
            // when the submit stops at the empty-amount toast.
            marketShop.mark = markInput.getText().toString();
            if (CheckUtil.isStringNotEmpty(input)) {
                double price = Double.parseDouble(input);
                JSONObject query = new JSONObject();
                query.put("shop_id", CheckUtil.isStringNotEmpty(marketShop.shop_id) ? marketShop.shop_id : "");
                // The typed text is parsed and sent back as the double's string, so "12" is sent
                // as "12.0".
                query.put("price", String.valueOf(price));
                query.put("coupon_id", CheckUtil.isStringNotEmpty(marketShop.coupon_id) ? marketShop.coupon_id : "");
                // The coupon amount sent is the deduction computed in this screen, including the
                // per-step multiple for every == 1 coupons.
                query.put("discount", couponDeduction);
                query.put("booking_id", CheckUtil.isStringNotEmpty(marketShop.booking_id) ? marketShop.booking_id : "");
                query.put("booking_price", marketShop.booking_price);
                query.put("refund_id", CheckUtil.isStringNotEmpty(marketShop.refund_id) ? marketShop.refund_id : "");
                query.put("repay", repayAmount);
                query.put("remark", CheckUtil.isStringNotEmpty(marketShop.mark) ? marketShop.mark : "");
                query.put("sales_id", CheckUtil.isStringNotEmpty(marketShop.sale_id) ? marketShop.sale_id : "");
                // The attach key is added only when at least one image was uploaded. Each entry
                // carries the image's path and thumbnail.
                if (attachedImages != null && attachedImages.size() > 0) {
                    JSONArray attachments = new JSONArray();
                    for (ImageItem img : attachedImages) {
                        JSONObject attach = new JSONObject();
                        attach.put("pic", img.path);
                        attach.put("thumbnail", img.thumbnail);
                        attachments.put(attach);
                    }
                    query.put("attach", attachments);
                }
                ApiSubscriber<Bill> orderSubscriber = new ApiSubscriber<Bill>(QuickBillConfirmActivity.this) {
                    @Override
                    public void onNext(Bill bill) {
                        if (bill != null) {
                            QuickBillConfirmActivity.this.sourceCode = bill.sc;
                            // A total of "0.00" or "0" skips the pay screen and asks PayHelper for
                            // a balance payment on the first order of the bill.
                            if ("0.00".equals(bill.total_price) || "0".equals(bill.total_price)) {
                                PayHelper payHelper = new PayHelper(QuickBillConfirmActivity.this);
                                payHelper.requestBalancePay(bill.total_price, bill.order.get(0).order_id,
                                        bill.order.get(0).shop_id, "", "", "Q", "");
                                return;
                            }
                            // Any other total opens the pay screen for the first order. Request
                            // code 5001 makes a RESULT_OK return close this activity.
                            Intent intent = PayActivity.buildPayIntent(QuickBillConfirmActivity.this.hostContext,
                                    "O", bill.total_price, bill.order.get(0).order_id, "Q",
                                    QuickBillConfirmActivity.this.shopId, "", QuickBillConfirmActivity.this.sourceCode, false, "");
                            QuickBillConfirmActivity.this.startActivityForResult(intent, 5001);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                };
                ApiRequest2<Bill> orderRequest = new ApiRequest2<>(this, orderSubscriber);
                ApiClient.getInstance().submitQuickOrder(orderRequest, shippingId, query.toString(), sourceCode);
                compositeDisposable.add(orderRequest);

            } else {
                CheckUtil.showToast(hostContext, "请填写金额");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the shop's bookings into bookingList and appends a placeholder with id "-1" and price
     * "0" meaning no booking. Nothing changes when marketShop or its booking list is null.
     */
    private void buildBookingList() {
        if (marketShop != null && marketShop.booking != null) {
            bookingList.clear();
            if (marketShop.booking.size() > 0) {
                for (BookingItem b : marketShop.booking) {
                    bookingList.add(b);
                }
            }
            BookingItem noBooking = new BookingItem();
            noBooking.booking_price = "0";
            noBooking.booking_id = "-1";
            bookingList.add(noBooking);
        }
    }

    /**
     * Fills and shows the booking choice and attaches the sheet to the booking row, but only when
     * marketShop has at least one booking. Otherwise the no-usable-deposit text is shown and no
     * click handler is set.
     */
    private void setupBookingPicker(BookingItem selected) {
        boolean available = true;
        if (marketShop == null) {
            available = false;
        } else {
            List<BookingItem> bookings = marketShop.booking;
            if (bookings == null || bookings.size() <= 0) {
                available = false;
            }
        }
        if (available) {
            fillBookingOptions(selected);
            showBookingSelection(selected);
            // Each tap builds a new sheet and refills the options from the current
            // selectedBooking, so the flags match the latest choice and price.
            bookingRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleSelectBottomSheet<BookingItem> selector = new SingleSelectBottomSheet<>(QuickBillConfirmActivity.this);
                    fillBookingOptions(selectedBooking);
                    selector.show();
                    selector.show("定金", bookingWrappers);
                    selector.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<BookingItem>() {
                        @Override
                        public void onSelected(List<Wrapper<BookingItem>> selections) {
                            for (Wrapper<BookingItem> wrapper : selections) {
                                if (wrapper.isSelected()) {
                                    selectedBooking = wrapper.getWrapper();
                                    break;
                                }
                                selectedBooking = null;
                            }
                            onBookingChosen(selectedBooking);
                        }
                    });
                }
            });
        } else {
            bookingText.setText("您无可用定金");
            bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
        }
    }

    /**
     * Does not count the "-1" placeholder. For example, two real bookings plus the placeholder
     * give 2. An empty list gives 0.
     */
    private int getBookingCount() {
        if (bookingWrappers.size() == 0) {
            return 0;
        }
        return bookingWrappers.size() - 1;
    }

    /**
     * Keeps only coupons whose spending threshold is at or below total. For example, with a total
     * of 80, a coupon needing 100 is dropped. Nothing changes when marketShop or its coupons are
     * null.
     */
    private void buildCouponList(double total) {
        if (marketShop != null && marketShop.coupon != null) {
            couponList.clear();
            if (marketShop.coupon.size() > 0) {
                for (Coupon.CouponBean c : marketShop.coupon) {
                    if (Double.valueOf(c.spending) <= total) {
                        couponList.add(c);
                    }
                }
            }
            // Coupons with every == 1 come first. Ties are ordered by spending threshold
            // ascending, then by discount ascending.
            Collections.sort(couponList, new Comparator<Coupon.CouponBean>() {
                @Override
                public int compare(Coupon.CouponBean coupon1, Coupon.CouponBean coupon2) {
                    int res = Integer.valueOf(coupon2.every).compareTo(Integer.valueOf(coupon1.every));
                    if (res == 0) {
                        res = Double.valueOf(coupon1.spending).compareTo(Double.valueOf(coupon2.spending));
                        if (res == 0) {
                            res = Double.valueOf(coupon1.discount).compareTo(Double.valueOf(coupon2.discount));
                        }
                    }
                    return res;
                }
            });
            // The no-coupon placeholder is added after sorting, so it is always the last entry.
            Coupon.CouponBean noCoupon = new Coupon.CouponBean();
            noCoupon.discount = "0";
            noCoupon.spending = "0";
            noCoupon.coupon_id = "-1";
            noCoupon.every = 0;
            couponList.add(noCoupon);
        }
    }

    /**
     * Like getBookingCount, this assumes exactly one placeholder is among the offered coupons.
     */
    private int getCouponCount() {
        if (couponWrappers.size() == 0) {
            return 0;
        }
        return couponWrappers.size() - 1;
    }

    /**
     * Shows the coupon choice and attaches the sheet only when marketShop has coupons. Unlike the
     * booking picker, it sets no text when there are none, and it dereferences marketShop without
     * a null check.
     */
    private void setupCouponPicker(Coupon.CouponBean selected) {
        boolean hasCoupons = marketShop.coupon != null && marketShop.coupon.size() > 0;
        if (hasCoupons) {
            fillCouponOptions(selected);
            showCouponSelection(selected);
            couponRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleSelectBottomSheet<Coupon.CouponBean> selector = new SingleSelectBottomSheet<>(QuickBillConfirmActivity.this);
                    fillCouponOptions(selectedCoupon);
                    selector.show();
                    selector.show("优惠券", couponWrappers);
                    selector.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<Coupon.CouponBean>() {
                        @Override
                        public void onSelected(List<Wrapper<Coupon.CouponBean>> selections) {
                            // The first flagged coupon becomes selectedCoupon, or null if none is
                            // flagged, and onCouponChosen recomputes the deduction and the
                            // bookings.
                            for (Wrapper<Coupon.CouponBean> wrapper : selections) {
                                if (wrapper.isSelected()) {
                                    selectedCoupon = wrapper.getWrapper();
                                    break;
                                }
                                selectedCoupon = null;
                            }
                            onCouponChosen(selectedCoupon);
                        }
                    });
                }
            });
        }
    }

    /**
     * Limits attachments to five. Below that, ImagePicker is started with request codes 1008 and
     * 1009, which onActivityResult handles.
     */
    private void setupPhotoButton() {
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedImages == null || attachedImages.size() < 5) {
                    new ImagePicker(hostContext).pickImage(1008, 1009);
                } else {
                    CheckUtil.showToast(hostContext, "只能添加5张图片");
                }
            }
        });
    }

    /**
     * Offers the shop's sales staff in a sheet and stores the chosen sales_id in marketShop. The
     * row is hidden when the shop lists no staff. The wrapper list is built once and reused for
     * every tap.
     */
    private void setupSalesPicker() {
        final List<SaleItem> sales = marketShop.sales;
        final List<Wrapper<SaleItem>> wrappers = new ArrayList<>();
        for (SaleItem item : sales) {
            wrappers.add(new Wrapper<>(false, item));
        }
        String[] salesNames = new String[sales.size()];
        for (int i = 0; i < sales.size(); i++) {
            salesNames[i] = sales.get(i).name;
        }
        if (sales.size() <= 0) {
            saleRow.setVisibility(View.GONE);
            return;
        }
        saleText.setText("请选择");
        saleRow.setVisibility(View.VISIBLE);
        saleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleSelectBottomSheet<SaleItem> salesPicker = new SingleSelectBottomSheet<>(QuickBillConfirmActivity.this);
                salesPicker.show();
                salesPicker.show("销售客服", wrappers);
                salesPicker.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<SaleItem>() {
                    @Override
                    public void onSelected(List<Wrapper<SaleItem>> selections) {
                        // Stops at the first flagged entry. Each unflagged entry before it resets
                        // the text and sale_id, so if none is flagged the row returns to its
                        // prompt with an empty sale_id.
                        for (Wrapper<SaleItem> wrapper : selections) {
                            if (wrapper.isSelected()) {
                                saleText.setText(wrapper.getWrapper().name);
                                marketShop.sale_id = wrapper.getWrapper().sales_id;
                                return;
                            }
                            saleText.setText("请选择");
                            marketShop.sale_id = "";
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_bill_confirm;
    }

    /**
     * Rebuilds both option lists. Coupons are filtered against a zero price here, and bookings are
     * not filtered at all.
     */
    private void rebuildOptions() {
        buildCouponList(0);
        buildBookingList();
    }

    /**
     * Draws a "￥" followed by the price as a 14-size span on the now-price line.
     */
    private void setNowPrice(String price) {
        mQuickbillNowprice.setText("￥");
        SpanTextView.SpanBuilder span = mQuickbillNowprice.newSpanBuilder(price);
        span.setAbsoluteSizeFlagged(14, true);
        span.build();
    }

    /**
     * Records the booking deduction and marketShop ids without the currency span that
     * onBookingChosen draws. The amount appears as plain red text.
     */
    private void applyBooking(BookingItem selected) {
        bookingDeduction = Double.valueOf(selected.booking_price);
        marketShop.booking_id = selected.booking_id;
        marketShop.booking_price = bookingDeduction;
        bookingText.setTextColor(getResources().getColor(R.color.red_price));
        bookingText.setText("" + bookingDeduction);
    }

    /**
     * Copies a BestPath result into the deduction fields and selections, rebuilds both option
     * lists and redraws. A null path resets everything to no coupon and no booking, and the
     * pickers show that none is usable.
     */
    private void applyBestPath(BestPath bestPath) {
        if (bestPath == null) {
            bookingDeduction = 0;
            couponDeduction = 0;
            repayAmount = 0;
            selectedCoupon = null;
            selectedBooking = null;
            fillCouponOptions(null);
            fillBookingOptions(null);
            showBookingSelection(null);
            showCouponSelection(null);
        } else {
            // The path's prices are converted with Double.valueOf before they are stored as
            // deductions.
            bookingDeduction = Double.valueOf(bestPath.bookingPrice);
            couponDeduction = Double.valueOf(bestPath.couponPrice);
            selectedCoupon = bestPath.couponItem;
            selectedBooking = bestPath.bookingItem;
            mQuickbillBooking.setText("" + bookingDeduction);
            mQuickbillCoupon.setText("" + couponDeduction);

            fillCouponOptions(selectedCoupon);
            fillBookingOptions(this.selectedBooking);

            showBookingSelection(bestPath.bookingItem);
            showCouponSelection(bestPath.couponItem);

        }
        refreshPriceDisplay();
    }

    /**
     * Used when no shop price is known. It computes the best path for a price of 0 over the
     * current lists.
     */
    private void applyDefaultBestPath() {
        BestPath bestPath = BestPath.calculatorBestPrice(0, couponList, bookingList);
        applyBestPath(bestPath);
    }

    /**
     * Draws the booking row for a path or selection. Null shows no usable deposit. A real booking
     * is drawn and written to marketShop. The placeholder clears selectedBooking and stores an
     * empty booking id.
     */
    private void showBookingSelection(BookingItem bookingItem) {
        if (bookingItem == null) {
            bookingText.setText("您无可用定金");
            bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
            return;
        }
        boolean unselected = "-1".equals(bookingItem.booking_id);
        if (!unselected) {
            bookingText.setText("");
            SpanTextView.SpanBuilder span = bookingText.newSpanBuilder("￥");
            span.setAbsoluteSizeFlagged(10, true);
            span.setBold(Typeface.BOLD);
            span.setColor(getResources().getColor(R.color.red_price));
            span.build();
            SpanTextView.SpanBuilder amountSpan = bookingText.newSpanBuilder(bookingItem.booking_price + "");
            amountSpan.setAbsoluteSizeFlagged(14, true);
            amountSpan.setColor(getResources().getColor(R.color.red_price));
            amountSpan.build();
            marketShop.booking_id = bookingItem.booking_id;
            marketShop.booking_price = Double.parseDouble(bookingItem.booking_price);
        } else {
            selectedBooking = null;
            bookingText.setText(getBookingCount() + "个可用");
            bookingText.setTextColor(getResources().getColor(R.color.common_unselected));
            marketShop.booking_id = "";
            marketShop.booking_price = 0;
        }
        // The row is made visible only when the offered list holds something besides the
        // placeholder. An empty list or a list of only the placeholder falls back to the
        // no-usable-deposit text.
        if (bookingWrappers.size() > 0) {
            if (!(bookingWrappers.size() == 1 && "-1".equals(bookingWrappers.get(0).getWrapper().booking_id))) {
                bookingRow.setVisibility(View.VISIBLE);
            } else {
                bookingText.setText("您无可用定金");
                bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
            }
            return;
        }
        bookingText.setText("您无可用定金");
        bookingText.setTextColor(getResources().getColor(R.color.common_text_general));
    }

    /**
     * Draws the coupon row in the same way as the booking row. For a real coupon, it writes the
     * coupon id and its listed discount to marketShop. The placeholder stores an empty coupon id.
     */
    private void showCouponSelection(Coupon.CouponBean couponBean) {
        if (couponBean == null) {
            couponText.setText("您无可用优惠券");
            couponText.setTextColor(getResources().getColor(R.color.common_text_general));
            return;
        }
        boolean unselected = "-1".equals(couponBean.coupon_id);
        if (!unselected) {
            couponText.setTextColor(getResources().getColor(R.color.red_price));
            couponText.setText(Coupon.CouponBean.getShowText(couponBean));
            marketShop.coupon_id = couponBean.coupon_id;
            marketShop.coupon_price = Double.parseDouble(couponBean.discount);
        } else {
            couponText.setText(getCouponCount() + "张可选");
            couponText.setTextColor(getResources().getColor(R.color.common_unselected));
            marketShop.coupon_id = "";
            marketShop.coupon_price = 0;
        }
        // Whatever was drawn above, an offer list that is empty or holds only the placeholder ends
        // with the no-usable-coupon text.
        if (couponWrappers.size() == 0 || (couponWrappers.size() == 1 && "-1".equals(couponWrappers.get(0).getWrapper().coupon_id))) {
            couponText.setText("您无可用优惠券");
            couponText.setTextColor(getResources().getColor(R.color.common_text_general));
        }
    }

    /**
     * Hands the current images to the upload view. The view is hidden when the list is empty, and
     * it and the divider are shown otherwise.
     */
    private void refreshPhotos() {
        photoUploadView.setImageItems(attachedImages);
        if (attachedImages.size() == 0) {
            photoUploadView.setVisibility(View.GONE);
            return;
        }
        photoUploadView.setVisibility(View.VISIBLE);
        mPhotoline.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        loadBillConfirm();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getTitleBar().setTitle(shopName);
        priceInput = findViewById(R.id.quickbill_price_input);
        priceInput.setText(shopPrice);
        priceInput.setSelection(shopPrice.length());
        couponRow = findViewById(R.id.coupon_layout);
        couponText = findViewById(R.id.coupon_layout_text);
        bookingRow = findViewById(R.id.booking_layout);
        bookingText = findViewById(R.id.booking_layout_text);
        saleRow = findViewById(R.id.sales_layout);
        saleText = findViewById(R.id.sales_layout_text);
        addPhotoButton = findViewById(R.id.comment_add_photo);
        markInput = findViewById(R.id.comment_note_multiline);
        photoUploadView = findViewById(R.id.quickbill_photos_layout);
        photoUploadView.setVisibility(View.GONE);
        finalPriceView = findViewById(R.id.bill_confirm_now_price);
        final TextView payButton = findViewById(R.id.quickbill_pay_btn);
        // Zero placeholders shown until the bill data or a typed price replaces them.
        mTotalprice.setText("0.0 ");
        mQuickbillCoupon.setText("0.00");
        mQuickbillBooking.setText("0.00");
        setNowPrice("0.00");
        // Hides the keyboard once the price field loses focus.
        priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    CommonHelper.hideKeyboardIfFocused(QuickBillConfirmActivity.this);
                }
            }
        });
        // Normalises the typed amount, enables the pay button only for a non-zero amount, and
        // recomputes the best coupon and booking path on every change. The setText calls below run
        // this watcher again with the corrected text.
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. For example, "12.345" has three digits after the
                // point, so it is cut back to "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        priceInput.setText(s);
                        priceInput.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor moves after it.
                if (".".equals(s.toString().trim())) {
                    s = "0" + s;
                    priceInput.setText(s);
                    priceInput.setSelection(2);
                }
                // A leading zero not followed by a point is cut back to "0". For example, "05"
                // becomes "0", so amounts cannot start with extra zeros.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !".".equals(s.toString().substring(1, 2))) {
                    s = s.subSequence(0, 1);
                    priceInput.setText(s);
                    priceInput.setSelection(1);
                }
                try {
                    // Text that cannot be parsed as a number throws here. The catch only logs it,
                    // so the pay button keeps its previous state.
                    if (s.toString().length() < 1 || Double.valueOf(s.toString()) == 0.0d) {
                        payButton.setBackgroundColor(getResources().getColor(R.color.gray_dark));
                        payButton.setEnabled(false);
                    } else {
                        payButton.setEnabled(true);
                        payButton.setBackgroundColor(getResources().getColor(R.color.red_price));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String total = s.toString();
                double totalPrice = 0;
                if (!CheckUtil.isEmpty(total)) {
                    totalPrice = DataUtil.parseDoubleValue(total);
                }
                mTotalprice.setText(totalPrice + "");
                setNowPrice(totalPrice + "");
                // The coupon list is rebuilt for the new total before the best path is computed.
                // The pickers are reset up only when a path was found.
                buildCouponList(totalPrice);
                BestPath bestPath = BestPath.calculatorBestPrice(totalPrice, couponList, bookingList);
                applyBestPath(bestPath);
                if (bestPath != null) {
                    setupBookingPicker(bestPath.bookingItem);
                    setupCouponPicker(bestPath.couponItem);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Asks for an address first when no shipping id is known. Otherwise it submits unless
        // payType is "1".
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtil.isEmpty(shippingId)) {
                    CheckUtil.showToast(hostContext, "请选择收货地址");
                } else if (!"1".equals(payType)) {
                    submitBill();
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        shopPrice = getIntent().getStringExtra("shop_price");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideView(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008) {
            if (resultCode == Activity.RESULT_OK) {
                // Loads the picture written to ImagePicker's photo path within 1024 by 1024 and
                // rotates it with CheckUtil. It is then uploaded as a Base64 JPEG.
                photoBitmap = BitmapUtil.loadScaledBitmap(ImagePicker.photoDir + ImagePicker.photoName, 1024, 1024);
                photoBitmap = CheckUtil.rotateBitmap(photoBitmap, ImagePicker.photoDir + ImagePicker.photoName);
                uploadPhoto(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(photoBitmap)));
            }
        } else if (requestCode == 1009) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Resolves the returned content Uri to a file path through the MediaStore DATA
                    // column. A null cursor skips the upload, and any exception is only logged.
                    Uri uri = data.getData();
                    String[] proj = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(proj[0]);
                            picturePath = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                        photoBitmap = BitmapUtil.loadScaledBitmap(picturePath, 1024, 1024);
                        photoBitmap = CheckUtil.rotateBitmap(photoBitmap, picturePath);
                        uploadPhoto(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(photoBitmap)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5001) {
            // RESULT_OK from the pay screen ends this screen.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 1004) {
            // Only result code 2002 with an address extra replaces the shipping id and the shown
            // address.
            if (resultCode == 2002 && data != null) {
                Address.AddressBean addressBean = (Address.AddressBean) data.getSerializableExtra("address");
                if (addressBean != null) {
                    shippingId = addressBean.shipping_id;
                    mBillAddress.bindAddress(QuickBillConfirmActivity.this, addressBean);
                }
            }
        } else if (requestCode == 1010) {
            // Only result code 5000 is handled here: a pending payment triggers a new submit, and
            // otherwise payType returns to defaultPayType.
            if (resultCode == 5000) {
                if (payPending) {
                    payPending = false;
                    submitBill();
                } else {
                    payType = defaultPayType;
                }
            }
        }
    }
}
