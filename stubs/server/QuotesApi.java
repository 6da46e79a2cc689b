// Backend stand-in (server package): the quotes part's requests. HK/US board and ranking pages
// (quotepage1121: the stocks of a board, sorted by change and paged), price alerts (each account's
// alert values per stock, kept until stop), event themes and company profiles from data/quotes.json,
// and the stock contests list (none in the data set).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class QuotesApi {

    private final Store store;
    private final MarketApi market;
    private final JsonObject data;
    /** account + " " + inner code -> the nine alert values (QuantRequest 20's order). */
    private final Map<String, String[]> alerts = new ConcurrentHashMap<>();

    QuotesApi(Store store) {
        this.store = store;
        this.market = new MarketApi(store);
        try {
            this.data = Store.read(store.dir, "quotes.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(ex -> board(ex, "5"), "/hkquote/quotedata/quotepage1121.ashx");
        r.on(ex -> board(ex, "7"), "/usquote/quotedata/quotepage1121.ashx");
        r.on(this::alertGet, "/user/getuserwarning.ashx");
        r.on(this::alertSet, "/user/setuserwarning.ashx");
        r.on(this::theme, "/rttrace/v01/topic/detail");
        r.on(this::company, "/hkquote/basicdata/statics1207.ashx", "/usquote/basicdata/statics1207.ashx");
        // stock contests of the watchlist's match page: the data set holds none
        r.on(ex -> Json.obj("result", 1, "code", 0, "cse_ongoing", new JsonArray(), "cseJoin", new JsonArray(),
                "cseAll", new JsonArray()), "/tr/cse/cseongoinglist.ashx");
    }

    /** The market a board subtype lists: 0 沪股通 (SH), 3 深股通 (SZ), 1 港股通 (HK); else the host's market. */
    private static String[] boardOf(String subtype, String hostMarket) {
        switch (subtype) {
            case "0":
                return new String[]{"1", "沪股通"};
            case "3":
                return new String[]{"2", "深股通"};
            case "1":
                return new String[]{"5", "港股通"};
            case "2":
                return new String[]{"AH", "AH股"};
            default:
                return new String[]{hostMarket, "5".equals(hostMarket) ? "港股" : "美股"};
        }
    }

    /** A board page: {lists: [{title, desclist, flowlist, lists: rows}]}, dir 0 = biggest rise first. */
    private JsonElement board(Exchange ex, String hostMarket) {
        String[] board = boardOf(ex.param("subtype"), hostMarket);
        List<JsonObject> rows = new ArrayList<>();
        double amount = 0;
        for (JsonObject s : store.stocks()) {
            // no stock of the data set is listed both in A and H shares: the AH board is empty
            if (!Store.isIndex(s) && board[0].equals(Json.str(s, "market"))) {
                JsonObject row = market.row(s);
                row.addProperty("seltype", "");
                row.addProperty("selid", "");
                rows.add(row);
                amount += Json.num(row, "litotalvaluetrade");
            }
        }
        Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Json.num(o, "updownrate"));
        rows.sort("1".equals(ex.param("dir")) ? byRate : byRate.reversed());
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.max(0, ex.intParam(0, "page")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        JsonObject list = Json.obj("title", board[1], "desclist", new JsonArray(),
                "flowlist", Json.arr(Json.obj("title", "成交额", "value", Json.fmt(amount))), "lists", page);
        return Json.obj("result", 1, "code", 0, "totalcount", rows.size(), "lists", Json.arr(list));
    }

    private JsonElement alertGet(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        if (s == null) {
            return Json.fail(1, "没有该股票");
        }
        JsonObject row = market.row(s);
        String[] values = alerts.getOrDefault(store.account(ex.token()) + " " + Json.str(s, "innercode"),
                new String[]{"", "", "", "", "0", "0", "0", "", "0"});
        return Json.obj("result", 0, "newPrice", Json.str(row, "nowv"), "upDownRate", Json.str(row, "updownrate"),
                "alert", Json.arr((Object[]) values));
    }

    /** Saves the alert values of a signed-in account; result 0 is success. */
    private JsonElement alertSet(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        if (s == null || store.user(ex.token()) == null) {
            return Json.obj("result", 1, "message", s == null ? "没有该股票" : "请先登录");
        }
        String[] names = {"maxprice", "minprice", "maxrate", "minrate", "report", "annouce", "quantiwarn", "posprice", "uspushall"};
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = ex.param(names[i]);
        }
        alerts.put(store.account(ex.token()) + " " + Json.str(s, "innercode"), values);
        return Json.obj("result", 0, "message", "");
    }

    /** A theme with its stocks' live rows, sorted by change (sort 1 = biggest rise first). */
    private JsonElement theme(Exchange ex) {
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            if (!Json.str(t, "id").equals(ex.param("id"))) {
                continue;
            }
            List<JsonObject> stocks = new ArrayList<>();
            for (JsonElement se : t.getAsJsonArray("stocks")) {
                JsonObject ts = se.getAsJsonObject();
                JsonObject row = market.row(store.stock(Json.str(ts, "innercode")));
                row.addProperty("id", Json.str(t, "id"));
                row.addProperty("description", Json.str(ts, "description"));
                row.addProperty("suggest", Json.str(ts, "suggest"));
                row.addProperty("updownrateval", Json.str(row, "updownrate"));
                stocks.add(row);
            }
            Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Json.num(o, "updownrate"));
            stocks.sort("0".equals(ex.param("sort")) ? byRate : byRate.reversed());
            return Json.ok(Json.obj("title", Json.str(t, "title"), "imgurl", Json.str(t, "imgurl"),
                    "description", Json.str(t, "description"), "stocks", stocks));
        }
        return Json.fail(1, "没有该题材");
    }

    /** A company profile (CIDetailsData): brief key/values, main business by period, senior managers. */
    private JsonElement company(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonObject c = s == null ? null : data.getAsJsonObject("companies").getAsJsonObject(Json.str(s, "innercode"));
        if (c == null) {
            return Json.fail(1, "暂无数据");
        }
        String name = Json.str(s, "name");
        String code = Json.str(s, "code");
        JsonArray brief = new JsonArray();
        for (JsonElement kv : c.getAsJsonArray("brief")) {
            brief.add(Json.obj("key", kv.getAsJsonArray().get(0), "val", kv.getAsJsonArray().get(1)));
        }
        JsonArray sectors = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("sectors")) {
            JsonObject period = p.getAsJsonObject();
            sectors.add(Json.obj("date", Json.str(period, "date"), "MainSectorsList", Json.arr(period.get("rows"))));
        }
        return Json.obj("result", 1, "innercode", Integer.parseInt(Json.str(s, "innercode")), "more", ex.intParam(0, "more"), "page", 0, "pagesize", 20,
                "combrief", Json.obj("stockname", name, "tradingcode", code, "list", brief),
                "mainsector", Json.obj("stockname", name, "tradingcode", code, "list", sectors),
                "senior", Json.obj("title", "公司高管", "page", 0, "pagesize", 20, "stockname", name, "tradingcode", code, "type", 1,
                        "list", c.get("senior")));
    }
}
