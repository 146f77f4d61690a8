/*
 * Runs the app's main tabbed screen: a non-swipeable pager of tab fragments, a tab bar bound to
 * it, an overlay web view inflated on demand, and routing of launch intents to other screens.
 * initView first builds a default three-tab layout, then asks the server for a bottom navigation
 * config whose response rebuilds the fragment list and tabs through the same adapter. Broadcast
 * receivers and EventBus subscriptions switch tabs, hide the web view or refresh fragments. The
 * fragments list is shared with the adapter, and sourceCode, set from each routed intent, is
 * passed on to the fragments and screens opened from here.
 */
package com.zenvidex.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.ChangeTabEB;
import com.zenvidex.app.model.eventbus.CloseMainHongbaoEB;
import com.zenvidex.app.model.eventbus.CloseWebViewPackageEB;
import com.zenvidex.app.model.eventbus.FinishPayActivityEB;
import com.zenvidex.app.model.eventbus.RefreshGoodsHomeEB;
import com.zenvidex.app.model.eventbus.RefreshRechargeEB;
import com.zenvidex.app.model.eventbus.network.OnNetWorkConnectedEB;
import com.zenvidex.app.model.eventbus.network.OnNetWorkDisconnectEB;
import com.zenvidex.app.model.response.BottomNav;
import com.zenvidex.app.model.response.UserAgent;
import com.zenvidex.app.model.response.user.Version;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.help.ForBargainActivity;
import com.zenvidex.app.view.activity.help.NewHelpDesignActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.personal.NotifyListActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.component.PageWebViewClient;
import com.zenvidex.app.view.component.TabBarLayout;
import com.zenvidex.app.view.component.dialog.UpdateDialog;
import com.zenvidex.app.view.fragment.GoodsHomeFragment;
import com.zenvidex.app.view.fragment.HomeFragment;
import com.zenvidex.app.view.fragment.MyFragment;
import com.zenvidex.app.view.fragment.StageFragment;
import com.zenvidex.app.view.fragment.WebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Broadcast action that IndexReceiver is registered for; its intent carries an int "index"
     * extra naming the page to show.
     */
    public static String tabBarAction = "tabBar";

    private FragmentAdapter pagerAdapter;
    private MyFragment myFragment;
    private HomeFragment homeFragment;
    private GoodsHomeFragment goodsHomeFragment;
    private WebView webView;
    /**
     * Set by FileChooserChromeClient each time the page opens a file chooser.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private IndexReceiver indexReceiver;
    /**
     * Target of showWebUrl; loadWebView appends the mall, session and source query parameters to
     * it in place before loading.
     */
    private String url;
    /**
     * Pages in tab order, shared by reference with FragmentAdapter. The last entry is always the
     * "my" fragment.
     */
    private List<Fragment> fragments = new ArrayList<>(4);

    @BindView(R.id.bar_layout)
    TabBarLayout mBarLayout;

    @BindView(R.id.vp_main)
    HomeViewPager mViewPager;

    @BindView(R.id.vs_web)
    ViewStub mWebStub;

    /**
     * Receives both connectivity changes and the pay-finish action, which connectivityReceiver
     * tells apart by action.
     */
    private IntentFilter intentFilter = new IntentFilter();

    /**
     * Fills fragments from the nav config. Server entries with index below 2 take the slot named
     * by their index, and the "my" fragment is appended after them. With no config the defaults
     * are home, goods home and my. Example: entries {index 0 "H", index 1 "U", index 2 "X"} give
     * [homeFragment, a WebFragment, myFragment], with the third entry skipped.
     */
    private void buildFragments(BottomNav bottomNavList) {
        fragments.clear();
        if (bottomNavList != null && bottomNavList.bottom_nav_list.size() > 0) {
            // only entries with index < 2 occupy a tab slot before "my" tab
            for (int i = 0; i < bottomNavList.bottom_nav_list.size(); i++) {
                // The list is first padded with one null per slotted entry so that set(index, ...)
                // below has a position to write to. The indexes below 2 must therefore be distinct
                // and run from 0 upward, or set throws or a null stays in the list.
                if (bottomNavList.bottom_nav_list.get(i).index < 2) {
                    fragments.add(null);
                }
            }
            if (bottomNavList != null && bottomNavList.bottom_nav_list.size() > 0) {
                for (int i = 0; i < bottomNavList.bottom_nav_list.size(); i++) {
                    BottomNav.BottomNavList bottomNav = bottomNavList.bottom_nav_list.get(i);
                    if (bottomNav.index < 2) {
                        switch (bottomNavList.bottom_nav_list.get(i).content_type) {
                            case "U":
                                fragments.set(bottomNavList.bottom_nav_list.get(i).index, WebFragment.newInstance(bottomNav.name, bottomNav.content, sourceCode));
                                break;
                            case "G":
                                fragments.set(bottomNavList.bottom_nav_list.get(i).index, StageFragment.newInstance(bottomNav.content, sourceCode));
                                break;
                            case "H":
                                // "H" and "M" reuse the fragments created by the default build
                                // that initView runs first, so switching configs keeps the same
                                // home instances.
                                fragments.set(bottomNavList.bottom_nav_list.get(i).index, homeFragment);
                                break;
                            case "M":
                                fragments.set(bottomNavList.bottom_nav_list.get(i).index, goodsHomeFragment);
                                break;
                            default:
                                // Any unknown content type gets a blank fragment so that its slot
                                // is still filled.
                                fragments.set(bottomNavList.bottom_nav_list.get(i).index, new Fragment());
                                break;
                        }
                    }
                }
            }
            // The "my" fragment is created once and then reused across rebuilds, and it always
            // takes the slot after the server tabs.
            if (myFragment == null) {
                myFragment = MyFragment.newInstance();
            }
            fragments.add(myFragment);
        } else {
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
            }
            if (goodsHomeFragment == null) {
                goodsHomeFragment = GoodsHomeFragment.newInstance();
            }
            if (myFragment == null) {
                myFragment = MyFragment.newInstance();
            }

            fragments.add(homeFragment);
            fragments.add(goodsHomeFragment);
            fragments.add(myFragment);
        }
    }

    /**
     * Web chrome client for the overlay web view that keeps the callback from a file-chooser
     * request and returns true to report that the request was taken.
     */
    private class FileChooserChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            fileChooserCallback = filePathCallback;
            return true;
        }
    }

    /**
     * Requests the bottom nav config for the current mall, sending the logged-in user's session or
     * "" when nobody is logged in. A successful response rebuilds the tabs through applyBottomNav,
     * and errors go to the base subscriber's handling.
     */
    private void loadBottomNav() {
        ApiSubscriber<BottomNav> subscriber = new ApiSubscriber<BottomNav>(this) {
            @Override
            public void onNext(BottomNav bottomNav) {
                applyBottomNav(bottomNav);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        String session = "";
        if (MyApplication.getCurrentUser() != null) {
            session = MyApplication.getCurrentUser().session;
        }

        // Registering the request through addDisposable ties it to this activity's disposables.
        addDisposable(ApiClient.getInstance().fetchBottomNav(new ApiRequest<>(subscriber), session, MyApplication.areaId));
    }

    /**
     * Rebuilds pages and tabs from a config, or from the defaults when it is null or empty. The
     * adapter is created and bound to the pager and tab bar only on the first call. Later calls
     * swap in the new list and notify, and since getItemPosition returns POSITION_NONE every page
     * is re-instantiated.
     */
    private void applyBottomNav(BottomNav bottomNavList) {
        fragments.clear();
        fragments = new ArrayList<>();
        // Keeps every tab page alive offscreen, up to the number of entries in
        // AppConstants.tabTitles.
        mViewPager.setOffscreenPageLimit(AppConstants.tabTitles.length);
        buildFragments(bottomNavList);
        if (pagerAdapter == null) {

            pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

            mViewPager.setAdapter(pagerAdapter);

            mBarLayout.setViewPager(mViewPager);
        } else {
            pagerAdapter.setFragments(fragments);
            pagerAdapter.notifyDataSetChanged();
        }
        // Tab bar entries mirror the fragment slots: only entries with index below 2 get a tab,
        // while null or empty configs fall back to setupTabs(null).
        if (bottomNavList == null || bottomNavList.bottom_nav_list.size() == 0) {
            setupTabs(null);
        } else {
            List<BottomNav.BottomNavList> temp = new ArrayList<>();
            for (int i = 0; i < bottomNavList.bottom_nav_list.size(); i++) {
                if (bottomNavList.bottom_nav_list.get(i).index < 2) {
                    temp.add(bottomNavList.bottom_nav_list.get(i));
                }
            }
            setupTabs(temp);
        }
        // The listener is re-set on each rebuild and moves the pager without animation to the
        // tapped position.
        mBarLayout.setTabBarSelectedListener(new TabBarLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View tab, int position) {
                mViewPager.setCurrentItem(position, false);
            }
        });
    }

    /**
     * Builds the plain launch intent, which carries no extras, so routeTypedIntent only resets
     * sourceCode to "".
     */
    public static Intent createIntent(Context context) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MainActivity.class);
        return builder.build();
    }

    /**
     * The "extra_sc" extra becomes sourceCode in routeTypedIntent.
     */
    public static Intent createScIntent(Context context, String scCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MainActivity.class);
        builder.putString("extra_sc", scCode);
        return builder.build();
    }

    /**
     * routeTypedIntent reads "expo_ticket" and "main" to choose page 0 or page 1.
     */
    public static Intent createExpoIntent(Context context, String expo, boolean isMainPage) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MainActivity.class);
        builder.putString("expo_ticket", expo);
        builder.putSerializable("main", isMainPage);
        return builder.build();
    }

    /**
     * "type" selects the destination in routeTypedIntent and "id" is its argument, for example
     * type "I" with a goods id opens the goods detail screen.
     */
    public static Intent createTypedIntent(Context context, String rtnType, String rtnContext, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MainActivity.class);
        builder.putString("type", rtnType);
        builder.putString("id", rtnContext);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // The field filter gets both actions so one receiver handles them, while the tab-switch
        // action gets its own filter and receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("action_finish_pay_activity");

        IntentFilter filter = new IntentFilter();
        filter.addAction(tabBarAction);
        indexReceiver = new IndexReceiver();
        registerReceiver(indexReceiver, filter);
        registerReceiver(connectivityReceiver, intentFilter);
        // Registers the @Subscribe methods below, and onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // The version check runs on each creation, and an update dialog appears only when the
        // response passes the threshold in showUpdateDialog.
        checkVersion();
        // A typed intent that starts this screen (a push opened from cold) routes as a new one does.
        routeTypedIntent(getIntent());
    }

    /**
     * Fetches version info with the current sourceCode. A non-null result goes to showUpdateDialog
     * and errors go to the base subscriber.
     */
    private void checkVersion() {
        ApiSubscriber<Version> subscriber = new ApiSubscriber<Version>(this) {
            @Override
            public void onNext(Version version) {
                if (version != null) {
                    showUpdateDialog(version);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<Version> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchVersion(request, sourceCode);
        // The request is added to compositeDisposable so that it is tracked with the activity's
        // other subscriptions.
        compositeDisposable.add(request);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Swiping is turned off, so only tab taps, broadcasts, events and routed intents change
        // the page.
        mViewPager.setPagingEnabled(false);
        // Shows the default layout right away and creates the shared home fragments before any
        // server config arrives.
        applyBottomNav(null);
        loadBottomNav();
    }

    /**
     * On a change event, refreshes the home fragment's data and reloads the goods home fragment.
     */
    @Subscribe
    public void close(RefreshGoodsHomeEB refreshGoodsHomeEB) {
        if (refreshGoodsHomeEB != null && refreshGoodsHomeEB.isChange()) {
            homeFragment.refreshData();
            goodsHomeFragment.reload();
        }
    }

    /**
     * Hides the overlay web view if it has been inflated; before loadWebView has run, webView is
     * null and the event is ignored.
     */
    @Subscribe
    public void closeHongBao(CloseMainHongbaoEB closeMainHongbaoEB) {
        if (closeMainHongbaoEB != null && closeMainHongbaoEB.isChange()) {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles its event type exactly as closeHongBao does, hiding the inflated web view.
     */
    @Subscribe
    public void closeWebView(CloseWebViewPackageEB closeWebViewPackageEB) {
        if (closeWebViewPackageEB != null && closeWebViewPackageEB.isChange()) {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the tab bar and reapplies styles before binding each entry at its own index with
     * name, icons and content type. A null or empty list leaves the bar with only what the reset
     * and restyle set up.
     */
    public void setupTabs(List<BottomNav.BottomNavList> tabList) {
        mBarLayout.resetTabs();
        mBarLayout.updateTabStyles();
        if (tabList != null && !tabList.isEmpty()) {
            for (BottomNav.BottomNavList tab : tabList) {
                mBarLayout.bindTab(tab.index, tab.name, tab.selected_pic, tab.unselected_pic, tab.content_type);
            }
        }
    }

    /**
     * 网络监测，以及支付页关闭广播
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Turns system broadcasts into EventBus events: connectivity changes post connected or
        // disconnected depending on CommonHelper.isNetworkAvailable, and the pay-finish action
        // posts FinishPayActivityEB.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    if (CommonHelper.isNetworkAvailable(context)) {
                        EventBus.getDefault().post(new OnNetWorkConnectedEB(true));
                    } else {
                        EventBus.getDefault().post(new OnNetWorkDisconnectEB(true));
                    }
                } else if ("action_finish_pay_activity".equals(intent.getAction())) {
                    EventBus.getDefault().post(new FinishPayActivityEB(true));
                }
            }
        }
    };

    /**
     * A recharge refresh event returns the pager to the first page.
     */
    @Subscribe
    public void refresh(RefreshRechargeEB refreshRechargeEB) {
        if (refreshRechargeEB != null && refreshRechargeEB.isChange()) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Switches to the event's position. Negative positions are ignored, while values of 0 and
     * above are passed to the pager unchanged.
     */
    @Subscribe
    public void refresh(ChangeTabEB changeTabEB) {
        if (changeTabEB != null && changeTabEB.isChange()) {
            int position = changeTabEB.getPosition();
            if (position > -1) {
                mViewPager.setCurrentItem(position, false);
            }
        }
    }

    /**
     * Stores the URL and inflates and loads the overlay web view.
     */
    public void showWebUrl(String url) {
        this.url = url;
        loadWebView();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registerReceiver calls and the EventBus registration from initData, then
        // drops view and fragment references.
        unregisterReceiver(indexReceiver);
        EventBus.getDefault().unregister(this);
        stopSocketService();
        unregisterReceiver(connectivityReceiver);

        mViewPager = null;
        mBarLayout = null;
        myFragment = null;
        homeFragment = null;
        goodsHomeFragment = null;
        mWebStub = null;
        webView = null;
        fragments.clear();
        fragments = null;
    }

    /**
     * Clears the home mall ids held in AppConstants before routing the new intent, since this
     * activity is reused rather than recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppConstants.clearHomeMallIds();
        routeTypedIntent(intent);
    }

    /**
     * Dispatches on the "type" extra to open another screen or switch tab, then handles the expo
     * flag. sourceCode is overwritten on every call from "extra_sc" and becomes "" when that extra
     * is empty, so later screens and fragments get the latest value.
     */
    private void routeTypedIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        String type = intent.getStringExtra("type");
        String id = intent.getStringExtra("id");
        String expoTicket = intent.getStringExtra("expo_ticket");
        sourceCode = intent.getStringExtra("extra_sc");
        boolean isMainPage = intent.getBooleanExtra("main", false);
        if (CheckUtil.isEmpty(sourceCode)) {
            sourceCode = "";
        }

        if (CheckUtil.isStringNotEmpty(type)) {
            switch (type) {
                case "I":
                    startActivity(GoodsDetailActivity.newIntent(hostContext, id, sourceCode));
                    break;
                case "B":
                    // For type "B" the id picks the target: "M" selects the first
                    // GoodsHomeFragment page, while "S" and "D" open the bargain and help-design
                    // screens, and other ids do nothing.
                    switch (id) {
                        case "M":
                            if (fragments.size() > 0 && mViewPager != null) {
                                for (int i = 0; i < fragments.size(); i++) {
                                    if (fragments.get(i) instanceof GoodsHomeFragment) {
                                        mViewPager.setCurrentItem(i, false);
                                        break;
                                    }
                                }
                            }
                            break;
                        case "S":
                            startActivity(ForBargainActivity.createIntent(hostContext));
                            break;
                        case "D":
                            hostContext.startActivity(NewHelpDesignActivity.newIntent(hostContext));
                            break;
                    }
                    break;
                case "W":
                    startActivity(WebActivity.newIntent(hostContext, id, sourceCode));
                    break;
                case "M":
                    //跳转到消息列表 正常跳转
                    CommonHelper.startActivityWithLogin(hostContext, NotifyListActivity.newSystemMessageIntent(hostContext, true, sourceCode));
                    break;
                case "C":
                    // Ids containing "S" encode a shop. For example "S12A34" splits on "A" into
                    // ["S12","34"], then "S12" splits on "S" into ["","12"], giving shop "12" with
                    // second value "34". "S12" alone gives shop "12" with null. An id that splits
                    // too short opens nothing.
                    if (id.contains("S")) {
                        if (id.contains("A")) {
                            String[] idVal = id.split("A");
                            String[] resultArray = idVal[0].split("S");
                            if (idVal.length > 1 && resultArray.length > 1) {
                                CommonHelper.startActivityWithLogin(this, ServiceCenterActivity.createShopIntent(hostContext, resultArray[1], idVal[1], sourceCode));
                            }
                        } else {
                            String[] idVal = id.split("S");
                            if (idVal.length > 1) {
                                CommonHelper.startActivityWithLogin(this, ServiceCenterActivity.createShopIntent(hostContext, idVal[1], null, sourceCode));
                            }
                        }
                    } else {
                        // Ids without "S" go to the push variant of the service center with the
                        // raw id, behind the login check.
                        CommonHelper.startActivityWithLogin(this, ServiceCenterActivity.createPushIntent(hostContext, id, sourceCode));
                    }
                    break;
                case "O":
                    //跳转到订单详情 正常跳转
                    startActivity(BillDetailActivity.newIntentWithType(hostContext, id, "F", sourceCode));
                    break;
                case "U":
                    startActivity(WebActivity.newIntent(hostContext, id, sourceCode));
                    break;
                case "R":
                    // Builds the return-result page URL from the API host, the session (or "" when
                    // logged out), the mall id and the id extra.
                    String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
                    String url = ApiClient.getInstance().getHost() + "/returnreplace/return_result.php?sessid=" + session
                            + "&mall_id=" + MyApplication.areaId + "&return_id=" + id;
                    startActivity(WebActivity.newIntentWithTitle(hostContext, "退换货", url, sourceCode));
                    break;
                case "G":
                    //跳转到商品阶梯活动 正常跳转
                    startActivity(StageActivity.newIntent(hostContext, id, sourceCode));
                    break;
                case "A":
                    startActivity(GoodsPackageActivity.createIntent(hostContext, id, sourceCode));
                    break;
                case "X":
                    startActivity(GoodsPackageActivity.createFree2Intent(hostContext, id, sourceCode));
                    break;
                default:
                    break;
            }
        }
        // Only this exact ticket value switches the page: "main" true selects page 0 and otherwise
        // page 1, provided the pager is bound.
        if ("updata".equals(expoTicket)) {
            if (mViewPager != null) {
                if (isMainPage) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        }
    }


    /**
     * One flag per page slot, read modulo 4 in instantiateItem, where a set flag allows a single
     * forced swap and is then cleared.
     */
    private boolean[] needReattach = new boolean[]{false, false, false, false};

    /**
     * Pager adapter over the shared fragment list. Returning POSITION_NONE makes
     * notifyDataSetChanged re-instantiate every page, and ids come from each fragment's hashCode.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;
        List<Fragment> fragments;

        FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Using the fragment's hashCode as the id means a new instance at the same position gets a
         * different FragmentPagerAdapter tag instead of reusing the old one.
         */
        @Override
        public long getItemId(int position) {
            return fragments.get(position).hashCode();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {

            // The base class returns either a fragment already in the manager under this
            // position's id tag or the result of getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            String fragmentTag = fragment.getTag();
            String newTag = fragments.get(position).getTag();

            Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(newTag);

            // The swap happens only when the list's fragment is not yet added, no fragment carries
            // its tag, and the slot's flag is set. The returned fragment is then replaced by the
            // list's fragment in one transaction under the returned fragment's tag.
            if (!(fragments.get(position).isAdded()) && existingFragment == null &&
                    needReattach[position % needReattach.length]) {

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);

                fragment = fragments.get(position);
                transaction.add(container.getId(), fragment,
                        fragmentTag);
                transaction.attach(fragment);
                transaction.commit();
                needReattach[position % needReattach.length] = false;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Switches to the page in the "index" extra when it lies between 0 and fragments.size() - 1
     * and the pager is still bound. A missing extra defaults to -1, which is ignored.
     */
    private class IndexReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("index", -1);
            if (index > -1 && null != mViewPager && index < fragments.size()) {
                mViewPager.setCurrentItem(index, false);
            }
        }
    }

    /**
     * A second press within 2000 ms exits. Example: with the last press at 10000, a press at 11500
     * (1500 ms later) finishes the activity, while one at 12500 (2500 ms later) only shows the
     * toast again and resets the timer. Before finishing, the cart count is saved to the app
     * cache.
     */
    private void handleBackPress() {
        long currentTimePress = System.currentTimeMillis();
        if (currentTimePress - lastBackPressTime > 2000) {
            ToastUtil.showAppToast("再按一次，退出应用");
            lastBackPressTime = currentTimePress;
        } else {
            MyApplication.appCache.setCarNum(MyApplication.carNum);
            finish();
        }
    }

    /**
     * Time in ms of the last back press that showed the toast; 0 makes the first press always show
     * it.
     */
    long lastBackPressTime = 0;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadWebView() {
        if (CheckUtil.isStringNotEmpty(url)) {
            if (url.contains("?")) {
                url += "&mall_id=" + MyApplication.areaId;
            } else {
                url += "?mall_id=" + MyApplication.areaId;
            }
            // The sessid key is always added, with an empty value when no user is logged in.
            if (MyApplication.getCurrentUser() != null) {
                url += "&sessid=" + MyApplication.getCurrentUser().session;
            } else {
                url += "&sessid=";
            }
            url += "&sc=" + sourceCode;

            try {
                // ViewStub.inflate replaces the stub in the layout with the inflated view, and the
                // web view is then looked up inside it.
                webView = mWebStub.inflate().findViewById(R.id.web_view);
                WebSettings webSettings = webView.getSettings();
                webSettings.setAllowFileAccess(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUserAgentString(UserAgent.getInstance().getString());
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.requestFocus();
                webView.requestFocusFromTouch();

                webView.setWebChromeClient(new FileChooserChromeClient());
                webView.setBackgroundColor(0);
                // Page navigation goes through PageWebViewClient, given this activity, the current
                // sourceCode and the "mainType" label.
                webView.setWebViewClient(new PageWebViewClient(MainActivity.this, sourceCode, null, "mainType"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                webView.setVisibility(View.VISIBLE);
            }
        }
        // With an empty URL nothing is inflated, so this returns unless an earlier call already
        // created the web view.
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Shows the update dialog only when the reported version number is greater than 500.
     */
    private void showUpdateDialog(Version version) {
        if (version.version > 500) {
            UpdateDialog updateDialog = new UpdateDialog(MainActivity.this);
            updateDialog.showVersion(version);
            updateDialog.show();
        }
    }
}
