/*
 * Shows one horizontal row of options for a single filter category and keeps at most one option
 * selected, by id, with "0" meaning none. Tapping the selected option clears it. Tapping another
 * option selects it instead. In both cases the old and new positions are redrawn and the choice is
 * reported through OptionSelectListener. An option that links to another category shows an arrow.
 * The arrow points up when that category's param is in the categories list and down when it is
 * not. updateCategories swaps that list and redraws every option so the arrows stay current.
 */
package com.zenvidex.app.view.adapter.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.List;

public class DesignCaseFilterAdapter extends BaseQuickAdapter<Category.OptionList, BaseViewHolder> {

    private BaseLoadingFragment fragment;
    private OptionSelectListener selectListener;
    /**
     * "0" stands for no selection. The owning adapter sets the real value through
     * setSelectedOptionId before the rows are bound.
     */
    private String selectedOptionId = "0";
    /**
     * Used only to choose the arrow direction. It is checked by param against each option's
     * relation_category.
     */
    private List<Category> categories;
    /**
     * While this is false, taps on options are ignored. The owner sets it from its own enabled
     * flag.
     */
    private boolean clickable = true;


    public DesignCaseFilterAdapter(int layoutResId, BaseLoadingFragment fragment, @Nullable List<Category.OptionList> data, RecyclerView recyclerView, List<Category> categories) {
        super(layoutResId, data);
        this.categories = categories;
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category.OptionList item) {
        helper.setText(R.id.item_cp_tv_filter_title, item.text);
        TextView optionTv = helper.itemView.findViewById(R.id.item_cp_tv_filter_title);
        // The selected option gets a grey rounded background and all others get white, both with
        // radius 14.
        if (selectedOptionId.equals(item.option_id)) {
            optionTv.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 14));
        } else {
            optionTv.setBackground(DrawableUtil.createSolidBackground("#FFFFFF", 14));
        }

        if (item.relation_category != null && item.relation_category.length() > 0) {
            // An option with a related category shows an arrow: up if that category is currently listed
            boolean isExtend = false;
            // The loop does not break, but any single matching param is enough to turn the arrow
            // up.
            for (int i = 0; i < categories.size(); i++) {
                if (item.relation_category.equals(categories.get(i).param)) {
                    isExtend = true;
                }
            }
            if (isExtend) {
                Drawable optionDw = fragment.getContext().getResources().getDrawable(R.mipmap.ic_arrow_grey_up);
                optionDw.setBounds(0, 0, optionDw.getMinimumWidth(), optionDw.getMinimumHeight());
                optionTv.setCompoundDrawables(null, null, optionDw, null);
                optionTv.setCompoundDrawablePadding(DisplayUtil.dpIntToPx(3));
            } else {
                Drawable optionDw = fragment.getContext().getResources().getDrawable(R.mipmap.ic_arrow_grey_down);
                optionDw.setBounds(0, 0, optionDw.getMinimumWidth(), optionDw.getMinimumHeight());
                optionTv.setCompoundDrawables(null, null, optionDw, null);
                optionTv.setCompoundDrawablePadding(DisplayUtil.dpIntToPx(3));
            }
        } else {
            optionTv.setCompoundDrawables(null, null, null, null);
        }
        optionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable) return;
                // If no option matches the current id, for example when it is "0", selectPosition
                // stays at 0 and the first row is simply redrawn. If several options match, the
                // last match is kept.
                int selectPosition = 0;
                if (CheckUtil.isStringNotEmpty(selectedOptionId)) {
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).option_id.equals(selectedOptionId)) {
                            selectPosition = i;
                        }
                    }
                }
                int currentPosition = 0;

                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).option_id.equals(item.option_id)) {
                        currentPosition = i;
                    }
                }

                // Tapping the option that is already selected clears the choice. It reports "0"
                // with an empty relation, so the owner handles the clear as a choice without a
                // link.
                if (selectedOptionId.equals(item.option_id)) {
                    selectedOptionId = "0";
                    notifyItemChanged(0);
                    notifyItemChanged(currentPosition);
                    if (selectListener != null) selectListener.onSelected("0", "");
                } else {
                    // The previous and the new positions are both redrawn so that exactly one
                    // background shows as selected.
                    selectedOptionId = item.option_id;
                    notifyItemChanged(selectPosition);
                    notifyItemChanged(currentPosition);

                    if (selectListener != null)
                        selectListener.onSelected(item.option_id, item.relation_category);
                }
            }
        });
    }

    /**
     * Every option is redrawn because any of them may have an arrow whose direction depends on the
     * new list.
     */
    public void updateCategories(List<Category> categories) {
        this.categories = categories;
        for (int i = 0; i < getData().size(); i++) {
            notifyItemChanged(i);
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public interface OptionSelectListener {
        void onSelected(String optionId, String relationCategory);
    }

    public void setOnSelectListener(OptionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectedOptionId(String optionId) {
        this.selectedOptionId = optionId;
    }

}
