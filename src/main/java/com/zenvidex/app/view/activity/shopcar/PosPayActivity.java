/*
 * Runs a POS cashier screen that waits for an order to be paid elsewhere. initData registers with
 * EventBus, reads the order details from the intent, and fills in the amount, the hint and the
 * user's order image. It then posts a websocket subscribe message for this order id.
 * onReceivePayResult sends a successful result for the same id to jumpToResult. That method opens
 * either the native result screen or a web result page, then finishes. onDestroy posts the
 * matching unsubscribe and unregisters, so the subscribe and unsubscribe pair stays tied to this
 * activity's life.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.websocket.PayResultEB;
import com.zenvidex.app.model.eventbus.websocket.base.WebSocketSendMessageEB;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//pos收款
public class PosPayActivity extends BaseLoadingActivity {
    /**
     * These fields are filled by ButterKnife.bind in setupViews. They are not usable before that
     * call.
     */
    @BindView(R.id.pos_layout_money)
    SpanTextView mPosPayYu;
    @BindView(R.id.pos_layout_img)
    SmartImageView mSmartOrderId;
    @BindView(R.id.message)
    TextView posHintMessage;

    /**
     * When non-empty, this URL sends jumpToResult to the web result page instead of the native
     * one.
     */
    private String webUrl;
    private String orderId;
    /**
     * Neither this nor design is used here. Both are passed on unchanged to the native result
     * screen.
     */
    private boolean back;
    private String payType;
    private Double orderAmount;
    private String orderType;
    private String hint;
    private String extraSc;
    private String mallId;
    private String shopId;
    private String skuId;
    private String paySuccSkuId;
    private int design;

    public static Intent createIntent(Context context, String totalPrice, String payType, String orderId, String orderType, double orderAmount, String hint, String shopId, String skuId, String webUrl, String paySuccSkuId, String extraSc, int design, boolean back, String mallId) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PosPayActivity.class);
        intentBuilder.putString("total_price", totalPrice);
        intentBuilder.putString("pay_type", payType);
        intentBuilder.putString("order_id", orderId);
        intentBuilder.putString("order_type", orderType);
        intentBuilder.putSerializable("order_amount", orderAmount);
        intentBuilder.putString("hint", hint);
        intentBuilder.putString("shop_id", shopId);
        intentBuilder.putString("sku_id", skuId);
        intentBuilder.putString(AppConstants.extraPayResultPageKey, webUrl);
        intentBuilder.putString("pay_succ_sku_id", paySuccSkuId);
        intentBuilder.putString("extra_sc", extraSc);
        intentBuilder.putInt("design", design);
        intentBuilder.putSerializable("back", back);
        intentBuilder.putString("mall_id", mallId);
        return intentBuilder.build();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pos_pay;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void initData() {

        // Registered here and unregistered in onDestroy. Without this, onReceivePayResult would
        // never be called.
        EventBus.getDefault().register(this);

        showContent();

        mallId = getIntent().getStringExtra("mall_id");
        back = getIntent().getBooleanExtra("back", false);
        design = getIntent().getIntExtra("design", 0);
        getIntent().getStringExtra("total_price");
        payType = getIntent().getStringExtra("pay_type");
        orderId = getIntent().getStringExtra("order_id");
        hint = getIntent().getStringExtra("hint");
        extraSc = getIntent().getStringExtra("extra_sc");
        orderType = getIntent().getStringExtra("order_type");
        orderAmount = getIntent().getDoubleExtra("order_amount", 0d);
        shopId = getIntent().getStringExtra("shop_id");
        skuId = getIntent().getStringExtra("sku_id");
        webUrl = getIntent().getStringExtra(AppConstants.extraPayResultPageKey);
        paySuccSkuId = getIntent().getStringExtra("pay_succ_sku_id");

        posHintMessage.setText(hint);

        // The amount is drawn only when it is positive, so 0 or a missing extra leaves the view as
        // the layout set it. For 12.5, "￥ " is followed by "12.5" at 40 dp. Because Double is
        // concatenated, 12 is shown as "12.0".
        if (orderAmount > 0) {
            mPosPayYu.setText("￥ ");
            SpanTextView.SpanBuilder spanBuilder = mPosPayYu.newSpanBuilder(orderAmount + "");
            spanBuilder.setAbsoluteSize(DisplayUtil.dpIntToPx(40));
            spanBuilder.build();
        }

        // The order image appears only when a user is signed in and has a non-empty image URL, and
        // it is widened to the full screen width.
        if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().order_id_pic)) {
            ViewGroup.LayoutParams layoutParams = mSmartOrderId.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenWidth();
            mSmartOrderId.setLayoutParams(layoutParams);
            mSmartOrderId.setImageUrl(MyApplication.getCurrentUser().order_id_pic);
        }


        // Asks the websocket to push payment updates for this order id. The unsubscribe in
        // onDestroy must use the same channel, action and id.
        EventBus.getDefault().post(WebSocketSendMessageEB.createWebSocketMessageEB("websocket_main", "subscribe_order_pay", orderId, ""));

    }

    @Override
    protected void setupViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onContentInflated() {
        getTitleBar().setTitle("收银台");
    }

    @Override
    protected void loadData() {

    }

    void jumpToResult() {
        // An empty result URL picks the native result screen, which gets all the order extras.
        // Otherwise only the URL and source code go to the web page.
        if (CheckUtil.isEmpty(webUrl)) {
            startActivity(
                    PayResultActivity.newIntentWithDesign(this, String.valueOf(orderAmount),
                            orderId, orderType, payType, false, shopId, skuId, paySuccSkuId, extraSc, design, back, mallId));
        } else {
            startActivity(WebActivity.newPayResultIntent(this, webUrl, extraSc));
        }
        // Finishing stops Back from returning to the cashier after a payment.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering so that updates for this order stop when the screen goes
        // away.
        EventBus.getDefault().post(WebSocketSendMessageEB.createWebSocketMessageEB("websocket_main", "unsubscribe_order_pay", orderId, ""));
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so jumpToResult can start activities
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePayResult(PayResultEB payResult) {
        // Acts only on events that are non-null, flagged as a change, and successful. Anything
        // else is ignored, and the screen keeps waiting.
        if (payResult != null && payResult.isChange() && payResult.isSuccess()) {
            // TextUtils.equals also treats two nulls as equal, so a null order id here matches an
            // event with a null id.
            if (TextUtils.equals(payResult.getOrder_id(), orderId)) {
                jumpToResult();
            }
        }
    }
}
