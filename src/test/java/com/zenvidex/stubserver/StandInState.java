package com.zenvidex.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the stand-in holds for a user, read by the app's tests (test code only). */
public final class StandInState {

    private StandInState() {
    }

    /** The shares the app reported for the user of phone, each {share, type, content, sc}. */
    public static List<JsonObject> shares(ShopServer server, String phone) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.byPhone.get(phone).shares);
        }
    }

    /** The shop's till takes an order's payment: who subscribed the order hears it (billing is not rebuilt). */
    public static void paidAtTill(ShopServer server, String orderId) {
        server.push(orderId, "order_pay", ShopServer.obj("order_id", orderId, "success", true));
    }
}
