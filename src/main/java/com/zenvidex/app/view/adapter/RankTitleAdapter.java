/*
 * Shows ranking titles as tabs and marks the one whose ranking_code equals selectedCode with the
 * selected background and white text. All other rows use the normal background and a brown text
 * color.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.DecorationUidata;

import java.util.List;

public class RankTitleAdapter extends BaseQuickAdapter<DecorationUidata.Ranking, BaseViewHolder> {

    private String selectedCode;
    public RankTitleAdapter(@Nullable List<DecorationUidata.Ranking> data) {
        super(R.layout.rank_title_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DecorationUidata.Ranking item) {
        // The root view of rank_title_item must itself be a TextView for this cast to hold.
        TextView textView = (TextView) helper.itemView;
        textView.setText(item.title);
        // A null selectedCode leaves every row unselected.
        if (selectedCode != null && selectedCode.equals(item.ranking_code)) {
            textView.setBackgroundResource(R.drawable.shape_rank_title_select_bg);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_rank_title_normal_bg);
            textView.setTextColor(Color.parseColor("#914028"));
        }
    }

    /**
     * Only stores the code; rows change their look when they are next bound, such as after a
     * notifyDataSetChanged.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }
}
