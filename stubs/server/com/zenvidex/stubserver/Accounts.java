/*
 * Registers account handlers on a ShopServer. Each handler reads request parameters from a Call,
 * reads or changes the shared Store, and either returns a JsonObject or throws Fail(400) with a
 * message for the user. A verification code works only after sendCode has stored a six-digit code
 * for that phone in store.codes. checkCode accepts that code as sent, or as the MD5 hex of the
 * code or of phone plus code, and login_vcode removes the code once it succeeds. Listing messages
 * marks every message read and calls notifyStatus only if some were unread. The package-visible
 * helpers (counts, status, city lookup, md5, url) are shared with the other endpoint groups.
 */
package com.zenvidex.stubserver;

import static com.zenvidex.stubserver.ShopServer.Call;
import static com.zenvidex.stubserver.ShopServer.Fail;
import static com.zenvidex.stubserver.ShopServer.list;
import static com.zenvidex.stubserver.ShopServer.obj;
import static com.zenvidex.stubserver.ShopServer.page;
import static com.zenvidex.stubserver.ShopServer.pick;
import static com.zenvidex.stubserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Endpoints of the account: SMS codes, login, profile, addresses, malls and areas, messages, uploads. */
final class Accounts {

    private Accounts() {
    }

    static void routes(ShopServer s) {
        s.on("send_vcode.php", c -> sendCode(c, c.p("phone")));
        s.on("send_voice_vcode.php", c -> sendCode(c, c.p("phone")));
        s.on("send_p1_vcode.php", c -> sendCode(c, str(c.user().user, "phone")));
        s.on("send_p2_vcode.php", c -> {
            checkCode(c, str(c.user().user, "phone"), c.p("code"));
            return sendCode(c, c.p("phone"));
        });
        s.on("reset_phone.php", Accounts::resetPhone);
        s.on("check_vcode.php", c -> {
            checkCode(c, c.p("phone"), c.params.containsKey("code") ? c.p("code") : c.p("sign"));
            return obj("succ", "1");
        });
        s.on("login_vcode.php", c -> {
            checkCode(c, c.p("phone"), c.p("code"));
            c.store.codes.remove(c.p("phone"));
            return c.store.login(c.p("phone")).user.deepCopy();
        });
        s.on("login.php", Accounts::loginByPassword);
        s.on("my_home.php", Accounts::myHome);
        s.on("update_my_info.php", c -> {
            JsonObject user = c.user().user;
            if (!c.p("name").isEmpty()) {
                user.addProperty("name", c.p("name"));
            }
            if (!c.p("face").isEmpty()) {
                user.addProperty("face", url(c.p("face")));
            }
            return obj();
        });
        s.on("upload_file_field.php", c -> upload(c, Base64.getMimeDecoder().decode(c.p("Filedata")), "jpg"));
        s.on("upload_file.php", c -> {
            if (c.file == null) {
                throw new Fail(400, "没有收到文件");
            }
            return upload(c, c.file, c.file.length > 3 && c.file[0] == (byte) 0xff ? "jpg" : "dat");
        });
        s.on("feedback.php", c -> {
            if (c.p("content").isEmpty()) {
                throw new Fail(400, "请填写反馈内容");
            }
            c.user().feedback.add(obj("content", c.p("content"), "pic", c.p("pic"), "add_time", Services.now()));
            return obj();
        });
        s.on("get_latest_edition.php", c -> c.store.data.getAsJsonObject("version").deepCopy());
        s.on("home_framework.php", c -> obj("bottom_nav_list", c.store.data.get("bottom_nav_list")));
        s.on("mall.php", Accounts::malls);
        s.on("get_district.php", c -> {
            JsonObject city = city(c.store, str(c.store.mall(c.mall()), "city_id"));
            JsonObject province = pick(city.getAsJsonObject("province"), "id", "name");
            province.add("city", pick(city.getAsJsonObject("city"), "id", "name"));
            province.getAsJsonObject("city").add("county", city.get("county"));
            return obj("province", province);
        });
        s.on("list_shipping.php", c -> obj("shipping", c.user().addresses));
        s.on("save_shipping.php", Accounts::saveAddress);
        s.on("del_shipping.php", c -> {
            if (!c.user().addresses.removeIf(a -> str(a, "shipping_id").equals(c.p("shipping_id")))) {
                throw new Fail(400, "地址不存在");
            }
            return obj();
        });
        s.on("list_message.php", c -> {
            List<JsonObject> messages = new ArrayList<>();
            boolean hadUnread = unread(c.user()) > 0;
            for (JsonObject m : c.user().messages) {
                messages.add(0, m.deepCopy());
                m.addProperty("is_read", "1");
            }
            if (hadUnread) {
                c.server.notifyStatus(c.user());
            }
            return page(c, "msg", messages);
        });
        s.on("message_center.php", Accounts::messageCenter);
        s.on("get_my_poster.php", c -> obj("pic", "{host}/img/poster-user-" + c.user().id() + ".png"));
        s.on("get_product_poster.php", c -> obj("pic", "{host}/img/poster-sku-" + c.p("sku_id") + ".png"));
        s.on("report_share_succ.php", c -> {
            if (c.account != null) {
                c.account.shares.add(obj("share", c.p("share"), "type", c.p("type"), "content", c.p("content"), "sc", c.p("sc")));
            }
            return obj();
        });
        s.on("report_search_page.php", c -> obj());
    }

