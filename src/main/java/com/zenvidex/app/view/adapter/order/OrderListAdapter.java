/*
 * Feeds a list of Bill orders to an AdapterView, building one row per order that shows the shop or
 * bundle name, the order state, the item count, the amount, product thumbnails and an optional
 * group-buy countdown. Orders enter only through addBills and leave only through clearBills, and
 * both refresh the list. getView reads the row's child views, sums the item count from the
 * products, and picks labels from the order type and status. It then hands the amount line to
 * renderAmount and the action buttons to BillListButtonView. Thumbnail taps and row buttons call
 * back into the OrderListFragment given to the constructor.
 */
package com.zenvidex.app.view.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.activity.personal.MyBillListActivity;
import com.zenvidex.app.view.component.BillListButtonView;
import com.zenvidex.app.view.component.CountdownView;
import com.zenvidex.app.view.component.ShopNameView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.fragment.personal.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Must be the hosting MyBillListActivity, because getView casts it to that type when updating
     * ShopNameView; any other Context makes that cast throw.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows in display order; the position passed to getView indexes straight into this list, and
     * getItemId returns that same position.
     */
    private List<Bill> bills = new ArrayList<>();// 订单列表
    /**
     * Passed to BillListButtonView.bind for the row buttons, and used by thumbnail taps to open
     * the order detail.
     */
    private OrderListFragment fragment;

    /**
     * Writes the amount line. The text is reset to empty, then a bold red span of size 14 holding
     * the status label is built, then a red span with two spaces, a yen sign and bill.payment, and
     * last the app-wide typeface is applied. With label 实付款 and payment 59.00 the spans read 实付款
     * then "  ¥ 59.00".
     */
    private void renderAmount(SpanTextView quantityAmount, Bill bill, int quantity, String status) {
        quantityAmount.setText("");

        if (quantity > 0) {
            SpanTextView.SpanBuilder builder = quantityAmount.newSpanBuilder(status);
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setBold(0);
            builder.setColor(quantityAmount.getContext().getResources().getColor(R.color.red_light));
            builder.build();
        } else {
            SpanTextView.SpanBuilder builder = quantityAmount.newSpanBuilder(status);
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setBold(0);
            builder.setColor(quantityAmount.getContext().getResources().getColor(R.color.red_light));
            builder.build();
        }

        SpanTextView.SpanBuilder builder = quantityAmount.newSpanBuilder("  ¥ " + bill.payment);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.setColor(quantityAmount.getContext().getResources().getColor(R.color.red_light));
        builder.build();

        quantityAmount.setTypeface(MyApplication.getInstance().getTypeface());
    }

    /**
     * The inflater built here from context is the one getView uses for each row layout.
     */
    public OrderListAdapter(Context context, OrderListFragment fragment) {
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Appends to the current rows rather than replacing them, then redraws; a null list throws
     * from ArrayList.addAll.
     */
    public void addBills(List<Bill> list) {
        bills.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and redraws, so getCount drops to 0.
     */
    public void clearBills() {
        bills.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (bills != null && bills.size() > 0) {
            return bills.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the thumbnail
        // strip filled below always starts empty and no state from another order carries over.
        View itemView = inflater.inflate(R.layout.view_my_bill_list_item, parent, false);

        ShopNameView shopName = (ShopNameView) ViewCache.findViewCached(itemView, R.id.shop_name);
        BillListButtonView billsItembutton = (BillListButtonView) ViewCache.findViewCached(itemView, R.id.order_list_item_button);
        LinearLayout layout_Order_Count_Down = (LinearLayout) ViewCache.findViewCached(itemView, R.id.layout_count_down);
        SpanTextView tv_Order_Pin_Tuan = (SpanTextView) ViewCache.findViewCached(itemView, R.id.tv_pin_tuan);
        CountdownView countDownView = (CountdownView) ViewCache.findViewCached(itemView, R.id.tv_count_down);
        TextView orderStatus = (TextView) ViewCache.findViewCached(itemView, R.id.order_status);
        HorizontalScrollView hsv_images = (HorizontalScrollView) ViewCache.findViewCached(itemView, R.id.hsv_images);
        TextView bill_list_item_price = (TextView) ViewCache.findViewCached(itemView, R.id.goods_number_1);
        TextView bill_list_item_price_one = (TextView) ViewCache.findViewCached(itemView, R.id.goods_number_2);
        RelativeLayout bill_list_item_price_image = (RelativeLayout) ViewCache.findViewCached(itemView, R.id.bill_list_item_price_image);
        LinearLayout bill_list_layout_image = (LinearLayout) ViewCache.findViewCached(itemView, R.id.product_images);
        RelativeLayout one_image = (RelativeLayout) ViewCache.findViewCached(itemView, R.id.one_image);
        TextView one_image_check_name = (TextView) ViewCache.findViewCached(itemView, R.id.one_image_check_name);
        SmartImageView one_image_one = (SmartImageView) ViewCache.findViewCached(itemView, R.id.sp_one_image);
        SpanTextView quantityAmount = (SpanTextView) ViewCache.findViewCached(itemView, R.id.order_quantity_amount);
        // 订单
        final Bill bill = bills.get(position);
        // For a null entry, the row is returned exactly as inflated, with no data bound.
        if (bill != null) {
            // 店铺名
            shopName.updateBill(bill, (MyBillListActivity) context);
            // 商品总数
            int quantity = 0;
            // Sums product quantities parsed by DataUtil.parseIntSafe and skips any that are not
            // positive: parsed values 2, -1 and 3 give 5.
            if (bill.prod != null && bill.prod.size() > 0) {
                for (int j = 0; j < bill.prod.size(); j++) {
                    if (DataUtil.parseIntSafe(bill.prod.get(j).quantity) > 0) {
                        quantity += DataUtil.parseIntSafe(bill.prod.get(j).quantity);
                    }
                }
            }
            // Base text size for the status tag; the bundle branch below raises it to 13.
            orderStatus.setTextSize(10);

            // Quick orders hide the price and image block and show a 快速下单 tag in its place.
            if (OrderTypeEnum.ORDER_QUICK.getType().equals(bill.type)) {
                bill_list_item_price_image.setVisibility(View.GONE);
                orderStatus.setVisibility(View.VISIBLE);
                orderStatus.setText("快速下单");
            } else {
                bill_list_item_price_image.setVisibility(View.VISIBLE);
                orderStatus.setVisibility(View.INVISIBLE);
                // For a bundle order, ShopNameView gets a new Bill that carries only the bundle
                // name and payment, which replaces what the first updateBill call showed. The tag
                // is restyled orange as 搭配方案.
                if (bill.sale_solution != null) {
                    bill_list_item_price.setVisibility(View.GONE);
                    Bill solutionBill = new Bill();
                    solutionBill.shop_name = bill.sale_solution.name;
                    solutionBill.payment = bill.payment;
                    shopName.updateBill(solutionBill, (MyBillListActivity) context);
                    orderStatus.setVisibility(View.VISIBLE);
                    orderStatus.setText("搭配方案");
                    orderStatus.setTextColor(Color.parseColor("#EC652B"));
                    orderStatus.setTextSize(13);
                    orderStatus.setBackground(DrawableUtil.createSolidBackground("#14EC652B", 9));
                    // With quantity at 0, renderAmount receives 0 and the item-count labels below
                    // are not filled.
                    quantity = 0;
                }
            }

            // 订单状态
            String payStatus = "";
            // Maps order_status to header text, header colour and amount label. Unpaid and
            // cancelled orders get 需付款 (amount due). Awaiting-delivery and group-buy orders both
            // show 等待收货 with 实付款 (amount paid). Any other or null status falls through to 交易成功 in
            // green.
            if (OrderStatusEnum.ORDER_WAIT_PAY.getStatus().equals(bill.order_status)) { // 等待付款
                shopName.setPriceStatus("等待付款", quantityAmount.getContext().getResources().getColor(R.color.red_light_0));
                payStatus = "需付款";
            } else if (OrderStatusEnum.ORDER_CANCEL.getStatus().equals(bill.order_status)) {// 取消订单
                shopName.setPriceStatus("交易取消", quantityAmount.getContext().getResources().getColor(R.color.text_gray));
                payStatus = "需付款";
            } else if (OrderStatusEnum.ORDER_WAIT_RECEIVE.getStatus().equals(bill.order_status)) {// 等待收货
                shopName.setPriceStatus("等待收货", quantityAmount.getContext().getResources().getColor(R.color.red_light_0));
                payStatus = "实付款";
            } else if (OrderStatusEnum.ORDER_PIN_TUAN.getStatus().equals(bill.order_status)) { // 拼团中
                shopName.setPriceStatus("等待收货", quantityAmount.getContext().getResources().getColor(R.color.red_light_0));
                payStatus = "实付款";
            } else {
                shopName.setPriceStatus("交易成功", quantityAmount.getContext().getResources().getColor(R.color.green));
                payStatus = "实付款";
            }
            renderAmount(quantityAmount, bill, quantity, payStatus);

            // 商品
            if (quantity > 0) {
                // Both count labels get the same 共N件商品 text, so 5 items read 共5件商品; the bundle
                // branch has already hidden the first label.
                bill_list_item_price.setVisibility(View.VISIBLE);
                bill_list_item_price.setText("共" + quantity + "件商品");
                bill_list_item_price_one.setVisibility(View.VISIBLE);
                bill_list_item_price_one.setText("共" + quantity + "件商品");
            }
            // 按钮
            billsItembutton.bind(bill, fragment);
            // One thumbnail per product is inflated into the product_images strip, and each tap
            // opens this order's detail through the fragment.
            if (bill.prod != null && bill.prod.size() > 0) {
                int count = bill.prod.size();
                for (int j = 0; j < count; j++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_image, null);
                    SmartImageView imageView = (SmartImageView) view.findViewById(R.id.imageview);
                    LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.bill_image_layout);
                    imageView.loadWithScaleTypeOnly(bill.prod.get(j).pic, ImageView.ScaleType.FIT_XY);
                    // A single product switches to the one_image block with its name and picture
                    // and hides the price and image block. Two or more products show that block
                    // and hide one_image.
                    if (count == 1) {
                        one_image.setVisibility(View.VISIBLE);
                        bill_list_item_price_image.setVisibility(View.GONE);
                        one_image_check_name.setVisibility(View.VISIBLE);
                        one_image_check_name.setText(bill.prod.get(j).name);
                        one_image_one.setImageUrl(bill.prod.get(j).pic);
                    } else {
                        one_image.setVisibility(View.GONE);
                        bill_list_item_price_image.setVisibility(View.VISIBLE);
                    }
                    imageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.showBillDetail(bill);
                        }
                    });
                    bill_list_layout_image.addView(view);
                }
            } else if (bill.sale_solution != null && CheckUtil.isArrayNotEmpty(bill.sale_solution.pic_thumb)) {
                int count = bill.sale_solution.pic_thumb.length;
                for (int j = 0; j < count; j++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_list_item_image, null);
                    SmartImageView imageView = (SmartImageView) view.findViewById(R.id.imageview);
                    LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.bill_image_layout);

                    imageView.loadWithScaleTypeOnly(bill.sale_solution.pic_thumb[j], ImageView.ScaleType.CENTER_CROP);
                    one_image.setVisibility(View.GONE);
                    bill_list_item_price_image.setVisibility(View.VISIBLE);
                    imageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.showBillDetail(bill);
                        }
                    });
                    bill_list_layout_image.addView(view);
                }
            } else {
                // With neither products nor bundle thumbnails, the price and image block is
                // hidden.
                bill_list_item_price_image.setVisibility(View.GONE);
            }

            // 拼团信息
            if (bill.groupon_info != null && CheckUtil.isStringNotEmpty(bill.groupon_info.surplus_quantity)) {
                layout_Order_Count_Down.setVisibility(View.VISIBLE);
                countDownView.startCountdown(bill.groupon_info.getEndTimestamp(), false, true, false);
                tv_Order_Pin_Tuan.setText("");
                SpanTextView.SpanBuilder builder1 = tv_Order_Pin_Tuan.newSpanBuilder("还差");
                builder1.setAbsoluteSizeFlagged(14, true);
                builder1.setColor(quantityAmount.getContext().getResources().getColor(R.color.gray_light));
                builder1.build();

                SpanTextView.SpanBuilder builder2 = tv_Order_Pin_Tuan.newSpanBuilder(bill.groupon_info.surplus_quantity + "人");
                builder2.setAbsoluteSizeFlagged(14, true);
                builder2.setColor(quantityAmount.getContext().getResources().getColor(R.color.blue));
                builder2.build();

                SpanTextView.SpanBuilder builder3 = tv_Order_Pin_Tuan.newSpanBuilder("拼团成功");
                builder3.setAbsoluteSizeFlagged(14, true);
                builder3.setColor(quantityAmount.getContext().getResources().getColor(R.color.gray_light));
                builder3.build();
            } else {
                // Without group-buy data the countdown row is hidden.
                layout_Order_Count_Down.setVisibility(View.GONE);
            }
        }

        return itemView;
    }
}
