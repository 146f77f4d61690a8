/*
 * Presents a two-page comment centre: initView binds the views, sets the title and calls
 * setupTabs, which creates one GoodCommentStatusFragment per status ("F" paired with the 待评价
 * title, "M" with 已评价), feeds them to an InternalViewPagerAdapter and links the SlidingTabLayout
 * to the ViewPager. The start page comes from the "select_tab_position" extra, which newIntent
 * does not put, so intents built by newIntent open on page 0. updateCommentCount later rewrites
 * both tab titles with counts and relies on the title views that setupTabs set up through
 * setViewPager.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.personal.GoodCommentStatusFragment;

import java.util.ArrayList;

public class GoodsCommentCenterActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.mTabComment)
    SlidingTabLayout mTabComment;
    @BindView(R.id.mViewPagerComment)
    ViewPager mViewPagerComment;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    public static Intent newIntent(Context context, String goodCommentStatus, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsCommentCenterActivity.class);
        builder.putString("good_comment_status", goodCommentStatus);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    private void setupTabs() {
        // List order fixes the page index: 0 is the "F" fragment and 1 the "M" fragment, matching
        // the order of titleList below; sourceCode is not declared here and comes from
        // BaseActivity.
        fragmentList.add(GoodCommentStatusFragment.newInstance("F", sourceCode));
        fragmentList.add(GoodCommentStatusFragment.newInstance("M", sourceCode));

        String[] titleList = {"待评价", "已评价",};
        InternalViewPagerAdapter adapter = new InternalViewPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        mViewPagerComment.setAdapter(adapter);

        // 配置ViewPager
        mTabComment.setOnTabSelectListener(this);
        mTabComment.setViewPager(mViewPagerComment, titleList, this, fragmentList);

        // 手动选中tab
        int selectedTab = getIntent().getIntExtra("select_tab_position", 0);
        // Only indexes 0 and 1 exist; any other value, e.g. -1 or 2, is ignored and the pager
        // stays on page 0. Tab and pager are both set so the highlighted tab matches the visible
        // page.
        if (selectedTab >= 0 && selectedTab < 2) {
            mTabComment.setCurrentTab(selectedTab);
            mViewPagerComment.setCurrentItem(selectedTab);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Keeps the tab strip's highlight on the tab that was tapped.
        mTabComment.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Binding must come before setupTabs, which reads both bound fields.
        ButterKnife.bind(this);

        getTitleBar().setTitle("评价中心");
        setupTabs();
    }

    public void updateCommentCount(BillAssess.CommentNum commentNum) {
        // Two spaces separate label and count; e.g. commentNum.F of 3 gives "待评价  3", and index 1
        // gets the M count the same way.
        mTabComment.getTitleView(0).setText("待评价  " + commentNum.F);
        mTabComment.getTitleView(1).setText("已评价  " + commentNum.M);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_comment_center;
    }
}
