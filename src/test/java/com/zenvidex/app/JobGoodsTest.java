/*
 * Tests the mall tab and the screens reached from it: topic and brand banners, search, categories,
 * goods detail, the SKU picker, cart and order, and pre-stored goods opened by a scanned code.
 * main() sets up a launched app (consent flag, permissions, area "1") and relaunches it. Tests
 * that need a user call ShopFlow.loggedIn instead. serveBanner puts one banner into app.data()
 * before the mall loads, and openMallBanner taps it. The banner's content type decides which
 * screen opens: "V" a mall home, "G" a topic, "N" categories, "K" a brand hall. settle, shows and
 * seen let paging finish and read texts in view, and the server is queried afterwards to confirm
 * stored effects.
 */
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
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.activity.help.BrandActivity;
import com.zenvidex.app.view.activity.help.CloudHallGoodsDetailActivity;
import com.zenvidex.app.view.activity.market.FloorCategoryActivity;
import com.zenvidex.app.view.activity.market.GoodCategoryActivity;
import com.zenvidex.app.view.activity.market.GoodsCommentListActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailParamsActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailSkuItemActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailServicesActivity;
import com.zenvidex.app.view.activity.market.MallHomeActivity;
import com.zenvidex.app.view.activity.market.MarketGoodsListActivity;
import com.zenvidex.app.view.activity.market.MarketSearchActivity;
import com.zenvidex.app.view.activity.market.PreStoredGoodsActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;
import com.zenvidex.app.view.activity.shopcar.ShopCarActivity;
import com.zenvidex.app.view.activity.zxing.ScanCodeActivity;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The mall tab, topics, search, categories, goods, buying, brand hall, pre-stored goods. */
@RunWith(RobolectricTestRunner.class)
public class JobGoodsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The app as a user left it: consent given, permissions granted, mall 1 chosen; its main screen. */
    private static MainActivity main() {
        // The preference marks the consent prompt as accepted, so the relaunch goes straight to
        // the main screen.
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The area id is stored before the relaunch so the launch reads mall 1.
        new AppCache().setAreaId("1");
        AppTestSupport.relaunch();
        // The cast fails if the launch opens anything other than the main screen.
        return (MainActivity) AppTestSupport.next();
    }

    /**
     * Lets a page's scrolling end and the requests it started answer: Robolectric draws no frames,
     * so a draw after the scrolling time runs what a frame would (a pager's computeScroll).
     */
    private static void settle(Activity activity) {
        // Moving the fake clock one second ahead covers the scroll's duration, but without a frame
        // nothing applies it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the decor view onto a 1x1 bitmap makes views run computeScroll as a frame would,
        // so a pager reaches its target page.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Runs the requests the newly shown page started.
        AppTestSupport.idle();
    }

    /** Whether the screen shows each text (within a text view's text). */
    private static boolean shows(Activity activity, String... texts) {
        List<String> shown = AppTestSupport.texts(activity.getWindow().getDecorView());
        // Each wanted text only has to be part of some shown text, so "3999" matches "￥3999"; with
        // no texts given allMatch returns true.
        return Arrays.stream(texts).allMatch(text -> shown.stream().anyMatch(t -> t.contains(text)));
    }

    // mall tab and another mall's home page

    @Test
    public void mallTabShowsTheMallsGoodsAndOpensTheCartAndAnotherMallsHome() throws Exception {
        // The banner must be in the data before main() launches the app and the mall loads its
        // home page.
        serveBanner("V", "2");
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        View mall = main.findViewById(R.id.goods_home_fragment);
        // Mall 1's home lists its own goods with their prices.
        assertTrue(AppTestSupport.texts(mall).containsAll(Arrays.asList("北欧布艺三人沙发", "￥3999", "白橡木圆形茶几")));

        main.findViewById(R.id.actionbar_shop_car).performClick();
        assertTrue(AppTestSupport.next() instanceof ShopCarActivity);

        // Banner type "V" with content "2" opens another mall's home, which shows that mall's
        // goods and not mall 1's sofa.
        Activity other = openMallBanner(main);
        assertTrue(other instanceof MallHomeActivity);
        assertTrue(shows(other, "浦东家居中心", "棉麻遮光窗帘", "中式实木单人椅"));
        assertFalse(shows(other, "北欧布艺三人沙发"));
    }

    // topic pages

    @Test
    public void topicBannerOpensTheTopicsTabsAndTheirGoodsAndShares() throws Exception {
        // A type "G" banner with content "1" opens the topic screen.
        serveBanner("G", "1");
        Activity topic = openMallBanner(main());
        assertTrue(topic instanceof StageActivity);
        assertTrue(shows(topic, "春季焕新", "地面铺装", "北欧布艺三人沙发"));

        SlidingTabLayout tabs = topic.findViewById(R.id.banner_type_tab);
        // Tapping the second tab scrolls the pager, so settle is needed before its goods appear.
        tabs.getTitleView(1).performClick();
        settle(topic);
        assertTrue(shows(topic, "哑光灰釉面砖"));
        assertFalse(shows(topic, "北欧布艺三人沙发"));

        // The more button on the topic screen opens the share sheet.
        topic.findViewById(R.id.more).performClick();
        assertShareSheetShown("微信好友", "朋友圈");
    }

    // search

    @Test
    public void typedKeywordListsMatchingCasesAndGoodsAndIsKeptInTheHistory() {
        MainActivity main = main();
        main.findViewById(R.id.actionbar_home_search).performClick();
        Activity search = AppTestSupport.next();
        assertTrue(search instanceof MarketSearchActivity);
        assertTrue(shows(search, "沙发", "瓷砖", "吊灯", "窗帘"));
        // No keywords have been searched yet, so the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());

        EditText box = search.findViewById(R.id.searchEdit);
        // Searching with an empty box opens nothing; the search screen stays.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());
        box.setText("北欧");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppTestSupport.next();
        assertTrue(results instanceof MarketGoodsListActivity);
        // The results open on the cases tab, filtered by the keyword.
        assertTrue(shows(results, "90㎡北欧两居，收纳翻倍"));
        assertFalse(shows(results, "新中式三居，一步一景"));
        // Switching to the goods tab pages the view, so settle runs before the check.
        results.findViewById(R.id.goods_tab).performClick();
        settle(results);
        assertTrue(shows(results, "北欧布艺三人沙发"));
        assertFalse(shows(results, "白橡木圆形茶几"));
        // Only the one keyword that was searched is kept; the empty search added nothing.
        assertEquals(Arrays.asList("北欧"), MyApplication.appCache.getSearchKeywordsList());

        main.findViewById(R.id.actionbar_home_search).performClick();
        search = AppTestSupport.next();
        // Reopened, the search screen shows the saved keyword.
        assertTrue(shows(search, "北欧"));
        search.findViewById(R.id.btn_clean_history).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());
        // After clearing, the cache may hold either no list or an empty one; both count as
        // cleared.
        assertTrue(MyApplication.appCache.getSearchKeywordsList() == null || MyApplication.appCache.getSearchKeywordsList().isEmpty());
    }

    // categories

    @Test
    public void categoriesOpenTheGoodsOfAThirdCategoryAndTheFloorOfAnAd() throws Exception {
        // A type "N" banner opens the category screen.
        serveBanner("N", "1");
        Activity categories = openMallBanner(main());
        assertTrue(categories instanceof GoodCategoryActivity);
        assertTrue(shows(categories, "家具", "建材", "家饰", "客厅家具", "沙发", "卧室家具"));

        // Selects the second top-level channel, replacing its second- and third-level lists.
        shadowOf((ListView) categories.findViewById(R.id.fragment_category_channel)).performItemClick(1);
        settle(categories);
        assertTrue(shows(categories, "地面材料", "瓷砖", "木地板"));
        assertFalse(shows(categories, "客厅家具"));
        // find returns a view showing "瓷砖", and pressing it opens that category's goods list.
        ShopFlow.press(ShopFlow.find(categories.getWindow().getDecorView(), "瓷砖"));
        Activity goods = AppTestSupport.next();
        assertTrue(goods instanceof MarketGoodsListActivity);
        settle(goods);
        assertTrue(shows(goods, "哑光灰釉面砖", "大理石纹岩板砖"));
        assertFalse(shows(goods, "北欧布艺三人沙发"));

        // The category screen is still open under the goods list, so its ad image can be pressed
        // afterwards.
        ShopFlow.press(categories.findViewById(R.id.item_category_ad_image));
        Activity floor = AppTestSupport.next();
        assertTrue(floor instanceof FloorCategoryActivity);
        assertTrue(shows(floor, "家具", "建材", "地面材料", "石语瓷砖"));
        assertFalse(shows(floor, "北木家具"));
        // The floor screen's first entry lists that category's shops.
        shadowOf((ListView) floor.findViewById(R.id.category_list)).performItemClick(0);
        settle(floor);
        assertTrue(shows(floor, "客厅家具", "北木家具"));
    }

    // goods detail

    private static final String PHONE = "13900000010";

    /** The goods detail of the mall tab's tile that shows name. */
    private static Activity openGoods(MainActivity main, String name) {
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        RecyclerView list = main.findViewById(R.id.goods_home_recycler);
        // Each round checks whether a tile showing the name is laid out; if not it scrolls 200 px
        // down, and until repeats until it is found.
        AppTestSupport.until(() -> {
            boolean shown = ShopFlow.find(list, name) != null;
            list.scrollBy(0, shown ? 0 : 200);
            return shown;
        });
        ShopFlow.press(ShopFlow.find(list, name));
        Activity detail = AppTestSupport.next();
        assertTrue(detail instanceof GoodsDetailActivity);
        return detail;
    }

    @Test
    public void goodsDetailShowsTheGoodsAndItsPartsAndFollowsAndShares() throws Exception {
        // Opened logged in, so the favorite toggle below works without a login screen.
        Activity detail = openGoods(ShopFlow.loggedIn(app, PHONE), "北欧布艺三人沙发");
        View page = detail.getWindow().getDecorView();
        // The price view holds two texts, the price and the sales count.
        assertEquals(Arrays.asList("¥3999", "销量:126套"), seen(page, R.id.goods_detail_price));
        assertEquals(Arrays.asList("北欧布艺三人沙发"), seen(page, R.id.goods_detail_header_title));
        assertEquals(Arrays.asList("可拆洗 高回弹海绵"), seen(page, R.id.goods_detail_header_desc));
        assertTrue(seen(page, R.id.goods_detail_header_layout).contains("送货上门"));
        // The SKU line shows the default choice before anything is picked.
        assertEquals(Arrays.asList("浅灰  2.1米  1套"), seen(page, R.id.goods_detail_select));
        assertTrue(seen(page, R.id.goods_detail_shop_layout).contains("自然木作 温暖的家"));
        assertTrue(seen(page, R.id.goods_detail_comment_all).contains("评价(2)"));

        // Each opens checks one part of the page: the tapped view must open that screen showing
        // all the texts, and the screen is closed before the next check.
        opens(detail, R.id.goods_detail_params, GoodsDetailParamsActivity.class, "产品参数", "材质", "布艺 + 实木框架", "产地");
        opens(detail, R.id.goods_detail_header_view, GoodsDetailServicesActivity.class, "服务说明", "送货上门", "同城免费送货安装");
        opens(detail, R.id.goods_detail_sendinfo, GoodsDetailServicesActivity.class, "配送安装", "正品保障");
        // No texts are given, so only the screen type is checked.
        opens(detail, R.id.daimajia_slider_image, PictureViewActivity.class);

        RecyclerView list = detail.findViewById(R.id.goods_detail_recycler);
        // Each round scrolls to the current last item and advances 100 ms; the list may grow as
        // lower sections load, so the check repeats until the recommendations appear.
        AppTestSupport.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(detail, "看了又看", "实木双人床");
        });

        // The follow button toggles: the first tap sets the favorite and relabels it, the second
        // removes it.
        detail.findViewById(R.id.goods_detail_goods_follow).performClick();
        AppTestSupport.idle();
        assertEquals("取消收藏", ((TextView) detail.findViewById(R.id.goods_detail_goods_follow)).getText().toString());
        // focusedSkus joins the favorites' sku ids with no separator, so one favorite gives
        // "10011" and none gives "".
        assertEquals("10011", focusedSkus());
        detail.findViewById(R.id.goods_detail_goods_follow).performClick();
        AppTestSupport.idle();
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.goods_detail_goods_follow)).getText().toString());
        assertEquals("", focusedSkus());

        detail.findViewById(R.id.iv_item_share).performClick();
        // The goods share sheet offers a poster as well as sending to a friend.
        assertShareSheetShown("微信好友", "生成海报");
    }

    // goods comments

    @Test
    public void goodsCommentsAreCountedAndListedByTab() throws Exception {
        Activity detail = openGoods(main(), "北欧布艺三人沙发");
        ShopFlow.press(detail.findViewById(R.id.goods_detail_comment_all));
        Activity comments = AppTestSupport.next();
        assertTrue(comments instanceof GoodsCommentListActivity);
        ViewPager pager = comments.findViewById(R.id.goods_comment_viewpager);
        SlidingTabLayout tabs = comments.findViewById(R.id.sms_tablayout);
        // Each tab title is a label and a count on two lines; the counts check out, 2 in all = 1 +
        // 1 + 0.
        assertEquals(Arrays.asList("全部评价\n2", "好评\n1", "中评\n1", "差评\n0", "有图\n1"), AppTestSupport.texts(tabs));
        // Both tables are indexed by tab: row tab lists texts its page must show and texts it must
        // not; tab 3 has no reviews, so it shows the empty text.
        String[][] shown = {{"坐感很好", "送货慢了两天"}, {"坐感很好"}, {"送货慢了两天"}, {"暂无评论"}, {"坐感很好"}};
        String[][] hidden = {{"暂无评论"}, {"送货慢了两天"}, {"坐感很好"}, {"坐感很好", "送货慢了两天"}, {"送货慢了两天"}};
        for (int tab = 0; tab < shown.length; tab++) {
            ShopFlow.press(tabs.getTitleView(tab));
            // The same steps as settle, but calling computeScroll on the pager directly instead of
            // drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
            AppTestSupport.idle();
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            List<String> texts = AppTestSupport.texts(page);
            for (String text : shown[tab]) {
                // The message names the tab and its texts, so a failure shows which page was
                // wrong.
                assertTrue(tab + " " + texts, texts.stream().anyMatch(t -> t.contains(text)));
            }
            for (String text : hidden[tab]) {
                assertFalse(tab + " " + texts, texts.stream().anyMatch(t -> t.contains(text)));
            }
        }
    }

    // choose a SKU and quantity, add to cart, buy now, reserve

    @Test
    public void chosenSkuAndQuantityGoToTheCartAndOnToOrderConfirmationAfterLogin() throws Exception {
        Activity detail = openGoods(main(), "北欧布艺三人沙发");
        // Adding to the cart while logged out leads to login, and the picker opens only after it.
        ShopFlow.press(detail.findViewById(R.id.goods_detail_add_car).findViewById(R.id.btn_addcar));
        Activity login = AppTestSupport.next();
        assertTrue(login instanceof LoginActivity);
        app.logIn(login, PHONE);
        Activity picker = AppTestSupport.next();
        assertTrue(picker instanceof GoodsDetailSkuItemActivity);
        assertTrue(shows(picker, "北欧布艺三人沙发", "3999"));

        // Choosing the 2.4 m size switches the SKU and the price to 4599.
        ShopFlow.press(ShopFlow.find(picker.getWindow().getDecorView(), "2.4米"));
        assertTrue(shows(picker, "4599"));
        assertEquals(1, ((ViewGroup) picker.findViewById(R.id.product_detail_sku_buy)).getChildCount());
        // One press raises the count from 1 to 2, so the cart row below has quantity 2.
        ShopFlow.press(picker.findViewById(R.id.goods_num_add));
        ShopFlow.press(picker.findViewById(R.id.btn_addcar));
        // The cart lists rows per shop; the first shop's first product is the one just added.
        JsonObject row = ShopFlow.call("list_cart.php").getAsJsonArray("shop").get(0).getAsJsonObject()
                .getAsJsonArray("prod").get(0).getAsJsonObject();
        assertEquals("10012", row.get("sku_id").getAsString());
        assertEquals("2", row.get("quantity").getAsString());

        ShopFlow.press(picker.findViewById(R.id.btn_buy));
        Activity confirm = AppTestSupport.next();
        assertTrue(confirm instanceof BillConfirmActivity);
        // The order total is the quantity times the SKU price: 2 × 4599 = 9198.
        assertTrue(shows(confirm, "北欧布艺三人沙发", "¥ 9198"));
    }

    @Test
    public void aSkuToReserveIsReservedOnceThroughTheStandIn() throws Exception {
        Activity detail = openGoods(ShopFlow.loggedIn(app, PHONE), "白橡木圆形茶几");
        ShopFlow.press(detail.findViewById(R.id.goods_detail_select));
        Activity picker = AppTestSupport.next();
        // Choosing 直径100cm selects a SKU that is reserved rather than bought: add-to-cart hides
        // and buy turns into reserve.
        ShopFlow.press(ShopFlow.find(picker.getWindow().getDecorView(), "直径100cm"));
        TextView buy = picker.findViewById(R.id.btn_buy);
        assertEquals("立即预约", buy.getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.btn_addcar).getVisibility());
        ShopFlow.press(buy);
        assertEquals("已预约", buy.getText().toString());
        // After reserving, the button changes label and is disabled, so the same user cannot
        // reserve twice.
        assertFalse(buy.isEnabled());
        assertTrue(AppTestSupport.texts(ShopFlow.popup()).contains("预约成功，开售时将提醒您"));
        // Reads the server's SKU list for 10022 so the reservation is shown to be stored, not only
        // drawn.
        assertEquals("2", ShopFlow.call("prod.php?sku_id=10022").getAsJsonArray("prod_sku").get(1).getAsJsonObject().get("buy_subscribe").getAsString());
    }

    // The SKU picker's rules: a combination's SKU, its stock, the count's stock and buy limits

    @Test
    public void skuPickerKeepsToTheChosenSkusStockAndBuyLimit() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        Activity picker = openPicker(main, "北欧布艺三人沙发");
        TextView buy = picker.findViewById(R.id.btn_buy);
        // The 墨绿 colour maps to SKU 10013, which is sold out: buy is disabled and add-to-cart
        // hidden.
        ShopFlow.press(ShopFlow.find(picker.getWindow().getDecorView(), "墨绿"));
        assertEquals("商品编号：10013", text(picker, R.id.product_detail_sku_no));
        assertEquals("已售罄", buy.getText().toString());
        assertFalse(buy.isEnabled());
        assertEquals(View.GONE, picker.findViewById(R.id.btn_addcar).getVisibility());
        ShopFlow.press(ShopFlow.find(picker.getWindow().getDecorView(), "2.4米"));
        // The SKU number stays 10013 after the size is pressed.
        assertEquals("商品编号：10013", text(picker, R.id.product_detail_sku_no));

        ShopFlow.press(ShopFlow.find(picker.getWindow().getDecorView(), "浅灰"));
        // Returning to 浅灰 selects 10012 with stock, and add-to-cart returns.
        assertEquals("商品编号：10012", text(picker, R.id.product_detail_sku_no));
        assertEquals("加入购物车", text(picker, R.id.btn_addcar));
        // Eight presses from a count of 1 would reach 9, but the count stops at 8 and the stock
        // toast shows, so 8 is this SKU's stock.
        for (int i = 0; i < 8; i++) {
            ShopFlow.press(picker.findViewById(R.id.goods_num_add));
        }
        assertEquals("8", text(picker, R.id.good_num_count));
        assertEquals("超出库存啦~", ShadowToast.getTextOfLatestToast());
        picker.finish();

        picker = openPicker(main, "大理石纹岩板砖");
        // The tile shows its buy limit and remaining stock; with a limit of 1, one press leaves
        // the count at 1 and shows the limit toast.
        assertEquals("限购:1片", text(picker, R.id.goods_amount));
        assertEquals("仅剩300片", text(picker, R.id.product_detail_sku_newunit));
        ShopFlow.press(picker.findViewById(R.id.goods_num_add));
        assertEquals("1", text(picker, R.id.good_num_count));
        assertEquals("活动商品单次限购1片", ShadowToast.getTextOfLatestToast());
    }

    /** The SKU picker of the mall tab's goods that shows name, opened from its detail's SKU line. */
    private static Activity openPicker(MainActivity main, String name) {
        // The picker is reached from the detail's SKU line, not from the cart button, so no login
        // step comes between them.
        Activity detail = openGoods(main, name);
        ShopFlow.press(detail.findViewById(R.id.goods_detail_select));
        Activity picker = AppTestSupport.next();
        assertTrue(picker instanceof GoodsDetailSkuItemActivity);
        return picker;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // brand hall and cloud-hall goods

    @Test
    public void brandBannerOpensTheBrandHallWhoseGoodsOpenTheGoodsOrTheCloudHallDetail() throws Exception {
        // A type "K" banner with content "5" opens the brand hall.
        serveBanner("K", "5");
        Activity brand = openMallBanner(main());
        assertTrue(brand instanceof BrandActivity);
        assertTrue(shows(brand, "北木家具西湖店", "北欧实木家具", "北欧布艺三人沙发", "推拉门实木衣柜"));
        assertFalse(shows(brand, "白橡木圆形茶几"));

        // Goods in the brand hall open different screens: the sofa opens the normal goods detail,
        // the wardrobe the cloud-hall detail.
        ShopFlow.press(ShopFlow.find(brand.getWindow().getDecorView(), "北欧布艺三人沙发"));
        assertTrue(AppTestSupport.next() instanceof GoodsDetailActivity);
        ShopFlow.press(ShopFlow.find(brand.getWindow().getDecorView(), "推拉门实木衣柜"));
        Activity hall = AppTestSupport.next();
        assertTrue(hall instanceof CloudHallGoodsDetailActivity);
        assertTrue(shows(hall, "推拉门实木衣柜", "大容量 静音滑轨"));
        View page = hall.getWindow().getDecorView();
        assertEquals(Arrays.asList("北木家具西湖店"), seen(page, R.id.shop_name));
        assertTrue(seen(page, R.id.sku_list).contains("1.6米"));
        hall.findViewById(R.id.share_bottom_btn).performClick();
        assertShareSheetShown("微信好友");
    }

    // pre-stored goods

    @Test
    public void scannedPreStoredGoodsAreBoughtAtTheSalesShopToTheAddressAndPaid() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        Activity goods = scanPreStored(main);
        // With no shipping address saved, the page asks the user to choose one.
        assertEquals(Arrays.asList("请选择收货地址"), ShopFlow.seen(ShopFlow.find(goods.getWindow().getDecorView(), "请选择收货地址")));
        goods.finish();
        // Saves an address on the server, then scans again so a fresh page loads with it.
        AppTestSupport.ask("save_shipping.php?contact=" + URLEncoder.encode("李四", StandardCharsets.UTF_8)
                + "&phone=13900000003&address=" + URLEncoder.encode("恒丰路2号", StandardCharsets.UTF_8)
                + "&province=310000&city=310100&county=310106");
        goods = scanPreStored(main);
        View page = goods.getWindow().getDecorView();
        assertTrue(shows(goods, "北欧布艺三人沙发", "立即购买"));
        // The parent of the guide's view holds both the shop and the guide name.
        assertEquals(Arrays.asList("北木家具", "王导购"), ShopFlow.seen((View) ShopFlow.find(page, "王导购").getParent()));
        // The address is shown as province, city and county names followed by the street.
        assertEquals(Arrays.asList("上海市上海市静安区恒丰路2号"), ShopFlow.seen(ShopFlow.find(page, "恒丰路2号")));

        ShopFlow.press(ShopFlow.find(goods.getWindow().getDecorView(), "立即购买"));
        Activity pay = AppTestSupport.next();
        assertTrue(pay instanceof PayActivity);
        // One order for the scanned SKU at its price: total 4599, a single product 10012.
        JsonObject order = AppTestSupport.ask("list_order.php").getAsJsonArray("order").get(0).getAsJsonObject();
        assertEquals("4599", order.get("total_price").getAsString());
        JsonArray bought = order.getAsJsonArray("prod");
        assertEquals(1, bought.size());
        assertEquals("10012", bought.get(0).getAsJsonObject().get("sku_id").getAsString());
    }

    /** Scans the pre-stored goods' code (SKU 10012 at sales shop 1) from the main screen; the page it opens. */
    private static Activity scanPreStored(MainActivity main) {
        // The scanner is started from the main screen with an empty argument, as a scan begun
        // there would be.
        main.startActivity(ScanCodeActivity.createIntent(main, ""));
        ScanCodeActivity scan = (ScanCodeActivity) AppTestSupport.next();
        // Calls onScanSuccess directly with a QR Result holding the code text, so no camera is
        // used.
        scan.onScanSuccess(new Result("shopdemo://QPP/I10012S1A1", null, null, BarcodeFormat.QR_CODE), new Bundle());
        Activity goods = AppTestSupport.next();
        assertTrue(goods instanceof PreStoredGoodsActivity);
        return goods;
    }

    /** The texts that the view with the id shows once scrolled into sight. */
    private static List<String> seen(View root, int id) {
        return ShopFlow.seen(root.findViewById(id));
    }

    /** Taps the view with the id, checks that it opens the screen showing the texts, and goes back. */
    private static void opens(Activity activity, int id, Class<? extends Activity> screen, String... texts) {
        ShopFlow.press(activity.findViewById(id));
        Activity opened = AppTestSupport.next();
        assertTrue(screen.isInstance(opened));
        assertTrue(shows(opened, texts));
        // The opened screen is closed and the looper idled, so the next tap is made on the detail
        // page again.
        opened.finish();
        AppTestSupport.idle();
    }

    private static String focusedSkus() throws Exception {
        StringBuilder skus = new StringBuilder();
        // Reads the server's favorites and appends each sku_id in list order.
        ShopFlow.call("list_favorite.php").getAsJsonArray("prod").forEach(p -> skus.append(p.getAsJsonObject().get("sku_id").getAsString()));
        return skus.toString();
    }

    /** The share sheet is up, offering each of the ways. */
    private static void assertShareSheetShown(String... ways) {
        AppTestSupport.idle();
        // The latest dialog must be the sheet the tap just opened; idling first lets it show.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(AppTestSupport.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList(ways)));
    }

    /** Opens the mall tab and taps its first banner; returns the screen it opens. */
    private static Activity openMallBanner(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        View mall = main.findViewById(R.id.goods_home_fragment);
        ((View) mall.findViewById(R.id.daimajia_slider_image).getParent()).performClick();
        return AppTestSupport.next();
    }

    /** Has the stand-in serve one mall banner, of the content type and content. */
    private void serveBanner(String type, String content) throws ReflectiveOperationException {
        // The banner carries its content type and content; those two fields choose the screen it
        // opens.
        JsonObject banner = new JsonObject();
        banner.addProperty("content_type", type);
        banner.addProperty("content", content);
        // The picture path embeds type and content, so each banner gets its own image name.
        banner.addProperty("pic", "{host}/img/banner-" + type + content + ".png");
        banner.addProperty("pic_width", 750);
        banner.addProperty("pic_height", 360);
        JsonArray banners = new JsonArray();
        banners.add(banner);
        // Replaces the home page's banner array with this single banner, so openMallBanner's first
        // banner is always this one.
        app.data().getAsJsonObject("home").add("banner", banners);
    }
}
