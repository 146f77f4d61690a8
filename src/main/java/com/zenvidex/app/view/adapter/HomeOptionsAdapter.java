/*
 * Draws each option as a rounded pill, highlighting the one whose option_id matches the selected
 * option.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.util.DrawableUtil;

public class HomeOptionsAdapter extends BaseQuickAdapter<Category.OptionList, BaseViewHolder> {

    protected HomeOptionsAdapter() {
        super(0);
    }

    private Category.OptionList selectedOption;

    @Override
    protected void convert(BaseViewHolder helper, Category.OptionList item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.text);
        // Default colours are applied first because holders are recycled, then overridden for the
        // selected option.
        tvName.setTextColor(Color.parseColor("#282A2C"));
        tvName.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 15));
        // Options are matched by option_id, not by object identity; with no selection, every row
        // keeps the default style.
        if (selectedOption != null && item.option_id.equals(selectedOption.option_id)) {
            tvName.setTextColor(Color.parseColor("#EC652B"));
            tvName.setBackground(DrawableUtil.createSolidBackground("#14EC652B", 15));
        }
    }
}
