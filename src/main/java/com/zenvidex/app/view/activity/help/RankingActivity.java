/*
 * Shows one designer ranking: a banner, a grid of ranking titles, and a list of designers for the
 * selected ranking code. newIntent packs the starting code and the full ranking list. setupViews
 * reads them back, sizes the custom top bar for a full-screen layout and wires the listeners.
 * loadData fetches designers for whatever rankingCode holds at that moment. Choosing a title
 * changes rankingCode and reloads, while the scroll listener fades in the top bar and category
 * background and moves the title grid between an in-page container and a pinned one.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.model.response.help.DesignerList;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.RankTitleAdapter;
import com.zenvidex.app.view.adapter.help.RankDesignerCaseAdapter;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.dialog.RankInfoDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseLoadingActivity {

    @BindView(R.id.banner_img)
    SmartImageView bannerImg;
    @BindView(R.id.rank_route)
    TextView rankRoute;
    @BindView(R.id.rank_category_list)
    RecyclerView rankCategoryList;
    @BindView(R.id.category_layout_in)
    FrameLayout categoryLayoutIn;
    @BindView(R.id.rank_list)
    RecyclerView rankList;
    @BindView(R.id.upload_back)
    ImageView uploadBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;
    @BindView(R.id.category_layout_out)
    FrameLayout categoryLayoutOut;
    @BindView(R.id.top_frame)
    FrameLayout topFrame;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.top_bg)
    View topBg;
    @BindView(R.id.to_more_designer)
    TextView toMoreDesigner;
    @BindView(R.id.category_layout_bg)
    View category_layout_bg;

    private RankDesignerCaseAdapter designerAdapter;
    /**
     * Rankings read from the intent and used as the title grid's data; an empty list is used when
     * the extra is absent.
     */
    private List<DecorationUidata.Ranking> rankings;
    private RankTitleAdapter titleAdapter;
    /**
     * Selected ranking. It is set from the intent and updated by title clicks before each reload.
     */
    private String rankingCode;
    /**
     * Scroll position at which the title grid switches containers, computed in setupViews.
     */
    private int categoryOffset;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    public static Intent newIntent(Context context, String rankingCode, List<DecorationUidata.Ranking> rankings) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, RankingActivity.class);
        builder.putString("ranking_code", rankingCode);
        // The cast requires the list passed in to be Serializable at runtime; otherwise it throws
        // ClassCastException.
        builder.putSerializable("rankings", (Serializable) rankings);
        return builder.build();
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void initData() {
        loadData();

    }

    @Override
    protected void loadData() {
        // Replaces the designer list and the banner image only for the non-null parts of the
        // response, so a partial response keeps the previous content. setupViews already showed
        // the content, so success needs no state change.
        final ApiSubscriber<DesignerList> apiSubscriber = new ApiSubscriber<DesignerList>(this) {
            @Override
            public void onNext(DesignerList designerList) {
                if (designerList.designer != null) {
                    designerAdapter.setNewData(designerList.designer);
                }

                if (designerList.banner != null) {
                    bannerImg.setImageUrl(designerList.banner.pic);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Failure switches to the empty state before the base subscriber handles the
                // error.
                showEmpty();
                super.onError(t);
            }
        };
        ApiRequest<DesignerList> apiRequest = new ApiRequest<>(apiSubscriber);
        ApiClient.getInstance().fetchDesignerList(apiRequest, MyApplication.areaId, rankingCode);
    }

    @Override
    protected void setupViews() {
        showContent();
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        // Binding must come before the layout-param changes below, which use bound views.
        ButterKnife.bind(this);

        // With the full-screen layout the content starts under the status bar. The top bar is
        // therefore pushed down by the status bar height, and its background is made 48dp plus
        // that height. At density 3 with a 72px status bar, that is 144 + 72 = 216px.
        LinearLayout.LayoutParams toolbarParams = ((LinearLayout.LayoutParams) topBarFrame.getLayoutParams());
        toolbarParams.topMargin = StatusBarHelper.getStatusBarHeight();

        topBg.getLayoutParams().height= DisplayUtil.dpIntToPx(48)+StatusBarHelper.getStatusBarHeight();

        rankingCode = getIntent().getStringExtra("ranking_code");
        rankings = (List<DecorationUidata.Ranking>) getIntent().getSerializableExtra("rankings");

        // Distance at which a point 330dp down the page reaches the bottom of the top bar. At
        // density 3 with a 72px status bar: 990 - 144 - 72 = 774px.
        categoryOffset = DisplayUtil.dpIntToPx(330)-DisplayUtil.dpIntToPx(48)-StatusBarHelper.getStatusBarHeight();

        if (rankings == null) {
            rankings = new ArrayList<>();
        }

        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                finish();
            }
        });

        rankRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RankInfoDialog.RankInfoDialogBuilder(RankingActivity.this).create().show();
            }
        });

        // Titles are laid out three per row.
        rankCategoryList.setLayoutManager(new GridLayoutManager(this, 3));
        titleAdapter = new RankTitleAdapter(rankings);
        titleAdapter.setSelectedCode(rankingCode);
        rankCategoryList.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                DecorationUidata.Ranking ranking = titleAdapter.getItem(position);
                rankingCode = ranking.ranking_code;
                // notifyDataSetChanged redraws the selection highlight, then designers for the new
                // code are fetched.
                titleAdapter.setSelectedCode(rankingCode);
                titleAdapter.notifyDataSetChanged();
                loadData();

                // When the grid is pinned, the page scrolls back to categoryOffset so the new list
                // starts right under the grid. At exactly that offset neither branch of the scroll
                // listener fires, so the grid stays pinned.
                if (rankCategoryList.getParent() == categoryLayoutOut) {
                    scroll.scrollTo(0, categoryOffset);
                }
            }
        });

        rankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        designerAdapter = new RankDesignerCaseAdapter(this, new ArrayList<>());
        rankList.setAdapter(designerAdapter);

        toMoreDesigner.setVisibility(View.VISIBLE);
        // This link only closes the screen and returns to the screen that started it.
        toMoreDesigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Fades in the top bar and moves the category list into the pinned container past the banner
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar and title fade in over the first 70dp of scrolling. At density 3,
                // 70dp is 210px, so scrollY 105 gives alpha 0.5 and anything past 210 stays at 1.
                float alpha = ((float) scrollY / DisplayUtil.dpIntToPx(70));
                if (alpha <= 1f) {
                    topBg.setAlpha(alpha);
                    title.setAlpha(alpha);
                } else {
                    topBg.setAlpha(1f);
                    title.setAlpha(1f);

                }
                // The category background fades in over categoryOffset; with 774px, scrollY 387
                // gives 0.5.
                alpha = ((float) scrollY / categoryOffset);
                if (alpha <= 1f) {
                    category_layout_bg.setAlpha(alpha);
                } else {
                    category_layout_bg.setAlpha(1f);
                }

                // Strict comparisons and the parent checks mean the grid moves only when the
                // offset is crossed, not on every event, and it is never added to a container it
                // is already in.
                if (scrollY > categoryOffset && rankCategoryList.getParent() == categoryLayoutIn) {
                    categoryLayoutIn.removeView(rankCategoryList);
                    categoryLayoutOut.addView(rankCategoryList);
                } else if (scrollY < categoryOffset && rankCategoryList.getParent() == categoryLayoutOut) {
                    categoryLayoutOut.removeView(rankCategoryList);
                    categoryLayoutIn.addView(rankCategoryList);
                }
            }
        });
    }
}
