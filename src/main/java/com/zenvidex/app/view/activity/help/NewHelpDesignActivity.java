/*
 * Builds the design-help screen: a header with a top block and a horizontal ranking strip, a
 * horizontal category bar, and a paged vertical list of designers inside a pull-to-refresh scroll
 * view. setupViews binds the views and wires the adapters and listeners. loadData then sends two
 * requests, one for the header data and one for the first designer page, and their subscribers
 * fill the adapters. The page counter and the category filter are shared by loadDesigners, the
 * filter callback and the refresh/load-more listener, so a new filter or a pull-to-refresh resets
 * paging before fetching. Scrolling moves the category bar between an in-page slot and a pinned
 * slot.
 */
package com.zenvidex.app.view.activity.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.model.response.help.DesignerList;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.dialog.BargainDialogActivity;
import com.zenvidex.app.view.adapter.help.FindDesignerAdapter;
import com.zenvidex.app.view.adapter.help.HelpCategoryAdapter;
import com.zenvidex.app.view.adapter.help.RankingAdapter;
import com.zenvidex.app.view.adapter.help.TopBlockAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHelpDesignActivity extends BaseLoadingActivity {
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    @BindView(R.id.designer_recycler)
    RecyclerView designerRecycler;
    @BindView(R.id.decoration_refresh)
    SmartRefreshLayout decorationRefresh;
    @BindView(R.id.top_height_layout)
    LinearLayout topHeightLayout;
    @BindView(R.id.to_top_lin)
    RelativeLayout toTopLin;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.to_top_lin_out)
    RelativeLayout toTopLinOut;
    @BindView(R.id.help_design_top_list)
    RecyclerView helpDesignTopList;
    @BindView(R.id.help_design_list_recycler)
    RecyclerView helpDesignListRecycler;

    private FindDesignerAdapter designerAdapter;
    private HelpCategoryAdapter categoryAdapter;
    private TopBlockAdapter topBlockAdapter;

    /**
     * Latest header response. The contact click reads its service QR code from here and does
     * nothing until a non-null response with a service entry has arrived.
     */
    private DecorationUidata decorationData;
    /**
     * Category filter sent with every designer request. It starts empty and is replaced as a whole
     * when the category adapter confirms a new filter.
     */
    private Map<String, String> categoryFilter = new HashMap<>();
    private RankingAdapter rankingAdapter;
    /**
     * Becomes true when any started activity returns RESULT_OK, whatever the request code. It is
     * passed to the dialog on later contact clicks and is never reset to false.
     */
    private boolean resultOk;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_design;
    }

    @Override
    protected void onContentInflated() {
        getTitleBar().setTitle("帮你设计");
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.toolbar_upload;
    }


    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void loadData() {
        // Header subscriber: any response shows the content. A non-null body is stored and
        // replaces the ranking and top-block lists; a null body leaves the previous lists in
        // place.
        final ApiSubscriber helpLoadSubscriber = new ApiSubscriber<DecorationUidata>(this) {
            @Override
            public void onNext(DecorationUidata decorationUidata) {
                showContent();
                if (decorationUidata != null){
                    NewHelpDesignActivity.this.decorationData = decorationUidata;
                    rankingAdapter.setNewData(decorationUidata.ranking);
                    topBlockAdapter.setNewData(decorationUidata.top_block);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed header request switches to the empty state before the base subscriber
                // handles the error.
                showEmpty();
                super.onError(t);
            }
        };



        // Guests send an empty session; a logged-in user sends their session value.
        String session = "";
        if (MyApplication.getCurrentUser() != null){
            session = MyApplication.getCurrentUser().session;
        }
        ApiRequest<DecorationUidata> request =
                new ApiRequest<>(helpLoadSubscriber);

        ApiClient.getInstance().fetchDecorationUi(request, MyApplication.areaId, session);

        // The designer page is requested at once, without waiting for the header response, so the
        // two results may arrive in either order.
        loadDesigners();

    }


    /**
     * Fetches the page numbered by currentPage with the current categoryFilter. Success advances
     * currentPage, so calling this again without resetPage() requests the next page.
     */
    private void loadDesigners() {
        final ApiSubscriber designerSubscriber = new ApiSubscriber<DesignerList>(this) {
            @Override
            public void onNext(DesignerList data) {
                // unbind sets decorationRefresh to null, so a response that arrives after
                // unbinding skips the spinner calls instead of throwing.
                if (decorationRefresh != null) {
                    // Both spinners are stopped because this subscriber serves pull-to-refresh,
                    // load-more and filter changes alike. setNoMoreData(false) re-enables
                    // load-more if an earlier page had marked the end.
                    decorationRefresh.finishRefresh();
                    decorationRefresh.finishLoadMore();
                    decorationRefresh.setNoMoreData(false);
                }
                // Page 1 replaces the designer list and the category bar; later pages only append
                // designers. For example, the first response after a refresh replaces the lists
                // and moves currentPage to 2, and the next load-more appends and moves it to 3.
                if (currentPage == 1) {
                    designerAdapter.setNewData(data.designer);
                    categoryAdapter.setNewData(data.category);

                } else {
                    designerAdapter.addData(data.designer);
                }
                currentPage++;
                // total_page is stored on every success, so it follows the latest filter.
                totalPage = data.total_page;
            }

            @Override
            public void onError(Throwable t) {
                // On failure the spinners stop but currentPage stays the same, so the next
                // load-more retries the same page.
                if (decorationRefresh != null) {
                    decorationRefresh.finishRefresh();
                    decorationRefresh.finishLoadMore();
                }
                super.onError(t);
            }
        };
        addDisposable(ApiClient.getInstance().fetchDesigners(new ApiRequest<>(designerSubscriber),
                MyApplication.areaId, currentPage, "", categoryFilter));

    }

    public static Intent newIntent(Context context) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, NewHelpDesignActivity.class);
        return builder.build();
    }

    @Override
    protected void setupViews() {
        // Binding must run before any bound field below is used.
        ButterKnife.bind(this);

        // Keeps the designer list at least one screen minus 48dp tall. At a 2000px screen and
        // density 3 this is 2000 - 144 = 1856px, so the scroll view can still scroll past the
        // header when only a few designers are listed.
        designerRecycler.setMinimumHeight(DisplayUtil.getScreenHeight() - DisplayUtil.dpIntToPx(48));

        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        designerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        helpDesignTopList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        helpDesignTopList.addItemDecoration(new LineDecoration(0,0,DisplayUtil.dpIntToPx(12),0));
        helpDesignListRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        helpDesignListRecycler.addItemDecoration(new LineDecoration(0,0,DisplayUtil.dpIntToPx(12),0));

        topBlockAdapter = new TopBlockAdapter(new ArrayList<>());
        topBlockAdapter.setOnContactClickListener(new TopBlockAdapter.OnContactClickListener() {
            @Override
            public void onContactClick() {
                if (decorationData != null && decorationData.service != null) {
                    // Opens the dialog with request code 1000 through the login-checking helper,
                    // passing resultOk and the service QR code.
                    CommonHelper.startActivityForResultWithLogin(NewHelpDesignActivity.this,
                            BargainDialogActivity.createIntent(hostContext, resultOk,
                                    decorationData.service.wx_qrcode, 1,sourceCode), 1000);
                }
            }});

        categoryAdapter = new HelpCategoryAdapter(new ArrayList<>());
        designerAdapter = new FindDesignerAdapter(this, new ArrayList<>());

        rankingAdapter = new RankingAdapter(new ArrayList<>());
        rankingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                DecorationUidata.Ranking ranking = rankingAdapter.getItem(position);
                List<DecorationUidata.Ranking> rankings = rankingAdapter.getData();

                // The whole ranking list goes along with the clicked code, so the ranking screen
                // can show every ranking as a selectable title with the clicked one marked.
                startActivity(RankingActivity.newIntent(NewHelpDesignActivity.this,
                        ranking.ranking_code,rankings));
            }
        });

        helpDesignListRecycler.setAdapter(rankingAdapter);

        helpDesignTopList.setAdapter(topBlockAdapter);

        // Empty view for the designer list; the adapter shows it while the list has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null);
        ImageView empty = emptyView.findViewById(R.id.empty_img);
        TextView emptyTxt = emptyView.findViewById(R.id.empty_txt);
        empty.setVisibility(View.VISIBLE);
        emptyTxt.setVisibility(View.VISIBLE);
        empty.setImageResource(R.drawable.empty);
        emptyTxt.setText("暂无数据~");

        designerAdapter.setEmptyView(emptyView);
        designerRecycler.setAdapter(designerAdapter);

        categoryAdapter.setFilterListener(new HelpCategoryAdapter.FilterListener() {
            @Override
            public void onFilterConfirmed(Map<String, String> filter) {
                // Swaps in the new filter, resets paging and reloads only the designers; the
                // header data is not fetched again.
                categoryFilter = filter;
                resetPage();
                loadDesigners();
            }

            @Override
            public void onCategoryClick() {
                // Scrolling to exactly the header height meets the >= test in the scroll listener,
                // so the category bar becomes pinned.
                scroll.scrollTo(0, topHeightLayout.getHeight());
            }
        });

        categoryList.setAdapter(categoryAdapter);


        // Pins the category bar at the top once the header has scrolled out of view
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At or past the header height the bar is placed in toTopLinOut and that container
                // is shown. Below it, the bar goes back into toTopLin and the pinned container is
                // hidden. Both containers are RelativeLayouts, so the parent cast holds either
                // way. Removing the bar from its current parent first is required, because addView
                // fails for a view that already has a parent.
                if (scrollY >= topHeightLayout.getHeight()) {
                    toTopLinOut.setVisibility(View.VISIBLE);
                    ((RelativeLayout) categoryList.getParent()).removeView(categoryList);
                    toTopLinOut.addView(categoryList);
                } else if (scrollY < topHeightLayout.getHeight()) {
                    ((RelativeLayout) categoryList.getParent()).removeView(categoryList);
                    toTopLin.addView(categoryList);
                    toTopLinOut.setVisibility(View.GONE);
                }


            }
        });

        decorationRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the next page only while hasMorePages() allows it. Otherwise
                // the footer enters its no-more-data state, which the next successful designer
                // response clears.
                if(hasMorePages()){
                    loadDesigners();
                } else {
                    decorationRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and calls loadData, which reloads the header data
                // and page 1 of the designers.
                resetPage();
                loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            resultOk = true;
        }
    }
}
