/*
 * Registers each endpoint with ShopServer.on as a handler that takes a Call, reads parameters
 * through c.p and c.num, reads and changes the shared Store and the calling account, and returns a
 * JsonObject built with obj, page and pick; a bad request throws Fail with a status and a message.
 * Likes, follows and hides are ids in per-account sets, and counts such as like_num are summed
 * over all accounts when read. Chats are per-account message lists keyed "M", "shop:" plus the
 * shop id, or "solution"; the first read of one seeds the service's greeting, and reads return up
 * to 20 newest messages. Picture URLs are built with a literal "{host}" token left in them.
 */
package com.zenvidex.stubserver;

import static com.zenvidex.stubserver.ShopServer.Call;
import static com.zenvidex.stubserver.ShopServer.Fail;
import static com.zenvidex.stubserver.ShopServer.list;
import static com.zenvidex.stubserver.ShopServer.money;
import static com.zenvidex.stubserver.ShopServer.obj;
import static com.zenvidex.stubserver.ShopServer.page;
import static com.zenvidex.stubserver.ShopServer.pick;
import static com.zenvidex.stubserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Endpoints of the decoration services: cases and articles, designers, knowledge, bargain solutions and
 * requests, favorites and follows, and the service, shop and solution chats (only people answer those;
 * a FAQ question gets its stored answer, a new chat the service's greeting).
 */
final class Services {

    private Services() {
    }

    static void routes(ShopServer s) {
        s.on("list_decoration_case.php", c -> cases(c, "design"));
        s.on("list_solution_case.php", c -> cases(c, "solution"));
        s.on("decoration_article.php", Services::article);
        s.on("list_decoration_article_comment.php", c -> {
            JsonObject out = page(c, "comment", comments(c, article(c.store, c.p("article_id"))));
            out.addProperty("article_id", c.p("article_id"));
            return out;
        });
        s.on("list_decoration_article_recommend.php", c -> {
            JsonObject article = article(c.store, c.p("article_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject other : visibleArticles(c, str(article, "kind"))) {
                if (other != article) {
                    rows.add(articleRow(c, other));
                }
            }
            JsonObject out = page(c, "article", rows);
            out.add("category", new JsonArray());
            return out;
        });
        s.on("like_decoration_article.php", c -> flag(c.user().likedArticles, article(c.store, c.p("article_id")), "article_id", c.num("is_like", 0) == 0));
        s.on("focus_decoration_article.php", c -> flag(c.user().focusArticles, article(c.store, c.p("article_id")), "article_id", c.num("is_focus", 0) == 0));
        s.on("hide_decoration_article.php", c -> flag(c.user().hiddenArticles, article(c.store, c.p("article_id")), "article_id", true));
        s.on("focus_decoration_author.php", c -> flag(c.user().focusAuthors, designer(c.store, c.p("author_id")), "designer_id", c.num("is_focus", 0) == 0));
        s.on("like_decoration_article_comment.php", c -> {
            article(c.store, c.p("article_id"));
            return flag(c.user().likedComments, obj("comment_id", c.p("comment_id")), "comment_id", c.num("is_like", 0) == 0);
        });
        s.on("comment_decoration_article.php", Services::commentArticle);
        s.on("report_decoration_article.php", c -> {
            article(c.store, c.p("article_id"));
            if (c.p("content").isEmpty()) {
                throw new Fail(400, "请填写举报原因");
            }
            c.user().feedback.add(obj("article_id", c.p("article_id"), "content", c.p("content"), "add_time", now()));
            return obj();
        });
        s.on("list_ranking_designer.php", c -> {
            List<JsonObject> designers = new ArrayList<>();
            for (JsonObject designer : c.store.designers.values()) {
                if (c.p("ranking_code").isEmpty() || str(designer, "ranking").equals(c.p("ranking_code"))) {
                    designers.add(designer(c, designer));
                }
            }
            return obj("banner", banner("designer-rank"), "category", c.store.data.get("designer_filters"), "designer", designers);
        });
        s.on("list_decoration_designer.php", c -> {
            JsonObject out = page(c, "designer", designers(c));
            out.add("banner", banner("designers"));
            out.add("category", c.store.data.get("designer_filters"));
            return out;
        });
        s.on("find_decoration_designer.php", c -> {
            JsonObject out = page(c, "designer", designers(c));
            out.add("category", c.store.data.get("designer_filters"));
            return out;
        });
        s.on("save_decoration_request.php", c -> {
            if (c.p("phone_contact").isEmpty()) {
                throw new Fail(400, "请填写联系电话");
            }
            // The form loads its questions through the same call, with no answers and no phone booking.
            if (c.params.containsKey("remark") || "1".equals(c.p("phone_contact"))) {
                c.user().requests.add(obj("type", "decoration", "params", c.params.toString(), "add_time", now()));
            }
            return obj("designer", designers(c), "category", c.store.data.get("designer_filters"));
        });
        s.on("get_decoration_uidata.php", Services::decorationUi);
        s.on("get_business_uidata.php", c -> obj("design_case", caseTiles(c, "design"), "solution_case", caseTiles(c, "solution"),
                "designer", designerShows(c), "service", obj("wx_qrcode", "{host}/img/service-qrcode.png"),
                "banner", banner("business"), "loan_bank", banner("loan")));
        s.on("save_business_request.php", c -> {
            if (c.p("phone_contact").isEmpty()) {
                throw new Fail(400, "请填写联系电话");
            }
            c.user().requests.add(obj("type", "business", "phone_contact", c.p("phone_contact"), "add_time", now()));
            return obj();
        });
        s.on("get_sale_solution_uidata.php", c -> obj("solution_case", caseTiles(c, "solution"), "brand", brandTiles(c),
                "service", obj("wx_qrcode", "{host}/img/service-qrcode.png"), "service_dealing", dealing(c),
                "banner", banner("bargain")));
        s.on("save_sale_solution_request.php", Services::saveSolutionRequest);
        s.on("list_sale_solution.php", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject solution : c.user().solutions) {
                rows.add(0, solutionRow(c, solution));
            }
            return obj("solution", rows);
        });
        s.on("sale_solution.php", Services::solutionDetail);
        s.on("comment_sale_solution.php", c -> {
            JsonObject solution = solution(c, c.p("solution_id"));
            int stars = "GMB".indexOf(c.p("score"));
            if (c.p("remark").isEmpty() || c.p("score").length() != 1 || stars < 0) {
                throw new Fail(400, "请填写评价");
            }
            // The level (good, medium, bad) is kept as the stars the comment shows: 5, 3, 1.
            solution.add("comment", obj("comment_id", c.store.nextId(), "add_time", now(), "content", c.p("remark"),
                    "score", String.valueOf(5 - 2 * stars), "pic", urls(c.p("pic")), "pic_thumb", urls(c.p("thumbnail"))));
            return obj();
        });
        s.on("list_knowledge.php", c -> obj("banner", obj("pic", "{host}/img/knowledge.png", "pic_width", "750", "pic_height", "300"),
                "category", c.store.data.get("knowledge")));
        s.on("designer_home.php", c -> obj("block", List.of(obj("name", "设计师动态", "block_id", "moments",
                "grid", caseGrid(c), "prod", new JsonArray()))));
        s.on("list_focus.php", c -> {
            List<JsonObject> authors = new ArrayList<>();
            for (String id : c.user().focusAuthors) {
                authors.add(author(c, designer(c.store, id)));
            }
            return obj("author", authors, "shop", new JsonArray(), "company", new JsonArray(), "prod", new JsonArray(), "article", new JsonArray());
        });
        s.on("list_favorite.php", c -> {
            List<JsonObject> prods = new ArrayList<>();
            for (String skuId : c.user().focusSkus) {
                prods.add(Market.bean(c.store, Market.sku(c.store, skuId)));
            }
            List<JsonObject> articles = new ArrayList<>();
            for (String id : c.user().focusArticles) {
                articles.add(focusArticle(c, article(c.store, id)));
            }
            return obj("prod", prods, "article", articles, "author", new JsonArray(), "shop", new JsonArray(), "company", new JsonArray());
        });
        s.on("search_article.php", c -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : visibleArticles(c, "")) {
                if (c.p("keyword").isEmpty() || (str(article, "title") + article.get("tag")).contains(c.p("keyword"))) {
                    articles.add(focusArticle(c, article));
                }
            }
            return page(c, "article", articles);
        });
        s.on("list_board_message.php", c -> chat(c, "M", null));
        s.on("save_board_message.php", c -> {
            if (!c.p("faq_id").isEmpty()) {
                JsonObject faq = list(c.store.data.get("faq")).stream().filter(f -> str(f, "faq_id").equals(c.p("faq_id")))
                        .findFirst().orElseThrow(() -> new Fail(400, "问题不存在"));
                say(c, "M", message(c, "1", str(faq, "question"), 0));
                say(c, "M", message(c, "1", str(faq, "answer"), 1));
                c.server.push(c.user().id(), "notify", obj("type", "M"));
            } else {
                say(c, "M", userMessage(c));
            }
            return chat(c, "M", null);
        });
        s.on("list_shop_board_message.php", c -> chat(c, "shop:" + shop(c).get("shop_id").getAsString(), shop(c)));
        s.on("save_shop_board_message.php", c -> {
            JsonObject shop = shop(c);
            JsonObject msg;
            if (!c.p("sku_id").isEmpty()) {
                JsonObject bean = Market.bean(c.store, Market.sku(c.store, c.p("sku_id")));
                msg = message(c, "2", "", 0);
                msg.add("product", pick(bean, "sku_id", "name", "pic", "price"));
            } else {
                msg = userMessage(c);
            }
            say(c, "shop:" + str(shop, "shop_id"), msg);
            return chat(c, "shop:" + str(shop, "shop_id"), shop);
        });
        // The solution advisers' board is one a user (the app lists it with no solution, from the message center too).
        s.on("list_sale_solution_message.php", c -> chat(c, "solution", null));
        s.on("save_sale_solution_message.php", c -> {
            if (!c.p("solution_id").isEmpty()) {
                solution(c, c.p("solution_id"));
            }
            say(c, "solution", userMessage(c));
            c.server.push(c.user().id(), "notify", obj("type", "S"));
            return chat(c, "solution", null);
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static JsonObject banner(String name) {
        return obj("pic", "{host}/img/banner-" + name + ".png", "pic_width", 750, "pic_height", 300);
    }

    private static JsonArray urls(String paths) {
        JsonArray urls = new JsonArray();
        for (String path : paths.split(",")) {
            if (!path.isEmpty()) {
                urls.add(Accounts.url(path));
            }
        }
        return urls;
    }

    /** Sets or clears a user's flag; the app sends the state it had before the tap (is_like, is_focus 1: clear). */
    private static JsonObject flag(Set<String> set, JsonObject item, String idKey, boolean on) {
        if (on) {
            set.add(str(item, idKey));
        } else {
            set.remove(str(item, idKey));
        }
        return obj();
    }

    // ---- articles ----

    static JsonObject article(Store store, String id) {
        return ShopServer.found(store.articles, id, "文章不存在");
    }

    static JsonObject designer(Store store, String id) {
        return ShopServer.found(store.designers, id, "设计师不存在");
    }

    private static String face(JsonObject designer) {
        return "{host}/img/designer" + str(designer, "designer_id") + ".png";
    }

    static String articlePic(JsonObject article, int index) {
        return "{host}/img/case" + str(article, "article_id") + (index > 0 ? "-" + index : "") + ".png";
    }

    private static int likes(Call c, JsonObject article) {
        return article.get("like_num").getAsInt() + (int) c.store.byPhone.values().stream()
                .filter(a -> a.likedArticles.contains(str(article, "article_id"))).count();
    }

    /** The articles of a kind ("" for all), less those the user hid. */
    private static List<JsonObject> visibleArticles(Call c, String kind) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject article : c.store.articles.values()) {
            if ((kind.isEmpty() || str(article, "kind").equals(kind))
                    && (c.account == null || !c.account.hiddenArticles.contains(str(article, "article_id")))) {
                shown.add(article);
            }
        }
        return shown;
    }

    /** DecorationArticle.Author for a designer. */
    private static JsonObject author(Call c, JsonObject designer) {
        return obj("author_id", str(designer, "designer_id"), "name", str(designer, "name"), "face", face(designer),
                "remark", str(designer, "remark"), "type", "D",
                "is_focus", c.account != null && c.account.focusAuthors.contains(str(designer, "designer_id")) ? 1 : 0);
    }

    /** DecorationListArticle.Article. */
    static JsonObject articleRow(Call c, JsonObject article) {
        JsonObject designer = c.store.designers.get(str(article, "author_id"));
        return obj("article_id", str(article, "article_id"), "title", str(article, "title"), "pic", articlePic(article, 0),
                "pic_width", "600", "pic_height", "400", "like_num", likes(c, article), "view_num", article.get("view_num"),
                "is_like", c.account != null && c.account.likedArticles.contains(str(article, "article_id")) ? 1 : 0,
                "sponsor", 0, "sponsor_content", new JsonArray(),
                "author", obj("author_id", str(designer, "designer_id"), "name", str(designer, "name"), "face", face(designer)));
    }

    /** FocusList.Article. */
    private static JsonObject focusArticle(Call c, JsonObject article) {
        JsonObject row = articleRow(c, article);
        row.remove("sponsor");
        row.remove("sponsor_content");
        row.addProperty("article_type", str(article, "kind"));
        row.addProperty("mall_id", c.mall());
        row.add("tag", article.get("tag"));
        return row;
    }

    /** Cases of a kind, filtered by the request's filter values (style, house; "0" is none) and keyword. */
    private static JsonObject cases(Call c, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : visibleArticles(c, kind)) {
            boolean match = c.p("keyword").isEmpty() || str(article, "author_id").equals(c.p("keyword"))
                    || str(article, "title").contains(c.p("keyword"));
            for (JsonObject filter : list(c.store.data.get("case_filters"))) {
                String wanted = c.p(str(filter, "param"));
                match &= wanted.isEmpty() || wanted.equals("0") || wanted.equals(str(article, str(filter, "param")));
            }
            if (match) {
                rows.add(articleRow(c, article));
            }
        }
        JsonObject out = page(c, "article", rows);
        out.add("category", c.store.data.get("case_filters"));
        out.addProperty("pic_indicator", "");
        return out;
    }

    /** DecorationArticle.Product rows: the goods in an article, by category. */
    private static JsonArray products(Call c, JsonArray skus) {
        JsonArray products = new JsonArray();
        for (JsonElement id : skus) {
            JsonObject bean = Market.bean(c.store, Market.sku(c.store, id.getAsString()));
            JsonObject product = c.store.skuGoods.get(id.getAsString());
            JsonObject item = pick(bean, "prod_id", "sku_id", "is_retail", "name", "pic");
            item.addProperty("amount", str(bean, "price"));
            products.add(obj("cat_name", c.store.catNames.get(str(product, "cat_id")), "sku", List.of(item)));
        }
        return products;
    }

    private static List<JsonObject> comments(Call c, JsonObject article) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : c.store.articleComments.getOrDefault(str(article, "article_id"), List.of())) {
            JsonObject out = comment.deepCopy();
            String id = str(comment, "comment_id");
            int mine = c.account != null && c.account.likedComments.contains(id) ? 1 : 0;
            out.addProperty("is_like", mine);
            out.addProperty("like_num", (int) c.store.byPhone.values().stream().filter(a -> a.likedComments.contains(id)).count());
            comments.add(0, out);
        }
        return comments;
    }

    private static JsonObject article(Call c) {
        JsonObject article = article(c.store, c.p("article_id"));
        article.addProperty("view_num", article.get("view_num").getAsInt() + 1);
        JsonObject designer = c.store.designers.get(str(article, "author_id"));
        JsonArray banners = new JsonArray();
        for (int i = 0; i < article.get("pics").getAsInt(); i++) {
            banners.add(obj("pic", articlePic(article, i), "pic_width", "600", "pic_height", "400"));
        }
        List<JsonObject> comments = comments(c, article);
        String id = str(article, "article_id");
        JsonObject out = pick(article, "article_id", "cat_ids", "cat_name", "tag", "title", "add_time", "view_num");
        out.addProperty("article_type", str(article, "kind"));
        out.addProperty("content_url", "{host}/web/decoration_article.php?article_id=" + id);
        out.add("banner", banners);
        out.add("product", products(c, article.getAsJsonArray("skus")));
        out.add("author", designer == null ? null : author(c, designer));
        out.add("comment", ShopServer.json(comments.subList(0, Math.min(3, comments.size()))));
        out.addProperty("comment_num", comments.size());
        out.addProperty("comment_total_num", comments.size());
        out.addProperty("like_num", likes(c, article));
        out.addProperty("is_like", c.account != null && c.account.likedArticles.contains(id) ? 1 : 0);
        out.addProperty("is_focus", c.account != null && c.account.focusArticles.contains(id) ? 1 : 0);
        out.add("share_info", obj("name", str(article, "title"), "adwords", str(article, "cat_name"), "img", articlePic(article, 0),
                "url", "{host}/web/decoration_article.php?article_id=" + id, "wxa_img", articlePic(article, 0), "wxa_url", ""));
        return out;
    }

    private static JsonObject commentArticle(Call c) {
        JsonObject article = article(c.store, c.p("article_id"));
        Store.Account account = c.user();
        if (c.p("content").isEmpty()) {
            throw new Fail(400, "请填写评论内容");
        }
        long timestamp = System.currentTimeMillis() / 1000;
        JsonObject author = obj("author_id", account.id(), "name", str(account.user, "name"), "face", str(account.user, "face"),
                "remark", "", "type", "U", "is_focus", 0);
        String id = c.store.nextId();
        List<JsonObject> comments = c.store.articleComments.computeIfAbsent(str(article, "article_id"), k -> new ArrayList<>());
        JsonObject parent = comments.stream().filter(m -> str(m, "comment_id").equals(c.p("comment_id"))).findFirst().orElse(null);
        if (parent != null) {
            parent.getAsJsonArray("reply").add(obj("comment_id", id, "reply_author", c.p("reply_author"), "content", c.p("content"),
                    "add_time", time(timestamp), "like_num", 0, "is_like", 0, "author", author));
        } else {
            comments.add(obj("comment_id", id, "content", c.p("content"), "status", "1", "author", author, "like_num", 0, "is_like", 0,
                    "add_time", time(timestamp), "reply", new JsonArray()));
        }
        return obj("comment_id", id, "content", c.p("content"), "user_name", str(account.user, "name"),
                "user_face", str(account.user, "face"), "timestamp", timestamp);
    }

    // ---- designers and service pages ----

    /** DesignRequest.Designer, with the designer's cases. */
    private static JsonObject designer(Call c, JsonObject designer) {
        JsonObject out = pick(designer, "designer_id", "name", "years", "price");
        out.addProperty("face", face(designer));
        JsonArray cases = new JsonArray();
        for (JsonObject article : c.store.articles.values()) {
            if (str(article, "author_id").equals(str(designer, "designer_id"))) {
                cases.add(focusArticle(c, article));
            }
        }
        out.add("article", cases);
        out.add("comment", new JsonArray());
        return out;
    }

    /** Designers matching the request's keyword and style filter. */
    private static List<JsonObject> designers(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject designer : c.store.designers.values()) {
            if ((c.p("keyword").isEmpty() || (str(designer, "name") + designer.get("tag")).contains(c.p("keyword")))
                    && (c.p("style").isEmpty() || c.p("style").equals(str(designer, "style")))) {
                found.add(designer(c, designer));
            }
        }
        return found;
    }

    private static List<JsonObject> designerShows(Call c) {
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject designer : c.store.designers.values()) {
            JsonObject show = pick(designer, "designer_id", "name", "years", "tag");
            show.addProperty("face", face(designer));
            shows.add(show);
        }
        return shows;
    }

    /** Solution.SolutionCase tiles for the cases of a kind. */
    private static List<JsonObject> caseTiles(Call c, String kind) {
        List<JsonObject> tiles = new ArrayList<>();
        for (JsonObject article : visibleArticles(c, kind)) {
            tiles.add(obj("title", str(article, "title"), "content_type", "R", "content", str(article, "article_id"),
                    "pic", articlePic(article, 0), "pic_width", 600, "pic_height", 400, "remark", str(article, "cat_name"),
                    "adwords", tags(article),
                    "designer", designer(c, c.store.designers.get(str(article, "author_id")))));
        }
        return tiles;
    }

    private static String tags(JsonObject article) {
        List<String> tags = new ArrayList<>();
        article.getAsJsonArray("tag").forEach(t -> tags.add(t.getAsString()));
        return String.join(" ", tags);
    }

    private static List<JsonObject> caseGrid(Call c) {
        List<JsonObject> grid = new ArrayList<>();
        for (JsonObject article : visibleArticles(c, "")) {
            grid.add(obj("display_type", article.has("display_type") ? str(article, "display_type") : "1", "pic", articlePic(article, 0), "pic_width", 600, "pic_height", 400,
                    "content_type", "R", "content", str(article, "article_id"), "sc", ""));
        }
        return grid;
    }

    private static List<JsonObject> brandTiles(Call c) {
        List<JsonObject> tiles = new ArrayList<>();
        for (JsonObject brand : list(c.store.data.get("solution_brands"))) {
            JsonObject tile = brand.deepCopy();
            tile.addProperty("pic", "{host}/img/shop" + str(brand, "content") + ".png");
            tiles.add(tile);
        }
        return tiles;
    }

    private static JsonObject decorationUi(Call c) {
        List<JsonObject> rankings = new ArrayList<>();
        for (JsonObject ranking : list(c.store.data.get("rankings"))) {
            JsonObject out = ranking.deepCopy();
            List<JsonObject> designers = new ArrayList<>();
            for (JsonObject designer : c.store.designers.values()) {
                if (str(designer, "ranking").equals(str(ranking, "ranking_code"))) {
                    designers.add(designer(c, designer));
                }
            }
            out.add("designer", ShopServer.json(designers));
            rankings.add(out);
        }
        List<JsonObject> companies = new ArrayList<>();
        for (JsonObject company : list(c.store.data.get("companies"))) {
            JsonObject out = company.deepCopy();
            out.addProperty("logo", "{host}/img/company" + str(company, "company_id") + ".png");
            companies.add(out);
        }
        JsonObject top = obj("content_type", "U", "content", "{host}/web/list_decoration_design_appointment.php?mall_id=" + c.mall(),
                "pic", "{host}/img/banner-design.png", "pic_width", 750, "pic_height", 300);
        JsonObject contact = obj("content_type", "U", "content", "page://CONTACTLAYER", "pic", "{host}/img/banner-contact.png",
                "pic_width", 750, "pic_height", 300);
        return obj("top_block", List.of(top, contact), "ranking", rankings, "decoration_company", companies, "design_case", caseTiles(c, "design"),
                "designer", designerShows(c), "service", obj("wx_qrcode", "{host}/img/service-qrcode.png"), "banner", banner("design"));
    }

    // ---- bargain solutions ----

    static JsonObject solution(Call c, String id) {
        return c.user().solutions.stream().filter(s -> str(s, "solution_id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(400, "方案不存在"));
    }

    /**
     * A bargain request: kept with the user, and a solution drawn up from the catalogue at once: the
     * goods of one shop of the mall, as many as the budget (when given) holds, at 5% off.
     */
    private static JsonObject saveSolutionRequest(Call c) {
        Store.Account account = c.user();
        if (c.p("phone_contact").isEmpty() && c.p("remark").isEmpty() && c.p("attach").isEmpty()
                && c.p("house_pic").isEmpty() && c.p("design_pic").isEmpty()) {
            throw new Fail(400, "请填写需求");
        }
        double budget = money(c.p("budget")) > 0 ? money(c.p("budget")) : Double.MAX_VALUE;
        JsonArray skus = new JsonArray();
        double price = 0;
        String shopId = "";
        for (JsonObject product : c.store.goods.values()) {
            JsonObject shop = Market.shopOf(c.store, product);
            JsonObject sku = Market.mainSku(product);
            double skuPrice = money(str(sku, "price"));
            if (str(shop, "mall_id").equals(c.mall()) && (shopId.isEmpty() || shopId.equals(str(shop, "shop_id")))
                    && price + skuPrice <= budget) {
                shopId = str(shop, "shop_id");
                skus.add(str(sku, "sku_id"));
                price += skuPrice;
            }
        }
        if (skus.size() == 0) {
            throw new Fail(400, "预算内没有合适的商品");
        }
        JsonObject solution = obj("solution_id", c.store.nextId(), "name", "砍价方案 " + (account.solutions.size() + 1),
                "price", money(price * 0.95), "add_time", now(), "remark", c.p("remark"), "budget", c.p("budget"),
                "brand_group", c.p("brand_group"), "pay_deadline", time(System.currentTimeMillis() / 1000 + 7 * 24 * 3600),
                "status", "P", "shop_id", shopId, "skus", skus,
                "attach", urls(c.p("attach") + "," + c.p("house_pic") + "," + c.p("design_pic")),
                "remark_voice", urls(c.p("remark_voice")), "phone_contact", c.p("phone_contact"));
        account.solutions.add(solution);
        say(c, "solution", message(c, "1", "您的需求已收到，方案已生成，请查看。", 1));
        c.server.push(account.id(), "notify", obj("type", "S"));
        return obj();
    }

    /** The ids of the user's solutions not bought yet: the services in progress. */
    private static JsonArray dealing(Call c) {
        JsonArray ids = new JsonArray();
        for (JsonObject solution : c.account == null ? List.<JsonObject>of() : c.account.solutions) {
            if (str(solution, "order_id").isEmpty()) {
                ids.add(str(solution, "solution_id"));
            }
        }
        return ids;
    }

    private static JsonObject servicePerson() {
        return obj("admin_id", "1", "name", "小居", "phone", "400-800-0000", "face", "{host}/img/service.png", "remark", "砍价顾问");
    }

    /** SolutionResult.Solution. */
    private static JsonObject solutionRow(Call c, JsonObject solution) {
        JsonObject row = pick(solution, "solution_id", "name", "price", "add_time", "remark", "budget", "brand_group",
                "pay_deadline", "status", "order_id", "order_status", "comment");
        JsonArray attach = new JsonArray();
        for (JsonElement url : solution.getAsJsonArray("attach")) {
            attach.add(obj("file_url", url.getAsString(), "file_name", "", "pic_width", 600, "pic_height", 400));
        }
        row.add("attach", attach);
        row.add("service", servicePerson());
        return row;
    }

    private static JsonObject solutionDetail(Call c) {
        JsonObject solution = solution(c, c.p("solution_id"));
        JsonObject row = solutionRow(c, solution);
        // A solution no adviser has taken on (no_adviser, set by tests) comes without its service person.
        return obj("solution", row, "product", products(c, solution.getAsJsonArray("skus")),
                "service", solution.has("no_adviser") ? null : servicePerson(),
                "requirement", obj("attach", row.get("attach"), "remark", str(solution, "remark"), "budget", str(solution, "budget"),
                        "brand_group", str(solution, "brand_group")));
    }

    // ---- chats ----

    private static JsonObject shop(Call c) {
        return ShopServer.found(c.store.shops, c.p("shop_id"), "店铺不存在");
    }

    /** Chat.Msg: type 1 text, 0 image, 2 goods, 5 voice; reply 0 is the user's own. */
    private static JsonObject message(Call c, String type, String content, int reply) {
        Store.Account account = c.user();
        return obj("message_id", Integer.parseInt(c.store.nextId()), "message_type", type, "content", content, "reply", reply,
                "add_time", System.currentTimeMillis() / 1000,
                "name", reply == 0 ? str(account.user, "name") : "小居", "face", reply == 0 ? str(account.user, "face") : "{host}/img/service.png");
    }

    private static JsonObject userMessage(Call c) {
        if (!c.p("pic").isEmpty()) {
            JsonObject msg = message(c, "0", "", 0);
            msg.add("pic", obj("pic_url", Accounts.url(c.p("pic")), "width", 600, "height", 600));
            msg.add("thumb", obj("pic_url", Accounts.url(c.p("pic_thumb").isEmpty() ? c.p("pic") : c.p("pic_thumb")), "width", 200, "height", 200));
            return msg;
        }
        if (!c.p("voice").isEmpty()) {
            JsonObject msg = message(c, "5", "", 0);
            msg.add("voice", obj("url", Accounts.url(c.p("voice")), "duration", c.num("duration", 1)));
            return msg;
        }
        if (c.p("content").isEmpty()) {
            throw new Fail(400, "请输入内容");
        }
        return message(c, "1", c.p("content"), 0);
    }

    private static void say(Call c, String chat, JsonObject msg) {
        c.user().chats.computeIfAbsent(chat, k -> new ArrayList<>()).add(msg);
    }

    /** Chat: up to 20 messages, newest first, older than message_id when one is given. */
    private static JsonObject chat(Call c, String key, JsonObject shop) {
        // A chat opens with the service's greeting: the app dates its FAQ and goods card by the newest message.
        if (!c.user().chats.containsKey(key)) {
            say(c, key, message(c, "1", "您好，" + (shop == null ? "客服" : str(shop, "name")) + "为您服务", 1));
        }
        List<JsonObject> messages = c.user().chats.get(key);
        int before = c.num("message_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && rows.size() < 20; i--) {
            if (before <= 0 || messages.get(i).get("message_id").getAsInt() < before) {
                rows.add(messages.get(i));
            }
        }
        JsonObject mall = c.store.mall(shop == null ? c.mall() : str(shop, "mall_id"));
        JsonArray phones = shop == null ? c.store.data.getAsJsonArray("service_phone") : ShopServer.json(List.of(str(shop, "hotline"))).getAsJsonArray();
        JsonArray faq = new JsonArray();
        for (JsonObject question : list(c.store.data.get("faq"))) {
            faq.add(pick(question, "faq_id", "question"));
        }
        return obj("msg", rows, "faq", shop == null ? faq : new JsonArray(), "service_phone", phones,
                "hotline", shop == null ? str(mall, "phone") : str(shop, "hotline"), "top_message", "",
                "shop_name", shop == null ? "平台客服" : str(shop, "name"), "mall_id", str(mall, "id"), "mall_name", str(mall, "name"),
                "nav_shop_front", 0, "nav_mall_name", str(mall, "name"), "nav_mall_address", str(mall, "address"),
                "nav_mall_lat", str(mall, "lat"), "nav_mall_lng", str(mall, "lng"));
    }
}
