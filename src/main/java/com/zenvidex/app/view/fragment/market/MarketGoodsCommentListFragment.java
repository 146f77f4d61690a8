/*
 * Shows a paged list of comments for one product and fills it from the market comments request.
 * The arguments set by newInstance (type, product id, extraSc) are read in init and again before
 * each request. loadData, onRetry, reload and onLazyLoad all set the page bean to the base class's
 * current page and then call loadComments. The response callback appends to one shared comments
 * list that the adapter also holds, reports comment-type counts to the hosting
 * GoodsCommentListActivity, and lets the base class advance the page and update the load state.
 */
package com.zenvidex.app.view.fragment.market;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import com.zenvidex.app.R;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.PageBean;
import com.zenvidex.app.model.response.market.MarketComment;
import com.zenvidex.app.model.response.market.MarketCommentList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.market.GoodsCommentListActivity;
import com.zenvidex.app.view.adapter.market.CommentAdapter2;
import com.zenvidex.app.view.fragment.AbsDropDownListFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketGoodsCommentListFragment extends AbsDropDownListFragment {

    /**
     * Filled from the arguments and passed unchanged to fetchMarketComments along with prodId and
     * extraSc.
     */
    private String type;
    private String prodId;
    private String extraSc;
    /**
     * Created on the first load; its current page is reset from getPage() before every request.
     */
    private PageBean pageBean;
    /**
     * The same list instance the adapter was built with in init: it is cleared when a refresh
     * response arrives and appended to otherwise.
     */
    private List<MarketComment> comments;
    private CommentAdapter2 commentAdapter;

    public static MarketGoodsCommentListFragment newInstance(String type, String prodId, String extraSc) {
        MarketGoodsCommentListFragment fragment = new MarketGoodsCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("prod_id", prodId);
        bundle.putString("extra_sc", extraSc);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void loadComments() {
        // The arguments are read again before each request, so the fields always match the bundle;
        // getArguments() must be non-null, as newInstance ensures.
        type = getArguments().getString("type");
        prodId = getArguments().getString("prod_id");
        extraSc = getArguments().getString("extra_sc");
        ApiSubscriber<MarketCommentList> subscriber = new ApiSubscriber<MarketCommentList>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                // Any request failure switches to the empty view, then the base subscriber's own
                // error handling runs.
                showEmpty();
                super.onError(e);
            }

            @Override
            public void onNext(MarketCommentList marketComments) {
                // Clearing only while the base class reports a refresh makes a pull-to-refresh
                // replace the old items instead of appending to them.
                if (isRefreshing()) {
                    comments.clear();
                }

                finishRefresh();
                showList();
                showContent();
                // Counts are reported only when the G string is non-empty; the cast needs the
                // hosting activity to be a GoodsCommentListActivity, otherwise it throws
                // ClassCastException.
                if (marketComments != null && CheckUtil.isStringNotEmpty(marketComments.comment_type.G)) {
                    ((GoodsCommentListActivity) getActivity()).updateCounts(marketComments.comment_type.G,
                            marketComments.comment_type.M, marketComments.comment_type.B, marketComments.comment_type.P);
                }
                // A null or empty comment list does not advance the page; it shows the empty view
                // only when nothing has been loaded, otherwise it ends more loading.
                if (marketComments != null && marketComments.comment != null
                        && marketComments.comment.size() > 0) {
                    comments.addAll(marketComments.comment);
                    commentAdapter.setComments(comments);
                    // advancePage receives the server's total_page, and its result decides whether
                    // loading more stays enabled.
                    boolean hasMorePage = advancePage(marketComments.total_page);
                    updateLoadState(hasMorePage);
                } else if (comments.isEmpty()) {
                    showEmpty(R.mipmap.empty_message, "暂无评论");
                } else {
                    updateLoadState(false);
                }
            }
        };
        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchMarketComments(request, prodId, type, pageBean, extraSc);
        // The request is kept in the base fragment's subscriptions collection.
        subscriptions.add(request);
    }


    @Override
    protected void init() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        prodId = bundle.getString("prod_id");
        extraSc = bundle.getString("extra_sc");
        comments = new ArrayList<>();
        // The adapter shares the comments list, so later setComments calls pass it the same list
        // again.
        commentAdapter = new CommentAdapter2(getActivity(), comments);
        // setDividerHeight takes pixels, so the gap is 20 px whatever the screen density.
        getListView().setDividerHeight(20);
        getListView().setAdapter(commentAdapter);
    }

    @Override
    public void loadData() {
        // The page bean is created lazily, so whichever load entry point runs first creates it.
        if (pageBean == null) pageBean = new PageBean();
        pageBean.setCurrent(getPage());
        loadComments();
    }

    @Override
    public void onRetry() {
        if (pageBean == null) pageBean = new PageBean();
        pageBean.setCurrent(getPage());
        loadComments();
    }

    @Override
    public void reload() {
        onRetry();
    }


    @Override
    protected int getExtraLayoutId() {
        // Returns -1 for the extra layout, and onExtraViewCreated below ignores the view it
        // receives.
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    @Override
    protected void onLazyLoad() {
        // Follows the same three steps as loadData and onRetry.
        if (pageBean == null) pageBean = new PageBean();
        pageBean.setCurrent(getPage());
        loadComments();
    }

    @Override
    protected void onLoadData() {

    }
}
