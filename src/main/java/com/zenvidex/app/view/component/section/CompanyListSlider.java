/*
 * Supplies one slide for a BaseSliderView carousel, and the slide shows a vertical list of
 * decoration companies. getView() inflates the shared section layout and attaches a
 * DecorationCommpanyAdapter over the companies field to its RecyclerView. Tapping a row opens a
 * WebActivity for that company. setCompanies() may run before or after getView(), and the click
 * handler reads the companies field by position.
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
import com.zenvidex.app.view.adapter.help.DecorationCommpanyAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyListSlider extends BaseSliderView {

    private View rootView;

    private DecorationCommpanyAdapter adapter;

    private List<DecorationUidata.DecorationCompany> companies = new ArrayList<>();

    public CompanyListSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Each call builds a new view and a new adapter and replaces those stored by any earlier
        // call; the layout is inflated without a parent.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.section_list_slider, null);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.brand_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Only the last LineDecoration argument is nonzero: 10 dp converted to whole pixels.
        list.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(10)));
        adapter = new DecorationCommpanyAdapter(companies);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the companies field, which is the same list last
                // given to the adapter by getView() or setCompanies().
                DecorationUidata.DecorationCompany company = companies.get(position);
                // The URL is the API host, then the company page path, then company_id; for
                // example, id 42 ends in "?company_id=42". The empty last argument goes to
                // WebActivity.newIntent.
                mContext.startActivity(WebActivity.newIntent(mContext, ApiClient.getInstance().getHost() + "/web/info_decoration_company.php?company_id=" + company.company_id, ""));

            }
        });

        bindEventAndShow(rootView, null);
        return rootView;
    }


    /**
     * Can be called before getView(). The list is stored and used when the adapter is created;
     * after that it is also pushed to the adapter.
     */
    public void setCompanies(List<DecorationUidata.DecorationCompany> companies) {
        // The click handler reads this field, so replacing it here changes which company a tapped
        // position resolves to.
        this.companies = companies;
        if(adapter != null){
            adapter.setNewData(companies);
        }
    }
}
