/*
 * Lists a user's transactions in two JanMaTFragment pages, income ("I") then expense ("O"), inside
 * a ViewPager linked to a SlidingTabLayout. setupViews binds the views, shows top_layout, hides
 * tabBarTop and labels two header buttons; initData builds the fragments, the adapter and the
 * buttons' click handlers. Each button click first resets both buttons to grey 16sp with hidden
 * indicators, then highlights its own in black 17sp and moves the pager to its page. Both tab
 * callbacks are empty.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.personal.JanMaTFragment;

import java.util.ArrayList;

public class JanmartBiHistoryActivity extends BaseLoadingActivity implements OnTabSelectListener {

    @BindView(R.id.mSlidingTab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabBarTop)
    RelativeLayout tabBarTop;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;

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

    /**
     * Page index follows insertion order, 0 income and 1 expense; the size checks in the click
     * handlers read this list.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    //收入Fragment
    private JanMaTFragment incomeFragment;
    //支出Fragment
    private JanMaTFragment expenseFragment;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_janmart_bi_history;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.default_navigation;
    }

    public static Intent newIntent(Context context, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, JanmartBiHistoryActivity.class);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    @Override
    protected void initData() {
        showContent();

        //初始化收入和支出Fragment
        incomeFragment = JanMaTFragment.newInstance("I");
        expenseFragment = JanMaTFragment.newInstance("O");

        fragmentList.add(incomeFragment);
        fragmentList.add(expenseFragment);

        String[] titleList = {"收入", "支出",};
        // Looks mSlidingTab up again by the same id that ButterKnife binds it with.
        mSlidingTab = findViewById(R.id.mSlidingTab);
        InternalViewPagerAdapter adapter = new InternalViewPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(adapter);

        // 配置ViewPager
        mSlidingTab.setOnTabSelectListener(this);
        mSlidingTab.setViewPager(mViewPager, titleList, this, fragmentList);

        //点击类型切换页面
        attentionTypeLayout1.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Resetting first keeps at most one header button highlighted.
                resetAttentionTypes();
                attentionTypeImg1.setVisibility(View.VISIBLE);
                attentionTypeText1.setTextColor(Color.parseColor("#000000"));
                attentionTypeText1.setTextSize(17);
                // Guards setCurrentItem so it only targets a page that exists; the second handler
                // checks for index 1 the same way.
                if (fragmentList.size() > 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        attentionTypeLayout2.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                resetAttentionTypes();
                attentionTypeImg2.setVisibility(View.VISIBLE);
                attentionTypeText2.setTextColor(Color.parseColor("#000000"));
                attentionTypeText2.setTextSize(17);
                if (fragmentList.size() > 1) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupViews() {
        // Binding assigns every @BindView field; the lines below and the handlers set up in
        // initData need them non-null.
        ButterKnife.bind(this);
        // Shows the header button row and hides tabBarTop; the button labels match the page titles
        // 收入 and 支出.
        top_layout.setVisibility(View.VISIBLE);
        tabBarTop.setVisibility(View.GONE);
        attentionTypeText1.setText("收入");
        attentionTypeText2.setText("支出");
    }

    /**
     * Puts both header buttons back to the unselected look: indicator image gone, grey #AAAAAA
     * text at 16sp.
     */
    private void resetAttentionTypes() {
        attentionTypeImg1.setVisibility(View.GONE);
        attentionTypeImg2.setVisibility(View.GONE);

        attentionTypeText1.setTextColor(Color.parseColor("#AAAAAA"));
        attentionTypeText2.setTextColor(Color.parseColor("#AAAAAA"));

        attentionTypeText1.setTextSize(16);
        attentionTypeText2.setTextSize(16);
    }

    @Override
    protected void onContentInflated() {
        // Sets the screen title once the content layout has been inflated.
        getTitleBar().setTitle("交易明细");
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