    private static JsonObject sendCode(Call c, String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "请填写正确的手机号码");
        }
        String code = Store.randomDigits(6);
        c.store.codes.put(phone, code);
        ShopServer.log("SMS code for " + phone + ": " + code);
        return obj();
    }

    /** A code matches when sent as is, or as the MD5 of the code or of phone + code. */
    private static void checkCode(Call c, String phone, String given) {
        String code = c.store.codes.get(phone);
        if (code == null || given.isEmpty()
                || !(given.equals(code) || given.equalsIgnoreCase(md5(code)) || given.equalsIgnoreCase(md5(phone + code)))) {
            throw new Fail(400, "验证码错误");
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject loginByPassword(Call c) {
        Store.Account account = c.store.byPhone.get(c.p("phone"));
        String pass = account == null ? null : str(account.user, "pass");
        if (pass == null || !(c.p("pass").equals(pass) || c.p("pass").equalsIgnoreCase(md5(pass)))) {
            throw new Fail(400, "账号或密码错误");
        }
        return c.store.login(c.p("phone")).user.deepCopy();
    }

    private static JsonObject resetPhone(Call c) {
        Store.Account account = c.user();
        checkCode(c, c.p("phone"), c.p("code"));
        if (c.store.byPhone.containsKey(c.p("phone"))) {
            throw new Fail(400, "该手机号已绑定其他账号");
        }
        c.store.byPhone.remove(str(account.user, "phone"));
        account.user.addProperty("phone", c.p("phone"));
        c.store.byPhone.put(c.p("phone"), account);
        return obj();
    }

    static String url(String path) {
        return path.startsWith("http") ? path : "{host}/" + path;
    }

    private static JsonObject upload(Call c, byte[] bytes, String ext) {
        String path = "upload/" + c.store.nextId() + "." + ext;
        c.store.uploads.put(path, bytes);
        return obj("path", path, "thumbnail", path);
    }

    /** Order counts by status, coupons held and unread messages: the "我的" page's numbers. */
    static JsonObject orderCounts(Store.Account account) {
        JsonObject counts = obj("A", account.orders.size());
        for (String status : new String[]{"C", "F", "M", "P", "R", "S"}) {
            counts.addProperty(status, account.orders.stream().filter(o -> str(o, "order_status").equals(status)).count());
        }
        return counts;
    }

    static long unread(Store.Account account) {
        return account.messages.stream().filter(m -> str(m, "is_read").equals("0")).count();
    }

    /** The user's status as WebSocket "notify" pairs {type, value}: unread_num, coupon and order_num. */
    static JsonArray status(Store store, Store.Account account) {
        JsonArray pairs = new JsonArray();
        pairs.add(obj("type", "unread_num", "value", unread(account)));
        pairs.add(obj("type", "coupon", "value", String.valueOf(account.coupons.size())));
        pairs.add(obj("type", "order_num", "value", orderCounts(account)));
        return pairs;
    }

    private static JsonObject myHome(Call c) {
        Store.Account account = c.user();
        JsonObject info = pick(account.user, "name", "face", "phone", "user_phone_pic");
        info.addProperty("jmtcash", ShopServer.money(Orders.usableJmtcash(account, "").stream()
                .mapToDouble(cash -> cash.get("value").getAsDouble()).sum()));
        info.addProperty("jmtcash_name", "红包");
        info.addProperty("jmtcash_text", "0");
        info.addProperty("coupon", String.valueOf(account.coupons.size()));
        info.addProperty("favorite_num", String.valueOf(account.focusSkus.size() + account.focusArticles.size()));
        info.addProperty("focus_num", String.valueOf(account.focusAuthors.size()));
        info.addProperty("view_log_num", "0");
        info.addProperty("unread_num", String.valueOf(unread(account)));
        info.add("order_num", orderCounts(account));
        info.addProperty("my_decoration_appointment", "{host}/web/list_decoration_design_appointment.php?mall_id=" + c.mall());
        info.add("my_decoration", new JsonArray());
        info.add("share", obj("title", "家居商城", "content", "买家居，来商城", "img", "{host}/img/share-app.png",
                "url", "{host}/register_user.html"));
        return info;
    }

    private static JsonObject malls(Call c) {
        JsonArray areas = new JsonArray();
        for (JsonObject city : list(c.store.data.get("cities"))) {
            List<JsonObject> malls = new ArrayList<>();
            for (JsonObject mall : c.store.malls.values()) {
                if (str(mall, "city_id").equals(str(city.getAsJsonObject("city"), "id"))) {
                    malls.add(mall);
                }
            }
            areas.add(obj("area_name", str(city, "area_name"), "area_pin", str(city, "area_pin"), "mall_list", malls,
                    "prepare_list", new JsonArray(), "spec_list", new JsonArray()));
        }
        return obj("area_list", areas, "match", 0, "match_name", "");
    }

    static JsonObject city(Store store, String cityId) {
        for (JsonObject city : list(store.data.get("cities"))) {
            if (str(city.getAsJsonObject("city"), "id").equals(cityId)) {
                return city;
            }
        }
        throw new Fail(400, "地区不存在");
    }

    private static JsonObject saveAddress(Call c) {
        Store.Account account = c.user();
        for (String field : new String[]{"contact", "phone", "address", "county"}) {
            if (c.p(field).isEmpty()) {
                throw new Fail(400, "请填写完整的收货信息");
            }
        }
        JsonObject city = city(c.store, c.p("city"));
        String district = str(city.getAsJsonObject("province"), "name") + str(city.getAsJsonObject("city"), "name");
        for (JsonObject county : list(city.get("county"))) {
            if (str(county, "id").equals(c.p("county"))) {
                district += str(county, "name");
            }
        }
        JsonObject address = account.addresses.stream().filter(a -> str(a, "shipping_id").equals(c.p("shipping_id")))
                .findFirst().orElse(null);
        if (address == null) {
            address = obj("shipping_id", c.store.nextId());
            account.addresses.add(address);
        }
        boolean makeDefault = c.num("is_default", 0) == 1 || account.addresses.size() == 1;
        if (makeDefault) {
            account.addresses.forEach(a -> a.addProperty("is_default", 0));
        }
        for (String field : new String[]{"contact", "phone", "address", "province", "city", "county"}) {
            address.addProperty(field, c.p(field));
        }
        address.addProperty("district", district);
        address.addProperty("is_default", makeDefault ? 1 : 0);
        JsonObject out = address.deepCopy();
        out.remove("is_default");
        out.add("shipping", ShopServer.json(account.addresses));
        return out;
    }

    /**
     * Conversations: the service chat (type C) and each shop chat (S), newest message first, and
     * the system messages (M) as one row showing the latest.
     */
    private static JsonObject messageCenter(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> messages = c.user().messages;
        if (!messages.isEmpty()) {
            JsonObject last = messages.get(messages.size() - 1);
            rows.add(obj("title", "系统消息", "content", str(last, "title"), "add_time", str(last, "add_time"),
                    "update_time", str(last, "add_time"), "type", "M", "shop_id", "", "admin_id", "", "mall_id", c.mall(),
                    "mall_name", "", "relation_id", "", "logo", "", "unread", unread(c.user()) > 0 ? 1 : 0));
        }
        for (Map.Entry<String, List<JsonObject>> chat : c.user().chats.entrySet()) {
            if (chat.getKey().equals("solution") || chat.getValue().isEmpty()) {
                continue;
            }
            JsonObject last = chat.getValue().get(chat.getValue().size() - 1);
            JsonObject shop = c.store.shops.get(chat.getKey().replace("shop:", ""));
            JsonObject row = obj("title", shop == null ? "平台客服" : str(shop, "name"), "content", str(last, "content"),
                    "add_time", Services.time(last.get("add_time").getAsLong()), "update_time", Services.time(last.get("add_time").getAsLong()),
                    "type", shop == null ? "C" : "S", "shop_id", shop == null ? "" : str(shop, "shop_id"), "admin_id", "",
                    "mall_id", c.mall(), "mall_name", str(c.store.mall(c.mall()), "name"), "relation_id", "",
                    "logo", shop == null ? "{host}/img/service.png" : "{host}/img/shop" + str(shop, "shop_id") + ".png",
                    "unread", 0);
            rows.add(0, row);
        }
        return obj("msg", rows);
    }
}
