// Backend stand-in (server package): quotes and the watchlist. A stock's quote, its intraday
// points and k-line bars (day bars from market.json; week/month bars and minute bars computed
// from them and the live quote), quote lists, the search, and each account's watchlist (get,
// add, delete, pin, reorder), all from the data set and the request's parameters.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MarketApi {

    private final Store store;

    MarketApi(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on(this::quote, "/aquote/quotedata/stockshare.ashx", "/usquote/quotedata/stockshare.ashx",
                "/aquote/plate/share.ashx", "/hkquote/quotedata/markshare.ashx", "/usquote/quotedata/markshare.ashx",
                "/squote/quotedata/markshare.ashx", "/aquote/quotedata/markshare.ashx", "/hkquote/quotedata/warrantquote.ashx",
                "/hkquote/quotedata/stockshare.ashx", "/aquote/quotedata/fundshare.ashx", "/squote/quotedata/stockshare.ashx");
        r.on(this::chart, "/aquote/quotedata/fundkline.ashx", "/squote/quotedata/kline.ashx", "/hkquote/quotedata/kline.ashx",
                "/hkquote/quotedata/warrantkline.ashx", "/usquote/quotedata/kline.ashx", "/dk/plate", "/dk/kline",
                "/hkquote/quotedata/markkline.ashx", "/usquote/quotedata/markkline.ashx", "/squote/quotedata/markkline.ashx",
                "/dk/markkline");
        r.on(this::dish, "/squote/quotedata/detailfivedish.ashx", "/hkquote/quotedata/getdishbystep.ashx",
                "/usquote/quotedata/getdishbystep.ashx", "/aquote/quotedata/detailfivedish.ashx");
        r.on(this::watchlistGet, "/user/v1/UserStock/Get", "/aquote/userdata/getuserstocks.ashx");
        r.on(this::watchlistSet, "/user/v1/UserStock/Set");
        r.on(this::columns, "/user/v1/UserStock/GetUserFundColumn");
        r.on(ex -> Json.obj("result", 1, "code", 0, "status", "success", "message", ""), "/user/updateuserfundcolumn.ashx");
        r.on(this::codes, "/aquote/quotedata/getcodesdata.ashx");
        r.on(this::search, "/FullSearch/FundInfo/Search", "/search/stock");
        r.on(this::hot, "/stock/hotstock.ashx", "/search/searchholder");
        r.on(this::marketHome, "/aquote/quotedata/quotehomenew.ashx", "/aquote/quote/quoteindex.ashx");
        r.on(this::riseFall, "/aquote/quotedata/risefall.ashx", "/aquote/quote/risefall.ashx",
                "/aquote/quotedata/industrystockrisefall.ashx", "/aquote/quotedata/conceptstockrisefall.ashx");
        r.on(this::plates, "/aquote/quotedata/industryrisefall.ashx", "/aquote/quotedata/conceptrisefall.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "list", new JsonArray(), "data", new JsonArray()),
                "/stock/userstock/getuserstocksign.ashx");
    }

    // ===== rows =====

    /**
     * One stock as the app's list rows read it: every name the row classes use for the same
     * value (StockData, Stock, SearchData, StockDataContext parsers, index rows).
     */
    JsonObject row(JsonObject s) {
        double[] q = store.quote(s);
        double pre = Json.num(s, "preclose");
        double change = q[0] - pre;
        double rate = pre == 0 ? 0 : change / pre * 100;
        String price = Json.fmt(q[0]);
        String rateText = Json.fmt(rate);
        String rateShow = (rate > 0 ? "+" : "") + rateText + "%";
        double amount = q[3] * q[0];
        String value = Json.num(s, "totalshares") == 0 ? "--" : Json.fmt(Json.num(s, "totalshares") * q[0]) + "亿";
        String inner = Json.str(s, "innercode");
        String code = Json.str(s, "code");
        String name = Json.str(s, "name");
        String market = Json.str(s, "market");
        return Json.obj("innercode", inner, "innerCode", inner, "stockcode", code, "stockCode", code,
                "stockname", name, "stockName", name, "showstockname", name, "name", name, "indexname", name,
                "market", market, "stockmarket", market, "rankmarket", market, "fid", "", "delay", "0",
                "openstatus", "1", "suspend", "0", "pinYin", "",
                "nowv", price, "nowpx", price, "nowprice", price, "nowPrice", price, "newprice", price, "price", price,
                "nowpxtxt", price, "curp", price,
                "updown", Json.fmt(change), "updownrate", rateText, "updownrateshow", rateShow, "upDownRate", rateShow,
                "updownratetxt", rateShow, "preclose", Json.fmt(pre), "openp", Json.fmt(Json.num(s, "open")),
                "highp", Json.fmt(q[1]), "lowp", Json.fmt(q[2]), "turnoverrate", "0.52", "turnoverRate", "0.52",
                "litotalvolumetrade", String.valueOf((long) q[3]), "litotalvaluetrade", Json.fmt(amount),
                "tradingvolume", String.valueOf((long) q[3]), "tradingamount", Json.fmt(amount), "qratio", "1.00",
                "raiserate", rateText, "fiveraiserate", rateText, "monthupdownrate", rateText, "yearupdownrate", rateText,
                "amplitude", Json.fmt((q[1] - q[2]) / pre * 100), "wb", "0.00", "totalvalue", value, "realtotalvalue", value,
                "innervol", String.valueOf((long) (q[3] / 2)), "outervol", String.valueOf((long) (q[3] / 2)),
                "beforetradingstatus", 0, "uspqphshow", "0", "uspx", "", "usupdownrate", "", "addtime", "", "addpx", "",
                "addupdownrate", "", "dpe", Json.fmt(Json.num(s, "pe")), "industryname", Json.str(s, "industry"),
                "canTrade", "1", "isuserstock", 1, "selectedtime", "", "highestupdownrate", rateText);
    }

    /** The detail quote: the row plus the quote entity's own field names and the intraday points. */
    private JsonElement quote(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode", "stockcode"));
        if (s == null) {
            return Json.fail(1, "没有该股票");
        }
        double[] q = store.quote(s);
        double pre = Json.num(s, "preclose");
        JsonObject o = row(s);
        // no "code" member here: the quote parser reads "code" as the stock code
        o.addProperty("result", 1);
        o.addProperty("message", "");
        String date = Json.str(store.market, "date");
        Object[] extra = {"stockmarkt", Json.str(s, "market"), "lastclosepricestr", Json.fmt(pre), "openprice", Json.fmt(Json.num(s, "open")),
                "highprice", Json.fmt(q[1]), "lowprice", Json.fmt(q[2]), "open", Json.fmt(Json.num(s, "open")), "high", Json.fmt(q[1]),
                "low", Json.fmt(q[2]), "rise", Json.fmt(q[0] - pre), "markup", Json.fmt((q[0] - pre) / pre * 100),
                "totalvol", String.valueOf((long) q[3]), "vol", String.valueOf((long) q[3]), "totalturnover", Json.fmt(q[3] * q[0]),
                "turnover", Json.fmt(q[3] * q[0]), "stocktotalvalue", o.get("totalvalue"), "peratio", Json.fmt(Json.num(s, "pe")),
                "pettm", Json.fmt(Json.num(s, "pe")), "datetime", date, "time", date, "isklineshow", "1", "listingstatecode", 1,
                "openstate", 1, "timestatus", 1, "stocktype", Store.isIndex(s) ? "2" : "1", "uplimit", Json.fmt(pre * 1.1),
                "lowlimit", Json.fmt(pre * 0.9), "totalcount", 241, "datacapacity", 241, "platename", Json.str(s, "industry"),
                "showmyquote", "0", "quotelevel", "1", "hqvisable", "1", "ahtype", 0, "suspend", ""};
        for (int i = 0; i < extra.length; i += 2) {
            o.add((String) extra[i], Json.of(extra[i + 1]));
        }
        for (JsonElement e : store.market.getAsJsonArray("plates")) {   // the plate the stock belongs to (诊股 opens its ranking)
            if (e.getAsJsonObject().getAsJsonArray("innercodes").contains(s.get("innercode"))) {
                o.addProperty("plateid", Json.str(e.getAsJsonObject(), "id"));
            }
        }
        JsonArray minute = minutes(s, q);
        o.add("minute", minute);
        JsonArray times = new JsonArray();
        for (JsonElement p : minute) {
            JsonArray a = p.getAsJsonArray();
            times.add(Json.obj("times", a.get(0), "curp", a.get(1)));
        }
        o.add("timeDataList", times);
        return o;
    }

    /** Today's points [time, price, average, volume] from the open to the live price. */
    private JsonArray minutes(JsonObject s, double[] q) {
        JsonArray points = new JsonArray();
        double open = Json.num(s, "open");
        int n = 241;
        double sum = 0;
        long perMinute = Math.max(1, (long) (q[3] / n));
        for (int i = 0; i < n; i++) {
            int minute = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + (i - 121) + 1;
            double t = i / (double) (n - 1);
            double p = open + (q[0] - open) * t + (q[1] - q[2]) * 0.25 * Math.sin(i / 17.0) * Math.sin(Math.PI * t);
            p = Math.max(q[2], Math.min(q[1], p));
            sum += p;
            points.add(Json.arr(String.format(Locale.ROOT, "%02d%02d", minute / 60, minute % 60), Json.fmt(p),
                    Json.fmt(sum / (i + 1)), perMinute));
        }
        return points;
    }

    /**
     * A chart page: "type" is the chart kind (StockImageEntity: 0 and 18-23 intraday, 1-4 minute
     * bars, 5 day, 6-8 week, 9-11 month); "count" bars ending before "start" (a date) when given.
     */
    private JsonElement chart(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        if (s == null) {
            return Json.fail(1, "没有该股票");
        }
        int type = ex.intParam(5, "type");
        double[] q = store.quote(s);
        JsonArray series;
        if (type == 0 || (type >= 18 && type <= 23)) {
            series = minutes(s, q);
        } else if (type >= 1 && type <= 4) {
            series = minuteBars(minutes(s, q), new int[]{5, 15, 30, 60}[type - 1], Json.str(store.market, "date"));
        } else {
            List<JsonArray> days = days(s, q);
            int group = type >= 9 && type <= 11 ? 2 : type >= 6 && type <= 8 ? 1 : 0;
            List<JsonArray> bars = group == 0 ? days : merge(days, group);
            String start = ex.param("start");
            int end = bars.size();
            if (start.matches("\\d{8}")) {
                while (end > 0 && bars.get(end - 1).get(0).getAsString().compareTo(start) >= 0) {
                    end--;
                }
            }
            int count = ex.intParam(120, "count");
            if (count <= 0) {
                count = 120;
            }
            series = new JsonArray();
            for (JsonArray bar : bars.subList(Math.max(0, end - count), end)) {
                series.add(bar);
            }
        }
        JsonObject o = Json.obj("result", 1, "innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"),
                "stockname", Json.str(s, "name"), "market", Json.str(s, "market"), "preclose", Json.fmt(Json.num(s, "preclose")),
                "totalcount", series.size());
        o.add("list", series);
        return o;
    }

    /** The day bars of market.json and today's bar from the live quote. */
    private List<JsonArray> days(JsonObject s, double[] q) {
        List<JsonArray> days = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("kline")) {
            JsonArray a = e.getAsJsonArray();
            days.add(Json.arr(a.get(0), a.get(1), a.get(2), a.get(3), a.get(4), a.get(5)));
        }
        days.add(Json.arr(Json.str(store.market, "date"), Json.num(s, "open"), q[1], q[2], q[0], (long) q[3]));
        return days;
    }

    /** Week (group 1) or month (group 2) bars from day bars. */
    private static List<JsonArray> merge(List<JsonArray> days, int group) {
        Map<String, JsonArray> bars = new LinkedHashMap<>();
        for (JsonArray d : days) {
            String date = d.get(0).getAsString();
            String key;
            if (group == 2) {
                key = date.substring(0, 6);
            } else {
                java.time.LocalDate day = java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                key = day.minusDays(day.getDayOfWeek().getValue() - 1).toString();
            }
            JsonArray bar = bars.get(key);
            if (bar == null) {
                bars.put(key, d.deepCopy());
            } else {
                bar.set(0, d.get(0));
                bar.set(2, Json.of(Math.max(bar.get(2).getAsDouble(), d.get(2).getAsDouble())));
                bar.set(3, Json.of(Math.min(bar.get(3).getAsDouble(), d.get(3).getAsDouble())));
                bar.set(4, d.get(4));
                bar.set(5, Json.of(bar.get(5).getAsLong() + d.get(5).getAsLong()));
            }
        }
        return new ArrayList<>(bars.values());
    }

    /** Minute bars [date+time, open, high, low, close, volume] from intraday points. */
    private static JsonArray minuteBars(JsonArray points, int size, String date) {
        JsonArray bars = new JsonArray();
        JsonArray bar = null;
        for (int i = 0; i < points.size(); i++) {
            JsonArray p = points.get(i).getAsJsonArray();
            double price = p.get(1).getAsDouble();
            if (bar == null) {
                bar = Json.arr(date + p.get(0).getAsString(), price, price, price, price, 0L);
            }
            bar.set(2, Json.of(Math.max(bar.get(2).getAsDouble(), price)));
            bar.set(3, Json.of(Math.min(bar.get(3).getAsDouble(), price)));
            bar.set(4, Json.of(price));
            bar.set(5, Json.of(bar.get(5).getAsLong() + p.get(3).getAsLong()));
            if ((i + 1) % size == 0 || i == points.size() - 1) {
                bar.set(0, Json.of(date + p.get(0).getAsString()));
                bars.add(bar);
                bar = null;
            }
        }
        return bars;
    }

    /** Five bid/ask levels and the latest trades of a stock (request 105). */
    private JsonElement dish(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        if (s == null) {
            return Json.fail(1, "没有该股票");
        }
        double[] q = store.quote(s);
        JsonArray buy = new JsonArray(), sell = new JsonArray(), details = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            buy.add(Json.obj("index", i, "price", Json.fmt(q[0] - 0.01 * i), "vol", String.valueOf(100 * i)));
            sell.add(Json.obj("index", i, "price", Json.fmt(q[0] + 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        JsonArray points = minutes(s, q);
        for (int i = points.size() - 1; i >= Math.max(0, points.size() - 10); i--) {
            JsonArray p = points.get(i).getAsJsonArray();
            details.add(Json.obj("time", p.get(0), "price", p.get(1), "vol", p.get(3), "bs", i % 2 == 0 ? "B" : "S"));
        }
        JsonObject o = row(s);
        o.addProperty("result", 1);
        o.add("buylist", buy);
        o.add("selllist", sell);
        o.add("detaillist", details);
        return o;
    }

    // ===== watchlist =====

    private JsonElement watchlistGet(Exchange ex) {
        JsonArray list = new JsonArray();
        for (String inner : store.watchlist(ex.token()).toArray(new String[0])) {
            JsonObject s = store.stock(inner);
            JsonObject f = s == null ? new FundApi(store).fund(inner) : null;
            if (s != null) {
                list.add(row(s));
            } else if (f != null) {
                list.add(fundRow(f));
            }
        }
        JsonArray indexes = new JsonArray();
        for (JsonElement e : store.market.getAsJsonArray("homeIndexes")) {
            indexes.add(row(store.stock(e.getAsString())));
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "message", "", "update", "5", "hurl", "", "hint", "",
                "autorank", new JsonArray(), "autonum", 0, "list", list, "mindexes", indexes, "userIndex", indexes.get(0));
        o.add("recentList", list); // the HK/US search page (TradeForeignData) reads the rows here
        return o;
    }

    /** A fund in the watchlist, as its rows read it: the net value and its day change stand for the price. */
    private JsonObject fundRow(JsonObject f) {
        double now = Json.num(f, "netvalue"), rate = Json.num(f.getAsJsonObject("rates"), "day"), pre = now / (1 + rate / 100);
        String price = String.format(Locale.ROOT, "%.4f", now), rateShow = (rate > 0 ? "+" : "") + Json.fmt(rate) + "%";
        String inner = Json.str(f, "innercode"), code = Json.str(f, "fundcode"), name = Json.str(f, "name");
        JsonObject o = Json.obj("innercode", inner, "innerCode", inner, "stockcode", code, "stockCode", code, "stockname", name,
                "stockName", name, "name", name, "market", "19", "stockmarket", "19", "rankmarket", 19, "fid", "", "delay", "0",
                "suspend", "0", "beforetradingstatus", 0, "uspqphshow", "0", "nowprice", price, "nowv", price, "price", price,
                "nowpxtxt", price, "updown", String.format(Locale.ROOT, "%.4f", now - pre), "updownrate", Json.fmt(rate),
                "updownrateshow", rateShow, "updownratetxt", rateShow, "preclose", String.format(Locale.ROOT, "%.4f", pre),
                "monthupdownrate", Json.fmt(Json.num(f.getAsJsonObject("rates"), "month")),
                "yearupdownrate", Json.fmt(Json.num(f.getAsJsonObject("rates"), "year")), "isuserstock", 1, "canTrade", "1");
        for (String k : new String[]{"totalvalue", "uspx", "usupdownrate", "qratio", "realtotalvalue", "turnoverrate", "tradingvolume",
                "tradingamount", "highp", "openp", "lowp", "innervol", "outervol", "fiveraiserate", "amplitude", "wb", "addtime",
                "addpx", "addupdownrate", "dpe"}) {
            o.addProperty(k, "--");
        }
        return o;
    }

    /** op 0 adds the codes, 1 deletes them, 2 sets this order, 3 moves them to the top. */
    private JsonElement watchlistSet(Exchange ex) {
        List<String> list = store.watchlist(ex.token());
        String op = ex.param("op");
        List<String> codes = new ArrayList<>();
        for (String c : ex.param("code", "codes", "innercode").split("[,|;]")) {
            JsonObject s = store.stock(c.trim());
            JsonObject f = s == null ? new FundApi(store).fund(c.trim()) : null;
            if (s != null || f != null) {
                codes.add(Json.str(s != null ? s : f, "innercode"));
            }
        }
        if (codes.isEmpty()) {
            return Json.fail(1, "没有该股票");
        }
        synchronized (list) {
            switch (op) {
                case "1":
                    list.removeAll(codes);
                    break;
                case "2":
                    list.removeAll(codes);
                    list.addAll(0, codes);
                    break;
                case "3":
                    list.removeAll(codes);
                    list.addAll(0, codes);
                    break;
                default:
                    codes.removeAll(list);
                    list.addAll(0, codes);
            }
        }
        return Json.obj("result", 1, "code", 0, "message", "1".equals(op) ? "已删除自选" : "添加成功", "info", "");
    }

    private JsonElement columns(Exchange ex) {
        JsonArray titles = new JsonArray();
        for (JsonElement e : store.app.getAsJsonArray("watchTitles")) {
            JsonObject t = e.getAsJsonObject();
            titles.add(Json.obj("id", t.get("id"), "name", Json.str(t, "name"), "colorScheme", true, "isVisible", true,
                    "isForceVisible", false, "helpUrl", ""));
        }
        return Json.ok(titles);
    }

    private JsonElement codes(Exchange ex) {
        JsonArray list = new JsonArray();
        for (String c : ex.param("code", "codes").split("[,|;]")) {
            JsonObject s = store.stock(c.trim());
            if (s != null) {
                list.add(row(s));
            }
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "list", list);
        o.add("data", list);
        o.add("recentList", list); // the HK/US search page (TradeForeignData) reads the rows here
        return o;
    }

    // ===== search and lists =====

    /** Stocks whose code, name or inner code contain the key, in the asked markets. */
    private JsonElement search(Exchange ex) {
        String key = ex.param("q", "key", "keyword", "query").trim().toLowerCase(Locale.ROOT);
        String markets = ex.param("market");
        JsonArray found = new JsonArray();
        if (!key.isEmpty()) {
            for (JsonObject s : store.stocks()) {
                boolean inMarket = markets.isEmpty() || (',' + markets + ',').contains(',' + Json.str(s, "market") + ',');
                if (inMarket && (Json.str(s, "code").toLowerCase(Locale.ROOT).contains(key) || Json.str(s, "name").contains(key)
                        || Json.str(s, "innercode").equals(key))) {
                    found.add(row(s));
                }
            }
        }
        if (!key.isEmpty() && (markets.isEmpty() || (',' + markets + ',').contains(",8,"))) {
            found.addAll(Json.list(new FundProductsApi(store).match(key))); // market 8: funds
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "q", ex.param("q", "key", "keyword", "query"), "list", found,
                "selflist", new JsonArray(), "poslist", new JsonArray());
        o.add("data", found);
        return o;
    }

    /** The most-watched stocks: the data set's stocks by turnover. */
    private JsonElement hot(Exchange ex) {
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if (!Store.isIndex(s)) {
                stocks.add(s);
            }
        }
        stocks.sort(Comparator.comparingDouble(s -> -store.quote(s)[3] * store.quote(s)[0]));
        JsonArray list = new JsonArray();
        for (JsonObject s : stocks) {
            list.add(row(s));
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "list", list, "hotstocks", list);
        o.add("data", list);
        return o;
    }

    /** The market page: the index quotes and the day's risers and fallers. */
    private JsonElement marketHome(Exchange ex) {
        JsonArray indexes = new JsonArray();
        for (JsonElement e : store.market.getAsJsonArray("homeIndexes")) {
            indexes.add(row(store.stock(e.getAsString())));
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "index", indexes, "indexlist", indexes, "mindexes", indexes);
        o.add("risefall", ranked(false, 10));
        o.add("list", ranked(false, 10));
        return o;
    }

    /**
     * Stocks ranked by the column `sort` (4 price, 16 change, 5 volume, 25 turnover, 17 amplitude, 26 five-minute
     * rise, else the change rate), `type` 1 from the highest, 0 from the lowest: a plate's stocks (industryid,
     * conceptid), else the whole A-share board that `block` names (252 all, 7, 0, -1); start/end page it.
     */
    private JsonElement riseFall(Exchange ex) {
        String field;
        switch (ex.param("sort")) {
            case "4": field = "nowprice"; break;
            case "16": field = "updown"; break;
            case "5": field = "tradingvolume"; break;
            case "25": field = "turnoverrate"; break;
            case "17": field = "amplitude"; break;
            case "26": field = "fiveraiserate"; break;
            default: field = "updownrate";
        }
        int sign = "0".equals(ex.param("type")) ? 1 : -1;
        String plate = ex.param("id", "industryid", "conceptid", "plateid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            String market = Json.str(s, "market");
            boolean in = plate.isEmpty() && ("1".equals(market) || "2".equals(market));
            for (JsonElement e : store.market.getAsJsonArray("plates")) {
                JsonObject p = e.getAsJsonObject();
                in |= plate.equals(Json.str(p, "id")) && p.getAsJsonArray("innercodes").contains(s.get("innercode"));
            }
            if (in) {
                rows.add(row(s));
            }
        }
        rows.sort(Comparator.comparingDouble(r -> sign * Json.num(r, field)));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        int start = Math.max(0, ex.intParam(0, "start", "startindex", "from"));
        int end = ex.intParam(start + 20, "end", "endindex");
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), Math.max(end, start)); i++) {
            page.add(all.get(i));
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "totalcount", all.size(), "count", all.size(), "list", page);
        o.add("data", page);
        if (!plate.isEmpty() && !rows.isEmpty()) {   // a plate's list heads with its average change and its risers/flat/fallers
            int up = 0, down = 0;
            double sum = 0;
            for (JsonObject r : rows) {
                double rate = Json.num(r, "updownrate");
                sum += rate;
                up += rate > 0 ? 1 : 0;
                down += rate < 0 ? 1 : 0;
            }
            double avg = sum / rows.size();
            o.addProperty("updownrate", (avg > 0 ? "+" : "") + Json.fmt(avg) + "%");
            o.addProperty("upcount", String.valueOf(up));
            o.addProperty("midcount", String.valueOf(rows.size() - up - down));
            o.addProperty("downcount", String.valueOf(down));
        }
        return o;
    }

    private JsonArray ranked(boolean ascending, int limit) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if (!Store.isIndex(s)) {
                rows.add(row(s));
            }
        }
        rows.sort(Comparator.comparingDouble(r -> (ascending ? 1 : -1) * Json.num(r, "updownrate")));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.subList(0, Math.min(limit, rows.size()))) {
            out.add(r);
        }
        return out;
    }

    /** Plates (industries/concepts) with their average change and leading stock. */
    private JsonElement plates(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.market.getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            double sum = 0;
            JsonObject lead = null;
            for (JsonElement inner : p.getAsJsonArray("innercodes")) {
                JsonObject r = row(store.stock(inner.getAsString()));
                sum += Json.num(r, "updownrate");
                if (lead == null || Json.num(r, "updownrate") > Json.num(lead, "updownrate")) {
                    lead = r;
                }
            }
            double avg = sum / Math.max(1, p.getAsJsonArray("innercodes").size());
            list.add(Json.obj("id", Json.str(p, "id"), "industryid", Json.str(p, "id"), "name", Json.str(p, "name"),
                    "industryname", Json.str(p, "name"), "updownrate", Json.fmt(avg), "stockname", Json.str(lead, "stockname"),
                    "stockcode", Json.str(lead, "stockcode"), "innercode", Json.str(lead, "innercode"),
                    "stockupdownrate", Json.str(lead, "updownrate"), "nowv", Json.str(lead, "nowv")));
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "list", list);
        o.add("data", list);
        return o;
    }
}
