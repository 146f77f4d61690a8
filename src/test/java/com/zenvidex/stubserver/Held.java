package com.zenvidex.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the stand-in holds for a user, for the tests to check what a job left there. */
public final class Held {

    private Held() {
    }

    /** The feedback and reports the user of the phone sent, oldest first. */
    public static List<JsonObject> feedback(ShopServer server, String phone) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.byPhone.get(phone).feedback);
        }
    }

    /** Whether the stand-in holds an uploaded file under the path. */
    public static boolean uploaded(ShopServer server, String path) {
        synchronized (server.store) {
            return server.store.uploads.containsKey(path);
        }
    }

    /** The shares the app reported for the user of the phone, each {share, type, content, sc}. */
    public static List<JsonObject> shares(ShopServer server, String phone) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.byPhone.get(phone).shares);
        }
    }

    /** The shop delivers an order and the user receives it (F: waiting for comments); delivery is not rebuilt. */
    public static void delivered(ShopServer server, String orderId) {
        synchronized (server.store) {
            for (Store.Account account : server.store.byPhone.values()) {
                account.orders.stream().filter(order -> ShopServer.str(order, "order_id").equals(orderId))
                        .forEach(order -> order.addProperty("order_status", "F"));
            }
        }
    }

    /** The designers' home lays its moments out as grid tiles of the display type ("3": three a row). */
    public static void momentTiles(ShopServer server, String displayType) {
        synchronized (server.store) {
            server.store.articles.values().forEach(article -> article.addProperty("display_type", displayType));
        }
    }

    /** The bargain solutions drawn up for the user of the phone, each with the request it answers, oldest first. */
    public static List<JsonObject> solutions(ShopServer server, String phone) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.byPhone.get(phone).solutions);
        }
    }

    /** The design and butler requests the user of the phone sent, each {type, ...}, oldest first. */
    public static List<JsonObject> requests(ShopServer server, String phone) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.byPhone.get(phone).requests);
        }
    }

    /**
     * The service answers the user of the phone in a chat ("M", "shop:1", "solution") and the
     * stand-in tells the app on the socket (notify of that type), as its own answers do.
     */
    public static void reply(ShopServer server, String phone, String chat, String text, String notifyType) {
        synchronized (server.store) {
            Store.Account account = server.store.byPhone.get(phone);
            account.chats.computeIfAbsent(chat, k -> new ArrayList<>()).add(ShopServer.obj("message_id",
                    Integer.parseInt(server.store.nextId()), "message_type", "1", "content", text, "reply", 1,
                    "add_time", System.currentTimeMillis() / 1000, "name", "小居", "face", "{host}/img/service.png"));
            server.push(account.id(), "notify", ShopServer.obj("type", notifyType));
        }
    }
}
