/*
 * Shows the followed authors passed in through the fragment arguments as a swipeable list, lets
 * the user cancel a follow from each row's swipe menu, and opens a web page for a tapped author.
 * newInstance packs the author list into the arguments, onCreate reads it back into authors, and
 * initView builds the menu, adapter and listeners. A successful cancel request removes that author
 * from authors and hands the shortened list back to the adapter, so authors and the adapter's data
 * stay in step.
 */
package com.zenvidex.app.view.fragment.personal;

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
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.adapter.AuthorListAdapter;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：我关注的作者
 */
public class FollowAuthorFragment extends BaseFragment {
    /**
     * Created in initView; removeAuthor and both list listeners use it, so they rely on initView
     * having run first.
     */
    private AuthorListAdapter adapter;
    /**
     * Holds the list read from the arguments; it is null when there were no arguments or the list
     * passed in was null, and initView then shows the empty view.
     */
    private List<DecorationArticle.Author> authors;
    SwipeMenuCreator menuCreator ;



    /**
     * Builds one swipe menu item per row: a 72dp-wide, two-line white title on a solid background.
     * initView must call this before setMenuCreator, because menuCreator stays null until then.
     */
    private void createMenuCreator() {
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(DrawableUtil.createSolidBackground("#EC652B", 0));
                deleteItem.setWidth(DisplayUtil.dpIntToPx(72));
                deleteItem.setTitle("取消\n关注");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

    }

    /**
     * Removes every entry whose author_id equals authorId, so duplicates of the same author all
     * go. It uses the iterator's own remove so the loop does not hit a
     * ConcurrentModificationException, then passes the same list back to the adapter to redraw.
     */
    private void removeAuthor(String authorId){
        for (Iterator<DecorationArticle.Author> iterator = authors.iterator(); iterator.hasNext();){
            DecorationArticle.Author author = iterator.next();
            if (author.author_id.equals(authorId)){
                iterator.remove();
            }
        }
        adapter.setData(authors);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_refresh_list;
    }

    @Override
    protected void init() {

    }

    public static FollowAuthorFragment newInstance(FocusList focusList, String sc) {

        FollowAuthorFragment fragment = new FollowAuthorFragment();

        Bundle bundle = new Bundle();
        // The cast requires focusList.author to be an ArrayList or null at run time, otherwise it
        // throws ClassCastException. A null list is carried through and later shows the empty
        // view.
        bundle.putSerializable("author_list", (ArrayList) focusList.author);
        bundle.putString("extra_sc", sc);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            authors = (List<DecorationArticle.Author>) bundle.getSerializable("author_list");
            bundle.getString("extra_sc");
        }
    }

    @Override
    public void reload() {
    }

    @Override
    protected void initView(View view) {
        SwipeMenuListView listView = (SwipeMenuListView) view.findViewById(R.id.list);
        // Example: a list of size 0 shows the empty view and leaves the list view hidden, while a
        // list of size 3 makes the list view visible instead.
        if (authors == null || authors.size() == 0) {
            EmptyView emptyView = (EmptyView) view.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            listView.setVisibility(View.VISIBLE);
        }
        createMenuCreator();
        listView.setMenuCreator(menuCreator);
        adapter = new AuthorListAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        adapter.setData(authors);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Looks up the row by its adapter position at the moment of the swipe click.
                final DecorationArticle.Author item = adapter.getItem(position);
                // The id removed on success is the author of this click, captured in item.
                ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(getActivity()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        removeAuthor(item.author_id);
                        ToastUtil.showAppToast("取消关注成功");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                };
                // Falls back to an empty string when no user is signed in, and the request is
                // still sent.
                String sessionId = "";
                if (MyApplication.getCurrentUser() != null) {
                    sessionId = MyApplication.getCurrentUser().session;
                }
                // Adding the request to subscriptions lets the fragment track it together with its
                // other requests.
                subscriptions.add(ApiClient.getInstance().focusDecorationAuthor(new ApiRequest<Boolean>(subscriber), sessionId, item.author_id, 1));
                // Returning false lets the swipe list close the opened menu after the click.
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DecorationArticle.Author item = adapter.getItem(position);
                // Only types "D" and "E" open a page, each on a different web path on the API host
                // with the author id as the query value. Any other type ignores the tap.
                if ("D".equals(item.type)) {
                    startActivity(WebActivity.newIntent(getContext(), ApiClient.getInstance().getHost() + "/web/info_decoration_designer.php?designer_id=" + item.author_id,""));
                }else if ("E".equals(item.type)) {
                    startActivity(WebActivity.newIntent(getContext(), ApiClient.getInstance().getHost() + "/web/info_decoration_author.php?author_id=" + item.author_id,""));
                }
            }
        });
    }
}
