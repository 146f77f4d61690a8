/*
 * Shows the user's orders in five tabs, each an OrderListFragment built from a one-letter status
 * ("A", "S", "P", "F", "C") and the "extra_sc" source code from the intent. initView reads the
 * "type" extra before calling setupTabs, so the matching tab can be preselected. The S, P and F
 * lists are refreshed when an OK result with data arrives for request codes 4001 to 4003, or when
 * a posted RefreshBillEB reports isChange() true. The activity registers with EventBus in initData
 * and unregisters in onDestroy.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.RefreshBillEB;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.personal.OrderListFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBillListActivity extends BaseActivity implements OnTabSelectListener {
    private SlidingTabLayout tabLayout;
    /**
     * A fragment's index in this list is its tab position; it must match titles and the switch in
     * selectTabByType.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OrderListFragment allFragment, unpaidFragment, pendingReceiptFragment, completedFragment, cancelledFragment;
    private String type;
    private String extraSourceCode;

    private void setupTabs() {
        extraSourceCode = getIntent().getStringExtra("extra_sc");
        allFragment = OrderListFragment.newInstance("A", extraSourceCode);
        unpaidFragment = OrderListFragment.newInstance("S", extraSourceCode);
        pendingReceiptFragment = OrderListFragment.newInstance("P", extraSourceCode);
        completedFragment = OrderListFragment.newInstance("F", extraSourceCode);
        cancelledFragment = OrderListFragment.newInstance("C", extraSourceCode);
        fragments.add(allFragment);
        fragments.add(unpaidFragment);
        fragments.add(pendingReceiptFragment);
        fragments.add(completedFragment);
        fragments.add(cancelledFragment);
        // Each title pairs by index with a fragment, so the array length must equal the fragment
        // count.
        final String[] titles = {"全部", "待付款", "待收货", "已完成", "已取消"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_bar_common_newlist_vp);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_bar_common_tab_item);
        viewPager.setAdapter(new InternalViewPagerAdapter<>(getSupportFragmentManager(), titles, fragments));
        // A limit of 5 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild the lists.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setViewPager(viewPager, titles, this, fragments);
        // type is already set by initView. A null or empty type skips preselection and leaves the
        // pager on its first page.
        if (CheckUtil.isStringNotEmpty(type)) {
            selectTabByType();
        }
    }

    public static Intent createIntent(Context context, String type, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MyBillListActivity.class);
        builder.putString("type", type);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    /**
     * Refreshes only the S, P and F lists; the "A" and "C" fragments keep their loaded content.
     */
    private void reloadFragments() {
        unpaidFragment.refresh();
        pendingReceiptFragment.refresh();
        completedFragment.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mybill_list;
    }

    @Override
    protected void initView() {
        getProgressDialog().setMessage(getString(R.string.dialog_order_list_loading));
        type = getIntent().getStringExtra("type");
        setupTabs();
    }

    private void selectTabByType() {
        // Maps each status letter to its index in fragments. An unknown letter matches no case and
        // leaves the current tab. type cannot be null here because setupTabs checks it first.
        switch (type) {
            case "A":
                tabLayout.setCurrentTab(0);
                break;
            case "S":
                tabLayout.setCurrentTab(1);
                break;
            case "P":
                tabLayout.setCurrentTab(2);
                break;
            case "F":
                tabLayout.setCurrentTab(3);
                break;
            case "C":
                tabLayout.setCurrentTab(4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data trigger a reload; other result codes and request codes
        // are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 4001:
                case 4002:
                case 4003:
                    reloadFragments();
                    break;
            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // This pairs with the unregister in onDestroy. EventBus requires the @Subscribe method
        // below for this registration to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshFragments(RefreshBillEB eb) {
        if (eb.isChange()) {
            reloadFragments();
        }
    }

    @Override
    public void onTabSelect(int position) {
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
