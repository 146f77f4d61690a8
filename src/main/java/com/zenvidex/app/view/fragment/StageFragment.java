/*
 * Loads a Stage for the topic id passed in the arguments and shows it as one or more
 * SubHomeFragment pages in a ViewPager. reload fetches the stage. A single nav entry hides the tab
 * strip and shows one page that receives the loaded stage. Several entries build a
 * SlidingTabLayout bound to the pager, and only the page whose topic_id matches the requested one
 * receives the loaded stage, while the others fetch their own. Tab clicks, page swipes and
 * EventBus colour events all go through selectTab or applyThemeColor, so the Wrapper selection
 * list and the toolbar colours follow the current page.
 */
package com.zenvidex.app.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MainActivity;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.Stage;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.StatusBarUtil;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.component.dialog.ShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class StageFragment extends BaseLoadingFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Filled by ButterKnife in initViews and null before that, so every method that touches these
     * views must run after binding.
     */
    @BindView(R.id.tab_layout)
    FrameLayout mTabLayout;
    @BindView(R.id.banner_type_tab)
    SlidingTabLayout mBannerTypeTab;
    @BindView(R.id.tab_switch)
    ImageView mTabSwitch;
    @BindView(R.id.sub_fragment_view_pager)
    ViewPager mSubFragmentViewPager;
    @BindView(R.id.banner_all_channel)
    TextView mBannerAllChannel;
    @BindView(R.id.tab_divider)
    View mTabDivider;
    @BindView(R.id.banner_tab_gradient)
    ImageView banner_tab_gradient;
    /**
     * Found in initToolbar from the extra toolbar layout, so initToolbar must have run before a
     * load result sets the stage title here.
     */
    private TextView titleView;

    /**
     * 当前显示的页面
     */
    private List<Stage.NavBar> navBars = new ArrayList<>(5);
    /**
     * One Wrapper per nav entry, in navBars order, flagging the selected topic; it is null until
     * showTopicTabs has run once.
     */
    private List<Wrapper<Stage.NavBar>> wrappedNavBars;
    /**
     * 子页面的列表
     */
    private ArrayList<SubHomeFragment> subFragments = new ArrayList<>(5);
    /**
     * 最开始给出的主题的topic_id
     */
    private String topicId;
    /**
     * 是否显示全部频道
     */
    private boolean allChannelShown;
    /**
     * Starts as the "extra_sc" argument and is replaced by stage.sc on each successful load; it is
     * passed to every page and to the next fetch.
     */
    private String sourceCode;

    /**
     * Forwards the colour to StageActivity only while the all-channel panel is open, so the
     * expanded panel matches the toolbar.
     */
    private void syncActivityColor(int color) {
        if (allChannelShown && getActivity() instanceof StageActivity) {
            ((StageActivity) getActivity()).applyBannerColor(color);
        }
    }

    /**
     * Integer.MAX_VALUE is the "no colour yet" value that SubHomeFragment.toolbarColor also starts
     * with. When there are no pages, or the current page has had no colour event, white is used.
     * Without a context the sentinel is returned unchanged.
     */
    private int currentToolbarColor() {
        int color = Integer.MAX_VALUE;
        if (CheckUtil.isListNotEmpty(subFragments) && mSubFragmentViewPager != null) {
            // Indexes subFragments by pager position, which holds because the pager adapter is
            // built from this same list.
            color = subFragments.get(mSubFragmentViewPager.getCurrentItem()).getToolbarColor();
        }
        if (Integer.MAX_VALUE == color) {
            Context context = getContext();
            if (context != null) {
                color = context.getResources().getColor(R.color.white);
            }
        }
        return color;
    }

    /**
     * Hides the tab strip and divider and shows the toolbar mask. It then builds a one-page pager
     * under a fixed title, handing the page the stage that was just loaded so that page does not
     * fetch it again.
     */
    private void showSingleTopic(Stage.NavBar bean, Stage stage) {
        mTabDivider.setVisibility(View.GONE);
        getContentView().findViewById(R.id.toolbar_mask).setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        String[] sTitle = {"首页"};

        subFragments.clear();

        titleView.setText(stage.title);
        subFragments.add(SubHomeFragment.newStageInstance(bean.topic_id, stage, sourceCode, 0));

        mSubFragmentViewPager.setAdapter(new InternalViewPagerAdapter<>(getChildFragmentManager(), sTitle, subFragments));

        // With the tab strip gone, a zero top margin lets the pager start directly under the
        // toolbar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSubFragmentViewPager.getLayoutParams();
        params.topMargin = 0;
        mSubFragmentViewPager.setLayoutParams(params);
    }

    /**
     * Returns early on a null extra view. The back arrow is INVISIBLE when hosted by MainActivity,
     * so it keeps its space, and VISIBLE elsewhere. The more button opens the share dialog for the
     * current page.
     */
    private void initToolbar(View view) {

        if (view == null)
            return;

        titleView = view.findViewById(R.id.title);
        view.findViewById(R.id.toolbar_mask).setVisibility(View.GONE);
        titleView.setText("示例商城");
        ImageView backView = view.findViewById(R.id.back);
        backView.setImageResource(R.mipmap.app_ic_back);
        if (getActivity() instanceof MainActivity) {
            backView.setVisibility(View.INVISIBLE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        MenuView more = view.findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setImageResource(R.mipmap.ic_more_black);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareStage();
            }
        });
    }

    /**
     * Example: entries with topic ids A, B, C and topicId B give pages [fetching A at 0, stage B
     * at 1, fetching C at 2] and select position 1. If no entry matches topicId,
     * defaultSelectedPos stays 0 and every page fetches its own data.
     */
    private void showTopicTabs(List<Stage.NavBar> list, Stage stage) {
        navBars = list;
        mTabDivider.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        int size = list.size();
        /* 用户默认打开的标签页 */
        int defaultSelectedPos = 0;

        String[] sTitle = new String[size];

        subFragments.clear();

        Fragment curShownFragment = null;

        for (int i = 0; i < size; i++) {
            sTitle[i] = list.get(i).name;
            // topic_id must be non-null here because equals is called on it.
            if (list.get(i).topic_id.equals(topicId)) {
                curShownFragment = SubHomeFragment.newStageInstance(list.get(i).topic_id, stage, sourceCode, i);
                defaultSelectedPos = i;
                subFragments.add((SubHomeFragment) curShownFragment);
            } else {
                subFragments.add(SubHomeFragment.newInstance(list.get(i).topic_id, sourceCode, i));
            }
        }

        titleView.setText(stage.title);

        mSubFragmentViewPager.setAdapter(new InternalViewPagerAdapter<>(getChildFragmentManager(), sTitle, subFragments));

        mBannerTypeTab.setVisibility(View.VISIBLE);
        mBannerTypeTab.setOnTabSelectListener(this);
        mBannerTypeTab.setViewPager(mSubFragmentViewPager);

        // getTitleView(i) is only valid after setViewPager has created the title views.
        for (int i = 0; i < size; i++) {
            mBannerTypeTab.getTitleView(i).setSingleLine();
        }

        // Must be built before selectTab, which reads wrappedNavBars.
        wrappedNavBars = wrapNavBars(list, topicId);

        selectTab(defaultSelectedPos);

        // Removing before adding keeps the listener from being registered twice when a reload
        // rebuilds the tabs.
        mSubFragmentViewPager.removeOnPageChangeListener(this);
        mSubFragmentViewPager.addOnPageChangeListener(this);
        // Keeps up to five pages on each side of the current one alive, so with five or fewer
        // other tabs no page is destroyed on swipe.
        mSubFragmentViewPager.setOffscreenPageLimit(5);
    }

    /**
     * These keys are the ones init reads back.
     */
    public static StageFragment newInstance(String topId, String soCode) {

        Bundle args = new Bundle();
        args.putString("topic_id", topId);
        args.putString("extra_sc", soCode);
        StageFragment fragment = new StageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shares the current page's stage. Nothing happens if the position is out of range or the page
     * has not built its adapters yet, since getStage is null until then. The dialog gets the
     * originally requested topicId, not the current page's.
     */
    private void shareStage() {
        int curItem = mSubFragmentViewPager.getCurrentItem();
        if (subFragments.size() > 0 && curItem >= 0 && curItem < subFragments.size()) {
            Stage stage = subFragments.get(curItem).getStage();
            if (stage != null) {
                String url = stage.share_url;
                String title = stage.share_title;
                String desc = stage.share_desc;

                Share share = new Share();
                share.setUrl(url);
                share.setTitle(title);
                share.setWxa_url(stage.share_wxa);
                share.setAdType("G");
                share.setWechat_content(desc);
                share.setImg(stage.share_pic);
                share.setWxa_img(stage.share_wxa_pic);

                ShareFragment.newInstance(share, topicId, stage.share_sc).show(getChildFragmentManager(), "ShareFragment");
            }
        }
    }

    /* Call back */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Tab clicks and page swipes both end in selectTab, so the selection flags and colours update
     * the same way.
     */
    @Override
    public void onTabSelect(int index) {
        selectTab(index);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /* End */

    @Override
    protected void initViews(View rootView) {
        // Paired with unregister in onDestroyView, so registration follows the view lifecycle.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);

        mTabSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAllChannel();
            }
        });
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {
        initToolbar(extraView);
    }

    /**
     * 显示或隐藏全部频道
     */
    public void toggleAllChannel() {

        // The flag is flipped first, so the arrow rotation, the activity panel and the tab strip
        // visibility all use the new state. The tab strip is hidden while the panel is open.
        allChannelShown = !allChannelShown;

        AnimationUtil.rotateArrow(mTabSwitch, allChannelShown);
        if (getActivity() instanceof StageActivity)
            ((StageActivity) getActivity()).toggleExpand(allChannelShown, mBannerAllChannel, currentToolbarColor());
        mBannerTypeTab.setVisibility(allChannelShown ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置页面的主题色
     *
     * @param color
     */
    public void applyThemeColor(int color) {
        // Returns when there is no content view and changes nothing unless the toolbar view
        // exists. The status bar is tinted only under StageActivity. Light colours get main_black
        // text and black icons, other colours get white. The selected and unselected tab text
        // share one colour.
        View view = getContentView();
        if (view == null)
            return;
        ImageView backBtn = view.findViewById(R.id.back);
        TextView title = view.findViewById(R.id.title);
        MenuView more = view.findViewById(R.id.more);
        View toolbar = view.findViewById(R.id.toolbar);
        View toolbarMask = view.findViewById(R.id.toolbar_mask);

        int switchColor;
        int titleColor;
        boolean statusBarLight = StatusBarUtil.isStatusBarLight(color);
        if (toolbar != null) {
            if (getActivity() instanceof StageActivity) {
                StatusBarCompat.setStatusBarColor(getActivity(), color);
            }
            toolbar.setBackgroundColor(color);
            toolbarMask.setBackgroundColor(color);
            mTabLayout.setBackgroundColor(color);
            mTabDivider.setBackgroundColor(color);
            mBannerAllChannel.setBackgroundColor(color);
            syncActivityColor(color);
            // Gradient runs left to right from the same RGB at alpha 0 to the full colour, e.g.
            // 0xFF3366CC becomes 0x003366CC to 0xFF3366CC.
            int transparentColor = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
            banner_tab_gradient.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{transparentColor, color}));
            if (statusBarLight) {
                titleColor = getResources().getColor(R.color.main_black);
                backBtn.setImageResource(R.mipmap.app_ic_back);
                title.setTextColor(titleColor);
                more.setImageResource(R.mipmap.ic_more_black);
                mTabSwitch.setImageResource(R.mipmap.ic_tab_switch_black);
                mBannerTypeTab.setIndicatorColor(titleColor);
                mBannerTypeTab.setTextSelectColor(titleColor);
                mBannerTypeTab.setTextUnselectColor(titleColor);
                mBannerAllChannel.setTextColor(titleColor);
            } else {
                switchColor = getResources().getColor(R.color.white);
                backBtn.setImageResource(R.mipmap.app_ic_back_white);
                title.setTextColor(switchColor);
                more.setImageResource(R.mipmap.ic_more_white);
                mTabSwitch.setImageResource(R.mipmap.ic_tab_switch_white);
                mBannerTypeTab.setIndicatorColor(switchColor);
                mBannerTypeTab.setTextSelectColor(switchColor);
                mBannerTypeTab.setTextUnselectColor(switchColor);
                mBannerAllChannel.setTextColor(switchColor);
            }
        }
    }

    /**
     * Null until showTopicTabs has run.
     */
    public List<Wrapper<Stage.NavBar>> getWrappedNavBars() {
        return wrappedNavBars;
    }

    public void refreshColor() {
        applyThemeColor(currentToolbarColor());
    }

    /**
     * The tab strip moves only for positions inside navBars, but wrappedNavBars is indexed
     * regardless, so it must already exist and cover position. Every wrapper whose topic_id equals
     * the selected one is flagged, so duplicate ids are all marked. The colour is then recomputed
     * for the current page.
     */
    public void selectTab(int position) {
        if (position >= 0 && position < navBars.size()) {
            mBannerTypeTab.setCurrentTab(position);
        }
        Stage.NavBar selected = wrappedNavBars.get(position).getWrapper();
        for (Wrapper<Stage.NavBar> item : wrappedNavBars) {
            if (item.getWrapper().topic_id.equals(selected.topic_id)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

        applyThemeColor(currentToolbarColor());
    }

    /**
     * Returns a new list in the same order and size as origin, flagging each entry whose topic_id
     * equals selectedId; with no match, none is flagged.
     */
    public List<Wrapper<Stage.NavBar>> wrapNavBars(List<Stage.NavBar> origin, String selectedId) {
        List<Wrapper<Stage.NavBar>> listWrappers = new ArrayList<>(5);
        for (Stage.NavBar item : origin) {
            if (item.topic_id.equals(selectedId)) {
                listWrappers.add(new Wrapper<>(true, (item)));
            } else {
                listWrappers.add(new Wrapper<>(false, (item)));
            }
        }
        return listWrappers;
    }

    /**
     * onLoadData is empty here, so the actual fetch starts from init through reload.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLoadData();
    }

    /**
     * At priority 2, below SubHomeFragment's 3, so on the main thread EventBus delivers to the
     * page first and its toolbarColor is already stored. The event applies only when pageInfo.page
     * is the host context's class name and its index is the current pager item.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onChangeToolBarColor(ChangeToolBarColorEB changeToolBarColorEB) {

        if (changeToolBarColorEB == null || getContext() == null)
            return;

        PageInfo pageInfo = changeToolBarColorEB.pageInfo;
        if (pageInfo == null)
            return;

        /* 判断当前是否是要修改标题栏的页面 */
        if (TextUtils.equals(pageInfo.page, getContext().getClass().getName())
                && changeToolBarColorEB.pageInfo.index == mSubFragmentViewPager.getCurrentItem()) {
            applyThemeColor(changeToolBarColorEB.color);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void init() {
        topicId = getArguments().getString("topic_id");
        sourceCode = getArguments().getString("extra_sc");
        reload();
    }

    /**
     * Repaints the toolbar with the current page's colour each time the visibility hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshColor();
    }

    /**
     * On success the content is shown and sourceCode is replaced. One nav entry gives a single
     * page, several give tabs, and null or empty navigation shows the empty-topic error. On
     * failure the empty view is shown before the base handling. This fetch passes "" where
     * SubHomeFragment passes "1".
     */
    @Override
    public void reload() {
        ApiSubscriber<Stage> subscriber = new ApiSubscriber<Stage>(getActivity()) {
            @Override
            public void onNext(Stage stage) {
                showContent();
                sourceCode = stage.sc;
                if (stage.topic_nav != null && stage.topic_nav.size() > 0) {
                    if (stage.topic_nav.size() == 1) {
                        showSingleTopic(stage.topic_nav.get(0), stage);
                    } else {
                        showTopicTabs(stage.topic_nav, stage);
                    }
                } else {
                    showError(R.mipmap.empty_topic, R.string.empty_topic);
                }
            }

            @Override
            public void onError(Throwable e) {
                showEmpty();
                super.onError(e);
            }
        };
        addSubscription(ApiClient.getInstance().fetchStage(new ApiRequest<>(subscriber), topicId, "", AppConstants.peekHomeMallId(), sourceCode));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_stage;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.view_toolbar_title_back_right;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
