// Backend stand-in (server package): the simulated A-share account of the app's trade pages (the
// "A股模拟" contest: order panel, orders, cancels, positions, the account page of request 53) and
// the broker lists (open an account / choose a broker). Each signed-in user has one simulated
// A-share account with the cash of users.json, apart from the HK/US account of TradeApi. A limit
// buy at or above the live price (a sell at or below it) fills at once at the live price; any other
// order stays pending until it is cancelled. Data: data/trade.json (brokers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SimTradeApi {

    private final Store store;
    private final JsonObject data;
    /** Per account ("u:<userId>"): cash, positions (inner code -> {quantity, cost}), orders. */
    private final Map<String, double[]> cash = new ConcurrentHashMap<>();
    private final Map<String, Map<String, double[]>> positions = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();

    SimTradeApi(Store store) {
        this.store = store;
        try {
            data = Store.read(store.dir, "trade.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::panel, "/tr/201411/getstock.ashx");
        r.on(this::order, "/tr/delegateadd.ashx");
        r.on(this::cancel, "/tr/delegatecancel.ashx");
        r.on(this::pending, "/tr/delegatelist.ashx");
        r.on(this::holdings, "/tr/sellstocklist.ashx");
        r.on(this::account, "/v1/Strategy/StrategtDetail");
        r.on(ex -> Json.obj("result", 1, "data", new JsonArray()), "/tr/201411/stocklist.ashx");
        r.on(this::symbol, "/stockpub/stock/asymbol2code.ashx");
        r.on(this::brokers, "/OpenAccountApi.ashx", "/UserOpenAccountApi.ashx");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The account of a signed-in token, else null. */
    private String key(Exchange ex) {
        JsonObject u = store.user(ex.token());
        return u == null ? null : "u:" + Json.str(u, "userId");
    }

    /** The user of users.json behind an account key, else null. */
    private JsonObject user(String key) {
        for (JsonElement e : store.users.getAsJsonArray("users")) {
            if (key.equals("u:" + Json.str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private double[] cash(String key) {
        return cash.computeIfAbsent(key, k -> new double[]{Json.num(user(k), "cash")});
    }

    private Map<String, double[]> positions(String key) {
        return positions.computeIfAbsent(key, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private List<JsonObject> orders(String key) {
        return orders.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Cash less what pending buys reserve. */
    private double available(String key) {
        double reserved = 0;
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (JsonObject o : list) {
                if ("0".equals(Json.str(o, "state")) && "1".equals(Json.str(o, "type"))) {
                    reserved += Json.num(o, "delegateTotalPrice");
                }
            }
        }
        return cash(key)[0] - reserved;
    }

    private static boolean aShare(JsonObject s) {
        String m = Json.str(s, "market");
        return "1".equals(m) || "2".equals(m);
    }

    /** Request 41: the order panel of a stock (price, limits, most to buy/sell, five levels). */
    private JsonElement panel(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        JsonObject s = store.stock(ex.param("stockCode", "code"));
        if (s == null || !aShare(s)) {
            return Json.obj("result", "0", "message", "没有该股票");
        }
        String inner = Json.str(s, "innercode");
        double price = store.quote(s)[0];
        double pre = Json.num(s, "preclose");
        double avail = available(key);
        double[] held = positions(key).getOrDefault(inner, new double[2]);
        JsonArray levels = new JsonArray();
        for (int i = 5; i >= 1; i--) {
            levels.add(Json.obj("bs", "卖" + i, "price", Json.fmt(price + 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        for (int i = 1; i <= 5; i++) {
            levels.add(Json.obj("bs", "买" + i, "price", Json.fmt(price - 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        return Json.obj("result", "1", "message", "", "accountID", "A" + key.substring(2),
                "contestName", Json.str(data, "contestName"), "innerCode", inner, "stockCode", Json.str(s, "code"),
                "stockName", Json.str(s, "name"), "price", Json.fmt(price), "updownRate", Json.fmt((price - pre) / pre * 100) + "%",
                "limitUp", Json.fmt(pre * 1.1), "limitDown", Json.fmt(pre * 0.9),
                "maxBuy", String.valueOf(((long) (avail / price)) / 100 * 100), "maxSell", String.valueOf((long) held[0]),
                "avaliableAsset", Json.fmt(avail), "upLimitVol", "1000000", "isPlan", "1", "isSHGT", 0,
                "courseData", new JsonArray(), "positionList", levels);
    }

    /** Request 42: an order (innerCode, price, amount, type 1 buy / 2 sell). */
    private JsonElement order(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        JsonObject s = store.stock(ex.param("innerCode"));
        if (s == null || !aShare(s)) {
            return Json.obj("result", "0", "message", "没有该股票");
        }
        long qty;
        double limit;
        try {
            qty = Long.parseLong(ex.param("amount"));
            limit = Double.parseDouble(ex.param("price"));
        } catch (NumberFormatException e) {
            return Json.obj("result", "0", "message", "委托数量或价格有误");
        }
        double pre = Json.num(s, "preclose");
        if (qty <= 0 || limit <= 0) {
            return Json.obj("result", "0", "message", "委托数量或价格有误");
        }
        if (limit > pre * 1.1 + 0.005 || limit < pre * 0.9 - 0.005) {
            return Json.obj("result", "0", "message", "委托价格超出涨跌停范围");
        }
        boolean buy = !"2".equals(ex.param("type"));
        if (buy && qty % 100 != 0) {
            return Json.obj("result", "0", "message", "买入数量须为100股的整数倍");
        }
        String inner = Json.str(s, "innercode");
        double price = store.quote(s)[0];
        boolean fills = buy ? limit >= price : limit <= price;
        double[] money = cash(key);
        Map<String, double[]> held = positions(key);
        JsonObject entrust;
        synchronized (money) {
            double[] h = held.getOrDefault(inner, new double[2]);
            if (buy && limit * qty > available(key)) {
                return Json.obj("result", "0", "message", "可用资金不足");
            }
            if (!buy && qty > h[0]) {
                return Json.obj("result", "0", "message", "可卖数量不足");
            }
            double at = fills ? price : limit;
            entrust = Json.obj("delegateID", String.valueOf(store.nextId()), "type", buy ? "1" : "2",
                    "typeText", buy ? "买入" : "卖出", "delegateType", ex.param("mp").isEmpty() ? "0" : ex.param("mp"),
                    "delegateUnitPrice", Json.fmt(limit), "delegateAmount", String.valueOf(qty),
                    "delegateTotalPrice", Json.fmt(limit * qty), "delegateTime", now(),
                    "dealAmount", fills ? String.valueOf(qty) : "0", "execPrice", fills ? Json.fmt(at) : "0.00",
                    "stockName", Json.str(s, "name"), "stockCode", Json.str(s, "code"), "stockMarket", Json.str(s, "market"),
                    "innerCode", inner, "newPrice", Json.fmt(price), "state", fills ? "2" : "0",
                    "delegateState", fills ? "2" : "0", "stateText", fills ? "已成交" : "已报", "isCancel", fills ? "0" : "1",
                    "contestName", Json.str(data, "contestName"), "userId", key.substring(2), "stockType", "1");
            if (fills) {
                settle(money, held, inner, buy, qty, at);
            }
            orders(key).add(entrust);
        }
        return Json.obj("result", "1", "message", fills ? "委托已成交" : "委托已提交", "delegateID", Json.str(entrust, "delegateID"));
    }

    private static void settle(double[] money, Map<String, double[]> held, String inner, boolean buy, long qty, double at) {
        double[] h = held.getOrDefault(inner, new double[2]);
        if (buy) {
            money[0] -= at * qty;
            h = new double[]{h[0] + qty, (h[0] * h[1] + at * qty) / (h[0] + qty)};
        } else {
            money[0] += at * qty;
            h = new double[]{h[0] - qty, h[1]};
        }
        if (h[0] > 0) {
            held.put(inner, h);
        } else {
            held.remove(inner);
        }
    }

    /** Request 44: cancels a pending order of the signed-in user (id). */
    private JsonElement cancel(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        String id = ex.param("id");
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (JsonObject o : list) {
                if (id.equals(Json.str(o, "delegateID"))) {
                    if (!"0".equals(Json.str(o, "state"))) {
                        return Json.obj("result", "0", "message", "该委托不能撤单");
                    }
                    o.addProperty("state", "3");
                    o.addProperty("delegateState", "3");
                    o.addProperty("stateText", "已撤单");
                    o.addProperty("isCancel", "0");
                    return Json.obj("result", "1", "message", "撤单成功");
                }
            }
        }
        return Json.obj("result", "0", "message", "没有该委托");
    }

    /** Request 56: the pending orders of a user (uid). */
    private JsonElement pending(Exchange ex) {
        JsonArray rows = new JsonArray();
        List<JsonObject> list = orders("u:" + ex.param("uid", "id"));
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("0".equals(Json.str(list.get(i), "state"))) {
                    rows.add(list.get(i));
                }
            }
        }
        return Json.obj("result", 1, "data", rows);
    }

    /** The positions of an account as the app's PositionStock rows. */
    private JsonArray positionRows(String key) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> e : new ArrayList<>(positions(key).entrySet())) {
            JsonObject s = store.stock(e.getKey());
            double[] p = e.getValue();
            double price = store.quote(s)[0];
            rows.add(Json.obj("InnerCode", e.getKey(), "StockCode", Json.str(s, "code"), "StockName", Json.str(s, "name"),
                    "Market", Json.str(s, "market"), "AccountID", "A" + key.substring(2), "UserID", key.substring(2),
                    "ContestName", Json.str(data, "contestName"), "NowUnitPrice", Json.fmt(price), "UnitPrice", Json.fmt(p[1]),
                    "ActionAmount", String.valueOf((long) p[0]), "Position", String.valueOf((long) p[0]),
                    "TodaySellAmount", String.valueOf((long) p[0]), "TotalPrice", Json.fmt(p[0] * p[1]),
                    "MarketTotalPrice", Json.fmt(p[0] * price), "FloatIncome", Json.fmt((price - p[1]) * p[0]),
                    "FloatYield", Json.fmt((price - p[1]) / p[1] * 100) + "%", "isDelay", "0", "IsShow", true,
                    "stockType", "1", "updownFlag", price >= p[1] ? "1" : "-1"));
        }
        return rows;
    }

    /** Request 55: the positions of a user (uid). */
    private JsonElement holdings(Exchange ex) {
        return Json.obj("result", 1, "data", positionRows("u:" + ex.param("uid", "id")));
    }

    /** Request 53: the simulated account page (aid = "A" + user id): account, positions, orders. */
    private JsonElement account(Exchange ex) {
        String aid = ex.param("aid");
        String key = aid.startsWith("A") ? "u:" + aid.substring(1) : key(ex);
        if (key == null || user(key) == null) {
            return Json.obj("result", 0, "message", "没有该账户");
        }
        JsonArray stocks = positionRows(key);
        double value = 0;
        for (JsonElement e : stocks) {
            value += Json.num(e.getAsJsonObject(), "MarketTotalPrice");
        }
        JsonArray entrusts = new JsonArray();
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("0".equals(Json.str(list.get(i), "state"))) {
                    entrusts.add(list.get(i));
                }
            }
        }
        double total = cash(key)[0] + value;
        double start = Json.num(user(key), "cash");
        JsonObject info = Json.obj("userID", key.substring(2), "userName", "", "slogan", "", "logoPhotoUrl", "",
                "totalAssets", Json.fmt(total), "avaliableAsset", Json.fmt(available(key)), "todayProfit", "0.00",
                "asset", Json.fmt(total), "marketValue", Json.fmt(value), "enableBalance", Json.fmt(available(key)),
                "equityStr", Json.fmt(total), "yieldView", Json.fmt((total - start) / start * 100) + "%", "ranked", "--",
                "monthYield", "0.00%", "mYield", "0.00%", "yYield", "0.00%", "winRatio", "0.00%", "avgHoldingDay", "0",
                "monthTradeNumber", String.valueOf(list.size()), "firstTradeTime", "", "lastTradeTime", "");
        return Json.obj("result", 1, "message", "", "StrategyName", Json.str(data, "contestName"), "stockList", stocks,
                "stockListTotal", String.valueOf(stocks.size()), "delegateList", entrusts, "historyList", new JsonArray(),
                "historyListSize", "0", "accountData", Json.arr(info));
    }

    /** Request 824: a stock's inner code and board by its code (symbol). */
    private JsonElement symbol(Exchange ex) {
        JsonObject s = store.stock(ex.param("symbol", "code"));
        if (s == null) {
            return Json.obj("result", 0, "message", "没有该股票");
        }
        return Json.obj("innerCode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"), "stockname", Json.str(s, "name"),
                "market", Json.str(s, "market"), "boardname", "2".equals(Json.str(s, "market")) && Json.str(s, "code").startsWith("300") ? "创业板" : "主板");
    }

    /** Requests 256/257: the broker list (open an account / choose a broker) and the opening record. */
    private JsonElement brokers(Exchange ex) {
        String action = ex.param("action");
        if ("AddUserOpenAccountRecord".equalsIgnoreCase(action)) {
            return Json.obj("result", 1, "action", "adduseropenaccountrecord", "status", "1", "message", "已记录");
        }
        JsonArray list = data.getAsJsonArray("brokers").deepCopy();
        return Json.obj("result", 1, "action", action.toLowerCase(java.util.Locale.ROOT), "status", "1", "message", "",
                "serviceTel", Json.str(data, "serviceTel"), "moreText", "更多券商", "infoText", "选择券商开户交易",
                "list", list, "brokerList", list, "adList", new JsonArray());
    }
}
