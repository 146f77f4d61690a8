/*
 * Shows CategoryOther filter entries in a list under a toolbar, and sends each choice to one
 * RightShopFilterListener. The constructor inflates the layout, wires the toolbar, then fills the
 * list. The adapter's selection callback rebuilds checkedItems from the entries whose isChick() is
 * true and forwards it. The back button and the confirm menu report through the same
 * onFilterChanged method.
 */
package com.zenvidex.app.view.fragment.search;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.adapter.FilterCategoryAdapter2;
import com.zenvidex.app.view.component.MenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand filter page listing CategoryOther entries. Every handler calls callBack without a
 * null check, so setFilterListener must run before the user can click or select anything.
 */
public class RightShopChildLay extends FrameLayout {

    private FilterCategoryAdapter2 adapter;
    private Context context;
    /**
     * Holds the caller's list by reference, and the confirm handler reports it unchanged.
     */
    private List<FilterProp.CategoryOther> items;
    /**
     * The selection callback refills this same list object each time, so a listener that keeps it
     * will see it cleared and refilled on the next change.
     */
    private List<FilterProp.CategoryOther> checkedItems=new ArrayList<>();;
    private RightShopFilterListener callBack; //筛选数据回调
    //UI

    private ListView listView;
    private MenuView toolbarRightTextMenu;
    private ImageView toolbarBack;
    private TextView tooltitle;

    public RightShopChildLay(Context context, List<FilterProp.CategoryOther> items, Boolean highlighted) {
        super(context);
        this.context=context;
        this.items = items;

        initView(items);
    }


    /**
     * Looks up every view first, because setupToolbar and setupList both use these fields.
     */
    private void initView(List<FilterProp.CategoryOther> items) {
        // With a non-null parent, View.inflate attaches the layout to this FrameLayout and returns
        // this, so the lookups below search the inflated children.
        View root = View.inflate(getContext(), R.layout.layout_right, this);
        listView = root.findViewById(R.id.list);
        toolbarBack= root.findViewById(R.id.toolbar_back);
        tooltitle= root.findViewById(R.id.title);
        toolbarRightTextMenu = root.findViewById(R.id.toolbar_right_text_menu);
        setupToolbar("特色分类");
        setupList(items);
    }

    private void setupList(List<FilterProp.CategoryOther> items) {
        // For a null or empty list, no adapter or selection listener is set, so the list stays
        // blank and checkedItems stays empty.
        if (items != null && items.size() > 0) {
            if (adapter == null) {
                adapter = new FilterCategoryAdapter2(context,items);
            } else {
                adapter.clear();
                adapter.addAll(items);
            }
            listView.setAdapter(adapter);
            adapter.setListener(new FilterCategoryAdapter2.SelectionListener() {
                @Override
                public void onSelectionChanged(List<FilterProp.CategoryOther> selectedItems) {
                    // Example: if selectedItems holds three entries and two return true from
                    // isChick(), checkedItems holds those two before duplicates are removed.
                    checkedItems.clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(selectedItems.get(i).isChick()==true){
                            checkedItems.add(selectedItems.get(i));
                        }
                    }
                    CheckUtil.removeDuplicateCategoryOthers(checkedItems);
                    // Always reports confirm as true and highlighted as false, passing the
                    // filtered list first and the adapter's full list second.
                    callBack.onFilterChanged(true,false,checkedItems, selectedItems);
                }
            });

        }
    }


    /**
     * 标题栏设置
     */
    public void setupToolbar(String title) {
        tooltitle.setText(title);
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarRightTextMenu.setVisibility(GONE);
        toolbarRightTextMenu.setTitle("确定");
        toolbarRightTextMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onFilterChanged(true,false,items, checkedItems);
            }
        });

        toolbarBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Reports confirm as true with both lists null, so the listener must accept
                    // null for both.
                    callBack.onFilterChanged(true,false, null, null);
            }
        });

    }

    /**
     * 数据回调
     * @param callback
     */
    public void setFilterListener(RightShopFilterListener callback) {
        this.callBack = callback;
    }
    public interface RightShopFilterListener{
         void onFilterChanged(boolean confirm,boolean highlighted,
                             List<FilterProp.CategoryOther> checkedItems,
                             List<FilterProp.CategoryOther> items);
    }

}
