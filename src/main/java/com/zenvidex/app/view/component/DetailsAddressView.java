/*
 * Top panel of an order-detail screen. It inflates a layout, binds its child views with
 * ButterKnife, and fills them from a BillInfo passed to setData. The order status picks the icon
 * and the status name. For an order awaiting payment with a positive pay_countdown in seconds, it
 * shows the time left in hours and minutes and runs a one-second CountDownTimer. That timer
 * refreshes the text about once a minute and, at zero, posts a BillDetailRefreshEB on the default
 * EventBus. payRemaining keeps the seconds left while the view is detached, where the timer is
 * cancelled, and on reattach the timer restarts from it. Contact, phone and address fill a block
 * that is hidden when all three are empty.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.eventbus.BillDetailRefreshEB;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;

public class DetailsAddressView extends FrameLayout {
    @BindView(R.id.my_order_status)
    TextView tvDaipay;
    @BindView(R.id.state_img)
    ImageView state_img;
    @BindView(R.id.txt_daifukuang)
    TextView tvDaitime;
    @BindView(R.id.bill_detail_person)
    TextView mBillDetailPerson;
    @BindView(R.id.bill_detail_phone)
    TextView mBillDetailPhone;
    @BindView(R.id.bill_detail_address)
    TextView mBillDetailAddress;
    @BindView(R.id.bill_detail_user_info_layout)
    RelativeLayout billDetailUserInfoLayout;
    /*
     * 触发倒计时的次数，每60次刷新一次剩余时间
     * */
    int tickCount;
    @BindView(R.id.layout_panel_top)
    RelativeLayout mLayoutTop;//背景
    /**
     * At most one timer is live, because every start and every rebind cancels the old one first.
     */
    private CountDownTimer payTimer;
    /**
     * Seconds left in the payment countdown, 0 when none runs. It survives detach so the countdown
     * can resume.
     */
    private long payRemaining;

    public DetailsAddressView(Context context) {
        this(context, null);
    }

    public DetailsAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        // ButterKnife.bind uses the generated DetailsAddressView_ViewBinding to fill the @BindView
        // fields, so those fields must not be private.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.details_address_view, this));
    }

    private void cancelPayCountdown() {
        if (payTimer != null) {
            payTimer.cancel();
            // Setting the timer to null lets onAttachedToWindow tell that no countdown is running.
            payTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from the last saved seconds. setTime runs first so the text is current at once
        // and does not wait for the next minute refresh.
        if (payTimer == null && payRemaining > 0) {
            setTime(payRemaining);
            startPayCountdown(payRemaining);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops ticks while detached, and payRemaining keeps its value for reattach.
        cancelPayCountdown();
        super.onDetachedFromWindow();
    }

    private void startPayCountdown(long downTime) {
        cancelPayCountdown();
        payRemaining = downTime;
        tickCount = 0;
        if(downTime > 0) {
            // Seconds become milliseconds with a 1s tick. The timer is stored so it can be
            // cancelled when replaced or when the view is detached.
            payTimer = new CountDownTimer(downTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    // Seconds are truncated, so 119999 ms left saves 119.
                    payRemaining = seconds;

                    // The text updates on every 61st tick, about once a minute. tickCount is
                    // reset to 0 whenever a timer starts.
                    if(tickCount == 60) {
                        setTime(seconds);
                        tickCount = 0;
                    } else {
                        tickCount++;
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing both fields keeps a later reattach from starting the timer again.
                    payTimer = null;
                    payRemaining = 0;
                    EventBus.getDefault().post(new BillDetailRefreshEB(true));
                    tvDaitime.setText("剩余：0分钟");
                }
            }.start();
        }
    }

    private void bindInfo(@NonNull BillInfo info) {
        Drawable drawable = mLayoutTop.getContext().getResources().getDrawable(R.mipmap.arrows);
        drawable.setBounds(0,0,DisplayUtil.dpIntToPx(6),DisplayUtil.dpIntToPx(11));    //设置边界
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every branch sets the same background, and only the icon differs. Any other status gets
        // the clock icon.
        if (OrderStatusEnum.ORDER_DONE.getStatus().equals(info.order_status)) {
            mLayoutTop.setBackgroundResource(R.drawable.bill_details_bg);
            state_img.setImageResource(R.mipmap.ic_done);
        } else if (OrderStatusEnum.ORDER_CANCEL.getStatus().equals(info.order_status)) {
            mLayoutTop.setBackgroundResource(R.drawable.bill_details_bg);
            state_img.setImageResource(R.mipmap.ic_cancel);
        } else if (OrderStatusEnum.ORDER_WAIT_RECEIVE.getStatus().equals(info.order_status)) {
            mLayoutTop.setBackgroundResource(R.drawable.bill_details_bg);
            state_img.setImageResource(R.mipmap.ic_transport);
        } else {
            mLayoutTop.setBackgroundResource(R.drawable.bill_details_bg);
            state_img.setImageResource(R.mipmap.ic_clock);
        }

        tvDaipay.setText(OrderStatusEnum.getNameByStatus(info.order_status));

        // Any earlier timer is cleared before the new status is checked, so a previous bill's
        // countdown never carries over when setData is called again.
        cancelPayCountdown();
        payRemaining = 0;
        if (OrderStatusEnum.ORDER_WAIT_PAY.getStatus().equals(info.order_status)) {
            if(info.pay_countdown > 0) {
                tvDaitime.setVisibility(VISIBLE);
                // The text is set right away because the timer rewrites it only on every 61st
                // tick.
                setTime(info.pay_countdown);
                startPayCountdown(info.pay_countdown);
            } else {
                tvDaitime.setVisibility(GONE);
            }
        } else {
            tvDaitime.setVisibility(GONE);

        }
        // The block is hidden only when all three fields are empty. If any one has a value, all
        // three are written and the block is shown.
        if(CheckUtil.isEmpty(info.address) && CheckUtil.isEmpty(info.phone) && CheckUtil.isEmpty(info.contact)) {
            billDetailUserInfoLayout.setVisibility(GONE);
        } else {
            mBillDetailPerson.setText(info.contact);
            mBillDetailAddress.setText(info.address);
            mBillDetailPhone.setText(info.phone);
            billDetailUserInfoLayout.setVisibility(VISIBLE);
        }
    }

    private void setTime(long downTime) {
        // Turns seconds into hours and minutes, rounding up. added is 1 only when seconds
        // remain beyond whole minutes. For example, 3725s gives "1小时3分钟".
        long HOUR = 60 * 60;
        long hour = downTime / HOUR;
        long left = downTime - hour * HOUR;
        long MINUTE = 60;
        long minute = left / MINUTE;
        left = left - minute * MINUTE;
        long added = left > 0 ? 1 : 0;
        // More examples: 0 s gives "剩余：0分钟", 59 s gives "剩余：1分钟", 120 s gives "剩余：2分钟" and 121 s
        // gives "剩余：3分钟".
        if(hour > 0) {
            tvDaitime.setText("剩余：" + hour + "小时" + (minute + added) + "分钟");
        } else if(left > 0 && minute == 0) {
            tvDaitime.setText("剩余：1分钟");
        } else {
            tvDaitime.setText("剩余：" + (minute + added) + "分钟");
        }
    }

    /**
     * info must be non-null, since bindInfo reads its fields directly.
     */
    public void setData(BillInfo info) {
        this.bindInfo(info);
    }

}
