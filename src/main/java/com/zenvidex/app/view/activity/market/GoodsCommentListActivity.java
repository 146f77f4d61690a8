/*
 * Shows a product's comments in five tabs: all, good, medium, bad and with pictures. Each tab is a
 * MarketGoodsCommentListFragment for the same prod_id with a different filter. initData builds the
 * fragments, then wires one ViewPager and the SlidingTabLayout to the same titles and fragment
 * list, so tab and page indexes match. updateCounts is public so other code can rewrite the tab
 * titles with counts. It relies on initData having run first, because it uses tabLayout.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.market.MarketGoodsCommentListFragment;

import java.util.ArrayList;

public class GoodsCommentListActivity extends BaseActivity implements OnTabSelectListener {
    private String prod_id;
    private SlidingTabLayout tabLayout;

    /**
     * One fragment per tab, in tab order: an empty filter for all, then "G", "M", "B" and "P".
     */
    private MarketGoodsCommentListFragment allCommentFragment, goodCommentFragment, mediumCommentFragment, badCommentFragment, picCommentFragment;
    /**
     * This list is shared by the pager adapter and the tab layout, so its order fixes tab
     * positions 0 to 4.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static Intent newIntent(Context context, String prod_id, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsCommentListActivity.class);
        builder.putString("prod_id", prod_id);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    @Override
    public void onTabSelect(int position) {
        // Moves the tab strip's selection to the chosen position; reselecting a tab does nothing.
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    protected void initData() {
        prod_id = getIntent().getStringExtra("prod_id");

        String titles[] = {"全部评论", "好评", "中评", "差评", "有图"};

        // The "all" tab passes an empty filter string, while the other four pass a single letter.
        allCommentFragment = MarketGoodsCommentListFragment.newInstance("", prod_id, sourceCode);
        goodCommentFragment = MarketGoodsCommentListFragment.newInstance("G", prod_id, sourceCode);
        mediumCommentFragment = MarketGoodsCommentListFragment.newInstance("M", prod_id, sourceCode);
        badCommentFragment = MarketGoodsCommentListFragment.newInstance("B", prod_id, sourceCode);
        picCommentFragment = MarketGoodsCommentListFragment.newInstance("P", prod_id, sourceCode);

        fragments.add(allCommentFragment);
        fragments.add(goodCommentFragment);
        fragments.add(mediumCommentFragment);
        fragments.add(badCommentFragment);
        fragments.add(picCommentFragment);

        ViewPager pager = findViewById(R.id.goods_comment_viewpager);
        tabLayout = findViewById(R.id.sms_tablayout);
        // Titles and fragments go in the same order to both the adapter and the tab layout. Adding
        // a tab means changing the titles array, the fragments list and the indexes in
        // updateCounts together.
        pager.setAdapter(new InternalViewPagerAdapter<>(getSupportFragmentManager(), titles, fragments));
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setViewPager(pager, titles, this, fragments);
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("商品评价");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_comment_list;
    }

    public void updateCounts(String good, String middle, String bad, String pic) {
        // Null or empty counts become 0, but a non-empty string that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        int goodNum = CheckUtil.isStringNotEmpty(good) ? Integer.parseInt(good) : 0;
        int middleNum = CheckUtil.isStringNotEmpty(middle) ? Integer.parseInt(middle) : 0;
        int badNum = CheckUtil.isStringNotEmpty(bad) ? Integer.parseInt(bad) : 0;

        // The "all" total is good + middle + bad; the picture count is not added. For example,
        // good "5", middle "" and bad "2" give "全部评价\n7".
        SpannableString s = new SpannableString("全部评价\n" + (goodNum + middleNum + badNum));
        // Only the first tab's title gets this span: 12 dip across the whole text, with true
        // meaning the size is in dip.
        s.setSpan(new AbsoluteSizeSpan(12, true), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tabLayout.getTitleView(0).setText(new SpannedString(s));

        // These titles append the raw strings, so a null count shows as "null" through string
        // concatenation.
        tabLayout.getTitleView(1).setText("好评\n" + good);
        tabLayout.getTitleView(2).setText("中评\n" + middle);
        tabLayout.getTitleView(3).setText("差评\n" + bad);
        tabLayout.getTitleView(4).setText("有图\n" + pic);
    }
}
