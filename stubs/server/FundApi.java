// Backend stand-in (server package): fund products. The fund home and market pages, the fund
// rankings (by type and period, sorted, counted), the fund quote and net-value chart, from
// funds.json (the fund account's state and trading: FundAccountApi).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FundApi {

    private final Store store;

    FundApi(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on(this::home, "/fund/fundfind002.ashx");
        r.on(this::rank, "/v1/Rank/Get");
        r.on(this::themeHome, "/fquote/industry/industryhome.ashx");
        r.on(this::market, "/v1/market/fund");
        r.on(ex -> Json.ok(Json.obj("holding", new JsonArray(), "fixallot", new JsonArray())), "/user/v1/UserStock/GetHoding");
        r.on(this::basics, "/fquote/OPF/opfgetbasicsbyinnercode.ashx", "/fquote/OPF/opfuserfundstock.ashx");
    }

    List<JsonObject> funds() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.funds.getAsJsonArray("funds")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject fund(String key) {
        for (JsonObject f : funds()) {
            if (key.equals(Json.str(f, "fundcode")) || key.equals(Json.str(f, "innercode"))) {
                return f;
            }
        }
        return null;
    }

    /** The period a ranking sorts by: the app's sorttype (1 day, 7 week, 2 month, 5 three months, 6 six months, 3 year). */
    private static String period(String sortType) {
        switch (sortType) {
            case "1":
                return "day";
            case "7":
                return "week";
            case "2":
                return "month";
            case "3":
                return "year";
            case "6":
                return "sixmonth";
            default:
                return "threemonth";
        }
    }

    private static String pct(double v) {
        return (v > 0 ? "+" : "") + Json.fmt(v) + "%";
    }

    /** One fund as the ranking and list rows read it (FundData, FundRankingData, FundSelectItem names). */
    JsonObject row(JsonObject f, String period) {
        JsonObject rates = f.getAsJsonObject("rates");
        double rate = Json.num(rates, period);
        String net = String.format(java.util.Locale.ROOT, "%.4f", Json.num(f, "netvalue"));
        String inner = Json.str(f, "innercode");
        String code = Json.str(f, "fundcode");
        String name = Json.str(f, "name");
        return Json.obj("Id", Integer.parseInt(inner), "InnerCode", inner, "innercode", inner, "innerCode", inner,
                "FundCode", code, "fundcode", code, "fundCode", code, "FundName", name, "fundname", name, "fundAbbr", name,
                "Market", "19", "market", "19", "ManagerName", Json.str(f.getAsJsonObject("manager"), "name"),
                "managername", Json.str(f.getAsJsonObject("manager"), "name"), "FundListType", 0,
                "Data1Name", "单位净值", "Data1Value", net, "Data2Name", "近三月", "Data2Value", pct(Json.num(rates, "threemonth")),
                "value", net, "netvalue", net, "riserate", pct(rate), "rate", pct(rate), "yield", pct(Json.num(rates, "year")),
                "yieldText", "近一年收益", "date", Json.str(f, "date"), "netvaluedisplay", net,
                "nvdailygrowthratedisplay", pct(Json.num(rates, "day")), "rrinsingleweekdisplay", pct(Json.num(rates, "week")),
                "rrinsinglemonthdisplay", pct(Json.num(rates, "month")), "rrinthreemonthdisplay", pct(Json.num(rates, "threemonth")),
                "rrinsixmonthdisplay", pct(Json.num(rates, "sixmonth")), "rrinsingleyeardisplay", pct(Json.num(rates, "year")),
                "rrsincestartdisplay", pct((Json.num(f, "totalnetvalue") - 1) * 100), "rrinthreeyeardisplay", "--",
                "monetarylatestweeklyyielddisplay", "--", "monetarydailyprofitdisplay", "--",
                "title", name, "name", name, "subtitle", Json.str(f, "risk"), "startMoney", Json.str(f, "minbuy"),
                "color", "#E94B3C", "tags", Json.arr(Json.str(f, "risk")), "isHot", "0", "url", "", "h5Url", "");
    }

    /** Funds of a type ("0" or empty: all), best first for the period, at most count. */
    private JsonArray ranked(String type, String period, int count) {
        return ranked(type, period, 1, count, false);
    }

    /** One page (from 1) of the funds of a type, by the period's return, worst first when ascending. */
    private JsonArray ranked(String type, String period, int page, int count, boolean ascending) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : funds()) {
            if (type.isEmpty() || "0".equals(type) || type.equals(Json.str(f, "type"))) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparingDouble(f -> (ascending ? 1 : -1) * Json.num(f.getAsJsonObject("rates"), period)));
        JsonArray rows = new JsonArray();
        int from = Math.min(list.size(), (Math.max(1, page) - 1) * count);
        for (JsonObject f : list.subList(from, Math.min(from + count, list.size()))) {
            rows.add(row(f, period));
        }
        return rows;
    }

    /** Request 336: a page ("index") of a type's ranking by the sort period, "risefall" 1 ascending. */
    private JsonElement rank(Exchange ex) {
        String sort = ex.param("sorttype", "sortType", "sort");
        JsonArray rows = ranked(ex.param("type", "fundtype"), period(sort), ex.intParam(1, "index", "page"),
                ex.intParam(20, "count", "size", "pagesize"), "1".equals(ex.param("risefall")));
        JsonObject o = Json.ok(rows);
        o.addProperty("sorttype", sort.isEmpty() ? "5" : sort);
        o.add("timedata", rows);
        return o;
    }

    private JsonArray types() {
        JsonArray list = new JsonArray();
        int id = 1;
        for (JsonElement e : store.funds.getAsJsonArray("types")) {
            JsonObject t = e.getAsJsonObject();
            list.add(Json.obj("id", id++, "type", Json.str(t, "type"), "name", Json.str(t, "name"), "typename", Json.str(t, "name"),
                    "sorttype", "5", "yieldInfo", new JsonArray()));
        }
        return list;
    }

    private JsonArray managers() {
        JsonArray list = new JsonArray();
        for (JsonObject f : funds()) {
            JsonObject m = f.getAsJsonObject("manager");
            list.add(Json.obj("managerid", Json.str(m, "id"), "managername", Json.str(m, "name"), "basicinfo", Json.str(m, "intro"),
                    "fundcode", Json.str(f, "fundcode"), "url", ""));
        }
        return list;
    }

    private JsonArray themes() {
        JsonArray list = new JsonArray();
        int id = 1;
        for (JsonElement e : store.funds.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject first = fund(t.getAsJsonArray("funds").get(0).getAsString());
            list.add(Json.obj("id", id++, "type", String.valueOf(id), "name", Json.str(t, "name"), "typename", Json.str(t, "name"),
                    "fundcode", Json.str(first, "fundcode"), "innercode", Json.str(first, "innercode"), "market", "19",
                    "fid", Json.str(t, "id"), "pName", Json.str(first, "name"), "pNameCode", Json.str(first, "fundcode"),
                    "yieldInfo", Json.arr(Json.obj("key", "近一年", "name", "近一年", "value",
                            pct(Json.num(first.getAsJsonObject("rates"), "year"))))));
        }
        return list;
    }

    private JsonArray banners() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            list.add(ContentApi.link(b));
        }
        return list;
    }

    /** The fund home page (request 375). */
    private JsonElement home(Exchange ex) {
        boolean login = store.user(ex.token()) != null;
        JsonArray top = ranked("", "threemonth", 5);
        JsonObject money = fund("000102");
        JsonObject xjb = Json.obj("name", Json.str(money, "name"), "title", "活期理财", "subname", "随存随取",
                "yield", pct(Json.num(money.getAsJsonObject("rates"), "year")), "date", Json.str(money, "date"), "text", "七日年化",
                "status", "0", "tips", "", "info", "", "btnText", "去开户", "url", "", "list", new JsonArray(), "typelist", new JsonArray(),
                "tags", new JsonArray(), "dic", new JsonArray());
        JsonObject picks = Json.obj("title", "精选基金", "fofs", ranked("", "year", 3), "data", ranked("", "year", 3));
        JsonObject o = Json.obj("result", 1, "code", 0, "message", "", "isLogin", login ? "1" : "0", "isrisktest", "0",
                "isAnswer", "0", "isAuthentication", "0", "accountID", "", "testurl", "",
                "fund", Json.obj("timedata", top, "ctypes", managers(), "typelist", types(), "tips", ""),
                "xjb", xjb, "data", banners(), "bannerUrl", banners(), "themeList", themes(),
                "hotData", Json.obj("title", "热门基金", "data", ranked("", "month", 3)),
                "bottom", Json.obj("name", "客服热线", "subname", "", "tel", "400-000-0000", "text", "", "tips", "基金投资有风险", "url", ""),
                "combinationData", Json.obj("text", "基金组合", "comList", new JsonArray()),
                "increaseFund", Json.obj("title", "涨幅榜", "typelist", types(), "list", ranked("", "month", 5)),
                "fofsDataSel", picks);
        return o;
    }

    /** The rise-list block of the fund home (request 432): fund types and their leaders. */
    private JsonElement themeHome(Exchange ex) {
        return Json.obj("result", 1, "code", 0, "title", "涨幅榜", "typelist", types(), "list", ranked(ex.param("type"), "month", 5));
    }

    /** Rows of a list whose header the app names by the list's FundListType (1 the first list, 2 the second). */
    private static JsonArray listType(JsonArray rows, int type) {
        for (JsonElement e : rows) {
            e.getAsJsonObject().addProperty("FundListType", type);
        }
        return rows;
    }

    /** The fund market page (request 900): recommendations, the day's ranking by type, and the fund companies. */
    private JsonElement market(Exchange ex) {
        JsonArray typeList = new JsonArray();
        for (JsonElement e : store.funds.getAsJsonArray("types")) {
            JsonObject t = e.getAsJsonObject();
            typeList.add(Json.obj("typename", Json.str(t, "name"), "type", Json.str(t, "type"), "sorttype", "1"));
        }
        JsonArray companies = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject f : funds()) {
            JsonObject c = f.getAsJsonObject("company");
            if (!seen.contains(Json.str(c, "id"))) {
                seen.add(Json.str(c, "id"));
                companies.add(Json.obj("ctypename", Json.str(c, "name"), "code", Json.str(c, "id"),
                        "fundcode", Json.str(f, "fundcode"), "url", ""));
            }
        }
        JsonArray top = ranked("", "day", 10);
        return Json.ok(Json.obj("accountID", "", "banners", banners(), "icon2", new JsonArray(),
                "fundsrecommend", listType(ranked("", "year", 3), 1), "fundsrecommend2", listType(ranked("", "month", 3), 2),
                "bottom", Json.obj("name", "客服热线", "subname", "", "tel", "400-000-0000", "text", "", "tips", "基金投资有风险", "url", ""),
                "fund", Json.obj("timedata", top, "typelist", types(), "ctypes", companies),
                "ranktypelist", typeList, "ranklist", Json.obj("timedata", top, "sorttype", 1, "intro", "日涨幅排行")));
    }

    /** Fund rows for the given inner codes (or the user's fund watchlist when none). */
    private JsonElement basics(Exchange ex) {
        JsonArray list = new JsonArray();
        String codes = ex.param("codes", "code", "innercode");
        for (String c : codes.split("[,|;]")) {
            JsonObject f = fund(c.trim());
            if (f != null) {
                list.add(row(f, "day"));
            }
        }
        JsonObject o = Json.ok(list);
        o.add("list", list);
        return o;
    }
}
