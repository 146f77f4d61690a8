/*
 * Shows a two-pane screen filled from the knowledge API: a banner image, a left list of categories
 * and a right list with one section per category, all inside a NestedScrollView. initView sizes
 * views around the status bar, creates both adapters and wires the back button, category clicks
 * and scrolling. loadData then hands the same category list to both adapters. A category click
 * scrolls to an offset summed from the section heights that subAdapter records, and scrolling runs
 * that sum the other way to select the category under the scroll position. Once the scroll passes
 * the header margin, the left list is moved into top_layout so it stays pinned below the top bar.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Knowledge;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.DecorateCategoryAdapter;
import com.zenvidex.app.view.adapter.DecorateSubAdapter;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.ArrayList;
import java.util.Map;

public class DecorateDryActivity extends BaseActivity {

    @BindView(R.id.top_img)
    SmartImageView topImg;
    @BindView(R.id.actionbar_back)
    ImageView actionbar_back;
    @BindView(R.id.decorate_list_left)
    RecyclerView decorateListLeft;
    @BindView(R.id.decorate_list_right)
    RecyclerView decorateListRight;
    @BindView(R.id.layout_height)
    FrameLayout layout_height;
    @BindView(R.id.decorate_title)
    TextView decorate_title;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.top_bg)
    View top_bg;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;

    /**
     * Left-hand category adapter; its item positions are taken to line up with subAdapter's
     * sections, since both receive the same list in loadData and the handlers below index one by
     * the other's positions.
     */
    private DecorateCategoryAdapter categoryAdapter;
    /**
     * Right-hand section adapter; getItemHeights maps each section index to a height that the
     * click and scroll handlers sum as pixels to find where each section starts and ends.
     */
    private DecorateSubAdapter subAdapter;

    /**
     * Builds the launch intent, storing sc under the "extra_sc" key.
     */
    public static Intent createIntent(Context from, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(from, DecorateDryActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_decorate_dry;
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        // The full-screen layout lets content draw under the transparent status bar, so the
        // margins set below add its height back by hand.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        ButterKnife.bind(this);
        actionbar_back.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        // The scroll view and the pinned top_layout both start below a 48dp bar plus the status
        // bar, so a pinned list sits exactly where the scroll content begins.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scroll_view.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();
        LinearLayout.LayoutParams layoutHeightParams = (LinearLayout.LayoutParams) layout_height.getLayoutParams();
        // This margin is the banner space above the section lists; with 150dp at 3x density
        // (450px) and a 72px status bar it is 378px, and the same value divides scrollY below to
        // get the fade ratio.
        layoutHeightParams.topMargin = DisplayUtil.dpIntToPx(150) - StatusBarHelper.getStatusBarHeight();
        top_back.getLayoutParams().height = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();
        // The left list fills the screen below the 48dp bar so it keeps its full height when
        // pinned.
        decorateListLeft.getLayoutParams().height = DisplayUtil.getScreenHeight() - DisplayUtil.dpIntToPx(48);
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) top_layout.getLayoutParams();
        topLayoutParams.topMargin = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();

        // Both adapters start empty; loadData replaces their data once the response arrives.
        categoryAdapter = new DecorateCategoryAdapter(this, new ArrayList());
        decorateListLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        decorateListLeft.setAdapter(categoryAdapter);
        decorateListRight.setMinimumHeight(DisplayUtil.getScreenHeight() - DisplayUtil.dpIntToPx(48));
        subAdapter = new DecorateSubAdapter(this, new ArrayList<>());
        decorateListRight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        decorateListRight.setAdapter(subAdapter);

        // clicking a category scrolls to the start of its section on the right
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Scrolling the RecyclerView alone does not move the outer NestedScrollView, so
                // the exact offset is also set on scroll_view below.
                decorateListRight.scrollToPosition(position);
                // Offset = header margin + heights of all earlier sections; e.g. margin 378 and
                // heights {0: 400, 1: 250} put position 2 at 378 + 650 = 1028. Every index below
                // position must have an entry in the map, since map.get is unboxed to int.
                Map<Integer, Integer> map = subAdapter.getItemHeights();
                int sectionsHeight = 0;
                for (int i = 0; i < position; i++) {
                    sectionsHeight = sectionsHeight + map.get(i);
                }
                scroll_view.scrollTo(0, layoutHeightParams.topMargin + sectionsHeight);
                // The selection is set directly as well; the scroll listener re-evaluates it as
                // scroll_view moves.
                categoryAdapter.setSelectedCate(categoryAdapter.getItem(position));
            }
        });
        // selects the category of the section under the scroll position and pins the
        // category list to the top once the banner has scrolled out of view
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The ratio runs from 0 at the top to 1 when scrollY reaches the header margin;
                // 189px into a 378px margin gives 0.5.
                float ratio = (float) scrollY / (DisplayUtil.dpIntToPx(150) - StatusBarHelper.getStatusBarHeight());
                // y walks down the section bottoms: after adding section j it holds the scroll
                // offset where section j ends.
                int y = layoutHeightParams.topMargin;
                Map<Integer, Integer> map = subAdapter.getItemHeights();
                for (int j = 0; j < subAdapter.getItemCount(); j++) {
                    y = y + map.get(j);
                    // Past section j's bottom: select j+1 if its bottom is still below scrollY, or
                    // j itself if it is the last section. E.g. margin 300, heights 400, 250, 500
                    // and scrollY 800: after j=0, y=700 < 800 and 700+250=950 > 800, so index 1 is
                    // selected; later sections end below 800 and change nothing.
                    if (scrollY > y) {
                        if (j < subAdapter.getItemCount() - 1) {
                            if (map.get(j + 1) + y > scrollY) {
                                Log.d("selectIndex", (j + 1) + "");
                                categoryAdapter.setSelectedCate(categoryAdapter.getItem(j + 1));
                            }
                        } else {
                            Log.d("selectIndex", j + "");
                            categoryAdapter.setSelectedCate(categoryAdapter.getItem(j));
                        }
                    } else {
                        // Not yet past the first section's bottom, which includes the banner area,
                        // so the first category stays selected.
                        if (j == 0) {
                            categoryAdapter.setSelectedCate(categoryAdapter.getItem(0));
                        }
                    }
                }
                // Below the margin the bar fades in with the ratio and the left list lives in the
                // scrolling header layout. The parent checks make each move happen once per
                // crossing, because addView throws for a child that still has a parent.
                if (ratio < 1) {
                    top_bg.setAlpha(ratio);
                    layout_height.setBackgroundResource(R.drawable.bg_decorate_header);
                    decorate_title.setAlpha(ratio);
                    if (decorateListLeft.getParent() == top_layout) {
                        top_layout.removeView(decorateListLeft);
                        layout_height.addView(decorateListLeft);

                    }
                    categoryAdapter.setUseFirstBackground(false);
                    top_layout.setVisibility(View.GONE);
                } else {
                    top_layout.setVisibility(View.VISIBLE);
                    if (decorateListLeft.getParent() != top_layout) {
                        layout_height.removeView(decorateListLeft);
                        top_layout.addView(decorateListLeft);
                    }
                    categoryAdapter.setUseFirstBackground(true);
                    top_bg.setAlpha(1);
                    decorate_title.setAlpha(1);
                    layout_height.setBackgroundColor(Color.parseColor("#ffffff"));
                }

            }
        });
    }

    @Override
    protected void loadData() {
        // onNext uses both adapters built in initView, so initView must have run before a response
        // arrives.
        ApiSubscriber subscriber = new ApiSubscriber<Knowledge>(DecorateDryActivity.this) {

            @Override
            public void onNext(Knowledge data) {

                // data.banner itself must be non-null; only its pic is checked.
                if (data.banner.pic != null)
                    topImg.setImageUrl(data.banner.pic);
                // An empty or missing category list leaves both adapters as they were; otherwise
                // both get the same list and the first category is preselected.
                if (CheckUtil.isListNotEmpty(data.category)) {
                    categoryAdapter.setNewData(data.category);
                    categoryAdapter.setSelectedCate(data.category.get(0));
                    subAdapter.setNewData(data.category);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        };
        // The request is made with the inherited sourceCode, and the subscription is registered
        // through addDisposable.
        addDisposable(ApiClient.getInstance().fetchKnowledge(new ApiRequest(subscriber), sourceCode));
    }

}
