/*
 * Shows followed articles from the arguments in a two-column staggered grid, with an empty view
 * when there are none. The adapter reports a delete through OnDeleteListener. cancelFavorite then
 * sends focusDecorationArticle with 1 for that article. On success, removeArticle drops it from
 * the local list, refreshes the adapter and switches between grid and empty view. newInstance
 * writes the list, type and sc into the arguments that onCreate reads back.
 */
package com.zenvidex.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.AttenCaseAdapter;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowCaseFragment extends BaseFragment {
    private List<FocusList.Article> articles;
    private String type;
    private AttenCaseAdapter adapter;
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    public FollowCaseFragment() {
        // Required empty public constructor
    }

    /**
     * Removes every article with the given id, resets the adapter data, then shows the grid if any
     * remain or the empty view if none. For example, removing the only article hides the grid and
     * shows the type's empty message.
     */
    private void removeArticle(String article_id) {
        Iterator<FocusList.Article> iterator = articles.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().article_id.equals(article_id)) {
                iterator.remove();
            }
        }
        adapter.setNewData(articles);
        if (articles != null && articles.size() != 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if ("review".equals(type)) {
                emptyView.setEmptyTv("您还没有浏览过文章");
                emptyView.setEmptyImg(getResources().getDrawable(R.mipmap.empty_follow));
            } else if ("favorite".equals(type)) {
                emptyView.setEmptyTv("您还没有收藏过文章");
                emptyView.setEmptyImg(getResources().getDrawable(R.drawable.shouye_img_wushoucang));
            }
        }
    }

    /**
     * focusList.article must be an ArrayList, or the cast throws ClassCastException.
     */
    public static FollowCaseFragment newInstance(FocusList focusList, String type, String sc) {
        FollowCaseFragment fragment = new FollowCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_list", (ArrayList<FocusList.Article>) focusList.article);
        bundle.putString("type", type);
        bundle.putString("extra_sc", sc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // type falls back to an empty string, which matches neither review nor favorite, so
            // the empty view keeps its defaults.
            articles = (List<FocusList.Article>) bundle.getSerializable("article_list");
            type = bundle.getString("type", "");
            bundle.getString("extra_sc");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_followcase;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.articleList);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        // Only visibility is chosen here; the grid is still configured and given an adapter even
        // when the list is null or empty.
        if (articles == null || articles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if ("review".equals(type)) {
                emptyView.setEmptyTv("您还没有浏览过文章");
                emptyView.setEmptyImg(getResources().getDrawable(R.mipmap.empty_follow));
            } else if ("favorite".equals(type)) {
                emptyView.setEmptyTv("您还没有收藏过文章");
                emptyView.setEmptyImg(getResources().getDrawable(R.drawable.shouye_img_wushoucang));
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Two vertical staggered columns, spaced by GridDecoration with dpToPx(4.0f) and
        // dpToPx(3.5f).
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(4.0f), DisplayUtil.dpToPx(3.5f)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        adapter = new AttenCaseAdapter((BaseActivity) getActivity(), R.layout.item_followcase_header, articles);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteListener(new AttenCaseAdapter.OnDeleteListener() {
            @Override
            public void onDelete(FocusList.Article article) {
                cancelFavorite(article);
            }
        });
    }

    private void cancelFavorite(final FocusList.Article article) {
        // onNext removes the id of the article this request was for.
        ApiSubscriber mySubscriber = new ApiSubscriber<Boolean>(getActivity()) {
            @Override
            public void onNext(Boolean result) {
                ToastUtil.showAppToast("取消收藏成功");
                removeArticle(article.article_id);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        // With no current user the request goes out with an empty session.
        String session = "";
        if (MyApplication.getCurrentUser() != null)
            session = MyApplication.getCurrentUser().session;
        ApiRequest<Boolean> request = new ApiRequest<Boolean>(mySubscriber);
        subscriptions.add(ApiClient.getInstance().focusDecorationArticle(request, session, article.article_id, 1));
    }

    @Override
    public void reload() {

    }
}
