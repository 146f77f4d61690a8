/*
 * Shows filter values as check boxes in a grid and reports each check change of an ordinary value
 * to the filter listener, passing the shared selected list and the full list. The value whose text
 * is "全部品牌" gets its own look and never changes its flag or the selected list; a debounced click
 * on it hands the selected list to the brand listener instead. Both listeners are called directly,
 * so setFilterListener and setBrandListener must run before the user can toggle a box.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.adapter.baselistadapter.BaseListAdapter;

import java.util.List;

public class FilterBrandAdapter extends BaseListAdapter<FilterProp.Vals> {

    private OnFilterChangeListener filterListener;
    private OnBrandSelectListener brandListener;
    /**
     * The caller's list is kept as is, so values added here show up in the caller's list too;
     * setSelectedList swaps in another one.
     */
    private List<FilterProp.Vals> selectedList;
    private List<FilterProp.Vals> originalList;//原本的全部

    public FilterBrandAdapter(Context context, List<FilterProp.Vals> all, List<FilterProp.Vals> selected) {
        super(context, all);
        selectedList = selected;
        originalList = all;
    }


    @Override
    public View getItemView(final int position, View convertView, ItemViewHolder holder) {
        CheckBox cb = (CheckBox) holder.findView(R.id.filter_category_btn);
        final FilterProp.Vals vals = getData().get(position);
        cb.setText(vals.getV());
        // The tag carries the row position, so the one shared listener can find the item that
        // belongs to the box.
        cb.setTag(position);
        // The listener is detached while the row's state is applied, so binding fires no callback.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(vals.isChick());
        // Only the "全部品牌" value gets this styling: no background, an end drawable and the
        // item_text color.
        if ("全部品牌".equals(vals.getV())) {//特殊处理
            cb.setBackgroundResource(0);
            cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_filter_sower, 0);
            cb.setTextColor(cb.getResources().getColor(R.color.item_text));
        }
        cb.setOnCheckedChangeListener(checkedChangeListener);
        return convertView;
    }

    /**
     * One listener instance serves every row; it reads the position back from the tag set in
     * getItemView.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final int position = (int) buttonView.getTag();
            final FilterProp.Vals vals = getData().get(position);
            // Each check change replaces the box's click listener; its click only acts for the
            // "全部品牌" value.
            buttonView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if ("全部品牌".equals(vals.getV())) {
                        brandListener.onBrandSelected(selectedList);
                    }

                }
            });
            // Both branches return early for the "全部品牌" value, so toggling it never touches its
            // flag, the list or the filter listener.
            if (isChecked) {//选中的时候才会执行
                if ("全部品牌".equals(vals.getV())) {
                    return;
                }
                vals.setChick(true);
            } else {
                if ("全部品牌".equals(vals.getV())) {
                    return;
                }
                vals.setChick(false);
            }

            // The value is added on both check and uncheck, so an unchecked value stays in the
            // list with its flag false; repeats are then handed to CheckUtil.removeDuplicateVals
            // before the listener sees the list.
            selectedList.add(vals);
            notifyDataSetChanged();
            CheckUtil.removeDuplicateVals(selectedList);
            filterListener.onFilterChanged(selectedList, originalList);

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.section_list_item_grid_filter;
    }

    public void setSelectedList(List<FilterProp.Vals> selectedList) {
        this.selectedList = selectedList;
    }


    public void setBrandListener(OnBrandSelectListener listener) {
        this.brandListener = listener;
    }

    public interface OnBrandSelectListener {
        void onBrandSelected(List<FilterProp.Vals> vals);
    }

    public void setFilterListener(OnFilterChangeListener listener) {
        this.filterListener = listener;
    }

    public interface OnFilterChangeListener {
        void onFilterChanged(List<FilterProp.Vals> vals, List<FilterProp.Vals> original);
    }

}
