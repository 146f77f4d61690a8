/*
 * Shows a bill's delivery details: method, date, sender name, and either the sender's phone or a
 * tracking number, with that last line made actionable. setBill stores the context, bill and page
 * extra, then either inflates and binds the layout on first use or re-runs bindDeliveryInfo. The
 * one-argument constructor also inflates, with no bill yet, so the delivery block starts hidden.
 * bindDeliveryInfo fills the text rows, passes the phone or tracking line to bindExpressInfo, and
 * attaches touch and long-press listeners to that line. The listeners read billInfo and context
 * when they fire, so they follow the latest setBill call.
 */
package com.zenvidex.app.view.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.WebActivity;

public class BillDetailSendView extends LinearLayout {
    @BindView(R.id.bill_detail_tv_sendway)
    TextView mBillDetailTvsendway;
    @BindView(R.id.bill_detail_tv_express)
    SpanTextView mBillDetailTvexpress;
    @BindView(R.id.bill_detail_tv_GoodsTime)
    TextView mBillDetailTvGoodsTime;
    @BindView(R.id.bill_detail_tv_GoodsName)
    TextView mBillDetailTvGoodsName;
    @BindView(R.id.bill_detail_send_push)
    TextView mBillDetailSendPush;
    @BindView(R.id.bill_detail_delivery_linear)
    LinearLayout billDetailLayout;

    /**
     * Latest bill passed to setBill; it is never reset to null, because setBill ignores a null
     * bill.
     */
    private BillInfo billInfo;
    /**
     * Set by setBill and used to start activities, show toasts (cast to Activity) and reach the
     * clipboard; it stays null until setBill runs.
     */
    private Context context;
    /**
     * Passed through to WebActivity when the tracking page opens.
     */
    private String pageExtra;

    public BillDetailSendView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Unlike the one-argument constructor, these two constructors do not inflate. setBill inflates
     * later, because billDetailLayout is still null at that point.
     */
    public BillDetailSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillDetailSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields before calling
     * bindDeliveryInfo, which uses billDetailLayout and the text views.
     */
    private void initViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_bill_detail_send, this));
        bindDeliveryInfo();
    }

    /**
     * Clears the text first so the append calls below do not add onto a previous bill's value. A
     * sender phone takes precedence: with sender_phone "123" and express_no "SF1" both set, only
     * the phone label and 123 appear. The express number shows only when the phone is empty, and
     * the line is hidden when both are empty.
     */
    private void bindExpressInfo() {
        mBillDetailTvexpress.setText("");
        if (CheckUtil.isStringNotEmpty(billInfo.sender_phone)) {
            mBillDetailTvexpress.setVisibility(VISIBLE);
            mBillDetailTvexpress.append("送货人电话：");
            SpanTextView.SpanBuilder builder = mBillDetailTvexpress.newSpanBuilder(billInfo.sender_phone);
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setColor(getResources().getColor(R.color.public_color_9bd5ff));
            builder.build();
        } else if (CheckUtil.isStringNotEmpty(billInfo.express_no)) {
            mBillDetailTvexpress.setVisibility(VISIBLE);
            mBillDetailTvexpress.append("物流单号：");
            SpanTextView.SpanBuilder builder = mBillDetailTvexpress.newSpanBuilder(billInfo.express_no);
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setColor(getResources().getColor(R.color.public_color_9bd5ff));
            builder.build();
        } else {
            mBillDetailTvexpress.setVisibility(GONE);
        }
    }

    /**
     * Shows the delivery block only for a non-null bill with a non-empty deliver_type. Inside it,
     * the date row and the sender row each hide on their own when their value is empty.
     */
    private void bindDeliveryInfo(){
        if (billInfo != null && CheckUtil.isStringNotEmpty(billInfo.deliver_type)){
            billDetailLayout.setVisibility(VISIBLE);
            mBillDetailTvsendway.setVisibility(VISIBLE);
            mBillDetailTvsendway.setText("配送方式 ： "+billInfo.deliver_type);
            if (CheckUtil.isStringNotEmpty(billInfo.deliver_time)){
                mBillDetailTvGoodsTime.setVisibility(VISIBLE);
                mBillDetailTvGoodsTime.setText("送货日期 ： "+billInfo.deliver_time);
            }else {
                mBillDetailTvGoodsTime.setVisibility(GONE);
            }
            if (CheckUtil.isStringNotEmpty(billInfo.sender)){
                mBillDetailTvGoodsName.setVisibility(VISIBLE);
                mBillDetailTvGoodsName.setText("送货人姓名 ： "+billInfo.sender);
            }else {
                mBillDetailTvGoodsName.setVisibility(GONE);
            }
            bindExpressInfo();
        }else {
            billDetailLayout.setVisibility(GONE);
        }
        // On touch-down: a sender phone gets a dial click action, otherwise the express page gets a click action or a long-press hint shows
        mBillDetailTvexpress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The click target is chosen on every press-down from the current bill, so a bill
                // replaced by setBill takes effect on the next tap rather than when the listeners
                // are attached.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (CheckUtil.isStringNotEmpty(billInfo.sender_phone)) {
                        mBillDetailTvexpress.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent phone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + billInfo.sender_phone));
                                // NEW_TASK lets the dialer start even when context is not an
                                // Activity.
                                phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(phone);
                            }
                        });
                    } else if(CheckUtil.isStringNotEmpty(billInfo.express_url)){
                        mBillDetailTvexpress.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(WebActivity.newIntentWithTitle(context,
                                        "配送详情",billInfo.express_url,pageExtra));
                            }
                        });
                    }else {
                        mBillDetailTvexpress.setOnClickListener(null);
                        ToastUtil.showToast((Activity) context, "可长按复制单号查询");
                    }
                }
                // Returning false leaves the event unconsumed, so the view's normal handling still
                // runs and can deliver the click or long press set up here.
                return false;
            }
        });
        mBillDetailTvexpress.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showToast((Activity) context,"复制成功");
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole visible text, label included, trimmed of outer whitespace.
                cmb.setPrimaryClip(ClipData.newPlainText("text", mBillDetailTvexpress.getText().toString().trim()));
                return true;
            }
        });
    }

    /**
     * With a null bill, only the context is updated and the current display stays as it is. A null
     * billDetailLayout means the layout was never inflated, which is the case for views built
     * through the two- or three-argument constructors.
     */
    public void setBill(Context context, BillInfo billInfo, String pageExtra) {
        this.context = context;
        if (billInfo != null) {
            this.pageExtra = pageExtra;
            this.billInfo = billInfo;
            if (billDetailLayout == null) {
                initViews();
            } else {
                bindDeliveryInfo();
            }
        }
    }
}
