// Backend stand-in (server package): the HK/US market pages of com.hz.hkus (and the app's MarketApi):
// the HK ETF lists of the hot-ETF screen, one list per list type, sorted by the request's sorttype
// (0 change down, 1 change up, 2 price down, 3 price up) and paged by page/pagesize; the US pre-market
// risers (PanRisingActivity): each US stock's pre-market price against its close, by that change; the
// mashup's day-trading rank (MashupActivity): the HK and US stocks by a chosen column, and its banner
// (an ad, so a plain stand-in: none); its quote page's foreign-account checks (no account opened).
// Data: data/hkus.json (list titles and ETF rows, the US pre-market prices).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HkusApi {

    private final JsonObject data;
    private final Store store;

    HkusApi(Store store) {
        this.store = store;
        try {
            data = Store.read(store.dir, "hkus.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::etfList, "/hkquote/quotedata/etflist.ashx");
        r.on(this::preMarket, "/usquote/quotedata/exrankinglist.ashx");
        r.on(ex -> Json.obj("banner", new JsonArray()), "/api/rineibao.ashx");
        r.on(this::dayTradeRank, "/usquote/dlp/dlplist.ashx");
        // the mashup quote page's day-trading buy page: the data set holds no foreign trading account (the
        // account status, openinfo001, is SimTradeApi's)
        r.on(ex -> Json.obj("errorNo", 1, "errorInfo", "未开通外盘交易账户"), "/proxy/dlp/dlpbuypage.ashx");
    }

    /**
     * The HK and US stocks with their day's figures; sorttype picks the column (0 price, 1 change, 2 rise since
     * the open, 3 amplitude, 4 the day's largest gain from the low), risetype 1 lowest first, 2 highest, 0 by change.
     */
    private JsonElement dayTradeRank(Exchange ex) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            String market = Json.str(s, "market");
            if ("5".equals(market) || "7".equals(market)) {
                double price = Json.num(s, "price"), pre = Json.num(s, "preclose"), open = Json.num(s, "open");
                double high = Json.num(s, "high"), low = Json.num(s, "low");
                double[] keys = {price, (price - pre) / pre * 100, (price - open) / open * 100, (high - low) / pre * 100, (high - low) / low * 100};
                JsonObject row = Json.obj("innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"), "stockname", Json.str(s, "name"),
                        "market", market, "symbol", ("5".equals(market) ? "HK." : "US.") + Json.str(s, "code"), "lastPrice", Json.fmt(price),
                        "updownrate", Json.fmt(keys[1]) + "%", "5updownrate", Json.fmt(keys[2]) + "%", "amplitude", Json.fmt(keys[3]) + "%",
                        "DayMaxIncome", Json.fmt(keys[4]) + "%", "isUSOpen", "0");
                row.addProperty("key", keys[ex.intParam(0, "risetype") == 0 ? 1 : Math.floorMod(ex.intParam(0, "sorttype"), 5)]);
                rows.add(row);
            }
        }
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> Json.num(o, "key"));
        rows.sort(ex.intParam(0, "risetype") == 1 ? by : by.reversed());
        return Json.obj("isshow", "1", "isHKOpen", "1", "isUSOpen", "0", "title", "日内宝", "dlpurl", "https://h5.broker.example/dlp",
                "isup", 1, "count", rows.size(), "titlelist", Json.arr("最新价", "涨跌幅", "开盘以来", "振幅"), "symbolList", Json.list(rows));
    }

    /** The US stocks with a pre-market price (extype 0), by its change from the close (sorttype 0 biggest first), paged. */
    private JsonElement preMarket(Exchange ex) {
        JsonObject prices = data.getAsJsonObject("preMarket");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            String code = Json.str(s, "code");
            if (prices.has(code)) {
                double close = Json.num(s, "price"), pre = Json.num(s, "preclose"), ex1 = prices.get(code).getAsDouble();
                rows.add(Json.obj("innercode", Json.str(s, "innercode"), "stockcode", code, "stockname", Json.str(s, "name"),
                        "market", Json.str(s, "market"), "lastpx", Json.fmt(ex1), "preclose", Json.fmt(close),
                        "exupdownrate", Json.fmt((ex1 - close) / close * 100) + "%", "preupdownrate", Json.fmt((close - pre) / pre * 100) + "%",
                        "rate", (ex1 - close) / close));
            }
        }
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> Json.num(o, "rate"));
        rows.sort(ex.intParam(0, "sorttype") == 1 ? by : by.reversed());
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.min(rows.size(), ex.intParam(0, "page") * size);
        return Json.obj("extype", 0, "list", Json.list(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static double change(JsonObject e) {
        return (Json.num(e, "nowp") - Json.num(e, "preclose")) / Json.num(e, "preclose") * 100;
    }

    /** type 0: the first list; sorttype orders the rows; page (from 0) of pagesize rows. */
    private JsonElement etfList(Exchange ex) {
        JsonArray titles = data.getAsJsonArray("etfTitles");
        int type = ex.intParam(0, "type");
        if (type == 0) {
            type = (int) Json.num(titles.get(0).getAsJsonObject(), "listtype");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("etfs")) {
            if (Json.num(e.getAsJsonObject(), "listtype") == type) {
                rows.add(e.getAsJsonObject());
            }
        }
        int sort = ex.intParam(0, "sorttype");
        Comparator<JsonObject> by = sort < 2 ? Comparator.comparingDouble(HkusApi::change)
                : Comparator.comparingDouble(e -> Json.num(e, "nowp"));
        rows.sort(sort % 2 == 0 ? by.reversed() : by);
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.min(rows.size(), ex.intParam(0, "page") * size);
        JsonArray lists = new JsonArray();
        for (JsonObject e : rows.subList(from, Math.min(rows.size(), from + size))) {
            lists.add(Json.obj("innercode", Json.str(e, "innercode"), "stockcode", Json.str(e, "stockcode"),
                    "stockname", Json.str(e, "stockname"), "nowp", Json.fmt(Json.num(e, "nowp")),
                    "leverrate", Json.str(e, "leverrate"), "reservedvalue", Json.fmt(change(e)) + "%", "detailmarket", "5"));
        }
        return Json.obj("reservedtitle", "涨跌幅", "titlelist", titles, "lists", lists);
    }
}
