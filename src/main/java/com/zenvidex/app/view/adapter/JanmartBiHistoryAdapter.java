/*
 * Lists the entries of a balance history. Each row shows the signed value, the add time with its
 * expiry text and a remark. A mark beside it depends on limit_type: hidden for 0, plain text for 1
 * and text with an arrow icon for 2. Tapping the mark for types 1 and 2 opens ShowBrandActivity
 * for that log entry, with "ISMALL" or "ISSHOP" as the second argument. Any other limit_type
 * leaves the mark as the recycled view last set it.
 */
package com.zenvidex.app.view.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.personal.ShowBrandActivity;

public class JanmartBiHistoryAdapter extends BaseQuickAdapter<JanmartBiList.JanmartBi, BaseViewHolder> {
    public JanmartBiHistoryAdapter() {
        super(R.layout.item_janmart_bi_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JanmartBiList.JanmartBi item) {
        RelativeLayout llItem = helper.getView(R.id.rl_item);
        LinearLayout llDetail = helper.getView(R.id.ll_detail);
        RelativeLayout rlRemark = helper.getView(R.id.rl_remark);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvRemark = helper.getView(R.id.tv_remark);
        TextView tvRemarks = helper.getView(R.id.tv_remarks);
        TextView tvMark = helper.getView(R.id.tv_mark);
        // Positive values get an explicit plus sign; zero and negative values print as they are,
        // negatives with their own minus.
        if (item.value > 0) {
            tvNumber.setText("+" + item.value);
        } else {
            tvNumber.setText("" + item.value);
        }
        // Two spaces separate the add time from the expiry description on one line.
        tvRemark.setText(item.add_time + "  " + item.expire_desc);
        tvRemarks.setText(item.remark);
// 图标边界
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_go_icon);
        drawable.setBounds(0, 0, DisplayUtil.dpIntToPx(6), DisplayUtil.dpIntToPx(11));
        if (item.limit_type == 0) {
            tvMark.setVisibility(View.GONE);
            // The drawables are cleared as well, since a recycled row may still carry the arrow
            // from a type 2 entry.
            tvMark.setCompoundDrawables(null, null, null, null);
        } else if (item.limit_type == 1) {
            // Type 1 shows the text without the arrow.
            tvMark.setCompoundDrawables(null, null, null, null);
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText("" + item.limit_desc);
            tvMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is taken from the view at click time; the log id selects the
                    // entry and "ISMALL" marks the type 1 case.
                    Intent intent = ShowBrandActivity.newIntent(tvMark.getContext(), item.jmtcash_log_id, "ISMALL", "");
                    tvMark.getContext().startActivity(intent);
                }
            });
        } else if (item.limit_type == 2) {
            // Type 2 puts the arrow at the right of the text.
            tvMark.setCompoundDrawables(null, null, drawable, null);
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText("" + item.limit_desc);
            tvMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same screen as type 1, but with "ISSHOP" as the second argument.
                    Intent intent = ShowBrandActivity.newIntent(tvMark.getContext(), item.jmtcash_log_id, "ISSHOP", "");
                    tvMark.getContext().startActivity(intent);
                }
            });
        }
    }
}
