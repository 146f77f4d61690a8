package com.zenvidex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's servers, which cannot be had: a plain local replacement, not the real service.
 * <ul>
 * <li>The HTTP API of core/api/ApiService (relative *.php paths under the api_host setting,
 * http://localhost:8686): every answer is the JSON of the model.response class the endpoint returns,
 * with Result's envelope (rescode 200 on success, another code and a message on failure, 301 when the
 * request needs a logged-in session and has none; the session is the PHPSESSID cookie that
 * CookieInterceptor sends, or a sessid parameter).</li>
 * <li>The H5 pages that ApiClient.getHost()/getWebBaseUrl() links open, as plain pages; images under
 * /img/ as solid placeholders; uploaded files under /upload/.</li>
 * <li>The WebSocket server of service/WebSocketService (the websocket_url setting, ws://localhost:8687).</li>
 * </ul>
 * Its small data set is shop-data.json beside it; what users change lives in memory only (see Store).
 * SMS codes are printed to the log. Payments answer unpaid: billing is not rebuilt.
 * Ports: system properties stub.http.port and stub.ws.port. Tests call {@link #start()} in-process.
 */
public class ShopServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: reads the call, returns the response's fields (rescode 200 is added). */
    interface Api {
        JsonObject call(Call c);
    }

    /** A failure answered in the envelope: rescode and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request as the handlers see it. */
    static final class Call {
        final ShopServer server;
        final Store store;
        final Map<String, String> params;
        final Store.Account account;
        final String host;
        final byte[] file;

        Call(ShopServer server, Map<String, String> params, Store.Account account, String host, byte[] file) {
            this.server = server;
            this.store = server.store;
            this.params = params;
            this.account = account;
            this.host = host;
            this.file = file;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The mall the request is about: mall_id, else home_mall_id, else the first mall. */
        String mall() {
            String id = p("mall_id").isEmpty() ? p("home_mall_id") : p("mall_id");
            return store.mall(id) != null ? id : store.firstMallId();
        }

        Store.Account user() {
            if (account == null) {
                throw new Fail(301, "请先登录");
            }
            return account;
        }
    }

    private static ShopServer running;

    final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;
    private Push push;

    ShopServer() {
        Accounts.routes(this);
        Market.routes(this);
        Orders.routes(this);
        Services.routes(this);
    }

    public static void main(String[] args) {
        ShopServer server = start();
        log("stand-in shop server: http://localhost:" + server.http.getAddress().getPort()
                + "/ and ws://localhost:" + server.push.getPort());
    }

    /** Starts the stand-in on this machine once per JVM and returns it. */
    public static synchronized ShopServer start() {
        if (running == null) {
            ShopServer server = new ShopServer();
            server.open(Integer.getInteger("stub.http.port", 8686), Integer.getInteger("stub.ws.port", 8687));
            running = server;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            try {
                running.push.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running = null;
        }
    }

    /** Forgets every user change and reloads the data set. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The last SMS code sent to a phone (also printed to the log), or null. */
    public String sentCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    void on(String endpoint, Api api) {
        routes.put(endpoint, api);
    }

    static void log(String line) {
        System.out.println("[shop-server] " + line);
    }

    private void open(int httpPort, int wsPort) {
        try {
            http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in shop server: port " + httpPort, e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        push = new Push(wsPort);
        push.setReuseAddr(true);
        push.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            Api api = routes.get(path);
            if (api == null) {
                Pages.serve(this, ex, path, host);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.startsWith("multipart/")) {
                file = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject out;
            synchronized (store) {
                Call call = new Call(this, params, store.session(ex.getRequestHeaders().get("Cookie"), params.get("sessid")), host, file);
                try {
                    out = api.call(call);
                    if (!out.has("rescode")) {
                        out.addProperty("rescode", 200);
                    }
                    if (!out.has("message")) {
                        out.addProperty("message", "ok");
                    }
                    if (!out.has("sc")) {
                        out.addProperty("sc", call.p("sc"));
                    }
                } catch (Fail f) {
                    out = obj("rescode", f.code, "message", f.getMessage());
                }
            }
            log(path + " " + params + " -> " + out.get("rescode"));
            send(ex, "application/json; charset=UTF-8", GSON.toJson(out).replace("{host}", host).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A solid placeholder image whose colour follows its name. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Puts the text parts into params and returns the first file part's (named file or not plain text) bytes. */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] file = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int name = head.indexOf("name=\"");
            if (head.contains("filename=") || head.contains("Content-Type:") && !head.contains("text/plain")) {
                file = file != null ? file : content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name >= 0) {
                params.put(head.substring(name + 6, head.indexOf('"', name + 6)),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    // ---- JSON helpers shared by the handlers ----

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], json(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) value) {
                a.add(json(item));
            }
            return a;
        }
        return GSON.toJsonTree(value);
    }

    /** The item under id, or a failure saying it is missing. */
    static JsonObject found(Map<String, JsonObject> index, String id, String missing) {
        JsonObject item = index.get(id);
        if (item == null) {
            throw new Fail(400, missing);
        }
        return item;
    }

    /** The named fields of src, copied. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                o.add(key, src.get(key).deepCopy());
            }
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static List<JsonObject> list(JsonElement array) {
        List<JsonObject> items = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    /** One page (page_num from 1, ten a page) of items under key, with total_page. */
    static JsonObject page(Call c, String key, List<?> items) {
        int size = 10;
        int page = Math.max(1, c.num("page_num", 1));
        int from = Math.min(items.size(), (page - 1) * size);
        return obj(key, items.subList(from, Math.min(items.size(), from + size)),
                "total_page", Math.max(1, (items.size() + size - 1) / size));
    }

    static double money(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }

    static JsonArray parseArray(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    // ---- WebSocket ----

    /**
     * Sends {cmd, data, msg, user} to every socket that subscribed for a user id (cmd "subscribe")
     * or an order id (cmd "subscribe_order_pay"). Pushed: "notify" with data one {type, value}:
     * unread_num / coupon / order_num, or type "M" (service) / "S" (solution) for a new chat
     * message; "order_pay" with data {order_id, success}.
     */
    void push(String subscription, String cmd, JsonElement data) {
        String text = GSON.toJson(obj("cmd", cmd, "data", data, "msg", "", "user", subscription));
        for (WebSocket socket : push.getConnections()) {
            List<String> subscribed = socket.getAttachment();
            if (subscribed != null && subscribed.contains(subscription) && socket.isOpen()) {
                socket.send(text);
            }
        }
    }

    /** Pushes the user's status, one "notify" message a pair. */
    void notifyStatus(Store.Account account) {
        for (JsonElement pair : Accounts.status(store, account)) {
            push(account.id(), "notify", pair);
        }
    }

    private final class Push extends WebSocketServer {
        Push(int port) {
            super(new InetSocketAddress(port));
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            socket.setAttachment(new ArrayList<String>());
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
            JsonObject m = JsonParser.parseString(message).getAsJsonObject();
            String cmd = str(m, "cmd");
            String id = str(m, "data");
            List<String> subscribed = socket.getAttachment();
            log("socket " + message);
            if (cmd.startsWith("unsubscribe")) {
                subscribed.remove(id);
            } else if (cmd.startsWith("subscribe")) {
                subscribed.add(id);
                if (cmd.equals("subscribe")) {
                    synchronized (store) {
                        Store.Account account = store.accountById(id);
                        if (account != null) {
                            notifyStatus(account);
                        }
                    }
                }
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            log("socket error " + e);
        }

        @Override
        public void onStart() {
        }
    }
}
