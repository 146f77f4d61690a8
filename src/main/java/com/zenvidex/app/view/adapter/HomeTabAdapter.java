/*
 * Draws a row of text tabs and highlights the one equal to the selected string with larger
 * bold-style text and an underline image.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.BaseActivity;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Matched by string equality, so duplicate titles are all highlighted; the first entry is
     * selected by default.
     */
    private String selectedTab = "";

    public HomeTabAdapter(BaseActivity activity, @Nullable List<String> data) {
        super(R.layout.item_tab, data);
        if (data.size() > 0) {
            selectedTab = data.get(0);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        ImageView ivLine = helper.itemView.findViewById(R.id.iv_line);
        // Each bind first resets to the unselected style, because views are recycled, before
        // restyling the selected tab.
        ivLine.setVisibility(View.GONE);
        tvName.setText(item);
        tvName.setTextSize(14);
        tvName.setTextColor(Color.parseColor("#AAAAAA"));
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (CheckUtil.isStringNotEmpty(selectedTab) && selectedTab.equals(item)) {
            ivLine.setVisibility(View.VISIBLE);
            tvName.setTextSize(16);
            tvName.setTextColor(Color.parseColor("#282A2C"));
            tvName.setTypeface(MyApplication.getInstance().getTypeface());
        }
    }

    /**
     * Redraws every row so the old tab loses its highlight and the new one gains it.
     */
    public void setSelectedTab(String tab) {
        selectedTab = tab;
        notifyDataSetChanged();
    }
}
