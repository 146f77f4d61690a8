/*
 * Runs the checkout screen that pays one or more orders from the account balance, discount coins
 * and, for any shortfall, an outside payment channel. initData reads the order from the launch
 * intent and calls requestBalance. The balance response fills in the amounts, the coin list and
 * the channel options, and it preselects channel 2 when the account cannot cover the total. The
 * pay button calls submitPay, which uses payWithAccount when balance plus coin deduction covers
 * the order, and otherwise payByWallet or payByChannel depending on isUmsPay. Outcomes arrive
 * through handler messages, EventBus events, the UnifyPay listener or status polling, and every
 * success path here ends in openResultPage.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.eventbus.ExpoBuyTicketsEB;
import com.zenvidex.app.model.eventbus.FinishPayActivityEB;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.eventbus.RefreshPayEB;
import com.zenvidex.app.model.eventbus.RefreshPayStateEB;
import com.zenvidex.app.model.eventbus.RefreshRechargeEB;
import com.zenvidex.app.model.eventbus.websocket.PayResultEB;
import com.zenvidex.app.model.eventbus.websocket.base.WebSocketSendMessageEB;
import com.zenvidex.app.model.response.PosPay;
import com.zenvidex.app.model.response.bill.AccountPay;
import com.zenvidex.app.model.response.bill.Balance;
import com.zenvidex.app.model.response.bill.PayResult;
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.model.response.yl.UmsPay;
import com.zenvidex.app.util.AliPayHelper;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.PosRequestYL;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.WechatMiniProgramHelper;
import com.zenvidex.app.util.WechatPayHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.component.MyListView;
import com.zenvidex.app.view.component.SpanTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    private String shopId; // 店铺Id
    private String payType; // 支付类型
    private String orderId; // 原始订单号
    private String[] orderIds; //订单号集
    private String totalPrice; // 需要支付的总金额
    private String shippingId; // 物流ID
    private String expoId; // 展会ID
    private String ticketOrderId; // 购票的订单ID
    private String ticketBookingId; // 购票的预约ID
    private String packageId; // 套餐Id
    private String salesId;
    private String orderType;
    private String skuId;//sku
    private boolean fromMain;//判断是否从首页过来
    private String bookingId;
    /**
     * Stays 0 until requestBalance or an option click sets it. With 0, neither payByWallet nor
     * payByChannel matches a case, so an outside payment starts only after a channel is chosen.
     */
    private int payChannel; // 支付方式 1：微信支付 2：支付宝支付 3：POS 4：C 渠道
    private TextView balanceTextView;
    private RelativeLayout balanceContainer;
    private TextView payButton;
    /**
     * Coin entries from the balance response. requestBalance replaces the whole list, and their
     * values are summed for the deduction.
     */
    List<JanmartBiList.JanmartBi> cashList = new ArrayList<>();
    /**
     * Set true by every non-null balance response and never cleared in this class. When true,
     * submitPay sends the coin amount and ids in the jmtcash parameters; otherwise it sends them
     * in the cash ones.
     */
    private boolean hasCashList;
    private LinearLayout coinLayout;
    /**
     * Amount passed to the result and POS screens. submitPay and the payment methods set it to the
     * full order total before the outcome is known.
     */
    private double paidAmount;
    private BookingIdHandler bookingIdHandler;
    /**
     * coinPercent is the share of the total that coins may cover, parsed in calcCoinAmount.
     * posReceiptTips is only forwarded to PosPayActivity.
     */
    private String coinPercent, posReceiptTips;
    /**
     * When set, it takes the place of orderId and orderIds as the id that submitPay pays, except
     * for payType B with an expo id.
     */
    private String orderChildId;
    private SpanTextView balanceAmountView, coinAmountView, payableView;
    /**
     * Coins counted in the deduction. updateBalanceDisplay sets it to the whole coin list when the
     * order has a price, and submitPay sums a copy of it.
     */
    private List<JanmartBiList.JanmartBi> selectedCoins = new ArrayList<>();
    private LinearLayout balanceLayout;
    private TextView tipsView, cashNameView;
    private TextView firstOption, fourthOption, thirdOption, secondOption;

    // 是否是UmsPay的支付
    private boolean isUmsPay;
    /**
     * Read from the back extra. Together with mainFlag 1, it makes back press return RESULT_OK and
     * finish instead of opening another screen.
     */
    private boolean backToPrevious;
    private boolean awaitingReturn; // 是否已跳转到支付界面
    /**
     * Set by openResultPage so that the next onResume opens the result page once more; onResume
     * clears it after that call.
     */
    private boolean resumeFinish;
    /**
     * Read from is_main. The value 1 forces fromMain to false and makes back handling behave as
     * with backToPrevious.
     */
    private int mainFlag;
    /**
     * Both come from the balance response. A non-empty success page sends openResultPage to a web
     * page instead of PayResultActivity.
     */
    private String paySuccessPage, paySuccessSkuId;
    /**
     * mallId comes from the intent and is forwarded to the result and POS screens. accountMallId
     * comes from the balance response and goes with every payment request.
     */
    private String mallId, accountMallId;
    /**
     * A new handler is created for each Alipay attempt and kept here so onDestroy can drop its
     * queued messages.
     */
    private PayResultHandler payResultHandler;
    /**
     * Order id of the latest online payment. Websocket results must match it, and payOnline
     * unsubscribes the old id before replacing it.
     */
    private String pendingOrderId;
    /**
     * Id whose status requestPayStatus queries. payOnline sets it to the order, ticket order or
     * booking id, depending on payType.
     */
    private String currentOrderId;



    /**
     * Copies every extra of the given intent and points the copy at this class, so a failed
     * UnifyPay attempt can reopen checkout for the same order.
     */
    public static Intent buildRestartIntent(Context activity, Intent intent) {
        Intent restartIntent = new Intent(intent);
        restartIntent.setClass(activity, PayActivity.class);
        return restartIntent;
    }

    /**
     * @param payType   支付类型
     * @param orderId   订单号
     * @param shopId    商家Id
     */
    public static Intent buildPayIntent(Context activity, String payType, String price, String orderId, String orderType, String shopId, String skuId, String sc, boolean backToPrevious, String mallId) {
        // These keys are the ones initData reads. total_price must hold a number, because initData
        // parses it.
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(activity, PayActivity.class);
        intentBuilder.putString("order_id", orderId);
        intentBuilder.putString("pay_type", payType);
        intentBuilder.putString("total_price", price);
        intentBuilder.putString("shop_id", shopId);
        intentBuilder.putString("sku_id", skuId);
        intentBuilder.putString("order_type", orderType);
        intentBuilder.putSerializable("back", backToPrevious);
        intentBuilder.putString("mall_id", mallId);
        intentBuilder.putString("extra_sc", sc);
        return intentBuilder.build();
    }

    /**
     * A pay intent that also carries the expo id, which payType "B" pays by.
     */
    public static Intent newIntent(Context activity, String payType, String price, String orderId, String orderType, String shopId, String skuId, String expoId, String sc) {
        return buildPayIntent(activity, payType, price, orderId, orderType, shopId, skuId, sc, false, null).putExtra("expo_id", expoId);
    }

    /**
     * Uses the same keys as buildPayIntent except back and mall_id, and adds package_id and
     * sales_id, which requestBalance forwards to the balance request.
     */
    public static Intent buildPackagePayIntent(Context activity, String payType, String price, String orderId, String orderType,String shopId, String skuId, String packageId, String salesId, String sc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(activity, PayActivity.class);
        intentBuilder.putString("order_id", orderId);
        intentBuilder.putString("pay_type", payType);
        intentBuilder.putString("total_price", price);
        intentBuilder.putString("shop_id", shopId);
        intentBuilder.putString("sku_id", skuId);
        intentBuilder.putString("order_type", orderType);
        intentBuilder.putString("package_id", packageId);
        intentBuilder.putString("sales_id", salesId);
        intentBuilder.putString("extra_sc", sc);
        return intentBuilder.build();
    }

    /**
     * Uses the same base keys as buildPayIntent plus decoration_id. back and mall_id are left
     * unset, so initData falls back to false and null.
     */
    public static Intent buildDecorationPayIntent(Context activity, String payType, String price, String orderId, String orderType,String shopId, String skuId, String decorationId, String sc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(activity, PayActivity.class);
        intentBuilder.putString("order_id", orderId);
        intentBuilder.putString("pay_type", payType);
        intentBuilder.putString("total_price", price);
        intentBuilder.putString("shop_id", shopId);
        intentBuilder.putString("sku_id", skuId);
        intentBuilder.putString("order_type", orderType);
        intentBuilder.putString("decoration_id", decorationId);
        intentBuilder.putString("extra_sc", sc);
        return intentBuilder.build();
    }

    /**
     * Schedules one status check 30 seconds later; the one-second ticks are ignored.
     */
    private void startCountdown() {
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long seconds) {
            }

            @Override
            public void onFinish() {
                // A closing screen does not poll again, which ends the poll loop driven by
                // requestPayStatus.
                if (!isFinishing()) {
                    requestPayStatus();
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Shows the coin deduction and what is still owed once balance data arrives. remainPrice holds
     * the capped coin deduction, not a remaining price. Example: a total of 100, a deduction of 10
     * and a balance of 50 give totalPay 60, so channel 2 is preselected and 40 is shown as the
     * shortfall.
     */
    private void updateBalanceDisplay(User user, List<JanmartBiList.JanmartBi> cashList, String percentStr, String percentText) {
        double balance = DataUtil.parseDoubleSafe(user.balance);
        double price = DataUtil.parseDoubleSafe(totalPrice);
        double remainPrice = 0;
        // A zero price or an empty coin list skips the coin part and leaves remainPrice at 0, so
        // only the balance counts below.
        if (cashList != null && cashList.size() > 0 && price != 0) {
            // Every coin in the list counts as selected; there is no per-coin choice.
            selectedCoins = cashList;
            double coin = 0;
            for (JanmartBiList.JanmartBi jmc : cashList) {
                coin += jmc.value;
            }
            remainPrice = calcCoinAmount(percentStr, coin);
            if (remainPrice > 0) {
                showCoinAmount(remainPrice);
                if (CheckUtil.isStringNotEmpty(percentText)) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(percentText);
                } else {
                    tipsView.setVisibility(View.GONE);
                }

                // The payable line is rebuilt from empty text with three spans: the label, the
                // currency sign and the bold total.
                payableView.setVisibility(View.VISIBLE);
                payableView.setText("");
                SpanTextView.SpanBuilder builder1 = payableView.newSpanBuilder("订单应付金额：");
                builder1.setAbsoluteSize(DisplayUtil.spToPx(14));
                builder1.build();
                SpanTextView.SpanBuilder builder2 = payableView.newSpanBuilder("¥");
                builder2.setAbsoluteSize(DisplayUtil.spToPx(12));
                builder2.build();
                SpanTextView.SpanBuilder builder = payableView.newSpanBuilder(totalPrice);
                builder.setAbsoluteSize(DisplayUtil.spToPx(14));
                builder.setBold(Typeface.BOLD);
                builder.build();

                // 显示抵扣后剩余待支付金额
                showRemainAmount(remainPrice);
            } else {
                coinLayout.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
            }
        }

        double totalPay = DataUtil.addDouble(remainPrice, (DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance)));
        // When nothing is owed, or balance plus coins cover the total, the shortfall row is
        // hidden.
        if (price == 0 || totalPay >= price) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            // If the stored balance is null and totalPay is not at least zero, the full price is
            // shown as owed.
            if (MyApplication.getCurrentUser().balance == null && !(totalPay >= 0)) {
                showBalanceAmount(price);
            } else {
                // Otherwise the gap, price minus totalPay, is shown and channel 2 is preselected.
                if (totalPay < DataUtil.parseDoubleSafe(totalPrice)) {
                    secondOption.setSelected(true);
                    payChannel = 2;
                    double t = DataUtil.parseDoubleSafe(totalPrice);
                    t = DataUtil.subtractDouble(t, totalPay);
                    showBalanceAmount(t);
                } else {
                    balanceLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Loads balance, cash card, coins, percentages and channel flags for this order, then lays out
     * the screen. The stored user's balance becomes balance plus cash card with two decimals and
     * is saved, so later reads of getCurrentUser().balance include the cash card.
     */
    private void requestBalance() {
        ApiRequest2<Balance> request = new ApiRequest2<Balance>(PayActivity.this, new ApiSubscriber<Balance>(this) {
            @Override
            public void onNext(Balance data) {
                if (data != null) {
                    // sourceCode is replaced from the response and sent with every later request
                    // from this screen.
                    sourceCode = data.sc;
                    isUmsPay = data.isUmspay();
                    double balance = DataUtil.parseDoubleSafe(data.balance);
                    double cash = DataUtil.parseDoubleSafe(data.cashcard);
                    accountMallId = data.account_mall_id;
                    User user = MyApplication.getCurrentUser();
                    user.balance = String.format(Locale.US, "%.2f", (balance + cash));
                    user.order_id_pic = data.order_id_pic;
                    if (isUmsPay) {
                        // Channel 4 is offered only to UmsPay accounts.
                        fourthOption.setVisibility(View.VISIBLE);
                    } else {
                        fourthOption.setVisibility(View.GONE);
                    }
                    // The cash percentage is used when the coin percentage is empty.
                    coinPercent = CheckUtil.isStringNotEmpty(data.jmtcoin_percent) ? data.jmtcoin_percent : data.jmtcash_percent;
                    posReceiptTips = data.pos_receipt_tips;
                    MyApplication.saveUser(user);
                    cashList = data.jmtcash;
                    hasCashList = true;
                    // updateBalanceDisplay runs first. The block below then recomputes the option
                    // selection and the amount text from the same numbers, so its writes to those
                    // views are the ones left on screen.
                    updateBalanceDisplay(MyApplication.getCurrentUser(),cashList, coinPercent, data.jmtcoin_percent_text);
                    if (MyApplication.getCurrentUser().balance != null) {
                        double allBalance = DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance);
                        double coinAmount = 0;
                        // A positive balance shows the balance row. A zero or negative balance
                        // hides it and preselects channel 2.
                        if (allBalance > 0) {
                            balanceContainer.setVisibility(View.VISIBLE);
                            balanceTextView.setText(MyApplication.getCurrentUser().balance);
                            if (cashList != null && cashList.size() > 0) {
                                for (JanmartBiList.JanmartBi jmc : cashList) {
                                    coinAmount += jmc.value;
                                }
                                // This is the same capped deduction as in updateBalanceDisplay.
                                // Example: a total of 100, a deduction of 20 and a balance of 30
                                // sum to 50, so 50 is shown as owed via channel 2. With a balance
                                // of 90 the sum of 110 covers the order, and 80, the total after
                                // coins, is shown.
                                double coin = calcCoinAmount(coinPercent, coinAmount);
                                double totalPay = DataUtil.addDouble(coin, (DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance)));
                                if (totalPay < DataUtil.parseDoubleSafe(totalPrice)) {
                                    secondOption.setSelected(true);
                                    payChannel = 2;
                                    double price = DataUtil.parseDoubleSafe(totalPrice);
                                    price = DataUtil.subtractDouble(price, totalPay);
                                    showBalanceAmount(price);
                                } else {
                                    showRemainAmount(coin);
                                    secondOption.setSelected(false);
                                }
                            } else {
                                // Without coins, only the balance is compared with the total.
                                if (DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance) < DataUtil.parseDoubleSafe(totalPrice)) {
                                    secondOption.setSelected(true);
                                    payChannel = 2;
                                    showBalanceAmount(DataUtil.subtractDouble(DataUtil.parseDoubleSafe(totalPrice), DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance)));
                                } else {
                                    secondOption.setSelected(false);
                                }
                            }
                        } else {
                            secondOption.setSelected(true);
                            payChannel = 2;
                            balanceContainer.setVisibility(View.GONE);
                        }
                    } else {
                        secondOption.setSelected(true);
                        payChannel = 2;
                        balanceContainer.setVisibility(View.GONE);
                    }

                    // The POS option, channel 3, is shown only when the response carries an
                    // order_id_pic.
                    if (CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().order_id_pic)) {
                        thirdOption.setVisibility(View.VISIBLE);
                    } else {
                        thirdOption.setVisibility(View.GONE);
                    }
                    paySuccessPage = data.pay_succ_page;
                    paySuccessSkuId = data.pay_succ_sku_id;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        // The request is tracked in compositeDisposable along with the screen's other requests.
        ApiClient.getInstance().fetchBalance(request, shopId, expoId, packageId, salesId, orderId, orderType, skuId, sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Asks the server whether currentOrderId is paid. If pay_succ is not 1, polling keeps
     * currentOrderId (or falls back to pendingOrderId) and re-arms the 30-second countdown. Checks therefore repeat until payment
     * succeeds or the activity finishes. Only a non-null response schedules the next check.
     */
    private void requestPayStatus() {
        // pay_succ 1 opens the result page; any other value keeps the polling going.
        ApiRequest request = new ApiRequest<>(new ApiSubscriber<PosPay>(this) {
            @Override
            public void onNext(PosPay data) {
                if (data != null) {
                    if (data.pay_succ == 1) {
                        openResultPage();
                    } else {
                        // Keeps the id set when the payment started; only an empty id is replaced
                        // by pendingOrderId.
                        currentOrderId = CheckUtil.isStringNotEmpty(currentOrderId) ? currentOrderId : pendingOrderId;
                        startCountdown();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        ApiClient.getInstance().fetchOrderStatus(request, currentOrderId, payType, sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Returns the coin deduction: totalPrice scaled by the parsed percentage and capped at the
     * summed coin value. Example: if the product is 15 and the coins add up to 5, the result is 5.
     * With no coins the cap makes it at most 0.
     */
    private Double calcCoinAmount(String percentStr, double coin) {
        double coinAmount;
        double percent = DataUtil.parseDoubleValue(percentStr);
        coinAmount = DataUtil.multiplyScaled(DataUtil.parseDoubleSafe(totalPrice), percent);
        if (coinAmount > coin) {
            coinAmount = coin;
        }
        return coinAmount;
    }

    /**
     * Splits the order total between account funds and an outside channel. Example: a total of
     * 100, a balance of 30 and a deduction of 20 leave 50 for the chosen channel. A balance of 60
     * and a deduction of 40 reach 100, so the order goes to payWithAccount.
     */
    private void submitPay() {
        double balance = DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance);
        double totalPay = DataUtil.parseDoubleSafe(this.totalPrice);

        // 确定要支付的订单号
        String orderid = "";
        // Ids are tried in this order: orderId, then the orderIds joined with commas ("a","b"
        // gives "a,b"), both only while no child id is set; then the expo id for payType B; then
        // the child id. If none apply, the id stays empty.
        if (CheckUtil.isStringNotEmpty(orderId) && CheckUtil.isEmpty(orderChildId)) {
            orderid = orderId;
        } else if (orderIds != null && orderIds.length > 0 && CheckUtil.isEmpty(orderChildId)) {
            for (String id : orderIds) {
                orderid += id + ",";
            }
            // Removes the trailing comma left by the loop.
            if (orderid.length() > 0 && orderid.endsWith(",")) {
                orderid = orderid.substring(0, orderid.length() - 1);
            }
        } else if ("B".equals(payType) && CheckUtil.isStringNotEmpty(expoId)) {
            orderid = expoId;
        } else if (CheckUtil.isStringNotEmpty(orderChildId)) {
            orderid = orderChildId;
        }
        // This local copy shadows the field, so the ids joined below come from the same list that
        // was summed.
        List<JanmartBiList.JanmartBi> selectedCoins = new ArrayList<>();
        double coin = 0;
        for (JanmartBiList.JanmartBi jmc : this.selectedCoins) {
            coin += jmc.value;
            selectedCoins.add(jmc);

        }
        double coinAmount = calcCoinAmount(coinPercent, coin);

        final String coinAmountString = CommonHelper.trimTrailingZeros(String.valueOf(coinAmount));
        String ids = "";
        // Coin ids are sent only when some deduction applies.
        if (coinAmount > 0) {
            ids = DataUtil.joinBiIds(selectedCoins, hasCashList, ",");
        }
        // hasCashList decides which parameter pair carries the amount and ids; the other pair is
        // sent empty.
        String jmtcashMoney = hasCashList ? coinAmountString : "";
        String cashMoney = hasCashList ? "" : coinAmountString;
        String jmtcashIds = hasCashList ? ids : "";
        String cashIds = hasCashList ? "" : ids;
        double totalPayMoney = DataUtil.addDouble(coinAmount, (DataUtil.parseDoubleSafe(MyApplication.getCurrentUser().balance)));
        if (totalPayMoney >= (DataUtil.parseDoubleSafe(this.totalPrice))) {
            // For full account payment, the expo id or child id again replaces the id chosen
            // above. So payType B with an expo id pays by expo id even when orderId is set.
            if ("B".equals(payType) && CheckUtil.isStringNotEmpty(expoId)) {
                orderid = expoId;
            } else if (CheckUtil.isStringNotEmpty(orderChildId)) {
                orderid = orderChildId;
            }
            payWithAccount(totalPay, orderid, coinAmount, cashMoney, cashIds, jmtcashMoney, jmtcashIds);
        } else {
            // money is what the outside channel must collect. paidAmount records the full total
            // for the result page.
            double money = totalPay - balance - coinAmount;
            paidAmount = totalPay;
            // UmsPay accounts go through payByWallet; all others go through payByChannel.
            if (isUmsPay) {
                payByWallet(totalPay, orderid, coinAmount, cashMoney, cashIds, jmtcashMoney, jmtcashIds);
            } else {
                payByChannel(balance, totalPay, orderid, coinAmount, cashMoney, cashIds, jmtcashMoney, jmtcashIds, money);
            }
        }
    }

    /**
     * Receives the Alipay outcome; only message code 1 is handled. The weak reference lets a
     * destroyed activity be collected while messages are queued, and a cleared reference drops the
     * message.
     */
    private static class PayResultHandler extends Handler {

        private WeakReference<PayActivity> activityRef;

        public PayResultHandler(PayActivity activity) {
            activityRef = new WeakReference<PayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.handlePayResult(msg);
                        break;
                }
            }
        }
    }

    /**
     * The handler is given to WechatPayHelper. Every message it receives, whatever its code,
     * replaces bookingId with msg.obj.
     */
    private static class BookingIdHandler extends Handler {

        private WeakReference<PayActivity> activityRef;

        public BookingIdHandler(PayActivity activity) {
            activityRef = new WeakReference<PayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayActivity activity = activityRef.get();
            if (activity != null) {
                activity.setBookingIdFromMessage(msg);
            }
        }
    }

    /**
     * Starts a channel payment and makes its order id pendingOrderId. The payType parameter is the
     * channel code W, A or C, while this.payType stays the order type. W opens a WeChat mini
     * program page and relies on the return to this screen. A and C subscribe to websocket
     * results, request payment data through submitUmsPay and start the payment UI.
     */
    private void payOnline(double totalPay, String orderid, double coinAmount, String cashMoney, String cashIds, String jmtcashMoney, String jmtcashIds, String payType, String accountMallParam) {
        // Only one order is watched over the websocket at a time.
        if (pendingOrderId != null) {
            EventBus.getDefault().post(WebSocketSendMessageEB.createWebSocketMessageEB(
                    "websocket_main", "unsubscribe_order_pay", pendingOrderId, ""));
        }
        pendingOrderId = orderid;
        // Coins may exceed the total; then the coin amount sent equals the total and nothing is
        // charged. Example: a total of 10 and a deduction of 12 give realPay -2, so 10 is sent as
        // the coin amount and realPay becomes 0.
        double realPay = DataUtil.subtractDouble(totalPay, coinAmount);
        String coinRealAmount = cashMoney;
        if (realPay < 0) {
            coinRealAmount = CommonHelper.trimTrailingZeros(String.valueOf(totalPay));
            realPay = 0;
        }
        if (payType.equals("W")) {
            // Set before leaving the screen so that onRestart or a RefreshPayStateEB triggers one
            // status check.
            awaitingReturn = true;
            currentOrderId = orderid;
            // Query parameters for the mini program page, built by plain concatenation; sessid
            // carries the current session.
            String url = "/pages/check_counter/index?&pay_type=" + payType;
            url += "&type=" + this.payType;
            url += "&pay_money=" + String.valueOf(realPay);
            url += "&order_ids=" + orderid;
            url += "&shop_id=" + shopId;
            if (shippingId != null) {
                url += "&shippingId=" + shippingId;
            }
            url += "&mall_id=" + MyApplication.areaId;
            url += "&jmtcoin_ids=" + cashIds;
            url += "&jmtcoin_money=" + coinRealAmount;
            url += "&jmtcash_ids=" + jmtcashIds;
            url += "&jmtcash_money=" + jmtcashMoney;
            url += "&account_mall_id=" + accountMallParam;
            url += "&sessid=" + MyApplication.getCurrentUser().session;
            WechatMiniProgramHelper.openMiniProgramPath(PayActivity.this, url);
        } else {
            // Subscribes before the request, so a result pushed over the websocket can be matched
            // to pendingOrderId.
            EventBus.getDefault().post(WebSocketSendMessageEB.createWebSocketMessageEB(
                    "websocket_main", "subscribe_order_pay", pendingOrderId, ""));
            ApiRequest2<UmsPay> request = new ApiRequest2<UmsPay>(PayActivity.this, new CallbackObserver<UmsPay>() {
                @Override
                public void onNext(UmsPay data) {
                    if (data != null) {
                        ticketOrderId = data.ticket_order_id;
                        ticketBookingId = data.booking_id;
                        awaitingReturn = true;
                        // Polling uses the ticket order id for T and the booking id for B when the
                        // server returns them, and otherwise the submitted order id.
                        if (CheckUtil.isStringNotEmpty(ticketOrderId) && "T".equals(PayActivity.this.payType)) {
                            currentOrderId = ticketOrderId;
                        } else if (CheckUtil.isStringNotEmpty(ticketBookingId) && "B".equals(PayActivity.this.payType)) {
                            currentOrderId = ticketBookingId;
                        } else {
                            currentOrderId = orderid;
                        }
                        // The payment UI reports back through unifyPayListener.
                        PosRequestYL posRequestYL = new PosRequestYL.PosPayRequest(payType, data.app_pay_request);
                        posRequestYL.startPayUI(PayActivity.this, unifyPayListener);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showAppToast("支付失败");
                }
            });
            ApiClient.getInstance().submitUmsPay(request, payType, this.payType, String.valueOf(realPay), shopId, orderid, shippingId, cashIds, coinRealAmount, jmtcashIds, jmtcashMoney, "", "", "", "", accountMallParam);
        }
        // Set right away, before any outcome, as the amount for the result page.
        paidAmount = totalPay;
    }

    /**
     * Channel routing for UmsPay accounts. Channel 1 prepares the WeChat helper and then opens the
     * W mini program flow, 2 uses A and 4 uses C through payOnline, and 3 opens PosPayActivity.
     * Any other channel value does nothing.
     */
    private void payByWallet(double totalPay, String orderid, double coinAmount, String cashMoney, String cashIds, String jmtcashMoney, String jmtcashIds) {
        switch (payChannel) {
            case 1:
                WechatPayHelper payHelper = new WechatPayHelper(this, bookingIdHandler);
                payHelper.prepare();
                payOnline(totalPay,orderid,coinAmount,cashMoney,cashIds,jmtcashMoney,jmtcashIds,"W",accountMallId);
                break;
            case 2:
                payOnline(totalPay,orderid,coinAmount,cashMoney,cashIds,jmtcashMoney,jmtcashIds,"A",accountMallId);
                break;
            case 3:
                // POS payment runs on its own screen, which receives the order and the paidAmount
                // that submitPay set just before.
                startActivity(PosPayActivity.createIntent(this, totalPrice, payType, orderId, orderType, paidAmount, posReceiptTips,
                        shopId, skuId, paySuccessPage, paySuccessSkuId, sourceCode, mainFlag, backToPrevious, mallId));
                break;
            case 4:
                payOnline(totalPay,orderid,coinAmount,cashMoney,cashIds,jmtcashMoney,jmtcashIds,"C",accountMallId);
                break;
        }
    }

    private void payByChannel(double balance, double totalPay, String orderid, double coinAmount, String cashMoney, String cashIds, String jmtcashMoney, String jmtcashIds, double money) {
        switch (payChannel) {
            case 1:
                WechatPayHelper payHelper = new WechatPayHelper(this, bookingIdHandler);
                payHelper.prepare();
                switch (payType) {
                    case "O":
                        payHelper.pay(payType, shopId, orderid, String.valueOf(money), String.valueOf(balance), "", cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                    case "B":
                        payHelper.pay(payType, shopId, orderid, String.valueOf(money), String.valueOf(balance), shippingId, cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                    case "T":
                        payHelper.pay(payType, shopId, orderid, String.valueOf(money), String.valueOf(balance), "", cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                    case "I":
                        payHelper.pay(payType, "", "", String.valueOf(money), "", "", cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                }
                break;
            case 2:
                // A new handler per attempt receives the Alipay result and passes it to
                // handlePayResult.
                payResultHandler = new PayResultHandler(PayActivity.this);
                switch (payType) {
                    case "B":
                        new AliPayHelper(PayActivity.this, payResultHandler).pay(payType, shopId, orderid, String.valueOf(money), String.valueOf(balance), shippingId, cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                    case "T":
                        new AliPayHelper(PayActivity.this, payResultHandler).pay(payType, shopId, orderid, String.valueOf(money), String.valueOf(balance), "", cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                    case "O":
                        new AliPayHelper(PayActivity.this, payResultHandler).pay(payType, shopId, orderid, String.valueOf(money), String.valueOf(balance), "", cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                    case "I":
                        new AliPayHelper(PayActivity.this, payResultHandler).pay(payType, "", "", String.valueOf(money), "", "", cashMoney, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                        break;
                }
                break;
            case 3:
                startActivity(PosPayActivity.createIntent(this, totalPrice, payType, orderId, orderType, paidAmount, posReceiptTips,
                        shopId, skuId, paySuccessPage, paySuccessSkuId, sourceCode, mainFlag, backToPrevious, mallId));
                break;
            case 4:
                payOnline(totalPay,orderid,coinAmount,cashMoney,cashIds,jmtcashMoney,jmtcashIds,"C",accountMallId);
                break;
        }
    }

    /**
     * Pays the whole order from balance and coins in one request. On a non-null response it toasts
     * success, stores the booking id, opens the result page and posts ExpoBuyTicketsEB. paidAmount
     * is set in the same call that issues the request.
     */
    private void payWithAccount(final double totalPay, String orderid, double coinAmount, String cashMoney, String cashIds, String jmtcashMoney, String jmtcashIds) {
        ApiRequest2<AccountPay> request = new ApiRequest2<AccountPay>(PayActivity.this, new CallbackObserver<AccountPay>() {
            @Override
            public void onNext(AccountPay data) {
                if (data != null) {
                    sourceCode = data.sc;
                    ToastUtil.showAppToast("支付成功");
                    bookingId = data.booking_id;
                    openResultPage();
                    EventBus.getDefault().post(new ExpoBuyTicketsEB(true));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showAppToast("支付失败");
            }
        });
        // 避免传递出去的money字段出现负数
        double realPay = DataUtil.subtractDouble(totalPay, coinAmount);
        String coinRealAmount = cashMoney;
        // Example: a total of 50 and a deduction of 60 give realPay -10, so the coin amount sent
        // becomes 50 and realPay becomes 0.
        if (realPay < 0) {
            coinRealAmount = CommonHelper.trimTrailingZeros(String.valueOf(totalPay));
            realPay = 0;
        }
        // Only O, B and T send the order id, and only B sends the shipping id; any other payType
        // sends no request.
        switch (payType) {
            case "O":
                ApiClient.getInstance().submitAccountPay(request, payType, shopId, orderid, String.valueOf(realPay), "", coinRealAmount, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                break;
            case "B":
                ApiClient.getInstance().submitAccountPay(request, payType, shopId, orderid, String.valueOf(realPay), shippingId, coinRealAmount, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                break;
            case "T":
                ApiClient.getInstance().submitAccountPay(request, payType, shopId, orderid, String.valueOf(realPay), "", coinRealAmount, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                break;
            case "I":
                ApiClient.getInstance().submitAccountPay(request, payType, shopId, "", String.valueOf(realPay), "", coinRealAmount, cashIds, jmtcashMoney, jmtcashIds, accountMallId, sourceCode);
                break;
        }

        paidAmount = totalPay;
    }

    @Override
    protected void initView() {
        // This registration is undone in onDestroy, and the subscriber methods below depend on it.
        EventBus.getDefault().register(this);
        // Created before any payment so WechatPayHelper can post booking ids to it.
        bookingIdHandler = new BookingIdHandler(this);
        getTitleBar().setTitle("收银台");
        balanceAmountView = findViewById(R.id.balanceAmountView);
        balanceTextView = findViewById(R.id.balanceTextView);
        balanceContainer = findViewById(R.id.balanceContainer);
        payButton = findViewById(R.id.payButton);

        firstOption = findViewById(R.id.firstOption);
        secondOption = findViewById(R.id.secondOption);
        fourthOption = findViewById(R.id.fourthOption);
        thirdOption = findViewById(R.id.thirdOption);
        balanceLayout = findViewById(R.id.balanceLayout);

        coinLayout = findViewById(R.id.coinLayout);

        MyListView cashListView = findViewById(R.id.cashListView);
        tipsView = findViewById(R.id.tipsView);
        cashNameView = findViewById(R.id.cashNameView);
        coinAmountView = findViewById(R.id.coinAmountView);
        payableView = findViewById(R.id.payTipsView);
        SpanTextView remainAmountView = findViewById(R.id.remainAmountView);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh event is posted on every tap, whichever path submitPay takes.
                submitPay();
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
            }
        });

        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets payChannel and selects only itself, so the four options stay
                // mutually exclusive.
                payChannel = 1;
                firstOption.setSelected(true);
                secondOption.setSelected(false);
                thirdOption.setSelected(false);
                fourthOption.setSelected(false);

            }
        });
        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payChannel = 2;
                firstOption.setSelected(false);
                secondOption.setSelected(true);
                thirdOption.setSelected(false);
                fourthOption.setSelected(false);
            }
        });
        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payChannel = 3;
                firstOption.setSelected(false);
                secondOption.setSelected(false);
                thirdOption.setSelected(true);
                fourthOption.setSelected(false);
            }
        });
        fourthOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payChannel = 4;
                firstOption.setSelected(false);
                secondOption.setSelected(false);
                thirdOption.setSelected(false);
                fourthOption.setSelected(true);
            }
        });
    }

    /**
     * Opens the success screen and sets resumeFinish so the next onResume opens it again. The id
     * shown is orderId when there is no booking id or when a child order id exists, and the
     * booking id otherwise.
     */
    void openResultPage(){
        resumeFinish = true;
        String oId = TextUtils.isEmpty(bookingId) ? orderId : CheckUtil.isStringNotEmpty(orderChildId) ? orderId : bookingId;
        // Without a configured success page, the native result screen receives the amount and
        // order details; otherwise the web page is opened with sourceCode.
        if(CheckUtil.isEmpty(paySuccessPage)){
            startActivity(
                    PayResultActivity.newIntentWithDesign(PayActivity.this, String.valueOf(paidAmount), oId, orderType, payType, fromMain, shopId, skuId, paySuccessSkuId, sourceCode, mainFlag
                            ,backToPrevious,mallId));
        }else{
            startActivity(WebActivity.newPayResultIntent(PayActivity.this, paySuccessPage, sourceCode));
        }
    }

    @Override
    protected void initData() {
        // Reads the order from the intent, formats the total and starts the balance request, whose
        // response fills the rest of the screen.
        mallId = getIntent().getStringExtra("mall_id");
        backToPrevious = getIntent().getBooleanExtra("back", false);
        mainFlag = getIntent().getIntExtra("is_main",0);
        shopId = getIntent().getStringExtra("shop_id");
        payType = getIntent().getStringExtra("pay_type");
        orderId = getIntent().getStringExtra("order_id");
        orderIds = getIntent().getStringArrayExtra("order_ids");
        totalPrice = getIntent().getStringExtra("total_price");
        shippingId = getIntent().getStringExtra("shipping_id");
        expoId = getIntent().getStringExtra("expo_id");
        packageId = getIntent().getStringExtra("package_id");
        salesId = getIntent().getStringExtra("sales_id");
        orderType = getIntent().getStringExtra("order_type");
        fromMain = getIntent().getBooleanExtra("main", false);
        // is_main 1 overrides the main extra.
        if(mainFlag == 1){
            fromMain = false;
        }
        orderChildId = getIntent().getStringExtra("order_child_id");
        String decorationId = getIntent().getStringExtra("decoration_id");
        skuId = getIntent().getStringExtra("sku_id");
        // total_price must be present and numeric, because Double.parseDouble throws on null or
        // other text. Example: "12.5" becomes "12.50" before trailing zeros are trimmed.
        totalPrice = String.format(Locale.US, "%.2f", Double.parseDouble(totalPrice));

        totalPrice = CommonHelper.trimTrailingZeros(totalPrice);
        if (CheckUtil.isStringNotEmpty(totalPrice)) {
            balanceAmountView.setText("￥ ");
            SpanTextView.SpanBuilder builder = balanceAmountView.newSpanBuilder(totalPrice);
            builder.setAbsoluteSize(DisplayUtil.dpIntToPx(40));
            builder.build();
        }
        // The coin label uses the user's cash name when one is stored.
        if ((MyApplication.getCurrentUser() != null) && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
            cashNameView.setText("使用" + MyApplication.getCurrentUser().jmtcash_name + "抵扣");
        }

        // Called after the fields above are set, because its request sends them.
        requestBalance();
    }

    public void setBookingIdFromMessage(Message msg) {
        bookingId = (String) msg.obj;
    }

    /**
     * Parses the Alipay result text from msg.obj and the booking id from the message data. Only
     * 9000 counts as success and goes straight to decideJumpActivity; 8000 and other codes only
     * show a toast and leave the screen open.
     */
    private void handlePayResult(Message msg) {
        PayResult payResult = new PayResult((String) msg.obj);
        Bundle bundle = msg.getData();
        bookingId = bundle.getString("bookingId");
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            decideJumpActivity(new RefreshPayEB(true));
        } else {
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                // 其他值为支付失败
                Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the deduction as the currency sign plus the raw double, so 10 appears as 10.0.
     */
    private void showCoinAmount(double coinAmount) {
        coinLayout.setVisibility(View.VISIBLE);
        coinAmountView.setText("¥");
        SpanTextView.SpanBuilder builder = coinAmountView.newSpanBuilder(" " + coinAmount);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.build();
    }

    /**
     * Shows the shortfall as a raw double, so 40 appears as 40.0.
     */
    private void showBalanceAmount(double balanceAmount) {
        balanceLayout.setVisibility(View.VISIBLE);
        balanceAmountView.setText("￥ ");
        SpanTextView.SpanBuilder builder = balanceAmountView.newSpanBuilder("" + balanceAmount);
        builder.setAbsoluteSize(DisplayUtil.dpIntToPx(40));
        builder.build();
    }

    /**
     * Shows the gap between discount and totalPrice, whichever is larger. Example: a total of 100
     * with a discount of 30 shows 70, a discount of 120 shows 20, and equal values show 0.
     */
    private void showRemainAmount(double discount) {
        balanceAmountView.setText("");
        balanceAmountView.setText("￥ ");
        if (discount > (DataUtil.parseDoubleSafe(totalPrice))) {
            SpanTextView.SpanBuilder builder1 = balanceAmountView.newSpanBuilder("" + DataUtil.subtractDouble(discount, (DataUtil.parseDoubleSafe(totalPrice))));
            builder1.setAbsoluteSize(DisplayUtil.dpIntToPx(40));
            builder1.build();
        } else if (discount < (DataUtil.parseDoubleSafe(totalPrice))) {
            SpanTextView.SpanBuilder builder1 = balanceAmountView.newSpanBuilder("" + DataUtil.subtractDouble(DataUtil.parseDoubleSafe(totalPrice), discount));
            builder1.setAbsoluteSize(DisplayUtil.dpIntToPx(40));
            builder1.build();
        } else {
            SpanTextView.SpanBuilder builder1 = balanceAmountView.newSpanBuilder("" + "0");
            builder1.setAbsoluteSize(DisplayUtil.dpIntToPx(40));
            builder1.build();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Called directly by handlePayResult and also by EventBus for RefreshPayEB posts. No thread
     * mode is set, so it runs on the posting thread.
     */
    @Subscribe
    public void decideJumpActivity(RefreshPayEB payEB) {
        if (payEB != null && payEB.isChange()) {
            openResultPage();
        }
    }

    /**
     * Lets other screens close this one by posting FinishPayActivityEB.
     */
    @Subscribe
    public void finishThis(FinishPayActivityEB payEB) {
        if (payEB != null && payEB.isChange()) {
            finish();
        }
    }

    /**
     * setResult runs before super.onBackPressed, so the result is already in place when the
     * activity finishes. Entries without the main or back flag then open the order detail for
     * payType O, or the main screen for any other type.
     */
    @Override
    public void onBackPressed() {
        if (mainFlag == 1 || backToPrevious) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
        if(mainFlag == 1 || backToPrevious){
            setResult(Activity.RESULT_OK);
            finish();
        }
        else {
            if ("O".equals(payType)) {
                startActivity(BillDetailActivity.newIntentWithMain(PayActivity.this, orderId, fromMain,sourceCode));
            } else {
                startActivity(MainActivity.createIntent(PayActivity.this));
            }
        }
    }

    /**
     * Undoes the registration made in initView and drops queued handler messages, so no result
     * reaches the closed screen. Clearing the UnifyPay listener releases the inner listener that
     * refers to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payResultHandler != null) {
            payResultHandler.removeCallbacksAndMessages(null);
        }
        if (bookingIdHandler != null) {
            bookingIdHandler.removeCallbacksAndMessages(null);
        }
        UnifyPayPlugin.getInstance(this).setListener(null);
    }

    /**
     * Only logs. The fields keep the values from the first intent, so new extras are not applied.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Logger.logDebug("onNewIntent");
    }

    /**
     * Handles a websocket payment result on the main thread; channel 3 ignores it. For channel 1,
     * RefreshRechargeEB is posted on any changed result, success or not. The result page opens
     * only for a success whose order id equals pendingOrderId, so results for an older order are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePayResult(PayResultEB refreshPayResultEB) {
        if(payChannel != 3) {
            if (refreshPayResultEB != null && refreshPayResultEB.isChange()) {
                if ((1 == this.payChannel)) {
                    EventBus.getDefault().post(new RefreshRechargeEB(true));
                }
                if (refreshPayResultEB.isSuccess() && TextUtils.equals(refreshPayResultEB.getOrder_id(),pendingOrderId)) {
                    openResultPage();
                }
            }
        }
    }

    /**
     * Coming back from the outside payment app triggers one status check. Clearing awaitingReturn
     * stops later restarts, and refreshPayState, from checking again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (awaitingReturn) {
            requestPayStatus();
            awaitingReturn = false;
        }
    }

    /**
     * If openResultPage ran earlier, returning here opens it once more. The flag is cleared after
     * the call, which overrides the true that openResultPage sets again.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(resumeFinish) {
            openResultPage();
            resumeFinish = false;
        }
    }

    /**
     * Runs the same single check as onRestart, triggered by an event instead of the screen
     * returning; whichever comes first clears the flag.
     */
    @Subscribe
    public void refreshPayState(RefreshPayStateEB updateEB) {
        if (updateEB != null && updateEB.isChange() && awaitingReturn) {
            requestPayStatus();
            awaitingReturn = false;
        }
    }

    /**
     * Handles the UnifyPay outcome for A and C payments. Code 0000 opens the result page; any
     * other code reopens a fresh checkout from the current intent and finishes this one. The code
     * and info are always toasted, and everything else is skipped once the activity is destroyed.
     */
    UnifyPayListener unifyPayListener = new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                ToastUtil.showLongToast(PayActivity.this, "支付结果: " + resultInfo + " 支付码 " + resultCode);
                if (!isDestroyed()) {
                    if ("0000".equals(resultCode)) {
                        ToastUtil.showAppToast("支付成功");
                        openResultPage();
                    } else {
                        ToastUtil.showAppToast("支付失败");
                        startActivity(buildRestartIntent(PayActivity.this,getIntent()));
                        finish();
                    }
                }
            }
        };
}
