/*
 * Shows one row per filter property: its name, a summary of the chosen values, and a grid of
 * values driven by a FilterBrandAdapter. A closed row's grid holds the first three values and an
 * open row's grid holds all of them. Tapping a row's container flips its open state through
 * gridClickListener, which finds the row through tags that getItemView sets. A change in a grid
 * rewrites that property's selection and summary, merges the values into selectedVals, and reports
 * both to the OnChangeListener; a brand pick goes to the OnSelectListener. Both listeners are
 * called directly, so they must be set before any grid reports a change.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.adapter.baselistadapter.BaseListAdapter;
import com.zenvidex.app.view.component.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PropertyFilterAdapter extends BaseListAdapter<FilterProp.PropertyBean> {

    /**
     * Read only by buildShowStr, whose brand branch takes the value list of the first entry;
     * updateData replaces it.
     */
    private List<FilterProp.PropertyBean> propertyBeans;
    public OnChangeListener onChangeListener;
    public OnSelectListener onSelectListener;
    /**
     * Selection gathered across all properties, with each entry tagged with its property's name.
     * It outlives rebinds and is passed whole to OnChangeListener.
     */
    private  List<FilterProp.Vals> selectedVals = new ArrayList<>();

    public PropertyFilterAdapter(Context context, List<FilterProp.PropertyBean> data, List<FilterProp.Vals> vals) {
        super(context, data);
        propertyBeans = data;
    }
    /**
     * For brand rows, copies the checked state of each selected value onto the entry with the same
     * id and name in the first property's value list. It then lists that list's checked values,
     * each followed by a comma, after CheckUtil.removeDuplicateStrings; checked A and B give
     * "A,B,". Any other name is summarised by joinValues from the selected values alone.
     */
    private String buildShowStr(String name,List<FilterProp.PropertyBean> propertyBean,List<FilterProp.Vals> selectVals){
        StringBuilder builder = new StringBuilder();
        List<String>list = new ArrayList<>();
        // the brand property is summarised from the first property's full value list
        if ("品牌".equals(name)) {
            if(propertyBean!=null&&propertyBean.size()>0) {
                for (int k = 0; k < selectVals.size();k++){
                    for (int m = 0;m < propertyBean.get(0).prop_value_list.size();m++){
                        if(selectVals.get(k).prop_value_id.equals(propertyBean.get(0).prop_value_list.get(m).prop_value_id)&&selectVals.get(k).name.equals(propertyBean.get(0).prop_value_list.get(m).name)){
                            propertyBean.get(0).prop_value_list.get(m).setChick(selectVals.get(k).isChick());
                        }
                    }
                }
                for (FilterProp.Vals e : propertyBean.get(0).prop_value_list) {
                    if (e.isChick()) {
                        list.add(e.getV());
                    }
                }
            }
            CheckUtil.removeDuplicateStrings(list);
            for (String s: list) {
                builder.append(s+",");
            }
            return new String(builder);
        }
        return joinValues(selectVals);
    }



    /**
     * Makes sure the property has a selection list. It then either creates the grid's adapter
     * around that list or, for a recycled grid, hands the existing adapter this property's
     * selection and values. Both listeners are replaced on every bind so they always refer to the
     * property now shown in this row.
     */
    private void bindGrid(FilterProp.PropertyBean propertyBean, List<FilterProp.Vals> list, final MyGridView view) {
        if(propertyBean.getSelectVals()==null) {
            propertyBean.setSelectVals(new ArrayList<FilterProp.Vals>());
        }
        final FilterBrandAdapter filterBrandAdapter;
        if (view.getAdapter() == null) {
            filterBrandAdapter = new FilterBrandAdapter(context, list,propertyBean.getSelectVals());
            view.setAdapter(filterBrandAdapter);
        } else {
            filterBrandAdapter = (FilterBrandAdapter) view.getAdapter();
            propertyBean.setSelectVals(propertyBean.getSelectVals());
            filterBrandAdapter.setSelectedList(propertyBean.getSelectVals());
            filterBrandAdapter.setData(list);
        }
        filterBrandAdapter.setFilterListener(new FilterBrandAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(List<FilterProp.Vals> data,List<FilterProp.Vals> data2) {
                // The summary is built from the reported values before they replace the selection;
                // notifyDataSetChanged then redraws the summary text.
                propertyBean.setShowStr(buildShowStr(propertyBean.name, propertyBeans,data));
                propertyBean.setSelectVals(data);
                notifyDataSetChanged();
                // merge the changed values into the selection of all properties
                for (int i = 0; i < data.size(); i++) {
                    // For each changed value, a matching entry is updated in place; with no
                    // match, one copy is appended. removeDuplicateVals then collapses duplicates.
                    boolean found = false;
                    for (int j = 0; j < selectedVals.size(); j++) {
                        if(selectedVals.get(j).name.equals(data.get(i).name)&&selectedVals.get(j).prop_value_id.equals(data.get(i).prop_value_id)){
                            selectedVals.get(j).name  = data.get(i).name;
                            selectedVals.get(j).setChick(data.get(i).isChick());
                            selectedVals.get(j).prop_value_id = data.get(i).prop_value_id;
                            selectedVals.get(j).propName = propertyBean.name;
                            found = true;
                        }
                    }
                    if(!found){
                        FilterProp.Vals vals  = new FilterProp.Vals();
                        vals.name  = data.get(i).name;
                        vals.setChick(data.get(i).isChick());
                        vals.prop_value_id = data.get(i).prop_value_id;
                        vals.propName = propertyBean.name;
                        selectedVals.add(vals);
                    }

                }
                CheckUtil.removeDuplicateVals(selectedVals);
                    // The host gets the values this grid reported and the merged selection across
                    // all properties.
                    onChangeListener.onChange(data,selectedVals);
            }
        });
        filterBrandAdapter.setBrandListener(new FilterBrandAdapter.OnBrandSelectListener() {
            @Override
            public void onBrandSelected(List<FilterProp.Vals> data) {
                // Unlike a filter change, a brand pick does not call notifyDataSetChanged, so the
                // new summary shows at the row's next bind.
                propertyBean.setSelectVals(data);
                propertyBean.setShowStr(joinValues(data));
                onSelectListener.onSelect(data);
            }
        });
    }

     /**
      * Joins the checked values with commas, deciding each separator by the value's index in the
      * whole list rather than among the checked ones. A checked, B unchecked, C checked gives
      * "A,C"; A checked, B checked, C unchecked gives "A,B,". A null list gives an empty string.
      */
     private  String joinValues(List<FilterProp.Vals> data){
        StringBuilder buffered =  new StringBuilder();
        if(data!=null) {
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).isChick()){
                    if(data.size()==1){
                        buffered.append(data.get(i).getV());
                    }else if(i == data.size()-1){
                        buffered.append(data.get(i).getV());
                    }else {
                        buffered.append(data.get(i).getV()+",");
                    }
                }
            }
            return new String(buffered);
        }
        return "";
    }
    /**
     * The container's tag is its row's grid and the grid's tag is the row position, both set in
     * getItemView. A click flips that property's open state and redraws, which rebinds the grid
     * with three or all values. Clicks on any other view id are ignored.
     */
    DebouncedClickListener gridClickListener=  new DebouncedClickListener() {

            @Override
            protected void onSafeClick(View v) {
                if(v.getId() == R.id.propertyContainer){
                    MyGridView gridView = (MyGridView) v.getTag();
                    int position = (Integer) gridView.getTag();
                    FilterProp.PropertyBean propertyBean = getData().get(position);
                    propertyBean.setIsoPen(!propertyBean.isoPen());
                    notifyDataSetChanged();
                }
            }
        };
    @Override
    public int getLayoutId() {
        return R.layout.item_filter_property;
    }

    @Override
    public View getItemView(int position, View convertView, ItemViewHolder holder) {
        TextView title = (TextView) holder.findView(R.id.titleView);
        TextView valueView = (TextView) holder.findView(R.id.tv_value);
        RelativeLayout container = (RelativeLayout) holder.findView(R.id.propertyContainer);
        MyGridView gridView = (MyGridView) holder.findView(R.id.gridView);
        FilterProp.PropertyBean propertyBean = getData().get(position);
        title.setText(propertyBean.name);
        valueView.setText(propertyBean.getShowStr());
        if(propertyBean.getProp_value_list()!=null){
            convertView.setVisibility(View.VISIBLE);
            List<FilterProp.Vals> collapsedVals = new ArrayList<>();
            // Collapsed rows show at most the first three values. With three or fewer, collapsedVals
            // is the original list itself.
            if(propertyBean.getProp_value_list().size()>3){
                for (int i = 0;i < 3;i++){
                    collapsedVals.add(propertyBean.getProp_value_list().get(i));
                }
            }else{
                collapsedVals = propertyBean.getProp_value_list();
            }
            // Open rows bind the full list under an up arrow; closed rows bind the first three
            // values under a down arrow.
            if(propertyBean.isoPen()){
                List<FilterProp.Vals> list = propertyBean.getProp_value_list();
                valueView.setTag(gridView);
                valueView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.main_arrow_top,0);
                bindGrid(propertyBean, list, gridView);
                container.setTag(gridView);
            }else{
                bindGrid(propertyBean, collapsedVals, gridView);
                valueView.setText(propertyBean.getShowStr());
                valueView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.main_arrow_bottom,0);
                container.setTag(gridView);
            }
            container.setOnClickListener(gridClickListener);
        }else{
            convertView.setVisibility(View.GONE);
        }
        // Set on every bind, hidden or not, so gridClickListener reads the position this recycled
        // row now shows.
        gridView.setTag(position);
        return convertView;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Replaces the list that buildShowStr's brand branch reads, then redraws the rows.
     */
    public void updateData(List<FilterProp.PropertyBean> propertyBeans, boolean b) {
        this.propertyBeans = propertyBeans;
        notifyDataSetChanged();
    }

    /**
     * The first argument holds the values just reported by one grid; the second holds the merged
     * selection of all properties.
     */
    public interface OnChangeListener {
        void onChange(List<FilterProp.Vals> data,List<FilterProp.Vals> vals);
    }
    public interface OnSelectListener {
        void onSelect(List<FilterProp.Vals> data);
    }
}
