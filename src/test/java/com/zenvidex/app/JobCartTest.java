package com.zenvidex.app;

import static com.zenvidex.app.ShopFlow.call;
import static com.zenvidex.app.ShopFlow.find;
import static com.zenvidex.app.ShopFlow.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** J20 cart, J21 coupons, J22 packages: each from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class JobCartTest {

    private static final String PHONE = "13900000002";
    private static final String PACKAGE_CHOICE = "[{\"sku_id\":\"10011\",\"quantity\":\"1\"},{\"sku_id\":\"10022\",\"quantity\":\"1\"}]";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** Sofas (two SKUs, one then sold out) and a table from one shop, tiles from another, and a package. */
    private View openFilledCart() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        call("add_cart.php?sku_id=10011&quantity=2");
        call("add_cart.php?sku_id=10021&quantity=1");
        call("add_cart.php?sku_id=20011&quantity=3");
        call("add_cart.php?sku_id=10012&quantity=1");
        call("add_cart_package.php?package_id=1&sku=" + URLEncoder.encode(PACKAGE_CHOICE, StandardCharsets.UTF_8));
        app.data().getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("sku").get(1).getAsJsonObject()
                .addProperty("amount", 0);
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        main.findViewById(R.id.actionbar_shop_car).performClick();
        return AppTestSupport.next().getWindow().getDecorView();
    }

    private static String total(View cart) {
        return ((TextView) cart.findViewById(R.id.fl_normal).findViewById(R.id.tv_product_price)).getText().toString();
    }

    private static String cartSkus() throws Exception {
        StringBuilder skus = new StringBuilder();
        call("list_cart.php").getAsJsonArray("shop").forEach(shop -> shop.getAsJsonObject().getAsJsonArray("prod")
                .forEach(prod -> skus.append(prod.getAsJsonObject().get("sku_id").getAsString())
                        .append('x').append(prod.getAsJsonObject().get("quantity").getAsString()).append(' ')));
        return skus.toString().trim();
    }

    // J20 cart

    @Test
    public void cartChangesQuantityDeletesClearsInvalidGoodsAndChecksOutTheChosenShop() throws Exception {
        View cart = openFilledCart();
        assertTrue(AppTestSupport.texts(cart).contains("哑光灰釉面砖"));
        assertTrue(find(cart, "客厅焕新套餐").isShown());
        assertTrue(find(cart.findViewById(R.id.ll_product_container), "北欧布艺三人沙发").isShown());

        inRow(cart, "哑光灰釉面砖", R.id.txtDelete).performClick();
        AppTestSupport.idle();
        find(cart, "清空").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals("10021x1 10011x2", cartSkus());
        assertFalse(AppTestSupport.texts(cart).contains("哑光灰釉面砖"));
        assertFalse(AppTestSupport.texts(cart).contains("失效商品"));

        inRow(cart, "北木家具", R.id.cart_shop_select).performClick();
        assertEquals("¥9297", total(cart));
        inRow(cart, "北欧布艺三人沙发", R.id.goods_num_add).performClick();
        AppTestSupport.idle();
        assertEquals("¥13296", total(cart));
        assertEquals("10021x1 10011x3", cartSkus());

        cart.findViewById(R.id.tv_settleAccount).performClick();
        Activity bill = AppTestSupport.next();
        assertTrue(bill instanceof BillConfirmActivity);
        assertTrue(AppTestSupport.texts(bill.getWindow().getDecorView()).containsAll(
                java.util.List.of("白橡木圆形茶几", "x1", "北欧布艺三人沙发", "x3", "￥13296.0")));
    }
}
