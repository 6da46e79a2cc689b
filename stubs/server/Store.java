// Backend stand-in (server package): the data set of stubs/server/data and the state that the
// app's requests build on it: device and login sessions, each account's watchlist, orders and
// positions of the simulated trading account, the users' follows, and the live quote that the push feed moves.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    final JsonObject market;
    final JsonObject funds;
    final JsonObject users;
    final JsonObject content;
    final JsonObject app;
    /** community.json: its follows are the one follow state (request 46 adds and removes). */
    final JsonObject community;
    /** The data folder (a request family may read its own file from it). */
    final File dir;

    private final Map<String, JsonObject> stocksByInner = new LinkedHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(1000);
    /** token -> account key ("u:<userId>" after a login, "d:<n>" for a device session). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<String>> watchlists = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, double[]>> positions = new ConcurrentHashMap<>();
    private final Map<String, double[]> cash = new ConcurrentHashMap<>();
    private final Set<String> unlocked = ConcurrentHashMap.newKeySet();
    /** User ids whose HK/US account the broker's opening page opened (Backend.openHkusAccount). */
    final Set<String> hkusAccounts = ConcurrentHashMap.newKeySet();
    /** innercode -> {price, high, low, volume} as the push feed moves them through the day. */
    private final Map<String, double[]> quotes = new ConcurrentHashMap<>();
    private final AtomicInteger tick = new AtomicInteger();

    Store(File dir) throws IOException {
        this.dir = dir;
        market = read(dir, "market.json");
        funds = read(dir, "funds.json");
        users = read(dir, "users.json");
        content = read(dir, "content.json");
        app = read(dir, "app.json");
        community = read(dir, "community.json");
        for (JsonElement e : market.getAsJsonArray("stocks")) {
            JsonObject s = e.getAsJsonObject();
            stocksByInner.put(Json.str(s, "innercode"), s);
            quotes.put(Json.str(s, "innercode"), new double[]{Json.num(s, "price"), Json.num(s, "high"),
                    Json.num(s, "low"), Json.num(s, "volume")});
        }
    }

    static JsonObject read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ===== market =====

    List<JsonObject> stocks() {
        return new ArrayList<>(stocksByInner.values());
    }

    /** A stock by inner code, else by stock code (with or without a market suffix such as ".SH"). */
    JsonObject stock(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        JsonObject s = stocksByInner.get(key);
        if (s != null) {
            return s;
        }
        int dot = key.indexOf('.');
        String code = dot < 0 ? key : key.substring(0, dot);
        String exchange = dot < 0 ? "" : key.substring(dot + 1);
        JsonObject index = null;
        for (JsonObject candidate : stocksByInner.values()) {
            if (code.equalsIgnoreCase(Json.str(candidate, "code"))
                    && (exchange.isEmpty() || exchange.equalsIgnoreCase(QuotePush.exchange(Json.str(candidate, "market"))))) {
                if (!isIndex(candidate)) {
                    return candidate;
                }
                index = candidate;
            }
        }
        return index;
    }

    static boolean isIndex(JsonObject s) {
        String m = Json.str(s, "market");
        return "3".equals(m) || "4".equals(m) || "6".equals(m) || "8".equals(m);
    }

    /** The live quote: {price, high, low, volume}. */
    double[] quote(JsonObject stock) {
        return quotes.get(Json.str(stock, "innercode")).clone();
    }

    /** One step of the day for every stock (the push feed calls this every few seconds). */
    void step() {
        int t = tick.incrementAndGet();
        for (JsonObject s : stocksByInner.values()) {
            double[] q = quotes.get(Json.str(s, "innercode"));
            double base = Json.num(s, "price");
            double price = Math.round(base * (1 + 0.004 * Math.sin(t / 3.0 + Json.str(s, "innercode").hashCode())) * 100) / 100.0;
            synchronized (q) {
                q[0] = price;
                q[1] = Math.max(q[1], price);
                q[2] = Math.min(q[2], price);
                q[3] += Math.round(Json.num(s, "volume") / 240);
            }
        }
    }

    // ===== sessions =====

    /** A new device session (request DeviceLogin): its token and device user id. */
    String[] newDevice() {
        int n = serial.incrementAndGet();
        String token = "dev-" + n;
        sessions.put(token, "d:" + n);
        return new String[]{token, "d" + n};
    }

    /** The user of users.json whose name or mobile and password (or SMS code) match, else null. */
    JsonObject checkLogin(String name, String password, String smsCode) {
        for (JsonElement e : users.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean who = name.equals(Json.str(u, "userName")) || name.equals(Json.str(u, "mobile"));
            boolean secret = password.isEmpty() ? smsCode.equals(Json.str(u, "smsCode"))
                    : password.equals(Json.str(u, "password")) || password.equalsIgnoreCase(md5(Json.str(u, "password")));
            if (who && secret && !(password.isEmpty() && smsCode.isEmpty())) {
                return u;
            }
        }
        return null;
    }

    /** The user of users.json with that mobile, else null. */
    JsonObject userByMobile(String mobile) {
        for (JsonElement e : users.getAsJsonArray("users")) {
            if (mobile.equals(Json.str(e.getAsJsonObject(), "mobile"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The SMS code that a code sent to the number carries: its account's own, else users.json's code for a new number. */
    String smsCode(String mobile) {
        JsonObject u = userByMobile(mobile);
        return u != null ? Json.str(u, "smsCode") : Json.str(users.getAsJsonObject("newUser"), "smsCode");
    }

    /** A new account for the number (registration): users.json's newUser, the next user id, the password given (or none). */
    synchronized JsonObject register(String mobile, String password) {
        JsonArray list = users.getAsJsonArray("users");
        long id = 0;
        for (JsonElement e : list) {
            id = Math.max(id, Long.parseLong(Json.str(e.getAsJsonObject(), "userId")));
        }
        JsonObject u = users.getAsJsonObject("newUser").deepCopy();
        u.addProperty("userId", String.valueOf(id + 1));
        u.addProperty("userName", mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        list.add(u);
        return u;
    }

    /** Opens a login session; a device session's watchlist is carried over to a first login. */
    String login(JsonObject user, String deviceToken) {
        String token = "usr-" + Json.str(user, "userId") + "-" + serial.incrementAndGet();
        String key = "u:" + Json.str(user, "userId");
        sessions.put(token, key);
        String device = sessions.get(deviceToken);
        if (device != null && !watchlists.containsKey(key) && watchlists.containsKey(device)) {
            watchlists.put(key, Collections.synchronizedList(new ArrayList<>(watchlists.get(device))));
        }
        return token;
    }

    void logout(String token) {
        sessions.remove(token);
    }

    /** The account a token stands for: the logged-in user, a device, else "guest". */
    String account(String token) {
        return sessions.getOrDefault(token == null ? "" : token, "guest");
    }

    /** The user of a logged-in token, else null. */
    JsonObject user(String token) {
        String key = account(token);
        if (!key.startsWith("u:")) {
            return null;
        }
        for (JsonElement e : users.getAsJsonArray("users")) {
            if (key.equals("u:" + Json.str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ===== watchlist =====

    List<String> watchlist(String token) {
        return watchlists.computeIfAbsent(account(token), k -> {
            List<String> list = Collections.synchronizedList(new ArrayList<>());
            for (JsonElement e : market.getAsJsonArray("defaultWatchlist")) {
                list.add(e.getAsString());
            }
            return list;
        });
    }

    // ===== simulated trading account =====

    double[] cash(String token) {
        JsonObject u = user(token);
        return cash.computeIfAbsent(account(token), k -> new double[]{u == null ? 0 : Json.num(u, "cash")});
    }

    List<JsonObject> orders(String token) {
        return orders.computeIfAbsent(account(token), k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** innercode -> {shares, cost per share}. */
    Map<String, double[]> positions(String token) {
        return positions.computeIfAbsent(account(token), k -> new ConcurrentHashMap<>());
    }

    int nextId() {
        return serial.incrementAndGet();
    }

    // ===== follows =====

    /** The user ids a user follows (community.json's follows, as request 46 changes them). */
    JsonArray follows(String userId) {
        JsonObject all = community.getAsJsonObject("follows");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    /** The user ids that follow a user: those whose follows name them. */
    JsonArray fans(String userId) {
        JsonArray fans = new JsonArray();
        for (Map.Entry<String, JsonElement> e : community.getAsJsonObject("follows").entrySet()) {
            if (e.getValue().getAsJsonArray().contains(new com.google.gson.JsonPrimitive(userId))) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    // ===== paid content =====

    void unlock(String productId) {
        unlocked.add(productId);
    }

    boolean unlocked(String productId) {
        return unlocked.contains(productId);
    }

    static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
