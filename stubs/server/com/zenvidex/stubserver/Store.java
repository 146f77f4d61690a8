/*
 * Keeps the shop data set and all user state in memory. load() parses shop-data.json from the
 * class path, clears every map, restarts the id counter at 1000, and rebuilds lookups by id for
 * malls, shops, goods, coupons, articles, designers and packages. It also builds SKU,
 * category-path and property-value maps from them, and each category id maps to the ids from its
 * root down to itself, following "sub" or else "third" children. login() creates an account on a
 * phone's first login, with an id from nextId(), a welcome message, Orders.grantJmtcash and the
 * data set's balance; on a repeat login it drops the previous session before registering a new
 * random one. session() finds an account by a PHPSESSID cookie or a sessid parameter, so calling
 * load() again logs every user out.
 */
package com.zenvidex.stubserver;

import static com.zenvidex.stubserver.ShopServer.list;
import static com.zenvidex.stubserver.ShopServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in's data set (shop-data.json) with its indexes, and what users change, in memory. */
final class Store {

    /** One user's state. */
    static final class Account {
        final JsonObject user = new JsonObject();
        final List<JsonObject> cart = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        /** E-cash held (Orders.grantJmtcash). */
        final List<JsonObject> jmtcash = new ArrayList<>();
        /** E-cash spent on orders (Orders.accountPay), newest last. */
        final List<JsonObject> jmtcashSpent = new ArrayList<>();
        /** Account balance: the data set's "balance" for a new account, less what payments took. */
        double balance;
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> solutions = new ArrayList<>();
        final List<JsonObject> requests = new ArrayList<>();
        /** Shares the app reported as sent (report_share_succ.php). */
        final List<JsonObject> shares = new ArrayList<>();
        /** Chats: "M" service, "shop:<id>", "solution" (the solution advisers). */
        final Map<String, List<JsonObject>> chats = new LinkedHashMap<>();
        final Set<String> focusSkus = new LinkedHashSet<>();
        final Set<String> subscribedSkus = new LinkedHashSet<>();
        final Set<String> focusArticles = new LinkedHashSet<>();
        final Set<String> likedArticles = new LinkedHashSet<>();
        final Set<String> hiddenArticles = new LinkedHashSet<>();
        final Set<String> likedComments = new LinkedHashSet<>();
        final Set<String> focusAuthors = new LinkedHashSet<>();

        String id() {
            return str(user, "user_id");
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    JsonObject data;
    final Map<String, JsonObject> malls = new LinkedHashMap<>();
    final Map<String, JsonObject> shops = new LinkedHashMap<>();
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Map<String, JsonObject> skus = new HashMap<>();
    final Map<String, JsonObject> skuGoods = new HashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, JsonObject> designers = new LinkedHashMap<>();
    final Map<String, JsonObject> packages = new LinkedHashMap<>();
    /** Category id -> its id and its ancestors' ids. */
    final Map<String, List<String>> catPath = new HashMap<>();
    final Map<String, String> catNames = new HashMap<>();
    /** Property value id -> its property's id. */
    final Map<String, String> propOfValue = new HashMap<>();
    /** Uploaded files by path ("upload/<n>.<ext>"). */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Article id -> its comments (users add to them). */
    final Map<String, List<JsonObject>> articleComments = new HashMap<>();

    final Map<String, Account> byPhone = new LinkedHashMap<>();
    final Map<String, Account> bySession = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private int seq;

    Store() {
        load();
    }

    void load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<?, ?> index : List.of(malls, shops, goods, skus, skuGoods, coupons, articles, designers, packages,
                catPath, catNames, propOfValue, uploads, articleComments, byPhone, bySession, codes)) {
            index.clear();
        }
        seq = 1000;
        index(malls, "malls", "id");
        index(shops, "shops", "shop_id");
        index(goods, "goods", "prod_id");
        index(coupons, "coupons", "coupon_id");
        index(articles, "articles", "article_id");
        index(designers, "designers", "designer_id");
        index(packages, "packages", "package_id");
        for (JsonObject product : goods.values()) {
            for (JsonObject sku : list(product.get("sku"))) {
                skus.put(str(sku, "sku_id"), sku);
                skuGoods.put(str(sku, "sku_id"), product);
            }
        }
        indexCategories(list(data.get("categories")), new ArrayList<>());
        for (JsonObject prop : list(data.get("props"))) {
            for (JsonObject value : list(prop.get("values"))) {
                propOfValue.put(str(value, "prop_value_id"), str(prop, "id"));
            }
        }
    }

    private void index(Map<String, JsonObject> index, String key, String idKey) {
        for (JsonObject item : list(data.get(key))) {
            index.put(str(item, idKey), item);
        }
    }

    private void indexCategories(List<JsonObject> level, List<String> parents) {
        for (JsonObject cat : level) {
            List<String> path = new ArrayList<>(parents);
            path.add(str(cat, "cat_id"));
            catPath.put(str(cat, "cat_id"), path);
            catNames.put(str(cat, "cat_id"), str(cat, "name"));
            List<JsonObject> children = list(cat.has("sub") ? cat.get("sub") : cat.get("third"));
            indexCategories(children, path);
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    static String randomHex() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    JsonObject mall(String id) {
        return malls.get(id);
    }

    String firstMallId() {
        return malls.keySet().iterator().next();
    }

    /** The account of a PHPSESSID cookie, else of a sessid parameter, or null. */
    Account session(List<String> cookies, String sessid) {
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("PHPSESSID") && bySession.containsKey(pair[1])) {
                        return bySession.get(pair[1]);
                    }
                }
            }
        }
        return sessid == null ? null : bySession.get(sessid);
    }

    Account accountById(String userId) {
        for (Account account : byPhone.values()) {
            if (account.id().equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** Logs a phone in (a new account on its first login) and hands it a new session. */
    Account login(String phone) {
        Account account = byPhone.get(phone);
        if (account == null) {
            account = new Account();
            account.user.addProperty("user_id", nextId());
            account.user.addProperty("phone", phone);
            account.user.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            account.user.addProperty("face", "{host}/img/face-" + account.id() + ".png");
            account.user.addProperty("user_phone_pic", "{host}/img/qrcode-user-" + account.id() + ".png");
            account.user.addProperty("pass", randomHex());
            account.user.addProperty("new_user", "1");
            account.messages.add(ShopServer.obj("title", "欢迎", "content", "欢迎来到家居商城，祝您选购愉快。",
                    "type", "", "relation_data", "", "is_read", "0", "add_time", Services.now()));
            Orders.grantJmtcash(this, account);
            account.balance = data.has("balance") ? data.get("balance").getAsDouble() : 0;
            byPhone.put(phone, account);
        } else {
            account.user.addProperty("new_user", "0");
            bySession.values().remove(account);
        }
        String session = randomHex();
        account.user.addProperty("session", session);
        account.user.addProperty("ticket", randomHex());
        account.user.addProperty("sc", "app" + account.id());
        bySession.put(session, account);
        return account;
    }
}
