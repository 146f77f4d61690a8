/*
 * Fills a bill-detail package card from one GoodsHomePackageInfo.ProdDetail. The constructor
 * inflates the layout and binds the view fields through ButterKnife, and setPackageInfo must run
 * after it to show any data. When the package has a shop name, setPackageInfo copies order context
 * into each child product and picks one of two SKU adapters for the list. It then shows or hides
 * each delivery and contact row by whether its string is non-empty, and wires click, touch and
 * dialog handlers that capture the passed info and source. Confirming receipt is not handled here;
 * it is posted as a BillDetailRefreshEB event, and the expand state of the sender section is kept
 * on the info object rather than on the view.
 */
package com.zenvidex.app.view.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.eventbus.BillDetailRefreshEB;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.adapter.SkuItemAdapter;
import com.zenvidex.app.view.adapter.SkuItemPriceAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Keeps no data of its own; each annotated field below is a child view of layout_bill_detail_item,
 * assigned by the generated binding when initViews runs.
 */
public class BillPackageInfoView extends LinearLayout {


    @BindView(R.id.bill_detail_tvsendway)
    TextView mBillDetailTvsendway;

    @BindView(R.id.bill_detail_tvexpress)
    SpanTextView mBillDetailTvexpress;

    @BindView(R.id.bill_detail_other_send)
    LinearLayout mBillDetailOtherSend;

    @BindView(R.id.bill_detail_tv_goods_time)
    TextView mBillDetailTvGoodsTime;

    @BindView(R.id.bill_detail_tv_goods_name)
    TextView mBillDetailTvGoodsName;

    @BindView(R.id.bill_detail_tv_goods_phone)
    SpanTextView mBillPSendphone;

    @BindView(R.id.layout_send_big)
    LinearLayout mLayoutSendBig;

    @BindView(R.id.bill_detail_send_push)
    TextView mBillDetailSendPush;

    @BindView(R.id.tab_switch)
    ImageView mTabSwitch;

    @BindView(R.id.bill_detail_shopname)
    TextView mBillDetailShopname;

    @BindView(R.id.bill_detail_sku_rv)
    RecyclerView mBillDetailSkuRv;

    @BindView(R.id.bill_good_mallphone)
    SpanTextView mBillGoodMallPhone;

    @BindView(R.id.bill_good_mallsale)
    TextView mBillGoodMallsale;

    @BindView(R.id.bill_good_layout_mall)
    LinearLayout mBillGoodLayoutMall;

    @BindView(R.id.bill_good_submit)
    TextView mBillGoodsSubmit;

    @BindView(R.id.bill_noway)
    TextView mBillNoway;

    public BillPackageInfoView(Context context) {
        this(context, null);
    }

