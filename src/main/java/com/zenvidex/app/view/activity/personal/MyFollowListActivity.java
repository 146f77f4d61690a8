/*
 * Shows the user's followed authors in a pager with a single "作者" tab. initData and loadData both
 * call loadFocusList, which fetches the list. On success it reveals the content, stores the
 * response's sc in sourceCode, keeps the list, and builds the pager around one
 * FollowAuthorFragment. A failed fetch switches to the empty state. Leaving with back posts
 * RefreshMyEB(true) so subscribers can refresh.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.personal.FollowAuthorFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyFollowListActivity extends BaseLoadingActivity implements OnTabSelectListener {
    private RelativeLayout rootLayout;
    private SlidingTabLayout tabLayout;
    private FollowAuthorFragment followFragment;
    /**
     * Pages handed to the pager adapter and the tab layout; setupViewPager appends the follow
     * fragment here, and it pairs by index with tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as an empty instance so the field is non-null before the first response; a successful
     * fetch replaces it with the server's list.
     */
    private FocusList focusList = new FocusList();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_follow_list;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.include_loading;
    }

    @Override
    protected void setupViews() {

    }

    /**
     * Each call issues a new fetchFocus request using the current sourceCode, so a reload sends
     * the sc returned by the previous response.
     */
    private void loadFocusList() {
        ApiSubscriber<FocusList> appSubscriber = new ApiSubscriber<FocusList>(this) {
            @Override
            public void onNext(FocusList focusList) {
                // Content is shown before the null check, so a null response leaves the content
                // view visible with no pager built.
                showContent();
                if (focusList != null) {
                    // The response's sc overwrites sourceCode, and that value is what both the
                    // fragment and later requests receive.
                    sourceCode = focusList.sc;
                    MyFollowListActivity.this.focusList = focusList;
                    setupViewPager();
                }

            }

            @Override
            public void onError(Throwable t) {
                showEmpty();
                super.onError(t);
            }
        };
        ApiRequest request = new ApiRequest(appSubscriber);
        ApiClient.getInstance().fetchFocus(request, sourceCode);
        compositeDisposable.add(request);
    }


    /**
     * Builds the tab pager from the stored focusList and sourceCode and hides rv_base. It also
     * wires the tab layout and pager to the same titles and fragments.
     */
    private void setupViewPager() {
        rootLayout = (RelativeLayout) findViewById(R.id.rv_base);
        followFragment = FollowAuthorFragment.newInstance(focusList, sourceCode);
        fragments.add(followFragment);
        String[] tabTitles = {"作者"};
        HomeViewPager viewPager = (HomeViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab);
        rootLayout.setVisibility(View.GONE);
        viewPager.setAdapter(new InternalViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        // Paging is turned off on the custom pager, so page changes go through tab selection,
        // which onTabSelect forwards to the tab layout.
        viewPager.setPagingEnabled(false);
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
    }

    /**
     * Packs the source code into the "extra_sc" string extra for the launched activity.
     */
    public static Intent newIntent(Context anchor, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(anchor, MyFollowListActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    @Override
    public void onTabSelect(int position) {
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initData() {
        // initData and loadData both run the same fetch, so a reload repeats the first load.
        loadFocusList();
    }

    @Override
    protected void loadData() {
        loadFocusList();
    }

    @Override
    protected void onContentInflated() {
        getTitleBar().setTitle(getString(R.string.my_follow));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed has started finishing the activity; true is passed as
        // the refresh flag.
        EventBus.getDefault().post(new RefreshMyEB(true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
