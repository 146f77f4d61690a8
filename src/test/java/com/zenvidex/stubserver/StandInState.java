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
}
