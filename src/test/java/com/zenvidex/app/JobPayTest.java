package com.zenvidex.app;

import static com.zenvidex.app.ShopFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zenvidex.stubserver.Till;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** J25 quick order, J26 order confirmation, J27 payment, J28 pay result, J29 orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class JobPayTest {

    private static final String PHONE = "13900000003";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    private static Activity open(View view) {
        view.performClick();
        AppTestSupport.idle();
        return AppTestSupport.next();
    }

    private Activity payScreen(MainActivity main) throws Exception {
        AppTestSupport.ask("save_shipping.php?contact=" + URLEncoder.encode("李四", StandardCharsets.UTF_8)
                + "&phone=13900000003&address=" + URLEncoder.encode("恒丰路2号", StandardCharsets.UTF_8)
                + "&province=310000&city=310100&county=310106");
        AppTestSupport.ask("get_coupon.php?coupon_id=1");
        AppTestSupport.ask("add_cart.php?sku_id=10011&quantity=1");
        View cart = open(main.findViewById(R.id.actionbar_shop_car)).getWindow().getDecorView();
        ShopFlow.inRow(cart, "北木家具", R.id.cart_shop_select).performClick();
        Activity bill = open(cart.findViewById(R.id.tv_settleAccount));
        return open(bill.findViewById(R.id.submit_bill));
    }

    @Test
    public void exploreBalance() throws Exception {
        app.data().addProperty("balance", 5000);
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        Activity pay = payScreen(main);
        System.out.println("PAY " + ShopFlow.shown(pay));
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Activity result = AppTestSupport.next();
        System.out.println("RESULT " + result + ShopFlow.shown(result));
        System.out.println("ORDERS " + AppTestSupport.ask("list_order.php"));
        System.out.println("BAL " + AppTestSupport.ask("my_balance.php"));
    }

    @Test
    public void explorePos() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        Activity pay = payScreen(main);
        System.out.println("PAY " + ShopFlow.shown(pay));
        pay.findViewById(R.id.thirdOption).performClick();
        Activity pos = open(pay.findViewById(R.id.payButton));
        System.out.println("POS " + pos + ShopFlow.shown(pos));
        String id = AppTestSupport.ask("list_order.php").getAsJsonArray("order").get(0).getAsJsonObject().get("order_id").getAsString();
        Till.pay(app.server, id);
        AppTestSupport.until(() -> pos.isFinishing());
        Activity result = AppTestSupport.next();
        System.out.println("RESULT " + result + ShopFlow.shown(result));
    }

    @Test
    public void exploreChannels() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        Activity pay = payScreen(main);
        pay.findViewById(R.id.secondOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        System.out.println("ALI TOAST " + ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.firstOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        System.out.println("WX TOAST " + ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        pay.findViewById(R.id.fourthOption).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppTestSupport.idle();
        System.out.println("UP TOAST " + ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        System.out.println("ORDERS " + AppTestSupport.ask("list_order.php").getAsJsonArray("order").get(0).getAsJsonObject().get("order_status"));
    }
}
