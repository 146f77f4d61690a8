/*
 * Loads system messages a page at a time into a list and opens a related screen when a message row
 * is tapped. onLazyLoad, onRetry and loadData each set the page counter and then call
 * requestMessages. requestMessages sends the current page and the sc to ApiClient, and its
 * subscriber adds each page to the shared messages list behind the adapter. The sc returned by
 * each response is kept for the next page and for the screens opened on click. init registers the
 * fragment on the default EventBus and onDestroy unregisters it, so status-change events can reach
 * it only between those two calls.
 */
package com.zenvidex.app.view.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import com.zenvidex.app.R;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.eventbus.websocket.MyStatusChangeEB;
import com.zenvidex.app.model.response.PageBean;
import com.zenvidex.app.model.response.user.SystemMessage;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.adapter.SystemMessageAdapter;
import com.zenvidex.app.view.fragment.AbsDropDownListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists system messages page by page. A status-change event that reports
 * unread messages triggers a refresh.
 */
public class SystemMessageFragment extends AbsDropDownListFragment {

    /**
     * Holds every loaded message in display order. The adapter is given this list, and row clicks
     * index into it by position. It is cleared only when a refresh response arrives.
     */
    private List<SystemMessage.MsgBean> messages;
    private SystemMessageAdapter adapter;
    /**
     * Sent with every request and passed to every screen opened from a row. It starts from the
     * "extra_sc" argument on page 1 and is replaced by data.sc on each non-null response.
     */
    private String sourceCode;
    /**
     * Created lazily by whichever of onLazyLoad, onRetry or loadData runs first. requestMessages
     * reads its current page, so one of those three must run before that call.
     */
    private PageBean pageBean;

    private void requestMessages() {
        // The sc is reset from the "extra_sc" argument for the first page; later pages send
        // the sc saved from the previous response.
        if (getPage() == 1) {
            sourceCode = getArguments().getString("extra_sc");
        }
        // Both callbacks run through ApiSubscriber, which is built with the hosting activity.
        ApiSubscriber subscriber = new ApiSubscriber<SystemMessage>(getActivity()) {
            @Override
            public void onNext(SystemMessage data) {
                // Clearing only during a refresh lets pull-to-refresh replace the list while
                // load-more appends to it.
                if (isRefreshing()) {
                    messages.clear();
                }
                finishRefresh();
                showList();
                showContent();
                // A null response still ends the refresh and shows the list, but it leaves the sc,
                // the list and the load state unchanged.
                if (null != data) {
                    sourceCode = data.sc;
                    List<SystemMessage.MsgBean> pageMessages = data.getMsg();
                    if (null != pageMessages && pageMessages.size() > 0) {
                        messages.addAll(pageMessages);
                        // The adapter always receives the whole accumulated list, not just the new
                        // page.
                        adapter.setData(messages);
                        // The page counter moves forward only after a non-empty page or an empty
                        // one that follows earlier pages. The result of advancePage with
                        // total_page then sets the load state.
                        updateLoadState(advancePage(data.total_page));

                    } else if (messages.isEmpty()) {
                        // An empty or missing message list with nothing already loaded shows the
                        // empty state instead of updating the adapter.
                        showEmpty(R.mipmap.empty_message, "您还没有相关消息");
                    } else {
                        // An empty page after earlier pages still updates the load state, so the
                        // existing rows stay on screen.
                        updateLoadState(advancePage(data.total_page));
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                // The empty view is shown before the base subscriber handles the error.
                showEmpty();
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest(subscriber);
        // pageBean must already exist here. reload calls this without creating it.
        ApiClient.getInstance().fetchSystemMessages(request, pageBean.getCurrent(), sourceCode);
        // Registering the request in subscriptions ties it to the fragment's other pending
        // requests.
        subscriptions.add(request);
    }


    /**
     * The sc travels in the arguments under "extra_sc", which requestMessages reads back for
     * the first page.
     */
    public static SystemMessageFragment newInstance(String sourceCode) {

        Bundle args = new Bundle();
        args.putString("extra_sc", sourceCode);
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Intentionally empty. Loading starts from onLazyLoad, onRetry or loadData instead.
     */
    @Override
    protected void onLoadData() {

    }

    /**
     * Sets the page counter from getPage before requesting, the same as onRetry and loadData.
     */
    @Override
    protected void onLazyLoad() {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setCurrent(getPage());
        requestMessages();
    }

    @Override
    public void onRetry() {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setCurrent(getPage());
        requestMessages();
    }

    @Override
    public void loadData() {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setCurrent(getPage());
        requestMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. Without it, the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(MyStatusChangeEB event) {
        // Only an event that reports a change and a positive unread count, as derived by
        // getUnreadNum, triggers a refresh. For example, a count of zero is ignored.
        if (event.isChange() && MyStatusChangeEB.getUnreadNum(event.unread_num) > 0) {
            onRefresh();
        }
    }

    @Override
    protected void init() {
        // greenrobot EventBus throws if the same subscriber registers twice, so init must run only
        // once per instance.
        EventBus.getDefault().register(this);
        messages = new ArrayList<>();
        adapter = new SystemMessageAdapter(getActivity());
        // The adapter is attached while the list is still empty. Rows appear after the first
        // successful response.
        getListView().setAdapter(adapter);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes messages directly, so the adapter must show the rows in the
                // same order, with no header rows.
                SystemMessage.MsgBean bean = messages.get(position);
                // Checked in this order: refund, then order, then good. Any other type ignores the
                // click. Each target gets relation_data and the current sc.
                if (bean.isRefund()) {
                    CommonHelper.startActivityWithLogin(getActivity(), WebActivity.newIntent(getActivity(), bean.relation_data, sourceCode));
                } else if (bean.isOrder()) {
                    CommonHelper.startActivityWithLogin(getActivity(), BillDetailActivity.newIntent(getActivity(), bean.relation_data, sourceCode));
                } else if (bean.isGood()) {
                    CommonHelper.startActivityWithLogin(getActivity(), GoodsDetailActivity.newIntent(getActivity(), bean.relation_data, sourceCode));
                }
            }
        });
        // Each init posts RefreshMyNeedEB(true) to every subscriber of that event.
        EventBus.getDefault().post(new RefreshMyNeedEB(true));
    }

    @Override
    public void reload() {
        // Requests again with whatever page and sc were last set, without resetting pageBean.
        requestMessages();
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }
}
