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
        r.on(this::sectorList, "/fquote/industry/industryrisefall.ashx");
        r.on(this::sectorFunds, "/fquote/industry/stockrisefall.ashx");
        r.on(this::themeInfo, "/fund/getthemeinfo.ashx");
        r.on(this::selections, "/v1/Default/Index");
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
        JsonArray fofs = ranked("", "year", 3);
        for (JsonElement f : fofs) { // a pick shows one return (its key and value)
            f.getAsJsonObject().add("info", Json.arr(Json.obj("key", "近一年收益", "value", Json.str(f.getAsJsonObject(), "yield"))));
        }
        JsonObject picks = Json.obj("title", "精选基金", "fofs", fofs, "data", ranked("", "year", 3));
        JsonObject o = Json.obj("result", 1, "code", 0, "message", "", "isLogin", login ? "1" : "0", "isrisktest", "0",
                "isAnswer", "0", "isAuthentication", "0", "accountID", "", "testurl", "",
                "fund", Json.obj("timedata", top, "ctypes", managers(), "typelist", types(), "tips", ""),
                "xjb", xjb, "data", banners(), "bannerUrl", banners(), "themeList", themes(),
                "hotData", Json.obj("title", "热门基金", "data", withTheme(ranked("", "month", 3))),
                "bottom", Json.obj("name", "客服热线", "subname", "", "tel", "400-000-0000", "text", "", "tips", "基金投资有风险", "url", ""),
                "combinationData", Json.obj("text", "基金组合", "comList", new JsonArray()),
                "increaseFund", sectorHome("0"),
                "fofsDataSel", picks);
        return o;
    }

    /** The rise-list block of the fund home (request 432): the sectors for the period picked by index. */
    private JsonElement themeHome(Exchange ex) {
        return sectorHome(ex.param("type"));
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

    /** The periods of the sector lists, by the index the app sends as type (its period menu). */
    private static final String[][] SECTOR_PERIODS = {{"day", "日涨幅"}, {"week", "周涨幅"}, {"month", "月涨幅"},
            {"threemonth", "三月涨幅"}, {"year", "年涨幅"}};

    private static String sectorPeriod(String index) {
        int i = index.matches("[0-4]") ? Integer.parseInt(index) : 0;
        return SECTOR_PERIODS[i][0];
    }

    /** The fund themes as sectors (板块): each with its funds' mean return for the period, and its funds best first. */
    private List<JsonObject> sectors(String period, boolean ascending) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.funds.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> funds = new ArrayList<>();
            double sum = 0;
            for (JsonElement code : t.getAsJsonArray("funds")) {
                JsonObject f = fund(code.getAsString());
                sum += Json.num(f.getAsJsonObject("rates"), period);
                funds.add(row(f, period));
            }
            funds.sort(Comparator.comparingDouble(f -> -Double.parseDouble(Json.str(f, "rate").replace("%", ""))));
            list.add(Json.obj("industryid", Json.str(t, "id"), "industryname", Json.str(t, "name"),
                    "rate", pct(sum / funds.size()), "list", Json.list(funds)));
        }
        Comparator<JsonObject> byRate = Comparator.comparingDouble(o -> Double.parseDouble(Json.str(o, "rate").replace("%", "")));
        list.sort(ascending ? byRate : byRate.reversed());
        return list;
    }

    /** The fund home's sector block: the period menu and the sectors for the period. */
    private JsonObject sectorHome(String index) {
        JsonArray periods = new JsonArray();
        for (String[] p : SECTOR_PERIODS) {
            periods.add(Json.obj("name", p[1], "typename", p[1]));
        }
        return Json.obj("result", 1, "code", 0, "title", "领涨板块", "typelist", periods,
                "list", Json.list(sectors(sectorPeriod(index), false)));
    }

    /** One page (curPage from 0) of rows; dir 1 is ascending. */
    private static JsonObject page(Exchange ex, List<JsonObject> rows) {
        int size = ex.intParam(20, "pagesize");
        int from = Math.min(rows.size(), ex.intParam(0, "curPage") * size);
        return Json.obj("result", 1, "code", 0, "list", Json.list(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /** The sector ranking (request 430). */
    private JsonElement sectorList(Exchange ex) {
        return page(ex, sectors(sectorPeriod(ex.param("type")), "1".equals(ex.param("dir"))));
    }

    /** The funds of one sector (request 431). */
    private JsonElement sectorFunds(Exchange ex) {
        List<JsonObject> funds = new ArrayList<>();
        for (JsonObject sector : sectors(sectorPeriod(ex.param("type")), false)) {
            if (Json.str(sector, "industryid").equals(ex.param("industryid"))) {
                for (JsonElement f : sector.getAsJsonArray("list")) {
                    funds.add(f.getAsJsonObject());
                }
            }
        }
        if ("1".equals(ex.param("dir"))) {
            java.util.Collections.reverse(funds);
        }
        return page(ex, funds);
    }

    private JsonObject themeOf(String fundcode) {
        for (JsonElement e : store.funds.getAsJsonArray("themes")) {
            for (JsonElement code : e.getAsJsonObject().getAsJsonArray("funds")) {
                if (fundcode.equals(code.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Hot fund rows open their theme page (type 2, the theme's id). */
    private JsonArray withTheme(JsonArray rows) {
        for (JsonElement r : rows) {
            JsonObject theme = themeOf(Json.str(r.getAsJsonObject(), "fundcode"));
            r.getAsJsonObject().addProperty("type", "2");
            r.getAsJsonObject().addProperty("themeId", theme == null ? "" : Json.str(theme, "id"));
        }
        return rows;
    }

    /** A theme page (request 334): the theme and its funds with their year return and least purchase. */
    private JsonElement themeInfo(Exchange ex) {
        JsonObject theme = null;
        for (JsonElement e : store.funds.getAsJsonArray("themes")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(ex.param("tID", "tid"))) {
                theme = e.getAsJsonObject();
            }
        }
        JsonArray funds = new JsonArray();
        if (theme != null) {
            for (JsonElement code : theme.getAsJsonArray("funds")) {
                JsonObject f = fund(code.getAsString());
                funds.add(Json.obj("type", "2", "pName", Json.str(f, "name"), "pNameCode", Json.str(f, "name"),
                        "fundcode", Json.str(f, "fundcode"), "innercode", Json.str(f, "innercode"), "market", "19",
                        "yieldInfo", Json.arr(Json.obj("key", "近一年收益", "value", Json.fmt(Json.num(f.getAsJsonObject("rates"), "year"))),
                                Json.obj("key", "起购金额", "value", Json.str(f, "minbuy")))));
            }
        }
        return Json.obj("result", 1, "code", 0, "title", Json.str(theme, "name"), "subtitle", "主题基金",
                "introduce", Json.str(theme, "intro"), "bannerUrl", "", "themeList", funds);
    }

    /** The fund selections (779, 理财组合精选): one group a theme, each fund with its year's return and net value. */
    private JsonElement selections(Exchange ex) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.funds.getAsJsonArray("themes")) {
            JsonObject theme = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement code : theme.getAsJsonArray("funds")) {
                JsonObject f = fund(code.getAsString());
                list.add(Json.obj("fundcode", Json.str(f, "fundcode"), "fundname", Json.str(f, "name"), "innercode", Json.str(f, "innercode"),
                        "market", "19", "managername", Json.str(f.getAsJsonObject("manager"), "name"), "tags", Json.arr(Json.str(f, "risk")),
                        "datatype1", 1, "data1name", "近一年收益", "data1value", pct(Json.num(f.getAsJsonObject("rates"), "year")),
                        "datatype2", 1, "data2name", "最新净值", "data2value", String.format(java.util.Locale.ROOT, "%.4f", Json.num(f, "netvalue"))));
            }
            groups.add(Json.obj("id", groups.size() + 1, "title", Json.str(theme, "name"), "text", Json.str(theme, "intro"), "displaytype", 2, "list", list));
        }
        return Json.ok(Json.obj("fundlist", groups));
    }
}
