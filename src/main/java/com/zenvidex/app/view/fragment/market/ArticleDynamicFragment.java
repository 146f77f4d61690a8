package com.zenvidex.app.view.fragment.market;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.home.HomeAdvisoryAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Article search results in a two-column staggered grid with pull-to-refresh. This fragment is the
 * BaseQuickAdapter.RequestLoadMoreListener callback passed to articleAdapter.setOnLoadMoreListener
 * in init, and it is also the refresh listener.
 */
public class ArticleDynamicFragment extends BaseLoadingFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private HomeAdvisoryAdapter articleAdapter;
    @BindView(R.id.serach_recyclerview)
    RecyclerView mSerachRecyclerview;
    @BindView(R.id.serach_refresh)
    SwipeRefreshLayout mSerachRefresh;
    private String extraSc;
    private String keyWords;
    private String homeMallId;

    /**
     * onCreate and every request read the keyword, and onCreate and first-page requests extra_sc,
     * back from these argument keys. Creating the fragment some other way needs the same keys.
     */
    public static ArticleDynamicFragment newInstance(String key_word, String extra_sc) {
        Bundle bundle = new Bundle();
        ArticleDynamicFragment fragment = new ArticleDynamicFragment();
        bundle.putString("extra_sc", extra_sc);
        bundle.putString("key_words", key_word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
        unbinder= ButterKnife.bind(this,view);
    }


    @Override
    protected void init() {
        // Together with visibleToUser, this flag gates onLoadData. The first load waits until the
        // fragment is visible, and it runs once because onLoadData clears the flag.
        activityCreated=true;
        mSerachRefresh.setOnRefreshListener(this);
        articleAdapter=new HomeAdvisoryAdapter(R.layout.item_home_advisory, new ArrayList(),this,false);
        articleAdapter.setOnLoadMoreListener(this);
        mSerachRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mSerachRecyclerview.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(4.0f), DisplayUtil.dpToPx(3.5f)));
        mSerachRecyclerview.setAdapter(articleAdapter);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_article_dynamic;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    @Override
    public void onRefresh() {
        this.reloadFromStart();
    }

    @Override
    public void onLoadMoreRequested() {
        this.mSerachRefresh.post(new Runnable() {
            @Override
            public void run() {
                ArticleDynamicFragment.this.loadMore();
            }
        });
    }

    /**
     * Copies each FocusList.Article field by field into the DecorationListArticle.Article type the
     * adapter holds. A null articles list is treated as empty.
     */
    private void showArticles(List<FocusList.Article> articles) {
        List<DecorationListArticle.Article> articleList = new ArrayList<>();
        for (int i=0;articles != null && i<articles.size();i++){
            FocusList.Article simpleArticle=articles.get(i);
            DecorationListArticle.Article article = new DecorationListArticle.Article();
            article.article_id = simpleArticle.article_id;
            article.author = simpleArticle.author;
            article.is_like = simpleArticle.is_like;
            article.title = simpleArticle.title;
            article.pic = simpleArticle.pic;
            article.pic_width = simpleArticle.pic_width;
            article.pic_height = simpleArticle.pic_height;
            article.like_num = simpleArticle.like_num;
            article.view_num = simpleArticle.view_num;
            articleList.add(article);
        }
        // An empty first page shows the error layout with the keyword view. Later pages are handed
        // to articleAdapter.addData as they are.
        if (this.isFirstPage()) {
            if (articles != null && articles.size() > 0) {
                this.showContent();
                this.articleAdapter.setNewData(articleList);
            } else {
                this.showEmptyView(this.keyWords);
            }
        } else {
            this.articleAdapter.addData(articleList);
        }
    }

    /**
     * With no pages left, articleAdapter.loadMoreEnd() is called and no request is sent.
     */
    private void loadMore() {
        if (this.hasMorePages()) {
            this.requestArticles();
        } else {
            this.articleAdapter.loadMoreEnd();
        }

    }

    private void onLoadMoreEnd() {
        this.mSerachRefresh.setRefreshing(false);
        this.articleAdapter.loadMoreComplete();
    }

    private void onLoadFailed() {
        this.mSerachRefresh.setRefreshing(false);
        this.articleAdapter.loadMoreFail();
    }

    /**
     * resetPage must precede the request, which sends currentPage.
     */
    private void reloadFromStart() {
        this.resetPage();
        this.requestArticles();
    }

    /**
     * key_words is re-read from the arguments on every request, which is why setKeyWords also
     * writes the arguments. extra_sc is re-read only for the first page; later pages send the sc
     * value stored from the previous response.
     */
    private void requestArticles() {
        if (this.isFirstPage()) extraSc=getArguments().getString("extra_sc");
        keyWords=getArguments().getString("key_words");
        final ApiSubscriber subscriber = new ApiSubscriber<FocusList>(getActivity()) {
            @Override
            public void onNext(FocusList focusList) {
                // A null response leaves the page counter and refresh indicator untouched.
                // showArticles runs before nextPage, so isFirstPage still reflects the page just
                // received.
                if (focusList != null) {
                    ArticleDynamicFragment.this.totalPages = focusList.total_page;
                    ArticleDynamicFragment.this.extraSc = focusList.sc;
                    ArticleDynamicFragment.this.showArticles(focusList.article);
                    ArticleDynamicFragment.this.nextPage();
                    ArticleDynamicFragment.this.onLoadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable error) {
                // On failure, the empty view is shown and the refresh indicator is stopped before
                // the base error handling runs.
                ArticleDynamicFragment.this.showEmptyWithMargin(48);
                ArticleDynamicFragment.this.onLoadFailed();
                super.onError(error);
            }
        };
        // When no user is logged in, an empty session string is sent.
        String userSession = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
        ApiRequest request = new ApiRequest(subscriber);
        ApiClient.getInstance().searchArticles(request, this.keyWords, userSession, this.currentPage, this.homeMallId, this.extraSc);
        this.subscriptions.add(request);
    }

    @Override
    public void reload() {
        this.reloadFromStart();
    }

    private void showEmptyView(String word) {
        this.showErrorWithMargin(R.mipmap.empty_article, R.string.empty_article, 48);
    }

    /**
     * The key is written into the arguments too, because requestArticles reads key_words from
     * there. The list then restarts from the first page.
     */
    public void setKeyWords(String key) {
        this.keyWords = key;
        this.getArguments().putString("key_words", key);
        this.onRefresh();
    }


    @Override
    protected void onLoadData() {
        if (activityCreated&&visibleToUser) {
            activityCreated = false;
            onRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        this.keyWords = arguments.getString("key_words");
        // homeMallId is taken once at creation and sent unchanged with every page request.
        this.homeMallId = AppConstants.peekHomeMallId();
        this.extraSc = arguments.getString("extra_sc");
    }
}
