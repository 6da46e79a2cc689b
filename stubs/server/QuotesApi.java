// Backend stand-in (server package): the quotes part's requests. HK/US board and ranking pages
// (quotepage1121: the stocks of a board, sorted by change and paged; quotepageconcept: the concept plates and their stocks), price alerts (each account's
// alert values per stock, kept until stop, listed per market and deleted), event themes and company profiles from data/quotes.json,
// the stock contests (running and past from data/quotes.json, joined per user), the limit-up board and main-force buying of the
// A-shares (from their live quotes), the DK service status (locked unless a test unlocks it), the
// events of a watchlist's stocks (news of content.json, big moves) and its weekly reports (k-line).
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

public final class QuotesApi {

    private final Store store;
    private final MarketApi market;
    private final JsonObject data;
    /** account + " " + inner code -> the nine alert values (QuantRequest 20's order). */
    private final Map<String, String[]> alerts = new ConcurrentHashMap<>();
    /** userId + " " + contest id of the contests joined since start. */
    private final java.util.Set<String> joinedContests = ConcurrentHashMap.newKeySet();
    private static QuotesApi current;

    QuotesApi(Store store) {
        this.store = store;
        current = this;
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
        r.on(ex -> "0".equals(ex.param("plateid")) ? conceptPlates(ex) : plateStocks(ex, "5"), "/hkquote/quotedata/quotepageconcept.ashx");
        r.on(this::alertGet, "/user/getuserwarning.ashx");
        r.on(this::alertSet, "/user/setuserwarning.ashx");
        r.on(this::alertList, "/user/getalluserwarningsbytype.ashx");
        r.on(this::warrantList, "/hkquote/quotedata/warrantlist.ashx");
        r.on(this::financeReport, "/hkquote/basicdata/f10homeNew.ashx", "/usquote/basicdata/f10homeNew.ashx");
        r.on(this::alertDelete, "/user/deluserwarningmore.ashx");
        // GroupEditActivity's renames of a trade (122), fund (211) or HK (260) portfolio: no list of this version
        // shows a portfolio's name, so a signed-in user's non-empty name is taken and nothing else changes
        r.on(ex -> rename(ex, false), "/tr/useraccount_settitle.ashx", "/fund/settitle.ashx");
        r.on(ex -> rename(ex, true), "/hk/settitle.ashx");
        r.on(this::theme, "/rttrace/v01/topic/detail");
        r.on(this::recommended, "/v1/UserFund/RecommandFunds");
        r.on(ex -> blocks(ex, data.getAsJsonArray("regions"), "3"), "/aquote/quotedata/territoryrisefall.ashx");
        r.on(ex -> blocks(ex, "3".equals(ex.param("ptype")) ? data.getAsJsonArray("regions")
                : store.market.getAsJsonArray("plates"), ex.param("ptype")), "/aquote/plate/platerisefall.ashx");
        r.on(this::regionStocks, "/aquote/quotedata/territorystockrisefall.ashx");
        r.on(this::hotStocks, "/hkquote/quotedata/hotstocklistNew.ashx");
        r.on(this::company, "/hkquote/basicdata/statics1207.ashx", "/usquote/basicdata/statics1207.ashx");
        r.on(this::limitUp, "/rttrace/v01/limitup/getstocks");
        r.on(this::dkStatus, "/subscribe/dkbao.ashx");
        r.on(this::watchlistEvents, "/stockevent/v01/all");
        r.on(this::events, "/rttrace/v01/event/vent");
        r.on(this::eventDetail, "/rttrace/v01/event/detail");
        r.on(this::hkusStrategyInfo, "/HKUSAPI/HKUS/GetStrategyMainInfo.ashx");
        r.on(this::hkusStrategyChart, "/HKUSAPI/HKUS/GetReturnRateHistory.ashx");
        r.on(ex -> newHighsLows(ex, true), "/rttrace/v01/tracestock/uptracestocks");
        r.on(ex -> newHighsLows(ex, false), "/rttrace/v01/tracestock/downtracestocks");
        r.on(ex -> eventHistory(themeOf(ex.param("topicid")), ex.intParam(1, "pageindex"), ex.intParam(10, "pagesize")),
                "/rttrace/v01/event/topiceventhistories");
        r.on(this::mainBuying, "/rttrace/v01/StockAnalysis/MainBuyAdding");
        r.on(this::weeklyReports, "/userStock/Weekly");
        r.on(this::discoveryHome, "/hq/getinteractionlist.ashx");
        // stock contests of the watchlist's match page (quotes.json contests): running (411), past (412), joining (414)
        r.on(ex -> Json.obj("result", 1, "code", 0, "cse_ongoing", contests(ex, true, false)), "/tr/cse/cseongoinglist.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "cseJoin", contests(ex, false, true), "cseAll", contests(ex, false, false)),
                "/tr/cse/historycse.ashx");
        r.on(this::contestJoin, "/tr/cse/csejoin.ashx");
    }

    /**
     * The running (to its end date) or past contests as MatchData's rows: the signed-in user's join state (ranked
     * in the data set, or joined here) and rank; the past ones of `joinedOnly` only the user's, else paged (page, size).
     */
    private JsonArray contests(Exchange ex, boolean running, boolean joinedOnly) {
        JsonObject user = store.user(ex.token());
        String id = user == null ? "" : Json.str(user, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("contests")) {
            JsonObject c = e.getAsJsonObject();
            boolean on = Json.str(c, "end").compareTo(Json.str(store.market, "date")) >= 0;
            boolean in = c.getAsJsonObject("entrants").has(id) || joinedContests.contains(id + " " + Json.str(c, "id"));
            if (on != running || (joinedOnly && !in)) {
                continue;
            }
            String rank = c.getAsJsonObject("entrants").has(id) ? Json.str(c.getAsJsonObject("entrants"), id) : "--";
            rows.add(Json.obj("ID", Json.str(c, "id"), "Name", Json.str(c, "name"), "Market", Json.str(c, "market"),
                    "Type", Json.str(c, "market"), "CSEDate", day(Json.str(c, "begin")) + "-" + day(Json.str(c, "end")),
                    "CSEState", on ? "0" : "1", "IsJoin", in ? "1" : "0", "BtnText", in ? "已报名" : on ? "立即报名" : "已结束",
                    "Rank", rank, "RankText", on ? "当前排名" : "最终排名"));
        }
        int size = Math.max(1, ex.intParam(20, "size")), from = (Math.max(1, ex.intParam(1, "page")) - 1) * size;
        return running || joinedOnly ? Json.list(rows) : Json.list(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static String day(String yyyymmdd) {
        return yyyymmdd.substring(0, 4) + "." + yyyymmdd.substring(4, 6) + "." + yyyymmdd.substring(6);
    }

    /** 414: the signed-in user enters a running contest (cseID); its market's simulated account is where it trades. */
    private JsonElement contestJoin(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.fail(1, "请先登录");
        }
        for (JsonElement e : data.getAsJsonArray("contests")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.str(c, "id").equals(ex.param("cseID")) && Json.str(c, "end").compareTo(Json.str(store.market, "date")) >= 0) {
                joinedContests.add(Json.str(user, "userId") + " " + Json.str(c, "id"));
                String market = Json.str(c, "market");
                return Json.obj("result", 1, "code", 0, "message", "报名成功，是否立即前往模拟交易？", "type", market,
                        "AccountID", ("0".equals(market) ? "A" : "H") + Json.str(user, "userId"));
            }
        }
        return Json.fail(1, "该赛事不在报名中");
    }

