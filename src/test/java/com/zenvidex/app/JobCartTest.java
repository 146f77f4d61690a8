/*
 * Drives the cart, coupon and package screens under Robolectric, with each test logging in through
 * ShopFlow.loggedIn and preparing server state by calling endpoints such as add_cart.php directly.
 * Tests then open screens from the main tabs or through CommonHelper.openContentByType, tap rows
 * found by text with find and inRow, and read the result both on screen and back from the server
 * with cartSkus, held and list_order.php. app.data() is edited in place to make an SKU sold out or
 * a coupon expired before the screen loads. The class runs on a 360 by 1600 dp screen.
 */
package com.zenvidex.app;

import static com.zenvidex.app.ShopFlow.call;
import static com.zenvidex.app.ShopFlow.find;
import static com.zenvidex.app.ShopFlow.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.personal.MyCouponListActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Cart, coupons, packages: each from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class JobCartTest {

    /**
     * A different phone from the account tests, so each test starts as this user.
     */
    private static final String PHONE = "13900000002";
    /**
     * The SKU and quantity pairs chosen for package 1, as the JSON array that add_cart_package.php
     * takes URL-encoded.
     */
    private static final String PACKAGE_CHOICE = "[{\"sku_id\":\"10011\",\"quantity\":\"1\"},{\"sku_id\":\"10022\",\"quantity\":\"1\"}]";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** Sofas (two SKUs, one then sold out) and a table from one shop, tiles from another, and a package. */
    private View openFilledCart() throws Exception {
        // Puts in sofa SKU 10011 twice, table 10021, tiles 20011 three times, sofa SKU 10012 and
        // package 1, before the cart screen loads.
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        call("add_cart.php?sku_id=10011&quantity=2");
        call("add_cart.php?sku_id=10021&quantity=1");
        call("add_cart.php?sku_id=20011&quantity=3");
        call("add_cart.php?sku_id=10012&quantity=1");
        // The package choice is URL-encoded so its JSON survives as one query value.
        call("add_cart_package.php?package_id=1&sku=" + URLEncoder.encode(PACKAGE_CHOICE, StandardCharsets.UTF_8));
        // Setting the amount of the first goods' second SKU to 0 after it was added makes that
        // cart line invalid when the cart loads, which the clear step below removes.
        app.data().getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("sku").get(1).getAsJsonObject()
                .addProperty("amount", 0);
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        main.findViewById(R.id.actionbar_shop_car).performClick();
        // Child 1 of bar_layout is the tab that carries the actionbar_shop_car button; the decor
        // view of the cart screen is returned so rows can be searched by text.
        return AppTestSupport.next().getWindow().getDecorView();
    }

    /**
     * Reads tv_product_price inside fl_normal only, so another view with the same id elsewhere on
     * the screen is not read.
     */
    private static String total(View cart) {
        return ((TextView) cart.findViewById(R.id.fl_normal).findViewById(R.id.tv_product_price)).getText().toString();
    }

    /**
     * One "skuxqty" entry per product, shop by shop in the server's order, space-separated; an
     * empty cart gives "".
     */
    private static String cartSkus() throws Exception {
        StringBuilder skus = new StringBuilder();
        call("list_cart.php").getAsJsonArray("shop").forEach(shop -> shop.getAsJsonObject().getAsJsonArray("prod")
                .forEach(prod -> skus.append(prod.getAsJsonObject().get("sku_id").getAsString())
                        .append('x').append(prod.getAsJsonObject().get("quantity").getAsString()).append(' ')));
        return skus.toString().trim();
    }

    // cart

    @Test
    public void cartChangesQuantityDeletesClearsInvalidGoodsAndChecksOutTheChosenShop() throws Exception {
        View cart = openFilledCart();
        assertTrue(AppTestSupport.texts(cart).contains("哑光灰釉面砖"));
        assertTrue(find(cart, "客厅焕新套餐").isShown());
        assertTrue(find(cart.findViewById(R.id.ll_product_container), "北欧布艺三人沙发").isShown());

        // Deleting the tiles row removes 20011, and clearing, once confirmed, removes the sold-out
        // sofa line, leaving "10021x1 10011x2".
        inRow(cart, "哑光灰釉面砖", R.id.txtDelete).performClick();
        AppTestSupport.idle();
        find(cart, "清空").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals("10021x1 10011x2", cartSkus());
        assertFalse(AppTestSupport.texts(cart).contains("哑光灰釉面砖"));
        assertFalse(AppTestSupport.texts(cart).contains("失效商品"));

        // Ticking the shop ticks both of its lines: 2 × ¥3999 + ¥1299 = ¥9297.
        inRow(cart, "北木家具", R.id.cart_shop_select).performClick();
        assertEquals("¥9297", total(cart));
        inRow(cart, "北欧布艺三人沙发", R.id.goods_num_add).performClick();
        AppTestSupport.idle();
        // One more sofa: 3 × ¥3999 + ¥1299 = ¥13296, and the server quantity for 10011 becomes 3.
        assertEquals("¥13296", total(cart));
        assertEquals("10021x1 10011x3", cartSkus());

        cart.findViewById(R.id.tv_settleAccount).performClick();
        Activity bill = AppTestSupport.next();
        assertTrue(bill instanceof BillConfirmActivity);
        // ShopFlow.shown joins the visible texts with "|", so these substrings check name, spec,
        // price and count together; the total to pay shows as 13296.0.
        assertTrue(ShopFlow.shown(bill).contains("|白橡木圆形茶几|直径80cm|￥1299|x1|北欧布艺三人沙发|浅灰|￥3999|x3|"));
        assertTrue(ShopFlow.shown(bill).contains("|实付金额|￥13296.0|"));
    }

    @Test
    public void shopBoxUnticksAShopWhoseGoodsWereAllTickedOneByOne() throws Exception {
        // Two lines from the same shop, added on the server before the cart opens.
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        call("add_cart.php?sku_id=10011&quantity=1");
        call("add_cart.php?sku_id=10021&quantity=1");
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        main.findViewById(R.id.actionbar_shop_car).performClick();
        View cart = AppTestSupport.next().getWindow().getDecorView();
        // The total before anything is ticked is kept so the untick can be compared against it.
        String none = total(cart);
        inRow(cart, "北欧布艺三人沙发", R.id.cart_item_select).performClick();
        inRow(cart, "白橡木圆形茶几", R.id.cart_item_select).performClick();
        assertEquals("¥5298", total(cart));
        // Ticking both lines one by one, ¥3999 + ¥1299 = ¥5298, ticks the shop; tapping the shop
        // box then unticks them all and the total returns to its starting value.
        inRow(cart, "北木家具", R.id.cart_shop_select).performClick();
        assertEquals(none, total(cart));
    }

    @Test
    public void clearingInvalidGoodsInEditModeKeepsTheTickedValidGoods() throws Exception {
        View cart = openFilledCart();
        // mv_menu switches the cart into edit mode, where the tiles line can be ticked.
        cart.findViewById(R.id.mv_menu).performClick();
        inRow(cart, "哑光灰釉面砖", R.id.cart_item_select).performClick();
        cart.findViewById(R.id.tv_clear_invalid).performClick();
        AppTestSupport.idle();
        assertEquals("20011x3 10021x1 10011x2", cartSkus());
    }

    @Test
    public void aPackageTickedAgainAfterLeavingEditModeIsDeleted() throws Exception {
        View cart = openFilledCart();
        // mv_menu toggles edit mode: on here, then off and on again below.
        cart.findViewById(R.id.mv_menu).performClick();
        AppTestSupport.idle();
        inRow(cart, "客厅焕新套餐", R.id.cb_btn).performClick();
        // For the delete to remove the package, the second cb_btn click must leave it ticked, so
        // leaving edit mode has to drop the first tick.
        cart.findViewById(R.id.mv_menu).performClick();
        cart.findViewById(R.id.mv_menu).performClick();
        AppTestSupport.idle();
        inRow(cart, "客厅焕新套餐", R.id.cb_btn).performClick();
        cart.findViewById(R.id.tv_delete_cart).performClick();
        AppTestSupport.idle();
        // No packages remain on the server after the delete.
        assertEquals(0, call("list_cart.php").getAsJsonArray("package_info").size());
    }

    // coupons

    private static Activity open(View view) {
        // Click, idle, then take whatever AppTestSupport.next returns, so a helper call replaces
        // the three lines each open otherwise needs.
        view.performClick();
        AppTestSupport.idle();
        return AppTestSupport.next();
    }

    /**
     * One "id:used" pair per coupon held, space-separated, in the server's order.
     */
    private static String held() throws Exception {
        StringBuilder held = new StringBuilder();
        // The used field is read as text, e.g. "0" for a coupon that is still unused.
        call("list_coupon.php").getAsJsonArray("coupon").forEach(coupon -> held.append(coupon.getAsJsonObject()
                .get("coupon_id").getAsString()).append(':').append(coupon.getAsJsonObject().get("used").getAsString()).append(' '));
        return held.toString().trim();
    }

    @Test
    public void shopCouponReceivedOnGoodsDetailIsMineAndShowsTheGoodsItAppliesTo() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        call("add_cart.php?sku_id=10011&quantity=1");
        // The cart here holds only the sofa, so it is the only row that find can match.
        View cart = open(main.findViewById(R.id.actionbar_shop_car)).getWindow().getDecorView();
        Activity detail = open(find(cart, "北欧布艺三人沙发"));
        Activity sheet = open(detail.findViewById(R.id.goods_detail_coupon));
        // The coupon sheet shows the shop coupon with its value, validity and threshold, and a
        // receive button.
        assertTrue(ShopFlow.shown(sheet).contains("|店铺优惠券|¥300|2024-01-01至2030-12-31|满3000可用|立即领取"));
        sheet.findViewById(R.id.read_it).performClick();
        AppTestSupport.idle();
        assertEquals("已领取", ((TextView) sheet.findViewById(R.id.status)).getText().toString());
        // Receiving puts coupon 1 in the user's list, still unused.
        assertEquals("1:0", held());
        // Tapping the sheet's title, then finishing the detail screen, returns the test to the
        // main screen before the "我的" tab is opened.
        sheet.findViewById(R.id.goods_coupon_title).performClick();
        detail.finish();
        AppTestSupport.idle();

        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        Activity mine = open(main.findViewById(R.id.personal_coupon_bt));
        assertTrue(ShopFlow.shown(mine).contains("|北木家具满3000减300|"));
        Activity goods = open(mine.findViewById(R.id.btn_use_coupon));
        String shown = ShopFlow.shown(goods);
        // Using the coupon lists the shop's goods at ¥3999, ¥1299 and ¥5899, and not an item at
        // ¥89.
        assertTrue(shown, shown.contains("|￥3999|") && shown.contains("|￥1299|") && shown.contains("|￥5899|"));
        assertFalse(shown.contains("|￥89|"));
    }

    @Test
    public void couponDetailReceivesOnceAndAnExpiredOneOnlyTellsSo() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Type "C" with id "2" opens the detail screen of coupon 2.
        CommonHelper.openContentByType(main, "2", "C", "");
        Activity coupon = AppTestSupport.next();
        assertEquals("满1000可减", ((TextView) coupon.findViewById(R.id.coupon_full)).getText().toString());
        assertEquals("领取优惠券", ((TextView) coupon.findViewById(R.id.coupon_btn)).getText().toString());
        coupon.findViewById(R.id.coupon_btn).performClick();
        AppTestSupport.idle();
        // Receiving once gives "2:0", and the same button then changes to "到店逛逛".
        assertEquals("2:0", held());
        // The same view id now carries the go-to-shop action, which shows a fragment tagged
        // SelectGiftDialogFragment.
        TextView toShop = coupon.findViewById(R.id.coupon_btn);
        assertTrue(toShop.isShown());
        assertEquals("到店逛逛", toShop.getText().toString());
        toShop.performClick();
        AppTestSupport.idle();
        assertTrue(((FragmentActivity) coupon).getSupportFragmentManager().findFragmentByTag("SelectGiftDialogFragment") != null);
        assertTrue(open(coupon.findViewById(R.id.coupon_btn_list)) instanceof MyCouponListActivity);

        // Coupons index 2 is given an end date in the past, so the detail opened below for id "3"
        // shows the expired layout and no button.
        app.data().getAsJsonArray("coupons").get(2).getAsJsonObject().addProperty("end_date", "2020-12-31");
        CommonHelper.openContentByType(main, "3", "C", "");
        coupon = AppTestSupport.next();
        assertTrue(coupon.findViewById(R.id.coupon_end_layout).isShown());
        assertEquals("优惠券已失效", ((TextView) coupon.findViewById(R.id.coupon_show)).getText().toString());
        assertFalse(coupon.findViewById(R.id.coupon_btn).isShown());
    }

    @Test
    public void usedAndExpiredCouponsMoveToTheFooterWithTheirStamps() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Receives coupons 1, 2 and 3 directly through the server.
        call("get_coupon.php?coupon_id=1");
        call("get_coupon.php?coupon_id=2");
        call("get_coupon.php?coupon_id=3");
        // Ordering one sofa with coupon 1 marks that coupon used.
        call("submit_order.php?order_info=" + URLEncoder.encode("[{\"shop_id\":\"1\",\"coupon_id\":\"1\",\"sku\":"
                + "[{\"sku_id\":\"10011\",\"quantity\":\"1\"}]}]", StandardCharsets.UTF_8));
        // Coupon 3's end date moved into the past makes it read 2 in held().
        app.data().getAsJsonArray("coupons").get(2).getAsJsonObject().addProperty("end_date", "2020-12-31");
        // Coupon 1 used, coupon 2 unused, coupon 3 expired.
        assertEquals("1:1 2:0 3:2", held());

        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        Activity mine = open(main.findViewById(R.id.personal_coupon_bt));
        ListView unused = mine.findViewById(R.id.activity_coupon_listview);
        // The unused list's adapter has one more row than the single unused coupon, so one row is
        // subtracted.
        assertEquals(1, unused.getAdapter().getCount() - 1);
        ListView used = mine.findViewById(R.id.used_coupon_listview);
        assertEquals(2, used.getAdapter().getCount());
        // The used list holds two rows, in held() order: coupon 1 with the used stamp, then coupon
        // 3 with the expired stamp.
        assertEquals(R.drawable.market_coupon_used_image, shadowOf(((ImageView) used.getAdapter().getView(0, null, used)
                .findViewById(R.id.stamp_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.market_coupon_out_image, shadowOf(((ImageView) used.getAdapter().getView(1, null, used)
                .findViewById(R.id.stamp_img)).getDrawable()).getCreatedFromResId());
    }

    // packages

    /** The logged-in user with an address, on the main screen. */
    private MainActivity withAddress() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // The contact and street are URL-encoded; the region codes are sent as given, and the
        // confirm screen is expected to show one joined address line built from them.
        call("save_shipping.php?contact=" + URLEncoder.encode("张三", StandardCharsets.UTF_8)
                + "&phone=13900000002&address=" + URLEncoder.encode("恒丰路1号", StandardCharsets.UTF_8)
                + "&province=310000&city=310100&county=310106");
        return main;
    }

    @Test
    public void optionalPackagePricedByTheStandInSavedToTheCartAndOrderedWithTheAddress() throws Exception {
        MainActivity main = withAddress();
        // Type "P" with id "10011" opens that goods' screen, which offers the package.
        CommonHelper.openContentByType(main, "10011", "P", "");
        TextView offer = find(AppTestSupport.next().getWindow().getDecorView(), "客厅焕新套餐");
        assertEquals(Arrays.asList("已加入 客厅焕新套餐"), ShopFlow.seen(offer));
        // Pressing the offer row opens the package screen for it.
        ShopFlow.press(offer);
        Activity pack = AppTestSupport.next();
        View root = pack.getWindow().getDecorView();
        TextView pay = pack.findViewById(R.id.home_package_free_pay);
        // One category chosen leaves pay disabled with the at-least-two prompt shown.
        inRow(root, "北欧布艺三人沙发", R.id.goods_num_add).performClick();
        AppTestSupport.idle();
        assertFalse(pay.isEnabled());
        assertTrue(AppTestSupport.texts(root).contains("请至少选择2类商品"));
        RecyclerView categories = pack.findViewById(R.id.home_package_free_select_channel_recycler);
        // The second category tab shows the table, whose add makes two categories and enables pay.
        ShopFlow.tap(categories.getChildAt(1));
        inRow(root, "白橡木圆形茶几", R.id.goods_num_add).performClick();
        AppTestSupport.idle();
        assertTrue(pay.isEnabled());
        assertEquals("结算", pay.getText().toString());
        // The package price is shown first, then the full price of ¥7898.
        assertEquals("¥4768.2 ¥7898", ((TextView) pack.findViewById(R.id.home_package_free_total_price)).getText().toString());

        // Leaving the package screen keeps the choice, and reopening it from the cart shows the
        // same prices.
        pack.onBackPressed();
        AppTestSupport.idle();
        assertTrue(pack.isFinishing());
        View cart = open(main.findViewById(R.id.actionbar_shop_car)).getWindow().getDecorView();
        // The package row in the cart opens the package screen again, with the earlier choice.
        pack = open(find(cart, "客厅焕新套餐"));
        assertEquals("¥4768.2 ¥7898", ((TextView) pack.findViewById(R.id.home_package_free_total_price)).getText().toString());
        Activity confirm = open(pack.findViewById(R.id.home_package_free_pay));
        String shown = ShopFlow.shown(confirm);
        // The confirm screen must show the saved address, both goods and the package price, and no
        // prompt to add an address.
        assertTrue(shown, shown.contains("|张三|13900000002|上海市上海市静安区恒丰路1号|") && shown.contains(" 白橡木圆形茶几|")
                && shown.contains(" 北欧布艺三人沙发|") && shown.contains("|￥4768.2|"));
        assertFalse(shown, shown.contains("请添加收货地址"));
        Activity payment = open(confirm.findViewById(R.id.bill_confirm_submit_btn));
        assertTrue(payment instanceof PayActivity);
        JsonObject order = call("list_order.php").getAsJsonArray("order").get(0).getAsJsonObject();
        // Submitting creates an order of type K for 4768.20 and empties the cart's packages.
        assertEquals("K", order.get("type").getAsString());
        assertEquals("4768.20", order.get("payment").getAsString());
        assertEquals(0, call("list_cart.php").getAsJsonArray("package_info").size());
    }

    @Test
    public void buffetPackageCountsTheChosenGoodsAndOrdersThemWithTheAddress() throws Exception {
        // Type "X" with id "1" opens the buffet package screen.
        CommonHelper.openContentByType(withAddress(), "1", "X", "");
        Activity pack = AppTestSupport.next();
        View root = pack.getWindow().getDecorView();
        TextView pay = pack.findViewById(R.id.package_free2_pay);
        // The pay button's text counts the categories still needed: 2, then 1 after the sofa, and
        // it is disabled until none remain.
        assertEquals("还差2种商品", pay.getText().toString());
        inRow(root, "北欧布艺三人沙发", R.id.goods_num_add).performClick();
        AppTestSupport.idle();
        assertEquals("还差1种商品", pay.getText().toString());
        assertFalse(pay.isEnabled());
        // Tab 1 of package_free2_tab_recycler shows the table, whose add completes the second
        // category.
        ShopFlow.tap(((RecyclerView) pack.findViewById(R.id.package_free2_tab_recycler)).getChildAt(1));
        inRow(root, "白橡木圆形茶几", R.id.goods_num_add).performClick();
        AppTestSupport.idle();
        assertTrue(pay.isEnabled());
        assertEquals("¥4768.2 ¥7898", ((TextView) pack.findViewById(R.id.package_free2_total_price)).getText().toString());

        Activity confirm = open(pay);
        assertTrue(ShopFlow.shown(confirm).contains("|张三|"));
        assertTrue(open(confirm.findViewById(R.id.bill_confirm_submit_btn)) instanceof PayActivity);
        // The order's payment is the shown package price written with two decimals.
        assertEquals("4768.20", call("list_order.php").getAsJsonArray("order").get(0).getAsJsonObject().get("payment").getAsString());
    }
}
