/*
 * Shows a page-by-page list of bill assessment items for the status given in the arguments, with
 * pull-to-refresh, load-more and a refresh trigger from the event bus. The paging state
 * (currentPage, totalPages and the page helpers) comes from BaseLoadingFragment. onRefresh resets
 * it and reloads, each successful reload advances it, and load-more fetches the next page only
 * while more pages remain. The first load waits in onLoadData until the views are bound and the
 * fragment is visible. The event subscription made in init is dropped in onDestroy.
 */
package com.zenvidex.app.view.fragment.personal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.GoodCommentFragmentRefreshEB;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.personal.GoodsCommentCenterActivity;
import com.zenvidex.app.view.adapter.CommentAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待评论商品的fragment
 */

public class GoodCommentStatusFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recycler_comment)
    RecyclerView mRecyclerComment;
    @BindView(R.id.refresh_comment)
    SwipeRefreshLayout mRefreshComment;
    /**
     * Created in init with no data; reload fills it with setNewData on page one and with addData
     * on later pages.
     */
    private CommentAdapter commentAdapter;

    /**
     * Requests the next page only while hasMorePages() holds. Otherwise adapter loadMoreEnd() is called
     * instead.
     */
    private void loadMoreOrEnd() {
        if (hasMorePages()) {
            reload();
        } else {
            commentAdapter.loadMoreEnd();
        }
    }
    /**
     * Read from the arguments in init and passed to both the adapter and each fetch.
     */
    private String extraSc;


    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    /**
     * status selects which assessment list the server returns. Both values are read back later
     * through getArguments, so the bundle must stay attached.
     */
    public static GoodCommentStatusFragment newInstance(String status, String scType) {
        Bundle bundle = new Bundle();
        bundle.putString("good_status",status);
        bundle.putString("extra_sc", scType);
        GoodCommentStatusFragment fragment = new GoodCommentStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fgm_good_comment_status;
    }

    @Override
    protected void initViews(View rootView) {
        // Marks the views as bound so that onLoadData may start the first fetch.
        activityCreated = true;
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Subscribe
    public void onGoodCommentRefresh(GoodCommentFragmentRefreshEB goodCommentFragmentRefreshEB){
        // Only an event whose isChange() is true triggers a full refresh from page one; null or
        // unchanged events are ignored.
        if (goodCommentFragmentRefreshEB != null && goodCommentFragmentRefreshEB.isChange()){
            onRefresh();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the page check and fetch to the main thread's queue instead of running
        // them inside the adapter's load-more callback.
        mRecyclerComment.post(new Runnable() {
            @Override
            public void run() {
                loadMoreOrEnd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        resetPage();
        reload();
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);

        extraSc = getArguments().getString("extra_sc");

        mRefreshComment.setColorSchemeResources(R.color.titleColor);
        mRefreshComment.setOnRefreshListener(GoodCommentStatusFragment.this);

        // Starts with a null list; the data arrives later from reload.
        commentAdapter = new CommentAdapter(null, extraSc);

        mRecyclerComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerComment.setAdapter(commentAdapter);
        //分割线
        mRecyclerComment.addItemDecoration(new LineDecoration(0,DisplayUtil.dpIntToPx(10) ,0 , 0));

        commentAdapter.setOnLoadMoreListener(GoodCommentStatusFragment.this);
    }

    @Override
    public void reload() {
        // Read again on every call, so the fetched status always matches the current arguments.
        String status = getArguments().getString("good_status");
        addSubscription(ApiClient.getInstance().fetchBillAssess(new ApiRequest<BillAssess>(new ApiSubscriber<BillAssess>(getActivity()) {
            @Override
            public void onNext(BillAssess billAssess) {
                // A null body returns before the refresh indicator is stopped or load-more is
                // completed.
                if (billAssess == null) {
                    return;
                }
                showContent();
                // Example: total_page 3 on page one replaces the list and nextPage moves on. Later
                // load-more calls append rows until hasMorePages returns false and loadMoreEnd is
                // shown.
                totalPages = billAssess.total_page;
                if (isFirstPage()) {
                    commentAdapter.setNewData(billAssess.prod);
                    if (billAssess.prod == null || billAssess.prod.size() <= 0) {
                        showError(R.drawable.img_error_nodata, R.string.empty_comment);
                    }
                    // Only a GoodsCommentCenterActivity host is told the comment count; other
                    // hosts skip this step.
                    if (getActivity() instanceof GoodsCommentCenterActivity) {
                        ((GoodsCommentCenterActivity) getActivity()).updateCommentCount(billAssess.comment_num);
                    }
                } else {
                    if (billAssess.prod != null) {
                        commentAdapter.addData(billAssess.prod);
                    }
                }
                mRefreshComment.setRefreshing(false);
                commentAdapter.loadMoreComplete();
                nextPage();
            }

            @Override
            public void onError(Throwable throwable) {
                // Only a failed first page switches to the empty state. A failed later page keeps
                // the rows already loaded and marks load-more as failed.
                if (isFirstPage()) {
                    showEmpty();
                }
                commentAdapter.loadMoreFail();
                super.onError(throwable);
            }
        }), currentPage, status, extraSc));
    }

    @Override
    protected void onLoadData() {
        // Loads only once: the flag is cleared before reload, so later visibility changes do not
        // fetch again until activityCreated is set again.
        if (!activityCreated || !visibleToUser) {
            return;
        }
        activityCreated = false;
        reload();
    }
}
