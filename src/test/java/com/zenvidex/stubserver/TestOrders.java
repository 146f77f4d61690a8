package com.zenvidex.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test-only: orders on the stand-in in the states that the shop's side brings them to (paid,
 * delivered), which no screen reaches because payment and delivery are not rebuilt.
 */
public final class TestOrders {

    private TestOrders() {
    }

    /** Places an order of one SKU for the user of the session, as submit_order.php takes it, and returns its id. */
    public static String place(String session, String shopId, String skuId) throws IOException {
        Request request = new Request.Builder()
                .url("http://localhost:" + Integer.getInteger("stub.http.port", 8686) + "/submit_order.php?sessid=" + session)
                .post(new FormBody.Builder().add("order_info", "[{\"shop_id\":\"" + shopId + "\",\"sku\":[{\"sku_id\":\""
                        + skuId + "\",\"quantity\":\"1\"}]}]").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject bill = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return bill.getAsJsonArray("order_ids").get(0).getAsString();
        }
    }

    /** Sets an order's status, e.g. "F": delivered and received, waiting for comments. */
    public static void setStatus(ShopServer server, String orderId, String status) {
        synchronized (server.store) {
            for (Store.Account account : server.store.byPhone.values()) {
                for (JsonObject order : account.orders) {
                    if (ShopServer.str(order, "order_id").equals(orderId)) {
                        order.addProperty("order_status", status);
                    }
                }
            }
        }
    }
}
