/*
 * Shows a column of knowledge categories in which exactly one entry, matched by cat_id, is drawn
 * highlighted. The selection starts at the first element of the list and changes through
 * setSelectedCate, which rebinds every row. The row at position 0 swaps its plain background color
 * for a dedicated drawable unless setUseFirstBackground(true) turns that off.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Knowledge;
import com.zenvidex.app.view.activity.BaseActivity;

import java.util.List;

public class DecorateCategoryAdapter extends BaseQuickAdapter<Knowledge.Cate, BaseViewHolder> {
    /**
     * Compared by cat_id, not by identity, so another instance with the same id still counts as
     * selected. Null highlights nothing.
     */
    private Knowledge.Cate selectedCate;
    /**
     * False by default, so the first row gets the dedicated selected or unselected drawable.
     */
    private boolean useFirstBackground;

    public DecorateCategoryAdapter(BaseActivity activity, @Nullable List<Knowledge.Cate> data) {
        super(R.layout.item_knowledge_category, data);

        // With an empty list nothing is selected until setSelectedCate is called.
        if (data.size() > 0)
            selectedCate = data.get(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Knowledge.Cate item) {
        TextView tvCate = (TextView) helper.itemView.findViewById(R.id.tv_cate);

        if (selectedCate != null && item.cat_id.equals(selectedCate.cat_id)) {
            tvCate.setTextSize(17);
            tvCate.setTextColor(Color.parseColor("#EC652B"));
            tvCate.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // setBackgroundResource replaces the color set just above, so only position 0 differs
            // from the other rows.
            if (helper.getAdapterPosition() == 0 && !useFirstBackground) {
                tvCate.setBackgroundResource(R.drawable.bg_decorate_cate_first_selected);
            }
        } else {
            tvCate.setTextSize(14);
            tvCate.setTextColor(Color.parseColor("#989CA8"));
            tvCate.setBackgroundColor(Color.parseColor("#F8F7F7"));
            if (helper.getAdapterPosition() == 0 && !useFirstBackground) {
                tvCate.setBackgroundResource(R.drawable.bg_decorate_cate_first_unselected);
            }
        }
        tvCate.setText(item.name);
    }

    public void setSelectedCate(Knowledge.Cate selectedCate) {
        this.selectedCate = selectedCate;
        // A full refresh is needed because both the previously selected row and the new one change
        // appearance.
        notifyDataSetChanged();
    }

    public void setUseFirstBackground(boolean useFirstBackground) {
        this.useFirstBackground = useFirstBackground;
        // Every row is rebound, so position 0 drops or regains its drawable right away.
        notifyDataSetChanged();
    }
}
