/*
 * Shows a paged list of comments for one article, with pull-to-refresh, load-more and a reply
 * popup. createIntent passes the article id and the initial comment count. setupViews reads them,
 * binds the views and wires the listeners, and initData makes the first request. Each successful
 * response replaces or extends the adapter's list depending on currentPage, stores total_page and
 * advances currentPage. Refresh therefore restarts at page 1, and load-more stops once
 * hasMorePages is false.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.CommentResult;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.adapter.home.AdvisoryCommentAdapter;
import com.zenvidex.app.view.component.MenuView;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseLoadingActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar_right_text_menu)
    MenuView toolbarRightTextMenu;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.comment_recycler)
    SmartRefreshLayout comment_recycler;
    @BindView(R.id.detail_to_reply)
    TextView detail_to_reply;
    @BindView(R.id.comment_base_empty)
    LinearLayout comment_base_empty;

    private int totalComments;
    private String article_id;//文章id

    private AdvisoryCommentAdapter adapter;

    /**
     * setupViews reads both extras back under the same keys.
     */
    public static Intent createIntent(Context context, String id, int totalComment) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, CommentListActivity.class);
        intentBuilder.putString("article_id", id);
        intentBuilder.putInt("comment_total_num", totalComment);
        return intentBuilder.build();
    }

    @Override
    protected void setupViews() {

        // A missing count defaults to 0, which leaves the title without a number.
        totalComments = getIntent().getIntExtra("comment_total_num", 0);
        article_id = getIntent().getStringExtra("article_id");

        // Binding works here because setupViews runs after the base class has inflated both the
        // content and the extra layout.
        ButterKnife.bind(this);

        if (totalComments > 0) {
            title.setText("全部评论" + totalComments);
        } else {
            title.setText("全部评论");
        }
        toolbarRightTextMenu.setVisibility(View.GONE);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AdvisoryCommentAdapter(R.layout.item_detail_comment, new ArrayList<>(), this, article_id);
        commentList.setAdapter(adapter);


        comment_recycler.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With currentPage back at 1, the next response replaces the list rather than
                // appending to it.
                resetPage();
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With total_page 2, currentPage is 3 after pages 1 and 2 load, so the next pull
                // ends load-more without a request.
                if (hasMorePages()) {
                    loadData();
                } else {
                    comment_recycler.finishLoadMoreWithNoMoreData();
                }
            }
        });

        detail_to_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecorationDetailActivity.showCommentPopup(CommentListActivity.this, article_id,
                        "0", "", new DecorationDetailActivity.CommentCallback() {
                            @Override
                            public void onCommentResult(CommentResult comment, String resultContent) {
                                if (comment != null) {
                                    DecorationArticle.Comment comment_info = new DecorationArticle.Comment();
                                    comment_info.comment_id = comment.comment_id;
                                    DecorationArticle.Author author = new DecorationArticle.Author();
                                    comment_info.author = author;
                                    comment_info.author.face = comment.user_face;
                                    comment_info.author.name = comment.user_name;
                                    comment_info.content = comment.content;
                                    comment_info.add_time = DateUtil.formatDate(comment.timestamp * 1000L, "yyyy-MM-dd HH:mm:ss");
                                    List comments = adapter.getData();
                                    comments.add(0, comment_info);
                                    comment_base_empty.setVisibility(View.GONE);
                                    adapter.setNewData(comments);
                                    totalComments++;
                                    title.setText("全部评论" + totalComments);
                                }
                            }
                        });
            }
        });

    }


    @Override
    protected void loadData() {
        ApiSubscriber<DecorationArticle> subscriber = new ApiSubscriber<DecorationArticle>(this) {
            @Override
            public void onNext(DecorationArticle results) {

                comment_recycler.finishRefresh();
                comment_recycler.finishLoadMore();
                // Read from every response, so hasMorePages uses the latest page count.
                totalPage = results.total_page;
                showContent();
                // An empty or missing comment list shows the hint without clearing the adapter, so
                // rows from earlier pages stay.
                if (results.comment != null && results.comment.size() > 0) {
                    comment_base_empty.setVisibility(View.GONE);
                    if (currentPage == 1) {
                        adapter.setNewData(results.comment);
                    } else {
                        adapter.addData(results.comment);
                    }
                } else {
                    comment_base_empty.setVisibility(View.VISIBLE);
                }
                // Advances after every success, including an empty page.
                currentPage++;
            }

            @Override
            public void onError(Throwable throwable) {
                // Passing false marks the refresh or load-more as failed. The whole screen then
                // switches to the empty state, hiding the list.
                comment_recycler.finishRefresh(false);
                comment_recycler.finishLoadMore(false);
                showEmpty();
                super.onError(throwable);
            }
        };

        // The base holder tracks this request, so it is cancelled in onDestroy. The request uses
        // currentPage as it stands at the time of the call.
        addDisposable(ApiClient.getInstance().fetchDecorationArticle(new ApiRequest<DecorationArticle>(subscriber),
                article_id, currentPage));
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void initData() {
        // The first load runs with currentPage 1, while the loading view from initView is still
        // shown.
        loadData();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected int getExtraLayoutId() {
        // Inflated into the extra_content frame; the bound toolbar fields are looked up together
        // with the content views.
        return R.layout.view_toolbar_title_back_right;
    }

}
