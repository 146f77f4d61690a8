/*
 * Shows the user's message center: a header with three fixed entries (service center, system,
 * solution) above a list of the remaining messages, all filled from one fetchMessage response.
 * init registers for EventBus, builds the adapter over the shared messages list, adds the header
 * and calls reload, which runs loadMessages. Later loads come from onRefresh or from unread-count
 * events. The sc token comes from the arguments, is replaced by each response, and is sent with
 * the next fetch and with every intent opened from the header. The host must be a
 * NotifyListActivity, because both callbacks cast to it to stop its refresh indicator.
 */
package com.zenvidex.app.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.websocket.MyStatusChangeEB;
import com.zenvidex.app.model.response.user.Message;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.personal.NotifyListActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.adapter.MessageAdapter;
import com.zenvidex.app.view.component.MessageItemView;
import com.zenvidex.app.view.fragment.AbsDropDownListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterFragment extends AbsDropDownListFragment implements OnRefreshListener {
    private MessageAdapter adapter;
    /**
     * Same list instance handed to the adapter in init; each response clears it and refills it in
     * place with the messages that do not go to the header.
     */
    private List<Message.MsgBean> messages;
    private MessageItemView systemItem;
    private MessageItemView serviceCenterItem;
    private MessageItemView solutionItem;
    /**
     * Sent with every fetch and intent; click listeners read this field at click time, so they use
     * the value from the latest response.
     */
    private String sc;

    private void loadMessages() {
        ApiSubscriber subscriber = new ApiSubscriber<Message>(getActivity()) {
            @Override
            public void onNext(Message message) {
                // A null response returns before any view changes, so the old list stays shown and
                // the refresh indicators keep running.
                if (message == null) {
                    return;
                }
                // Clearing first makes each response replace the list rather than add to it;
                // header items are not reset, so they keep their last binding if a later response
                // lacks that kind.
                if (messages != null) {
                    messages.clear();
                }
                showContent();
                showList();
                finishRefresh();
                sc = message.sc;

                List<Message.MsgBean> msgList = message.getMsg();
                if (msgList == null || msgList.size() <= 0) {
                    showEmpty(R.drawable.ic_no_msg, "\u60a8\u8fd8\u6ca1\u6709\u76f8\u5173\u6d88\u606f");
                } else {
                    // Service center, system and solution messages go to the header items, the rest to the list
                    for (Message.MsgBean msg : msgList) {
                        // The order of these checks decides the slot when a message matches
                        // several kinds: service center beats system, and system beats solution.
                        // If two messages share a kind, the later one's binding and click listener
                        // replace the earlier one's.
                        if (msg.isServiceCenter()) {
                            bindServiceCenter(msg);
                        } else if (msg.isSystem()) {
                            bindSystem(msg);
                        } else if (msg.isSolution()) {
                            bindSolution(msg);
                        } else {
                            messages.add(msg);
                            updateLoadState(advancePage(message.total_page));
                        }
                    }
                }

                adapter.updateData(messages);
                updateLoadState(false);
                // The cast throws ClassCastException under any other host activity; the null check
                // only covers a detached fragment.
                NotifyListActivity activity = (NotifyListActivity) getActivity();
                if (activity != null) {
                    activity.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the empty state replaces the list, and both the fragment's and the
                // activity's refresh indicators stop before the base subscriber handles the error.
                showEmpty();
                finishRefresh();
                NotifyListActivity activity = (NotifyListActivity) getActivity();
                if (activity != null) {
                    activity.finishRefresh();
                }
                super.onError(e);
            }
        };

        final ApiRequest<Message> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchMessage(request, sc);
        subscriptions.add(request);
    }

    private void initHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because addHeaderView attaches it; the three item views are
        // kept in fields so each response can rebind them.
        View head = inflater.inflate(R.layout.message_head, null);
        systemItem = (MessageItemView) head.findViewById(R.id.msg_system_item);
        serviceCenterItem = (MessageItemView) head.findViewById(R.id.msg_servicecenter_item);
        solutionItem = (MessageItemView) head.findViewById(R.id.msg_solution_item);
        getListView().addHeaderView(head);
    }

    /**
     * The sc stored under extra_sc is read back in init, which needs these arguments to be
     * present.
     */
    public static MessageCenterFragment newInstance(String sc) {
        Bundle args = new Bundle();
        args.putString("extra_sc", sc);
        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        messageCenterFragment.setArguments(args);
        return messageCenterFragment;
    }

    private void bindServiceCenter(final Message.MsgBean item) {
        serviceCenterItem.bind(item, R.drawable.msg_servicecenter);
        serviceCenterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An admin_id that is non-empty and not "0" opens the shop variant with that
                // admin; otherwise the push variant opens with only the shop id. For example,
                // admin_id "0" takes the second branch.
                if (CheckUtil.isStringNotEmpty(item.admin_id) && !"0".equals(item.admin_id)) {
                    startActivity(ServiceCenterActivity.createShopIntent(getActivity(), item.shop_id, item.admin_id, sc));
                } else {
                    startActivity(ServiceCenterActivity.createPushIntent(getActivity(), item.shop_id, sc));
                }
                serviceCenterItem.markAsRead();
            }
        });
    }

    private void bindSolution(Message.MsgBean item) {
        solutionItem.bind(item, R.drawable.message_icon_two);
        solutionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ServiceCenterActivity.createSolutionIntent(getActivity(), "", sc));
                solutionItem.markAsRead();
            }
        });
    }

    private void bindSystem(Message.MsgBean item) {
        systemItem.bind(item, R.drawable.msg_system);
        systemItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NotifyListActivity.newSystemMessageIntent(getActivity(), true, sc));
                systemItem.markAsRead();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in init, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(MyStatusChangeEB event) {
        if (event.isChange()) {
            // Reloads only when the event reports a change and a positive unread count; a change
            // with zero unread leaves the list as it is.
            if (MyStatusChangeEB.getUnreadNum(event.unread_num) > 0) {
                // 刷新
                loadMessages();
            }
        }
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        sc = args.getString("extra_sc");
        // Created before the adapter so both share one list; loadMessages adds to this list
        // without checking it for null.
        messages = new ArrayList<>();
        adapter = new MessageAdapter(getActivity(), messages, sc);
        getListView().setAdapter(adapter);
        refreshLayout.setEnabled(false);
        initHeader();
        // First load; the header is added before this call because onNext binds results into its
        // item views.
        reload();
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View rootView) {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void reload() {
        loadMessages();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onLoadData() {

    }
}
