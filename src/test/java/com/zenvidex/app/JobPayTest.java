/*
 * Drives the app's checkout screens under Robolectric, starting from a logged-in main screen, and
 * checks both what each screen shows and what the stub server stores afterwards. Each test
 * prepares data by calling server endpoints through AppTestSupport.ask, then taps views through
 * open, which clicks, lets the main looper run and returns the activity that was started. Screen
 * text is read through ShopFlow.shown, whose pieces are joined with a bar, so one contains check
 * can match several neighbouring texts in order. Tests that switch the default locale restore it
 * in a finally block, because that setting is shared across the whole JVM.
 */
package com.zenvidex.app;

import static com.zenvidex.app.ShopFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.help.ShippingDetailsActivity;
import com.zenvidex.app.view.activity.market.GiftActivity;
import com.zenvidex.app.view.activity.personal.MyBillListActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;
import com.zenvidex.app.view.activity.shopcar.PayAssessDialog;
import com.zenvidex.app.view.activity.shopcar.PayResultActivity;
import com.zenvidex.app.view.activity.shopcar.PosPayActivity;
import com.zenvidex.app.view.activity.shopcar.QuickBillConfirmActivity;
import com.zenvidex.stubserver.Till;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;

/** Quick order, order confirmation, payment, pay result, orders: each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class JobPayTest {

    /**
     * Login phone of the test user. The same number is saved as the contact phone of the shipping
     * address, and the group-buy goods page shows a masked form of it.
     */
    private static final String PHONE = "13900000003";

    /**
     * Supplies the stub server (app.server) and its data (app.data()). Tests set fields such as
     * balance or umspay on that data before logging in, so that the server's later answers include
     * them.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /**
     * Taps the view, drains queued main-looper work so the click's handlers and requests complete,
     * then returns the activity the click started as reported by AppTestSupport.next. A tap that
     * starts nothing is left to that helper to handle.
     */
    private static Activity open(View view) {
        view.performClick();
        AppTestSupport.idle();
        return AppTestSupport.next();
    }

    /**
     * Presses a button of the newest dialog. The cast assumes that dialog is an AlertDialog, so
     * any other dialog type fails with a ClassCastException.
     */
    private static void clickButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppTestSupport.idle();
    }

    /** Picks the entry at position in the open bottom sheet. */
    private static void pick(int position) {
        // Assumes the newest dialog is the bottom sheet that hosts the single-choice list.
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.single_list_view);
        // getChildAt takes an index among the rows currently laid out, so it matches the adapter
        // position only while the list is unscrolled. The tall screen size in @Config helps keep
        // every row laid out.
        entries.performItemClick(entries.getChildAt(position), position, position);
        AppTestSupport.idle();
    }

    /** The logged-in user with an address and shop 1's coupon (300 off from 3000), on the main screen. */
    private MainActivity shopper() throws Exception {
        // The coupon's threshold and discount drive every amount below: the 3999 sofa meets the
        // 3000 threshold, so 3999 - 300 = 3699 is due.
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Non-ASCII values must be URL-encoded as UTF-8 before they go into the query string. The
        // numeric codes choose the province, city and county that the confirmation screen later
        // prints ahead of the street.
        AppTestSupport.ask("save_shipping.php?contact=" + URLEncoder.encode("李四", StandardCharsets.UTF_8)
                + "&phone=13900000003&address=" + URLEncoder.encode("恒丰路2号", StandardCharsets.UTF_8)
                + "&province=310000&city=310100&county=310106");
        // Claims coupon 1 for the user. Later tests find it as the first entry in the coupon list.
        AppTestSupport.ask("get_coupon.php?coupon_id=1");
        return main;
    }

    /** Checks out one sofa (3999, 300 off) from the cart to order confirmation. */
    private static Activity confirmSofa(MainActivity main) throws Exception {
        // Adds the sofa to the cart on the server side, so the cart screen loads it when it opens.
        AppTestSupport.ask("add_cart.php?sku_id=10011&quantity=1");
        View cart = open(main.findViewById(R.id.actionbar_shop_car)).getWindow().getDecorView();
        // Ticks the shop-level checkbox in the row that carries the shop's name. Without it
        // nothing is selected for settlement.
        ShopFlow.inRow(cart, "北木家具", R.id.cart_shop_select).performClick();
        // Settling the selected items opens order confirmation, which the caller uses to submit or
        // inspect the order.
        return open(cart.findViewById(R.id.tv_settleAccount));
    }

    /**
     * The tests treat the first entry of the order list as the order they just placed, so they
     * rely on the order in which the stub server lists entries.
     */
    private static JsonObject lastOrder() throws Exception {
        return AppTestSupport.ask("list_order.php").getAsJsonArray("order").get(0).getAsJsonObject();
    }

    /**
     * Status letters as these tests observe them: S after submission and after failed payments, P
     * after paying from the account, C after cancelling, F after confirming receipt.
     */
    private static String status(String orderId) throws Exception {
        return AppTestSupport.ask("order.php?order_id=" + orderId).get("order_status").getAsString();
    }

    // quick order

    @Test
    public void quickOrderPaysTheShopAnAmountLessTheCouponWithTheSalesperson() throws Exception {
        MainActivity main = shopper();
        // Opens the quick-order content for shop 1 directly, just as a content link of type Q
        // would.
        CommonHelper.openContentByType(main, "1", "Q", "");
        Activity quick = AppTestSupport.next();
        assertTrue(quick instanceof QuickBillConfirmActivity);
        ((EditText) quick.findViewById(R.id.quickbill_price_input)).setText("3500");
        // 3500 meets the 3000 threshold, so the coupon is offered, and the order below comes to
        // 3500 - 300 = 3200.
        assertTrue(ShopFlow.shown(quick), ShopFlow.shown(quick).contains("满3000减300"));
        // Opens the salesperson sheet. Choosing the first entry must fill the label and attach
        // salesperson 1 to the order.
        quick.findViewById(R.id.sales_layout).performClick();
        pick(0);
        assertEquals("王导购", ((TextView) quick.findViewById(R.id.sales_layout_text)).getText().toString());
        Activity pay = open(quick.findViewById(R.id.quickbill_pay_btn));
        assertTrue(pay instanceof PayActivity);
        JsonObject order = lastOrder();
        assertEquals("Q", order.get("type").getAsString());
        assertEquals("3200", order.get("payment").getAsString());
        // The salesperson picked in the sheet is stored on the order as sales_id 1.
        assertEquals("1", AppTestSupport.ask("order.php?order_id=" + order.get("order_id").getAsString()).get("sales_id").getAsString());
    }

    @Test
    public void quickOrderUnderADecimalCommaLocalePaysTheSameAmount() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. A price parsed or formatted through the
        // default locale would change the amount, so the order must still total 3200.
        Locale.setDefault(Locale.GERMANY);
        try {
            CommonHelper.openContentByType(shopper(), "1", "Q", "");
            Activity quick = AppTestSupport.next();
            ((EditText) quick.findViewById(R.id.quickbill_price_input)).setText("3500");
            assertTrue(open(quick.findViewById(R.id.quickbill_pay_btn)) instanceof PayActivity);
            assertEquals("3200", lastOrder().get("payment").getAsString());
        } finally {
            // Restores the locale even when an assertion fails, so later tests are not run under
            // the German format.
            Locale.setDefault(locale);
        }
    }

    // order confirmation

    @Test
    public void cartOrderTakesTheBestCouponTheRemarkAndTheAddressAndOpensPayment() throws Exception {
        MainActivity main = shopper();
        Activity bill = confirmSofa(main);
        String shown = ShopFlow.shown(bill);
        // One check covers the address with its region names, the applied coupon, and the amount
        // due of 3999 - 300 shown with one decimal place.
        assertTrue(shown, shown.contains("|李四|13900000003|上海市上海市静安区恒丰路2号|") && shown.contains("|满3000减300|") && shown.contains("|实付金额|￥3699.0|"));
        // This prompt replaces the address block when the user has no shipping address.
        assertFalse(shown, shown.contains("请添加收货地址"));
        ((EditText) bill.findViewById(R.id.remark_edit)).setText("请下午送货");
        Activity pay = open(bill.findViewById(R.id.submit_bill));
        assertTrue(pay instanceof PayActivity);
        // The pay screen shows the due amount with no decimals, while confirmation shows 3699.0.
        assertTrue(ShopFlow.shown(pay).contains("|订单应付金额：¥3699|"));
        JsonObject order = AppTestSupport.ask("order.php?order_id=" + lastOrder().get("order_id").getAsString());
        assertEquals("3699", order.get("payment").getAsString());
        assertEquals("请下午送货", order.get("remark").getAsString());
        assertEquals("李四", order.get("contact").getAsString());
        // Submitting the order consumes the coupon, so the single coupon entry reads 1:1 (coupon
        // id, used flag).
        JsonObject coupon = AppTestSupport.ask("list_coupon.php").getAsJsonArray("coupon").get(0).getAsJsonObject();
        assertEquals("1:1", coupon.get("coupon_id").getAsString() + ":" + coupon.get("used").getAsString());
    }

    @Test
    public void decimalCommaLocaleShowsTheSameAmountDue() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity bill = confirmSofa(shopper());
            assertTrue(ShopFlow.shown(bill), ShopFlow.shown(bill).contains("|实付金额|￥3699.0|"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void couponSheetCanDropTheCouponAndNoAddressStopsTheOrder() throws Exception {
        MainActivity main = shopper();
        Activity bill = confirmSofa(main);
        bill.findViewById(R.id.layout_price_coupon).performClick();
        // Entry 1 is the sheet's no-coupon choice, so the full 3999 becomes due.
        pick(1);
        assertTrue(ShopFlow.shown(bill), ShopFlow.shown(bill).contains("|实付金额|￥3999.0|"));

        // Deletes the only saved address on the server so that the next confirmation opens without
        // one.
        AppTestSupport.ask("del_shipping.php?shipping_id=" + AppTestSupport.ask("list_shipping.php").getAsJsonArray("shipping")
                .get(0).getAsJsonObject().get("shipping_id").getAsString());
        // Finishes the old confirmation screen so that the next open returns the new one, loaded
        // without an address.
        bill.finish();
        bill = confirmSofa(main);
        bill.findViewById(R.id.submit_bill).performClick();
        AppTestSupport.idle();
        // Submitting without an address only shows this toast, and no payment screen is started.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    @Test
    public void groupBuyLinkOrdersAtTheGroupPriceAndTheResultShowsTheGroup() throws Exception {
        // A balance of 100 covers the 59 group price, so the pay button can complete payment and
        // open the result screen.
        app.data().addProperty("balance", 100);
        MainActivity main = shopper();
        // An ORDER link with a JSON payload naming group 1 goes straight to order confirmation at
        // the group price. Empty leader and count mean the user starts a new group.
        CommonHelper.handleAppLink(main, "cjw://ORDER?{\"groupon_id\":\"1\",\"leader_id\":\"\",\"groupon_num\":\"\"}", "", "", false);
        Activity bill = AppTestSupport.next();
        assertTrue(bill instanceof BillConfirmActivity);
        assertTrue(ShopFlow.shown(bill).contains("|棉麻遮光窗帘|米白|￥59|x1|"));
        Activity pay = open(bill.findViewById(R.id.submit_bill));
        assertEquals("59", lastOrder().get("payment").getAsString());
        Activity result = open(pay.findViewById(R.id.payButton));
        assertTrue(result instanceof PayResultActivity);
        // These two views are checked with isShown, so the group panel and invite button must be
        // visible, not merely present.
        assertTrue(result.findViewById(R.id.ll_pin_dan_activity).isShown());
        assertTrue(result.findViewById(R.id.tv_share_invite).isShown());
        assertTrue(ShopFlow.shown(result), ShopFlow.shown(result).contains("|还差1人拼团成功|"));
        // Two entries in the member row, with one more member still needed according to the text
        // above.
        assertEquals(2, ((ViewGroup) result.findViewById(R.id.ll_container_user)).getChildCount());
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        Activity orders = open(main.findViewById(R.id.personal_bt_all));
        // Child 2 of the bar is the personal tab, and the all-orders button lists the paid group
        // order as awaiting receipt.
        assertTrue(ShopFlow.shown(orders), ShopFlow.shown(orders).contains("|等待收货|￥59|还差1人拼团成功|"));
        CommonHelper.openContentByType(main, "30011", "P", "");
        Activity goods = AppTestSupport.next();
        // The goods page of the group item lists the user's own open group with the phone number
        // masked.
        assertTrue(ShopFlow.shown(goods), ShopFlow.shown(goods).contains("|139****0003|还差1人成团|"));
    }

    /** Buys the SKU now on its goods page and submits the order confirmation, which shows the amount due; the order placed. */
    private static JsonObject buyNow(MainActivity main, String skuId, String due) throws Exception {
        // Opens the goods page for the SKU as a content link of type P, then taps buy now on it.
        CommonHelper.openContentByType(main, skuId, "P", "");
        Activity bill = open(AppTestSupport.next().findViewById(R.id.btn_buy));
        // The message argument prints the screen text so a failure shows what was actually
        // displayed.
        assertTrue(ShopFlow.shown(bill), bill instanceof BillConfirmActivity && ShopFlow.shown(bill).contains("|实付金额|￥" + due + "|"));
        assertTrue(open(bill.findViewById(R.id.submit_bill)) instanceof PayActivity);
        return lastOrder();
    }

    @Test
    public void bargainAndHotSaleGoodsOrderAtTheirPricesWithoutCoupon() throws Exception {
        MainActivity main = shopper();
        // Bargain goods keep their full price of 5399 and record type A, even though the user
        // holds a coupon whose 3000 threshold is met.
        JsonObject bargain = buyNow(main, "10031", "5399.0");
        assertEquals("A 5399", bargain.get("type").getAsString() + " " + bargain.get("payment").getAsString());
        // Hot-sale goods order at 199 and record type L.
        JsonObject hotSale = buyNow(main, "20021", "199.0");
        assertEquals("L 199", hotSale.get("type").getAsString() + " " + hotSale.get("payment").getAsString());
    }

    // payment

    @Test
    public void balanceAndECashPayTheOrderThroughTheAccount() throws Exception {
        // The balance must cover the order for the account payment to be offered and succeed.
        app.data().addProperty("balance", 5000);
        Activity pay = open(confirmSofa(shopper()).findViewById(R.id.submit_bill));
        // Shows the balance and a 50.0 amount beside it. The later balance agrees with 50 of
        // e-cash being applied: 5000 - (3699 - 50) = 1351.
        assertTrue(ShopFlow.shown(pay), ShopFlow.shown(pay).contains("|账户余额|5000.00|¥ 50.0|"));
        String orderId = lastOrder().get("order_id").getAsString();
        Activity result = open(pay.findViewById(R.id.payButton));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(result instanceof PayResultActivity);
        assertTrue(ShopFlow.shown(result).contains("|3699.0|"));
        assertEquals("P", status(orderId));
        JsonObject balance = AppTestSupport.ask("my_balance.php");
        // Paying debits the balance by the amount not covered by e-cash.
        assertEquals("1351", balance.get("balance").getAsString());
        // The e-cash list comes back empty after payment, so the 50 has been spent.
        assertEquals(0, balance.getAsJsonArray("jmtcash").size());
    }

    @Test
    public void decimalCommaLocalePaysTheSameAmountFromTheBalance() throws Exception {
        app.data().addProperty("balance", 5000);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity pay = open(confirmSofa(shopper()).findViewById(R.id.submit_bill));
            // The pay screen must keep its figures free of comma decimals too: the due amount
            // without decimals, and the balance with two.
            assertTrue(ShopFlow.shown(pay), ShopFlow.shown(pay).contains("|订单应付金额：¥3699|账户余额|5000.00|"));
            assertTrue(open(pay.findViewById(R.id.payButton)) instanceof PayResultActivity);
            assertEquals("1351", AppTestSupport.ask("my_balance.php").get("balance").getAsString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void eCashTakesAtMostItsShareAndTheRestIsDueOnline() throws Exception {
        MainActivity main = shopper();
        // Two tiles from shop 2 make 178 due. That total is below the coupon threshold, and no
        // balance is set.
        AppTestSupport.ask("add_cart.php?sku_id=20011&quantity=2");
        View cart = open(main.findViewById(R.id.actionbar_shop_car)).getWindow().getDecorView();
        ShopFlow.inRow(cart, "石语瓷砖", R.id.cart_shop_select).performClick();
        Activity pay = open(open(cart.findViewById(R.id.tv_settleAccount)).findViewById(R.id.submit_bill));
        String shown = ShopFlow.shown(pay);
        // 17.8 is one tenth of 178 and 160.2 is the remainder (178 - 17.8), matching the test's
        // rule that e-cash covers at most its share.
        assertTrue(shown, shown.contains("|订单应付金额：¥178|￥ 160.2|¥ 17.8|"));
        // With no balance to use, the second payment option is the preselected choice.
        assertTrue(pay.findViewById(R.id.secondOption).isSelected());
        // Without a balance, the balance row is not shown.
        assertFalse(pay.findViewById(R.id.balanceContainer).isShown());
    }

    @Test
    public void alipayAndWechatEndUnpaid() throws Exception {
        Activity pay = open(confirmSofa(shopper()).findViewById(R.id.submit_bill));
        String orderId = lastOrder().get("order_id").getAsString();
        // The second option is selected by default, so the first pay tap uses it.
        assertTrue(pay.findViewById(R.id.secondOption).isSelected());
        // That channel is not enabled on the stub server, so a toast reports the order stays
        // unpaid.
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        assertEquals("支付宝支付未开通，订单未支付", ShadowToast.getTextOfLatestToast());

        // Switching to the first option and paying starts no screen and keeps the pay screen open.
        pay.findViewById(R.id.firstOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // Neither attempt changes the order, which stays at its submitted status.
        assertEquals("S", status(orderId));
    }

    /** The detail of the order whose row on the order list shows the goods, opened as a tap on the row does. */
    private static Activity openDetail(Activity orders, String goods) {
        // find returns the view holding that text, which may sit deep inside the row layout.
        View row = find(orders.getWindow().getDecorView(), goods);
        // Climbs to the view whose parent is the ListView, because performItemClick expects the
        // row itself together with its adapter position and id.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        AppTestSupport.idle();
        Activity detail = AppTestSupport.next();
        assertTrue(detail instanceof BillDetailActivity);
        return detail;
    }

    /** The unpaid order's pay screen, opened from "我的" as the order list's pay button does. */
    private static Activity payFromOrders(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        // The unpaid-orders button opens the order list filtered to unpaid orders, and that row's
        // pay button opens the pay screen.
        Activity orders = open(main.findViewById(R.id.personal_unpay_bt));
        return open(find(orders.getWindow().getDecorView(), "立即付款"));
    }

    @Test
    public void chinaUmsChannelsEndUnpaidWithTheirMessages() throws Exception {
        // Setting this flag makes the server enable the extra payment channel that appears as the
        // fourth option.
        app.data().addProperty("umspay", 1);
        MainActivity main = shopper();
        // Submits the order straight to the server, skipping confirmation, so the test begins at
        // the order list.
        String orderId = AppTestSupport.ask("submit_order.php?order_info=" + URLEncoder.encode(
                "[{\"shop_id\":\"2\",\"sku\":[{\"sku_id\":\"20011\",\"quantity\":\"1\"}]}]", StandardCharsets.UTF_8))
                .getAsJsonArray("order_ids").get(0).getAsString();
        Activity pay = payFromOrders(main);
        assertTrue(pay.findViewById(R.id.fourthOption).isShown());

        // Uses the default second option. With no handler app installed, a dialog asks the user to
        // install one.
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未安装支付宝,请先安装").isShown());
        // The first option has the same check for its own app and shows its own install prompt.
        pay.findViewById(R.id.firstOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未安装微信客户端,请先安装").isShown());
        // The fourth option neither closes the pay screen nor shows a result.
        pay.findViewById(R.id.fourthOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        assertFalse(pay.isFinishing());

        // Registers a resolvable activity for the alipays view intent, so the second option's
        // install check passes and payment goes on to a failure.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.eg.android.AlipayGphone.AlipayLogin";
        shadowOf(pay.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        pay.findViewById(R.id.secondOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        // After the failure the pay screen closes and starts a fresh pay screen, and the order
        // stays at S.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertTrue(AppTestSupport.next() instanceof PayActivity);
        assertEquals("S", status(orderId));
    }

    @Test
    public void posScreenShowsTheAmountAndOrderCodeAndWaitsForTheTill() throws Exception {
        MainActivity main = shopper();
        Activity pay = open(confirmSofa(main).findViewById(R.id.submit_bill));
        String orderId = lastOrder().get("order_id").getAsString();
        // The third option leads to the in-store till screen rather than an online channel.
        pay.findViewById(R.id.thirdOption).performClick();
        Activity pos = open(pay.findViewById(R.id.payButton));
        assertTrue(pos instanceof PosPayActivity);
        assertTrue(ShopFlow.shown(pos).contains("|￥ 3699.0|请在收银台出示付款码"));
        // The code shown on the till screen is the order's picture code from the server, stored on
        // the current user.
        assertEquals(AppTestSupport.ask("order.php?order_id=" + orderId).get("order_id_pic").getAsString(),
                MyApplication.getCurrentUser().order_id_pic);

        // Marks the order paid on the server as a till would. The screen only learns of this by
        // polling, so the test waits with until for it to finish.
        Till.pay(app.server, orderId);
        AppTestSupport.until(pos::isFinishing);
        assertTrue(AppTestSupport.next() instanceof PayResultActivity);
    }

    // pay result

    @Test
    public void payResultOffersGiftsAndLotteryTakesTheRatingAndGoesHome() throws Exception {
        // Pays from the balance so the result screen opens, followed by the rating dialog on top.
        app.data().addProperty("balance", 5000);
        Activity pay = open(confirmSofa(shopper()).findViewById(R.id.submit_bill));
        String orderId = lastOrder().get("order_id").getAsString();
        Activity result = open(pay.findViewById(R.id.payButton));
        Activity assess = AppTestSupport.next();
        assertTrue(assess instanceof PayAssessDialog);
        ((RatingBar) assess.findViewById(R.id.rating_bar)).setRating(4);
        // The rating change is processed first. The extra second of looper time lets the dialog's
        // delayed close run, after which it is finishing and the survey is stored as done.
        AppTestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(assess.isFinishing());
        assertEquals("1", AppTestSupport.ask("list_order_promotion.php?order_id=" + orderId).get("is_survey").getAsString());

        assertTrue(ShopFlow.shown(result).contains("|支付满1000抽大奖|去抽奖|"));
        // The lottery row's button opens a web page.
        assertTrue(open(ShopFlow.inRow(result.getWindow().getDecorView(), "去抽奖", R.id.item_lottery_botton)) instanceof WebActivity);
        Activity select = open(result.findViewById(R.id.tv_receive_gift));
        assertTrue(ShopFlow.shown(select).contains("|满3000送好礼|任选1件|棉麻抱枕|羊毛地毯|"));
        View gift = find(select.getWindow().getDecorView(), "羊毛地毯");
        // The click listener is on the RecyclerView item, so the test climbs from the text view up
        // to the item before clicking it.
        while (!(gift.getParent() instanceof RecyclerView)) {
            gift = (View) gift.getParent();
        }
        gift.performClick();
        Activity gifts = open(select.findViewById(R.id.confirm));
        assertTrue(gifts instanceof GiftActivity);
        assertTrue(ShopFlow.shown(gifts).contains("|羊毛地毯|北木家具|礼品领取截至:2030-12-31|"));
        // Confirming the choice records the gift as received on the server.
        assertEquals("1", AppTestSupport.ask("list_order_promotion.php?order_id=" + orderId).getAsJsonArray("promotion_gift")
                .get(0).getAsJsonObject().get("received").getAsString());
        // Back on the result screen, the gift button now offers to view the gift.
        assertEquals("查看礼品", ((TextView) result.findViewById(R.id.tv_receive_gift)).getText().toString());

        // The back arrow returns to the main screen rather than to the pay screen.
        result.findViewById(R.id.back_img).performClick();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.next() instanceof MainActivity);
    }

    // orders

    @Test
    public void ordersByStatusCancelConfirmReceiptAndDetail() throws Exception {
        MainActivity main = shopper();
        // One unpaid order at 1299 from shop 1, and one order of 2 tiles from shop 2 at 178 that
        // the till then marks paid.
        String unpaid = AppTestSupport.ask("submit_order.php?order_info=" + URLEncoder.encode(
                "[{\"shop_id\":\"1\",\"sku\":[{\"sku_id\":\"10021\",\"quantity\":\"1\"}]}]", StandardCharsets.UTF_8))
                .getAsJsonArray("order_ids").get(0).getAsString();
        String paid = AppTestSupport.ask("submit_order.php?order_info=" + URLEncoder.encode(
                "[{\"shop_id\":\"2\",\"sku\":[{\"sku_id\":\"20011\",\"quantity\":\"2\"}]}]", StandardCharsets.UTF_8))
                .getAsJsonArray("order_ids").get(0).getAsString();
        Till.pay(app.server, paid);
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        Activity orders = open(main.findViewById(R.id.personal_unpay_bt));
        assertTrue(orders instanceof MyBillListActivity);
        View list = orders.getWindow().getDecorView();
        String shown = ShopFlow.shown(orders);
        assertTrue(shown, shown.contains("|等待付款|￥1299|白橡木圆形茶几|"));
        // The unpaid filter must leave out the paid order.
        assertFalse(shown, shown.contains("哑光灰釉面砖"));

        // Cancelling asks for confirmation, so the positive button of that dialog must be pressed
        // before the status turns C.
        find(list, "取消订单").performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("C", status(unpaid));

        orders.finish();
        // The old list is finished so open returns the new awaiting-receipt list.
        orders = open(main.findViewById(R.id.personal_receive_bt));
        list = orders.getWindow().getDecorView();
        assertTrue(ShopFlow.shown(orders).contains("|等待收货|￥178|哑光灰釉面砖|"));
        // Confirming receipt also goes through a dialog, and then the paid order becomes F.
        find(list, "确认收货").performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("F", status(paid));

        orders.finish();
        orders = open(main.findViewById(R.id.personal_bt_all));
        // The all-orders list still contains the received order, and tapping its row opens the
        // detail.
        Activity detail = openDetail(orders, "哑光灰釉面砖");
        assertTrue(ShopFlow.shown(detail), ShopFlow.shown(detail).contains("哑光灰釉面砖"));
    }

    @Test
    public void orderCancelledInItsDetailStartsNoPayment() throws Exception {
        MainActivity main = shopper();
        // Submits the order on the server only, so the unpaid list contains it.
        String unpaid = AppTestSupport.ask("submit_order.php?order_info=" + URLEncoder.encode(
                "[{\"shop_id\":\"1\",\"sku\":[{\"sku_id\":\"10021\",\"quantity\":\"1\"}]}]", StandardCharsets.UTF_8))
                .getAsJsonArray("order_ids").get(0).getAsString();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        Activity orders = open(main.findViewById(R.id.personal_unpay_bt));
        Activity detail = openDetail(orders, "白橡木圆形茶几");
        // The left bottom button cancels the unpaid order after confirmation.
        detail.findViewById(R.id.billDetailBottomLeftBtn).performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("C", status(unpaid));
        // After cancelling, the right button only shows the cancelled state.
        assertEquals("已取消", ((TextView) detail.findViewById(R.id.billDetailBottomRightBtn)).getText().toString());
        detail.findViewById(R.id.billDetailBottomRightBtn).performClick();
        AppTestSupport.idle();
        // Tapping it starts nothing, so no payment can begin for the cancelled order.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void paidSolutionOrderShowsItsDeliveryAndInstallation() throws Exception {
        MainActivity main = shopper();
        // Creates a solution request and takes the first solution listed. Ordering it with an
        // empty JSON object (%7B%7D) yields one order id.
        AppTestSupport.ask("save_sale_solution_request.php?remark=" + URLEncoder.encode("客厅家具", StandardCharsets.UTF_8));
        String solution = AppTestSupport.ask("list_sale_solution.php").getAsJsonArray("solution").get(0).getAsJsonObject()
                .get("solution_id").getAsString();
        String order = AppTestSupport.ask("submit_solution_order.php?solution_id=" + solution + "&order_info=%7B%7D")
                .getAsJsonArray("order_ids").get(0).getAsString();
        Till.pay(app.server, order);
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        Activity orders = open(main.findViewById(R.id.personal_receive_bt));
        // The amount is read from the server rather than written here, so the row check matches
        // whatever price the solution carries.
        String payment = lastOrder().get("payment").getAsString();
        assertTrue(ShopFlow.shown(orders), ShopFlow.shown(orders).contains("|砍价方案 1|等待收货|￥" + payment + "|"));
        Activity shipping = open(find(orders.getWindow().getDecorView(), "配送安装详情"));
        assertTrue(shipping instanceof ShippingDetailsActivity);
        // The delivery screen lists one delivery round for the order with its id, status and shop.
        assertTrue(ShopFlow.shown(shipping).contains("|订单已分1次配送安装|" + order + "|等待收货|北木家具|"));
    }
}
