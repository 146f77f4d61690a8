package com.zenvidex.stubserver;

import static com.zenvidex.stubserver.ShopServer.Call;
import static com.zenvidex.stubserver.ShopServer.Fail;
import static com.zenvidex.stubserver.ShopServer.list;
import static com.zenvidex.stubserver.ShopServer.money;
import static com.zenvidex.stubserver.ShopServer.obj;
import static com.zenvidex.stubserver.ShopServer.page;
import static com.zenvidex.stubserver.ShopServer.parseArray;
import static com.zenvidex.stubserver.ShopServer.pick;
import static com.zenvidex.stubserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Endpoints of orders: confirm, submit, list, detail, cancel, confirm receipt, comments, and payment,
 * which always answers unpaid (no payment service is rebuilt; only an order that costs nothing is settled).
 */
final class Orders {

    private Orders() {
    }

    private static final String[] BILL_FIELDS = {"order_id", "order_status", "type", "mall_id", "mall_name", "shop_id",
            "shop_name", "price", "total_price", "payment", "prod", "add_time", "virtual", "package_info", "sale_solution"};

    static void routes(ShopServer s) {
        s.on("prepare_order.php", Orders::prepare);
        s.on("submit_order.php", Orders::submit);
        s.on("submit_quick_order.php", c -> {
            JsonObject info = JsonParser.parseString(c.p("order_info")).getAsJsonObject();
            JsonObject shop = c.store.shops.get(str(info, "shop_id"));
            if (shop == null || money(str(info, "price")) <= 0) {
                throw new Fail(400, "请填写金额");
            }
            JsonObject order = order(c, shop, "Q", new JsonArray(), money(str(info, "price")), info);
            return placed(List.of(order));
        });
        s.on("submit_solution_order.php", c -> {
            JsonObject solution = Services.solution(c, c.p("solution_id"));
            JsonObject info = JsonParser.parseString(c.p("order_info")).getAsJsonObject();
            JsonArray skus = new JsonArray();
            solution.getAsJsonArray("skus").forEach(id -> skus.add(obj("sku_id", id.getAsString(), "quantity", "1")));
            JsonObject order = order(c, c.store.shops.get(str(solution, "shop_id")), "U", skus, -1, info);
            order.add("sale_solution", obj("name", str(solution, "name"), "solution_id", str(solution, "solution_id"),
                    "pic_thumb", new JsonArray(), "order_list", new JsonArray()));
            solution.addProperty("order_id", str(order, "order_id"));
            solution.addProperty("order_status", "S");
            return placed(List.of(order));
        });
        s.on("list_order.php", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : c.user().orders) {
                if (c.p("status").isEmpty() || c.p("status").equals(str(order, "order_status"))) {
                    JsonObject row = pick(order, BILL_FIELDS);
                    if (order.has("groupon_num")) {
                        row.add("groupon_info", groupon(c, groupon(c.store, str(order, "groupon_id")), str(order, "groupon_num")));
                    }
                    rows.add(0, row);
                }
            }
            return page(c, "order", rows);
        });
        s.on("order.php", c -> {
            JsonObject order = find(c).deepCopy();
            order.remove("total_price");
            if (order.has("sale_solution")) {
                // A solution's goods come in one delivery, the order itself (the shop's split deliveries are not rebuilt).
                order.getAsJsonObject("sale_solution").add("order_list", ShopServer.json(List.of(
                        pick(order, "order_id", "order_status", "shop_name", "prod", "remark", "deliver_type"))));
            }
            return order;
        });
        s.on("cancel_order.php", c -> changeStatus(c, "S", "C", "只有待付款的订单可以取消"));
        s.on("confirm_order.php", c -> changeStatus(c, "P", "F", "只有待收货的订单可以确认收货"));
        s.on("comment_order_prod.php", Orders::comment);
        s.on("list_order_comment.php", c -> assess(c, List.of(find(c)), ""));
        s.on("list_comment.php", c -> assess(c, c.user().orders, c.p("status")));
        s.on("my_balance.php", c -> {
            Store.Account account = c.user();
            JsonObject order = c.p("order_id").isEmpty() ? null : find(c);
            String mall = order == null ? c.mall() : str(order, "mall_id");
            return obj("balance", money(account.balance), "cashcard", "0", "jmtcash", usableJmtcash(account, mall),
                    "jmtcash_percent", str(c.store.data, "jmtcash_percent"), "jmtcoin_percent", "", "jmtcoin_percent_text", "",
                    "account_mall_id", mall, "pay_succ_sku_id", "", "is_umspay", c.store.data.get("umspay"), "pay_succ_page", "",
                    "pos_receipt_tips", "请在收银台出示付款码", "order_id_pic", order == null ? "" : str(order, "order_id_pic"));
        });
        s.on("success_account_pay.php", Orders::accountPay);
        s.on("prepare_alipay.php", c -> {
            // No Alipay trade can be signed here (billing is not rebuilt): the order stays unpaid and
            // the Alipay SDK, which would call its servers, is never started.
            unpaid(c);
            throw new Fail(400, "支付宝支付未开通，订单未支付");
        });
        s.on("prepare_wxpay.php", c -> obj("booking_id", unpaid(c), "appid", "", "wpackage", "Sign=WXPay", "partnerid", "",
                "prepayid", "", "noncestr", "", "timestamp", "", "sign", ""));
        s.on("prepare_umspay.php", c -> obj("booking_id", unpaid(c), "ticket_order_id", "", "jsapi_request_url", "",
                "prepay_id", "", "js_pay_request", "", "app_pay_request", "{\"tn\":\"\"}"));
        s.on("get_order_status.php", c -> {
            JsonObject order = find(c);
            return obj("order_status", str(order, "order_status"), "pay_succ", str(order, "order_status").equals("S")
                    || str(order, "order_status").equals("C") ? 0 : 1);
        });
        s.on("list_order_promotion.php", Orders::promotions);
        s.on("save_order_promotion.php", Orders::receiveGifts);
        s.on("save_survey_score.php", c -> {
            JsonObject order = find(c);
            if (money(c.p("score")) < 1 || money(c.p("score")) > 10) {
                throw new Fail(400, "请选择评分");
            }
            order.addProperty("survey_score", c.p("score"));
            return obj();
        });
        s.on("groupon.php", c -> {
            JsonObject order = find(c);
            return order.has("groupon_num") ? groupon(c, groupon(c.store, str(order, "groupon_id")), str(order, "groupon_num")) : obj();
        });
        s.on("groupon_for_order.php", c -> {
            JsonObject info = groupon(c, groupon(c.store, c.p("groupon_id")), c.p("groupon_num"));
            info.addProperty("quantity", 1);
            return info;
        });
        s.on("scan_preorder.php", c -> {
            throw new Fail(400, "预订单不存在");
        });
        s.on("quick_product_purchase.php", Orders::quickPurchase);
        s.on("list_jmtcash.php", c -> obj("jmtcash", usableJmtcash(c.user(), ""), "jmtcoin", new JsonArray(),
                "trans", jmtcashLog(c.user(), ""), "instructions_url", "{host}/help/index.html", "least_withdraw_value", "0",
                "can_give", 0, "can_withdraw", 0));
        s.on("list_jmtcash_log.php", c -> page(c, "trans", jmtcashLog(c.user(), c.p("trans_type"))));
        s.on("list_jmtcash_detail.php", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject cash : usableJmtcash(c.user(), c.mall())) {
                rows.add(pick(cash, "jmtcash_log_id", "value", "limit_type", "expire_desc", "limit_desc"));
            }
            return obj("trans", rows);
        });
        s.on("jmtcash_payment_qrcode.php", c -> {
            JsonObject cash = usableJmtcash(c.user(), "").stream().filter(j -> str(j, "jmtcash_id").equals(c.p("jmtcash_id")))
                    .findFirst().orElseThrow(() -> new Fail(400, "红包不存在"));
            return obj("jmtcash", obj("payment_qrcode", "{host}/img/jmtcash-" + str(cash, "jmtcash_id") + ".png"));
        });
        s.on("list_jmtcash_mall.php", c -> {
            JsonArray only = c.account == null ? null : c.account.jmtcash.stream()
                    .filter(j -> str(j, "jmtcash_log_id").equals(c.p("jmtcash_log_id"))).findFirst()
                    .map(j -> j.getAsJsonArray("mall_list")).orElse(null);
            JsonObject byCity = new JsonObject();
            for (JsonObject mall : c.store.malls.values()) {
                if (only != null && !only.isEmpty() && !only.contains(mall.get("id"))) {
                    continue;
                }
                if (!byCity.has(str(mall, "city_name"))) {
                    byCity.add(str(mall, "city_name"), new JsonArray());
                }
                byCity.getAsJsonArray(str(mall, "city_name")).add(obj("mall_id", str(mall, "id"), "name", str(mall, "name"),
                        "mall_name", str(mall, "name"), "pic", "{host}/img/mall" + str(mall, "id") + ".png", "exclude_shop_name", ""));
            }
            return obj("mall", byCity);
        });
    }

    /**
     * Gives a new account the e-cash of the data set's "jmtcash" grants: usable (status F) until
     * end_date, in the malls of mall_list (any mall when it is empty).
     */
    static void grantJmtcash(Store store, Store.Account account) {
        for (JsonObject grant : list(store.data.get("jmtcash"))) {
            List<String> malls = new ArrayList<>();
            grant.getAsJsonArray("mall_list").forEach(id -> malls.add(str(store.mall(id.getAsString()), "name")));
            String id = store.nextId();
            account.jmtcash.add(obj("jmtcash_id", id, "jmtcash_log_id", id, "value", grant.get("value"), "status", "F",
                    "remark", str(grant, "remark"), "add_time", Services.now(), "expire_desc", str(grant, "end_date") + "到期",
                    "limit_type", malls.isEmpty() ? 0 : 1, "limit_desc", malls.isEmpty() ? "" : "限" + String.join("、", malls) + "使用",
                    "mall_list", grant.get("mall_list")));
        }
    }

    /** The user's usable e-cash, in one mall (any when mallId is empty). */
    static List<JsonObject> usableJmtcash(Store.Account account, String mallId) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject cash : account.jmtcash) {
            JsonArray malls = cash.getAsJsonArray("mall_list");
            if (str(cash, "status").equals("F") && (mallId.isEmpty() || malls.isEmpty() || malls.contains(new JsonPrimitive(mallId)))) {
                usable.add(cash);
            }
        }
        return usable;
    }

    /** The e-cash log, newest first: what orders took (trans_type O), then each grant as income (I). */
    private static List<JsonObject> jmtcashLog(Store.Account account, String type) {
        List<JsonObject> log = new ArrayList<>();
        if (!type.equals("O")) {
            account.jmtcash.forEach(cash -> log.add(0, cash));
        }
        if (!type.equals("I")) {
            account.jmtcashSpent.forEach(spent -> log.add(0, spent));
        }
        return log;
    }

    /** The data set's group-buy offer (a SKU at a group price for joint_num buyers). */
    private static JsonObject groupon(Store store, String grouponId) {
        return list(store.data.get("groupons")).stream().filter(g -> str(g, "groupon_id").equals(grouponId)).findFirst()
                .orElseThrow(() -> new Fail(400, "拼团不存在"));
    }

    /** The group-buy offer of a SKU, if it has one. */
    private static Optional<JsonObject> offerFor(Store store, String skuId) {
        return list(store.data.get("groupons")).stream().filter(g -> str(g, "sku_id").equals(skuId)).findFirst();
    }

    /** PinTuan of a SKU's group-buy offer (null when it has none), leader_list its open groups: paid, not full, not ended. */
    static JsonObject grouponOf(Call c, String skuId) {
        JsonObject offer = offerFor(c.store, skuId).orElse(null);
        if (offer == null) {
            return null;
        }
        List<String> nums = new ArrayList<>();
        for (Store.Account account : c.store.byPhone.values()) {
            for (JsonObject order : account.orders) {
                if (str(order, "groupon_id").equals(str(offer, "groupon_id")) && !nums.contains(str(order, "groupon_num"))) {
                    nums.add(str(order, "groupon_num"));
                }
            }
        }
        JsonArray leaders = new JsonArray();
        for (String num : nums) {
            JsonObject group = groupon(c, offer, num);
            if (!group.getAsJsonArray("user_list").isEmpty() && Integer.parseInt(str(group, "surplus_quantity")) > 0
                    && Long.parseLong(str(group, "end_timestamp")) > System.currentTimeMillis() / 1000) {
                leaders.add(group);
            }
        }
        long end = LocalDate.parse(str(offer, "end_date")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return obj("groupon_id", str(offer, "groupon_id"), "type", "B", "price", str(offer, "price"), "joint_number", str(offer, "joint_num"),
                "amount", str(Market.sku(c.store, skuId), "amount"), "order_time_limit", end, "leader_list", leaders);
    }

    /** PinDanInfo of an offer and one of its groups (num: the first order's id; "" or "0" for a new group). */
    private static JsonObject groupon(Call c, JsonObject offer, String num) {
        JsonObject sku = Market.sku(c.store, str(offer, "sku_id"));
        JsonObject bean = Market.bean(c.store, sku);
        JsonObject shop = Market.shopOf(c.store, c.store.skuGoods.get(str(sku, "sku_id")));
        JsonArray users = new JsonArray();
        JsonObject leader = new JsonObject();
        for (Store.Account account : c.store.byPhone.values()) {
            for (JsonObject order : account.orders) {
                if (str(order, "groupon_num").equals(num) && !num.isEmpty() && !str(order, "order_status").equals("S")
                        && !str(order, "order_status").equals("C")) {
                    users.add(obj("user_id", account.id(), "face", str(account.user, "face")));
                    leader = str(order, "order_id").equals(num) ? account.user : leader;
                }
            }
        }
        long end = LocalDate.parse(str(offer, "end_date")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        String url = "{host}/item/" + str(shop, "mall_id") + "/" + str(sku, "sku_id") + "?groupon_num=" + num;
        return obj("groupon_id", str(offer, "groupon_id"), "groupon_num", num, "leader_id", str(leader, "user_id"), "end_timestamp", String.valueOf(end),
                "face", str(leader, "face"), "phone", str(leader, "phone").replaceAll("(\\d{3})\\d{4}", "$1****"), "url", url,
                "user_list", users, "joint_num", str(offer, "joint_num"), "price", str(offer, "price"), "name", str(bean, "name"),
                "surplus_quantity", String.valueOf(Integer.parseInt(str(offer, "joint_num")) - users.size()),
                "market_price", str(sku, "price"), "pic", str(bean, "pic"), "pic_thumb", str(bean, "pic"), "sku_id", str(sku, "sku_id"),
                "prod_id", str(bean, "prod_id"), "prop", str(bean, "prop"), "shop_id", str(shop, "shop_id"), "shop_name", str(shop, "name"),
                "mall_id", str(shop, "mall_id"), "mall_name", str(bean, "mall_name"), "intro_url", str(offer, "intro_url"),
                "share_info", obj("name", str(bean, "name") + " 拼团价" + str(offer, "price") + "元", "url", url, "img", str(bean, "pic"),
                        "wxa_url", url, "wxa_img", str(bean, "pic")));
    }

    /** GiftList: what a paid order of the shop earns by its payment (gifts to choose, lotteries) and whether it was rated. */
    private static JsonObject promotions(Call c) {
        JsonObject order = find(c);
        JsonArray gifts = new JsonArray();
        JsonArray lotteries = new JsonArray();
        for (JsonObject promotion : earned(c, order)) {
            if (promotion.has("gift")) {
                JsonArray offered = new JsonArray();
                for (JsonObject gift : list(promotion.get("gift"))) {
                    JsonObject out = pick(gift, "gift_id", "name", "type");
                    out.addProperty("promotion_id", str(promotion, "promotion_id"));
                    out.addProperty("pic_url", "{host}/img/gift" + str(gift, "gift_id") + ".png");
                    out.addProperty("shop_name", str(order, "shop_name"));
                    out.addProperty("begin_time", str(order, "add_time"));
                    out.addProperty("end_time", str(promotion, "end_date"));
                    offered.add(out);
                }
                JsonObject out = pick(promotion, "promotion_id", "name", "remark", "limit_num", "type");
                out.addProperty("received", received(order, str(promotion, "promotion_id")) ? "1" : "0");
                out.add("gift", offered);
                gifts.add(out);
            } else {
                lotteries.add(pick(promotion, "promotion_id", "lottery_id", "page_url", "title"));
            }
        }
        return obj("promotion_gift", gifts, "promotion_lottery", lotteries, "block", new JsonArray(),
                "is_survey", order.has("survey_score") ? "1" : "0");
    }

    /** The data set's promotions of the order's shop that its payment reaches, once it is paid. */
    private static List<JsonObject> earned(Call c, JsonObject order) {
        List<JsonObject> earned = new ArrayList<>();
        boolean paid = !str(order, "order_status").equals("S") && !str(order, "order_status").equals("C");
        for (JsonObject promotion : list(c.store.data.get("promotions"))) {
            if (paid && str(promotion, "shop_id").equals(str(order, "shop_id")) && money(str(order, "payment")) >= money(str(promotion, "spending"))) {
                earned.add(promotion);
            }
        }
        return earned;
    }

    /** Receives the chosen gifts (gift_info: [{promotion_id, gift_ids}]) of an order's promotions: a code each. */
    private static JsonObject receiveGifts(Call c) {
        JsonObject order = find(c);
        JsonArray received = new JsonArray();
        for (JsonObject choice : list(parseArray(c.p("gift_info")))) {
            JsonObject promotion = earned(c, order).stream().filter(p -> p.has("gift") && str(p, "promotion_id").equals(str(choice, "promotion_id")))
                    .findFirst().orElseThrow(() -> new Fail(400, "该订单没有可领取的赠品"));
            JsonArray giftIds = choice.getAsJsonArray("gift_ids");
            if (received(order, str(promotion, "promotion_id")) || giftIds.size() != promotion.get("limit_num").getAsInt()) {
                throw new Fail(400, "赠品已领取或数量不符");
            }
            for (JsonElement giftId : giftIds) {
                if (list(promotion.get("gift")).stream().noneMatch(g -> str(g, "gift_id").equals(giftId.getAsString()))) {
                    throw new Fail(400, "赠品不存在");
                }
                String code = Store.randomDigits(8);
                received.add(obj("code", code, "code_pic", "{host}/img/giftcode-" + code + ".png", "gift_id", giftId.getAsString(),
                        "promotion_id", str(promotion, "promotion_id"), "verify_qrcode", code));
            }
        }
        if (!order.has("gift_codes")) {
            order.add("gift_codes", new JsonArray());
        }
        order.getAsJsonArray("gift_codes").addAll(received);
        return obj("code_list", received);
    }

    private static boolean received(JsonObject order, String promotionId) {
        return list(order.get("gift_codes")).stream().anyMatch(code -> str(code, "promotion_id").equals(promotionId));
    }

    static JsonObject find(Call c) {
        return c.user().orders.stream().filter(o -> str(o, "order_id").equals(c.p("order_id"))).findFirst()
                .orElseThrow(() -> new Fail(400, "订单不存在"));
    }

    /** The default address (Address fields), or an empty one. */
    static JsonObject defaultAddress(Store.Account account) {
        return account.addresses.stream().filter(a -> a.get("is_default").getAsInt() == 1).findFirst()
                .map(JsonObject::deepCopy).orElse(new JsonObject());
    }

    /** The rows of {sku_id, quantity} entries, each with its quantity, grouped by shop (MarketShop). */
    private static List<JsonObject> shopsOf(Call c, JsonArray skus) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject entry : list(skus)) {
            JsonObject bean = Market.bean(c.store, Market.sku(c.store, str(entry, "sku_id")));
            bean.addProperty("quantity", str(entry, "quantity"));
            JsonObject shop = Market.shopOf(c.store, c.store.skuGoods.get(str(entry, "sku_id")));
            JsonObject row = shops.stream().filter(s -> str(s, "shop_id").equals(str(shop, "shop_id"))).findFirst().orElse(null);
            if (row == null) {
                row = shopRow(c, shop);
                shops.add(row);
            }
            row.getAsJsonArray("prod").add(bean);
        }
        return shops;
    }

    /** A shop on the confirm page, with the coupons the user holds for it. */
    private static JsonObject shopRow(Call c, JsonObject shop) {
        JsonObject row = Market.shop(c.store, shop);
        row.add("prod", new JsonArray());
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : Market.shopCoupons(c, str(shop, "shop_id"))) {
            if (coupon.get("received").getAsInt() == 1 && usable(c, str(coupon, "coupon_id"))) {
                coupons.add(coupon);
            }
        }
        row.add("coupon", coupons);
        row.add("booking", new JsonArray());
        return row;
    }

    private static boolean usable(Call c, String couponId) {
        return !Market.expired(c.store.coupons.get(couponId))
                && c.user().coupons.stream().anyMatch(h -> str(h, "coupon_id").equals(couponId) && h.get("used").getAsInt() == 0);
    }

    private static JsonObject prepare(Call c) {
        Store.Account account = c.user();
        JsonArray skus = parseArray(c.p("sku"));
        if (!c.p("package_id").isEmpty()) {
            JsonObject inCart = account.cart.stream().filter(i -> str(i, "package_id").equals(c.p("package_id"))).findFirst()
                    .orElse(null);
            skus = inCart == null ? skus : inCart.getAsJsonArray("sku");
        } else if (!c.p("solution_id").isEmpty()) {
            JsonObject solution = Services.solution(c, c.p("solution_id"));
            skus = new JsonArray();
            for (JsonElement id : solution.getAsJsonArray("skus")) {
                skus.add(obj("sku_id", id.getAsString(), "quantity", "1"));
            }
        }
        List<JsonObject> shops = shopsOf(c, skus);
        if (shops.isEmpty()) {
            JsonObject shop = c.store.shops.get(c.p("shop_id"));
            if (shop == null) {
                throw new Fail(400, "请选择商品");
            }
            shops.add(shopRow(c, shop));
        }
        return obj("home_mall_id", c.mall(), "shipping", defaultAddress(account), "shop", shops, "jmtcash", new JsonArray(),
                "plat_coupon", new JsonArray(), "coupon", new JsonArray(), "show_coupon", c.p("order_type").equals("A") ? 0 : 1, "show_booking", 0,
                "jmtcash_percent", "0", "discount", "", "suspend", "");
    }

    /**
     * Records an order for one shop: its SKUs (stock taken), the price (the SKUs' sum when price is
     * negative), less a held coupon's discount when the price reaches its threshold.
     */
    private static JsonObject order(Call c, JsonObject shop, String type, JsonArray skus, double price, JsonObject info) {
        Store.Account account = c.user();
        JsonObject address = account.addresses.stream().filter(a -> str(a, "shipping_id").equals(c.p("shipping_id")))
                .findFirst().orElse(defaultAddress(account));
        JsonArray prods = new JsonArray();
        double sum = 0;
        for (JsonObject entry : list(skus)) {
            JsonObject sku = Market.sku(c.store, str(entry, "sku_id"));
            int quantity = (int) money(str(entry, "quantity"));
            if (quantity <= 0 || quantity > sku.get("amount").getAsInt()) {
                throw new Fail(400, "库存不足");
            }
            JsonObject bean = Market.bean(c.store, sku);
            bean.addProperty("quantity", String.valueOf(quantity));
            bean.addProperty("status", "F");
            prods.add(bean);
            sum += money(str(sku, "price")) * quantity;
        }
        for (JsonObject bean : list(prods)) {
            JsonObject sku = Market.sku(c.store, str(bean, "sku_id"));
            sku.addProperty("amount", sku.get("amount").getAsInt() - Integer.parseInt(str(bean, "quantity")));
        }
        double full = price < 0 ? sum : price;
        double discount = 0;
        JsonObject coupon = c.store.coupons.get(str(info, "coupon_id"));
        if (coupon != null && usable(c, str(coupon, "coupon_id")) && str(coupon, "shop_id").equals(str(shop, "shop_id"))
                && full >= money(str(coupon, "spending"))) {
            discount = money(str(coupon, "discount"));
            account.coupons.stream().filter(h -> str(h, "coupon_id").equals(str(coupon, "coupon_id"))).forEach(h -> h.addProperty("used", 1));
        }
        JsonObject mall = c.store.mall(str(shop, "mall_id"));
        String id = c.store.nextId();
        JsonObject order = obj("order_id", id, "order_status", "S", "type", type, "mall_id", str(mall, "id"), "mall_name", str(mall, "name"),
                "shop_id", str(shop, "shop_id"), "shop_name", str(shop, "name"), "price", money(full), "total_price", money(full - discount),
                "payment", money(full - discount), "shop_discount", money(discount), "prod", prods, "add_time", Services.now(),
                "pay_countdown", 1800, "virtual", 0, "refund", "0", "booking", "0", "jmtcoin", "0", "jmtcash", "0", "jmtcash_use_value", "0",
                "contact", str(address, "contact"), "phone", str(address, "phone"), "address", str(address, "district") + str(address, "address"),
                "remark", str(info, "remark"), "sales_id", str(info, "sales_id"), "deliver_type", "商家配送", "order_id_pic", "{host}/img/order-" + id + ".png",
                "attach", obj("pic", new JsonArray(), "pic_thumb", new JsonArray()),
                "promotion", obj("can", 0, "gift", new JsonArray(), "lottery_id", 0));
        account.orders.add(order);
        account.messages.add(obj("title", "订单提交成功", "content", "您在" + str(shop, "name") + "的订单已提交，请在 30 分钟内付款。",
                "type", "O", "relation_data", id, "is_read", "0", "add_time", Services.now()));
        for (JsonObject bean : list(prods)) {
            account.cart.removeIf(item -> str(item, "sku_id").equals(str(bean, "sku_id")));
        }
        return order;
    }

    /** Bill: the orders placed, with the sum to pay. */
    private static JsonObject placed(List<JsonObject> orders) {
        double total = 0;
        JsonArray ids = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders) {
            total += money(str(order, "payment"));
            ids.add(str(order, "order_id"));
            rows.add(pick(order, BILL_FIELDS));
        }
        return obj("total_price", money(total), "order", rows, "order_ids", ids);
    }

    private static JsonObject submit(Call c) {
        Store.Account account = c.user();
        List<JsonObject> orders = new ArrayList<>();
        JsonObject packageOrder = c.p("package_info").startsWith("{") ? JsonParser.parseString(c.p("package_info")).getAsJsonObject() : null;
        for (JsonObject shopOrder : list(parseArray(c.p("order_info")))) {
            JsonObject shop = c.store.shops.get(str(shopOrder, "shop_id"));
            if (shop == null) {
                throw new Fail(400, "店铺不存在");
            }
            JsonArray skus = shopOrder.getAsJsonArray("sku");
            double price = -1;
            JsonObject info = shopOrder;
            String skuId = str(list(skus).get(0), "sku_id");
            JsonObject offer = !c.p("groupon_id").isEmpty() ? groupon(c.store, c.p("groupon_id")) : !c.p("order_type").equals("G") ? null
                    : offerFor(c.store, skuId).orElseThrow(() -> new Fail(400, "该商品没有拼团"));
            if (offer != null) {
                price = money(str(offer, "price")) * money(str(list(skus).get(0), "quantity"));
            }
            JsonObject sku = Market.sku(c.store, skuId);
            if (c.p("order_type").equals("A") && sku.has("bargain")) {
                JsonObject bargain = sku.getAsJsonObject("bargain");
                price = (money(str(sku, "price")) - money(str(bargain, "cut_price"))) * money(str(list(skus).get(0), "quantity"));
            }
            if (packageOrder != null) {
                JsonObject pack = Market.pack(c.store, str(packageOrder, "package_id"));
                JsonObject priced = Market.packageInfo(c, pack, skus);
                price = money(str(priced, "price"));
                info = packageOrder;
            }
            JsonObject order = order(c, shop, c.p("order_type").isEmpty() ? "P" : c.p("order_type"), skus, price, info);
            if (packageOrder != null) {
                order.add("package_info", pick(Market.packageInfo(c, Market.pack(c.store, str(packageOrder, "package_id")), skus),
                        "package_id", "name", "type", "price", "market_price", "discount", "mall_id", "mall_name", "order_list"));
                account.cart.removeIf(item -> str(item, "package_id").equals(str(packageOrder, "package_id")));
            }
            if (offer != null) {
                order.addProperty("groupon_id", str(offer, "groupon_id"));
                order.addProperty("groupon_num", c.p("groupon_num").isEmpty() || c.p("groupon_num").equals("0")
                        ? str(order, "order_id") : c.p("groupon_num"));
            }
            orders.add(order);
        }
        if (orders.isEmpty()) {
            throw new Fail(400, "请选择商品");
        }
        c.server.notifyStatus(account);
        return placed(orders);
    }

    private static JsonObject changeStatus(Call c, String from, String to, String refusal) {
        JsonObject order = find(c);
        if (!str(order, "order_status").equals(from)) {
            throw new Fail(400, refusal);
        }
        order.addProperty("order_status", to);
        if (to.equals("C")) {
            for (JsonObject bean : list(order.get("prod"))) {
                JsonObject sku = Market.sku(c.store, str(bean, "sku_id"));
                sku.addProperty("amount", sku.get("amount").getAsInt() + Integer.parseInt(str(bean, "quantity")));
            }
        }
        c.server.notifyStatus(c.user());
        return obj();
    }

    /** Every payment channel answers unpaid: the order stays waiting for payment. */
    private static String unpaid(Call c) {
        for (String id : c.p("order_ids").split(",")) {
            c.params.put("order_id", id);
            find(c);
        }
        return "";
    }

    /**
     * Pays orders from the account: acc_money from the balance and jmtcash_money from the listed
     * e-cash (at most jmtcash_percent of the price), together covering what the orders cost.
     */
    private static JsonObject accountPay(Call c) {
        Store.Account account = c.user();
        List<JsonObject> orders = new ArrayList<>();
        double due = 0;
        for (String id : c.p("order_ids").split(",")) {
            c.params.put("order_id", id);
            JsonObject order = find(c);
            if (!str(order, "order_status").equals("S")) {
                throw new Fail(400, "订单已支付或已取消");
            }
            orders.add(order);
            due += money(str(order, "payment"));
        }
        double fromBalance = money(c.p("acc_money"));
        double fromCash = money(c.p("jmtcash_money"));
        List<JsonObject> cash = new ArrayList<>();
        double held = 0;
        for (JsonObject coin : usableJmtcash(account, str(orders.get(0), "mall_id"))) {
            if (Arrays.asList(c.p("jmtcash_ids").split(",")).contains(str(coin, "jmtcash_id"))) {
                cash.add(coin);
                held += coin.get("value").getAsDouble();
            }
        }
        if (fromCash > held + 0.001 || fromCash > due * money(str(c.store.data, "jmtcash_percent")) + 0.001) {
            throw new Fail(400, "红包抵扣金额有误");
        }
        if (fromBalance > account.balance + 0.001 || fromBalance + fromCash < due - 0.001) {
            throw new Fail(400, "账户余额不足");
        }
        account.balance -= fromBalance;
        double left = fromCash;
        for (JsonObject coin : cash) {
            double take = Math.min(left, coin.get("value").getAsDouble());
            coin.addProperty("value", coin.get("value").getAsDouble() - take);
            if (coin.get("value").getAsDouble() <= 0.001) {
                coin.addProperty("status", "U");
            }
            left -= take;
        }
        if (fromCash > 0) {
            account.jmtcashSpent.add(obj("jmtcash_log_id", c.store.nextId(), "value", fromCash, "type", "O",
                    "remark", "订单" + c.p("order_ids") + "抵扣", "add_time", Services.now()));
        }
        for (JsonObject order : orders) {
            order.addProperty("order_status", "P");
            order.addProperty("jmtcash_use_value", money(fromCash));
            c.server.push(str(order, "order_id"), "order_pay", obj("order_id", str(order, "order_id"), "success", true));
        }
        return obj("booking_id", "");
    }

    private static JsonObject comment(Call c) {
        JsonObject order = find(c);
        if (!str(order, "order_status").equals("F")) {
            throw new Fail(400, "确认收货后才能评价");
        }
        JsonObject bean = list(order.get("prod")).stream().filter(p -> str(p, "sku_id").equals(c.p("sku_id"))).findFirst()
                .orElseThrow(() -> new Fail(400, "商品不在订单内"));
        if (str(bean, "status").equals("M")) {
            throw new Fail(400, "已评价");
        }
        // The app rates good, medium or bad (G, M, B): five, three or one star.
        String score = Map.of("G", "5", "M", "3", "B", "1").getOrDefault(c.p("score"), c.p("score"));
        if (c.p("remark").isEmpty() || money(score) < 1) {
            throw new Fail(400, "请填写评价");
        }
        JsonArray pics = new JsonArray();
        for (String pic : c.p("pic").split(",")) {
            if (!pic.isEmpty()) {
                pics.add(Accounts.url(pic));
            }
        }
        String name = str(c.user().user, "name");
        JsonObject comment = obj("comment_id", c.store.nextId(), "user_name", name.charAt(0) + "**", "score", score,
                "content", c.p("remark"), "add_time", Services.now(), "prop", str(bean, "prop"), "prop2", str(bean, "prop2"), "pic", pics);
        JsonObject product = c.store.skuGoods.get(c.p("sku_id"));
        JsonArray comments = new JsonArray();
        comments.add(comment);
        comments.addAll(product.getAsJsonArray("comments"));
        product.add("comments", comments);
        bean.add("comment", Market.comment(comment));
        bean.addProperty("status", "M");
        if (list(order.get("prod")).stream().allMatch(p -> str(p, "status").equals("M"))) {
            order.addProperty("order_status", "M");
        }
        return obj();
    }

    /** BillAssess: goods of received orders, to comment ("F") or commented ("M"). */
    private static JsonObject assess(Call c, List<JsonObject> orders, String status) {
        List<JsonObject> rows = new ArrayList<>();
        int toComment = 0;
        int commented = 0;
        for (JsonObject order : orders) {
            if (!str(order, "order_status").equals("F") && !str(order, "order_status").equals("M")) {
                continue;
            }
            for (JsonObject bean : list(order.get("prod"))) {
                toComment += str(bean, "status").equals("F") ? 1 : 0;
                commented += str(bean, "status").equals("M") ? 1 : 0;
                if (status.isEmpty() || status.equals(str(bean, "status"))) {
                    JsonObject row = pick(bean, "sku_id", "name", "pic", "price", "prop", "prop2", "status", "comment");
                    row.addProperty("quantity", Integer.parseInt(str(bean, "quantity")));
                    row.addProperty("order_id", str(order, "order_id"));
                    rows.add(row);
                }
            }
        }
        JsonObject out = page(c, "prod", rows);
        out.add("comment_num", obj("F", String.valueOf(toComment), "M", String.valueOf(commented)));
        return out;
    }

    private static JsonObject quickPurchase(Call c) {
        JsonObject sku = Market.sku(c.store, c.p("sku_id"));
        JsonObject product = c.store.skuGoods.get(str(sku, "sku_id"));
        JsonObject shop = Market.shopOf(c.store, product);
        JsonObject detail = Market.detailOf(c, sku);
        // The purchase is of the scanned SKU alone (the page buys each SKU it is given).
        detail.add("prod_sku", ShopServer.json(list(detail.get("prod_sku")).stream().filter(s -> str(s, "sku_id").equals(str(sku, "sku_id"))).toList()));
        JsonObject sales = list(shop.get("sales")).stream().filter(s -> str(s, "sales_id").equals(c.p("sales_id"))).findFirst()
                .orElse(list(shop.get("sales")).get(0));
        JsonObject shipping = defaultAddress(c.user());
        shipping.remove("is_default");
        return obj("not_exists", "0", "order_type", "P", "prod", detail, "shipping", shipping,
                "shop", Market.shop(c.store, shop), "can_select_shipping", "1", "share_desc", str(product, "adwords"),
                "sales_shop", obj("sales_id", str(sales, "sales_id"), "sales_name", str(sales, "name"),
                        "sales_shop_id", str(shop, "shop_id"), "sales_shop_name", str(shop, "name")));
    }
}
