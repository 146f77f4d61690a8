/*
 * Shows the user's favorites in two tabs, cases and goods, built from one FocusList. The list is
 * fetched with MyApplication.areaId and the current user's session, or an empty string when nobody
 * is signed in. A successful non-null response stores the list and its sc and then calls
 * setupTabs, which creates both fragments and wires the pager. Two custom header items act as the
 * visible tab switch: tapping one resets both styles through resetAttentionTypes, highlights
 * itself and moves the pager. ButterKnife binds the views in setupViews, and pressing back posts
 * RefreshMyEB(true) on EventBus.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.FollowCaseFragment;
import com.zenvidex.app.view.fragment.personal.FollowGoodsFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyFavoritesActivity extends BaseLoadingActivity implements OnTabSelectListener {
    @BindView(R.id.attention_type_img_1)
    ImageView attentionTypeImg1;
    @BindView(R.id.attention_type_text_1)
    TextView attentionTypeText1;
    @BindView(R.id.attention_type_layout_1)
    FrameLayout attentionTypeLayout1;
    @BindView(R.id.attention_type_img_2)
    ImageView attentionTypeImg2;
    @BindView(R.id.attention_type_text_2)
    TextView attentionTypeText2;
    @BindView(R.id.attention_type_layout_2)
    FrameLayout attentionTypeLayout2;
    @BindView(R.id.tab_bar_top)
    RelativeLayout tabBarTop;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.tab_bar_common_tab_item)
    SlidingTabLayout tabBarCommonTabItem;
    @BindView(R.id.tab_bar_common_newlist_vp)
    HomeViewPager tabBarCommonNewlistVp;
    private FollowGoodsFragment goodsFragment;
    private FollowCaseFragment caseFragment;
    /**
     * Starts as an empty FocusList; each non-null response replaces it before the fragments are
     * created from it.
     */
    private FocusList focusList = new FocusList();
    private SlidingTabLayout tabLayout;
    /**
     * Holds the case fragment first, then goods. This order is the tab order and matches titles
     * and the header items' page indices 0 and 1.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Puts both header items into the unselected look: indicator image gone, grey text at size 16.
     * Callers then style the chosen item on top of this.
     */
    private void resetAttentionTypes() {

        attentionTypeImg1.setVisibility(View.GONE);
        attentionTypeImg2.setVisibility(View.GONE);
        attentionTypeText1.setTextColor(Color.parseColor("#AAAAAA"));
        attentionTypeText2.setTextColor(Color.parseColor("#AAAAAA"));
        attentionTypeText1.setTextSize(16);
        attentionTypeText2.setTextSize(16);
    }

    private void loadFocusList() {
        ApiSubscriber<FocusList> subscriber = new ApiSubscriber<FocusList>(this) {
            @Override
            public void onNext(FocusList resp) {
                // showContent runs even for a null response; only a non-null response rebuilds the
                // tabs.
                showContent();
                if (resp != null) {
                    sourceCode = resp.sc;
                    focusList = resp;
                    setupTabs();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showEmpty();
                super.onError(throwable);
            }
        };
        ApiRequest<FocusList> request = new ApiRequest<>(subscriber);
        // With no current user, the session is an empty string rather than null.
        String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
        compositeDisposable.add(ApiClient.getInstance().fetchFocusList(request, MyApplication.areaId, session));
    }

    /**
     * The fragments receive focusList and sourceCode as they are when this runs, so it must be
     * called after the response fields are stored.
     */
    private void setupTabs() {
        goodsFragment = FollowGoodsFragment.newInstance(focusList, "favorite", sourceCode);
        caseFragment = FollowCaseFragment.newInstance(focusList, "favorite", sourceCode);
        fragments.add(caseFragment);
        fragments.add(goodsFragment);
        final String[] titles = {"案例", "商品"};
        // The anonymous listeners below capture this local pager to switch pages.
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_bar_common_newlist_vp);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_bar_common_tab_item);
        viewPager.setAdapter(new InternalViewPagerAdapter<>(getSupportFragmentManager(), titles, fragments));
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setViewPager(viewPager, titles, this, fragments);
        // Selecting the first header item resets both items, then shows its image, makes its text
        // black at size 17 and moves to page 0. DebouncedClickListener routes taps through
        // onSafeClick.
        attentionTypeLayout1.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onSafeClick(View v) {
                resetAttentionTypes();
                attentionTypeImg1.setVisibility(View.VISIBLE);
                attentionTypeText1.setTextColor(Color.parseColor("#000000"));
                attentionTypeText1.setTextSize(17);
                viewPager.setCurrentItem(0);
            }
        });
        // Mirrors the first header item for the second one, moving to page 1.
        attentionTypeLayout2.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onSafeClick(View v) {
                resetAttentionTypes();
                attentionTypeImg2.setVisibility(View.VISIBLE);
                attentionTypeText2.setTextColor(Color.parseColor("#000000"));
                attentionTypeText2.setTextSize(17);
                viewPager.setCurrentItem(1);
            }
        });
    }

    public static Intent createIntent(Context context, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MyFavoritesActivity.class);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    @Override
    protected void initData() {
        loadFocusList();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_myfavorites;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.common_bottom_layout;
    }

    @Override
    protected void loadData() {
        loadFocusList();
    }

    @Override
    protected void setupViews() {
        // Binding must come first, because topLayout and tabBarTop are used right after, and
        // setupTabs later uses the other bound header views.
        ButterKnife.bind(this);
        // Shows the custom header row and hides the standard top tab bar.
        topLayout.setVisibility(View.VISIBLE);
        tabBarTop.setVisibility(View.GONE);
    }

    @Override
    protected void onContentInflated() {
        getProgressDialog().setMessage(getString(R.string.dialog_favorites_loading));
    }

    @Override
    public void onTabSelect(int position) {
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onBackPressed() {
        // Posted after super.onBackPressed has handled back, so EventBus subscribers receive
        // RefreshMyEB(true) as this screen closes.
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshMyEB(true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
