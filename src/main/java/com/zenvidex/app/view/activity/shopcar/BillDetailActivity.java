/*
 * Shows the details of one order and the actions the user may take on it. initData reads an order
 * id and type, or a whole Bill, from the intent, sets up the attachment image grid and calls
 * loadBillInfo. When that request succeeds, its onNext stores the response in billInfo, fills the
 * header and shop section, picks the package list or the goods list, and then calls bindGoodsList,
 * bindBottomButtons, bindOrderExtras, layoutBottomBar and bindCopyId in that order. Those helpers
 * read billInfo, so they only work after a successful load. Cancelling, confirming receipt and
 * several EventBus events all end in a fresh loadBillInfo, which rebinds the whole screen.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.enums.GiftOrderTypeEnum;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.eventbus.BillDetailRefreshEB;
import com.zenvidex.app.model.eventbus.BillRefreshEB;
import com.zenvidex.app.model.eventbus.BillSelectEB;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.model.response.bill.GiftList;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.PayHelper;
import com.zenvidex.app.util.SkuStatusUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.help.BargainSolutionActivity;
import com.zenvidex.app.view.activity.help.ShippingDetailsActivity;
import com.zenvidex.app.view.activity.market.GiftActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.SelectGiftActivity;
import com.zenvidex.app.view.activity.personal.BillCommentCenterActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.adapter.BillSendInfoAdapter;
import com.zenvidex.app.view.adapter.SolutionImageSquareAdapter;
import com.zenvidex.app.view.component.BillDetailPayInfoView;
import com.zenvidex.app.view.component.BillDetailSendView;
import com.zenvidex.app.view.component.DetailsAddressView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.bill_copyid)
    TextView mBillCopyid;
    @BindView(R.id.item_top_text)
    SpanTextView mItemTopText;
    @BindView(R.id.bill_detail_billno)
    TextView mBillDetailBillno;
    @BindView(R.id.bill_addtime)
    TextView mBillAddtime;
    @BindView(R.id.bill_deatil_total_price)
    BillDetailPayInfoView mBillDeatilTotalPrice;
    @BindView(R.id.bill_detail_shop_name)
    TextView mBillDetailShopName;
    @BindView(R.id.bill_detail_shop_type)
    TextView mBillDetailShopType;
    @BindView(R.id.bill_detail_goods_layout)
    LinearLayout mBillDetailGoodsLayout;
    @BindView(R.id.bill_deatil_send_view)
    BillDetailSendView mBillDeatilSendView;
    @BindView(R.id.bill_detail_sales)
    TextView mBillDetailSales;
    @BindView(R.id.add_ressview)
    DetailsAddressView mAddRessview;
    @BindView(R.id.bill_detail_mark_layout)
    LinearLayout mBillDetailMarkLayout;
    @BindView(R.id.bill_detail_mark_image1)
    ShapeImageView mBillDetailMarkImage1;
    @BindView(R.id.bill_detail_mark_image2)
    ShapeImageView mBillDetailMarkImage2;
    @BindView(R.id.bill_detail_mark_image3)
    ShapeImageView mBillDetailMarkImage3;
    @BindView(R.id.bill_detail_mark_image4)
    ShapeImageView mBillDetailMarkImage4;
    @BindView(R.id.bill_detail_mark_image5)
    ShapeImageView mBillDetailMarkImage5;
    @BindView(R.id.bill_detail_mark_text)
    TextView mBillDetailMarkText;
    @BindView(R.id.bill_bottom_layout)
    FrameLayout mBillBottomLayout;
    @BindView(R.id.bill_detail_bottom_left_btn)
    TextView mBillDetailBottomLeftBtn;
    @BindView(R.id.bill_detail_bottom_right_btn)
    TextView mBillDetailBottomRightBtn;
    @BindView(R.id.bill_detail_layout_remark)
    LinearLayout mBillDetailLayoutRemark;
    @BindView(R.id.bill_virtual_verify_time)
    TextView mBillVirtualVerifyTime;
    @BindView(R.id.bill_shop_layout)
    LinearLayout mBillShopLayout;
    @BindView(R.id.bill_mall_sale)
    TextView mBillMallSale;
    @BindView(R.id.bill_mall_phone)
    SpanTextView mBillMallPhone;
    @BindView(R.id.bill_mall_layout_mall)
    LinearLayout mBillMallLayoutMall;
    @BindView(R.id.bill_sales)
    TextView mBillSales;
    @BindView(R.id.bill_sales_layout)
    LinearLayout mBillSalesLayout;
    @BindView(R.id.bill_quick_return_text)
    SpanTextView mBillQuickReturnText;
    /**
     * Reassigned for every product row in bindGoodsList, so after binding it refers only to the
     * last row that was inflated.
     */
    ViewHolder viewHolder;
    @BindView(R.id.bill_deatil_homepackage_sendinfo)
    RecyclerView mBillDeatilHomepackageSendinfo;
    @BindView(R.id.bill_scheme_layout)
    LinearLayout bill_scheme_layout;
    @BindView(R.id.bill_scheme_name)
    TextView bill_scheme_name;
    @BindView(R.id.scheme_all)
    TextView scheme_all;
    @BindView(R.id.image_list)
    RecyclerView image_list;
    @BindView(R.id.details_zz_price)
    SpanTextView detailsZzPrice;
    @BindView(R.id.details_checkbox_layout)
    LinearLayout detailsCheckboxLayout;
    @BindView(R.id.item_shop_dis_count)
    SpanTextView itemShopDisCount;
    @BindView(R.id.item_good_price)
    SpanTextView itemGoodPrice;
    @BindView(R.id.details_checkbox)
    CheckBox detailsCheckbox;
    @BindView(R.id.order_tittle_view)
    TextView mOrderTittleView;
    @BindView(R.id.tv_get_gift)
    TextView mTvGetGift;
    @BindView(R.id.decora_other_money)
    RelativeLayout decoraOtherMoney;
    @BindView(R.id.tv_other_money)
    SpanTextView tvOtherMoney;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.line1)
    View mLine1;
    /**
     * Set only when the screen is started through newIntentWithBill. When present, its order_id
     * and type are used instead of the order_id and order_type extras.
     */
    private Bill bill;
    /**
     * Order id for the detail request, cancel, receipt, return and comment flows; fixed once
     * initData has run.
     */
    private String orderId;
    /**
     * Boxed, but initData assigns it from getBooleanExtra with a default of false, so it is
     * non-null by the time onBackPressed unboxes it.
     */
    private Boolean fromMain;
    /**
     * Set in loadBillInfo only for package orders that have a mall phone; a non-empty value sends
     * payOrder down the package payment path.
     */
    private String packageId;
    private String salesId;
    private String expoId;
    /**
     * Passed on to every API call and started screen. It is replaced by the sc of each detail
     * response and of each gift-list response.
     */
    private String extraSc;
    private boolean selectChanged;
    /**
     * Latest detail response. It is null until the first load succeeds and is replaced, even by a
     * null result, on each reload.
     */
    private BillInfo billInfo;
    private SolutionImageSquareAdapter solutionImageAdapter;
    /**
     * Seeded from the intent or the Bill, then overwritten with the response's type before
     * bindBottomButtons and bindOrderExtras compare it with OrderTypeEnum values.
     */
    private String orderType;
    /**
     * Full-size URLs of home-solution attachments, kept in the same order as the thumbnails given
     * to solutionImageAdapter so that an adapter position indexes both lists.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Recreated on every load by bindSendInfoList; it must exist before onNext hands it the
     * package order list.
     */
    private BillSendInfoAdapter sendInfoAdapter;

    /**
     * Also carries the "main" flag, which makes a back press open MainActivity instead of only
     * closing this screen.
     */
    public static Intent newIntentWithMain(Context context, String orderId, Boolean isMain, String extraSc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, BillDetailActivity.class);
        builder.putString("order_id", orderId);
        builder.putSerializable("main", isMain);
        builder.putString("extra_sc", extraSc);
        return builder.build();
    }

    /**
     * Carries no "main" flag, so fromMain becomes false; orderType stays null until the detail
     * response supplies it.
     */
    public static Intent newIntent(Context context, String orderId, String extraSc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, BillDetailActivity.class);
        builder.putString("order_id", orderId);
        builder.putString("extra_sc", extraSc);
        return builder.build();
    }

    /**
     * The order_type extra only seeds orderType, and loadBillInfo overwrites it with the
     * response's type before any check reads it.
     */
    public static Intent newIntentWithType(Context context, String orderId, String orderType, String extraSc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, BillDetailActivity.class);
        builder.putString("order_id", orderId);
        builder.putString("order_type", orderType);
        builder.putString("extra_sc", extraSc);
        return builder.build();
    }

    /**
     * Passes the whole Bill in a Bundle. initData then takes the order id and type from the Bill
     * rather than from separate extras.
     */
    public static Intent newIntentWithBill(Context context, Bill bill, String extraSc) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_sc", extraSc);
        bundle.putSerializable("bill", bill);

        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, BillDetailActivity.class);
        builder.withExtras(bundle);
        return builder.build();
    }

    /**
     * Writes a label followed by the phone number as a 14-size blue span, and makes the whole text
     * view open the dialer with that number.
     */
    private void bindMallPhone(final String phone) {
        // The text is cleared first so that reloads replace the label instead of adding another
        // copy after the old one.
        mBillMallPhone.setText("");
        mBillMallPhone.append("商场电话 ： ");
        SpanTextView.SpanBuilder spanBuilder = mBillMallPhone.newSpanBuilder(phone);
        spanBuilder.setAbsoluteSizeFlagged(14, true);
        spanBuilder.setColor(getResources().getColor(R.color.color_3385ff));
        spanBuilder.build();
        mBillMallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                // The dial intent is started from the application context, not from an activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
        });
    }

    /**
     * Shows the left button as the return/exchange entry when the user's return state is on. A
     * virtual order (virtual == 1) also needs virtual_return to be "1". In every other case the
     * button is INVISIBLE, so it keeps its space in the bar. Callers attach the click listener
     * themselves.
     */
    private void updateReturnButton() {
        if (MyApplication.getCurrentUser().getReturnState()) {
            if (1 == billInfo.virtual) {
                if ("1".equals(billInfo.virtual_return)) {
                    mBillDetailBottomLeftBtn.setVisibility(View.VISIBLE);
                    mBillDetailBottomLeftBtn.setText("退换货");
                } else {
                    mBillDetailBottomLeftBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                mBillDetailBottomLeftBtn.setVisibility(View.VISIBLE);
                mBillDetailBottomLeftBtn.setText("退换货");
            }
        } else {
            mBillDetailBottomLeftBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts package sub-orders that have products. If there is at least one, the pending-comment
     * check runs over the package order list; otherwise it runs over the top-level prod list. The
     * right button reads "去评价" when a comment is pending and "查看评价" otherwise. Example: a package
     * with two sub-orders, one with products, gives commentCount 1 and uses the package path.
     */
    private void updateCommentButton() {
        int commentCount = 0;
        if (billInfo.package_info != null && billInfo.package_info.order_list != null && billInfo.package_info.order_list.size() > 0) {
            for (int j = 0; j < billInfo.package_info.order_list.size(); j++) {
                if (CheckUtil.isListNotEmpty(billInfo.package_info.order_list.get(j).prod)) {
                    commentCount++;
                }
            }
        }
        if (commentCount > 0) {
            // Reached only when commentCount > 0, which means package_info and its order_list are
            // non-null here.
            if (CommonHelper.hasPendingProdDetail(billInfo.package_info.order_list)) {
                mBillDetailBottomRightBtn.setText("去评价");
            } else {
                mBillDetailBottomRightBtn.setText("查看评价");
            }
        } else {
            if (CommonHelper.hasPendingMarketProduct(billInfo.prod)) {
                mBillDetailBottomRightBtn.setText("去评价");
            } else {
                mBillDetailBottomRightBtn.setText("查看评价");
            }
        }
    }

    /**
     * Called only for orders waiting for payment, just before the pay listener is attached.
     */
    private void enableBottomRightButton() {
        mBillDetailBottomRightBtn.setClickable(true);
        mBillDetailBottomRightBtn.setEnabled(true);
    }

    /**
     * Pins layoutBottom to the bottom of its parent with wrap-content size and hides the selection
     * row and the extra-money row. It runs after every load, so no earlier step needs to hide
     * those views.
     */
    private void layoutBottomBar(BillInfo billInfo) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        layoutBottom.setLayoutParams(params);
        layoutSelect.setVisibility(View.GONE);
        decoraOtherMoney.setVisibility(View.GONE);
    }

    /**
     * Binds the parts that depend on the order type: attachment images and return status for quick
     * orders, the attachment grid for home-solution orders, and the remark for every order.
     */
    private void bindOrderExtras() {
        // Emptied on each load so that reloads do not add the same URLs again behind the old ones.
        picUrls.clear();
        if (OrderTypeEnum.ORDER_QUICK.getType().equals(orderType)) {
            // Quick orders show up to five thumbnails in fixed image views; any thumbnails beyond
            // five are ignored.
            if (billInfo.attach != null && billInfo.attach.pic_thumb != null && billInfo.attach.pic_thumb.length > 0) {

                mBillDetailMarkLayout.setVisibility(View.VISIBLE);
                final SmartImageView[] imageviews = {mBillDetailMarkImage1, mBillDetailMarkImage2, mBillDetailMarkImage3, mBillDetailMarkImage4, mBillDetailMarkImage5};
                final ArrayList<String> picList = new ArrayList<>();
                // Example: with 3 thumbnails, slots 0 to 2 become visible and slots 3 and 4
                // INVISIBLE, picList holds 3 full-size URLs, and tapping slot 1 opens the viewer
                // at index 1. pic must have at least as many entries as the thumbnails used.
                for (int i = 0; i < 5; i++) {
                    if (i < billInfo.attach.pic_thumb.length) {
                        picList.add(billInfo.attach.pic[i]);
                        imageviews[i].setVisibility(View.VISIBLE);
                        imageviews[i].setImageUrl(billInfo.attach.pic_thumb[i]);
                        final int index = i;
                        imageviews[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every slot's listener shares picList, which is complete by the
                                // time any tap can happen.
                                hostContext.startActivity(PictureViewActivity.buildImageListIntent(hostContext, picList, index));
                            }
                        });
                    } else {
                        imageviews[i].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                mBillDetailMarkLayout.setVisibility(View.GONE);
            }
            // Shows the return/exchange status as a red span. Tapping it opens the return-result
            // web page for billInfo.return_id, with the session and mall id in the query.
            if (CheckUtil.isStringNotEmpty(billInfo.return_status_text)) {
                mBillQuickReturnText.setVisibility(View.VISIBLE);
                mBillQuickReturnText.setText("");
                mBillQuickReturnText.append("退换货状态 ： ");
                SpanTextView.SpanBuilder spanBuilder = mBillQuickReturnText.newSpanBuilder(billInfo.return_status_text);
                spanBuilder.setAbsoluteSizeFlagged(15, true);
                spanBuilder.setColor(getResources().getColor(R.color.red));
                spanBuilder.build();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = DisplayUtil.dpIntToPx(10);
                mBillQuickReturnText.setLayoutParams(params);
                mBillQuickReturnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = ApiClient.getInstance().getWebBaseUrl() + "/returnreplace/return_result.php?sessid=" + MyApplication.getCurrentUser().session + "&mall_id=" + MyApplication.areaId + "&return_id=" + billInfo.return_id;
                        startActivity(WebActivity.newIntentWithTitle(hostContext, "退换货", url, extraSc));
                    }
                });
            } else {
                mBillQuickReturnText.setVisibility(View.GONE);
            }
        } else if (OrderTypeEnum.ORDER_HOME_SOLUTION.getType().equals(orderType)) {
            mBillDetailMarkLayout.setVisibility(View.GONE);
            image_list.setVisibility(View.VISIBLE);
            // Only indexes present in both pic and pic_thumb are added, so picUrls and attachList
            // stay paired by position. Example: 4 pics and 3 thumbnails give 3 entries.
            if (billInfo.attach != null && billInfo.attach.pic_thumb != null && billInfo.attach.pic_thumb.length > 0) {
                List<SolutionDetailResult.Attach> attachList = new ArrayList<>();
                for (int i = 0; i < billInfo.attach.pic.length; i++) {
                    if (billInfo.attach.pic_thumb.length > i) {
                        picUrls.add(billInfo.attach.pic[i]);
                        attachList.add(new SolutionDetailResult.Attach(billInfo.attach.pic_thumb[i]));
                    }
                }
                solutionImageAdapter.setNewData(attachList);
            } else {
                image_list.setVisibility(View.GONE);
                mBillDetailMarkLayout.setVisibility(View.GONE);
            }
        } else {
            mBillDetailMarkLayout.setVisibility(View.GONE);
        }
        // A non-empty remark is shown with a 10dp bottom margin; otherwise the whole remark block
        // is hidden.
        if (CheckUtil.isStringNotEmpty(billInfo.remark)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DisplayUtil.dpIntToPx(10);
            mBillDetailLayoutRemark.setVisibility(View.VISIBLE);
            mBillDetailMarkText.setText(billInfo.remark);
            mBillDetailMarkText.setLayoutParams(params);
        } else {
            mBillDetailLayoutRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the id captured when this runs; each load replaces the listener with one for the
     * current orderId.
     */
    private void bindCopyId(final String id) {
        mBillCopyid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckUtil.copyToClipboard(id);
            }
        });
    }

    /**
     * Builds a new adapter and layout manager on every load. Nested scrolling is off so the outer
     * NestedScrollView does all the scrolling, and the list is not focusable.
     */
    private void bindSendInfoList(BillInfo billInfo) {
        sendInfoAdapter = new BillSendInfoAdapter(extraSc, orderId);
        mBillDeatilHomepackageSendinfo.setLayoutManager(new LinearLayoutManager(this));
        mBillDeatilHomepackageSendinfo.setAdapter(sendInfoAdapter);
        mBillDeatilHomepackageSendinfo.setNestedScrollingEnabled(false);
        mBillDeatilHomepackageSendinfo.setFocusable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    /**
     * Sets the bottom buttons' labels, visibility and click listeners from the order status, then
     * sets up the gift entry. Each branch changes only the properties it names, so visibility or
     * listeners left by an earlier load stay in place wherever a branch does not overwrite them.
     */
    private void bindBottomButtons() {
        OrderStatusEnum orderStatusEnum = OrderStatusEnum.toEnumByType(billInfo.order_status);
        switch (orderStatusEnum) {
            // A refunded order: the left button is hidden, the right button shows the refunded
            // label with no action, and the order title is hidden.
            case ORDER_REFUND:
                mBillDetailBottomLeftBtn.setVisibility(View.INVISIBLE);
                mBillDetailBottomRightBtn.setText("已退货");
                mBillDetailBottomRightBtn.setOnClickListener(null);
                findViewById(R.id.order_tittle_view).setVisibility(View.GONE);
                break;
            // Waiting for payment: the left button asks before cancelling the order and the right
            // button starts payment.
            case ORDER_WAIT_PAY:
                mBillDetailBottomLeftBtn.setText("取消订单");
                enableBottomRightButton();
                mBillDetailBottomRightBtn.setText("立即付款");
                mBillDetailBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmCancelOrder();
                    }
                });
                mBillDetailBottomRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payOrder();
                    }
                });
                break;
            // Waiting for receipt, with three layouts: a solution order offers only delivery and
            // installation details; otherwise, with the return state on, the left button opens
            // returns; otherwise the left button is hidden. For non-solution orders, virtual
            // orders label the right button for verification and other orders for confirming
            // receipt.
            case ORDER_WAIT_RECEIVE:
                if (billInfo != null && billInfo.sale_solution != null && CheckUtil.isStringNotEmpty(billInfo.sale_solution.solution_id)) {
                    mBillDetailBottomLeftBtn.setVisibility(View.VISIBLE);
                    mBillDetailBottomLeftBtn.setText("配送安装详情");
                    mBillDetailBottomRightBtn.setVisibility(View.GONE);
                    mBillDetailBottomLeftBtn.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            startActivity(ShippingDetailsActivity.newIntent(BillDetailActivity.this, billInfo.order_id));
                        }
                    });
                } else if (MyApplication.getCurrentUser().getReturnState()) {
                    if (1 == billInfo.virtual) {
                        mBillDetailBottomRightBtn.setText("订单核销");
                        if ("1".equals(billInfo.virtual_return)) {
                            mBillDetailBottomLeftBtn.setVisibility(View.VISIBLE);
                            mBillDetailBottomLeftBtn.setText("退换货");
                        } else {
                            mBillDetailBottomLeftBtn.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mBillDetailBottomLeftBtn.setText("退换货");
                        mBillDetailBottomRightBtn.setText("确认收货");
                    }
                    mBillDetailBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonHelper.openReturnOrders(BillDetailActivity.this, orderId, extraSc);
                        }
                    });
                } else {
                    if (1 == billInfo.virtual) {
                        mBillDetailBottomRightBtn.setText("订单核销");
                    } else {
                        mBillDetailBottomRightBtn.setText("确认收货");
                    }
                    mBillDetailBottomLeftBtn.setVisibility(View.INVISIBLE);
                }
                // Attached in every waiting-for-receipt layout, including the solution layout
                // where the right button is GONE. A virtual order shows its verification code as a
                // QR image; any other order asks for confirmation and then calls confirmReceipt.
                mBillDetailBottomRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == billInfo.virtual) {
                            startActivity(QrcodeImageActivity.buildIntent(hostContext, "订单号", billInfo.order_id, billInfo.virtual_verify_code, billInfo.virtual_verify_qrcode));
                        } else {
                            new AlertDialog.Builder(hostContext)
                                    .setTitle("提示")
                                    .setMessage("是否确认收货？")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            confirmReceipt(orderId);
                                        }
                                    }).show();
                        }
                    }
                });
                break;
            case ORDER_DONE:
                // Quick orders have a return flow, and this branch clears the listener on the
                // right button.
                if (CheckUtil.isStringNotEmpty(orderType) && OrderTypeEnum.ORDER_QUICK.getType().equals(orderType)) {
                    // quick has 退换货
                    mBillDetailBottomRightBtn.setText("已完成");
                    mBillDetailBottomRightBtn.setOnClickListener(null);

                    updateReturnButton();

                    if (MyApplication.getCurrentUser().getReturnState()) {
                        mBillDetailBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonHelper.openReturnOrders(BillDetailActivity.this, orderId, extraSc);
                            }
                        });
                    }
                } else {
                    // Non-quick completed orders: a virtual order shows its verification time; for
                    // other orders the left listener is cleared here and may be set again below.
                    if (1 == billInfo.virtual) {
                        mBillVirtualVerifyTime.setVisibility(View.VISIBLE);
                        mBillVirtualVerifyTime.setText("核销时间 ： " + billInfo.virtual_verify_time);
                    } else {
                        mBillVirtualVerifyTime.setVisibility(View.GONE);
                        mBillDetailBottomLeftBtn.setOnClickListener(null);
                    }
                    // Sets the comment label first; the solution branch below replaces it using
                    // the solution's own sub-orders.
                    updateCommentButton();
                    if (billInfo != null && billInfo.sale_solution != null && CheckUtil.isStringNotEmpty(billInfo.sale_solution.solution_id)) {
                        mBillDetailBottomLeftBtn.setVisibility(View.VISIBLE);
                        mBillDetailBottomLeftBtn.setText("配送安装详情");
                        if (billInfo.sale_solution.order_list != null) {
                            // True when any solution sub-order has products. The right button is
                            // shown only then.
                            boolean hasProducts = false;
                            for (int j = 0; j < billInfo.sale_solution.order_list.size(); j++) {
                                if (CheckUtil.isListNotEmpty(billInfo.sale_solution.order_list.get(j).prod)) {
                                    hasProducts = true;
                                }
                            }
                            if (hasProducts) {
                                mBillDetailBottomRightBtn.setVisibility(View.VISIBLE);
                            } else {
                                mBillDetailBottomRightBtn.setVisibility(View.GONE);
                            }
                        } else {
                            mBillDetailBottomRightBtn.setVisibility(View.GONE);
                        }
                        // Replaces the label set by updateCommentButton, using the sale_solution
                        // order list instead of the package or product lists.
                        if (CommonHelper.hasPendingProdDetail(billInfo.sale_solution.order_list)) {
                            mBillDetailBottomRightBtn.setText("去评价");
                        } else {
                            mBillDetailBottomRightBtn.setText("查看评价");
                        }
                        mBillDetailBottomLeftBtn.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                startActivity(ShippingDetailsActivity.newIntent(BillDetailActivity.this, billInfo.order_id));
                            }
                        });
                    } else {
                        // Not a solution order: the left button's visibility follows the return
                        // rules, and its listener opens the return flow whether or not the button
                        // is visible.
                        updateReturnButton();
                        mBillDetailBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonHelper.openReturnOrders(BillDetailActivity.this, orderId, extraSc);
                            }
                        });
                    }
                    // Whatever label was chosen, the right button opens the comment center for
                    // this order.
                    mBillDetailBottomRightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCommentCenter(billInfo);
                        }
                    });
                }
                break;
            // Already commented: returns stay available under the usual rules and the right button
            // opens the existing comments.
            case ORDER_APPRAISE:
                updateReturnButton();
                mBillDetailBottomRightBtn.setText("查看评价");
                if (MyApplication.getCurrentUser().getReturnState()) {
                    mBillDetailBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonHelper.openReturnOrders(BillDetailActivity.this, orderId, extraSc);
                        }
                    });
                }
                mBillDetailBottomRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCommentCenter(billInfo);
                    }
                });
                break;
            // Partly refunded: the same return rules apply, and the right button invites a
            // comment.
            case ORDER_REFUND_PART:
                updateReturnButton();
                mBillDetailBottomRightBtn.setText("去评价");
                if (MyApplication.getCurrentUser().getReturnState()) {
                    mBillDetailBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonHelper.openReturnOrders(BillDetailActivity.this, orderId, extraSc);
                        }
                    });
                }
                mBillDetailBottomRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCommentCenter(billInfo);
                    }
                });
                break;
            // Cancelled: as with a refund, there are no actions and the order title is hidden.
            case ORDER_CANCEL:
                mBillDetailBottomLeftBtn.setVisibility(View.INVISIBLE);
                mBillDetailBottomRightBtn.setText("已取消");
                mBillDetailBottomRightBtn.setOnClickListener(null);
                findViewById(R.id.order_tittle_view).setVisibility(View.GONE);
                break;
            // Group buy in progress: only the left listener is cleared; the right button gets a
            // new label but keeps any listener it already had.
            case ORDER_PIN_TUAN:
                mBillDetailBottomLeftBtn.setOnClickListener(null);
                mBillDetailBottomRightBtn.setText("拼团中");
                findViewById(R.id.order_tittle_view).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The gift entry is hidden only when gifts cannot be chosen (can == 0), there is no gift
        // list and no lottery (lottery_id == 0). billInfo.promotion must be non-null here.
        if (billInfo.promotion.can == 0 && (billInfo.promotion.gift == null || billInfo.promotion.gift.size() == 0) && billInfo.promotion.lottery_id == 0) {
            mTvGetGift.setVisibility(View.GONE);
        } else {
            mTvGetGift.setVisibility(View.VISIBLE);
        }

        mTvGetGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With can == 1, the gifts are fetched and the selection screen opens when the
                // response arrives; otherwise any gifts already assigned are shown. A lottery page
                // opens as well when lottery_id > 0. Example: can 1 and lottery_id 5 send the gift
                // request and open the lottery page right away, and the gift selection opens
                // later.
                if (billInfo.promotion.can == 1) {
                    ApiSubscriber<GiftList> giftSubscriber = new ApiSubscriber<GiftList>(BillDetailActivity.this) {
                        @Override
                        public void onNext(GiftList result) {
                            if (result == null) {
                                return;
                            }
                            // The gift response's sc replaces extraSc for this screen and is also
                            // passed to the selection screen.
                            extraSc = result.sc;
                            startActivity(SelectGiftActivity.createIntent(BillDetailActivity.this, GiftOrderTypeEnum.ORDER_GOODS.getType(),
                                    billInfo.order_id, DataUtil.toJson(result.getPromotion_gift()), extraSc));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    };
                    ApiRequest<GiftList> giftRequest = new ApiRequest<>(giftSubscriber);
                    ApiClient.getInstance().getOrderGifts(giftRequest, billInfo.order_id, billInfo.shop_id, CommonHelper.joinSkuIds(billInfo.prod), GiftOrderTypeEnum.ORDER_GOODS.getType(), extraSc);
                    // Added to compositeDisposable together with the screen's other requests.
                    compositeDisposable.add(giftRequest);
                } else {
                    if (billInfo.promotion.gift != null && billInfo.promotion.gift.size() > 0) {
                        startActivity(GiftActivity.newIntent(BillDetailActivity.this, DataUtil.toJson(billInfo.promotion.gift), null));
                    }
                }
                if (billInfo.promotion.lottery_id > 0) {
                    view.getContext().startActivity(WebActivity.newIntentWithTitle(view.getContext(), "抽奖", billInfo.promotion.page_url, extraSc));
                }
            }
        });
    }

    /**
     * Rebuilds one inflated row per product. The old rows are removed only when the new product
     * list is non-empty, so an empty or null list leaves the earlier rows in place.
     */
    private void bindGoodsList() {
        if (billInfo.prod != null && billInfo.prod.size() > 0) {
            mBillDetailGoodsLayout.removeAllViews();
            for (final MarketProduct.MarketProductBean product : billInfo.prod) {

                View view = LayoutInflater.from(hostContext).inflate(R.layout.item_bill_goods, null);
                viewHolder = new ViewHolder(view);
                viewHolder.mBillGoodsItemImage.setImageUrl(product.pic);
                viewHolder.mBillGoodsItemTitle.setText(product.name);
                viewHolder.mBillGoodsItemPrice.setText("");
                viewHolder.mBillGoodsItemPrice.setText("￥");
                SpanTextView.SpanBuilder spanBuilder = viewHolder.mBillGoodsItemPrice.newSpanBuilder(product.price);
                spanBuilder.setAbsoluteSizeFlagged(14, true);
                spanBuilder.build();
                viewHolder.mBillGoodsItemNum.setText("x" + product.quantity);
                // Uses prop when it is non-empty; otherwise a space followed by prop2 or nothing.
                // Example: empty prop and prop2 "Red" give " Red"; both empty give " ".
                viewHolder.mBillChangeSkuName.setText(CheckUtil.isStringNotEmpty(product.prop) ? product.prop : " " + (CheckUtil.isStringNotEmpty(product.prop2) ? product.prop2 : ""));
                if (CheckUtil.isStringNotEmpty(product.return_status_text)) {
                    viewHolder.mBillChangeStatus.setVisibility(View.VISIBLE);
                    viewHolder.mBillChangeStatus.setText(product.return_status_text);
                } else {
                    viewHolder.mBillChangeStatus.setVisibility(View.GONE);
                }
                mBillDetailGoodsLayout.addView(view);
                // The return-status tap is enabled only while the user's return state is on. Each
                // listener captures its own product, so it opens that product's return_id.
                if (MyApplication.getCurrentUser().getReturnState()) {
                    viewHolder.mBillChangeStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = ApiClient.getInstance().getWebBaseUrl() + "/returnreplace/return_result.php?sessid=" + MyApplication.getCurrentUser().session + "&mall_id=" + MyApplication.areaId + "&return_id=" + product.return_id;
                            startActivity(WebActivity.newIntentWithTitle(hostContext, "退换货", url, extraSc));
                        }
                    });
                }

                // Tapping the row opens the goods detail for that product's sku_id with the
                // product's own sc.
                viewHolder.mBillGoodsItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(GoodsDetailActivity.newIntent(hostContext, product.sku_id, product.sc));
                    }
                });
            }
        }

    }

    /**
     * Left empty; the first load is started from initData through loadBillInfo.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // Registered before the first load, so refresh events that arrive while the request is
        // pending are delivered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        bill = (Bill) getIntent().getSerializableExtra("bill");
        extraSc = getIntent().getStringExtra("extra_sc");
        // Reads the Boolean that newIntentWithMain stored as a Serializable, defaulting to false
        // for the other intent factories.
        fromMain = getIntent().getBooleanExtra("main", false);
        // A Bill in the intent takes precedence over the separate order_id and order_type extras.
        if (bill == null) {
            orderId = getIntent().getStringExtra("order_id");
            orderType = getIntent().getStringExtra("order_type");
        } else {
            orderId = bill.order_id;
            orderType = bill.type;
        }
        getTitleBar().setTitle("订单详情");
        // Home-solution attachments appear as a 5-column grid with 4dp spacing.
        image_list.setLayoutManager(new GridLayoutManager(BillDetailActivity.this, 5));
        image_list.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
        solutionImageAdapter = new SolutionImageSquareAdapter();
        solutionImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Adapter positions line up with picUrls because bindOrderExtras fills both lists
                // in the same order.
                startActivity(PictureViewActivity.buildImageListIntentWithLongClick(hostContext, picUrls, position, false));
            }
        });
        image_list.setAdapter(solutionImageAdapter);
        //二维码
        mBillDetailBillno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // billInfo is null until the first load succeeds, so a tap before then does
                // nothing.
                if (billInfo != null) {
                    if (CheckUtil.isStringNotEmpty(billInfo.order_id_pic)) {
                        startActivity(QrcodeImageActivity.buildIntent(hostContext, "", "", "", billInfo.order_id_pic));
                    }
                }
            }
        });
        mBillBottomLayout.setVisibility(View.VISIBLE);
        loadBillInfo();
        scheme_all.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Opens the solution only once a loaded order carries sale_solution.
                if (billInfo != null && billInfo.sale_solution != null) {
                    startActivity(BargainSolutionActivity.newIntent(BillDetailActivity.this, billInfo.sale_solution.solution_id));
                }
            }
        });
    }

    /**
     * Picks a payment path. A package or sales id opens the package payment screen. A payment of
     * exactly "0.00" or "0" is paid from the balance without leaving this screen. Any other amount
     * opens the normal payment screen. Example: "0.00" takes the balance path, but "0.0" opens the
     * payment screen, because only those two exact strings match. The two screen paths finish this
     * activity right after starting the payment screen.
     */
    public void payOrder() {
        if (CheckUtil.isStringNotEmpty(packageId) || CheckUtil.isStringNotEmpty(salesId)) {
            startActivityForResult(PayActivity.buildPackagePayIntent(hostContext, "O", billInfo.payment, orderId, billInfo.type, billInfo.shop_id, CommonHelper.joinSkuIds(billInfo.prod), packageId, salesId, extraSc), 4003);
            finish();
        } else {
            final String bill_id = orderId;
            String payMonenyNw = billInfo.payment;
            if (CheckUtil.isStringNotEmpty(payMonenyNw) && ("0.00".equals(billInfo.payment) || "0".equals(billInfo.payment))) {
                final PayHelper payHelper = new PayHelper(this);
                payHelper.requestBalancePay(payMonenyNw, bill_id, billInfo.shop_id, CommonHelper.joinSkuIds(billInfo.prod), "", billInfo.type, "");
            } else {
                startActivityForResult(PayActivity.newIntent(hostContext, "O", payMonenyNw, bill_id, billInfo.type, billInfo.shop_id, CommonHelper.joinSkuIds(billInfo.prod), expoId, extraSc), 4003);
                finish();
            }
        }
    }

    /**
     * Fetches the order detail and rebinds the whole screen in onNext. A null result is still
     * stored in billInfo, but nothing is rebound.
     */
    public void loadBillInfo() {
        ApiSubscriber<BillInfo> billInfoApiSubscriber = new ApiSubscriber<BillInfo>(BillDetailActivity.this) {
            @Override
            public void onNext(BillInfo result) {
                billInfo = result;
                if (billInfo != null) {
                    extraSc = result.sc;
                    // A default label; package orders overwrite it further down in this method.
                    mBillDetailShopType.setText("下单店铺 ： ");
                    CommonHelper.setSmallPrice(mBillDetailShopName, billInfo.mall_name, billInfo.shop_name);
                    mBillDetailBillno.setText("订单编号 ： " + billInfo.order_id);
                    mBillAddtime.setText("下单时间 ： " + billInfo.add_time);
                    // Updated before the bind helpers below run, since they branch on orderType.
                    orderType = result.type;
                    // Must run before the package branch below, which passes data to the
                    // sendInfoAdapter created here.
                    bindSendInfoList(result);
                    // Chooses one of four layouts for the shop section: a solution order shows
                    // only the solution name; an order with sales staff shows the sales line; a
                    // package with a mall phone shows that phone; any other order shows the plain
                    // shop line, plus the verification time for virtual orders.
                    if (billInfo.sale_solution != null && CheckUtil.isStringNotEmpty(billInfo.sale_solution.solution_id)) {
                        mBillMallLayoutMall.setVisibility(View.GONE);
                        mBillSalesLayout.setVisibility(View.GONE);
                        mBillDetailSales.setVisibility(View.GONE);
                        bill_scheme_name.setText(CheckUtil.isEmpty(billInfo.sale_solution.name) ? "" : billInfo.sale_solution.name);
                        mBillVirtualVerifyTime.setVisibility(View.GONE);
                        mBillSalesLayout.setVisibility(View.GONE);
                        mBillShopLayout.setVisibility(View.GONE);
                        bill_scheme_layout.setVisibility(View.VISIBLE);
                    } else {
                        if (CheckUtil.isStringNotEmpty(billInfo.sales)) {
                            bill_scheme_layout.setVisibility(View.GONE);
                            mBillMallLayoutMall.setVisibility(View.GONE);
                            mBillSalesLayout.setVisibility(View.GONE);
                            mBillShopLayout.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            mBillDetailSales.setVisibility(View.VISIBLE);
                            mBillDetailSales.setText("销售客服 ： " + billInfo.sales);
                            params.bottomMargin = DisplayUtil.dpIntToPx(10);
                            mBillDetailSales.setLayoutParams(params);
                        } else {
                            if (billInfo.package_info != null && CheckUtil.isStringNotEmpty(billInfo.package_info.mall_phone)) {
                                bill_scheme_layout.setVisibility(View.GONE);
                                mBillMallLayoutMall.setVisibility(View.VISIBLE);
                                mBillDetailSales.setVisibility(View.GONE);
                                mBillVirtualVerifyTime.setVisibility(View.GONE);
                                mBillSalesLayout.setVisibility(View.GONE);
                                mBillShopLayout.setVisibility(View.VISIBLE);
                                bindMallPhone(billInfo.package_info.mall_phone);
                                // The only place packageId is set; from here on payOrder uses the
                                // package payment path.
                                packageId = billInfo.package_info.package_id;
                            } else {
                                bill_scheme_layout.setVisibility(View.GONE);
                                mBillMallLayoutMall.setVisibility(View.GONE);
                                mBillSalesLayout.setVisibility(View.GONE);
                                mBillShopLayout.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The bottom margin is 0dp when a return status text exists and
                                // 10dp otherwise.
                                if (CheckUtil.isStringNotEmpty(billInfo.return_status_text)) {
                                    params.bottomMargin = DisplayUtil.dpIntToPx(0);
                                } else {
                                    params.bottomMargin = DisplayUtil.dpIntToPx(10);
                                }
                                if (1 == billInfo.virtual && CheckUtil.isStringNotEmpty(billInfo.virtual_verify_time)) {
                                    mBillDetailSales.setVisibility(View.GONE);
                                    mBillVirtualVerifyTime.setVisibility(View.VISIBLE);
                                    mBillVirtualVerifyTime.setText("核销时间 ： " + billInfo.virtual_verify_time);
                                    mBillVirtualVerifyTime.setLayoutParams(params);
                                } else {
                                    mBillDetailShopName.setLayoutParams(params);
                                    mBillDetailShopType.setLayoutParams(params);
                                    mBillDetailSales.setVisibility(View.GONE);
                                    mBillVirtualVerifyTime.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Pushes this order's mall id before opening the service center, so that
                    // screen starts from that mall.
                    mBillMallSale.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppConstants.pushHomeMallId(billInfo.mall_id);
                            startActivity(ServiceCenterActivity.createPushIntent(hostContext, "0", extraSc));
                        }
                    });
                    // A package with sub-orders replaces the shop label and name with the
                    // package's, and shows the per-sub-order delivery list instead of the single
                    // goods list and send view.
                    if (billInfo.package_info != null && billInfo.package_info.order_list != null && billInfo.package_info.order_list.size() > 0) {
                        mBillDetailShopType.setText("特购包 ： ");
                        CommonHelper.setSmallPrice(mBillDetailShopName, billInfo.mall_name, billInfo.package_info.name);
                        mBillDetailGoodsLayout.setVisibility(View.GONE);
                        mBillDeatilSendView.setVisibility(View.GONE);
                        mBillDeatilHomepackageSendinfo.setVisibility(View.VISIBLE);
                        sendInfoAdapter.setNewData(billInfo.package_info.order_list);
                    } else {
                        mBillDetailGoodsLayout.setVisibility(View.VISIBLE);
                        mBillDeatilSendView.setVisibility(View.VISIBLE);
                        mBillDeatilHomepackageSendinfo.setVisibility(View.GONE);
                        mBillDeatilSendView.setBill(hostContext, billInfo, extraSc);
                    }

                    mBillDeatilTotalPrice.setData(billInfo);
                    mAddRessview.setData(billInfo);


                    // These run after billInfo, orderType and packageId have been set above, and
                    // bindOrderExtras relies on the adapters created in initData and
                    // bindSendInfoList.
                    bindGoodsList();
                    bindBottomButtons();
                    bindOrderExtras();
                    layoutBottomBar(result);
                    bindCopyId(orderId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<BillInfo> billApiRequest = new ApiRequest2<>(this, billInfoApiSubscriber);
        ApiClient.getInstance().getOrderDetail(billApiRequest, orderId, extraSc);
        compositeDisposable.add(billApiRequest);
    }

    @Override
    protected void initView() {
        // Fills this activity's @BindView fields from its layout; initData and every bind method
        // use those fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request codes 4001 to 4003 is passed back to the caller, and this
        // screen then closes; 4003 is the code payOrder uses.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4001:
                case 4002:
                case 4003:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A screen opened from the main entry returns to MainActivity after the back press.
        if (fromMain) {
            startActivity(MainActivity.createIntent(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus dispatches by event type, so this overload receives only BillSelectEB. A change
     * marks the selection flag and ticks the checkbox; nothing is reloaded.
     */
    @Subscribe
    public void refresh(BillSelectEB billSelectEB) {
        if (billSelectEB != null && billSelectEB.isChange()) {
            selectChanged = true;
            detailsCheckbox.setChecked(true);
        }
    }

    /**
     * A BillRefreshEB that reports a change reloads the whole detail.
     */
    @Subscribe
    public void refreshBill(BillRefreshEB billRefreshEB) {
        if (billRefreshEB != null && billRefreshEB.isChange()) {
            loadBillInfo();
        }
    }

    /**
     * Holds the views of one goods row in bindGoodsList; ButterKnife fills the fields in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.bill_goods_item_image)
        ShapeImageView mBillGoodsItemImage;
        @BindView(R.id.bill_goods_item_title)
        TextView mBillGoodsItemTitle;
        @BindView(R.id.bill_goods_item_price)
        SpanTextView mBillGoodsItemPrice;
        @BindView(R.id.bill_goods_item_num)
        TextView mBillGoodsItemNum;
        @BindView(R.id.bill_goods_item_layout)
        RelativeLayout mBillGoodsItemLayout;
        @BindView(R.id.bill_change_status)
        TextView mBillChangeStatus;
        @BindView(R.id.bill_change_sku_name)
        TextView mBillChangeSkuName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks before cancelling. For a home-package presale order in phase "2", the message warns
     * that the deposit already paid will not be refunded. The negative button only closes the
     * dialog. The positive button sends the cancel request and, on success, shows a toast and
     * reloads the detail.
     */
    public void confirmCancelOrder() {
        String message;
        // The checks short-circuit, so package_info.presale.phase is read only for home-package
        // orders that isPresale accepts.
        if (OrderTypeEnum.ORDER_HOME_PACKAGE.getType().equals(billInfo.type) && SkuStatusUtil.isPresale(billInfo.package_info) && "2".equals(billInfo.package_info.presale.phase)) {
            message = "是否取消订单，已支付的定金不再退还";
        } else {
            message = "是否取消订单";
        }
        new AlertDialog.Builder(hostContext)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ApiSubscriber<java.lang.Boolean> subscriber = new ApiSubscriber<Boolean>(BillDetailActivity.this) {
                            @Override
                            public void onNext(Boolean result) {
                                ToastUtil.showAppToast("取消订单成功");
                                loadBillInfo();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        };
                        ApiRequest2<Boolean> apiRequest = new ApiRequest2<>(BillDetailActivity.this, subscriber);
                        ApiClient.getInstance().cancelOrder(apiRequest, orderId, extraSc);
                        compositeDisposable.add(apiRequest);
                    }
                }).show();
    }

    /**
     * Uses the order_id of the BillInfo passed in, not the orderId field.
     */
    public void openCommentCenter(BillInfo billInfo) {
        BillCommentCenterActivity.startWithAssess(hostContext, billInfo.order_id, extraSc);
    }

    /**
     * Takes the order id as a parameter so an event can confirm a given order. On success it
     * reloads this screen's own orderId and posts RefreshMyNeedEB so other screens can refresh.
     */
    public void confirmReceipt(final String orderid) {
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(BillDetailActivity.this) {
            @Override
            public void onNext(Boolean result) {
                ToastUtil.showAppToast("确认收货成功");
                loadBillInfo();
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<Boolean> apiRequest = new ApiRequest2<>(BillDetailActivity.this, subscriber);
        ApiClient.getInstance().confirmReceive(apiRequest, orderid, extraSc);
        compositeDisposable.add(apiRequest);
    }

    /**
     * An event carrying an order id confirms receipt for that id, and the confirmation then
     * triggers a reload. An event without an id only reloads.
     */
    @Subscribe
    public void refresh(BillDetailRefreshEB billRefreshEB) {
        if (billRefreshEB != null && billRefreshEB.isChange()) {
            if (CheckUtil.isStringNotEmpty(billRefreshEB.getOrderId())) {
                confirmReceipt(billRefreshEB.getOrderId());
            } else {
                loadBillInfo();
            }
        }
    }
}
