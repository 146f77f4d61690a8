/*
 * Shows brands as a sectioned, scrollable list with a touch sidebar, and sends the choice to one
 * BrandFilterListener. The constructor copies any preselected brands into selectedBrands and
 * inflates the layout. It then binds views with ButterKnife, sets the toolbar, and builds the
 * adapter, sidebar and listeners. Touching the sidebar scrolls the list to a section, and each
 * adapter selection callback overwrites selectedBrands. The confirm button reports the full brand
 * list together with selectedBrands; the back button reports nulls.
 */
package com.zenvidex.app.view.fragment.search;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.adapter.SearchBrandAdapter;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyFloatingImageView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand picker built on a FrameLayout: a sectioned RecyclerView with a touch sidebar. callBack
 * must be set through setFilterListener before either toolbar button is tapped.
 */
public class SearchBrandFragment extends FrameLayout {


    private SearchBrandAdapter adapter;
    private BrandFilterListener callBack; //筛选数据回调
    /**
     * Holds the caller's list by reference; it feeds the adapter and the confirm report.
     */
    private List<FilterProp.ValsBrand> brands;
    /**
     * Starts with the constructor's selectedBrands argument, then holds the brands reported
     * through the adapter's selection callback.
     */
    private List<FilterProp.ValsBrand> selectedBrands = new ArrayList<>();
    private Context context;

    // UI
    @BindView(R.id.section_rv)
    EasyRecyclerView imageSectionRv;
    @BindView(R.id.sidebar)
    EasyRecyclerViewSidebar imageSidebar;
    @BindView(R.id.floating_iv)
    EasyFloatingImageView imageFloatingIv;
    @BindView(R.id.floating_tv)
    TextView imageFloatingTv;
    @BindView(R.id.floating_rl)
    RelativeLayout imageFloatingRl;


    //标题栏
    @BindView(R.id.toolbar_right_text_menu)
    MenuView toolbarRightTextMenu;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.title)
    TextView tooltitle;


    public SearchBrandFragment(Context context, List<FilterProp.ValsBrand> brands, List<FilterProp.ValsBrand> selectedBrands) {
        super(context);

        this.context = context;
        this.brands = brands;
        // A null argument leaves the field as an empty list rather than null.
        if (selectedBrands != null) {
            this.selectedBrands.addAll(selectedBrands);
        }
        // The adapter receives the caller's argument, not the copy in the field, so it may get
        // null here.
        initView(brands, selectedBrands);
    }

    private void setupSections(List<FilterProp.ValsBrand> brands, List<FilterProp.ValsBrand> selectedBrands) {
        adapter = new SearchBrandAdapter(context, brands, selectedBrands);
        imageSectionRv.setAdapter(adapter);
        adapter.setList(brands);
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(new EasyRecyclerViewSidebar.OnSectionTouchListener() {
            @Override
            public void onTouchSection(int position, SidebarBase sidebarItem) {
                // Shows the text label, hides the image, then displays the touched section's
                // label.
                imageFloatingTv.setVisibility(View.VISIBLE);
                imageFloatingIv.setVisibility(View.INVISIBLE);
                imageFloatingTv.setText(sidebarItem.label);
                // position is the sidebar's section index; getPositionForSection turns it into the
                // adapter row where that section starts, which is where the scroll goes.
                SearchBrandFragment.this.scrollToSection(adapter.getPositionForSection(position));
            }

            @Override
            public void onTouchItem(int position, SidebarItem sidebarItem) {

            }
        });

        adapter.setBrandSelectionListener(new SearchBrandAdapter.BrandSelectionListener() {
            @Override
            public void onBrandsSelected(List<FilterProp.ValsBrand> brands) {
                // Clearing first means the field ends up holding only the brands from this
                // callback.
                SearchBrandFragment.this.selectedBrands.clear();
                int i = 0;
                while (true) {
                    // the incoming list is deduplicated before every size check
                    CheckUtil.removeDuplicateBrands(brands);
                    if (i >= brands.size()) {
                        break;
                    }
                    SearchBrandFragment.this.selectedBrands.add(brands.get(i));
                    i++;
                }
                // selectedBrands is replaced by each callback's list, so the final call runs
                // over the whole collected list.
                CheckUtil.removeDuplicateBrands(SearchBrandFragment.this.selectedBrands);
            }
        });
        // Runs last, after setList has given the adapter its brands and both listeners are
        // attached.
        imageSidebar.setSections(adapter.buildSections());
    }


    private void initView(List<FilterProp.ValsBrand> brands, List<FilterProp.ValsBrand> selectedBrands) {
        View root = View.inflate(getContext(), R.layout.fragment_search_brand, this);
        // Fills every @BindView field through SearchBrandFragment_ViewBinding. setupToolbar and
        // setupData must come after it, because both use those fields.
        ButterKnife.bind(this, root);
        setupToolbar("品牌");
        setupData(brands, selectedBrands);

    }


    private void scrollToSection(int position) {
        LinearLayoutManager linearLayoutManager = this.imageSectionRv.getLinearLayoutManager();
        // An offset of 0 puts the section's first row at the top edge, whereas scrollToPosition
        // only makes sure the row is visible.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }


    protected void setupData(List<FilterProp.ValsBrand> brands, List<FilterProp.ValsBrand> selectedBrands) {
        this.setupSections(brands, selectedBrands);
    }

    /**
     * 标题栏设置
     */
    public void setupToolbar(String title) {
        tooltitle.setText(title);
        toolbarBack.setVisibility(View.VISIBLE);
        // Unlike the two category pages, the confirm menu is shown here.
        toolbarRightTextMenu.setVisibility(View.VISIBLE);
        toolbarRightTextMenu.setTitle("确定");
        toolbarRightTextMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports confirm as true, with the full brand list and the selection collected so
                // far.
                callBack.onBrandsSelected(true, brands, selectedBrands);
            }
        });

        toolbarBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports confirm as true with both lists null, so the listener must accept null
                // for both.
                callBack.onBrandsSelected(true, null, null);
            }
        });

    }

    /**
     * 数据回调
     *
     * @param callback
     */
    public void setFilterListener(BrandFilterListener callback) {
        this.callBack = callback;
    }

    public interface BrandFilterListener {
        void onBrandsSelected(boolean confirm, List<FilterProp.ValsBrand> brands, List<FilterProp.ValsBrand> selectedBrands);
    }

}
