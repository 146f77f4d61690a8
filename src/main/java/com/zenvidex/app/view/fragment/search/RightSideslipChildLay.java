/*
 * Shows CategoryValues filter entries in a ListView under a tappable "全部分类" header row, and sends
 * every interaction to one RightSideslipFilterListener. The constructor stores the highlighted
 * flag, inflates the layout, and wires the toolbar. It then adds the header and fills the list. A
 * header tap toggles allSelected and reports highlighted as true with null lists. A list selection
 * rebuilds checkedItems from the entries whose isChick() is true and reports highlighted as false.
 */
package com.zenvidex.app.view.fragment.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.adapter.FilterCategoryAdapter;
import com.zenvidex.app.view.component.MenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand filter page for CategoryValues, with a tappable "全部分类" header above the list. Every
 * handler calls callBack directly, so setFilterListener must run before the user can interact.
 */
public class RightSideslipChildLay extends FrameLayout {

    private FilterCategoryAdapter adapter;
    private Context context;
    private List<FilterProp.CategoryValues> items;
    /**
     * The selection callback refills this same list object each time, so a listener that keeps it
     * will see it cleared and refilled on the next change.
     */
    private List<FilterProp.CategoryValues> checkedItems=new ArrayList<>();;
    private RightSideslipFilterListener callBack; //筛选数据回调
    /**
     * highlighted only sets the header's starting colour, while allSelected follows header taps
     * and starts false.
     */
    private boolean highlighted ,allSelected ;

    //UI
    private TextView tooltitle;
    private ListView listView;
    private
    MenuView toolbarRightTextMenu;
    private ImageView toolbarBack;

    public RightSideslipChildLay(Context context, List<FilterProp.CategoryValues> items, Boolean highlighted) {
        super(context);
        this.context=context;
        this.items = items;
        // The Boolean is auto-unboxed here, so a null argument throws NullPointerException.
        this.highlighted = highlighted;
        initView(items);
    }

    private void addAllHeader() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.item_filter_category_all, null);
        final TextView allText = header.findViewById(R.id.name);
        LinearLayout layout= header.findViewById(R.id.all);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white_f2));
        allText.setText("全部分类");
        // Only the first colour comes from highlighted; after that each tap sets the colour from
        // allSelected.
        if (highlighted) {
            allText.setTextColor(allText.getContext().getResources().getColor(R.color.red_e6));
        } else {
            allText.setTextColor(allText.getContext().getResources().getColor(R.color.black_4d));
        }
        allText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // allSelected starts false whatever highlighted is, so the first tap always paints
                // the text red and the second black; with highlighted true, the first tap leaves
                // it red.
                allSelected = !allSelected;
                if (allSelected) {
                    allText.setTextColor(allText.getContext().getResources().getColor(R.color.red_e6));
                } else {
                    allText.setTextColor(allText.getContext().getResources().getColor(R.color.black_4d));
                }
                // Sends the same arguments on every tap, whichever way allSelected was just
                // toggled.
                callBack.onFilterChanged(true,true,  null,null);
            }
        });

        // The header takes ListView position 0, so ListView positions run one ahead of adapter
        // positions. On older platform versions, ListView accepts header views only before
        // setAdapter, which setupList calls afterwards.
        listView.addHeaderView(header);


    }


    private void initView(List<FilterProp.CategoryValues> items) {
        View root = View.inflate(getContext(), R.layout.layout_right, this);
        listView = root.findViewById(R.id.list);
        toolbarBack= root.findViewById(R.id.toolbar_back);
        tooltitle= root.findViewById(R.id.title);
        toolbarRightTextMenu = root.findViewById(R.id.toolbar_right_text_menu);
        setupToolbar("全部分类");

        //全部分类头部
        addAllHeader();
        //数据列表
        setupList(items);
    }

    private void setupList(List<FilterProp.CategoryValues> items) {
        // For a null or empty list, no adapter or selection listener is set, leaving only the
        // header and an empty checkedItems.
        if (items != null && items.size() > 0) {
            if (adapter == null) {
                adapter = new FilterCategoryAdapter(context,items);
            } else {
                adapter.clear();
                adapter.addAll(items);
            }
            listView.setAdapter(adapter);
            adapter.setSelectListener(new FilterCategoryAdapter.OnCategorySelectListener() {
                @Override
                public void onSelectionChanged(List<FilterProp.CategoryValues> selectedItems) {
                    // Example: if selectedItems holds four entries and one returns true from
                    // isChick(), checkedItems holds that one before duplicates are removed.
                    checkedItems.clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(selectedItems.get(i).isChick()==true){
                            checkedItems.add(selectedItems.get(i));
                        }
                    }

                  CheckUtil.removeDuplicateCategoryValues(checkedItems);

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
    public void setFilterListener(RightSideslipFilterListener callback) {
        this.callBack = callback;
    }
    public interface RightSideslipFilterListener{
         void onFilterChanged(boolean confirm,boolean highlighted,
                             List<FilterProp.CategoryValues> checkedItems,
                             List<FilterProp.CategoryValues> items);
    }

}