    public BillPackageInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillPackageInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // inflate with this as root and attach set returns this, so ButterKnife binds against the
        // card itself and the lookups search its new children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_bill_detail_item, this));
    }

    /**
     * A null info returns at once and leaves whatever an earlier call displayed; subStr goes only
     * to the two adapters, while source also goes to the shop-detail and web intents.
     */
    public void setPackageInfo(String subStr, final GoodsHomePackageInfo.ProdDetail info, final String source){

        if(info==null)
            return;

        // Everything up to the matching else needs a shop name; without one the send block and
        // toggle arrow are hidden, and only the long-press copy handler at the end is still
        // attached.
        if (CheckUtil.isStringNotEmpty(info.shop_name)) {
            mLayoutSendBig.setVisibility(VISIBLE);
            mTabSwitch.setVisibility(VISIBLE);
            mBillDetailOtherSend.setVisibility(GONE);
            // Both adapters are built on every call but at most one is attached; when prod is null
            // or empty neither is, and the list keeps any adapter set earlier.
            BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> adapter = new SkuItemAdapter(source, subStr);
            BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> adapterprice = new SkuItemPriceAdapter(source, subStr);
            mBillDetailSkuRv.setLayoutManager(new LinearLayoutManager(mBillDetailOtherSend.getContext()));


            if (info.prod != null && info.prod.size() > 0) {
                // Each child row is stamped with the parent's mall, shop, order id and status
                // because the adapters receive only the child list; this changes the model objects
                // in place.
                for (GoodsHomePackageInfo.ProdDetail model:info.prod) {
                    model.mall_name = info.mall_name;
                    model.shop_name = info.shop_name;

                    model.shop_id = info.shop_id;
                    model.order_id = info.order_id;

                    model.order_status=info.order_status;

                }

                // With nested scrolling off, the enclosing scroll container drives scrolling
                // instead of this list.
                mBillDetailSkuRv.setNestedScrollingEnabled(false);
                // The first product decides the layout for every row: a non-empty price on item 0
                // selects the price adapter, otherwise the plain SKU adapter, whatever later items
                // hold.
                if (CheckUtil.isStringNotEmpty(info.prod.get(0).price)) {
                    adapterprice.setNewData(info.prod);
                    mBillDetailSkuRv.setAdapter(adapterprice);
                }else{
                    adapter.setNewData(info.prod);
                    mBillDetailSkuRv.setAdapter(adapter);
                }
            }

            mBillDetailShopname.setVisibility(VISIBLE);
            // With both names set the label ends in mall-shop, so mall A and shop B give A-B after
            // the prefix.
            if (CheckUtil.isStringNotEmpty(info.mall_name)) {
                mBillDetailShopname.setText("发货店铺 ： " + info.mall_name
                        + "-" + info.shop_name);
            } else {
                mBillDetailShopname.setText("发货店铺 ： " + info.shop_name);
            }

            // mBillNoway is the fallback row for a missing delivery type; the ORDER_DONE branch
            // below hides it again even then.
            if (CheckUtil.isStringNotEmpty(info.deliver_type)) {
                mBillDetailTvsendway.setVisibility(VISIBLE);
                mBillDetailTvsendway.setText("配送方式 ： " + info.deliver_type);
                mBillNoway.setVisibility(GONE);
            } else {
                mBillNoway.setVisibility(VISIBLE);
                mBillDetailTvsendway.setVisibility(GONE);
            }

            // Only the wait-receive status shows an enabled button; the done status shows a
            // disabled grey one; any other status, empty included, hides it.
            if (CheckUtil.isStringNotEmpty(info.order_status) && OrderStatusEnum.ORDER_WAIT_RECEIVE.getStatus().equals(info.order_status)) {
                mBillGoodsSubmit.setVisibility(VISIBLE);
                mBillGoodsSubmit.setText("确认收货");
                mBillGoodsSubmit.setEnabled(true);
                mBillGoodsSubmit.setBackground(mBillGoodsSubmit.getResources().getDrawable(R.drawable.bg_buy_item_color));
                mBillGoodsSubmit.setTextColor(mBillGoodsSubmit.getResources().getColor(R.color.theme_yellow));

            } else if (CheckUtil.isStringNotEmpty(info.order_status) && OrderStatusEnum.ORDER_DONE.getStatus().equals(info.order_status)) {
                mBillNoway.setVisibility(View.GONE);
                mBillGoodsSubmit.setText("已确认收货");
                mBillGoodsSubmit.setVisibility(VISIBLE);
                mBillGoodsSubmit.setEnabled(false);
                mBillGoodsSubmit.setBackgroundColor(mBillGoodsSubmit.getResources().getColor(R.color.gray_cf));
                mBillGoodsSubmit.setTextColor(mBillGoodsSubmit.getResources().getColor(R.color.gray_99));
            } else {
                mBillGoodsSubmit.setVisibility(GONE);
            }

            // Attached whatever the status, but taps reach it only while the button is visible and
            // enabled, which is the wait-receive case. The positive choice posts a refresh event
            // carrying the order id; the negative one only closes the dialog.
            mBillGoodsSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mBillGoodsSubmit.getContext())
                            .setTitle("提示").setMessage("是否确认收货？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            EventBus.getDefault().post(new BillDetailRefreshEB(true, info.order_id));
                        }
                    }).show();
                }
            });



            // The row's text is cleared before the prefix is appended so repeated binds do not
            // stack labels; the number is then styled through the SpanTextView span builder, and
            // tapping the row dials shop_phone.
            if (CheckUtil.isStringNotEmpty(info.shop_phone)) {
                mBillGoodLayoutMall.setVisibility(VISIBLE);
                mBillGoodMallPhone.setText("");
                mBillGoodMallPhone.append("联系方式 ： ");
                SpanTextView.SpanBuilder builder = mBillGoodMallPhone.newSpanBuilder(info.shop_phone);
                builder.setAbsoluteSizeFlagged(14, true);
                builder.setColor(getResources().getColor(R.color.colorPrimary));
                builder.build();

                mBillGoodMallPhone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckUtil.dialPhone(getContext(), info.shop_phone);
                    }
                });
            } else {
                mBillGoodLayoutMall.setVisibility(GONE);
            }

            // Always clickable; opens the shop's service center with the shop id, name and source,
            // building the intent from the application instance but starting it from the view's
            // context.
            mBillGoodMallsale.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBillGoodMallsale.getContext().startActivity(ServiceCenterActivity.createShopDetailIntent(MyApplication.getInstance(), info.shop_id, info.shop_name, source, ""));
                }
            });

            if (CheckUtil.isStringNotEmpty(info.deliver_time)) {
                mBillDetailTvGoodsTime.setVisibility(VISIBLE);
                mBillDetailTvGoodsTime.setText("送货日期 ： " + info.deliver_time);
            } else {
                mBillDetailTvGoodsTime.setVisibility(GONE);
            }

            if (CheckUtil.isStringNotEmpty(info.sender)) {
                mBillDetailTvGoodsName.setVisibility(VISIBLE);
                mBillDetailTvGoodsName.setText("送货人姓名 ： " + info.sender);
            } else {
                mBillDetailTvGoodsName.setVisibility(GONE);
            }

            // Same clear, prefix, styled-number and tap-to-dial pattern as the shop phone above,
            // using the sender's number.
            if (CheckUtil.isStringNotEmpty(info.sender_phone)) {
                mBillPSendphone.setVisibility(VISIBLE);
                mBillPSendphone.setText("");
                mBillPSendphone.append("送货人电话：");
                SpanTextView.SpanBuilder builder = mBillPSendphone.newSpanBuilder(info.sender_phone);
                builder.setAbsoluteSizeFlagged(14, true);
                builder.setColor(getResources().getColor(R.color.colorPrimary));
                builder.build();
                mBillPSendphone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckUtil.dialPhone(getContext(), info.sender_phone);
                    }
                });
            } else {
                mBillPSendphone.setVisibility(GONE);
            }
            // Same clear, prefix and styled-number pattern, but the tap handling below is a touch
            // listener instead of a click listener.
            if (CheckUtil.isStringNotEmpty(info.express_no)) {
                mBillDetailTvexpress.setVisibility(VISIBLE);
                mBillDetailTvexpress.setText("");
                mBillDetailTvexpress.append("物流单号：");
                SpanTextView.SpanBuilder builder = mBillDetailTvexpress.newSpanBuilder(info.express_no);
                builder.setAbsoluteSizeFlagged(14, true);
                builder.setColor(getResources().getColor(R.color.colorPrimary));
                builder.build();

                // Acts on ACTION_DOWN: opens the tracking page when express_url is set, otherwise
                // shows a toast prompting a long press. Returning false leaves the event to the
                // view's own handling, which keeps long-press detection working for the copy
                // handler below.
                mBillDetailTvexpress.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (CheckUtil.isStringNotEmpty(info.express_url)) {
                                getContext().startActivity(WebActivity.newIntentWithTitle(getContext(), "配送详情", info.express_url, source));
                            } else {
                                ToastUtil.showAppToast("可长按复制单号查询");
                            }
                        }
                        return false;
                    }
                });
            } else {
                mBillDetailTvexpress.setVisibility(GONE);
            }

            // Each tap flips isSendStates on the model, rotates the arrow to the new state and
            // shows or hides the sender block to match.
            mTabSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTabSwitch.requestFocusFromTouch();
                    if (info.isSendStates) {
                        info.isSendStates = false;
                    } else {
                        info.isSendStates = true;
                    }
                    AnimationUtil.rotateArrow(mTabSwitch, info.isSendStates);
                    if (info.isSendStates) {
                        mBillDetailOtherSend.setVisibility(VISIBLE);
                    } else {
                        mBillDetailOtherSend.setVisibility(GONE);
                    }
                }
            });
        } else {
            mLayoutSendBig.setVisibility(GONE);
            mTabSwitch.setVisibility(GONE);
        }

        // Attached on every call, even without a shop name. It copies the whole displayed text, so
        // with an express number the copied string includes the label prefix; returning false
        // leaves the long press unconsumed.
        mBillDetailTvexpress.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CheckUtil.copyToClipboard(mBillDetailTvexpress.getText().toString());
                return false;
            }
        });
    }

}
