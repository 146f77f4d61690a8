/*
 * Hosts a StageFragment for a topic, with a grid panel of the fragment's navigation items above a
 * dimming mask. toggleExpand sizes the grid to fit every item, gives it a fresh adapter, and
 * animates the panel open or closed. applyBannerColor recolours the grid once an adapter exists.
 * The item taps, the mask taps and the back key all go through the fragment's toggleAllChannel,
 * and on collapse the panel is hidden only when the shrink animation ends.
 */
package com.zenvidex.app.view.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.StageBannerTypeAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.fragment.StageFragment;

public class StageActivity extends BaseActivity {
    /**
     * Only "topic_id" is read back by handleIntent in this class.
     */
    public static Intent newIntent(Context context, String topicid, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, StageActivity.class);
        builder.putString("topic_id", topicid);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    private String topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stage;
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.rv_type);
        panelView = findViewById(R.id.fl_stage_panel);
        dimView =  findViewById(R.id.v_mask);
        // The fragment is created from topicId, so handleIntent must have run first. The commit
        // may happen after state is saved, so the replace can be lost if the activity is
        // recreated.
        stageFragment = StageFragment.newInstance(topicId, sourceCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_stage_container, stageFragment).commitAllowingStateLoss();

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap switches the fragment's tab to the tapped position, then asks the fragment
                // to toggle the panel.
                stageFragment.selectTab(position);
                stageFragment.toggleAllChannel();
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        topicId = getIntent().getStringExtra("topic_id");
    }

    private RecyclerView recyclerView;
    private View panelView;
    private View dimView;
    private StageFragment stageFragment;
    private StageBannerTypeAdapter bannerAdapter;
    /**
     * Sizes the grid to fit all nav items. With 1080px width and 3x density, width = (1080 - 180)
     * / 4 = 225 and height = 84. Nine items give (9 + 3) / 4 = 3 rows, so totalHeight = 252 + 4 * 45
     * + 6 = 438.
     */
    public void toggleExpand(boolean expand, TextView tvMore, int color) {
        int width = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(60)) / 4;
        int height = width * 84 / 225;
        // Ceiling division into rows of four. 8 items give (8 + 3) / 4 = 2 rows, and 0 items give
        // 0 rows, leaving only the spacing height.
        int lineCount = (stageFragment.getWrappedNavBars().size() + 3) / 4;
        // Rows of items plus the spacing above, between and below them
        int totalHeight = height * lineCount + (lineCount + 1) * DisplayUtil.dpIntToPx(15) + DisplayUtil.dpIntToPx(2);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,totalHeight));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // bannerAdapter is null only before the first call, so the spacing decoration is added
        // once and does not stack on later toggles.
        if (bannerAdapter == null) {
            recyclerView.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(7.5f), DisplayUtil.dpIntToPx(5)));
        }
        // A new adapter is built on every toggle from the fragment's current items and color.
        bannerAdapter = new StageBannerTypeAdapter(stageFragment.getWrappedNavBars(), color);
        recyclerView.setAdapter(bannerAdapter);

        if (expand) {
            recyclerView.setBackgroundColor(color);
            panelView.setVisibility(View.VISIBLE);
            dimView.setBackgroundColor(getResources().getColor(R.color.alpha_gray));
            tvMore.setVisibility(View.VISIBLE);
            AnimationUtil.animateViewHeight(recyclerView, 0, totalHeight, new LinearInterpolator());
        } else {
            tvMore.setVisibility(View.GONE);
            dimView.setBackgroundColor(0);
            // The panel stays visible during the shrink and is hidden only when it ends. The null
            // check covers the activity being destroyed in the meantime.
            AnimationUtil.animateViewHeight(recyclerView, totalHeight,0, new LinearInterpolator()).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (panelView != null) panelView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stageFragment.toggleAllChannel();
            }
        });


    }

    /**
     * Does nothing until toggleExpand has set a StageBannerTypeAdapter, because before that the
     * grid has no adapter.
     */
    public void applyBannerColor(int color) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof StageBannerTypeAdapter) {
            recyclerView.setBackgroundColor(color);
            ((StageBannerTypeAdapter) adapter).setThemeType(color);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // With the panel open, back closes it through the fragment instead of leaving the screen.
        if (panelView.getVisibility() == View.VISIBLE)
            stageFragment.toggleAllChannel();
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        panelView = null;
        dimView =null;
        stageFragment = null;
        // The adapter's item list is emptied as well as the view references being dropped.
        if (bannerAdapter != null) bannerAdapter.getData().clear();
    }
}
