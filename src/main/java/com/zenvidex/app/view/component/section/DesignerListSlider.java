/*
 * Supplies a carousel slide that lists designer showcases vertically. getView() inflates the same
 * section layout as the other list slides and binds a DesignerAdapter to the designers field.
 * Tapping a row opens a WebActivity for that designer's page. setDesigners() replaces the field
 * and, once getView() has created the adapter, hands the adapter the same list.
 */
package com.zenvidex.app.view.component.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.adapter.help.DesignerAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import java.util.ArrayList;
import java.util.List;

public class DesignerListSlider extends BaseSliderView {

    private View rootView;

    private DesignerAdapter adapter;

    private List<DecorationUidata.DesignerShow> designers = new ArrayList<>();

    public DesignerListSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Every getView() call creates a new view and adapter, and the rootView and adapter fields
        // keep only the newest ones.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.section_list_slider, null);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.brand_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Rows are separated by a LineDecoration whose only nonzero value is the last one, 10 dp
        // in pixels.
        list.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(10)));
        adapter = new DesignerAdapter(designers);//adapter用来写一行item的布局和绑定数据
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Resolves the tapped row against the designers field, not the adapter, so the
                // field and the adapter's data must be the same list for the right designer to
                // open.
                DecorationUidata.DesignerShow designer = designers.get(position);
                // Builds the URL from the API host, the designer page path and designer_id;
                // designer 7, for example, gives a URL that ends in "?designer_id=7".
                mContext.startActivity(WebActivity.newIntent(mContext, ApiClient.getInstance().getHost() + "/web/info_decoration_designer.php?designer_id=" + designer.designer_id, ""));

            }
        });

        bindEventAndShow(rootView, null);
        return rootView;
    }



    /**
     * Safe to call before the view exists; only the field is set until getView() has created the
     * adapter.
     */
    public void setDesigners(List<DecorationUidata.DesignerShow> designers) {
        // The click handler reads this field, so it must be replaced together with the adapter's
        // data.
        this.designers = designers;
        if(adapter != null){
            adapter.setNewData(designers);
        }
    }
}
