/*
 * Shows a two-pane category browser: a ListView of top-level categories on the left, and a
 * RecyclerView on the right. The right pane lists the selected category's recommend block, then a
 * title row and a three-column grid for each sub item. init reads cat_id and the home mall id and
 * calls loadCategories. Its reply sets source and hands the list to handleCategories, which picks
 * the starting category and builds the right pane (setupBannerList) and the left pane
 * (setupChannelList). Taps in the left list rebuild the right pane, and the search toolbar opens a
 * separate search screen.
 */
package com.zenvidex.app.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.Categories;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.market.MarketSearchActivity;
import com.zenvidex.app.view.adapter.CategoryAdAdapter;
import com.zenvidex.app.view.adapter.CategoryBannerAdapter;
import com.zenvidex.app.view.adapter.CategoryTitleAdapter;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryFragment extends BaseLoadingFragment {

    @BindView(R.id.fragment_category_channel)
    ListView mFragmentCategoryChannel;
    @BindView(R.id.fragment_category_banner)
    RecyclerView mFragmentCategoryBanner;
    private String homeMallId;
    /**
     * Id of the category to preselect. handleCategories fills it with the first category's id when
     * it is null or empty, and setupChannelList marks the row with this id. Taps in the channel
     * list do not change it, so a reload preselects this id again.
     */
    private String catId;

    /**
     * The id goes under "cat_id" and sc under "extra_sc"; init reads only "cat_id". A null
     * or empty id makes handleCategories fall back to the first category.
     */
    public static CategoryFragment newInstance(String categoryId,String sc) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_sc",sc);
        bundle.putString("cat_id",categoryId);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_toolbar_search;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_category;
    }

    /**
     * Left-hand row adapter: each row wraps a category with a selected flag, and bindData styles
     * the row by that flag.
     */
    private static class CategoryChannelAdapter extends BindingArrayAdapter<Wrapper<Categories.CategoryItem>> {


        CategoryChannelAdapter(Context context) {
            super(context, R.layout.item_category_channel);
        }

        @Override
        protected int[] getViewIds() {
            // Order matters: in bindData, findView(0) is the channel text and findView(1) the flag
            // view.
            return new int[]{R.id.item_category_channel, R.id.item_category_channel_flag};
        }

        @Override
        protected void bindData(int position, Wrapper<Categories.CategoryItem> item) {
            TextView channelTv = findView(0, TextView.class);
            channelTv.setText(item.getWrapper().name);
            View flagView = findView(1, View.class);
            // Selected rows get the flag drawable, c0 text and a cF8F8F8 background; the others
            // get a transparent flag, c3 text and a cF7F7F7 background.
            if (item.isSelected()) {
                flagView.setBackground(channelTv.getResources().getDrawable(R.drawable.category_channel_flag_selected));
                channelTv.setTextColor(channelTv.getResources().getColor(R.color.c0));
                channelTv.setBackgroundResource(R.color.cF8F8F8);
            } else {
                flagView.setBackgroundColor(Color.TRANSPARENT);
                channelTv.setTextColor(channelTv.getResources().getColor(R.color.c3));
                channelTv.setBackgroundResource(R.color.cF7F7F7);
            }
        }
    }

    /**
     * Called only from loadCategories after it has checked that the list is non-null and
     * non-empty, so get(0) below cannot fail.
     */
    private void handleCategories(List<Categories.CategoryItem> categories) {

        // With a preset id, the right pane is built for the first category whose cat_id equals it.
        // If none matches, setupBannerList is not called and the right pane keeps what it had,
        // while the channel list is still built with no row selected.
        if (!CheckUtil.isEmpty(catId)) {
            for (Categories.CategoryItem categoryItem:
                 categories) {
                if (categoryItem.cat_id.equals(catId)) {
                    setupBannerList(categoryItem);
                    break;
                }
            }
            setupChannelList(categories);
        } else {
            // Without a preset id, the first category becomes the selection, and catId is stored
            // so setupChannelList can mark its row.
            Categories.CategoryItem categoryItem = categories.get(0);
            catId = categoryItem.cat_id;
            setupBannerList(categoryItem);
            setupChannelList(categories);
        }

    }

    /**
     * Builds a new adapter and a fresh wrapper list on every call; catId is non-null here because
     * handleCategories sets it first.
     */
    private void setupChannelList(final List<Categories.CategoryItem> categories) {
        final CategoryChannelAdapter channelAdapter = new CategoryChannelAdapter(getActivity());
        final List<Wrapper<Categories.CategoryItem>> wrappers = new ArrayList<>();
        for (Categories.CategoryItem categoryItem: categories) {
            if (catId.equals(categoryItem.cat_id)) {
                wrappers.add(new Wrapper<Categories.CategoryItem>(true, categoryItem));
            } else {
                wrappers.add(new Wrapper<Categories.CategoryItem>(false, categoryItem));
            }
        }
        channelAdapter.setData(wrappers);
        mFragmentCategoryChannel.setAdapter(channelAdapter);
        mFragmentCategoryChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An unselected tapped row is toggled. Only when it then reads as selected are all
                // other rows cleared and the right pane rebuilt. Tapping the already selected row
                // also rebuilds the pane. Example: rows A (selected) and B; tapping B leaves
                // A=false, B=true and shows B's grid.
                Wrapper<Categories.CategoryItem> wrapper = wrappers.get(position);
                if (!wrapper.isSelected()) {
                    wrapper.toggle();
                }
                if (wrapper.isSelected()) {
                    for (Wrapper<Categories.CategoryItem> wrapperItem :
                            wrappers) {
                        if (!wrapper.equals(wrapperItem)) {
                            wrapperItem.setSelected(false);
                        }
                    }
                    setupBannerList(wrapper.getWrapper());
                }
                channelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the whole right pane for one category. A new DelegateAdapter holds, in order: one
     * CategoryAdAdapter for the recommend items, then for each sub item a CategoryTitleAdapter
     * with just that sub item and a CategoryBannerAdapter grid of its third items.
     */
    private void setupBannerList(Categories.CategoryItem categoryItem) {
        int lineColor = getResources().getColor(R.color.cF8F8F8);
        // Example: with a screen width of 1080 and dpIntToPx(70) = 210, itemWidth is 870.
        int itemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(70));
        // A new pool on each build, so views pooled for the previous category's adapters are not
        // handed to the new set.
        mFragmentCategoryBanner.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        GridLayoutHelper adHelper = new GridLayoutHelper(1);
        adHelper.setBgColor(lineColor);
        adHelper.setMargin(DisplayUtil.dpIntToPx(12), DisplayUtil.dpIntToPx(12), DisplayUtil.dpIntToPx(12), DisplayUtil.dpIntToPx(12));
        adHelper.setGap(DisplayUtil.dpIntToPx(12));
        // One-column ad grid whose cell height is a third of itemWidth less dpIntToPx(24); with
        // itemWidth 870 and dpIntToPx(24) = 72, adHeight is (870 - 72) / 3 = 266.
        int adHeight = (itemWidth - DisplayUtil.dpIntToPx(24)) / 3;
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                itemWidth,
                adHeight
        );
        adapters.add(new CategoryAdAdapter(getActivity(), adHelper, adParams, categoryItem.recommend, source));
        for (Categories.SubItem subItem:categoryItem.sub) {
            List<Categories.SubItem> subList = new ArrayList<>(1);
            subList.add(subItem);
            adapters.add(new CategoryTitleAdapter(getActivity(), new LinearLayoutHelper(), subList));

            GridLayoutHelper bannerHelper = new GridLayoutHelper(3);
            bannerHelper.setBgColor(lineColor);
            bannerHelper.setMargin(DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10), 0,DisplayUtil.dpIntToPx(10));
            bannerHelper.setGap(DisplayUtil.dpIntToPx(10));
            // Square cells for three columns: with itemWidth 870 and dpIntToPx(60) = 180, each
            // side is (870 - 180) / 3 = 230.
            int bannerItemSize = (itemWidth - DisplayUtil.dpIntToPx(60)) / 3;
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                    bannerItemSize,
                    bannerItemSize
            );
            // Copied so that the filler item below goes into this list only, not into
            // subItem.third.
            List<Categories.ThirdItem> thirdItemList = new ArrayList<>(subItem.third);
            // A last row holding two items gets one blank filler (empty name, pic no_pic,
            // content_type Z) so it has three cells. For example, 5 items become 6, while 4 items
            // stay 4 because a remainder of 1 gets no filler.
            if (thirdItemList.size() % 3 == 2) {
                //添加待填充item
                Categories.ThirdItem thirdItem = new Categories.ThirdItem();
                thirdItem.name = "";
                thirdItem.pic = "no_pic";
                thirdItem.content_type = "Z";
                thirdItemList.add(thirdItem);
            }
            adapters.add(new CategoryBannerAdapter(getActivity(), bannerHelper, bannerParams, thirdItemList, source));
        }

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        mFragmentCategoryBanner.setLayoutManager(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        mFragmentCategoryBanner.setAdapter(delegateAdapter);
    }



    @Override
    protected void initViews(View view) {
        // Binds the channel and banner views through CategoryFragment_ViewBinding; unbinder is an
        // inherited field.
        unbinder = ButterKnife.bind(this,view);
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {
        if (extraView == null)
            return;
        ImageView toolbarBackIv = (ImageView)extraView.findViewById(R.id.toolbar_search_back);
        final EditText searchEditText = (EditText)extraView.findViewById(R.id.toolbar_search_edit_text);
        // Not focusable, so a tap does not start text entry; it opens MarketSearchActivity with
        // the app's history list and the current source.
        searchEditText.setFocusable(false);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MarketSearchActivity.newIntent(getActivity(), MyApplication.historyList, source));
            }
        });
        RelativeLayout.LayoutParams pLayoutParams = (RelativeLayout.LayoutParams)searchEditText.getLayoutParams();
        // Inside MainActivity the back arrow is hidden and the field gets a dpIntToPx(15) left
        // margin. In any other host the arrow shows, the margin is dpIntToPx(5), and tapping the
        // arrow finishes that activity.
        if (getActivity() instanceof MainActivity) {
            pLayoutParams.leftMargin = DisplayUtil.dpIntToPx(15);
            toolbarBackIv.setVisibility(View.GONE);
        } else {
            pLayoutParams.leftMargin = DisplayUtil.dpIntToPx(5);
            toolbarBackIv.setVisibility(View.VISIBLE);

        }
        searchEditText.setLayoutParams(pLayoutParams);
        toolbarBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Fetches categories for the current homeMallId and source. A null body does nothing; an empty or
     * null category list shows the error view; a failure shows the empty view before the base
     * handling.
     */
    public void loadCategories() {
        // onNext stores the reply's sc as source before building the panes, so the adapters built
        // from it and later fetches use the new value.
        ApiSubscriber<Categories> mySubscriber = new ApiSubscriber<Categories>(getActivity()) {
            @Override
            public void onNext(Categories categories) {
                if (categories != null) {

                    CategoryFragment.this.source = categories.sc;
                    if (categories.category != null && categories.category.size() > 0) {
                        showContent();
                        handleCategories(categories.category);
                    } else {
                        showError(R.drawable.pic_empty_search, R.string.network_error);
                    }



                }

            }

            @Override
            public void onError(Throwable t) {
                showEmpty();
                super.onError(t);
            }
        };
        ApiRequest<Categories> request = new ApiRequest<Categories>(mySubscriber);
        // The first fetch sends whatever source the base class holds at that point; the reply then
        // replaces it.
        ApiClient.getInstance().fetchCategories(request,homeMallId,source);

        subscriptions.add(request);
    }

    @Override
    protected void init() {
        // Only cat_id is read from the arguments; getArguments must be non-null, which newInstance
        // ensures.
        catId = getArguments().getString("cat_id");
        homeMallId = AppConstants.peekHomeMallId();

        loadCategories();

    }

    @Override
    public void reload() {

        loadCategories();
    }
}
