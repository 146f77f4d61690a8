/*
 * Lists gifts in two row types: a gift whose gift_id is "-100" gets a title layout with nothing
 * bound, and every other gift gets a card with image, name, an optional shop name and an action
 * button. The button's text, background and click target depend on the gift kind: coupons and
 * refunds open the coupon list, JanmartBi and red packets open the JanmartHB screen, and in-kind
 * gifts show a deadline and either a verified state or a button to a QR screen. Each card
 * container is sized from the screen width.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.personal.JanmartHBActivity;
import com.zenvidex.app.view.activity.personal.MyCouponListActivity;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The constructor replaces this list with its argument, and getCount treats a null list as
     * empty.
     */
    private List<Gift> gifts = new ArrayList<>(3);
    private final LayoutInflater inflater;

    public GiftListAdapter(Activity context, List<Gift> gifts) {
        this.activity = context;
        this.gifts = gifts;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // The two types match getItemViewType, so the ListView only hands title views back to
        // title rows and card views to card rows, which lets getView trust the tag on a recycled
        // card.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if ("-100".equals(gifts.get(position).gift_id)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GiftViewHolder holder;
        final Gift gift = gifts.get(position);
        // Title rows are inflated once and get no data or holder.
        if ("-100".equals(gift.gift_id)) {
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_gift_title, viewGroup, false);
            }
        } else {
            if (view == null) {
                holder = new GiftViewHolder();
                view = inflater.inflate(R.layout.list_item_gift, viewGroup, false);
                holder.nameView = view.findViewById(R.id.txtName);
                holder.container = view.findViewById(R.id.coupon_container);
                holder.image = view.findViewById(R.id.imageView);
                holder.shopNameView = view.findViewById(R.id.txtShopName);
                holder.infoView = view.findViewById(R.id.txtInfo);
                holder.actionView = view.findViewById(R.id.txtAction);
                view.setTag(holder);
            } else {
                holder = (GiftViewHolder) view.getTag();
            }
            holder.image.setImageUrl(gift.pic_url);
            // A gift with a page_url opens the web page, and a coupon or refund also opens the
            // coupon list, so both screens can start from one tap.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckUtil.isStringNotEmpty(gift.page_url)) {
                        activity.startActivity(WebActivity.newIntent(activity, gift.page_url, ""));
                    }
                    if (gift.isCoupon() || gift.isRefund()) {
                        activity.startActivity(MyCouponListActivity.createIntent(activity, ""));
                    }
                }
            });
            holder.nameView.setText(gift.name);
            if (CheckUtil.isEmpty(gift.shop_name)) {
                holder.shopNameView.setVisibility(View.GONE);
            } else {
                holder.shopNameView.setVisibility(View.VISIBLE);
                holder.shopNameView.setText(gift.shop_name);
            }

            // Coupon or refund is tested first, so a gift matching several kinds takes the first
            // branch. Each branch sets the info view, button text, background and listener, so a
            // recycled card keeps nothing from the previous gift.
            if (gift.isCoupon() || gift.isRefund()) {
                holder.infoView.setVisibility(View.GONE);
                holder.actionView.setBackgroundResource(R.drawable.bt_red);
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(MyCouponListActivity.createIntent(activity, ""));
                    }
                });
                holder.actionView.setText("点击查看");
            } else if (gift.isJanmartBi() || gift.isJanmartHB()) {//发放的是JanmartBi或者红包
                holder.infoView.setVisibility(View.GONE);
                holder.actionView.setBackgroundResource(R.drawable.bt_red);
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(JanmartHBActivity.newIntentWithTab(activity, 0, ""));
                    }
                });
                holder.actionView.setText("点击查看");
            } else if (gift.isInKind()) {//发放的是实物
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText("礼品领取截至:" + gift.end_time);
                // A verified gift clears the listener, so its grey button does nothing.
                if (gift.isVerify()) {
                    holder.actionView.setText("已核销");
                    holder.actionView.setBackgroundResource(R.drawable.bt_light_gray_circle);
                    holder.actionView.setOnClickListener(null);
                } else {
                    holder.actionView.setText("点击核销");
                    holder.actionView.setBackgroundResource(R.drawable.bt_gray2_circle);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity(QrcodeImageActivity.buildIntent(activity, "", "", gift.code, gift.verify_qrcode));
                        }
                    });
                }
            } else {
                // Other kinds get a blank button with no background and no listener.
                holder.infoView.setVisibility(View.GONE);
                holder.actionView.setText("");
                holder.actionView.setBackground(null);
                holder.actionView.setOnClickListener(null);
            }
            // On a 1080 px screen at density 3 the container is 990 px wide (30 dp margin) and 540
            // px high, half the screen width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(30), DisplayUtil.getScreenWidth() / 2);
            holder.container.setLayoutParams(layoutParams);
        }
        return view;
    }

    /**
     * Cached in the card view's tag so a recycled card skips the findViewById calls.
     */
    static class GiftViewHolder {

        private FrameLayout container;
        private SmartImageView image;
        private TextView nameView;
        private TextView shopNameView;
        private TextView infoView;
        private TextView actionView;
    }


}
