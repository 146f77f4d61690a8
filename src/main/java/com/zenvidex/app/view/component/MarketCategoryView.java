/*
 * Renders one market category as up to three sections: a navigation list whose rows open a web
 * page, a recommend list of shops under an optional title, and a container that holds a title and
 * a two-column grid for each group. setCategory, which bindCategory forwards to, runs the three
 * setup steps and ignores a null category. The child views are looked up in onFinishInflate, so
 * that callback must have run before a category is set, as happens when the view is inflated from
 * XML. getGroupsHeight then adds up the measured heights of these sections.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Shop;
import com.zenvidex.app.model.response.market.MarketCategoryAll;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.adapter.NavigationAdapter;
import com.zenvidex.app.view.adapter.ShopAdapter;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

import java.util.List;

public class MarketCategoryView extends LinearLayout {
    private TextView recommendTitle;
    private MyListView recommendList;
    private MyListView navigationList;
    private LinearLayout groupContainer;
    /**
     * Sent to WebActivity with each navigation click; set through setSc.
     */
    private String source;

    public MarketCategoryView(Context context) {
        super(context);
    }

    public MarketCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupNavigation(final MarketCategoryAll.CategoryBean category) {
        if (category.navigation != null && category.navigation.size() > 0) {
            navigationList.setVisibility(VISIBLE);

            // A new adapter is created on each call, replacing any earlier one along with its
            // data.
            BindingArrayAdapter<MarketCategoryAll.NavigationBean> adapter = new NavigationAdapter(getContext());

            navigationList.setAdapter(adapter);
            adapter.setData(category.navigation);

            // The tapped entry's url opens in WebActivity; source is read when the tap happens, so
            // a later setSc still takes effect.
            navigationList.setOnItemClickListener((parent, view, position, id) -> getContext().startActivity(WebActivity.newIntent(getContext(), category.navigation.get(position).url, source))
            );
        } else {
            navigationList.setVisibility(GONE);
        }
    }

    /**
     * A null or empty recommend list hides the list and its title.
     */
    private void setupRecommend(MarketCategoryAll.CategoryBean category) {
        if (category.recommend != null && category.recommend.size() > 0) {
            recommendList.setVisibility(VISIBLE);
            setupRecommendList(category.recommend, category.recommend_title);
        } else {
            recommendList.setVisibility(GONE);
            recommendTitle.setVisibility(GONE);
        }
    }

    private void setupRecommendList(List<Shop.ShopBean> list, String title) {
        // A missing title hides the title even though the list itself is shown.
        if (!TextUtils.isEmpty(title)) {
            recommendTitle.setVisibility(VISIBLE);
            recommendTitle.setText(title);
        } else {
            recommendTitle.setVisibility(GONE);
        }

        ShopAdapter adapter = new ShopAdapter(getContext(), list);
        recommendList.setAdapter(adapter);

        recommendList.setOnItemClickListener((parent, view, position, id) -> {
            Shop.ShopBean bean = adapter.getItem(position);
        });
    }

    /**
     * Title and grid are added in that order for every group, even when the title is GONE, so
     * getGroupsHeight can take child 2k as group k's title and 2k+1 as its grid.
     */
    private void addGroup(MarketCategoryAll.GroupBean group) {
        TextView groupTitle = new TextView(getContext());
        groupTitle.setHeight(DisplayUtil.dpIntToPx(33));
        groupTitle.setPadding(DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10), 0);
        groupTitle.setTextColor(getResources().getColor(R.color.color_black));
        groupTitle.setTextSize(14);

        // MyGridView measures to the height of all its rows, so every shop is laid out instead of
        // scrolling inside the grid.
        GridView groupList = new MyGridView(getContext());
        groupList.setNumColumns(2);
        LayoutParams groupListLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        groupListLp.setMargins(0, 0, DisplayUtil.dpIntToPx(10), 0);
        groupList.setLayoutParams(groupListLp);
        groupList.setSelector(R.drawable.bg_mobile_group);

        if (!TextUtils.isEmpty(group.shop_title)) {
            groupTitle.setVisibility(VISIBLE);
            groupTitle.setText(group.shop_title);
        } else {
            groupTitle.setVisibility(GONE);
        }
        // Fully qualified because the imported ShopAdapter, used for the recommend list, is a
        // different class with the same simple name.
        com.zenvidex.app.view.adapter.market.ShopAdapter adapter = new com.zenvidex.app.view.adapter.market.ShopAdapter(getContext(), group.shop);
        groupList.setAdapter(adapter);
        groupList.setSelection(0);
        groupList.setOnItemClickListener((parent, view, position, id) -> {
            Shop.ShopBean bean = adapter.getItem(position);
        });

        groupContainer.addView(groupTitle);
        groupContainer.addView(groupList);
    }

    /**
     * Clearing first makes repeated calls replace the groups rather than append to them.
     * category.group must be non-null; a null entry in it is drawn from an empty GroupBean so each
     * group still adds a title and grid pair.
     */
    private void setupGroups(final MarketCategoryAll.CategoryBean category) {
        if (groupContainer != null) {
            groupContainer.removeAllViews();
        }

        for (MarketCategoryAll.GroupBean group:category.group) {
            addGroup(group == null ? new MarketCategoryAll.GroupBean() : group);
        }
    }

    public void bindCategory(MarketCategoryAll.CategoryBean category) {
        setCategory(category);
    }

    /**
     * Needs a finished measure pass, and groupSize must not exceed the number of groups added, or
     * getChildAt returns null. Two groups read children 0 to 3; each visible recommend title,
     * recommend list and navigation list then adds its height plus 10dp.
     */
    public int getGroupsHeight(int groupSize) {
        // each group adds a title view and a grid view
        int fillLinesSize = groupSize * 2;

        int height = 0;
        for (int i=0; i < fillLinesSize; i++) {
            height += groupContainer.getChildAt(i).getMeasuredHeight();
        }

        if (recommendTitle.getVisibility() == VISIBLE) {
            height += recommendTitle.getMeasuredHeight() + DisplayUtil.dpIntToPx(10);
        }

        if (recommendList.getVisibility() == VISIBLE) {
            height += recommendList.getMeasuredHeight() + DisplayUtil.dpIntToPx(10);
        }

        if (navigationList.getVisibility() == VISIBLE) {
            height += navigationList.getMeasuredHeight() + DisplayUtil.dpIntToPx(10);
        }
        return height;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the inner layout to this view, after which its children can be looked up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_market_category, this);
        recommendTitle = view.findViewById(R.id.tv_category_recommend_title);
        recommendList = view.findViewById(R.id.lv_category_recommend);
        groupContainer = view.findViewById(R.id.ll_market_groups);
        navigationList = view.findViewById(R.id.lv_category_navigation);
    }

    /**
     * A null category leaves whatever was shown before untouched.
     */
    public void setCategory(final MarketCategoryAll.CategoryBean category) {
        if (category != null) {
            setupNavigation(category);
            setupRecommend(category);
            setupGroups(category);
        }
    }

    public void setSc(String sc) {
        this.source = sc;
    }
}
