/*
 * Shows category values as tappable text rows, where a tap flips the value's flag, adds it to or
 * removes it from the adapter's own selection list, redraws, and reports that list to
 * selectListener. Selected rows use the select_red text color and others item_text. The selection
 * list starts empty and is filled only by taps, not from flags already set in the data.
 * selectListener must be set before the first tap, as it is called directly.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.adapter.baselistadapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterCategoryAdapter extends BaseListAdapter<FilterProp.CategoryValues> {

    public OnCategorySelectListener selectListener;
    /**
     * Owned by the adapter; getSelected returns this same list, so a caller holding it sees later
     * taps.
     */
    private List<FilterProp.CategoryValues> selectedList = new ArrayList<>();

    public FilterCategoryAdapter(Context context, List<FilterProp.CategoryValues> all) {
        super(context, all);
    }

    @Override
    public View getItemView(int position, View convertView, ItemViewHolder holder) {

        // The click listener below captures this view and the row's value, so it is set again on
        // every bind.
        final TextView tvCategory = (TextView) holder.findView(R.id.tvCategory);
        LinearLayout cateLayout = (LinearLayout) holder.findView(R.id.categoryLayout);

        final FilterProp.CategoryValues values = getData().get(position);
        tvCategory.setText(values.getV());
        // select change text color
        if (values.isChick()) {
            tvCategory.setTextColor(tvCategory.getResources().getColor(R.color.select_red));
        } else {
            tvCategory.setTextColor(tvCategory.getResources().getColor(R.color.item_text));
        }

        cateLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Selecting adds the item, deselecting removes it, and both redraw. add does not
                // check for duplicates, but the flag alternates, so one item is never added twice
                // in a row.
                boolean state = values.isChick();
                state = !state;
                // The text view is clickable only while its value is selected; the tap itself is
                // handled on cateLayout.
                tvCategory.setClickable(state);

                //点击改变颜色
                if (state) {
                    values.setChick(state);
                    getSelected().add(values);
                    notifyDataSetChanged();
                } else {
                    values.setChick(state);
                    // remove drops the first element equal to the value, leaving the list
                    // unchanged if it is absent.
                    getSelected().remove(values);
                    notifyDataSetChanged();

                }
                // Called after the redraw request with the adapter's own list, not a copy.
                selectListener.onSelectionChanged(getSelected());
            }
        });

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.section_list_item_grid_category_filter;
    }

    public List<FilterProp.CategoryValues> getSelected() {
        return selectedList;
    }

    public void setSelectListener(OnCategorySelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnCategorySelectListener {
        void onSelectionChanged(List<FilterProp.CategoryValues> values);
    }
}
