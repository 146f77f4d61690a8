/*
 * Shows a two-pane category browser: a ListView of top categories, and a ScrollView holding a
 * MarketCategoryView with the selected category's groups. reload fetches all categories for the
 * home mall and shop sc. showCategories wraps them with selection flags, selects the one matching
 * the cat_id argument or else the first, and wires list clicks. updateGroupTabs fills up to four
 * tabs that scroll to their group, and refills groupTitles, the full list shown by the arrow's
 * popup grid. The arguments are read in onCreate, and initViews must run before any response,
 * because every handler uses the views it finds.
 */
package com.zenvidex.app.view.fragment.market;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.MarketCategoryAll;
import com.zenvidex.app.model.response.market.MarketCategoryAll.CategoryBean;
import com.zenvidex.app.model.response.market.MarketCategoryAll.GroupBean;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.adapter.BaseRecyclerAdapter;
import com.zenvidex.app.view.adapter.CategoryTypeAdapter;
import com.zenvidex.app.view.adapter.ContextListAdapter;
import com.zenvidex.app.view.component.MarketCategoryView;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketCategoryFragment extends BaseLoadingFragment {
  /**
   * Rebuilt on each arrow tap. dismissCategoryPopup relies on it, popupView and maskView all
   * coming from the latest showCategoryPopup.
   */
  private PopupWindow categoryPopup;
  /**
   * Titles of every group in the selected category, including those beyond the four tabs; null
   * groups appear as empty strings.
   */
  private List<String> groupTitles = new ArrayList<>(8);
  private View popupView;
  /**
   * Starts as the extra_sc argument and is replaced by the sc of each category response.
   */
  private String shopSc;
  private View maskView;
  /**
   * Index of the category whose cat_id matched the argument; -1 means no match, and the first
   * category is selected instead.
   */
  private int selectedIndex = -1;

  private String catId;
  private View rootView;


  public static MarketCategoryFragment newInstance(String catId, String sc) {
    MarketCategoryFragment fragment = new MarketCategoryFragment();
    Bundle args = new Bundle();
    args.putString("extra_sc", sc);
    args.putString("cat_id", catId);
    fragment.setArguments(args);
    return fragment;
  }

  private ListView categoryList;
  private MarketCategoryView categoryView;
  private ScrollView contentScroll;
  private TextView groupTitle1, groupTitle2, groupTitle3, groupTitle4;
  private ImageView arrowIcon;

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_market_category;
  }

  @Override
  protected int getExtraLayoutId() {
    return -1;
  }

  @Override
  protected void onExtraViewCreated(@Nullable View view) {
  }

  @Override
  protected void initViews(View rootView) {
    this.rootView = rootView;
    categoryList = (ListView) rootView.findViewById(R.id.category_list);
    categoryView = (MarketCategoryView) rootView.findViewById(R.id.category_view);
    contentScroll = (ScrollView) rootView.findViewById(R.id.content_scroll);
    bindTabViews(rootView);
  }

  private void showCategoryPopup(View view) {
    popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_category_type_select, null);
    LinearLayout contentLayout = popupView.findViewById(R.id.content_layout);
    maskView = popupView.findViewById(R.id.mask_view);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // The left margin equals the measured category list width, so the popup content starts at the
    // right pane and leaves the list uncovered.
    params.setMargins(categoryList.getMeasuredWidth(), 0, 0, 0);
    contentLayout.setLayoutParams(params);
    RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
    final BaseRecyclerAdapter<String> adapter = new CategoryTypeAdapter(groupTitles);
    // All group titles appear in a three-column grid. A tap dismisses the popup and scrolls to the
    // group at that position.
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    recyclerView.setAdapter(adapter);
    categoryPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    categoryPopup.setAnimationStyle(R.style.CategoryPopupWindow);
    categoryPopup.setBackgroundDrawable(new ColorDrawable());
    categoryPopup.showAsDropDown(view);
    // Any touch on the popup root that no child consumes closes the popup with the slide-out and
    // consumes the event.
    popupView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        dismissCategoryPopup();
        return true;
      }
    });
    recyclerView.startAnimation(AnimationUtil.createSlideInAnimation(getActivity(), -531));
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
      @Override
      public void onItemClick(View view, int position) {
        dismissCategoryPopup();
        scrollToGroup(position);
      }
    });
    // While the popup is open, the tab row is hidden, the category title is shown and the arrow
    // points up; the dismiss listener restores all three.
    final LinearLayout typeTitles = (LinearLayout) rootView.findViewById(R.id.type_title_layout);
    typeTitles.setVisibility(View.GONE);
    final TextView categoryTitle = (TextView) rootView.findViewById(R.id.category_title);
    categoryTitle.setVisibility(View.VISIBLE);
    arrowIcon.setImageResource(R.mipmap.ic_arrow_up2);
    categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        arrowIcon.setImageResource(R.mipmap.ic_arrow_down);
        typeTitles.setVisibility(View.VISIBLE);
        categoryTitle.setVisibility(View.GONE);
      }
    });
    // The mask appears and fades in 300 ms after the popup opens.
    popupView.postDelayed(new Runnable() {
      @Override
      public void run() {
        maskView.setVisibility(View.VISIBLE);
        maskView.startAnimation(AnimationUtil.createFadeInAnimation(getActivity(), 300));
      }
    }, 300);
  }

  public void dismissCategoryPopup() {
    // The slide-out and mask hiding start at once, but the window itself is dismissed 300 ms later
    // so the animation can play before it goes away.
    popupView.startAnimation(AnimationUtil.createSlideOutAnimation(getActivity(), -531));
    maskView.setVisibility(View.GONE);
    popupView.postDelayed(new Runnable() {
      @Override
      public void run() {
        categoryPopup.dismiss();
      }
    }, 300);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both arguments are read once here: reload sends shopSc, and showCategories compares against
    // catId.
    shopSc = getArguments().getString("extra_sc");
    catId = getArguments().getString("cat_id");
  }

  @Override
  protected void init() {
    reload();
  }

  @Override
  protected void onLoadData() {

  }

  @Override
  public void reload() {
    ApiSubscriber<MarketCategoryAll> apiSubscriber = new ApiSubscriber<MarketCategoryAll>(getActivity()) {
      @Override
      public void onNext(MarketCategoryAll categoryAll) {
        // A null body returns before showContent, so the loading state stays.
        if (categoryAll == null) {
          return;
        }
        showContent();
        showCategories(categoryAll);
      }

      @Override
      public void onError(Throwable e) {
        showEmpty();
        super.onError(e);
      }
    };
    ApiRequest<MarketCategoryAll> apiRequest = new ApiRequest<MarketCategoryAll>(apiSubscriber);
    // The mall id comes from AppConstants rather than the arguments, and the request is added to
    // subscriptions directly.
    ApiClient.getInstance().fetchMarketCategoryAll(apiRequest, AppConstants.peekHomeMallId(), shopSc);
    subscriptions.add(apiRequest);
  }

  private void showCategories(MarketCategoryAll categoryAll) {
    // A missing or empty category list leaves the list adapter unset.
    if (categoryAll.category == null || categoryAll.category.size() <= 0) {
      return;
    }

    shopSc = categoryAll.sc;
    // 分类adapter
    final List<Wrapper<CategoryBean>> categories = new ArrayList<>(1);
    int len = categoryAll.category.size();
    for (int i = 0; i < len; i++) {
      categories.add(new Wrapper<CategoryBean>(false, categoryAll.category.get(i)));
      // Each match overwrites selectedIndex, so with duplicate cat_ids the last match is selected.
      if (categoryAll.category.get(i).cat_id.equals(catId)) {
        selectedIndex = i;
      }
    }
    final CategoryAdapter adapter = new CategoryAdapter(getActivity(), categories);
    categoryList.setAdapter(adapter);
    categoryView.setSc(shopSc);
    // With no match, the first wrapper is toggled on and its groups fill the content view and the
    // tabs.
    if (selectedIndex < 0) {
      categories.get(0).toggle();
      categoryView.setCategory(categoryAll.category.get(0));
      updateGroupTabs(categoryAll.category.get(0).group);
    } else {
      categories.get(selectedIndex).toggle();
      categoryView.setCategory(categoryAll.category.get(selectedIndex));
      updateGroupTabs(categoryAll.category.get(selectedIndex).group);
    }

    categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Wrapper<CategoryBean> wrapper = categories.get(position);
        categoryView.bindCategory(wrapper.getWrapper());
        updateGroupTabs(wrapper.getWrapper().group);
        // Single selection: the tapped wrapper is toggled on if it was off, then every other
        // wrapper is cleared, and notifyDataSetChanged repaints the highlight. Tapping the
        // selected row again keeps it selected and rebinds it.
        if (!wrapper.isSelected()) wrapper.toggle();
        if (wrapper.isSelected()) {
          for (Wrapper<CategoryBean> item : categories) {
            if (!wrapper.equals(item)) item.setSelected(false);
          }
        }
        adapter.notifyDataSetChanged();
        // Content scrolls back to the top for the newly bound category.
        contentScroll.smoothScrollTo(0, 0);
      }
    });
  }

  private void bindTabViews(View rootView) {
    groupTitle1 = (TextView) rootView.findViewById(R.id.type_title_1);
    groupTitle2 = (TextView) rootView.findViewById(R.id.type_title_2);
    groupTitle3 = (TextView) rootView.findViewById(R.id.type_title_3);
    groupTitle4 = (TextView) rootView.findViewById(R.id.type_title_4);
    arrowIcon = (ImageView) rootView.findViewById(R.id.type_more);
    // The arrow opens the popup listing every group, the only way to reach groups past the fourth
    // tab.
    arrowIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCategoryPopup(v);
      }
    });
  }

  private void scrollToGroup(final int groupIndex) {
    // Posted so the scroll runs after messages already queued on the view, such as layout for a
    // category just bound; getGroupsHeight supplies the offset for that group index.
    contentScroll.post(new Runnable() {
      @Override
      public void run() {
        contentScroll.smoothScrollTo(0, categoryView.getGroupsHeight(groupIndex));
      }
    });
  }

  private void updateGroupTabs(final List<GroupBean> groupBeans) {
    TextView[] groupTabs = new TextView[4];
    groupTabs[0] = groupTitle1;
    groupTabs[1] = groupTitle2;
    groupTabs[2] = groupTitle3;
    groupTabs[3] = groupTitle4;
    // Tabs cover at most four groups. With six groups, tabs 0 to 3 show and groupTitles gets six
    // entries; with two groups, tabs 2 and 3 stay hidden.
    int tabLen = groupBeans.size() < 4 ? groupBeans.size() : 4;
    // All four tabs are hidden first so tabs from the previously selected category don't linger.
    for (int i = 0; i < 4; i++) {
      groupTabs[i].setVisibility(View.GONE);
    }
    for (int i = 0; i < tabLen; i++) {
      GroupBean bean = groupBeans.get(i);
      // A null group leaves its tab hidden but keeps its slot, so later tabs still scroll to their
      // own group index.
      if (bean == null) {
        continue;
      }
      groupTabs[i].setVisibility(View.VISIBLE);
      groupTabs[i].setText(groupBeans.get(i).shop_title);
      final int groupIndex = i;
      groupTabs[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          scrollToGroup(groupIndex);
        }
      });
    }
    groupTitles.clear();
    int len = groupBeans.size();
    for (int i = 0; i < len; i++) {
      GroupBean group = groupBeans.get(i);
      groupTitles.add(group == null ? "" : group.shop_title);
    }
  }

  /**
   * ListView adapter for the category wrappers; a row's look depends only on its wrapper's name,
   * subtitle and selection flag.
   */
  public static class CategoryAdapter extends ContextListAdapter<Wrapper<CategoryBean>> {
    public CategoryAdapter(Context context, List<Wrapper<CategoryBean>> collection) {
      super(context, collection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      View view = convertView;
      // Rows are reused, with a ViewHolder stored in the tag; only new rows are inflated.
      if (view == null) {
        holder = new ViewHolder();
        view = inflater.inflate(R.layout.item_category, parent, false);
        holder.titleText = (TextView) view.findViewById(R.id.category_name);
        holder.divider = view.findViewById(R.id.divider);
        holder.subtitleText = (TextView) view.findViewById(R.id.subtitle);
        holder.container = (LinearLayout) view.findViewById(R.id.category);
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }
      Wrapper<CategoryBean> wrapper = items.get(position);
      holder.titleText.setText(wrapper.getWrapper().name);
      String subtitle = wrapper.getWrapper().title;
      // The subtitle is hidden when empty. Both branches set visibility because a reused row may
      // still carry the previous row's state.
      if (CheckUtil.isStringNotEmpty(subtitle)) {
        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.subtitleText.setText(subtitle);
      } else {
        holder.subtitleText.setVisibility(View.GONE);
      }
      // Selected rows get the red point divider, main_tab_color text and a white background. Other
      // rows get a transparent divider, font_color3 text and main_bg_color.
      if (wrapper.isSelected()) {
        holder.divider.setBackground(view.getResources().getDrawable(R.drawable.icon_point_red));
        holder.titleText.setTextColor(view.getResources().getColor(R.color.main_tab_color));
        holder.container.setBackgroundResource(R.color.colorWhite);
      } else {
        holder.divider.setBackgroundColor(Color.TRANSPARENT);
        holder.titleText.setTextColor(view.getResources().getColor(R.color.font_color3));
        holder.container.setBackgroundResource(R.color.main_bg_color);
      }
      return view;
    }

    public static class ViewHolder {
      public TextView titleText;
      public View divider;
      public TextView subtitleText;
      public LinearLayout container;
    }
  }
}
