/*
 * Registers catalogue handlers on a ShopServer and builds their JSON from the Store's maps of
 * goods, SKUs, shops, coupons and packages. The product, sku and pack lookups throw Fail through
 * ShopServer.found when an id is unknown. bean turns a product into a row through its first SKU in
 * stock. search keeps only goods of the caller's mall that pass every given filter, then sorts by
 * order_by. packageInfo checks chosen SKUs against the package's categories and prices them as the
 * sum of price times quantity, times the package discount, rounded to cents. A cart entry with a
 * package_id is a package, and any other entry is a line for one SKU.
 */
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/** Endpoints of the catalogue: home pages, topics, categories, search, goods, coupons, cart, packages. */
final class Market {

    private Market() {
    }

    static void routes(ShopServer s) {
        s.on("home.php", Market::home);
        s.on("home_mall.php", c -> {
            JsonObject home = c.store.data.getAsJsonObject("home");
            // The page's mall: home_mall_id (mall_id is the user's).
            String mall = c.store.mall(c.p("home_mall_id")) != null ? c.p("home_mall_id") : c.mall();
            List<JsonObject> goods = mallGoods(c.store, mall);
            return obj("banner", home.get("banner"), "banner_inteval", 3, "title", str(c.store.mall(mall), "name"),
                    "search", home.get("search"), "line_block", List.of(prodBlock("mall", goods)),
                    "block", List.of(prodBlock("mall", goods)));
        });
        s.on("topic.php", Market::topic);
        s.on("list_mall_front_cat.php", Market::frontCategories);
        s.on("list_mall_cat.php", Market::allCategories);
        s.on("get_filter_condition.php", Market::filters);
        s.on("search_prod.php", c -> {
            JsonObject out = page(c, "prod", search(c, c.p("cat_ids"), c.p("brand_id"), c.p("prop_value_ids")));
            out.add("prop", new JsonArray());
            return out;
        });
        s.on("list_coupon_prod.php", Market::couponGoods);
        s.on("prod.php", c -> detailOf(c, sku(c.store, c.p("sku_id"))));
        s.on("hall_prod.php", c -> detailOf(c, sku(c.store, c.p("sku_id"))));
        s.on("list_prod_recommend.php", c -> page(c, "prod", recommend(c, product(c.store, c.p("prod_id")))));
        s.on("list_prod_comment.php", Market::comments);
        s.on("focus_prod.php", c -> toggle(c.user().focusSkus, sku(c.store, c.p("sku_id")), true));
        s.on("cancel_focus_prod.php", c -> toggle(c.user().focusSkus, sku(c.store, c.p("sku_id")), false));
        s.on("subscribe_prod.php", c -> {
            JsonObject sku = sku(c.store, c.p("sku_id"));
            if (!str(sku, "buy_subscribe").equals("1")) {
                throw new Fail(400, "该商品无需预约");
            }
            toggle(c.user().subscribedSkus, sku, true);
            return obj("result", "预约成功，开售时将提醒您");
        });
        s.on("list_coupon.php", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject held : c.user().coupons) {
                JsonObject bean = coupon(c, c.store.coupons.get(str(held, "coupon_id")));
                bean.addProperty("used", held.get("used").getAsInt() == 1 ? 1 : str(bean, "status").equals("V") ? 0 : 2);
                mine.add(bean);
            }
            return obj("coupon", mine);
        });
        s.on("list_shop_coupon.php", c -> obj("coupon_list", shopCoupons(c, c.p("shop_id"))));
        s.on("coupon.php", c -> {
            return obj("coupon", coupon(c, ShopServer.found(c.store.coupons, c.p("coupon_id"), "优惠券不存在")), "prompt", "优惠券已失效");
        });
        s.on("get_coupon.php", Market::receiveCoupon);
        s.on("list_cart.php", Market::cart);
        s.on("add_cart.php", Market::addToCart);
        s.on("del_cart.php", c -> {
            Set<String> ids = new LinkedHashSet<>(Arrays.asList(c.p("sku_id").split(",")));
            c.user().cart.removeIf(item -> ids.contains(str(item, "sku_id")));
            return obj();
        });
        s.on("add_cart_package.php", Market::addPackageToCart);
        s.on("del_cart_package.php", c -> {
            Set<String> ids = new LinkedHashSet<>(Arrays.asList(c.p("package_id").split(",")));
            c.user().cart.removeIf(item -> ids.contains(str(item, "package_id")));
            return obj();
        });
        s.on("package_product.php", c -> {
            JsonObject inCart = c.account == null ? null : c.account.cart.stream()
                    .filter(i -> str(i, "package_id").equals(c.p("package_id"))).findFirst().orElse(null);
            return obj("package_info", packageInfo(c, pack(c.store, c.p("package_id")), inCart == null ? null : inCart.getAsJsonArray("sku")), "msg", "");
        });
        s.on("package_product_buffet.php", Market::packageBuffet);
        s.on("package_price_calc.php", Market::packagePrice);
        s.on("package_product_for_order.php", c -> {
            JsonObject pack = pack(c.store, c.p("package_id"));
            JsonObject inCart = c.user().cart.stream().filter(i -> str(i, "package_id").equals(c.p("package_id")))
                    .findFirst().orElseThrow(() -> new Fail(400, "请先选择套餐商品"));
            return obj("package_info", packageInfo(c, pack, inCart.getAsJsonArray("sku")), "msg", "");
        });
        s.on("hall_brand.php", Market::brand);
        s.on("scan_barcode.php", c -> obj("sku_id", str(sku(c.store, c.p("code")), "sku_id")));
    }

    // ---- lookups and renderings shared with the other groups ----

    static JsonObject product(Store store, String prodId) {
        return ShopServer.found(store.goods, prodId, "商品不存在");
    }

    static JsonObject sku(Store store, String skuId) {
        return ShopServer.found(store.skus, skuId, "商品不存在");
    }

    static JsonObject pack(Store store, String packageId) {
        return ShopServer.found(store.packages, packageId, "套餐不存在");
    }

    static String pic(JsonObject product, int index) {
        return "{host}/img/prod-" + str(product, "prod_id") + (index > 0 ? "-" + index : "") + ".png";
    }

    /** "1" for goods sold at retail (the default), "0" for cloud-hall goods. */
    static String retail(JsonObject product) {
        return product.has("is_retail") ? str(product, "is_retail") : "1";
    }

    static JsonObject shopOf(Store store, JsonObject product) {
        return store.shops.get(str(product, "shop_id"));
    }

    /** A product row (MarketProduct.MarketProductBean) for one SKU. */
    static JsonObject bean(Store store, JsonObject sku) {
        JsonObject product = store.skuGoods.get(str(sku, "sku_id"));
        JsonObject mall = store.mall(str(shopOf(store, product), "mall_id"));
        JsonObject bean = pick(product, "prod_id", "name");
        bean.add("sku_id", sku.get("sku_id"));
        bean.addProperty("pic", pic(product, 0));
        bean.add("price", sku.get("price"));
        bean.add("market_price", sku.get("market_price"));
        bean.add("prop", sku.get("prop"));
        bean.add("prop2", sku.get("prop2"));
        bean.addProperty("amount", str(sku, "amount"));
        bean.addProperty("mall_id", str(mall, "id"));
        bean.addProperty("mall_name", str(mall, "name"));
        bean.addProperty("is_retail", retail(product));
        bean.addProperty("display_type", 2);
        bean.addProperty("pic_width", 300);
        bean.addProperty("pic_height", 300);
        bean.addProperty("invalid", sku.get("amount").getAsInt() > 0 ? 0 : 1);
        bean.addProperty("sc", "");
        return bean;
    }

    /** The first SKU still in stock, else the first. */
    static JsonObject mainSku(JsonObject product) {
        List<JsonObject> skus = list(product.get("sku"));
        return skus.stream().filter(s -> s.get("amount").getAsInt() > 0).findFirst().orElse(skus.get(0));
    }

    static List<JsonObject> beans(Store store, List<JsonObject> products) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject product : products) {
            beans.add(bean(store, mainSku(product)));
        }
        return beans;
    }

    /** A shop (MarketShop) with its contact and place. */
    static JsonObject shop(Store store, JsonObject shop) {
        JsonObject mall = store.mall(str(shop, "mall_id"));
        JsonObject out = pick(shop, "shop_id", "mall_id", "name", "address", "hotline", "remark", "slogan", "sales");
        out.addProperty("mall_name", str(mall, "name"));
        out.addProperty("logo", "{host}/img/shop" + str(shop, "shop_id") + ".png");
        out.addProperty("top_banner", "{host}/img/shop-banner" + str(shop, "shop_id") + ".png");
        out.addProperty("sales_phone", str(shop, "hotline"));
        out.addProperty("service_phone", str(shop, "hotline"));
        out.addProperty("nav_mall_name", str(mall, "name"));
        out.addProperty("nav_mall_address", str(mall, "address"));
        out.addProperty("nav_mall_lat", str(mall, "lat"));
        out.addProperty("nav_mall_lng", str(mall, "lng"));
        return out;
    }

    /** A coupon (Coupon.CouponBean) as the caller sees it: received or not. */
    static JsonObject coupon(Call c, JsonObject coupon) {
        JsonObject bean = pick(coupon, "coupon_id", "shop_id", "mall_id", "name", "discount", "spending", "begin_date",
                "end_date", "type", "scope", "remark");
        JsonObject shop = c.store.shops.get(str(coupon, "shop_id"));
        bean.addProperty("shop_name", shop == null ? "" : str(shop, "name"));
        bean.addProperty("mall_name", str(c.store.mall(str(coupon, "mall_id")), "name"));
        bean.addProperty("status", expired(coupon) ? "E" : "V");
        bean.addProperty("every", 0);
        bean.addProperty("offline", 0);
        bean.addProperty("used", 0);
        bean.addProperty("is_limit_sku", 0);
        JsonObject held = c.account == null ? null : c.account.coupons.stream()
                .filter(h -> str(h, "coupon_id").equals(str(coupon, "coupon_id"))).findFirst().orElse(null);
        bean.addProperty("received", held == null ? 0 : 1);
        bean.addProperty("user_coupon_id", held == null ? "" : str(held, "user_coupon_id"));
        bean.add("shop_list", shop == null ? new JsonArray()
                : ShopServer.json(List.of(obj("shop_id", Integer.parseInt(str(shop, "shop_id")), "name", str(shop, "name"),
                "logo", "{host}/img/shop" + str(shop, "shop_id") + ".png"))));
        return bean;
    }

    static boolean expired(JsonObject coupon) {
        return (str(coupon, "end_date") + " 23:59:59").compareTo(Services.now()) < 0;
    }

    static List<JsonObject> shopCoupons(Call c, String shopId) {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject coupon : c.store.coupons.values()) {
            if (str(coupon, "shop_id").equals(shopId)) {
                coupons.add(coupon(c, coupon));
            }
        }
        return coupons;
    }

    /** A line block that shows pictures side by side, each opening content by its type. */
    static JsonObject gridBlock(String id, List<JsonObject> pictures) {
        JsonArray grid = new JsonArray();
        JsonArray content = new JsonArray();
        int hold = 60 / pictures.size();
        for (int i = 0; i < pictures.size(); i++) {
            JsonObject picture = pictures.get(i);
            grid.add(obj("grid_no", i + 1, "grid_type", "N", "column_hold", hold, "relat_left", i, "relat_top", 0, "indicator", 0));
            content.add(obj("grid_no", String.valueOf(i + 1), "pic", str(picture, "pic"), "pic_width", picture.get("pic_width"),
                    "pic_height", picture.get("pic_height"), "sc", "",
                    "hot_area", List.of(pick(picture, "content_type", "content"))));
        }
        return obj("block_id", id, "grid", grid, "grid_content", content);
    }

    static JsonObject prodBlock(String id, List<JsonObject> products) {
        return obj("block_id", id, "prod", products, "margin", obj("color", "F5F5F5"));
    }

    // ---- endpoints ----

    private static List<JsonObject> mallGoods(Store store, String mall) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject product : store.goods.values()) {
            if (str(shopOf(store, product), "mall_id").equals(mall)) {
                goods.add(product);
            }
        }
        return beans(store, goods);
    }

    private static JsonObject home(Call c) {
        JsonObject home = c.store.data.getAsJsonObject("home");
        return obj("banner", home.get("banner"), "banner_inteval", 3, "nav_bar", home.get("nav_bar"),
                "search", home.get("search"), "splash_multi", home.get("splash_multi"),
                "line_block", List.of(gridBlock("grid", list(home.get("grid"))), prodBlock("prod", mallGoods(c.store, c.mall()))),
                "title", str(c.store.mall(c.mall()), "name"));
    }

    private static JsonObject topic(Call c) {
        JsonObject topic = list(c.store.data.get("topics")).stream().filter(t -> str(t, "topic_id").equals(c.p("topic_id")))
                .findFirst().orElseThrow(() -> new Fail(400, "专题不存在"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement prodId : topic.getAsJsonArray("goods")) {
            goods.add(product(c.store, prodId.getAsString()));
        }
        JsonObject banner = obj("pic", str(topic, "banner"), "pic_width", 750, "pic_height", 360, "content_type", "", "content", "");
        List<JsonObject> nav = new ArrayList<>();
        for (JsonObject each : list(c.store.data.get("topics"))) {
            nav.add(obj("name", str(each, "title"), "topic_id", str(each, "topic_id")));
        }
        return obj("title", str(topic, "title"), "topic_nav", nav,
                "line_block", List.of(gridBlock("banner", List.of(banner)), prodBlock("prod", beans(c.store, goods))),
                "banner_inteval", 3, "share_title", str(topic, "title"), "share_desc", str(topic, "share_desc"),
                "share_pic", str(topic, "banner"), "share_url", "{host}/topic/" + str(topic, "topic_id"), "block", new JsonArray());
    }

    private static JsonObject frontCategories(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject top : list(c.store.data.get("categories"))) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : list(top.get("sub"))) {
                JsonArray thirds = new JsonArray();
                for (JsonObject third : list(sub.get("third"))) {
                    JsonObject item = pick(third, "cat_id", "name");
                    item.addProperty("content_type", "H");
                    item.addProperty("content", str(third, "name"));
                    item.addProperty("pic", "{host}/img/cat" + str(third, "cat_id") + ".png");
                    item.addProperty("pic_width", "150");
                    item.addProperty("pic_height", "150");
                    thirds.add(item);
                }
                subs.add(obj("cat_id", str(sub, "cat_id"), "name", str(sub, "name"), "third", thirds));
            }
            JsonObject ad = obj("content_type", "F", "content", str(top, "cat_id"), "pic", "{host}/img/cat-ad" + str(top, "cat_id") + ".png",
                    "pic_width", "690", "pic_height", "230");
            out.add(obj("cat_id", str(top, "cat_id"), "name", str(top, "name"), "sub", subs, "recommend", List.of(ad)));
        }
        return obj("category", out);
    }

    /** All categories, each with the shops of the mall that sell in it, grouped by sub-category. */
    private static JsonObject allCategories(Call c) {
        JsonArray cats = new JsonArray();
        JsonArray floors = new JsonArray();
        for (JsonObject top : list(c.store.data.get("categories"))) {
            JsonArray subs = new JsonArray();
            JsonArray groups = new JsonArray();
            for (JsonObject sub : list(top.get("sub"))) {
                JsonArray thirds = new JsonArray();
                for (JsonObject third : list(sub.get("third"))) {
                    thirds.add(obj("cat_id", str(third, "cat_id"), "name", str(third, "name"), "pic", "{host}/img/cat" + str(third, "cat_id") + ".png"));
                }
                subs.add(obj("cat_id", str(sub, "cat_id"), "name", str(sub, "name"), "pic", "{host}/img/cat" + str(sub, "cat_id") + ".png", "third", thirds));
                Set<String> shopIds = new LinkedHashSet<>();
                for (JsonObject product : c.store.goods.values()) {
                    JsonObject shop = shopOf(c.store, product);
                    if (c.store.catPath.get(str(product, "cat_id")).contains(str(sub, "cat_id")) && str(shop, "mall_id").equals(c.mall())) {
                        shopIds.add(str(shop, "shop_id"));
                    }
                }
                List<JsonObject> shops = new ArrayList<>();
                for (String shopId : shopIds) {
                    JsonObject shop = c.store.shops.get(shopId);
                    shops.add(obj("shop_id", shopId, "name", str(shop, "name"), "pic", "{host}/img/shop" + shopId + ".png",
                            "mall_name", str(c.store.mall(c.mall()), "name")));
                }
                groups.add(obj("shop_title", str(sub, "name"), "shop", shops));
            }
            cats.add(obj("cat_id", str(top, "cat_id"), "name", str(top, "name"), "pic", "{host}/img/cat" + str(top, "cat_id") + ".png", "sub", subs));
            floors.add(obj("cat_id", str(top, "cat_id"), "name", str(top, "name"), "title", str(top, "name"), "floor", str(top, "cat_id") + "F",
                    "recommend_title", "推荐品牌", "recommend", new JsonArray(), "group", groups, "navigation", new JsonArray()));
        }
        return obj("cat", cats, "category", floors);
    }

    /** The goods of the mall that match the request's keyword, categories, brand, properties and prices, in its order. */
    static List<JsonObject> search(Call c, String catIds, String brandId, String propValueIds) {
        String keyword = c.p("keyword");
        double min = money(c.p("min_price"));
        double max = c.p("max_price").isEmpty() ? Double.MAX_VALUE : money(c.p("max_price"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : c.store.goods.values()) {
            JsonObject shop = shopOf(c.store, product);
            double price = money(str(mainSku(product), "price"));
            List<String> path = c.store.catPath.get(str(product, "cat_id"));
            if (!str(shop, "mall_id").equals(c.mall())
                    || !keyword.isEmpty() && !(str(product, "name") + str(product, "adwords") + str(shop, "name")
                    + String.join("", namesOf(c.store, path))).contains(keyword)
                    || !catIds.isEmpty() && Arrays.stream(catIds.split(",")).noneMatch(path::contains)
                    || !brandId.isEmpty() && !Arrays.asList(brandId.split(",")).contains(str(product, "brand_id"))
                    || !propValueIds.isEmpty() && !propsMatch(c.store, product, propValueIds)
                    || price < min || price > max) {
                continue;
            }
            found.add(product);
        }
        List<JsonObject> beans = beans(c.store, found);
        switch (c.p("order_by")) {
            case "P":
                beans.sort(Comparator.comparingDouble(b -> money(str(b, "price"))));
                break;
            case "A":
                beans.sort(Comparator.comparingInt(b -> -product(c.store, str(b, "prod_id")).get("sales").getAsInt()));
                break;
            default:
                break;
        }
        return beans;
    }

    private static List<String> namesOf(Store store, List<String> catIds) {
        List<String> names = new ArrayList<>();
        for (String id : catIds) {
            names.add(store.catNames.get(id));
        }
        return names;
    }

    /** Each property asked about must be matched by one of the values asked for it. */
    private static boolean propsMatch(Store store, JsonObject product, String valueIds) {
        List<String> has = new ArrayList<>();
        product.getAsJsonArray("prop_value_ids").forEach(e -> has.add(e.getAsString()));
        TreeMap<String, Boolean> byProp = new TreeMap<>();
        for (String id : valueIds.split(",")) {
            if (store.propOfValue.containsKey(id)) {
                byProp.merge(store.propOfValue.get(id), has.contains(id), Boolean::logicalOr);
            }
        }
        return !byProp.containsValue(false);
    }

    private static JsonObject filters(Call c) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject bean : search(c, c.p("cat_ids").isEmpty() ? c.p("ad_cat_ids") : c.p("cat_ids"), "", "")) {
            JsonObject product = product(c.store, str(bean, "prod_id"));
            if (c.p("shop_id").isEmpty() || str(product, "shop_id").equals(c.p("shop_id"))) {
                goods.add(product);
            }
        }
        Set<String> cats = new LinkedHashSet<>();
        Set<String> brands = new LinkedHashSet<>();
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject product : goods) {
            cats.add(str(product, "cat_id"));
            brands.add(str(product, "brand_id"));
            product.getAsJsonArray("prop_value_ids").forEach(e -> values.add(e.getAsString()));
        }
        JsonArray catList = new JsonArray();
        for (String cat : cats) {
            catList.add(obj("cat_id", cat, "name", c.store.catNames.get(cat)));
        }
        JsonObject brandList = new JsonObject();
        for (JsonObject brand : list(c.store.data.get("brands"))) {
            if (brands.contains(str(brand, "brand_id"))) {
                if (!brandList.has(str(brand, "letter"))) {
                    brandList.add(str(brand, "letter"), new JsonArray());
                }
                brandList.getAsJsonArray(str(brand, "letter")).add(pick(brand, "brand_id", "name", "letter"));
            }
        }
        JsonArray propList = new JsonArray();
        for (JsonObject prop : list(c.store.data.get("props"))) {
            JsonArray vals = new JsonArray();
            for (JsonObject value : list(prop.get("values"))) {
                if (values.contains(str(value, "prop_value_id"))) {
                    vals.add(pick(value, "prop_value_id", "name"));
                }
            }
            if (vals.size() > 0) {
                propList.add(obj("id", str(prop, "id"), "name", str(prop, "name"), "prop_value_list", vals));
            }
        }
        return obj("prop_list", propList, "cat_list", catList, "brand_list", brandList, "shop_cat_list", new JsonArray());
    }

    private static JsonObject couponGoods(Call c) {
        String shopId = c.p("shop_id");
        if (!c.p("coupon_id").isEmpty()) {
            JsonObject coupon = c.store.coupons.get(c.p("coupon_id"));
            shopId = coupon == null ? "" : str(coupon, "shop_id");
        }
        List<JsonObject> goods = new ArrayList<>();
        String keyword = c.p("keyword");
        for (JsonObject product : c.store.goods.values()) {
            if (str(product, "shop_id").equals(shopId) && (keyword.isEmpty() || str(product, "name").contains(keyword))) {
                goods.add(product);
            }
        }
        List<JsonObject> beans = beans(c.store, goods);
        if (c.p("order_by").equals("P")) {
            beans.sort(Comparator.comparingDouble(b -> money(str(b, "price"))));
        } else if (c.p("order_by").equals("A")) {
            beans.sort(Comparator.comparingInt(b -> -product(c.store, str(b, "prod_id")).get("sales").getAsInt()));
        }
        JsonObject out = page(c, "prod", beans);
        out.add("prop", new JsonArray());
        return out;
    }

    private static List<JsonObject> recommend(Call c, JsonObject product) {
        List<JsonObject> goods = new ArrayList<>();
        String top = c.store.catPath.get(str(product, "cat_id")).get(0);
        for (JsonObject other : c.store.goods.values()) {
            if (other != product && c.store.catPath.get(str(other, "cat_id")).contains(top)
                    && str(shopOf(c.store, other), "mall_id").equals(str(shopOf(c.store, product), "mall_id"))) {
                goods.add(other);
            }
        }
        return beans(c.store, goods);
    }

    private static JsonObject propItem(String name, String value) {
        return obj("id", value, "name", name, "prop_id", name, "value", value);
    }

    /** A comment row (MarketComment). */
    static JsonObject comment(JsonObject comment) {
        JsonObject out = pick(comment, "comment_id", "user_name", "score", "content", "add_time", "prop", "prop2", "pic", "reply");
        out.addProperty("face", "{host}/img/face-" + str(comment, "comment_id") + ".png");
        out.add("pic_thumb", comment.get("pic"));
        out.addProperty("status", "M");
        return out;
    }

    /** MarketProductDetail of a SKU's product. */
    static JsonObject detailOf(Call c, JsonObject sku) {
        JsonObject product = c.store.skuGoods.get(str(sku, "sku_id"));
        JsonObject shop = shopOf(c.store, product);
        JsonArray pics = new JsonArray();
        for (int i = 0; i < 3; i++) {
            pics.add(pic(product, i));
        }
        JsonArray skus = new JsonArray();
        Set<String> values = new LinkedHashSet<>();
        Set<String> values2 = new LinkedHashSet<>();
        for (JsonObject item : list(product.get("sku"))) {
            JsonObject out = pick(item, "sku_id", "price", "market_price", "amount");
            out.add("pic", pics);
            out.add("pic_thumb", pics);
            out.add("prop", propItem(str(product, "prop"), str(item, "prop")));
            out.add("prop2", propItem(str(product, "prop2"), str(item, "prop2")));
            if (!str(product, "prop2").isEmpty()) {
                values2.add(str(item, "prop2"));
            }
            values.add(str(item, "prop"));
            out.addProperty("is_focus", c.account != null && c.account.focusSkus.contains(str(item, "sku_id")) ? "1" : "0");
            out.addProperty("buy_qualified", "1");
            out.addProperty("buy_instantly", "0");
            out.addProperty("buy_limit", item.has("buy_limit") ? str(item, "buy_limit") : "0");
            // "1": to reserve (the SKU's own flag), "2": reserved by this user.
            boolean reserved = c.account != null && c.account.subscribedSkus.contains(str(item, "sku_id"));
            out.addProperty("buy_subscribe", reserved ? "2" : item.has("buy_subscribe") ? str(item, "buy_subscribe") : "0");
            out.addProperty("jmtcoin_use_value", "");
            if (item.has("lighting")) {
                out.add("lighting", item.get("lighting"));
            }
            out.add("bargain", item.has("bargain") ? item.get("bargain") : new JsonObject());
            out.addProperty("sales_amount", str(product, "sales"));
            out.addProperty("sales_desc", "已售" + str(product, "sales") + str(product, "unit"));
            JsonArray packages = new JsonArray();
            for (JsonObject pack : c.store.packages.values()) {
                if (list(pack.get("category")).stream().anyMatch(cat -> cat.getAsJsonArray("skus").contains(item.get("sku_id")))) {
                    packages.add(packageInfo(c, pack, null));
                }
            }
            out.add("package_info", packages);
            out.add("trans_prompt", new JsonArray());
            out.add("groupon", Orders.grouponOf(c, str(item, "sku_id")));
            skus.add(out);
        }
        JsonArray propValues = new JsonArray();
        values.forEach(v -> propValues.add(propItem(str(product, "prop"), v)));
        JsonArray prop2Values = new JsonArray();
        values2.forEach(v -> prop2Values.add(propItem(str(product, "prop2"), v)));
        List<JsonObject> comments = list(product.get("comments"));
        double score = comments.stream().mapToDouble(m -> money(str(m, "score"))).average().orElse(5);
        JsonArray firstComments = new JsonArray();
        comments.stream().limit(2).forEach(m -> firstComments.add(comment(m)));
        JsonObject shopOut = shop(c.store, shop);
        shopOut.addProperty("is_focus", "0");
        return obj("prod_id", str(product, "prod_id"), "name", str(product, "name"), "adwords", str(product, "adwords"),
                "unit", str(product, "unit"), "pic", pics, "prod_prop", product.get("params"), "prod_sku", skus,
                "sku_prop", obj("prop", str(product, "prop"), "prop2", str(product, "prop2"), "prop_value", propValues, "prop2_value", prop2Values),
                "comment", firstComments, "comment_num", String.valueOf(comments.size()), "comment_score", score,
                "comment_star", money(Math.round(score)), "shop", shopOut, "coupon_list", shopCoupons(c, str(shop, "shop_id")),
                "recommend", recommend(c, product), "block", new JsonArray(), "shipping", "包邮", "shipping_desc", "商家配送，预约上门",
                "warranty", "", "warranty_tag", List.of(obj("name", "正品保障", "remark", "商场统一收银，先行赔付")),
                "service_tag", List.of(obj("name", "送货上门", "remark", "同城免费送货安装")),
                "remark", List.of(obj("pic_url", pic(product, 1), "width", 750, "height", 750)),
                "video_id", "", "video_url", "", "not_exists", 0, "room_id", "", "share_wxa", "");
    }

    private static JsonObject comments(Call c) {
        List<JsonObject> all = list(product(c.store, c.p("prod_id")).get("comments"));
        int good = 0;
        int middle = 0;
        int bad = 0;
        int withPics = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject comment : all) {
            double score = money(str(comment, "score"));
            String type = score >= 4 ? "G" : score >= 3 ? "M" : "B";
            boolean pics = comment.getAsJsonArray("pic").size() > 0;
            good += type.equals("G") ? 1 : 0;
            middle += type.equals("M") ? 1 : 0;
            bad += type.equals("B") ? 1 : 0;
            withPics += pics ? 1 : 0;
            String wanted = c.p("comment_type");
            if (wanted.isEmpty() || wanted.equals(type) || wanted.equals("P") && pics) {
                shown.add(comment(comment));
            }
        }
        JsonObject out = page(c, "comment", shown);
        out.add("comment_type", obj("G", String.valueOf(good), "M", String.valueOf(middle), "B", String.valueOf(bad), "P", String.valueOf(withPics)));
        return out;
    }

    private static JsonObject toggle(Set<String> set, JsonObject sku, boolean on) {
        if (on) {
            set.add(str(sku, "sku_id"));
        } else {
            set.remove(str(sku, "sku_id"));
        }
        return obj();
    }

    private static JsonObject receiveCoupon(Call c) {
        ShopServer.found(c.store.coupons, c.p("coupon_id"), "优惠券不存在");
        Store.Account account = c.user();
        if (account.coupons.stream().anyMatch(h -> str(h, "coupon_id").equals(c.p("coupon_id")))) {
            throw new Fail(400, "您已领取过该优惠券");
        }
        account.coupons.add(obj("coupon_id", c.p("coupon_id"), "user_coupon_id", c.store.nextId(), "used", 0));
        c.server.notifyStatus(account);
        return obj();
    }

    private static JsonObject cart(Call c) {
        List<JsonObject> shops = new ArrayList<>();
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject item : c.user().cart) {
            if (item.has("package_id")) {
                JsonObject info = packageInfo(c, pack(c.store, str(item, "package_id")), item.getAsJsonArray("sku"));
                packages.add(info);
                continue;
            }
            JsonObject bean = bean(c.store, sku(c.store, str(item, "sku_id")));
            bean.addProperty("quantity", str(item, "quantity"));
            JsonObject shop = shopOf(c.store, c.store.skuGoods.get(str(item, "sku_id")));
            JsonObject row = shops.stream().filter(s -> str(s, "shop_id").equals(str(shop, "shop_id"))).findFirst().orElse(null);
            if (row == null) {
                row = obj("shop_id", str(shop, "shop_id"), "name", str(shop, "name"), "mall_id", str(shop, "mall_id"),
                        "mall_name", str(c.store.mall(str(shop, "mall_id")), "name"), "has_coupon", shopCoupons(c, str(shop, "shop_id")).isEmpty() ? 0 : 1,
                        "prod", new JsonArray());
                shops.add(row);
            }
            row.getAsJsonArray("prod").add(bean);
        }
        return obj("shop", shops, "package_info", packages, "total_page", 1);
    }

    private static JsonObject addToCart(Call c) {
        JsonObject sku = sku(c.store, c.p("sku_id"));
        int change = c.num("quantity", 1);
        List<JsonObject> cart = c.user().cart;
        JsonObject item = cart.stream().filter(i -> str(i, "sku_id").equals(str(sku, "sku_id"))).findFirst().orElse(null);
        int quantity = (item == null ? 0 : item.get("quantity").getAsInt()) + change;
        if (quantity > sku.get("amount").getAsInt()) {
            throw new Fail(400, "库存不足");
        }
        if (item == null) {
            item = obj("sku_id", str(sku, "sku_id"));
            cart.add(0, item);
        }
        item.addProperty("quantity", quantity);
        if (quantity <= 0) {
            cart.remove(item);
        }
        return obj();
    }

    /** The package's chosen SKUs from a {sku_id, quantity} list, checked against its categories. */
    private static List<JsonObject> chosen(JsonObject pack, JsonArray skus) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject choice : list(skus)) {
            if (ShopServer.money(str(choice, "quantity")) <= 0) {
                continue;
            }
            boolean inPackage = false;
            for (JsonObject category : list(pack.get("category"))) {
                for (JsonElement id : category.getAsJsonArray("skus")) {
                    inPackage |= id.getAsString().equals(str(choice, "sku_id"));
                }
            }
            if (!inPackage) {
                throw new Fail(400, "商品不在套餐内");
            }
            chosen.add(choice);
        }
        return chosen;
    }

    private static JsonObject addPackageToCart(Call c) {
        JsonObject pack = pack(c.store, c.p("package_id"));
        List<JsonObject> chosen = chosen(pack, parseArray(c.p("sku")));
        List<JsonObject> cart = c.user().cart;
        cart.removeIf(i -> str(i, "package_id").equals(str(pack, "package_id")));
        if (!chosen.isEmpty()) {
            cart.add(0, obj("package_id", str(pack, "package_id"), "sku", chosen));
        }
        return obj();
    }

    /** A package's row (GoodsHomePackageInfo.ProdDetail) for one SKU. */
    private static JsonObject packageProd(Call c, JsonObject category, String skuId, String quantity) {
        JsonObject out = bean(c.store, sku(c.store, skuId));
        JsonObject product = c.store.skuGoods.get(skuId);
        JsonObject shop = shopOf(c.store, product);
        out.addProperty("catId", str(category, "cat_id"));
        out.addProperty("unit", str(product, "unit"));
        out.addProperty("quantity", quantity);
        out.addProperty("limit_num", "1");
        out.addProperty("shop_id", str(shop, "shop_id"));
        out.addProperty("shop_name", str(shop, "name"));
        out.addProperty("shop_phone", str(shop, "hotline"));
        out.addProperty("enable", true);
        out.add("size_list", new JsonArray());
        for (String key : new String[]{"amount", "display_type", "pic_width", "pic_height", "invalid", "is_retail", "sc"}) {
            out.remove(key);
        }
        return out;
    }

    /** GoodsHomePackageInfo.PackageInfo; with chosen SKUs, their rows as prod and the prices of the choice. */
    static JsonObject packageInfo(Call c, JsonObject pack, JsonArray choice) {
        JsonObject mall = c.store.mall(str(pack, "mall_id"));
        JsonObject info = pick(pack, "package_id", "name", "type", "tag", "least_cat_num", "least_prod_num", "share_title", "share_desc");
        info.addProperty("mall_id", str(mall, "id"));
        info.addProperty("mall_name", str(mall, "name"));
        info.addProperty("mall_phone", str(mall, "phone"));
        info.addProperty("share_pic", "{host}/img/package" + str(pack, "package_id") + ".png");
        JsonArray categories = new JsonArray();
        double price = 0;
        double marketPrice = 0;
        List<JsonObject> chosenRows = new ArrayList<>();
        List<JsonObject> chosen = choice == null ? List.of() : chosen(pack, choice);
        for (JsonObject category : list(pack.get("category"))) {
            JsonArray prods = new JsonArray();
            for (JsonElement skuId : category.getAsJsonArray("skus")) {
                String quantity = "0";
                for (JsonObject pick : chosen) {
                    if (str(pick, "sku_id").equals(skuId.getAsString())) {
                        quantity = str(pick, "quantity");
                    }
                }
                JsonObject row = packageProd(c, category, skuId.getAsString(), quantity);
                prods.add(row);
                if (!quantity.equals("0")) {
                    chosenRows.add(row);
                    price += money(str(row, "price")) * money(quantity);
                    marketPrice += money(str(row, "market_price")) * money(quantity);
                }
            }
            categories.add(obj("cat_id", str(category, "cat_id"), "name", str(category, "name"),
                    "limit_prod_num", str(category, "limit_prod_num"), "quantity", "0", "prod", prods));
        }
        info.add("category", categories);
        info.add("prod", ShopServer.json(chosenRows));
        info.add("order_list", ShopServer.json(chosenRows));
        double packPrice = Math.round(price * money(str(pack, "discount")) * 100) / 100.0;
        info.addProperty("price", money(packPrice));
        info.addProperty("market_price", money(marketPrice));
        info.addProperty("discount", money(marketPrice - packPrice));
        info.addProperty("prepayment", 0);
        info.addProperty("contract_price", 0);
        boolean inCart = c.account != null && c.account.cart.stream().anyMatch(i -> str(i, "package_id").equals(str(pack, "package_id")));
        info.addProperty("in_shopping_cart", inCart ? 1 : 0);
        return info;
    }

    private static JsonObject packagePrice(Call c) {
        JsonObject pack = pack(c.store, c.p("package_id"));
        JsonArray choice = parseArray(c.p("sku"));
        JsonObject info = packageInfo(c, pack, choice);
        Set<String> cats = new LinkedHashSet<>();
        int count = 0;
        for (JsonObject row : list(info.get("prod"))) {
            cats.add(str(row, "catId"));
            count += (int) money(str(row, "quantity"));
        }
        String msg = "";
        if (cats.size() < pack.get("least_cat_num").getAsInt()) {
            msg = "请至少选择" + pack.get("least_cat_num").getAsInt() + "类商品";
        } else if (count < pack.get("least_prod_num").getAsInt()) {
            msg = "请至少选择" + pack.get("least_prod_num").getAsInt() + "件商品";
        }
        return obj("package_info", info, "msg", msg);
    }

    private static JsonObject packageBuffet(Call c) {
        JsonObject pack = pack(c.store, c.p("package_id"));
        JsonObject info = packageInfo(c, pack, null);
        JsonArray categories = new JsonArray();
        for (JsonObject category : list(info.get("category"))) {
            JsonArray prods = new JsonArray();
            for (JsonObject row : list(category.get("prod"))) {
                prods.add(pick(row, "prod_id", "sku_id", "name", "prop", "prop2", "pic", "size_list", "unit", "quantity",
                        "market_price", "mall_id", "mall_name", "limit_num", "shop_id"));
            }
            categories.add(obj("cat_id", str(category, "cat_id"), "name", str(category, "name"), "limit_prod_num",
                    str(category, "limit_prod_num"), "pic_url", "{host}/img/cat" + str(category, "cat_id") + ".png", "prod", prods));
        }
        JsonObject free = pick(info, "package_id", "name", "tag", "mall_id", "mall_name", "mall_phone", "least_cat_num",
                "least_prod_num", "share_title", "share_desc", "share_pic");
        free.addProperty("in_shopping_cart", str(info, "in_shopping_cart"));
        free.add("room", ShopServer.json(List.of(obj("room_id", "1", "name", str(pack, "name"), "category", categories))));
        return obj("package_info", free);
    }

    private static JsonObject brand(Call c) {
        JsonObject shop = ShopServer.found(c.store.shops, c.p("shop_id"), "店铺不存在");
        List<JsonObject> products = new ArrayList<>();
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject product : c.store.goods.values()) {
            if (str(product, "shop_id").equals(str(shop, "shop_id"))) {
                JsonObject sku = mainSku(product);
                products.add(obj("prod_id", str(product, "prod_id"), "sku_id", str(sku, "sku_id"), "is_retail", retail(product),
                        "amount", str(sku, "price"), "name", str(product, "name"), "pic", pic(product, 0)));
                for (JsonObject article : c.store.articles.values()) {
                    if (article.toString().contains("\"" + str(sku, "sku_id") + "\"") && !articles.contains(article)) {
                        articles.add(article);
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : articles) {
            rows.add(Services.articleRow(c, article));
        }
        JsonObject out = shop(c.store, shop);
        return obj("shop", obj("shop_id", str(shop, "shop_id"), "name", str(shop, "name"), "remark", str(shop, "remark"),
                "logo", str(out, "logo"), "banner", str(out, "top_banner")), "product", products, "article", rows,
                "share_info", obj("name", str(shop, "name"), "adwords", str(shop, "slogan"), "img", str(out, "logo"),
                        "url", "{host}/brand/" + str(shop, "shop_id"), "wxa_img", str(out, "logo"), "wxa_url", "{host}/brand/" + str(shop, "shop_id") + "?"));
    }
}
