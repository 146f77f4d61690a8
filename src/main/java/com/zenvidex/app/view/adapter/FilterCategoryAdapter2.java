/*
 * Shows category filter options that the user can toggle, and keeps a running list of the items
 * switched on. A tap flips the item's isChick flag, adds the item to or removes it from the
 * selected list, and redraws the rows so text colours follow the flag. It then reports the list
 * through the listener set with setListener.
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

public class FilterCategoryAdapter2 extends BaseListAdapter<FilterProp.CategoryOther> {

    /**
     * Starts empty and changes only through taps here, so items already marked isChick in the data
     * are not in it until they are toggled.
     */
    private List<FilterProp.CategoryOther> selected = new ArrayList<>();
    public FilterCategoryAdapter2(Context context, List<FilterProp.CategoryOther> data) {
        super(context, data);

    }
    public SelectionListener listener;


    @Override
    public View getItemView(int position, View convertView, ItemViewHolder holder) {
        final TextView textView = (TextView) holder.findView(R.id.color);
        final LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.ll_color);
        final FilterProp.CategoryOther item = getData().get(position);
        textView.setText(item.getV());
        if(item.isChick()){
            textView.setTextColor(textView.getResources().getColor(R.color.white));
        }else {
            textView.setTextColor(textView.getResources().getColor(R.color.black));
        }
        linearLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Example: tapping an unchecked item gives newSelected true, so the item is
                // flagged and appended. Tapping it again clears the flag, and remove drops it by
                // equals.
                boolean newSelected = !item.isChick();
                textView.setClickable(newSelected);
                if (newSelected) {
                    item.setChick(newSelected);
                    getSelected().add(item);
                    notifyDataSetChanged();
                }else {
                    item.setChick(newSelected);
                    getSelected().remove(item);
                    notifyDataSetChanged();
                }
                // The listener must be set before the first tap. It receives this same list
                // object, not a copy.
                listener.onSelectionChanged(getSelected()); // 统一回调
            }
        });
        return convertView;
    }

    public List<FilterProp.CategoryOther> getSelected() {
        return selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adapter_category;
    }
    // 回调接口
    public interface SelectionListener {
        void onSelectionChanged(List<FilterProp.CategoryOther> selected);
    }
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
