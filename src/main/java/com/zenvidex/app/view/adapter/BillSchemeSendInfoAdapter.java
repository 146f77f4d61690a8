/*
 * Binds the delivery packages of an order into cards. Each card shows the order id, a horizontal
 * list of the package's products, optional rows for tracking number, sender phone, shop, remark,
 * sender, delivery type and time, and a status label with one action button. The button's
 * ReceiveClickListener either asks the user to confirm receipt, which ends in confirmReceive, or
 * opens the review screen. On success confirmReceive marks the row at the given position, redraws
 * the list and posts two EventBus events.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.eventbus.BillDetailRefreshEB;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import org.greenrobot.eventbus.EventBus;

public class BillSchemeSendInfoAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {
    BaseActivity activity;

    public BillSchemeSendInfoAdapter(BaseActivity activity) {
        super(R.layout.item_scheme_bill_send);
        this.activity = activity;
    }

    public void setFilterText(String str) {
    }

    /**
     * position is the adapter position read when the dialog was confirmed. It is used again in
     * onNext, so the row must still be at that index when the response arrives.
     */
    public void confirmReceive(String orderId, final int position) {
        ApiSubscriber callback = new ApiSubscriber<Boolean>(activity) {
            @Override
            public void onNext(Boolean result) {
                ToastUtil.showAppToast("确认收货成功");
                GoodsHomePackageInfo.ProdDetail item = getData().get(position);

                // Only order_status is changed locally. The row is redrawn from it through setData
                // and notifyDataSetChanged.
                item.order_status = "F";
                setData(position, item);
                notifyDataSetChanged();
                // Both events are posted after the local update so that subscribers elsewhere can
                // reload their data.
                EventBus.getDefault().post(new BillDetailRefreshEB(true, ""));
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        // The request is added to the activity's compositeDisposable so it is tied to the
        // activity.
        ApiRequest2 apiRequest = new ApiRequest2(activity, callback);
        ApiClient.getInstance().confirmReceive(apiRequest, orderId, activity.getSourceCode());
        activity.compositeDisposable.add(apiRequest);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsHomePackageInfo.ProdDetail item) {

        TextView tv_send_time_title = helper.itemView.findViewById(R.id.tv_send_time_title);
        TextView tv_orderid = helper.itemView.findViewById(R.id.tv_orderid);
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        RecyclerView rv_products = helper.itemView.findViewById(R.id.rv_products);
        // A fresh horizontal layout manager is set on every bind. The spacing decoration is added
        // only when none exists, because a recycled RecyclerView keeps its decorations and the
        // gaps would stack on each bind.
        rv_products.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        if (rv_products.getItemDecorationCount() == 0) {
            rv_products.addItemDecoration(new LineDecoration(0, 0, DisplayUtil.dpIntToPx(10), 0));
        }
        FrameLayout fl_warehouse = helper.itemView.findViewById(R.id.fl_warehouse);
        TextView tv_warehouse = helper.itemView.findViewById(R.id.tv_warehouse);
        FrameLayout fl_warehouse_code = helper.itemView.findViewById(R.id.fl_warehouse_code);
        TextView tv_warehouse_code = helper.itemView.findViewById(R.id.tv_warehouse_code);
        FrameLayout fl_remark_client = helper.itemView.findViewById(R.id.fl_remark_client);
        TextView tv_remark_client = helper.itemView.findViewById(R.id.tv_remark_client);
        FrameLayout fl_product = helper.itemView.findViewById(R.id.fl_product);
        FrameLayout fl_shopname = helper.itemView.findViewById(R.id.fl_shopname);
        TextView tv_shopname = helper.itemView.findViewById(R.id.tv_shopname);
        TextView tv_remarks = helper.itemView.findViewById(R.id.tv_remarks);
        TextView tv_sender_type = helper.itemView.findViewById(R.id.tv_sender_type);
        TextView tv_send_time = helper.itemView.findViewById(R.id.tv_send_time);
        TextView tv_button = helper.itemView.findViewById(R.id.tv_button);

        FrameLayout fl_remarks = helper.itemView.findViewById(R.id.fl_remarks);
        FrameLayout fl_sender_type = helper.itemView.findViewById(R.id.fl_sender_type);
        FrameLayout fl_send_time = helper.itemView.findViewById(R.id.fl_send_time);


        tv_orderid.setText(item.order_id);

        if (item.prod != null) {
            // The nested product list gets a new SchemeProdAdapter for this package on each bind.
            rv_products.setAdapter(new SchemeProdAdapter(activity, item.prod));
            fl_product.setVisibility(View.VISIBLE);
        } else {
            fl_product.setVisibility(View.GONE);
        }

        // Each optional field hides its row when empty and otherwise shows and fills it, so a
        // recycled card shows no row left over from another package.
        if (CheckUtil.isEmpty(item.express_no)) {
            fl_warehouse_code.setVisibility(View.GONE);
        } else {
            tv_warehouse_code.setText(item.express_no);
            fl_warehouse_code.setVisibility(View.VISIBLE);
        }

        if (CheckUtil.isEmpty(item.sender_phone)) {
            fl_remark_client.setVisibility(View.GONE);
        } else {
            fl_remark_client.setVisibility(View.VISIBLE);
            tv_remark_client.setText(item.sender_phone);
        }

        if (CheckUtil.isEmpty(item.shop_name)) {
            fl_shopname.setVisibility(View.GONE);
        } else {
            fl_shopname.setVisibility(View.VISIBLE);
            tv_shopname.setText(item.shop_name);
        }

        // The status color, button visibility, text color and background are reset to the orange
        // style before branching, because only some branches change them.
        tv_status.setTextColor(Color.parseColor("#EC652B"));
        tv_button.setVisibility(View.VISIBLE);

        tv_button.setTextColor(Color.parseColor("#EC652B"));
        tv_button.setBackground(DrawableUtil.createStrokedBackground("#EC652B", 16, (float) 0.5));
        // A package waiting for receipt shows an "awaiting receipt" status and a confirm-receipt
        // button. Any other status, including null or empty, is shown as a completed transaction.
        if (CheckUtil.isStringNotEmpty(item.order_status) && OrderStatusEnum.ORDER_WAIT_RECEIVE.getStatus().equals(item.order_status)) {
            tv_status.setText("等待收货");
            tv_button.setText("确认收货");
        } else {
            // With no products the button is hidden, though its text is still set below. It
            // reappears on a later bind because visibility is reset above.
            if (CheckUtil.isListEmpty(item.prod)) {
                tv_button.setVisibility(View.GONE);
            }
            // If products are still pending review, the button says "review" in orange. Otherwise
            // it reads "view review" in black on a grey outline.
            if (CommonHelper.hasPendingPackageProd(item.prod)) {
                tv_button.setText("评价");
            } else {
                tv_button.setText("查看评价");
                tv_button.setTextColor(Color.parseColor("#000000"));
                tv_button.setBackground(DrawableUtil.createStrokedBackground("#DADADA", 16, (float) 0.5));
            }
            tv_status.setText("交易成功");
        }


        if (CheckUtil.isEmpty(item.remark)) {
            fl_remarks.setVisibility(View.GONE);
        } else {
            fl_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText(item.remark);
        }

        if (CheckUtil.isEmpty(item.sender)) {
            fl_warehouse.setVisibility(View.GONE);
        } else {
            fl_warehouse.setVisibility(View.VISIBLE);
            tv_warehouse.setText(item.sender);
        }

        // With no delivery type, the time row is titled as shipping time. Otherwise the type row
        // is shown and the branch below chooses the title.
        if (CheckUtil.isEmpty(item.deliver_type)) {
            fl_sender_type.setVisibility(View.GONE);
            tv_send_time_title.setText("发货时间");
        } else {
            fl_sender_type.setVisibility(View.VISIBLE);
            tv_sender_type.setText(item.deliver_type);
            // The self-pickup type labels the time as pickup time; any other type labels it as
            // delivery time.
            if (item.deliver_type.equalsIgnoreCase("客户自提")) {
                tv_send_time_title.setText("提货时间");
            } else {
                tv_send_time_title.setText("配送时间");
            }
        }

        // deliver_time is appended to an empty string, which turns it into text whatever its type.
        if (CheckUtil.isEmpty(item.deliver_time)) {
            fl_send_time.setVisibility(View.GONE);
        } else {
            fl_send_time.setVisibility(View.VISIBLE);
            tv_send_time.setText(item.deliver_time + "");
        }
        // The listener reads order_status when tapped, not at bind time, so it acts on the current
        // status, including a change made by confirmReceive.
        tv_button.setOnClickListener(new ReceiveClickListener(this, item, helper));


    }


}
