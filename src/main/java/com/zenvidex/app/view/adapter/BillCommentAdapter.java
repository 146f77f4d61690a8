/*
 * Lists the goods of one order on a review page and binds each row by the goods status. Finished
 * and refunded goods show a button that opens the review editor with the order id and source tag.
 * Goods already reviewed show either a button to the review center or, in review mode, the full
 * review with text, specs, pictures and stars. addItems appends and clear empties the list, and
 * both refresh it.
 */
package com.zenvidex.app.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvidex.app.R;

import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.personal.BillCommentCenterActivity;
import com.zenvidex.app.view.activity.personal.WriteGoodCommentActivity;
import com.zenvidex.app.view.component.CommentStarView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillCommentAdapter extends BaseAdapter {
    private List<BillAssess.GoodsInfo> goods;
    private LayoutInflater inflater;
    /**
     * Source tag handed to the review editor, as given to the constructor.
     */
    private String sourceTag;
    private String orderId;
    /**
     * Read only in getView; setReviewMode does not refresh the list, so it must be set before
     * items are added or be followed by a refresh.
     */
    private boolean reviewMode;
    private Context context;

    public BillCommentAdapter(Context context, String orderId, String tag) {
        this.goods = new ArrayList<BillAssess.GoodsInfo>();
        inflater = LayoutInflater.from(context);
        this.sourceTag = tag;
        this.orderId = orderId;
        this.context = context;
    }

    public void addItems(List<BillAssess.GoodsInfo> goods) {
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public void clear() {
        this.goods.clear();
        notifyDataSetChanged();
    }

    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    @Override
    public int getCount() {
        // goods is created in the constructor, so this is simply its size, and an empty list gives
        // 0.
        return ((goods != null && goods.size() > 0) ? goods.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row keeps whatever the previous row set, so each branch below resets the
        // panels and views it uses.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_bill_comment, parent, false);
        } else {
            view = convertView;
        }

        final TextView txtDeliver = ViewCache.findViewCached(view, R.id.assess_item_right_btn);
        final TextView goodName = ViewCache.findViewCached(view, R.id.assess_item_goods_info);
        final SmartImageView imageView = ViewCache.findViewCached(view, R.id.assess_item_list_item_goods);
        final LinearLayout layoutCommentItem = ViewCache.findViewCached(view, R.id.assess_item_goods_gotoComment);

        final RelativeLayout layoutReviewSuccess = ViewCache.findViewCached(view, R.id.assess_item_goods_overComment);
        final SmartImageView iv = ViewCache.findViewCached(view, R.id.assess_comment_item_goods);
        final TextView tvName = ViewCache.findViewCached(view, R.id.assess_comment_goods_info);
        final RecyclerView picRecyclerView = ViewCache.findViewCached(view, R.id.assess_comment_item_imagelayout);
        final TextView tvReviewTime = ViewCache.findViewCached(view, R.id.assess_comment_item_time);
        final TextView tvReviewContent = ViewCache.findViewCached(view, R.id.assess_comment_item_content);
        final CommentStarView commentStarView = ViewCache.findViewCached(view, R.id.assess_comment_item_star);
        final TextView txtSkuTypeBill = ViewCache.findViewCached(view, R.id.assess_comment_item_params);

        // Each status check returns early, so only the first matching branch binds the row.
        final BillAssess.GoodsInfo good = goods.get(position);
        if (OrderStatusEnum.ORDER_DONE.getStatus().equals(good.status)) {
            // The two panels are exclusive: the button panel shows for this status and the review
            // panel is hidden.
            layoutReviewSuccess.setVisibility(View.GONE);
            layoutCommentItem.setVisibility(View.VISIBLE);
            txtDeliver.setText("去评价");
            goodName.setText(good.name);
            imageView.setImageUrl(good.pic);
            txtDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtDeliver.getContext().startActivity(WriteGoodCommentActivity.createIntent(txtDeliver.getContext(), orderId, good, sourceTag));
                }
            });
            return view;
        }
        if (OrderStatusEnum.ORDER_APPRAISE.getStatus().equals(good.status)) {
            // In review mode the stored review replaces the button panel; good.comment must be
            // non-null here because its fields are read without a check.
            if (reviewMode) {
                layoutReviewSuccess.setVisibility(View.VISIBLE);
                layoutCommentItem.setVisibility(View.GONE);
                iv.setImageUrl(good.pic);
                tvName.setText(good.name);
                tvReviewTime.setText(good.comment.add_time);
                tvReviewContent.setText(good.comment.content);
                // Only a status of "D" gets the review background; any other value, null or empty,
                // clears it, so a recycled row loses an earlier background.
                if (CheckUtil.isStringNotEmpty(good.comment.status) && good.comment.status.equals("D")) {
                    tvReviewContent.setBackgroundResource(R.drawable.bg_comment_review);
                } else {
                    tvReviewContent.setBackground(null);
                }
                // A null prop or prop2 is shown as empty text.
                txtSkuTypeBill.setText((good.comment.prop == null ? "" : good.comment.prop) + " " + (good.comment.prop2 == null ? "" : good.comment.prop2));
                String[] pic = good.comment.pic;
                // Presence is checked on pic, and the list is built from pic.
                if (pic != null && pic.length > 0) {
                    picRecyclerView.setVisibility(View.VISIBLE);
                    List<String> pics = new ArrayList<>();
                    Collections.addAll(pics, pic);
                    ViewPictureAdapter adapter = new ViewPictureAdapter((BaseActivity) context, pics);
                    // A three-column grid and a fresh adapter over this row's own pictures are set
                    // on every bind.
                    picRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    // The check keeps the 4dp spacing decoration from being added again each time
                    // a recycled row is rebound.
                    if (picRecyclerView.getItemDecorationCount() == 0) {
                        picRecyclerView.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
                    }
                    picRecyclerView.setAdapter(adapter);
                } else {
                    picRecyclerView.setVisibility(View.GONE);
                }
                String starNum = good.comment.score;
                // A null score shows zero stars; a non-numeric score makes parseInt throw
                // NumberFormatException.
                commentStarView.setStarNum(Integer.parseInt(starNum == null ? "0" : starNum));
            } else {
                // Outside review mode the button leads to the review center instead of showing the
                // review inline.
                layoutReviewSuccess.setVisibility(View.GONE);
                layoutCommentItem.setVisibility(View.VISIBLE);
                txtDeliver.setText("查看评价");
                goodName.setText(good.name);
                imageView.setImageUrl(good.pic);
                txtDeliver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillCommentCenterActivity.startWithGoodsInfo(txtDeliver.getContext(), good, true, "");
                    }
                });
            }
            return view;
        }
        // Refunded goods are bound like finished goods, with the button leading to the review
        // editor.
        if (OrderStatusEnum.ORDER_REFUND.getStatus().equals(good.status)) {
            layoutReviewSuccess.setVisibility(View.GONE);
            layoutCommentItem.setVisibility(View.VISIBLE);
            goodName.setText(good.name);
            imageView.setImageUrl(good.pic);
            txtDeliver.setText("去评价");
            txtDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtDeliver.getContext().startActivity(WriteGoodCommentActivity.createIntent(txtDeliver.getContext(), orderId, good, sourceTag));
                }
            });
            return view;
        }
        // Reached only for a status other than the three above, and the view is returned without
        // binding.
        return view;
    }
}
