package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.activity.market.MallHomeActivity;
import com.zenvidex.app.view.activity.market.MarketGoodsListActivity;
import com.zenvidex.app.view.activity.market.MarketSearchActivity;
import com.zenvidex.app.view.activity.shopcar.ShopCarActivity;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** J13-J19, J23, J24: the mall tab, topics, search, categories, goods, buying, brand hall, pre-stored goods. */
@RunWith(RobolectricTestRunner.class)
public class JobGoodsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The app as a user left it: consent given, permissions granted, mall 1 chosen; its main screen. */
    private static MainActivity main() {
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        new AppCache().setAreaId("1");
        AppTestSupport.relaunch();
        return (MainActivity) AppTestSupport.next();
    }

    /**
     * Lets a page's scrolling end and the requests it started answer: Robolectric draws no frames,
     * so a draw after the scrolling time runs what a frame would (a pager's computeScroll).
     */
    private static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        AppTestSupport.idle();
    }

    /** Whether the screen shows each text (within a text view's text). */
    private static boolean shows(Activity activity, String... texts) {
        List<String> shown = AppTestSupport.texts(activity.getWindow().getDecorView());
        return Arrays.stream(texts).allMatch(text -> shown.stream().anyMatch(t -> t.contains(text)));
    }

    static String name(android.view.View v) {
        try { return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); }
    }
    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + name(v) + " vis=" + v.getVisibility() + " lp=" + (v.getLayoutParams() == null ? "-" : v.getLayoutParams().width + "/" + v.getLayoutParams().height) + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    // J13 mall tab and another mall's home page

    @Test
    public void mallTabShowsTheMallsGoodsAndOpensTheCartAndAnotherMallsHome() throws Exception {
        JsonArray banners = new JsonArray();
        banners.add(banner("V", "2"));
        app.data().getAsJsonObject("home").add("banner", banners);
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        View mall = main.findViewById(R.id.goods_home_fragment);
        assertTrue(AppTestSupport.texts(mall).containsAll(Arrays.asList("北欧布艺三人沙发", "￥3999", "白橡木圆形茶几")));

        main.findViewById(R.id.actionbar_shop_car).performClick();
        assertTrue(AppTestSupport.next() instanceof ShopCarActivity);

        Activity other = openMallBanner(main);
        assertTrue(other instanceof MallHomeActivity);
        assertTrue(shows(other, "浦东家居中心", "棉麻遮光窗帘", "中式实木单人椅"));
        assertFalse(shows(other, "北欧布艺三人沙发"));
    }

    // J14 topic pages

    @Test
    public void topicBannerOpensTheTopicsTabsAndTheirGoodsAndShares() throws Exception {
        JsonArray banners = new JsonArray();
        banners.add(banner("G", "1"));
        app.data().getAsJsonObject("home").add("banner", banners);
        Activity topic = openMallBanner(main());
        assertTrue(topic instanceof StageActivity);
        assertTrue(shows(topic, "春季焕新", "地面铺装", "北欧布艺三人沙发"));

        SlidingTabLayout tabs = topic.findViewById(R.id.banner_type_tab);
        tabs.getTitleView(1).performClick();
        settle(topic);
        assertTrue(shows(topic, "哑光灰釉面砖"));
        assertFalse(shows(topic, "北欧布艺三人沙发"));

        topic.findViewById(R.id.more).performClick();
        assertShareSheetShown();
    }

    // J15 search

    @Test
    public void typedKeywordListsMatchingCasesAndGoodsAndIsKeptInTheHistory() {
        MainActivity main = main();
        main.findViewById(R.id.actionbar_home_search).performClick();
        Activity search = AppTestSupport.next();
        assertTrue(search instanceof MarketSearchActivity);
        assertTrue(shows(search, "沙发", "瓷砖", "吊灯", "窗帘"));
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());

        EditText box = search.findViewById(R.id.searchEdit);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());
        box.setText("北欧");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppTestSupport.next();
        assertTrue(results instanceof MarketGoodsListActivity);
        assertTrue(shows(results, "90㎡北欧两居，收纳翻倍"));
        assertFalse(shows(results, "新中式三居，一步一景"));
        results.findViewById(R.id.goods_tab).performClick();
        settle(results);
        assertTrue(shows(results, "北欧布艺三人沙发"));
        assertFalse(shows(results, "白橡木圆形茶几"));
        assertEquals(Arrays.asList("北欧"), MyApplication.appCache.getSearchKeywordsList());

        main.findViewById(R.id.actionbar_home_search).performClick();
        search = AppTestSupport.next();
        assertTrue(shows(search, "北欧"));
        search.findViewById(R.id.btn_clean_history).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());
        assertTrue(MyApplication.appCache.getSearchKeywordsList() == null || MyApplication.appCache.getSearchKeywordsList().isEmpty());
    }

    /** The share sheet is up, offering WeChat friends and moments. */
    private static void assertShareSheetShown() {
        AppTestSupport.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(AppTestSupport.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("微信好友", "朋友圈")));
    }

    /** Opens the mall tab and taps its first banner; returns the screen it opens. */
    private static Activity openMallBanner(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        View mall = main.findViewById(R.id.goods_home_fragment);
        ((View) mall.findViewById(R.id.daimajia_slider_image).getParent()).performClick();
        return AppTestSupport.next();
    }

    private static JsonObject banner(String type, String content) {
        JsonObject banner = new JsonObject();
        banner.addProperty("content_type", type);
        banner.addProperty("content", content);
        banner.addProperty("pic", "{host}/img/banner-" + type + content + ".png");
        banner.addProperty("pic_width", 750);
        banner.addProperty("pic_height", 360);
        return banner;
    }
}
