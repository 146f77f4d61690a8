/*
 * Shows a paged two-column grid of articles under a list of filter categories, for one of two
 * feeds chosen by the position argument: position 1 loads from fetchDecorationArticles, any other
 * value from fetchDecorationListArticles. init sends the first reload. Each response either
 * replaces the grid on the first page or appends to it, then advances currentPage so the next
 * reload asks for the following page. Filters come in through applyFilter or updateFilter, are
 * kept in filterParams and sent with every request, and both restart paging via onRefresh.
 * initViews must have run before any response arrives, because onNext uses the adapters and
 * baseEmpty that it sets up.
 */
package com.zenvidex.app.view.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.home.DesignCaseFilterParamsAdapter;
import com.zenvidex.app.view.adapter.home.HomeAdvisoryAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdvisoryFragment extends BaseLoadingFragment{
    @BindView(R.id.frag_home_advisory_recycler)
    RecyclerView recycler;
    @BindView(R.id.base_empty)
    LinearLayout baseEmpty;
    @BindView(R.id.option_list)
    RecyclerView option_list;
    /**
     * Chooses the endpoint on every reload, but chooses the adapter flag only once, in initViews.
     * A later setPosition therefore changes only the endpoint.
     */
    private int position;

    /**
     * updateFilter calls this, but applyFilter does not; it receives the same map that the next
     * request will send.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(Map<String, String> params);
    }

    /**
     * initViews reads the position back from these arguments, so a fragment created without them
     * fails there.
     */
    public static HomeAdvisoryFragment newInstance(int position) {
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        HomeAdvisoryFragment fragment=new HomeAdvisoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private HomeAdvisoryAdapter articleAdapter;

    private DesignCaseFilterParamsAdapter filterAdapter;

    /**
     * Sent with every request. It starts empty and is replaced, not merged, by applyFilter and
     * updateFilter, which keep the caller's map itself, so later changes to that map also reach
     * later requests.
     */
    private Map<String, String> filterParams = new HashMap<>();

    private OnFilterChangedListener filterListener;

    /**
     * Returns at once when filterAdapter.getData() is not empty. Once entries are present, categories
     * from later responses are ignored, including those after a refresh.
     */
    private void showCategories(List<Category> categories) {
        if (filterAdapter.getData().size() > 0) {
            return;
        }
        List<Category> validCategories = new ArrayList<>();
        // Only categories with visible == 1 are shown, but setCategories still receives the
        // whole list. For example, visible values 1, 0, 1 give two shown entries and three stored
        // ones.
        for (int i=0;i<categories.size();i++){
            Category category=categories.get(i);
            if (category.visible==1){
                validCategories.add(category);
            }
        }
        filterAdapter.setNewData(validCategories);
        filterAdapter.setCategories(categories);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this,view);
        showContent();
        Bundle bundle=getArguments();
        option_list.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        filterAdapter=new DesignCaseFilterParamsAdapter(R.layout.item_design_case_filter_params, new ArrayList<>(),this);
        option_list.setAdapter(filterAdapter);
        // position must be read before the adapter is chosen below: position 1 gets the adapter
        // built with false, and every other value gets the one built with true.
        position=bundle.getInt("position");
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (position==1){
            articleAdapter=new HomeAdvisoryAdapter(R.layout.item_home_advisory, new ArrayList(),this,false);
        }else{
            articleAdapter=new HomeAdvisoryAdapter(R.layout.item_home_advisory, new ArrayList(),this,true);
        }
        recycler.setAdapter(articleAdapter);
        recycler.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(8.0f), DisplayUtil.dpToPx(3.5f)));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_advisory;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    /**
     * Height of the filter list as currently laid out; before the first layout pass Android
     * reports 0.
     */
    public int getListHeight() {
        return option_list.getHeight();
    }

    /**
     * Checks only hasMorePages and does not reset paging, so it fetches the page after the last
     * one loaded and appends it. For example, once page 1 has loaded and currentPage is 2, this
     * call requests page 2.
     */
    public void refreshIfVisible() {
        if (hasMorePages()) {
            reload();
        }
    }

    /**
     * Marks params as selected in the filter list and restarts paging without calling
     * filterListener, unlike updateFilter.
     */
    public void applyFilter(Map<String, String> params) {
        filterParams = params;
        filterAdapter.setSelectedParams(params);
        onRefresh();
    }

    public void setFilterListener(OnFilterChangedListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The listener is called before the refresh, so it sees the new params before the request
     * built from them is sent.
     */
    public void updateFilter(Map<String, String> params) {
        filterParams = params;
        if (filterListener != null) {
            filterListener.onFilterChanged(params);
        }
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK must come with a non-null data Intent. Missing like_num or
        // is_like extras default to 0. Every article with a matching id is updated in place and
        // passed with its index to articleAdapter.setData. Each article_id must be non-null, because
        // equals is called on it.
        if (requestCode==1&&resultCode==Activity.RESULT_OK){
            String id = data.getStringExtra("article_id");
            int likeNum=data.getIntExtra("like_num",0);
            int isLike=data.getIntExtra("is_like",0);
            List<DecorationListArticle.Article> articles=articleAdapter.getData();
            for (int i=0;i<articles.size();i++){
                if (articles.get(i).article_id.equals(id)){
                    articles.get(i).is_like=isLike;
                    articles.get(i).like_num=likeNum;
                    articleAdapter.setData(i,articles.get(i));
                }
            }
        }
    }

    /**
     * resetPage runs first, so reload builds its request with the reset page number.
     */
    public void onRefresh() {
        resetPage();
        reload();
    }

    @Override
    protected void init() {
        reload();
    }

    @Override
    public void reload() {
        // The two branches differ only in the endpoint they call, and their onNext bodies match,
        // so any change to page handling has to be made in both.
        if (position==1){
            ApiSubscriber articleSubscriber=new ApiSubscriber<DecorationListArticle>(getActivity()) {
                @Override
                public void onNext(DecorationListArticle decorationListArticle) {
                    // totalPages is overwritten by every response, including later pages, so the
                    // latest response wins.
                    totalPages=decorationListArticle.total_page;
                    List<DecorationListArticle.Article> articles=decorationListArticle.article;
                    // A null or empty list on page 1 clears the grid, while on a later page it
                    // leaves the loaded items alone. When page 1 has articles, category must not
                    // be null, because its size is read.
                    if (articles!=null&&articles.size()>0){
                        if (currentPage==1){
                            List<Category> categories=decorationListArticle.category;
                            // An empty category list skips showCategories, and a non-empty one is
                            // also ignored there once the filter list already has entries.
                            if (categories.size()>0){
                                showCategories(categories);
                            }
                            articleAdapter.setNewData(articles);
                        }else{
                            articleAdapter.addData(articles);
                        }
                    }else{
                        if (currentPage==1){
                            articleAdapter.setNewData(new ArrayList<>());
                        }
                    }

                    // Only page 1 updates the empty view. For example, 0 articles on page 1 shows
                    // baseEmpty, while 0 on page 3 leaves it as it was.
                    if (currentPage==1) {
                        if (CheckUtil.isListEmpty(articles)){
                            baseEmpty.setVisibility(View.VISIBLE);
                        }else{
                            baseEmpty.setVisibility(View.GONE);
                        }
                    }

                    // The page advances after every successful response, even an empty one, so the
                    // next reload asks for the following page. onError does not advance it, so a
                    // retry repeats the same page.
                    currentPage++;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };
            // The request uses currentPage as it stands now, and currentPage changes only in
            // onNext. Two reloads sent before a response arrives therefore both ask for the same
            // page.
            addSubscription(ApiClient.getInstance().fetchDecorationArticles(new ApiRequest(articleSubscriber), MyApplication.areaId,currentPage,filterParams,""));
        }else{
            ApiSubscriber listArticleSubscriber=new ApiSubscriber<DecorationListArticle>(getActivity()) {
                @Override
                public void onNext(DecorationListArticle decorationListArticle) {
                    totalPages=decorationListArticle.total_page;
                    List<DecorationListArticle.Article> articleList=decorationListArticle.article;
                    if (articleList!=null&&articleList.size()>0){
                        if (currentPage==1){
                            List<Category> categories=decorationListArticle.category;
                            if (categories.size()>0){
                                showCategories(categories);
                            }
                            articleAdapter.setNewData(articleList);
                        }else{
                            articleAdapter.addData(articleList);
                        }
                    }else{
                        if (currentPage==1){
                            articleAdapter.setNewData(new ArrayList<>());
                        }
                    }

                    if (currentPage==1) {
                        if (CheckUtil.isListEmpty(articleList)){
                            baseEmpty.setVisibility(View.VISIBLE);
                        }else{
                            baseEmpty.setVisibility(View.GONE);
                        }
                    }
                    currentPage++;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };
            addSubscription(ApiClient.getInstance().fetchDecorationListArticles(new ApiRequest(listArticleSubscriber),MyApplication.areaId,currentPage, filterParams,""));
        }
    }

    @Override
    protected void onLoadData() {

    }
}
