/*
 * Shows a paged history list for the type given in the arguments, with pull-to-refresh and
 * load-more. onCreate reads type, then init sets up the refresh layout, adapter and decoration and
 * fetches the first page at once. loadHistory does each fetch using the paging state inherited
 * from BaseLoadingFragment. Refresh and reload reset to the first page before fetching, load-more
 * fetches only while pages remain, and each success advances the page. onLoadData is empty, so
 * loading starts from init rather than when the fragment becomes visible.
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
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.JanmartBiHistoryAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

public class JanMaTFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.history_bi_recycler)
    RecyclerView mHistoryBiRecycler;
    @BindView(R.id.refresh_history_bi)
    SwipeRefreshLayout mRefreshHistoryBi;
    /**
     * Created in init; loadHistory and loadMoreOrEnd use it, so they rely on init having run
     * first.
     */
    private JanmartBiHistoryAdapter adapter;
    /**
     * Null when no arguments were given; passed unchanged to every fetch.
     */
    private String type;

    /**
     * Loads the next page only while hasMorePages() holds. Otherwise adapter loadMoreEnd() is called.
     */
    private void loadMoreOrEnd() {
        if (hasMorePages()) {
            loadHistory();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public static JanMaTFragment newInstance(String type) {
        
        Bundle args = new Bundle();
        args.putString("type", type);

        JanMaTFragment fragment = new JanMaTFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    /**
     * Fetches currentPage for this type. The loadMoreComplete() call and stopping the refresh indicator come
     * before the null check, so they also happen for a null body.
     */
    private void loadHistory() {
        ApiSubscriber<JanmartBiList> subscriber = new ApiSubscriber<JanmartBiList>(getActivity()) {

            @Override
            public void onNext(JanmartBiList janmartBiList) {
                adapter.loadMoreComplete();
                mRefreshHistoryBi.setRefreshing(false);
                if (janmartBiList == null) {
                    return;
                }
                showContent();
                totalPages = janmartBiList.total_page;
                if (isFirstPage()) {
                    // On page one the adapter's own list is cleared in place, so the addData below
                    // replaces the rows after a refresh instead of appending to them.
                    adapter.getData().clear();
                    // Example: a first page with an empty or null trans list shows the empty error
                    // screen, while an empty later page only advances the page.
                    if (janmartBiList.trans == null || janmartBiList.trans.size() <= 0) {
                        showError(R.mipmap.empty_bi, R.string.empty_bi);
                    }
                }
                if (janmartBiList.trans != null) {
                    adapter.addData(janmartBiList.trans);
                }
                // Runs even when trans was null, so paging moves on either way.
                nextPage();
            }

            @Override
            public void onError(Throwable throwable) {
                // Only a failed first page switches to the empty state. Later failures keep the
                // loaded rows and mark load-more as failed.
                if (isFirstPage()) {
                    showEmpty();
                }
                adapter.loadMoreFail();
                mRefreshHistoryBi.setRefreshing(false);
                super.onError(throwable);
            }
        };
        ApiRequest<JanmartBiList> request = new ApiRequest<JanmartBiList>(subscriber);
        // The request is started and then added to subscriptions so the fragment tracks it.
        ApiClient.getInstance().fetchJanmartList(request, currentPage, type, source);
        subscriptions.add(request);

    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this,rootView);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the page check to the main thread's queue instead of running it inside
        // the adapter's callback.
        mHistoryBiRecycler.post(new Runnable() {
            @Override
            public void run() {
                loadMoreOrEnd();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void onRefresh() {
        resetPage();
        loadHistory();
    }

    @Override
    protected void init() {
        mRefreshHistoryBi.setColorSchemeResources(R.color.titleColor);
        mRefreshHistoryBi.setOnRefreshListener(this);
        adapter = new JanmartBiHistoryAdapter();
        mHistoryBiRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHistoryBiRecycler.setAdapter(adapter);
        mHistoryBiRecycler.addItemDecoration(new LineDecoration(DisplayUtil.dpIntToPx(15), DisplayUtil.dpIntToPx(0), DisplayUtil.dpIntToPx(15), DisplayUtil.dpIntToPx(0)));
        adapter.setOnLoadMoreListener(this);
        // Fetches page one right away, without waiting for the fragment to become visible.
        loadHistory();
    }

    @Override
    public void reload() {
        // Does the same as onRefresh: goes back to the first page, then fetches.
        resetPage();
        loadHistory();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.view_layout_swiperefresh_list;
    }
}
