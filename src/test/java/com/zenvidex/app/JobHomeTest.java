/*
 * Robolectric tests of the home tab of MainActivity, with a user logged in through ShopFlow except
 * in the guest test. They check the goods blocks in the home recycler, the search words and splash
 * cached in MyApplication, and the two case feeds, which are fragment pages of the decoration
 * ViewPager. The helpers chain together: feed waits until a page's recycler has cards, titles
 * reads the card titles in child order, card picks a card by its title, and longPress opens that
 * card's popup. The tests then click popup items and compare what the screen shows with what
 * ShopFlow.call and Held read back from the server.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.stubserver.Held;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tab: home.php's blocks, the cached search words and splash, the two case feeds, like, dislike and report. */
@RunWith(RobolectricTestRunner.class)
public class JobHomeTest {

    /**
     * The number every logged-in test signs in with; Held.feedback later finds the report under
     * this same number.
     */
    private static final String PHONE = "13900000001";

    /**
     * JUnit applies this rule around each test, so every test starts from its own app and server;
     * its server field is handed to Held.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The case list of a feed page (0 bargain cases, 1 design cases). */
    private static RecyclerView feed(MainActivity main, int page) {
        // The adapter gives the fragment for a page index, and getItem is called again on each
        // poll so that the view is seen once the fragment has created it.
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.decoration_viewpager)).getAdapter();
        AppTestSupport.until(() -> {
            // Each poll moves the main looper's clock on by 20 ms and runs what was posted, so the
            // fragment can inflate and the recycler bind its cards; the wait ends once the
            // recycler has at least one child.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the layout that is due
            View shown = pages.getItem(page).getView();
            return shown != null && ((RecyclerView) shown.findViewById(R.id.frag_home_advisory_recycler)).getChildCount() > 0;
        });
        // The view is fetched again here because the wait only tests it and does not keep it.
        return pages.getItem(page).getView().findViewById(R.id.frag_home_advisory_recycler);
    }

    /** The titles the feed's cards show, in order. */
    private static List<String> titles(RecyclerView feed) {
        // Only children laid out now are read, so a title scrolled off screen is missing from the
        // list and the order is the on-screen order.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            titles.add(((TextView) feed.getChildAt(i).findViewById(R.id.tv_home_img_title)).getText().toString());
        }
        return titles;
    }

    /** The card of the feed that shows the title. */
    private static View card(RecyclerView feed, String title) {
        // When no card shows the title, indexOf gives -1, and ViewGroup.getChildAt returns null
        // for an index out of range.
        return feed.getChildAt(titles(feed).indexOf(title));
    }

    /**
     * Long-clicks the cover image, then returns the popup the app showed last according to
     * Robolectric's application shadow; callers click items in its content view.
     */
    private static PopupWindow longPress(View card) {
        card.findViewById(R.id.iv_home_cover_img).performLongClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theHomeTabShowsTheServersBlocksAndBothCaseFeeds() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Goes two parents up from the title's text view to the goods item, so that the name and
        // the price are read from the same item.
        View goods = (View) ShopFlow.find(main.findViewById(R.id.home_recycler), "北欧布艺三人沙发").getParent().getParent();
        assertTrue(ShopFlow.seen(goods).containsAll(Arrays.asList("北欧布艺三人沙发", "￥3999")));
        // The search words cached in MyApplication after start, in the server's order.
        assertEquals(Arrays.asList("沙发", "瓷砖", "吊灯", "窗帘"), MyApplication.historyList);
        // Only the start of the cached splash string is compared.
        assertTrue(MyApplication.appCache.getSplash().startsWith("G,1,"));
        // Page 0 holds the bargain cases and page 1 the design cases; both are read after feed has
        // waited for their cards.
        assertEquals(Arrays.asList("客厅整套家具，砍价省下 6000 元", "全屋瓷砖团购，每片便宜 20 元"), titles(feed(main, 0)));
        assertEquals(Arrays.asList("90㎡北欧两居，收纳翻倍", "新中式三居，一步一景"), titles(feed(main, 1)));
    }

    @Test
    public void theFilterOfTheChosenFeedNarrowsItsCases() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        ((RecyclerView) main.findViewById(R.id.decorationTab)).getChildAt(1).performClick();
        // Tapping the second tab in the tab strip moves the pager to page 1, which the next line
        // checks.
        AppTestSupport.idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.decoration_viewpager)).getCurrentItem());
        // The first row of the option list holds the style options that the filter uses.
        View style = ((RecyclerView) main.findViewById(R.id.option_list)).getChildAt(0);
        View nordic = ShopFlow.find(style, "北欧");
        nordic.performClick();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("90㎡北欧两居，收纳翻倍"), titles(feed(main, 1)));
        // The bargain feed on page 0 keeps both of its cases, so the filter only narrows the
        // chosen feed.
        assertEquals(2, titles(feed(main, 0)).size());

        // Tapping the same option a second time lifts the filter, and both design cases come back.
        ShopFlow.find(style, "北欧").performClick();
        AppTestSupport.idle();
        assertEquals(2, titles(feed(main, 1)).size());
    }

    @Test
    public void aCaseIsLikedHiddenOrReportedOnTheServer() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        RecyclerView design = feed(main, 1);
        View liked = card(design, "90㎡北欧两居，收纳翻倍");
        // The like count can show as empty text, so the expected value is 1 in that case and
        // otherwise the count plus one, for example "3" becomes "4".
        String before = ((TextView) liked.findViewById(R.id.tv_home_like)).getText().toString();
        liked.findViewById(R.id.ll_home_like).performClick();
        AppTestSupport.idle();
        assertEquals(String.valueOf(before.isEmpty() ? 1 : Integer.parseInt(before) + 1),
                ((TextView) liked.findViewById(R.id.tv_home_like)).getText().toString());
        // Asks the server directly, so is_like 1 on the first article proves the like reached the
        // server and not only the screen.
        JsonElement first = ShopFlow.call("list_decoration_case.php").getAsJsonArray("article").get(0);
        assertEquals(1, first.getAsJsonObject().get("is_like").getAsInt());

        // Remove in the popup hides the design case on screen, and the server's list then returns
        // only one article.
        longPress(card(design, "新中式三居，一步一景")).getContentView().findViewById(R.id.ll_popup_remove).performClick();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("90㎡北欧两居，收纳翻倍"), titles(design));
        assertEquals(1, ShopFlow.call("list_decoration_case.php").getAsJsonArray("article").size());

        RecyclerView bargain = feed(main, 0);
        // Report opens a second popup of reasons; the latest popup is that second one, and its ad
        // reason is the one tapped.
        longPress(card(bargain, "全屋瓷砖团购，每片便宜 20 元")).getContentView().findViewById(R.id.ll_popup_report).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_popup_ad).performClick();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("客厅整套家具，砍价省下 6000 元"), titles(bargain));
        // The server's feedback for this phone number holds the chosen reason as its content.
        assertEquals("广告骚扰", Held.feedback(app.server, PHONE).get(0).get("content").getAsString());
    }

    @Test
    public void hidingOrReportingAsksAGuestToLogIn() {
        // No login happens here, so the relaunched app runs without a user.
        ShopFlow.usedBefore();
        AppTestSupport.relaunch();
        MainActivity main = (MainActivity) AppTestSupport.next();
        longPress(card(feed(main, 0), "全屋瓷砖团购，每片便宜 20 元")).getContentView().findViewById(R.id.ll_popup_remove).performClick();
        // The remove tap opens LoginActivity, and the bargain feed still shows both cases.
        assertTrue(AppTestSupport.next() instanceof LoginActivity);
        assertEquals(2, titles(feed(main, 0)).size());
    }
}