    /** The watchlist (inner codes) of a session as the running stand-in holds it now (tests set and check it). */
    public static List<String> watchlist(String token) {
        return current.store.watchlist(token);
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

    /**
     * A board page (quotepage1121) by `type`: with a plateid the plate's stocks, {hotlists: [{platename, lists}]};
     * HK 2 / US 7 the ETFs in lists of {@link #ETF_LISTS} (US also their kinds), {hotlists}; HK 5 / US 6 the hot
     * stocks, {hotlists: [{title, lists}]}; HK 12 / US 8 the trading lists, {changelist} (with a subtype, that
     * one list's rows); else {lists: [{title, listname, desclist, flowlist, lists: rows}]}: 1 the connect boards
     * of `subtype`, 3 the derivatives, any other the host market's stocks. dir 0 = biggest rise first.
     */
    private JsonElement board(Exchange ex, String hostMarket) {
        boolean hk = "5".equals(hostMarket);
        String type = ex.param("type");
        if (!ex.param("plateid").isEmpty()) {
            return plateStocks(ex, hostMarket);
        }
        if ((hk ? List.of("4", "13") : List.of("5", "9")).contains(type)) {
            return hotPlates(ex, hostMarket);
        }
        if (type.equals(hk ? "2" : "7")) {
            return etfs(ex, hostMarket, hk);
        }
        if (type.equals(hk ? "5" : "6")) {
            return Json.obj("result", 1, "code", 0, "hotlists", Json.arr(Json.obj("title", hk ? "港股热门股票" : "美股热门股票",
                    "lists", hotRows(ex, hostMarket))));
        }
        if (type.equals(hk ? "12" : "8")) {
            return trading(ex, hostMarket);
        }
        String[] board = boardOf(ex.param("subtype"), hostMarket);
        List<JsonObject> rows = new ArrayList<>();
        double amount = 0;
        if ("3".equals(ex.param("type"))) {
            board = new String[]{"", new String[]{"窝轮", "牛熊证", "界内证"}[Math.floorMod(ex.intParam(0, "subtype"), 3)]};
            rows = derivatives(ex.param("subtype"));
        }
        for (JsonObject s : board[0].isEmpty() ? List.<JsonObject>of() : store.stocks()) {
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
        // the board's cards (turnover, net inflow as the main-buying list computes it, the biggest riser) and its up/flat/down counts
        double inflow = 0;
        int[] counts = new int[3];
        for (JsonObject row : rows) {
            double rate = Json.num(row, "updownrate");
            inflow += Math.signum(rate) * Json.num(row, "litotalvaluetrade") / 3 / 10000;
            counts[rate > 0 ? 0 : rate == 0 ? 1 : 2]++;
        }
        JsonArray flows = Json.arr(Json.obj("title", "成交额", "value", Json.fmt(amount)),
                Json.obj("title", "资金净流入", "value", (inflow > 0 ? "+" : "") + Json.fmt(inflow) + "万"));
        rows.stream().filter(o -> Json.num(o, "updownrate") > 0).max(Comparator.comparingDouble(o -> Json.num(o, "updownrate"))).ifPresent(top -> flows.add(
                Json.obj("title", "领涨 " + Json.str(top, "stockname"), "value", Json.str(top, "updownrateshow"))));
        JsonArray desc = Json.arr(Json.obj("key", "上涨", "value", counts[0] + "家"), Json.obj("key", "平盘", "value", counts[1] + "家"),
                Json.obj("key", "下跌", "value", counts[2] + "家"));
        JsonObject list = Json.obj("title", board[1], "listname", board[1], "desclist", desc, "flowlist", flows, "lists", page);
        return Json.obj("result", 1, "code", 0, "totalcount", rows.size(), "lists", Json.arr(list));
    }

    /** Hot industries / concepts of a market (HotIndustryActivity): its stocks grouped by industry, by average change, paged. */
    private JsonElement hotPlates(Exchange ex, String hostMarket) {
        Map<String, List<JsonObject>> plates = new java.util.TreeMap<>();
        for (JsonObject s : store.stocks()) {
            if (!Store.isIndex(s) && hostMarket.equals(Json.str(s, "market"))) {
                plates.computeIfAbsent(Json.str(s, "industry"), k -> new ArrayList<>()).add(market.row(s));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        plates.forEach((name, stocks) -> {
            stocks.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, "updownrate")).reversed());
            double rate = stocks.stream().mapToDouble(o -> Json.num(o, "updownrate")).average().orElse(0);
            rows.add(Json.obj("plateid", name, "platename", name, "updatedownrate", (rate > 0 ? "+" : "") + Json.fmt(rate) + "%",
                    "hotcodename", Json.str(stocks.get(0), "stockname"), "rate", rate));
        });
        Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Json.num(o, "rate"));
        rows.sort("1".equals(ex.param("dir")) ? byRate : byRate.reversed());
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.max(0, ex.intParam(0, "page")) * size;
        return Json.obj("result", 1, "hotlists", Json.arr(Json.obj("lists", Json.list(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + size))))));
    }

    /** The concept plates of the data set (quotepageconcept with plateid 0, HotIndustryActivity's type 4): average change and leader, by change, paged. */
    private JsonElement conceptPlates(Exchange ex) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.market.getAsJsonArray("plates")) {
            List<JsonObject> stocks = new ArrayList<>();
            for (JsonElement inner : e.getAsJsonObject().getAsJsonArray("innercodes")) {
                stocks.add(market.row(store.stock(inner.getAsString())));
            }
            stocks.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, "updownrate")).reversed());
            double rate = stocks.stream().mapToDouble(o -> Json.num(o, "updownrate")).average().orElse(0);
            rows.add(Json.obj("plateid", Json.str(e.getAsJsonObject(), "id"), "platename", Json.str(e.getAsJsonObject(), "name"),
                    "updatedownrate", (rate > 0 ? "+" : "") + Json.fmt(rate) + "%", "hotcodename", Json.str(stocks.get(0), "stockname"), "rate", rate));
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, "rate")).reversed());
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.max(0, ex.intParam(0, "page")) * size;
        return Json.obj("result", 1, "hotlists", Json.arr(Json.obj("lists", Json.list(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + size))))));
    }

    /**
     * The HK derivatives of a kind (type 3 boards: subtype 0 warrants, 1 CBBCs), each priced from its
     * underlying's live quote: (price - strike) / ratio for a call, the other way for a put.
     */
    /** The ETF lists: title, the row field its rows show (`reserved`) and sort by, that field's name, dir. */
    private static final String[][] ETF_LISTS = {{"ETF涨幅榜", "updownrate", "涨跌幅", "0"}, {"ETF跌幅榜", "updownrate", "涨跌幅", "1"},
            {"ETF成交额榜", "litotalvaluetrade", "成交额", "0"}, {"ETF换手率榜", "turnoverrate", "换手率", "0"}};

    /** The host market's stocks (ETFs only: an industry ending in ETF) as rows, sorted by a row field. */
    private List<JsonObject> marketRows(String hostMarket, boolean etf, String field, boolean ascending) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if (hostMarket.equals(Json.str(s, "market")) && Json.str(s, "industry").endsWith("ETF") == etf) {
                JsonObject row = market.row(s);
                row.addProperty("seltype", "");
                row.addProperty("selid", "");
                rows.add(row);
            }
        }
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> Json.num(o, field));
        rows.sort(ascending ? by : by.reversed());
        return rows;
    }

    /**
     * HK (type 2, `subtype` 1-4 one list) and US (type 7) hot ETFs: each list's rows carry the shown value as
     * `reserved`; US lists sit in one hotlists entry with the ETF kinds (their industries) as typelists.
     */
    private JsonElement etfs(Exchange ex, String hostMarket, boolean hk) {
        JsonArray lists = new JsonArray();
        for (int i = 0; i < ETF_LISTS.length; i++) {
            String[] l = ETF_LISTS[i];
            if (!ex.param("subtype").isEmpty() && ex.intParam(0, "subtype") != i + 1) {
                continue;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : marketRows(hostMarket, true, l[1], "1".equals(l[3]))) {
                row.addProperty("reserved", "updownrate".equals(l[1]) ? Json.str(row, "updownrateshow") : Json.str(row, l[1]));
                row.addProperty("updatedownrate", Json.str(row, "updownrateshow"));
                rows.add(row);
            }
            lists.add(Json.obj("title", l[0], "reservedtype", l[2], "subtype", i + 1, "dir", Integer.parseInt(l[3]),
                    "desc", l[2] + "：当日" + l[2] + "由高到低", "lists", rows));
        }
        if (hk) {
            return Json.obj("result", 1, "code", 0, "hotlists", lists);
        }
        JsonArray kinds = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            String kind = Json.str(s, "industry");
            if (hostMarket.equals(Json.str(s, "market")) && kind.endsWith("ETF") && !seen.contains(kind)) {
                seen.add(kind);
                kinds.add(Json.obj("subtypename", kind, "subtype", seen.size()));
            }
        }
        return Json.obj("result", 1, "code", 0, "typelists", Json.arr(Json.obj("lists", kinds, "list", kinds)),
                "hotlists", Json.arr(Json.obj("briefinfo", "美股ETF：在美国交易所上市交易的指数基金", "introkey", "什么是ETF",
                        "introinfo", "ETF是在交易所上市、像股票一样买卖的指数基金。", "lists", lists)));
    }

    /**
     * HK type 12 / US type 8: the host market's stocks by turnover (subtype 1) and by change (2) as {changelist:
     * [{subtype, title, dir, lists}]}; with a subtype (StockRankingNewActivity, -1 the first) that list's rows.
     */
    private JsonElement trading(Exchange ex, String hostMarket) {
        String[][] kinds = {{"成交额榜", "litotalvaluetrade"}, {"涨跌幅榜", "updownrate"}};
        JsonArray lists = new JsonArray();
        for (int i = 0; i < kinds.length; i++) {
            JsonArray rows = new JsonArray();
            for (JsonObject row : marketRows(hostMarket, false, kinds[i][1], "1".equals(ex.param("dir")))) {
                row.addProperty("selectvalue", i == 1 ? Json.str(row, "updownrateshow") : Json.str(row, kinds[i][1]));
                rows.add(row);
            }
            lists.add(Json.obj("subtype", i + 1, "title", kinds[i][0], "dir", 0, "lists", rows));
        }
        if (!ex.param("subtype").isEmpty()) {
            JsonObject one = lists.get(Math.min(kinds.length, Math.max(1, ex.intParam(1, "subtype"))) - 1).getAsJsonObject();
            return Json.obj("result", 1, "code", 0, "title", one.get("title"), "subtitle", "", "subtype", one.get("subtype"),
                    "changelist", one.get("lists"));
        }
        return Json.obj("result", 1, "code", 0, "openstatus", 1, "changelist", lists, "indexinfo", new JsonArray());
    }

    /** A plate's stocks ({@code plateid} of the data set's plates, or an industry of the host market) as {hotlists: [{plateid, platename, lists}]}. */
    private JsonElement plateStocks(Exchange ex, String hostMarket) {
        JsonArray rows = new JsonArray();
        String name = ex.param("plateid");
        JsonArray members = new JsonArray();   // the HK/US hot industries name their plate by its industry
        for (JsonObject s : store.stocks()) {
            if (!Store.isIndex(s) && name.equals(Json.str(s, "industry")) && hostMarket.equals(Json.str(s, "market"))) {
                members.add(Json.str(s, "innercode"));
            }
        }
        for (JsonElement e : store.market.getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            if (ex.param("plateid").equals(Json.str(p, "id"))) {
                name = Json.str(p, "name");
                members = p.getAsJsonArray("innercodes");
            }
        }
        List<JsonObject> quotes = new ArrayList<>();
        for (JsonElement inner : members) {
            quotes.add(market.row(store.stock(inner.getAsString())));
        }
        // the plate's header (average change, risers / fallers / unchanged) and its stocks by change, dir 1 lowest first
        Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Json.num(o, "updownrate"));
        quotes.sort("1".equals(ex.param("dir")) ? byRate : byRate.reversed());
        int up = 0, down = 0;
        double sum = 0;
        for (JsonObject r : quotes) {
            double rate = Json.num(r, "updownrate");
            up += rate > 0 ? 1 : 0;
            down += rate < 0 ? 1 : 0;
            sum += rate;
            rows.add(Json.obj("hotcodename", Json.str(r, "stockname"), "hotdetailedmarket", Json.str(r, "market"),
                    "hotcode", Json.str(r, "stockcode"), "hotcodeprice", Json.str(r, "nowv"), "hotinnercode", Json.str(r, "innercode"),
                    "hotcodeupdownrate", Json.str(r, "updownrateshow"), "selid", "", "seltype", ""));
        }
        double avg = quotes.isEmpty() ? 0 : sum / quotes.size();
        JsonObject plate = Json.obj("platename", members.size() == 0 ? "" : name, "updatedownrate", (avg > 0 ? "+" : "") + Json.fmt(avg) + "%",
                "upnum", String.valueOf(up), "downnum", String.valueOf(down), "equalnum", String.valueOf(quotes.size() - up - down), "lists", rows);
        if (ex.param("plateid").matches("\\d+")) {   // the HK/US plate page reads it as a number; an industry has a name only
            plate.addProperty("plateid", ex.param("plateid"));
        }
        return Json.obj("result", 1, "code", 0, "hotlists", Json.arr(plate));
    }

    /**
     * 153: the derivatives of a stock (`code`, its inner code): `dertype` 1 认购, 2 认沽, 3 牛证, 4 熊证, else all (the
     * data set gives no expiry, so `date` selects all); by change (`sort` 15) or turnover (6), `risefall` 1 lowest
     * first; 20 a page (`page` from 1), as {list: [row]}.
     */
    private JsonElement warrantList(Exchange ex) {
        int der = ex.intParam(0, "dertype");
        List<JsonObject> rows = new ArrayList<>();
        for (String kind : new String[]{"0", "1"}) {
            for (JsonObject r : derivatives(kind)) {
                boolean call = "call".equals(Json.str(r, "side"));
                if (ex.param("code").equals(Json.str(r, "underlying"))
                        && (der < 1 || der > 4 || (der <= 2 ? "0" : "1").equals(kind) && call == (der % 2 == 1))) {
                    rows.add(r);
                }
            }
        }
        String field = "6".equals(ex.param("sort")) ? "litotalvaluetrade" : "updownrate";
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> Json.num(o, field));
        rows.sort("1".equals(ex.param("risefall")) ? by : by.reversed());
        int from = (Math.max(1, ex.intParam(1, "page")) - 1) * 20;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + 20); i++) {
            list.add(rows.get(i));
        }
        return Json.obj("result", 1, "code", 0, "list", list);
    }

    private List<JsonObject> derivatives(String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("derivatives")) {
            JsonObject d = e.getAsJsonObject();
            if (kind.equals(Json.str(d, "kind"))) {
                JsonObject u = store.stock(Json.str(d, "underlying"));
                double side = "call".equals(Json.str(d, "side")) ? 1 : -1;
                double price = Math.max(0.001, side * (store.quote(u)[0] - Json.num(d, "strike")) / Json.num(d, "ratio"));
                double pre = Math.max(0.001, side * (Json.num(u, "preclose") - Json.num(d, "strike")) / Json.num(d, "ratio"));
                double amount = store.quote(u)[3] * price;
                rows.add(Json.obj("innercode", Json.str(d, "innercode"), "stockcode", Json.str(d, "code"),
                        "stockname", Json.str(d, "name"), "market", "5", "nowv", Json.fmt(price), "newprice", Json.fmt(price),
                        "updown", Json.fmt(price - pre), "updownrate", Json.fmt((price - pre) / pre * 100),
                        "seltype", "", "selid", "", "underlying", Json.str(d, "underlying"), "side", Json.str(d, "side"),
                        "openstatus", "1", "preclose", Json.fmt(pre), "turnoverrate", "0.00", "qratio", "1.00", "raiserate", "0.00",
                        "amplitude", "0.00", "litotalvolumetrade", String.valueOf((long) store.quote(u)[3]),
                        "litotalvaluetrade", Json.fmt(amount)));
            }
        }
        return rows;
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

    /**
     * 722: the account's stocks with an alert set (a value or a switch on), of a list type (`type` 1 沪深, 2 港股,
     * 3 美股), each with its live quote.
     */
    private JsonElement alertList(Exchange ex) {
        String markets = new String[]{"", "12", "5", "7"}[Math.floorMod(ex.intParam(1, "type"), 4)];
        JsonArray list = new JsonArray();
        String prefix = store.account(ex.token()) + " ";
        for (Map.Entry<String, String[]> e : alerts.entrySet()) {
            JsonObject s = e.getKey().startsWith(prefix) ? store.stock(e.getKey().substring(prefix.length())) : null;
            boolean set = false;
            for (int i = 0; i < 8; i++) {
                set |= i < 4 || i == 7 ? !e.getValue()[i].isEmpty() : "1".equals(e.getValue()[i]);
            }
            if (set && s != null && !markets.isEmpty() && markets.contains(Json.str(s, "market"))) {
                JsonObject row = market.row(s);
                list.add(Json.obj("name", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "code", Json.str(s, "innercode"),
                        "market", Json.str(s, "market"), "nowprice", Json.str(row, "nowv"), "updown", Json.str(row, "updown"),
                        "updownrate", Json.str(row, "updownrateshow")));
            }
        }
        return Json.obj("status", "1", "info", "", "list", list);
    }

    /**
     * 499/500: a HK/US stock's finance statement of the tab `subtype` (0 主要指标, 1 利润表, 2 资产负债表, 3 现金流量表),
     * one entry a report period: {stockname, remarks, tablist, subtype, list: [{title, list: [{name, val, dt, type}]}]}.
     * The report screen's period tabs (subtype 0-4) take the statement of that number modulo 4 and get their subtype back.
     */
    private JsonElement financeReport(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonObject c = s == null ? null : data.getAsJsonObject("companies").getAsJsonObject(Json.str(s, "innercode"));
        if (c == null || !c.has("finance")) {
            return Json.fail(1, "暂无数据");
        }
        JsonObject f = c.getAsJsonObject("finance");
        JsonArray tabs = f.getAsJsonArray("tabs");
        int subtype = ex.intParam(0, "subtype");
        int tab = Math.floorMod(subtype, tabs.size());
        JsonArray periods = new JsonArray();
        for (int p = 0; p < f.getAsJsonArray("periods").size(); p++) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : tabs.get(tab).getAsJsonArray()) {
                JsonArray r = e.getAsJsonArray();
                rows.add(Json.obj("name", r.get(0), "val", r.get(1).getAsJsonArray().get(p), "dt", r.get(2).getAsJsonArray().get(p), "type", 0));
            }
            JsonElement title = f.getAsJsonArray("periods").get(p);
            periods.add(Json.obj("title", title, "reportdate", title, "list", rows));
        }
        return Json.obj("result", 1, "stockname", Json.str(s, "name"), "remarks", Json.str(f, "remarks"), "subtype", subtype,
                "tablist", Json.arr(0, 1, 2, 3), "list", periods);
    }

    private JsonElement rename(Exchange ex, boolean hk) {
        boolean ok = store.user(ex.token()) != null && !ex.param("title").isEmpty();
        String info = ok ? "组合名称修改成功" : "组合名称修改失败";
        return hk ? Json.obj("errorNo", ok ? 0 : 3, "errorInfo", info) : Json.obj("result", ok ? "1" : "0", "message", info);
    }

    /** 723: removes the account's alerts of the stocks in `codelist` (inner codes). */
    private JsonElement alertDelete(Exchange ex) {
        for (String code : ex.param("codelist").split(",")) {
            alerts.remove(store.account(ex.token()) + " " + code.trim());
        }
        return Json.obj("status", "1", "info", "删除成功");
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

    /**
     * 785: what an empty watchlist recommends. With `size` (the stocks view): that many of the most traded
     * stocks not on the account's watchlist, after the ones shown before (`stocks`), as {data: [stock]};
     * without (the fund view): the funds of the data set, as {data: {funds: [fund]}}.
     */
    private JsonElement recommended(Exchange ex) throws IOException {
        if (ex.param("size").isEmpty()) {
            JsonArray funds = new JsonArray();
            for (JsonElement e : Store.read(store.dir, "funds.json").getAsJsonArray("funds")) {
                JsonObject f = e.getAsJsonObject();
                funds.add(Json.obj("innercode", Json.str(f, "innercode"), "fundcode", Json.str(f, "fundcode"),
                        "fundname", Json.str(f, "name"), "market", "", "typetag", Json.str(f, "type"),
                        "lastmonthprofit", Json.fmt(f.getAsJsonObject("rates").get("month").getAsDouble()) + "%"));
            }
            return Json.ok(Json.obj("funds", funds));
        }
        List<String> own = store.watchlist(ex.token());
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if (!Store.isIndex(s) && !own.contains(Json.str(s, "innercode"))) {
                stocks.add(s);
            }
        }
        stocks.sort(Comparator.comparingDouble(s -> -store.quote(s)[3] * store.quote(s)[0]));
        // the next batch starts after the last stock shown before, from the top again past the end
        String[] shown = ex.param("stocks").split(",");
        int from = 0;
        for (int i = 0; i < stocks.size(); i++) {
            if (Json.str(stocks.get(i), "innercode").equals(shown[shown.length - 1])) {
                from = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(ex.intParam(3, "size"), stocks.size()); i++) {
            JsonObject row = market.row(stocks.get((from + i) % stocks.size()));
            list.add(Json.obj("innercode", Json.str(row, "innercode"), "stockcode", Json.str(row, "stockcode"),
                    "stockname", Json.str(row, "stockname"), "market", Json.str(row, "market"),
                    "price", Json.str(row, "newprice"), "rate", Json.str(row, "updownrate"), "description", ""));
        }
        return Json.obj("result", 1, "code", 0, "data", list);
    }

    /**
     * 791 / 823: blocks (regions, or the plates for the other block types) ranked by the average change of
     * their stocks (`type` 1 = biggest rise first, 0 = the other way), with the leading stock and the
     * rising / flat / falling counts; platetype tells the row's link which ranking it opens.
     */
    private JsonElement blocks(Exchange ex, JsonArray blocks, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : blocks) {
            JsonObject b = e.getAsJsonObject();
            double sum = 0;
            int[] counts = new int[3];
            JsonObject lead = null;
            for (JsonElement inner : b.getAsJsonArray("innercodes")) {
                JsonObject r = market.row(store.stock(inner.getAsString()));
                double rate = Json.num(r, "updownrate");
                sum += rate;
                counts[rate > 0 ? 0 : rate == 0 ? 1 : 2]++;
                if (lead == null || rate > Json.num(lead, "updownrate")) {
                    lead = r;
                }
            }
            double avg = sum / Math.max(1, b.getAsJsonArray("innercodes").size());
            String rate = (avg > 0 ? "+" : "") + Json.fmt(avg) + "%";
            rows.add(Json.obj("pid", Json.str(b, "id"), "pname", Json.str(b, "name"), "plateid", Json.str(b, "id"),
                    "platename", Json.str(b, "name"), "platecode", Json.str(b, "id"), "platetype", type, "innercode", "",
                    "market", "", "updownrate", rate, "topstock", Json.str(lead, "stockname"), "topinnercode", Json.str(lead, "innercode"),
                    "topmarket", Json.str(lead, "market"), "stocklastpx", Json.str(lead, "newprice"),
                    "stockupdownrate", Json.str(lead, "updownrate"), "upcount", String.valueOf(counts[0]),
                    "midcount", String.valueOf(counts[1]), "downcount", String.valueOf(counts[2])));
        }
        Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Double.parseDouble(Json.str(o, "updownrate").replace("%", "")));
        rows.sort("0".equals(ex.param("type")) ? byRate : byRate.reversed());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, ex.intParam(0, "start")); i < Math.min(rows.size(), ex.intParam(rows.size(), "end")); i++) {
            list.add(rows.get(i));
        }
        return Json.obj("result", 1, "code", 0, "count", rows.size(), "list", list);
    }

    /** 792: the stocks of a region (`pid`), ranked by change as the region ranking (`type`). */
    private JsonElement regionStocks(Exchange ex) {
        for (JsonElement e : data.getAsJsonArray("regions")) {
            JsonObject b = e.getAsJsonObject();
            if (Json.str(b, "id").equals(ex.param("pid"))) {
                JsonObject block = ((JsonObject) blocks(ex, Json.list(List.of(b)), "3")).getAsJsonArray("list").get(0).getAsJsonObject();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement inner : b.getAsJsonArray("innercodes")) {
                    JsonObject row = market.row(store.stock(inner.getAsString()));
                    row.addProperty("openstatus", "1");
                    row.addProperty("seltype", "");
                    row.addProperty("selid", "");
                    rows.add(row);
                }
                Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Json.num(o, "updownrate"));
                rows.sort("0".equals(ex.param("type")) ? byRate : byRate.reversed());
                return Json.obj("result", 1, "code", 0, "count", rows.size(), "totalpage", "1", "platename", Json.str(b, "name"),
                        "updownrate", Json.str(block, "updownrate"), "description", "", "upcount", Json.str(block, "upcount"),
                        "midcount", Json.str(block, "midcount"), "downcount", Json.str(block, "downcount"), "list", Json.list(rows));
            }
        }
        return Json.fail(1, "没有该地域");
    }

    /**
     * 630: the hot stocks of a market (`type` 1 US, 2 HK, 3 沪深股通 = SH and SZ), most traded first
     * (`dir` 1 = the other way), paged (`page` from 0, `pagesize`), as {hotList: [row]}.
     */
    private JsonElement hotStocks(Exchange ex) {
        String markets = "1".equals(ex.param("type")) ? "7" : "2".equals(ex.param("type")) ? "5" : "12";
        return Json.obj("result", 1, "code", 0, "hotList", hotRows(ex, markets));
    }

    private JsonArray hotRows(Exchange ex, String markets) {
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if (!Store.isIndex(s) && markets.contains(Json.str(s, "market"))) {
                stocks.add(s);
            }
        }
        Comparator<JsonObject> byTurnover = Comparator.comparingDouble(s -> store.quote(s)[3] * store.quote(s)[0]);
        stocks.sort("1".equals(ex.param("dir")) ? byTurnover : byTurnover.reversed());
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, ex.intParam(0, "page")) * size; i < stocks.size() && list.size() < size; i++) {
            JsonObject row = market.row(stocks.get(i));
            list.add(Json.obj("stockname", Json.str(row, "stockname"), "stockcode", Json.str(row, "stockcode"),
                    "innercode", Json.str(row, "innercode"), "market", Json.str(row, "market"), "nowv", Json.str(row, "newprice"),
                    "nowprice", Json.str(row, "newprice"), "rangtitle", "今日涨幅", "rangupdownrate", Json.str(row, "updownrateshow"),
                    "updownrateshow", Json.str(row, "updownrateshow"), "introinfo", Json.str(stocks.get(i), "industry"),
                    "shortrecreason", "", "longrecreason", "", "selid", "", "seltype", ""));
        }
        return list;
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
        // type 2: the main holders per report date and the share capital changes; type 0: the key indicators
        if ("2".equals(ex.param("type"))) {
            return Json.obj("result", 1, "mainholder", Json.obj("MainHolder", c.get("holders"), "EquityChange", Json.arr(c.get("equity"))));
        }
        // type 3 / 4 (更多): the share changes / the dividends as one table, header row first (F10DetailData)
        if ("3".equals(ex.param("type")) || "4".equals(ex.param("type"))) {
            return Json.obj("result", 1, "list", Json.obj("list", "3".equals(ex.param("type")) ? shareChanges(s, c) : dividends(c)));
        }
        // type 5 (机构评级 更多): each institution's rating, header row first
        if ("5".equals(ex.param("type"))) {
            JsonArray rows = Json.arr(Json.arr("机构", "评级", "目标价", "日期"));
            for (JsonElement r : c.getAsJsonArray("ratings")) {
                JsonArray row = r.getAsJsonArray();
                rows.add(Json.arr(row.get(1), row.get(2), row.get(3), row.get(0)));
            }
            return Json.obj("result", 1, "list", Json.obj("list", rows));
        }
        if ("0".equals(ex.param("type"))) {
            JsonObject indicators = Json.obj("stockname", name);
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("indicators").entrySet()) {
                JsonArray t = e.getValue().getAsJsonArray();
                JsonArray list = new JsonArray();
                for (JsonElement r : t.get(2).getAsJsonArray()) {
                    JsonArray row = r.getAsJsonArray();
                    list.add(Json.obj("date", row.get(0), "value", row.get(1), "tb", row.get(2)));
                }
                indicators.add(e.getKey(), Json.obj("title", t.get(0), "currency", t.get(1), "list", list));
            }
            return Json.obj("result", 1, "keyindicator", indicators);
        }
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
                        "list", c.get("senior")),
                "sharechange", Json.obj("list", shareChanges(s, c)), "bonuslist", Json.obj("list", dividends(c)),
                "instituterate", instituteRate(c));
    }

    /** 机构评级 from the company's institutions' ratings ([date, institution, rating, target price], newest first): the
     *  weighted score 0..100 of all of them (卖出 0 ... 买入 100), the most given rating and each month's counts, 买入
     *  first; none without ratings. */
    private static JsonElement instituteRate(JsonObject c) {
        JsonArray ratings = c.getAsJsonArray("ratings");
        if (ratings == null || ratings.isEmpty()) {
            return null;
        }
        List<String> rates = List.of("卖出", "减持", "中性", "增持", "买入");
        Map<String, int[]> months = new java.util.TreeMap<>();
        int[] all = new int[rates.size()];
        for (JsonElement r : ratings) {
            int rate = rates.indexOf(r.getAsJsonArray().get(2).getAsString());
            months.computeIfAbsent(r.getAsJsonArray().get(0).getAsString().substring(0, 7).replace('-', '/'), k -> new int[rates.size()])[rate]++;
            all[rate]++;
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, int[]> m : months.entrySet()) {
            JsonArray list = new JsonArray();
            for (int i = rates.size() - 1; i >= 0; i--) {
                list.add(Json.obj("rate", rates.get(i), "targetValue", m.getValue()[i]));
            }
            groups.add(Json.obj("date", m.getKey(), "list", list));
        }
        int sum = 0, top = 0;
        for (int i = 0; i < all.length; i++) {
            sum += all[i] * i * 25;
            top = all[i] >= all[top] ? i : top;
        }
        return Json.obj("title", "机构评级", "score", String.valueOf(Math.round((float) sum / ratings.size())), "unit", "机构家数",
                "message", "近" + months.size() + "个月" + ratings.size() + "家机构评级，综合评级" + rates.get(top),
                "optionlist", Json.list(rates), "institutionalRating", groups);
    }

    /** The latest report's holders with their change (and, for US stocks, their shares), header row first. */
    private static JsonArray shareChanges(JsonObject s, JsonObject c) {
        JsonArray holders = c.getAsJsonArray("holders").get(0).getAsJsonObject().getAsJsonArray("list");
        boolean us = "7".equals(Json.str(s, "market"));
        JsonArray rows = new JsonArray();
        for (JsonElement h : holders) {
            JsonArray r = h.getAsJsonArray();
            JsonArray row = Json.arr(r.get(0), r.get(3), r.get(2));
            if (us) {
                row.add(r.get(1));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The dividend per share by report date with its year-on-year change, header row first; none without it. */
    private static JsonArray dividends(JsonObject c) {
        JsonArray rows = new JsonArray();
        JsonElement d = c.getAsJsonObject("indicators").get("perShareDiviend");
        if (d != null) {
            JsonArray t = d.getAsJsonArray();
            rows.add(Json.arr("报告期", "每股股息(" + t.get(1).getAsString() + ")", "同比"));
            rows.addAll(t.get(2).getAsJsonArray());
        }
        return rows;
    }

    // ===== the stock watching pages (rttrace / dkbao) =====

    /** The DK trend service (its dkbao course id): what the limit-up and event pages unlock with it. */
    static final String DK_COURSE = "4357";

    /** The A-shares of the data set (markets 1 SH, 2 SZ). */
    private List<JsonObject> aShares() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if ("1".equals(Json.str(s, "market")) || "2".equals(Json.str(s, "market"))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The day's limit price after a close: +20% on ChiNext / STAR (300 / 688 codes), else +10%. */
    private static double limitPrice(JsonObject s, double close) {
        String code = Json.str(s, "code");
        double pct = code.startsWith("300") || code.startsWith("688") ? 0.2 : 0.1;
        return Math.round(close * (1 + pct) * 100) / 100.0;
    }

    /**
     * 808: the A-shares standing at their limit price now, each with its run of limit-up days (the
     * k-line closes at the limit before today), the board type (一字板 when it opened there) and the
     * days since the limit-up before the run; suggestions only with the DK service (hasdkright).
     */
    private JsonElement limitUp(Exchange ex) {
        boolean dk = store.unlocked(DK_COURSE);
        JsonArray stocks = new JsonArray();
        for (JsonObject s : aShares()) {
            double[] q = store.quote(s);
            if (q[0] < limitPrice(s, Json.num(s, "preclose"))) {
                continue;
            }
            JsonArray bars = s.getAsJsonArray("kline");
            int times = 1;
            int i = bars.size() - 1;
            for (; i > 0 && close(bars, i) >= limitPrice(s, close(bars, i - 1)); i--) {
                times++;
            }
            int calDays = 0;
            for (int j = i - 1; j > 0 && close(bars, j) < limitPrice(s, close(bars, j - 1)); j--) {
                calDays++;
            }
            JsonObject row = market.row(s);
            boolean oneWord = Json.num(s, "open") >= limitPrice(s, Json.num(s, "preclose"));
            stocks.add(Json.obj("innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"),
                    "stockname", Json.str(s, "name"), "market", Json.str(s, "market"), "updownrate", Json.str(row, "updownrateshow"),
                    "caldays", calDays, "limituptimes", times, "limitupdesc", oneWord ? "一字板" : times > 1 ? times + "连板" : "首板",
                    "limitupintension", oneWord ? 100 : 60, "limitupintensiondisplay", oneWord ? "强" : "中",
                    "limitupreason", Json.str(s, "industry"), "suggest", dk ? (times > 1 ? "观望" : "关注") : ""));
        }
        return Json.ok(Json.obj("hasdkright", dk, "stocks", stocks));
    }

    private static double close(JsonArray bars, int i) {
        return bars.get(i).getAsJsonArray().get(4).getAsDouble();
    }

    /** dkbao `dingstatus`: status 2 when the course is open (Backend.unlock), else 1 (the free-collect dialog). */
    private JsonElement dkStatus(Exchange ex) {
        if (!"dingstatus".equals(ex.param("action"))) {
            return Json.fail(1, "不支持的操作");
        }
        boolean open = store.unlocked(ex.param("courseid"));
        return Json.obj("result", 1, "code", 0, "title", "DK趋势", "content", open ? "" : "领取DK趋势后查看操作建议",
                "status", open ? "2" : "1", "url", "");
    }

    /** A stock as the event texts name it (TopicStockData). */
    private static JsonObject topicStock(JsonObject s) {
        return Json.obj("type", 2, "text", Json.str(s, "name"), "stockMarket", Json.str(s, "market"),
                "stockCode", Json.str(s, "code"), "stockName", Json.str(s, "name"), "innerCode", Json.str(s, "innercode"));
    }

    /**
     * 786: the events of the account's watchlist stocks, grouped by day, newest first: news of content.json
     * that names one of them (messagetype 2), today's moves of 2% or more (1); announcements (3) the data set
     * has none. `messagetype` 0 = all; `pagesize` day groups older than `timestamp` (yyyyMMdd).
     */
    private JsonElement watchlistEvents(Exchange ex) {
        int type = ex.intParam(0, "messagetype");
        List<String> own = store.watchlist(ex.token());
        java.util.TreeMap<String, JsonArray> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        if (type == 0 || type == 1) {
            String date = Json.str(store.market, "date");
            for (String inner : own) {
                JsonObject s = store.stock(inner);
                double rate = s == null || Store.isIndex(s) ? 0 : Json.num(market.row(s), "updownrate");
                if (Math.abs(rate) >= 2) {
                    String text = Json.str(s, "name") + "今日" + (rate > 0 ? "上涨" : "下跌") + Json.fmt(Math.abs(rate)) + "%";
                    days.computeIfAbsent(date, k -> new JsonArray()).add(Json.obj("messageType", 1, "messageDes", "异动",
                            "title", Json.str(s, "name"), "url", "", "t1", "15:00",
                            "contentFormat", Json.obj("text", text, "stockList", Json.arr(topicStock(s)))));
                }
            }
        }
        if (type == 0 || type == 2) {
            for (JsonElement e : store.content.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                for (JsonElement inner : n.getAsJsonArray("innercodes")) {
                    if (own.contains(inner.getAsString())) {
                        String time = Json.str(n, "time");
                        days.computeIfAbsent(time.substring(0, 10).replace("-", ""), k -> new JsonArray()).add(Json.obj(
                                "messageType", 2, "messageDes", "新闻", "title", Json.str(n, "title"),
                                "url", "https://h5.stockapp.example/news/" + Json.str(n, "id"), "t1", time.substring(11, 16),
                                "contentFormat", Json.obj("text", Json.str(n, "title"),
                                        "stockList", Json.arr(topicStock(store.stock(inner.getAsString()))))));
                        break;
                    }
                }
            }
        }
        JsonArray groups = new JsonArray();
        String before = ex.param("timestamp");
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            if ((before.isEmpty() || d.getKey().compareTo(before) < 0) && groups.size() < ex.intParam(20, "pagesize")) {
                String k = d.getKey();
                groups.add(Json.obj("date", k.substring(0, 4) + "-" + k.substring(4, 6) + "-" + k.substring(6),
                        "timestamp", k, "items", d.getValue()));
            }
        }
        return Json.obj("result", "1", "code", 200, "message", "", "data", groups);
    }

    /** 811: the market events (the themes of quotes.json), each with the plates its stocks belong to; paged from 1. */
    private JsonElement events(Exchange ex) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            all.add(Json.obj("eventid", Json.str(t, "id"), "eventtitle", Json.str(t, "title"), "eventtags", new JsonArray(),
                    "eventcontent", Json.str(t, "description"), "createtime", Json.str(store.market, "date"), "topicplates", platesOf(t)));
        }
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = (Math.max(1, ex.intParam(1, "pageindex")) - 1) * size;
        return Json.ok(Json.obj("topictraces", new JsonArray(),
                "events", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    /** The plates that hold a stock of the theme. */
    private JsonArray platesOf(JsonObject t) {
        JsonArray plates = new JsonArray();
        for (JsonElement pe : store.market.getAsJsonArray("plates")) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement ts : t.getAsJsonArray("stocks")) {
                if (p.getAsJsonArray("innercodes").contains(ts.getAsJsonObject().get("innercode"))) {
                    plates.add(Json.obj("plateid", Json.str(p, "id"), "platename", Json.str(p, "name"), "platetype", 1));
                    break;
                }
            }
        }
        return plates;
    }

    private JsonObject themeOf(String id) {
        for (JsonElement e : data.getAsJsonArray("themes")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 805: an event (a theme of quotes.json) with its topic, plates and stocks at today's quotes; each stock's
     * suggestion only with the DK service (dkright), and the topic's events so far as its history.
     */
    private JsonElement eventDetail(Exchange ex) {
        JsonObject t = themeOf(ex.param("eventid"));
        if (t == null) {
            return Json.fail(1, "没有该事件");
        }
        boolean dk = store.unlocked(DK_COURSE);
        JsonArray stocks = new JsonArray();
        for (JsonElement se : t.getAsJsonArray("stocks")) {
            JsonObject ts = se.getAsJsonObject();
            JsonObject row = market.row(store.stock(Json.str(ts, "innercode")));
            stocks.add(Json.obj("id", Json.str(t, "id"), "innercode", row.get("innercode"), "stockcode", row.get("stockcode"),
                    "stockname", row.get("stockname"), "market", row.get("market"), "nowprice", row.get("nowprice"),
                    "updownrate", row.get("updownrateshow"), "updownrateval", row.get("updownrate"), "updown", row.get("updown"),
                    "description", Json.str(ts, "description"), "suggest", dk ? Json.str(ts, "suggest") : ""));
        }
        String date = Json.str(store.market, "date");
        return Json.obj("code", 0, "success", true, "message", "", "data", Json.obj("topicid", Json.str(t, "id"),
                "topictitle", Json.str(t, "title"), "topiccontent", Json.str(t, "description"), "imgurl", Json.str(t, "imgurl"),
                "eventtitle", Json.str(t, "title"), "eventtags", new JsonArray(), "eventcontent", Json.str(t, "description"),
                "createtime", date, "topicplates", platesOf(t), "eventstocks", stocks,
                "eventhistories", eventHistory(t, 1, ex.intParam(10, "pagesize")).getAsJsonObject("data"),
                "dangerous", "以上内容仅供参考，不构成投资建议。",
                "dkright", Json.obj("hasdkright", dk, "norightdesc", "领取DK趋势后查看操作建议", "buttondesc", "免费领取")));
    }

    /** 812: a topic's events (one a theme in the data set), newest first, paged from 1. */
    private JsonObject eventHistory(JsonObject t, int page, int size) {
        JsonArray all = new JsonArray();
        if (t != null) {
            all.add(Json.obj("eventcontent", Json.str(t, "title") + "：" + Json.str(t, "description"),
                    "publishtime", Json.str(store.market, "date")));
        }
        JsonArray rows = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * Math.max(1, size); i < all.size() && rows.size() < size; i++) {
            rows.add(all.get(i));
        }
        return Json.obj("code", 0, "success", true, "message", "", "data", Json.obj("totalrecord", all.size(), "eventhistories", rows));
    }

    /**
     * 809 / 810: the A-shares whose price now stands above the highest (below the lowest) close of their k-line,
     * the farthest first, paged from 1; suggestions only with the DK service (hasdkright).
     */
    private JsonElement newHighsLows(Exchange ex, boolean high) {
        boolean dk = store.unlocked(DK_COURSE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : aShares()) {
            JsonArray bars = s.getAsJsonArray("kline");
            double edge = close(bars, 0);
            for (int i = 1; i < bars.size(); i++) {
                edge = high ? Math.max(edge, close(bars, i)) : Math.min(edge, close(bars, i));
            }
            double price = store.quote(s)[0];
            if (high ? price > edge : price < edge) {
                JsonObject row = market.row(s);
                rows.add(Json.obj("innercode", row.get("innercode"), "stockcode", row.get("stockcode"), "stockname", row.get("stockname"),
                        "market", row.get("market"), "nowprice", row.get("nowprice"), "updownrate", row.get("updownrateshow"),
                        "suggest", dk ? (high ? "关注" : "观望") : "", "tracedesc", "创" + bars.size() + "日" + (high ? "新高" : "新低"),
                        "tracetime", Json.str(store.market, "date"), "distance", Math.abs(price / edge - 1)));
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> Json.num(o, "distance")).reversed());
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = (Math.max(1, ex.intParam(1, "pageindex")) - 1) * size;
        return Json.ok(Json.obj("hasdkright", dk, "stocks", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
    }

    // ===== HK/US strategies (the strategy host) =====

    private JsonObject hkusStrategy(String id) {
        for (JsonElement e : data.getAsJsonArray("hkusStrategies")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** DetailApi's 557/558: the HK/US strategies are subscribed there too. */
    static boolean hkusStrategyKnown(String id) {
        return current.hkusStrategy(id) != null;
    }

    /**
     * The strategy's day record on its market's stocks (DetailApi's rules): per day bar i from 20, the stocks
     * picked at its close; returns the picks per bar of the first stock's k-line (all share the dates).
     */
    private List<List<JsonObject>> hkusPicks(JsonObject st, List<JsonObject> stocks) {
        List<List<JsonObject>> days = new ArrayList<>();
        JsonArray dates = stocks.get(0).getAsJsonArray("kline");
        for (int i = 0; i < dates.size(); i++) {
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject s : stocks) {
                if (i >= 20 && DetailApi.picks(st, s, s.getAsJsonArray("kline"), i)) {
                    picked.add(s);
                }
            }
            days.add(picked);
        }
        return days;
    }

    private List<JsonObject> hkusStocks(JsonObject st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            if (Json.str(st, "market").equals(Json.str(s, "market")) && s.has("kline") && s.getAsJsonArray("kline").size() > 21) {
                list.add(s);
            }
        }
        return list;
    }

    /** Cumulative return % of the strategy at each bar: bought at a bar's close when picked, held one bar. */
    private double[] hkusCurve(List<JsonObject> stocks, List<List<JsonObject>> picks) {
        double[] curve = new double[picks.size()];
        double total = 1;
        for (int i = 1; i < picks.size(); i++) {
            double sum = 0;
            for (JsonObject s : picks.get(i - 1)) {
                JsonArray bars = s.getAsJsonArray("kline");
                sum += close(bars, i) / close(bars, i - 1) - 1;
            }
            total *= 1 + (picks.get(i - 1).isEmpty() ? 0 : sum / picks.get(i - 1).size());
            curve[i] = (total - 1) * 100;
        }
        return curve;
    }

    /** 571 with strategyType 2 (DetailApi hands it on): the HK/US strategy cards with their whole-record return. */
    static JsonElement hkusStrategyCards() {
        JsonArray list = new JsonArray();
        for (JsonElement e : current.data.getAsJsonArray("hkusStrategies")) {
            JsonObject st = e.getAsJsonObject();
            List<JsonObject> stocks = current.hkusStocks(st);
            double[] curve = current.hkusCurve(stocks, current.hkusPicks(st, stocks));
            list.add(Json.obj("strategyId", Integer.parseInt(Json.str(st, "id")), "strategyName", Json.str(st, "name"),
                    "analyzeType", Json.str(st, "type"), "outline", Json.str(st, "summary"), "winRate", Json.fmt(curve[curve.length - 1]) + "%"));
        }
        return Json.obj("result", 1, "code", 0, "data", list);
    }

    /** 563: a strategy's title, day/month/year returns, push setting, positions held now and closed ones. */
    private JsonElement hkusStrategyInfo(Exchange ex) {
        JsonObject st = hkusStrategy(ex.param("strategyId"));
        if (st == null) {
            return Json.obj("code", 1, "info", "没有该策略");
        }
        List<JsonObject> stocks = hkusStocks(st);
        List<List<JsonObject>> picks = hkusPicks(st, stocks);
        double[] curve = hkusCurve(stocks, picks);
        int last = picks.size() - 1;
        JsonArray dates = stocks.get(0).getAsJsonArray("kline");
        JsonArray now = new JsonArray();
        JsonArray history = new JsonArray();
        double today = 0;
        for (JsonObject s : stocks) {
            JsonArray bars = s.getAsJsonArray("kline");
            for (int i = 20; i <= last; i++) {
                if (!picks.get(i).contains(s) || picks.get(i - 1).contains(s)) {
                    continue;
                }
                int end = i;
                while (end < last && picks.get(end + 1).contains(s)) {
                    end++;
                }
                boolean open = end == last;
                double exit = open ? store.quote(s)[0] : close(bars, Math.min(end + 1, last));
                JsonObject pos = Json.obj("name", Json.str(s, "name"), "symbol", Json.str(s, "code"), "price", Json.fmt(exit),
                        "posType", open ? (i == last ? "买入" : "持有") : "卖出", "vol", 100,
                        "income", Json.fmt((exit / close(bars, i) - 1) * 100) + "%",
                        "tradeDate", bars.get(open ? i : Math.min(end + 1, last)).getAsJsonArray().get(0).getAsString(),
                        "innercode", Json.str(s, "innercode"), "market", Json.str(s, "market"));
                (open ? now : history).add(pos);
                if (open) {
                    today += (store.quote(s)[0] / Json.num(s, "preclose") - 1) * 100 / Math.max(1, picks.get(last).size());
                }
                i = end;
            }
        }
        double month = ((1 + curve[last] / 100) / (1 + curve[Math.max(0, last - 21)] / 100) - 1) * 100;
        return Json.obj("code", 0, "info", "", "data", Json.obj(
                "titleInfo", Json.obj("title", Json.str(st, "name"), "subTitle", Json.str(st, "type"), "summary", Json.str(st, "summary"),
                        "effectDate", dates.get(20).getAsJsonArray().get(0).getAsString(), "description", Json.str(st, "description"),
                        "createrInfo", Json.str(st, "creater")),
                "summaryReturnRate", Json.obj("dayPercent", Json.fmt(today) + "%", "monthPercent", Json.fmt(month) + "%",
                        "yearPercent", Json.fmt(curve[last]) + "%", "dayUpDown", Json.fmt(today), "monthUpDown", Json.fmt(month),
                        "yearUpDown", Json.fmt(curve[last])),
                "pushInfo", Json.obj("tip", "调仓时推送", "allowTradeTimePush", false),
                "currPosList", now, "historyPosList", history, "lines", new JsonArray(), "isSubscribed", DetailApi.hkusSubscribed(ex, Json.str(st, "id"))));
    }

    /**
     * 564: the strategy's cumulative return against its market's base (an index or ETF, from the same day), per
     * period: 4 the last five days, 5 weekly, 7 monthly, else daily.
     */
    private JsonElement hkusStrategyChart(Exchange ex) {
        JsonObject st = hkusStrategy(ex.param("strategyId"));
        if (st == null) {
            return Json.obj("code", 1, "info", "没有该策略");
        }
        List<JsonObject> stocks = hkusStocks(st);
        double[] curve = hkusCurve(stocks, hkusPicks(st, stocks));
        JsonArray dates = stocks.get(0).getAsJsonArray("kline");
        JsonArray base = store.stock(Json.str(st, "base")).getAsJsonArray("kline");
        int period = ex.intParam(2, "period");
        int step = period == 5 ? 5 : period == 7 ? 21 : 1;
        int from = period == 4 ? dates.size() - 5 : 20;
        JsonArray lines = new JsonArray();
        for (int i = from; i < dates.size(); i += step) {
            int b = base.size() - dates.size() + i;
            int b0 = Math.max(0, base.size() - dates.size() + from);
            String d = dates.get(i).getAsJsonArray().get(0).getAsString();
            lines.add(Json.obj("date", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) + " 00:00:00",
                    "strategyPercent", (float) (((1 + curve[i] / 100) / (1 + curve[from] / 100) - 1) * 100),
                    "baseEtfPercent", b < 0 ? 0f : (float) ((close(base, b) / close(base, b0) - 1) * 100)));
        }
        return Json.obj("code", 0, "info", "", "data", Json.obj("lines", lines, "isSubscribed", DetailApi.hkusSubscribed(ex, Json.str(st, "id"))));
    }

    /**
     * 816: the A-shares the main force is buying today (net inflow above 0: the turnover signed by the
     * day's move, a third of it main force, in 10k yuan, as DetailApi's chip ranking counts it), sorted by
     * `sortname` (addingmoney, else updownrate; `sort` 1 ascending, 2 descending), rows `start`..`end`.
     */
    private JsonElement mainBuying(Exchange ex) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : aShares()) {
            JsonObject row = market.row(s);
            double rate = Json.num(row, "updownrate");
            double[] q = store.quote(s);
            double inflow = Math.signum(rate) * q[3] * q[0] / 3 / 10000;
            if (inflow > 0) {
                rows.add(Json.obj("innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"),
                        "stockname", Json.str(s, "name"), "market", Json.str(s, "market"), "nowprice", Json.str(row, "newprice"),
                        "updownrate", Json.str(row, "updownrateshow"), "updownrateval", Json.str(row, "updownrate"),
                        "addingmoney", Json.fmt(inflow) + "万", "addingmoneyvalue", Json.fmt(inflow)));
            }
        }
        String key = "updownrate".equals(ex.param("sortname")) ? "updownrateval" : "addingmoneyvalue";
        Comparator<JsonObject> order = Comparator.comparingDouble(o -> Json.num(o, key));
        rows.sort("1".equals(ex.param("sort")) ? order : order.reversed());
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, ex.intParam(0, "start")); i <= Math.min(rows.size() - 1, ex.intParam(rows.size(), "end")); i++) {
            rows.get(i).addProperty("sequence", i + 1);
            page.add(rows.get(i));
        }
        return Json.ok(Json.obj("stocks", page, "totalrecord", rows.size()));
    }

    /**
     * 773: the weekly reports of the account's watchlist, newest week first (`page` from 1, `size`): per
     * week of the k-line, how many of its stocks rose (the win rate) and the best one.
     */
    private JsonElement weeklyReports(Exchange ex) {
        List<JsonObject> stocks = new ArrayList<>();
        for (String inner : store.watchlist(ex.token())) {
            JsonObject s = store.stock(inner);
            if (s != null && !Store.isIndex(s)) {
                stocks.add(s);
            }
        }
        List<JsonObject> reports = new ArrayList<>();
        JsonArray dates = store.market.getAsJsonArray("stocks").get(0).getAsJsonObject().getAsJsonArray("kline");
        // the last bar of each week: its index in every stock's k-line (all share the dates)
        List<Integer> weekEnds = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            java.time.LocalDate d = java.time.LocalDate.parse(dates.get(i).getAsJsonArray().get(0).getAsString(),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (i == dates.size() - 1 || java.time.LocalDate.parse(dates.get(i + 1).getAsJsonArray().get(0).getAsString(),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue() < d.getDayOfWeek().getValue()) {
                weekEnds.add(i);
            }
        }
        for (int w = weekEnds.size() - 1; w > 0 && !stocks.isEmpty(); w--) {
            int end = weekEnds.get(w);
            int prev = weekEnds.get(w - 1);
            int up = 0;
            JsonObject best = null;
            double bestRate = -Double.MAX_VALUE;
            for (JsonObject s : stocks) {
                JsonArray bars = s.getAsJsonArray("kline");
                double rate = (close(bars, end) / close(bars, prev) - 1) * 100;
                up += rate > 0 ? 1 : 0;
                if (rate > bestRate) {
                    bestRate = rate;
                    best = s;
                }
            }
            String id = dates.get(end).getAsJsonArray().get(0).getAsString();
            String winRate = Math.round(up * 100.0 / stocks.size()) + "%";
            reports.add(Json.obj("id", id, "winrate", winRate, "imageurl", "", "relationlogourl", "",
                    "url", "https://h5.stockapp.example/weekly/" + id,
                    "content", "截至" + id.substring(4, 6) + "月" + id.substring(6) + "日这周，您的" + stocks.size() + "只自选股中"
                            + up + "只上涨，胜率" + winRate + "，" + Json.str(best, "name") + "涨幅最大（"
                            + (bestRate > 0 ? "+" : "") + Json.fmt(bestRate) + "%）"));
        }
        int size = Math.max(1, ex.intParam(20, "size"));
        int from = (Math.max(1, ex.intParam(1, "page")) - 1) * size;
        return Json.obj("result", 1, "code", 0, "message", "",
                "data", reports.subList(Math.min(from, reports.size()), Math.min(from + size, reports.size())));
    }

    /**
     * The HK/US smart-stock page's home (hq/getinteractionlist.ashx, DiscoveryHomeEntity): the three most
     * traded stocks of HK and of US as its hot stock groups; the data set holds no new listings, no broker
     * users' trades and no HK/US strategies, so those lists are empty.
     */
    private JsonElement discoveryHome(Exchange ex) {
        JsonArray groups = new JsonArray();
        for (String m : new String[]{"5", "7"}) {
            List<JsonObject> stocks = new ArrayList<>();
            for (JsonObject s : store.stocks()) {
                if (m.equals(Json.str(s, "market"))) {
                    stocks.add(s);
                }
            }
            stocks.sort(Comparator.comparingDouble(s -> -store.quote(s)[3] * store.quote(s)[0]));
            JsonArray lists = new JsonArray();
            for (JsonObject s : stocks.subList(0, Math.min(3, stocks.size()))) {
                JsonObject row = market.row(s);
                lists.add(Json.obj("industry", Json.str(s, "industry"), "innercode", Json.str(s, "innercode"),
                        "introinfo", Json.str(s, "industry"), "longrecreason", "", "shortrecreason", "", "market", m,
                        "nowv", Json.str(row, "newprice"), "rangtitle", "今日涨幅", "rangupdownrate", Json.str(row, "updownrateshow"),
                        "stockcode", Json.str(s, "code"), "stockname", Json.str(s, "name"), "symbol", Json.str(s, "code"),
                        "updown", Json.str(row, "updown"), "updownrate", Json.str(row, "updownrateshow")));
            }
            groups.add(Json.obj("lists", lists));
        }
        return Json.obj("isOpen", 0, "hasLevel", 0, "isMoney", 0, "depositUrl", "", "openUrl", "", "ipourl", "",
                "interactiontitle", "", "interactionList", new JsonArray(), "kline", new JsonArray(), "hotstock", groups,
                "ipolist", new JsonArray(), "strategyForNGW", new JsonArray());
    }
}
