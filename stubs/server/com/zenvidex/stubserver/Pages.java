/*
 * Answers a page request in a fixed order: an "img/" path gets a generated PNG, then a file
 * uploaded to the store, else a small HTML page titled by the first TITLES entry that matches
 * (keys ending in "/" match as prefixes, the rest exactly), or a bare 404. A designer_id,
 * author_id or article_id in the decoded query replaces the body with that record's fields, read
 * under the store's lock.
 */
package com.zenvidex.stubserver;

import static com.zenvidex.stubserver.ShopServer.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The plain H5 pages the app's links open, the placeholder images and the uploaded files. */
final class Pages {

    private Pages() {
    }

    /** Page path (or path start) -> title. */
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("register_user.html", "用户服务协议");
        TITLES.put("privacy_policy.html", "隐私政策");
        TITLES.put("help/index.html", "帮助中心");
        TITLES.put("index.html", "家居商城");
        TITLES.put("presell_protocol.html", "预售协议");
        TITLES.put("returnreplace/list_order.php", "退换货");
        TITLES.put("returnreplace/return_result.php", "退换货进度");
        TITLES.put("web/info_decoration_designer.php", "设计师");
        TITLES.put("web/info_decoration_author.php", "作者");
        TITLES.put("web/info_decoration_company.php", "装修公司");
        TITLES.put("web/list_decoration_design_appointment.php", "我的预约");
        TITLES.put("web/decoration_article.php", "案例详情");
        TITLES.put("package/", "套餐");
        TITLES.put("package_buffet/", "自选套餐");
        TITLES.put("item/", "商品");
        TITLES.put("topic/", "专题");
        TITLES.put("brand/", "品牌馆");
        TITLES.put("lottery/", "抽奖");
        TITLES.put("help/groupon.html", "拼团说明");
    }

    static void serve(ShopServer server, HttpExchange ex, String path, String host) throws IOException {
        if (path.startsWith("img/")) {
            ShopServer.send(ex, "image/png", ShopServer.placeholder(path));
            return;
        }
        byte[] upload;
        synchronized (server.store) {
            upload = server.store.uploads.get(path);
        }
        if (upload != null) {
            ShopServer.send(ex, path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", upload);
            return;
        }
        String title = TITLES.entrySet().stream().filter(e -> e.getKey().endsWith("/") ? path.startsWith(e.getKey()) : path.equals(e.getKey()))
                .map(Map.Entry::getValue).findFirst().orElse(null);
        if (title == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String body = "<p>" + title + "（本页为本机替身服务的简化页面）</p>";
        String query = ex.getRequestURI().getRawQuery() == null ? "" : URLDecoder.decode(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        synchronized (server.store) {
            for (String key : new String[]{"designer_id=", "author_id="}) {
                JsonObject designer = query.contains(key) ? server.store.designers.get(query.replaceAll(".*" + key + "([^&]*).*", "$1")) : null;
                if (designer != null) {
                    body = "<h2>" + str(designer, "name") + "</h2><p>从业 " + str(designer, "years") + " 年，" + str(designer, "price")
                            + "</p><p>" + str(designer, "remark") + "</p>";
                }
            }
            JsonObject article = query.contains("article_id=") ? server.store.articles.get(query.replaceAll(".*article_id=([^&]*).*", "$1")) : null;
            if (article != null) {
                body = "<h2>" + str(article, "title") + "</h2><img src=\"" + Services.articlePic(article, 0).replace("{host}", host) + "\">";
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        ShopServer.send(ex, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
