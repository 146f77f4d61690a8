/*
 * Shows a list of followed articles passed in through the arguments, with an empty view when there
 * are none. For any type other than review, each row gets a swipe menu whose one button sends
 * focusDecorationArticle with 1 for that article. On success the article is dropped from the local
 * list and the adapter refreshed. Tapping a row opens DecorationDetailActivity for that article.
 * Nothing is fetched here: onCreate reads the list from the arguments and initView builds the
 * screen from it.
 */
package com.zenvidex.app.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.adapter.FocusArticleAdapter;
import com.zenvidex.app.view.component.EmptyView;

import java.util.Iterator;
import java.util.List;

public class FollowArticlesFragment extends BaseFragment {

    /**
     * Set only from the arguments in onCreate and pruned by removeArticle; stays null when no
     * arguments were given.
     */
    private List<FocusList.Article> articles;
    private FocusArticleAdapter adapter;
    /**
     * Built by createMenuCreator only when rows may be removed.
     */
    SwipeMenuCreator menuCreator;
    private String type;

    public FollowArticlesFragment() {
        // Required empty public constructor
    }
    /**
     * Each row's swipe menu gets a single button, dpIntToPx(72) wide, with a solid background and
     * a two-line white title at size 14.
     */
    private void createMenuCreator() {
        menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // set item background
                deleteItem.setBackground(DrawableUtil.createSolidBackground("#EC652B", 0));
                // set item width
                deleteItem.setWidth(DisplayUtil.dpIntToPx(72));
                // set item title
                deleteItem.setTitle("取消\n收藏");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };


    }

    /**
     * Removes every article whose id matches, not just the first, then hands the same list back to
     * the adapter. The list view stays visible even when this empties it.
     */
    private void removeArticle(String article_id){

        Iterator<FocusList.Article> iterator = articles.iterator();
        while(iterator.hasNext()){
            if(iterator.next().article_id.equals(article_id)){
                iterator.remove();

            }
        }
        adapter.setData(articles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            // Same keys that FollowCaseFragment.newInstance writes; type defaults to an empty
            // string when missing.
            articles= (List<FocusList.Article>) bundle.getSerializable("article_list");
            type=bundle.getString("type","");
            bundle.getString("extra_sc");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_followart;
    }

    @Override
    protected void initView(View view) {
        final SwipeMenuListView listView = (SwipeMenuListView) view.findViewById(R.id.articleList);
        boolean needDelete=true;
        // A null or empty list shows the empty view. Only the review and favorite types set their
        // own text and image; any other type keeps the view's defaults.
        if(articles==null||articles.size()==0) {
            EmptyView emptyView = (EmptyView) view.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            if ("review".equals(type)) {
                emptyView.setEmptyTv("您还没有浏览过文章");
                emptyView.setEmptyImg(getResources().getDrawable(R.mipmap.empty_follow));
            }else if("favorite".equals(type)) {
                emptyView.setEmptyTv("您还没有收藏过文章");
                emptyView.setEmptyImg(getResources().getDrawable(R.drawable.shouye_img_wushoucang));
            }
        }else{
            listView.setVisibility(View.VISIBLE);
        }
        // the browsing history list gets no swipe menu
        if(CheckUtil.isStringNotEmpty(type)){
            // Only the review type turns the menu off; an empty or any other type keeps it.
            if("review".equals(type)){
                needDelete=false;
            }
        }

        if(needDelete) {
            createMenuCreator();
            listView.setMenuCreator(menuCreator);
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The article is looked up through the adapter by the swiped row's position.
                    FocusList.Article article = adapter.getItem(position);
                    // Kept in a local so each reply removes its own article.
                    final String removedId = article.article_id;
                    ApiSubscriber cancleCollectionSubscriber = new ApiSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean result) {
                            ToastUtil.showAppToast("取消成功");
                            removeArticle(removedId);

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
                    ApiRequest<Boolean> request = new ApiRequest<Boolean>(cancleCollectionSubscriber);
                    subscriptions.add(ApiClient.getInstance().focusDecorationArticle(request, session, article.article_id, 1));
                    // Returning false lets the swipe menu close after the tap.
                    return false;
                }
            });
        }
        adapter=new FocusArticleAdapter(getActivity(),listView,needDelete);
        listView.setAdapter(adapter);
        adapter.setData(articles);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FocusList.Article article = adapter.getItem(position);
                // Opens the detail screen with the tapped article's id.
                startActivity(DecorationDetailActivity.newIntent(getContext(), article.article_id));
            }
        });
    }

    @Override
    public void reload() {

    }

    @Override
    protected void init() {

    }
}
