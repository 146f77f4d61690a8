/*
 * Runs the app from its launcher under Robolectric against the server held by AppTestSupport. It
 * covers the first-run consent prompt and permissions, the cached splash, the main tab shell built
 * from the server's bottom_nav_list, tab switching, and silent login with a stored password.
 * usedBefore() seeds the three things these tests need for start-up to pass straight through, and
 * other test classes reuse it. Each test reads the screen start-up opened through
 * AppTestSupport.next(), so the steps before that call decide which activity it returns. Server
 * answers are edited through app.data() before the relaunch that reads them.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.LoadingActivity;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.SelectMallActivity;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.component.dialog.UpdateDialog;
import com.zenvidex.app.view.component.dialog.loading.LoadingWarmPromptAgainDialog;
import com.zenvidex.app.view.component.dialog.loading.LoadingWarmPromptDialog;
import com.zenvidex.app.view.fragment.HomeFragment;
import com.zenvidex.app.view.fragment.MyFragment;
import com.zenvidex.app.view.fragment.StageFragment;
import com.zenvidex.app.view.fragment.WebFragment;
import com.zenvidex.app.view.fragment.GoodsHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Launch, main shell, silent login and re-login: each from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobStartTest {

    /**
     * The permissions granted on the shadow application, by usedBefore() and after the allow tap,
     * all three at once.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Differs from JobShareTest's number, so logins and server-side sessions for the two classes
     * do not share a phone.
     */
    private static final String PHONE = "13900000001";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** An install that was used before: consent given, permissions granted, the mall chosen. */
    static void usedBefore() {
        // The stored consent flag; tests that reach the main screen set it first so that start-up
        // goes past the prompt.
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Area id "1" stands as the chosen mall; a fresh install without it ends on
        // SelectMallActivity instead.
        new AppCache().setAreaId("1");
    }

    private static Dialog shownDialog() {
        // ShadowDialog keeps the latest dialog even after it is dismissed, so only one still
        // showing counts; null means no dialog is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void answerPermissions(Activity splash, int result) {
        // The reply repeats exactly the permissions the splash last requested, each set to result:
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // Robolectric shows no system permission dialog, so the result is delivered by calling the
        // activity's callback directly, then the looper is run for what it posts.
        splash.onRequestPermissionsResult(1, asked, results);
        AppTestSupport.idle();
    }

    // launch

    @Test
    public void freshInstallAcceptsThePromptAndOpensTheMallScreen() {
        // On a fresh install the first activity is the splash, and it shows the consent prompt
        // before anything else.
        Activity splash = AppTestSupport.launch();
        assertTrue(splash instanceof LoadingActivity);
        Dialog prompt = shownDialog();
        assertTrue(prompt instanceof LoadingWarmPromptDialog);

        // Accepting stores consent and creates MyApplication.appCache; the declining test checks
        // that both stay unset.
        prompt.findViewById(R.id.btn_accept).performClick();
        assertTrue(PrefsUtil.getBoolean("key_warm_prompt_permit", false));
        assertNotNull(MyApplication.appCache);
        // Allow starts the permission request; the grants are put on the shadow before the answer
        // so that checks made after the callback find them held.
        shownDialog().findViewById(R.id.btn_allow).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answerPermissions(splash, 0);

        Activity malls = AppTestSupport.next();
        assertTrue(malls instanceof SelectMallActivity);
        // The mall list comes from the server, so the expected entry text shows that the list was
        // fetched and drawn.
        assertTrue(AppTestSupport.texts(malls.getWindow().getDecorView()).contains("上海"));
    }

    @Test
    public void decliningThePromptOffersItAgainOrEndsTheApp() {
        Activity splash = AppTestSupport.launch();
        Dialog prompt = shownDialog();
        // Declining shows the second prompt over the first; the read button closes it and leaves
        // the first prompt showing.
        prompt.findViewById(R.id.btn_un_accept).performClick();
        Dialog again = shownDialog();
        assertTrue(again instanceof LoadingWarmPromptAgainDialog);
        again.findViewById(R.id.btn_read).performClick();
        assertTrue(prompt.isShowing());
        assertFalse(again.isShowing());

        // A second decline followed by exit finishes the splash without storing consent or
        // creating the cache.
        prompt.findViewById(R.id.btn_un_accept).performClick();
        again.findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrefsUtil.getBoolean("key_warm_prompt_permit", false));
        assertNull(MyApplication.appCache);

        // Because consent was never stored, the relaunch shows the prompt again, and back on it
        // closes the splash as well.
        splash = AppTestSupport.relaunch();
        shownDialog().onBackPressed();
        AppTestSupport.idle();
        assertTrue(splash.isDestroyed());
    }

    @Test
    public void deniedPermissionsStillGoOnAndTheReminderWaitsTwoDays() {
        Activity splash = AppTestSupport.launch();
        shownDialog().findViewById(R.id.btn_accept).performClick();
        shownDialog().findViewById(R.id.btn_allow).performClick();
        // Every permission is denied with -1, yet start-up still continues to the mall picker.
        answerPermissions(splash, -1);
        assertTrue(AppTestSupport.next() instanceof SelectMallActivity);

        // An immediate relaunch shows no dialog at all and goes straight to the mall picker.
        AppTestSupport.relaunch();
        assertNull(shownDialog());
        assertTrue(AppTestSupport.next() instanceof SelectMallActivity);
    }

    @Test
    public void cachedSplashCountsDownOrOpensItsBanner() {
        usedBefore();
        AppTestSupport.relaunch();
        AppTestSupport.next();
        // The first start stores the splash taken from the server; only its prefix is checked
        // here.
        assertTrue(MyApplication.appCache.getSplash().startsWith("G,1,"));

        // With a splash cached, the next start shows the splash layout and counts down; idleFor
        // moves the looper clock so the countdown's delayed steps run, reading 2 after one second
        // and opening the main screen after two more.
        Activity splash = AppTestSupport.relaunch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", ((TextView) splash.findViewById(R.id.loading_countdown)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppTestSupport.next() instanceof MainActivity);

        splash = AppTestSupport.relaunch();
        // Tapping the splash image finishes the splash, opens its StageActivity target first, and
        // the main screen still starts after it.
        splash.findViewById(R.id.splash_img).performClick();
        assertTrue(splash.isFinishing());
        Activity stage = AppTestSupport.next();
        assertTrue(stage instanceof StageActivity);
        assertTrue(AppTestSupport.next() instanceof MainActivity);
    }

    @Test
    public void failedAutoLoginForgetsTheMallAndAsksToLogInAgain() {
        usedBefore();
        // A stored user with a wrong password makes the silent login at start fail; start-up then
        // empties the area id and opens the login screen.
        User stale = new User();
        stale.phone = PHONE;
        stale.pass = "not-the-password";
        MyApplication.saveUser(stale);
        AppTestSupport.relaunch();
        assertEquals("", MyApplication.appCache.getAreaId());
        assertTrue(AppTestSupport.next() instanceof LoginActivity);
    }

    // main shell

    @Test
    public void mainShellShowsTheServersTabsWithMineLast() {
        usedBefore();
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();
        assertTrue(main instanceof MainActivity);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter();
        // The server's default data yields three tabs: home, goods home, and mine last; no dialog
        // means no update prompt appeared.
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof HomeFragment);
        assertTrue(tabs.getItem(1) instanceof GoodsHomeFragment);
        assertTrue(tabs.getItem(2) instanceof MyFragment);
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.bar_layout)).contains("商城"));
        assertNull(shownDialog());
    }

    @Test
    public void webAndTopicTabsAndANewerVersionComeFromTheServer() throws Exception {
        // app.data() is the start-up answer the server gives; edits made here take effect on the
        // relaunch below.
        JsonObject data = app.data();
        JsonArray nav = new JsonArray();
        // Three entries still give three tabs: U at index 0 must be a WebFragment and G at index 1
        // a StageFragment, while index 2 is MyFragment rather than the H entry.
        nav.add(tab(0, "U", "活动", ApiClient.getInstance().getHost() + "/index.html"));
        nav.add(tab(1, "G", "专题", "1"));
        nav.add(tab(2, "H", "首页", ""));
        data.add("bottom_nav_list", nav);
        // Version 501 with a remark makes start-up show UpdateDialog, and the remark text must
        // appear in it.
        data.getAsJsonObject("version").addProperty("version", 501);
        data.getAsJsonObject("version").addProperty("remark", "修复了已知问题");
        usedBefore();
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();

        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof WebFragment);
        assertTrue(tabs.getItem(1) instanceof StageFragment);
        assertTrue(tabs.getItem(2) instanceof MyFragment);
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.bar_layout)).contains("专题"));
        Dialog update = shownDialog();
        assertTrue(update instanceof UpdateDialog);
        assertEquals("修复了已知问题", ((TextView) update.findViewById(R.id.remark_text)).getText().toString());
    }

    @Test
    public void aTabOfATypeTheAppDoesNotKnowStillOpensTheMainShell() throws Exception {
        // V is a type this app has no known tab for; the test asks only that some fragment fills
        // index 1 and that mine still comes third.
        JsonArray nav = new JsonArray();
        nav.add(tab(0, "H", "首页", ""));
        nav.add(tab(1, "V", "直播", ""));
        app.data().add("bottom_nav_list", nav);
        usedBefore();
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();

        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof HomeFragment);
        assertNotNull(tabs.getItem(1));
        assertTrue(tabs.getItem(2) instanceof MyFragment);
    }

    /**
     * Builds one bottom_nav_list entry with the four fields these tests set.
     */
    private static JsonObject tab(int index, String type, String name, String content) {
        JsonObject tab = new JsonObject();
        tab.addProperty("index", index);
        tab.addProperty("content_type", type);
        tab.addProperty("name", name);
        tab.addProperty("content", content);
        return tab;
    }

    @Test
    public void tabsSwitchByTapLinkAndBroadcast() {
        usedBefore();
        AppTestSupport.relaunch();
        MainActivity main = (MainActivity) AppTestSupport.next();
        // The bar's third child is the mine tab; tapping it selects page 2 once the looper runs.
        ViewPager pager = main.findViewById(R.id.vp_main);
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        assertEquals(2, pager.getCurrentItem());

        CommonHelper.handleAppLink(main, "cjw://TABBAR/1", "", "", false);
        assertEquals(1, pager.getCurrentItem());

        // From another activity the same link finishes that activity and starts MainActivity
        // again, which then shows page 0.
        main.startActivity(WebActivity.newIntent(main, ApiClient.getInstance().getHost() + "/index.html", ""));
        Activity web = AppTestSupport.next();
        CommonHelper.handleAppLink((FragmentActivity) web, "cjw://TABBAR/0", "", "", false);
        AppTestSupport.idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(web.isFinishing() || web.isDestroyed());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceInTwoSecondsLeavesTheApp() {
        usedBefore();
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();
        // The first back only shows the exit toast; a second back straight after it finishes the
        // main screen.
        main.onBackPressed();
        assertEquals("再按一次，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // silent login and re-login

    @Test
    public void storedPhoneAndPasswordLogInSilentlyAtStart() {
        usedBefore();
        AppTestSupport.relaunch();
        // This first login stores phone and password, which the relaunch below uses for silent
        // login.
        User before = app.logIn(PHONE);

        AppTestSupport.relaunch();
        User after = MyApplication.getCurrentUser();
        // Silent login gives a new session but keeps the stored password, and the sc it returns is
        // kept in AppConstants.sessionCache.
        assertNotEquals(before.session, after.session);
        assertEquals(before.pass, after.pass);
        assertEquals(after.sc, AppConstants.sessionCache);
        assertTrue(AppTestSupport.next() instanceof MainActivity);
    }

    @Test
    public void withoutASplashTheSilentLoginOpensOneMainScreenOnItsSession() {
        usedBefore();
        AppTestSupport.relaunch();
        app.logIn(PHONE);
        // With no splash cached, start-up goes from silent login straight to one main screen that
        // carries the cached sc as extra_sc.
        MyApplication.appCache.clearSplash();

        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(AppConstants.sessionCache, main.getIntent().getStringExtra("extra_sc"));
        // Three seconds is the length of the splash countdown; no second start in that time shows
        // that only one main screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredSessionLogsInAgainAndRetriesTheRequest() throws Exception {
        usedBefore();
        AppTestSupport.relaunch();
        app.logIn(PHONE);
        AppTestSupport.relaunch();
        MainActivity main = (MainActivity) AppTestSupport.next();
        User user = MyApplication.getCurrentUser();
        // The same phone logs in elsewhere: the app's session ends on the server.
        new OkHttpClient().newCall(new Request.Builder().url(ApiClient.getInstance().getBaseUrl()
                + "login.php?phone=" + PHONE + "&pass=" + user.pass).build()).execute().close();

        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        // The mine tab's request meets the ended session; the client logs in again, so the session
        // changes, and the main screen starts no activity such as login.
        AppTestSupport.idle();
        assertNotEquals(user.session, MyApplication.getCurrentUser().session);
        assertNull("the expired session reached the screen", shadowOf(main).getNextStartedActivity());
    }
}
