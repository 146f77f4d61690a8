package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.google.gson.JsonObject;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.fragment.WebFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Content router: the home banner, each content type of openContentByType and openBannerTarget, and the cjw:// links.
 * Web pages: WebActivity and the web tab load with mall and session, the JS bridge and links through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class JobRouterTest {

    /**
     * Login number for this class; JobPushTest uses a different one.
     */
    private static final String PHONE = "13900000001";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The screen the app started last, checked to be of the class (simple name) and to carry the value among its extras. */
    private static void opened(String screen, String value) {
        // Consumes the started intent, so each check in a loop sees only the start caused by its
        // own call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen + " was not started", intent);
        // The greedy regex strips everything up to the last dot, so
        // ".view.activity.market.GoodsDetailActivity" compares as "GoodsDetailActivity".
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Bundle extras = intent.getExtras();
        // An empty value passes without looking at extras; otherwise any extra must match.
        boolean carried = value.isEmpty();
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            // String.valueOf lets a number or other non-string extra match, so an int 10011
            // matches "10011".
            carried |= value.equals(String.valueOf(extras.get(key)));
        }
        assertTrue(screen + " lacks " + value + " in " + extras, carried);
    }

    @Test
    public void theHomeBannerOpensItsGoods() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        View home = main.findViewById(R.id.home_recycler);
        // Waits until the home list has bound its banner and the banner's adapter has at least one
        // real slide.
        AppTestSupport.until(() -> home.findViewById(R.id.ii_banner) != null
                && ((InfiniteIndicatorLayout) home.findViewById(R.id.ii_banner)).getAdapter().getRealCount() > 0);
        InfiniteIndicatorLayout banner = home.findViewById(R.id.ii_banner);
        DefaultSliderView sofa = (DefaultSliderView) banner.getAdapter().getSlider(0);
        // A click does nothing useful until the banner is laid out and the first slide has built
        // its view.
        AppTestSupport.until(() -> banner.getHeight() > 0 && sofa.getCreatedView() != null);
        sofa.getCreatedView().performClick();
        Activity goods = AppTestSupport.next();
        assertTrue(goods instanceof GoodsDetailActivity);
        assertEquals("10011", goods.getIntent().getStringExtra("sku_id"));
    }

    @Test
    public void eachContentTypeOpensItsScreenWithItsContent() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Each row holds a content type, its content, and the expected screen's simple name.
        String[][] routes = {
                {"P", "10011", "GoodsDetailActivity"}, {"L", "10011", "GoodsDetailActivity"}, {"K", "1", "BrandActivity"},
                {"F", "11", "FloorCategoryActivity"}, {"H", "111", "MarketGoodsListActivity"}, {"C", "1", "CouponActivity"},
                {"Q", "1", "QuickBillConfirmActivity"}, {"M", "1", "ServiceCenterActivity"}, {"G", "1", "StageActivity"},
                {"A", "1", "GoodsPackageActivity"}, {"D", "", "MomentActivity"}, {"N", "1", "GoodCategoryActivity"},
                {"R", "1", "DecorationDetailActivity"}, {"U", "http://localhost:8686/index.html", "WebActivity"},
                {"V", "2", "MallHomeActivity"}, {"X", "1", "GoodsPackageActivity"}, {"J", "cjw%3A%2F%2FLC", "MyCouponListActivity"}};
        for (String[] route : routes) {
            // The arguments are content first and type second, the reverse of the table's order.
            CommonHelper.openContentByType(main, route[1], route[0], "sc9");
            // For the J row, the content is a cjw link, so only the screen is checked, not the
            // value.
            opened(route[2], route[1].startsWith("cjw") ? "" : route[1]);
        }
        CommonHelper.openContentByType(main, "1", "Z", "sc9");
        // An unknown type Z starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String[][] targets = {
                {"I", "10011", "GoodsDetailActivity"}, {"W", "http://localhost:8686/index.html", "WebActivity"},
                {"M", "1", "ServiceCenterActivity"}, {"H", "111", "MarketGoodsListActivity"}, {"Q", "1", "QuickBillConfirmActivity"},
                {"G", "1", "StageActivity"}, {"A", "1", "GoodsPackageActivity"}, {"N", "M2C12", "GoodCategoryActivity"},
                {"C", "1", "CouponActivity"}, {"V", "2", "MallHomeActivity"}};
        for (String[] target : targets) {
            Banner banner = new Banner();
            banner.content_type = target[0];
            banner.content = target[1];
            CommonHelper.openBannerTarget(main, "", banner, "sc9");
            // For N, the content "M2C12" is checked only by its part "12" among the extras.
            opened(target[2], target[0].equals("N") ? "12" : target[1]);
        }
    }

    @Test
    public void eachAppLinkOpensItsScreen() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Each row holds a link, the screen it must start, and a value that must appear among its
        // extras (empty for none).
        String[][] links = {
                {"cjw://G?{\"home_mall_id\":\"1\",\"topic_id\":\"1\"}", "StageActivity", "1"},
                {"cjw://F?{\"home_mall_id\":\"1\",\"cat_id\":\"11\"}", "FloorCategoryActivity", "11"},
                {"cjw://M?{\"shop_id\":\"2\",\"admin_id\":\"5\"}", "ServiceCenterActivity", "2"},
                {"cjw://X?{\"package_id\":\"1\",\"cat_id\":\"3\"}", "GoodsPackageActivity", "1"},
                {"cjw://PCP?{\"package_id\":\"1\",\"preset_package_id\":\"4\"}", "GoodsPackageActivity", "4"},
                {"cjw://QRCODE", "ScanCodeActivity", ""}, {"cjw://R/2", "DecorationDetailActivity", "2"},
                {"cjw://L", "JanmartBiHistoryActivity", ""}, {"cjw://LC", "MyCouponListActivity", ""},
                {"cjw://KNOWLEDGE", "DecorateDryActivity", ""}, {"cjw://DISCOVERY/3", "MainActivity", "3"},
                {"cjw://SALESOLUTION", "ForBargainActivity", ""}, {"cjw://DECORATION", "NewHelpDesignActivity", ""},
                {"cjw://BUSINESS", "FullServiceIntroductionActivity", ""}, {"cjw://DECORATION-FIND", "FindDesignActivity", ""},
                {"cjw://DECORATION-SUBMIT", "DesignRequestActivity", ""},
                {"cjw://DISTRIBUTE/I10011P0A7", "GoodsDetailActivity", "10011"},
                {"cjw://DISTRIBUTE/I0P2A7", "GoodsPackageActivity", "2"},
                {"cjw://QPP/I1S3A10011,10012", "PreStoredGoodsActivity", "10011,10012"},
                {"cjw://I/10021", "GoodsDetailActivity", "10021"}, {"cjw://LOGIN", "LoginActivity", ""}};
        for (String[] link : links) {
            // handleAppLink must report each cjw link as handled.
            assertTrue(CommonHelper.handleAppLink(main, link[0], "", "sc9", false));
            opened(link[1], link[2]);
        }
        // A plain http link is not handled here, so the caller is left to load it.
        assertFalse(CommonHelper.handleAppLink(main, "http://localhost:8686/index.html", "", "sc9", false));
        CommonHelper.handleAppLink(main, "cjw://CLOSE", "", "sc9", false);
        // CLOSE finishes the activity passed in, not a newly started one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aGuestIsAskedToLogInBeforeAGatedTarget() {
        ShopFlow.usedBefore();
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();
        // Type C is gated for a guest: a login screen starts instead, carrying the intended intent
        // as pending_data.
        CommonHelper.openContentByType(main, "1", "C", "sc9");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("CouponActivity", ((Intent) login.getParcelableExtra("pending_data")).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Type K is not gated, so the guest goes straight to the brand screen.
        CommonHelper.openContentByType(main, "1", "K", "sc9");
        opened("BrandActivity", "1");
    }

    // web pages

    @Test
    public void aWebPageGetsMallAndSessionAndTalksToTheApp() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        JobAccountTest.openSettings(main).findViewById(R.id.btn_help).performClick();
        Activity web = AppTestSupport.next();
        WebView page = web.findViewById(R.id.web_view_init);
        // The trailing "&" in the expected prefix requires more query parameters after sessid.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ApiClient.getInstance().getHost()
                + "/help/index.html?mall_id=1&sessid=" + MyApplication.getCurrentUser().session + "&"));

        // The bridge is read from the shadow by its registered name, and its methods are called by
        // reflection; setAccessible allows the call when the class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("CjwJsBrige");
        Method setAppTitle = bridge.getClass().getMethod("setAppTitle", String.class);
        setAppTitle.setAccessible(true);
        // The title is sent URL-encoded and must show decoded in the title view.
        setAppTitle.invoke(bridge, URLEncoder.encode("常见问题", "UTF-8"));
        // Lets posted UI work run before the title is read.
        AppTestSupport.idle();
        assertEquals("常见问题", ((TextView) web.findViewById(R.id.text_view_title)).getText().toString());

        // Returning true means the router took the cjw link and the WebView does not load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cjw://LC"));
        opened("MyCouponListActivity", "");
        // An http page on the host returns false, so the WebView loads it itself.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ApiClient.getInstance().getHost() + "/index.html"));
    }

    @Test
    public void aWebTabGetsMallAndSession() throws Exception {
        View tabPage = webTabPage();
        assertTrue(shadowOf((WebView) tabPage.findViewById(R.id.content_view)).getLastLoadedUrl().startsWith(
                ApiClient.getInstance().getHost() + "/index.html?mall_id=1&sessid=" + MyApplication.getCurrentUser().session + "&"));
    }

    @Test
    public void aWebTabIgnoresATitleBarColourItCannotRead() throws Exception {
        View tabPage = webTabPage();
        // The content WebView of the tab page exposes the same bridge name as WebActivity.
        Object bridge = shadowOf((WebView) tabPage.findViewById(R.id.content_view)).getJavascriptInterface("CjwJsBrige");
        Method setTitleBarBgColor = bridge.getClass().getMethod("setTitleBarBgColor", String.class);
        setTitleBarBgColor.setAccessible(true);
        // After the three-digit colour "#fff" is passed, the action bar is still expected to have
        // no background.
        setTitleBarBgColor.invoke(bridge, "#fff");
        AppTestSupport.idle();
        assertNull(tabPage.findViewById(R.id.actionbar).getBackground());
    }

    /** The first bottom tab made a web page of the stand-in's index.html; the logged-in app shows it. */
    private View webTabPage() throws Exception {
        JsonObject tab = new JsonObject();
        tab.addProperty("index", 0);
        tab.addProperty("content_type", "U");
        tab.addProperty("name", "活动");
        tab.addProperty("content", ApiClient.getInstance().getHost() + "/index.html");
        // The first bottom tab in the server's data is replaced before login, so the main screen
        // is built with this tab.
        app.data().getAsJsonArray("bottom_nav_list").set(0, tab);
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Waits until a WebFragment is attached and has created its view.
        AppTestSupport.until(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof WebFragment && fragment.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WebFragment).findFirst().get().getView();
    }
}
