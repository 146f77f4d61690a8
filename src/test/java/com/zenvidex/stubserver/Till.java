package com.zenvidex.stubserver;

import com.google.gson.JsonObject;

/**
 * The shop's POS till, which the stand-in does not have (billing is not rebuilt): a test takes an
 * order's payment there, and the stand-in tells the app as the paid order's push (test code only).
 */
public final class Till {

    private Till() {
    }

    /** The order is paid at the till: it waits for receipt (status P) and its pay result is pushed. */
    public static void pay(ShopServer server, String orderId) {
        synchronized (server.store) {
            for (Store.Account account : server.store.byPhone.values()) {
                for (JsonObject order : account.orders) {
                    if (ShopServer.str(order, "order_id").equals(orderId) && ShopServer.str(order, "order_status").equals("S")) {
                        order.addProperty("order_status", "P");
                        server.push(orderId, "order_pay", ShopServer.obj("order_id", orderId, "success", true));
                    }
                }
            }
        }
    }
}
