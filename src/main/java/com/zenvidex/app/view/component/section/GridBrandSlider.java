/*
 * Supplies a carousel slide that shows solution brands in a two-column grid. getView() inflates
 * the section layout and sets up a GridLayoutManager and spacing decoration. It then builds a
 * GridBrandAdapter over the brands field. Unlike the list slides, a tap reads the brand from the
 * adapter and hands its content and content type to CommonHelper.openContentByType. setBrands()
 * can feed data before or after the view exists.
 */
package com.zenvidex.app.view.component.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.help.GridBrandAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class GridBrandSlider extends BaseSliderView {

    private View rootView;

    private GridBrandAdapter adapter;
    private List<Solution.Brand> brands = new ArrayList<>();

    public GridBrandSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.section_list_slider, null);

        // The RecyclerView id is the same as in the list slides, because all three inflate
        // section_list_slider.
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.brand_list);
        //实际数据源实现,需要设置layoutmanager, recyclerview的实际布局方式取决于layoutmanager
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        //添加一个边距装饰器
        list.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(6.5f), DisplayUtil.dpToPx(5.0f)));
        //最后需要这一步来给recycler view设置adapter
        adapter = new GridBrandAdapter(brands);
        // The adapter is attached before the click listener is set, so any call that rebuilds the
        // view must repeat both steps.
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer-class qualifier reaches the adapter field, because the listener's own
                // parameter is also named adapter.
                Solution.Brand item = GridBrandSlider.this.adapter.getItem(position);
                // CommonHelper chooses what to open from content_type and passes content along
                // with an empty last argument.
                CommonHelper.openContentByType(mContext, item.content, item.content_type, "");

            }
        });

        bindEventAndShow(rootView, null);
        return rootView;
    }



    /**
     * Works before or after getView(). Before, the list is picked up when getView() builds the
     * adapter. After, it is handed to the live adapter.
     */
    public void setBrands(List<Solution.Brand> brands) {
        // Replaces the list that the next getView() will use for a new adapter, even when a live
        // adapter already exists.
        this.brands = brands;
        if(adapter != null){
            adapter.setNewData(brands);
        }
    }
}
