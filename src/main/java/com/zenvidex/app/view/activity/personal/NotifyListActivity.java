/*
 * Hosts one of two message lists in content_container, chosen by the "system_msg" boolean extra.
 * System messages get a SystemMessageFragment with pull-to-refresh turned off. Otherwise a
 * MessageCenterFragment is shown with a refresh header, and the fragment listens for refreshes.
 * finishRefresh lets callers stop the refresh indicator, and back posts RefreshMyEB(true).
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.HomeRefreshHeader;
import com.zenvidex.app.view.fragment.personal.MessageCenterFragment;
import com.zenvidex.app.view.fragment.personal.SystemMessageFragment;

import org.greenrobot.eventbus.EventBus;

public class NotifyListActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_notify;
    }

    @Override
    protected void initData() {

    }

    /**
     * This builder sets no "system_msg" extra, so initView falls to the default false and opens
     * the message center.
     */
    public static Intent newIntent(Context anchor, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(anchor, NotifyListActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Stores the flag under "system_msg", which initView reads with getBooleanExtra defaulting to
     * false.
     */
    public static Intent newSystemMessageIntent(Context anchor, boolean isSystem, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(anchor, NotifyListActivity.class);
        builder.putString("extra_sc", sc);
        builder.putSerializable("system_msg", isSystem);
        return builder.build();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        if (getIntent().getBooleanExtra("system_msg", false)) {
            getTitleBar().setTitle("系统消息");
            SystemMessageFragment messageFragment = SystemMessageFragment.newInstance(sourceCode);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, messageFragment).commit();
            // Refresh is disabled for system messages, so no refresh listener is attached in this
            // branch.
            refreshLayout.setEnableRefresh(false);
        } else {
            getTitleBar().setTitle("消息中心");
            MessageCenterFragment fragment = MessageCenterFragment.newInstance(sourceCode);
            HomeRefreshHeader refreshHeader = new HomeRefreshHeader(this);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setRefreshHeader(refreshHeader);
            // The fragment handles refresh events; finishRefresh below ends the indicator.
            refreshLayout.setOnRefreshListener(fragment);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * refreshLayout is assigned in initView; the null check makes a call before then do nothing.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed, as in the other personal screens.
        EventBus.getDefault().post(new RefreshMyEB(true));
    }

}
