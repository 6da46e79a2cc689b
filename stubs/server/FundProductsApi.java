// Backend stand-in (server package): the fund product pages. A fund's detail page (quote, net-value
// history and chart, profile, company, manager), fund search rows and hot funds, the selection
// list, fund types, industry themes and simulated fund portfolios, computed from funds.json and
// fundproducts.json. Net-value histories are worked out from each fund's net value and period
// returns (values between those points are interpolated on weekdays).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FundProductsApi {

    /** Period names, their fund.json rate keys and their length in trading days. */
    private static final String[] PERIOD_NAMES = {"近一周", "近一月", "近三月", "近六月", "近一年"};
    private static final String[] PERIOD_KEYS = {"week", "month", "threemonth", "sixmonth", "year"};
    private static final int[] PERIOD_DAYS = {5, 21, 63, 126, 250};
    private static final String[] COLORS = {"#E94B3C", "#3C7BE9", "#F5A623", "#4CAF50"};

    private final Store store;
    private final FundApi funds;
    private final JsonObject data;
    /** The served instance's simulated portfolios: the virtual account (FundAccountApi) is named after the one its fid names. */
    static JsonArray portfolios = new JsonArray();

    FundProductsApi(Store store) {
        this.store = store;
        this.funds = new FundApi(store);
        try {
            this.data = Store.read(store.dir, "fundproducts.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::selection, "/fund/fundselect.ashx");
        r.on(this::detail, "/v1/fund/detail");
        r.on(this::history, "/fundInfo/Performance/GetFundHisPerformance");
        r.on(this::dayLine, "/trd/v2/Fund/DayKLine");
        r.on(this::profile, "/fundInfo/Fund/GetFundFullInfo");
        r.on(this::company, "/v1/Fund/Company");
        r.on(this::managers, "/fundInfo/Fund/GetManagerInfo");
        r.on(this::managerCount, "/fquote/OPF/nopfbasicinfo.ashx");
        r.on(this::fundTypes, "/v1/market/fundtype");
        r.on(this::hotFunds, "/stock/hotfund.ashx");
        r.on(this::hotFundGroups, "/investment/api/fund/active/list");
        r.on(this::themes, "/v1/Industry/Get");
        r.on(this::themeFunds, "/v1/Industry/GetFund");
        r.on(this::portfolio, "/fund/api/other001.ashx");
        r.on(this::analysis, "/fund/api/analyze001.ashx");
        r.on(this::drawing, "/fund/api/drawingdata.ashx");
        r.on(this::adjustments, "/fund/fundhome/adjustinfo.ashx");
        r.on(this::tradeItem, "/fund/historyitem.ashx", "/fund/delegateitem.ashx");
        r.on(this::recommend, "/OpenAccount.ashx");
        r.on(this::dividends, "/fundInfo/Fund/GetFundDividend");
        r.on(this::notices, "/fundinfo/fund/GetFundNotice");
        r.on(this::tradeRules, "/v1/Fund/SellingRules");
        r.on(ex -> titleAdvice(ex, false), "/fund/gettitleadvice.ashx");
        r.on(ex -> titleAdvice(ex, true), "/fund/settitleadvice.ashx", "/fund/creategroup.ashx");
        r.on(this::userPortfolios, "/fund/fundgroup.ashx");
        r.on(this::rankedTrades, "/tr/201411/rankedhistor.ashx");
        r.on(this::netValues, "/fquote/OPF/opfnetvalue.ashx");
        r.on(this::portfolioNetValues, "/fund/api/historynetval.ashx");
        r.on(this::moneyFunds, "/fund/moneyfund.ashx");
        r.on(ex -> Json.obj("result", 1, "title", Json.str(data.getAsJsonObject("questions"), "title"), "tel",
                Json.str(data.getAsJsonObject("questions"), "tel"), "questionData", data.getAsJsonObject("questions").get("list")), "/fund/getquestion.ashx");
        portfolios = data.getAsJsonArray("portfolios");
    }

    /** Requests 320, 318 and 333: the name and advice of a simulated portfolio of the signed-in user (fid), read or changed, or a new one without fid. */
    private JsonElement titleAdvice(Exchange ex, boolean save) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.fail(1, "请先登录");
        }
        JsonArray all = data.getAsJsonArray("portfolios");
        JsonObject p = null;
        for (JsonElement e : all) {
            if (Json.str(e.getAsJsonObject(), "aid").equals(ex.param("fid")) && Json.str(e.getAsJsonObject(), "userId").equals(Json.str(user, "userId"))) {
                p = e.getAsJsonObject();
            }
        }
        if (p == null && ex.param("fid").isEmpty() && save) {
            p = Json.obj("aid", String.valueOf(9001 + all.size()), "userId", Json.str(user, "userId"), "buys", new JsonArray());
            all.add(p);
        } else if (p == null) {
            return Json.fail(1, "组合不存在");
        }
        if (save) {
            p.addProperty("title", ex.param("title"));
            p.addProperty("advice", ex.param("advice"));
        }
        return Json.obj("result", 1, "Title", Json.str(p, "title"), "Advice", Json.str(p, "advice"), "FID", Json.str(p, "aid"), "UserID", Json.str(p, "userId"));
    }

    /** A user's simulated portfolios (331, by userId): each with its return, what it cost and its funds. */
    private JsonElement userPortfolios(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "userId").equals(ex.param("userId"))) {
                double cost = 0;
                for (JsonElement b : p.getAsJsonArray("buys")) {
                    cost += Json.num(b.getAsJsonObject(), "shares") * Json.num(b.getAsJsonObject(), "cost");
                }
                rows.add(Json.obj("fID", Json.str(p, "aid"), "title", Json.str(p, "title"), "dicInfo", Json.arr(Json.obj("key", "累计收益", "value", Json.fmt(yieldOf(p))),
                        Json.obj("key", "投入", "value", Json.fmt(cost)), Json.obj("key", "基金", "value", p.getAsJsonArray("buys").size() + "只"))));
            }
        }
        return Json.obj("result", 1, "userID", ex.param("userId"), "accountID", "", "isShow", true, "accountData", rows);
    }

    private List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.funds.getAsJsonArray("funds")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String pct(double v) {
        return (v > 0 ? "+" : "") + Json.fmt(v) + "%";
    }

    /** A change in percent as the chart reads it: signed, without the percent sign (the app adds it). */
    private static String signed(double v) {
        return (v > 0 ? "+" : "") + Json.fmt(v);
    }

    private static String net(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }

    private String typeName(JsonObject f) {
        for (JsonElement e : store.funds.getAsJsonArray("types")) {
            if (Json.str(e.getAsJsonObject(), "type").equals(Json.str(f, "type"))) {
                return Json.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The fund a request names (fund code or inner code, under any of the app's names). */
    private JsonObject fundOf(Exchange ex) {
        return funds.fund(ex.param("fundcode", "code", "stockcode", "innercode").trim());
    }

    /** Funds whose code, inner code or name contain the key, as search rows (SearchData / SearchBean names). */
    List<JsonObject> match(String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : all()) {
            if (Json.str(f, "fundcode").contains(key) || Json.str(f, "innercode").equals(key) || Json.str(f, "name").contains(key)) {
                rows.add(searchRow(f));
            }
        }
        return rows;
    }

    private JsonObject searchRow(JsonObject f) {
        JsonObject o = funds.row(f, "year");
        String rate = pct(Json.num(f.getAsJsonObject("rates"), "year"));
        for (Object[] kv : new Object[][]{{"stockcode", Json.str(f, "fundcode")}, {"stockname", Json.str(f, "name")},
                {"fundTypeCode", Json.str(f, "type")}, {"fundTypeStr", typeName(f)}, {"canTrade", "1"},
                {"shenGouStatus", "1"}, {"shuHuiStatus", "1"}, {"ratevalue", rate}, {"ratename", "近一年"},
                {"dataType", 8}, {"dataTypeName", "基金"}, {"buy", 1}}) {
            o.add((String) kv[0], Json.of(kv[1]));
        }
        return o;
    }

    /** Net values of the fund for the last `days` trading days, oldest first: [date, value]. */
    List<Object[]> series(JsonObject f, int days) {
        JsonObject rates = f.getAsJsonObject("rates");
        double now = Json.num(f, "netvalue");
        // anchors: trading days back -> net value then
        Map<Integer, Double> anchors = new LinkedHashMap<>();
        anchors.put(0, now);
        anchors.put(1, now / (1 + Json.num(rates, "day") / 100));
        for (int i = 0; i < PERIOD_KEYS.length; i++) {
            anchors.put(PERIOD_DAYS[i], now / (1 + Json.num(rates, PERIOD_KEYS[i]) / 100));
        }
        List<Integer> points = new ArrayList<>(anchors.keySet());
        LocalDate date = LocalDate.parse(Json.str(f, "date"), DateTimeFormatter.BASIC_ISO_DATE);
        List<Object[]> out = new ArrayList<>();
        for (int back = 0; back < days; back++) {
            int hi = 1;
            while (hi < points.size() - 1 && points.get(hi) < back) {
                hi++;
            }
            int a = points.get(hi - 1), b = points.get(hi);
            double t = b == a ? 0 : Math.min(1, (back - a) / (double) (b - a));
            double v = anchors.get(a) + (anchors.get(b) - anchors.get(a)) * t;
            out.add(0, new Object[]{date.toString(), v});
            do {
                date = date.minusDays(1);
            } while (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return out;
    }

    /** The fund selection list (request 343): the funds best over a year. */
    private JsonElement selection(Exchange ex) {
        List<JsonObject> list = all();
        list.sort(Comparator.comparingDouble(f -> -Json.num(f.getAsJsonObject("rates"), "year")));
        JsonArray rows = new JsonArray();
        for (JsonObject f : list) {
            JsonObject row = funds.row(f, "year"); // its net value and year return, and its manager's view
            row.add("info", Json.arr(Json.obj("key", "单位净值", "value", net(Json.num(f, "netvalue"))),
                    Json.obj("key", "近一年收益", "value", pct(Json.num(f.getAsJsonObject("rates"), "year")))));
            JsonObject m = f.getAsJsonObject("manager");
            row.addProperty("introduction", "基金经理" + Json.str(m, "name") + "：" + Json.str(m, "intro"));
            rows.add(row);
        }
        return Json.obj("result", 1, "code", 0, "fofsDataSel", Json.obj("title", "精选基金", "fofs", rows));
    }

    /** A fund's quote block (request 942, FundDetailsResponse). */
    private JsonElement detail(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        JsonObject rates = f.getAsJsonObject("rates");
        String date = LocalDate.parse(Json.str(f, "date"), DateTimeFormatter.BASIC_ISO_DATE).toString();
        String name = Json.str(f, "name");
        return Json.obj("result", 1, "isshow300", "0", "advisetips", "", "riskinfo", Json.str(f, "risk"), "tipsurl", "",
                "isshowevalue", "0", "innercode", Json.str(f, "innercode"), "fundcode", Json.str(f, "fundcode"),
                "fundname", name, "secucode", Json.str(f, "fundcode"), "fundtype", typeName(f), "alertlevel", Json.str(f, "risk"),
                "sharetitle", name, "sharecontent", typeName(f) + " " + Json.str(f, "risk"), "shareurl", "", "market", "19",
                "status", "0", "tag0", "", "tag1", "", "tag2", "", "tag3", "", "update", date,
                "shengourate", Json.str(f, "fee"), "shengourateoriginal", Json.str(f, "fee"), "shengouratediscount", "",
                "ntype", ex.param("ntype"), "value", net(Json.num(f, "netvalue")), "rate3", pct(Json.num(rates, "threemonth")),
                "qiri", null, "wanfen", "", "time", date, "valuetime", date, "newnetvalue", net(Json.num(f, "netvalue")),
                "updownrate", pct(Json.num(rates, "day")), "date", date, "riserate1", pct(Json.num(rates, "month")),
                "riserate2", pct(Json.num(rates, "sixmonth")), "riserate", pct(Json.num(rates, "year")),
                "subscribedetail", Json.obj("begintime", "", "endtime", "", "subscribestatus", 0, "timeline", new JsonArray()),
                "shengoustatus", "1", "subscribe", "0", "hsfundtype", "1");
    }

    /** Period returns with the rank among all funds (mtype 0), or net values by day, newest first (mtype 1; page, pageSize). */
    private JsonElement history(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        JsonArray rows = new JsonArray();
        JsonArray titles;
        if (ex.intParam(0, "mtype") == 0) {
            titles = Json.arr("时间区间", "同类排名", "涨跌幅"); // the rows show the rank before the return
            for (int i = 0; i < PERIOD_KEYS.length; i++) {
                double rate = Json.num(f.getAsJsonObject("rates"), PERIOD_KEYS[i]);
                int rank = 1;
                for (JsonObject o : all()) {
                    if (Json.num(o.getAsJsonObject("rates"), PERIOD_KEYS[i]) > rate) {
                        rank++;
                    }
                }
                rows.add(Json.obj("type", PERIOD_NAMES[i], "updown", pct(rate), "rank", rank + "/" + all().size(),
                        "date", "", "wanfen", "", "qiri", ""));
            }
        } else {
            titles = Json.arr("日期", "单位净值", "日涨幅");
            int size = ex.intParam(20, "pageSize", "pagesize");
            int page = Math.max(1, ex.intParam(1, "page"));
            List<Object[]> days = series(f, 251);
            for (int i = days.size() - 1 - (page - 1) * size; i >= 1 && i > days.size() - 1 - page * size; i--) {
                double v = (double) days.get(i)[1], before = (double) days.get(i - 1)[1];
                rows.add(Json.obj("type", "", "rank", "", "updown", "", "date", days.get(i)[0], "wanfen", net(v),
                        "qiri", pct((v / before - 1) * 100)));
            }
        }
        return Json.ok(Json.obj("fundtype", typeName(f), "nfundtype", Integer.parseInt(Json.str(f, "type")), "titles", titles,
                "timedata", rows));
    }

    /** The net-value chart (request 957; PeriodUnit 0..3 = one, three, six months, a year). No comparison index is offered. */
    private JsonElement dayLine(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        int unit = Math.max(0, Math.min(3, ex.intParam(0, "PeriodUnit")));
        List<Object[]> days = series(f, new int[]{21, 63, 126, 250}[unit] + 1);
        double first = (double) days.get(0)[1];
        JsonArray lines = new JsonArray();
        for (int i = 1; i < days.size(); i++) {
            double v = (double) days.get(i)[1];
            lines.add(Json.obj("quoteDate", days.get(i)[0], "netValue", net(v), "fundDayUpdown",
                    signed((v / (double) days.get(i - 1)[1] - 1) * 100), "fundUpdown", signed((v / first - 1) * 100),
                    "hsUpdown", "", "tradeType", 0, "wanUnitProfit", "", "sevenDayRate", ""));
        }
        double last = (double) days.get(days.size() - 1)[1];
        return Json.ok(Json.obj("lines", lines, "fundPeriodUpdownRate", signed((last / first - 1) * 100), "hsPeriodUpdownRate", "",
                "comparedIndexName", "", "isShowHs300", false, "comparisonBaseConfigs", new JsonArray()));
    }

    private JsonObject companyData(String id) {
        for (JsonElement e : data.getAsJsonArray("companies")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject kv(String key, String value) {
        return Json.obj("key", key, "name", key, "value", value);
    }

    /** A profile row that opens the manager's or the company's page (one manager a fund in the data set). */
    private static JsonObject link(JsonObject row, String skip) {
        row.addProperty("skip", skip);
        row.addProperty("count", 1);
        return row;
    }

    /** The fund profile (request 985, F10Response): basic facts; no asset report, dividends or notices in the data set. */
    private JsonElement profile(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        return Json.obj("result", 1, "info", Json.obj("values", Json.arr(Json.obj("title", "基本信息", "values", facts(f)))),
                "config", Json.obj("values", assets(f)), "bonus", Json.obj("bonusinfo", dividendTable(f, 1)),
                "announcement", Json.obj("noticeinfo", noticeRows(f, 1)));
    }

    /** The fund's facts as profile rows: code, name, type, risk, manager, company, founding, then the two fee rows. */
    private JsonArray facts(JsonObject f) {
        JsonObject company = f.getAsJsonObject("company");
        return Json.arr(kv("基金代码", Json.str(f, "fundcode")), kv("基金名称", Json.str(f, "name")),
                kv("基金类型", typeName(f)), kv("风险等级", Json.str(f, "risk")),
                link(kv("基金经理", Json.str(f.getAsJsonObject("manager"), "name")), "manager"),
                link(kv("基金公司", Json.str(company, "name")), "company"),
                kv("成立日期", Json.str(companyData(Json.str(company, "id")), "founded")),
                kv("起购金额", Json.str(f, "minbuy") + "元"), kv("申购费率", Json.str(f, "fee")));
    }

    /** The fund's asset report as the app's tables: the shares of stock, bond and cash, then its top stocks. */
    private JsonArray assets(JsonObject f) {
        JsonObject a = data.getAsJsonObject("assets").getAsJsonObject(Json.str(f, "fundcode"));
        JsonArray tables = new JsonArray();
        if (a == null) {
            return tables;
        }
        tables.add(Json.obj("headtitles", Json.arr("日期", "股票", "债券", "现金", "净值"),
                "valuekey", Json.arr("date", "stockrate", "bondrate", "cashrate", "netvalue"),
                "values", Json.arr(Json.obj("date", Json.str(a, "date"), "stockrate", Json.fmt(Json.num(a, "stock")) + "%",
                        "bondrate", Json.fmt(Json.num(a, "bond")) + "%", "cashrate", Json.fmt(Json.num(a, "cash")) + "%",
                        "netvalue", net(Json.num(f, "netvalue"))))));
        JsonArray stocks = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("stocks")) {
            JsonArray h = e.getAsJsonArray();
            JsonObject s = store.stock(h.get(0).getAsString());
            stocks.add(Json.obj("stockname", Json.str(s, "name"), "stockcode", h.get(0).getAsString(),
                    "rate", Json.fmt(h.get(1).getAsDouble()) + "%", "positionnum", h.get(2).getAsString() + "股"));
        }
        tables.add(Json.obj("headtitles", Json.arr("股票名称", "股票代码", "持仓股数", "占净值比"),
                "valuekey", Json.arr("stockname", "stockcode", "positionnum", "rate"), "values", stocks));
        return tables;
    }

    /** One page (20 rows) of the fund's dividends as the app's table; an empty list past the last page. */
    private JsonArray dividendTable(JsonObject f, int page) {
        JsonArray all = data.getAsJsonObject("dividends").getAsJsonArray(Json.str(f, "fundcode"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 20; all != null && i < Math.min(all.size(), page * 20); i++) {
            JsonArray d = all.get(i).getAsJsonArray();
            rows.add(Json.obj("pdate", d.get(0).getAsString(), "fdate", d.get(1).getAsString(), "type", d.get(2).getAsString()));
        }
        return rows.size() == 0 ? rows : Json.arr(Json.obj("headtitles", Json.arr("权益登记日", "除息日", "分红方案"),
                "valuekey", Json.arr("pdate", "fdate", "type"), "values", rows));
    }

    /** One page (20) of the fund's notices, newest first. */
    private JsonArray noticeRows(JsonObject f, int page) {
        JsonArray all = data.getAsJsonObject("notices").getAsJsonArray(Json.str(f, "fundcode"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 20; all != null && i < Math.min(all.size(), page * 20); i++) {
            JsonArray n = all.get(i).getAsJsonArray();
            rows.add(Json.obj("id", n.get(0).getAsString(), "title", n.get(1).getAsString(), "date", n.get(2).getAsString(),
                    "url", "https://h5.fundapp.example/notice/" + n.get(0).getAsString()));
        }
        return rows;
    }

    /** Request 217: the profile and fees (mtype 3, ltype 0; FundProfileData rows), the asset report (mtype 3, ltype 1) or a page of the dividends. */
    private JsonElement dividends(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        if ("3".equals(ex.param("mtype")) && "0".equals(ex.param("ltype"))) {
            JsonArray list = Json.arr(Json.obj("title", "基金概况"));
            for (JsonElement e : facts(f)) {
                if (list.size() == 8) {
                    list.add(Json.obj("title", "交易费率"));
                }
                list.add(Json.obj("keyValue", e));
            }
            return Json.obj("result", 1, "list", list);
        }
        if ("3".equals(ex.param("mtype")) && "1".equals(ex.param("ltype"))) {
            return Json.obj("result", 1, "values", assets(f));
        }
        return Json.obj("result", 1, "bonusinfo", dividendTable(f, Math.max(1, ex.intParam(1, "pageIndex"))));
    }

    /** Request 174: a page of the fund's notices. */
    private JsonElement notices(Exchange ex) {
        JsonObject f = fundOf(ex);
        return f == null ? Json.fail(1, "基金不存在")
                : Json.obj("result", 1, "noticeinfo", noticeRows(f, Math.max(1, ex.intParam(1, "pageIndex"))));
    }

    /** The trading day after the given one (weekends skipped). */
    private static LocalDate nextTradingDay(LocalDate d) {
        do {
            d = d.plusDays(1);
        } while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        return d;
    }

    /** Request 1029: when an order placed today is confirmed and shows its result (buy, or sell with Buy=false). */
    private JsonElement tradeRules(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        boolean buy = !"false".equalsIgnoreCase(ex.param("Buy", "buy"));
        LocalDate today = LocalDate.now();
        while (today.getDayOfWeek() == DayOfWeek.SATURDAY || today.getDayOfWeek() == DayOfWeek.SUNDAY) {
            today = today.plusDays(1);
        }
        LocalDate confirm = nextTradingDay(today), result = nextTradingDay(confirm);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
        JsonArray rules = Json.arr(Json.obj("title", buy ? "买入提交" : "卖出提交", "time", today.format(md) + " 15:00前", "type", 1),
                Json.obj("title", "确认份额", "time", confirm.format(md), "type", 2),
                Json.obj("title", buy ? "查看收益" : "资金到账", "time", result.format(md), "type", 3));
        return Json.ok(Json.obj("describe", "", "monetaryfund", false, "fundtrafficrule", rules,
                "trafficruleh5", "https://h5.fundapp.example/rules/" + Json.str(f, "fundcode")));
    }

    /** The company of a fund (request 986): its profile, its funds best first and its best fund. */
    private JsonElement company(Exchange ex) {
        JsonObject f = fundOf(ex);
        if (f == null) {
            return Json.fail(1, "基金不存在");
        }
        String id = Json.str(f.getAsJsonObject("company"), "id");
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject o : all()) {
            if (Json.str(o.getAsJsonObject("company"), "id").equals(id)) {
                own.add(o);
            }
        }
        own.sort(Comparator.comparingDouble(o -> -Json.num(o.getAsJsonObject("rates"), "year")));
        JsonArray hot = new JsonArray();
        for (JsonObject o : own) {
            hot.add(Json.obj("fundname", Json.str(o, "name"), "fundcode", Json.str(o, "fundcode"), "innercode",
                    Json.str(o, "innercode"), "market", "19", "value1", net(Json.num(o, "netvalue")),
                    "manager", Json.arr(Json.str(o.getAsJsonObject("manager"), "name")),
                    "rate", pct(Json.num(o.getAsJsonObject("rates"), "year")), "value2", typeName(o)));
        }
        JsonObject best = own.get(0);
        return Json.obj("result", 1, "company", Json.str(f.getAsJsonObject("company"), "name"), "url", "",
                "companyinfo", Json.str(companyData(id), "info"), "hotlist", hot, "banner", Json.obj("img", "", "url", ""),
                "fundad", Json.obj("fundcode", Json.str(best, "fundcode"), "fundname", Json.str(best, "name"),
                        "innercode", Json.str(best, "innercode"), "market", "19", "tags", Json.arr(Json.str(best, "risk")),
                        "rate", pct(Json.num(best.getAsJsonObject("rates"), "year"))));
    }

    /** 220 (the new-fund page): how many managers the fund has (each fund of funds.json names one). */
    private JsonElement managerCount(Exchange ex) {
        JsonObject f = fundOf(ex);
        return f == null ? Json.fail(1, "没有该基金")
                : Json.obj("result", 1, "code", 0, "managercount", f.has("manager") ? "1" : "0");
    }

    /** The managers of a fund (request 254), each with the funds they manage. */
    private JsonElement managers(Exchange ex) {
        JsonObject f = fundOf(ex);
        JsonArray list = new JsonArray();
        if (f != null) {
            JsonObject m = f.getAsJsonObject("manager");
            JsonArray managed = new JsonArray();
            for (JsonObject o : all()) {
                if (Json.str(o.getAsJsonObject("manager"), "id").equals(Json.str(m, "id"))) {
                    managed.add(Json.obj("stockname", Json.str(o, "name"), "fundcode", Json.str(o, "fundcode"),
                            "innercode", Json.str(o, "innercode"), "market", "19",
                            "date", LocalDate.parse(Json.str(o, "date"), DateTimeFormatter.BASIC_ISO_DATE).toString(),
                            "updownrate", pct(Json.num(o.getAsJsonObject("rates"), "year")), "raiseRate", pct(Json.num(o.getAsJsonObject("rates"), "year"))));
                }
            }
            list.add(Json.obj("manager", Json.obj("url", "", "managername", Json.str(m, "name"), "basicinfo", Json.str(m, "intro"),
                    "fundcode", Json.str(f, "fundcode"), "managerid", Json.str(m, "id")), "fundList", managed));
        }
        JsonObject o = Json.ok(list);
        o.add("list", list);
        return o;
    }

    /** The fund types a ranking is chosen by (request 928). */
    private JsonElement fundTypes(Exchange ex) {
        JsonArray list = new JsonArray();
        list.add(Json.obj("typename", "全部", "type", "0", "sorttype", "1"));
        for (JsonElement e : store.funds.getAsJsonArray("types")) {
            list.add(Json.obj("typename", Json.str(e.getAsJsonObject(), "name"), "type", Json.str(e.getAsJsonObject(), "type"),
                    "sorttype", "1"));
        }
        return Json.ok(list);
    }

    private JsonArray byMonth() {
        List<JsonObject> list = all();
        list.sort(Comparator.comparingDouble(f -> -Json.num(f.getAsJsonObject("rates"), "month")));
        JsonArray rows = new JsonArray();
        for (JsonObject f : list) {
            rows.add(searchRow(f));
        }
        return rows;
    }

    /** Hot funds for the search pages (request 373): the funds best over a month. */
    private JsonElement hotFunds(Exchange ex) {
        return Json.ok(byMonth());
    }

    /** Hot fund groups for the fund search (request 965): one card a period, its funds best first with their return. */
    private JsonElement hotFundGroups(Exchange ex) {
        JsonArray cards = new JsonArray();
        String[][] periods = {{"month", "近一月", "月度热门"}, {"threemonth", "近三月", "季度领涨"}, {"year", "近一年", "年度牛基"}};
        for (int i = 0; i < periods.length; i++) {
            String key = periods[i][0];
            List<JsonObject> list = all();
            list.sort(Comparator.comparingDouble(f -> -Json.num(f.getAsJsonObject("rates"), key)));
            JsonArray rows = new JsonArray();
            for (JsonObject f : list) {
                JsonObject row = searchRow(f);
                row.addProperty("dataValue", pct(Json.num(f.getAsJsonObject("rates"), key)));
                row.addProperty("dataTypeName", periods[i][1]);
                rows.add(row);
            }
            cards.add(Json.obj("category", i + 1, "categoryName", periods[i][2], "memo", periods[i][1] + "收益居前", "fundRankItems", rows));
        }
        return Json.ok(cards);
    }

    private static String themeCode(int index) {
        return String.valueOf(index + 1);
    }

    /** The industry themes (request 962): each with its fund count and its best fund today. */
    private JsonElement themes(Exchange ex) {
        JsonArray list = new JsonArray();
        JsonArray themes = store.funds.getAsJsonArray("themes");
        for (int i = 0; i < themes.size(); i++) {
            JsonObject t = themes.get(i).getAsJsonObject();
            JsonObject best = null;
            for (JsonElement c : t.getAsJsonArray("funds")) {
                JsonObject f = funds.fund(c.getAsString());
                if (best == null || Json.num(f.getAsJsonObject("rates"), "day") > Json.num(best.getAsJsonObject("rates"), "day")) {
                    best = f;
                }
            }
            list.add(Json.obj("industryname", Json.str(t, "name"), "industrycode", themeCode(i), "count", t.getAsJsonArray("funds").size(),
                    "innercode", Json.str(best, "innercode"), "fundname", Json.str(best, "name"), "fundcode", Json.str(best, "fundcode"),
                    "nvdailygrowthrate", pct(Json.num(best.getAsJsonObject("rates"), "day"))));
        }
        return Json.ok(list);
    }

    /** The funds of one theme (request 963; industryCode, sort 1..6 = day..year and 8 since the start, asc, page of 20). */
    private JsonElement themeFunds(Exchange ex) {
        JsonArray themes = store.funds.getAsJsonArray("themes");
        int index = ex.intParam(0, "industryCode") - 1;
        if (index < 0 || index >= themes.size()) {
            return Json.fail(1, "主题不存在");
        }
        JsonObject t = themes.get(index).getAsJsonObject();
        String[] keys = {"day", "week", "month", "threemonth", "sixmonth", "year", "", "since"};
        String[] names = {"日涨幅", "近一周", "近一月", "近三月", "近六月", "近一年", "", "成立以来"};
        int sort = Math.max(0, Math.min(keys.length - 1, ex.intParam(1, "sort") - 1));
        String key = keys[sort].isEmpty() ? "day" : keys[sort];
        java.util.function.ToDoubleFunction<JsonObject> rate = f -> key.equals("since")
                ? (Json.num(f, "totalnetvalue") - 1) * 100 : Json.num(f.getAsJsonObject("rates"), key);
        int sign = "1".equals(ex.param("asc")) ? 1 : -1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : t.getAsJsonArray("funds")) {
            list.add(funds.fund(c.getAsString()));
        }
        list.sort(Comparator.comparingDouble(f -> sign * rate.applyAsDouble(f)));
        JsonArray rows = new JsonArray();
        int page = Math.max(1, ex.intParam(1, "page"));
        for (JsonObject f : list.subList(Math.min(list.size(), (page - 1) * 20), Math.min(list.size(), page * 20))) {
            JsonObject r = f.getAsJsonObject("rates");
            rows.add(Json.obj("innercode", Json.str(f, "innercode"), "fundname", Json.str(f, "name"), "fundcode", Json.str(f, "fundcode"),
                    "fundstatus", 0, "tags", Json.arr(typeName(f), Json.str(f, "risk")), "ratioinnv", "",
                    "nvdailygrowthrate", pct(Json.num(r, "day")), "rrinsingleweek", pct(Json.num(r, "week")),
                    "rrinsinglemonth", pct(Json.num(r, "month")), "rrinthreemonth", pct(Json.num(r, "threemonth")),
                    "rrinsixmonth", pct(Json.num(r, "sixmonth")), "rrinsingleyear", pct(Json.num(r, "year")),
                    "rrsincestart", pct((Json.num(f, "totalnetvalue") - 1) * 100), "rrinthreeyear", "--",
                    "rate", pct(rate.applyAsDouble(f)), "ratedesc", names[sort], "market", "19"));
        }
        return Json.ok(Json.obj("industryname", Json.str(t, "name"), "industrycode", themeCode(index),
                "updatetime", Json.str(funds.fund(t.getAsJsonArray("funds").get(0).getAsString()), "date"), "list", rows));
    }

    /** A simulated fund portfolio (request 222, aid): holdings at today's net value, by fund type, and its buys. */
    private JsonObject portfolioOf(Exchange ex) {
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            if (Json.str(e.getAsJsonObject(), "aid").equals(ex.param("aid", "innercode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement portfolio(Exchange ex) {
        JsonObject p = portfolioOf(ex);
        if (p == null) {
            return Json.fail(1, "组合不存在");
        }
        JsonArray holdings = new JsonArray(), buys = new JsonArray(), ratios = new JsonArray();
        Map<String, Double> byType = new LinkedHashMap<>();
        double total = 0, cost = 0;
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject f = funds.fund(Json.str(b, "fundcode"));
            double shares = Json.num(b, "shares"), value = shares * Json.num(f, "netvalue"), paid = shares * Json.num(b, "cost");
            total += value;
            cost += paid;
            byType.merge(typeName(f), value, Double::sum);
            holdings.add(Json.obj("stockName", Json.str(f, "name"), "stockCode", Json.str(f, "fundcode"), "innerCode",
                    Json.str(f, "innercode"), "market", "19", "fundType", typeName(f), "positions", Json.fmt(shares),
                    "marketTotalPrice", Json.fmt(value), "floatIncome", Json.fmt(value - paid), "floatYield", pct((value / paid - 1) * 100)));
            buys.add(Json.obj("stockName", Json.str(f, "name"), "stockCode", Json.str(f, "fundcode"), "innerCode", Json.str(f, "innercode"),
                    "market", "19", "typeText", "买入", "typeTextShow", "买入", "delegateTime", Json.str(b, "date"),
                    "delegateAmount", Json.fmt(shares), "delegateTotalPrice", Json.fmt(paid), "stateName", "已成交", "isCancel", "0"));
        }
        int i = 0;
        for (Map.Entry<String, Double> t : byType.entrySet()) {
            double ratio = t.getValue() / total * 100;
            ratios.add(Json.obj("typeName", t.getKey(), "ratio", Json.fmt(ratio), "formatRatio", Json.fmt(ratio) + "%",
                    "colorValue", COLORS[i++ % COLORS.length], "value", Json.fmt(t.getValue()), "date", ""));
        }
        JsonObject owner = null;
        for (JsonElement u : store.users.getAsJsonArray("users")) {
            if (Json.str(u.getAsJsonObject(), "userId").equals(Json.str(p, "userId"))) {
                owner = u.getAsJsonObject();
            }
        }
        return Json.obj("result", 1, "title", Json.str(p, "title"), "userName", Json.str(owner, "nickName"),
                "logoPhotoUrl", Json.str(owner, "logo"), "advice", Json.str(p, "advice"), "annualYield", Json.fmt((total / cost - 1) * 100),
                "maxDrawdown", "", "beatMarket", "", "lastAssets", Json.fmt(total), "shareTitle", "", "shareContent", "", "shareUrl", "",
                "assetsRatios", ratios, "stockListItem", holdings, "warehouseItem", buys);
    }

    /** A portfolio's rebalances (223), newest first: its buys by date, each fund with the share of the portfolio it was bought to. */
    private JsonElement adjustments(Exchange ex) {
        JsonObject p = portfolioOf(ex);
        if (p == null) {
            return Json.fail(1, "组合不存在");
        }
        JsonArray days = new JsonArray();
        double cost = 0;
        JsonArray buys = p.getAsJsonArray("buys");
        for (int i = 0; i < buys.size() && ex.intParam(1, "page") == 1; i++) {
            JsonObject b = buys.get(i).getAsJsonObject(), f = funds.fund(Json.str(b, "fundcode"));
            cost += Json.num(b, "shares") * Json.num(b, "cost");
            JsonObject trade = Json.obj("stockName", Json.str(f, "name"), "stockCode", Json.str(f, "fundcode"), "state", "1", "stateName", "已成交",
                    "historyID", Json.str(p, "aid") + "_" + i, "changeVal", "买入 " + Json.fmt(Json.num(b, "shares") * Json.num(b, "cost") / cost * 100) + "%");
            days.add(Json.obj("date", Json.str(b, "date"), "comment", "", "data", Json.arr(trade), "isShowData", i == buys.size() - 1));
        }
        JsonArray newest = new JsonArray();
        for (int i = days.size() - 1; i >= 0; i--) {
            newest.add(days.get(i));
        }
        return Json.obj("result", 1, "title", Json.str(p, "title"), "tel", "", "tradingItem", newest);
    }

    /** One of a portfolio's trades (219 by its history id, 229 by its order id): a buy, done at its cost. */
    private JsonElement tradeItem(Exchange ex) {
        String[] id = ex.param("id").split("_");
        JsonObject p = null;
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            p = Json.str(e.getAsJsonObject(), "aid").equals(id[0]) ? e.getAsJsonObject() : p;
        }
        int i = id.length == 2 && id[1].matches("\\d+") ? Integer.parseInt(id[1]) : -1;
        if (p == null || i < 0 || i >= p.getAsJsonArray("buys").size()) {
            return Json.fail(1, "记录不存在");
        }
        JsonObject b = p.getAsJsonArray("buys").get(i).getAsJsonObject(), f = funds.fund(Json.str(b, "fundcode"));
        String total = Json.fmt(Json.num(b, "shares") * Json.num(b, "cost")), date = Json.str(b, "date");
        return Json.obj("result", 1, "stockName", Json.str(f, "name"), "stockCode", Json.str(f, "fundcode"), "innerCode", Json.str(f, "innercode"),
                "market", "19", "type", "1", "typeText", "申购", "typeTextShow", "买入", "delegateTotalPrice", total, "totalPrice", total,
                "amount", Json.fmt(Json.num(b, "shares")), "unitPrice", String.valueOf(Json.num(b, "cost")), "fee", "0.00", "state", "1", "isCancel", "0",
                "step", "3", "step001Text", "提交申请", "step001Time", date, "step002Text", "确认份额", "step002Time", date, "step003Text", "查看收益", "step003Time", date,
                "tableList", Json.arr(Json.obj("key", "成交份额", "value", Json.fmt(Json.num(b, "shares"))), Json.obj("key", "成交净值", "value", String.valueOf(Json.num(b, "cost"))),
                        Json.obj("key", "成交金额", "value", total), Json.obj("key", "手续费", "value", "0.00")));
    }

    /** A portfolio's value by day over the period that type names (1 a month, 2 three months, 3 six months, 4 a year) and its change over it: 225 and 337. */
    private JsonElement drawing(Exchange ex) {
        JsonObject p = portfolioOf(ex);
        if (p == null) {
            return Json.fail(1, "组合不存在");
        }
        String type = ex.param("type");
        int days = "2".equals(type) ? 63 : "3".equals(type) ? 126 : "4".equals(type) ? 250 : 21;
        double[] value = new double[days];
        String[] dates = new String[days];
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject();
            List<Object[]> nav = series(funds.fund(Json.str(b, "fundcode")), days);
            for (int d = 0; d < days; d++) {
                dates[d] = String.valueOf(nav.get(d)[0]);
                value[d] += Json.num(b, "shares") * (double) nav.get(d)[1];
            }
        }
        JsonArray list = new JsonArray();
        for (int d = 0; d < days; d++) {
            list.add(Json.obj("date", dates[d], "value", Json.fmt(value[d])));
        }
        return Json.obj("result", 1, "type", ex.param("type"), "markUp", pct((value[days - 1] / value[0] - 1) * 100), "list", list);
    }

    /**
     * Request 57 (the trade chances of the old fund search): the buys of the simulated portfolios, best return first and each
     * portfolio's newest buy first, with the owner, the portfolio's month return (its funds' month rates by value) and its win
     * rate (the share of its buys now above their cost).
     */
    private JsonElement rankedTrades(Exchange ex) {
        List<JsonObject> ranked = new ArrayList<>();
        data.getAsJsonArray("portfolios").forEach(e -> ranked.add(e.getAsJsonObject()));
        ranked.sort(Comparator.comparingDouble(p -> -yieldOf(p)));
        JsonArray list = new JsonArray();
        for (JsonObject p : ranked) {
            JsonObject owner = null;
            for (JsonElement u : store.users.getAsJsonArray("users")) {
                owner = Json.str(u.getAsJsonObject(), "userId").equals(Json.str(p, "userId")) ? u.getAsJsonObject() : owner;
            }
            JsonArray buys = p.getAsJsonArray("buys");
            double value = 0, month = 0, won = 0;
            for (JsonElement e : buys) {
                JsonObject b = e.getAsJsonObject(), f = funds.fund(Json.str(b, "fundcode"));
                double v = Json.num(b, "shares") * Json.num(f, "netvalue");
                value += v;
                month += v * Json.num(f.getAsJsonObject("rates"), "month");
                won += Json.num(f, "netvalue") > Json.num(b, "cost") ? 1 : 0;
            }
            for (int i = buys.size() - 1; i >= 0; i--) {
                JsonObject b = buys.get(i).getAsJsonObject(), f = funds.fund(Json.str(b, "fundcode"));
                list.add(Json.obj("type", "1", "stockName", Json.str(f, "name"), "stockCode", Json.str(f, "fundcode"), "innerCode", Json.str(f, "innercode"),
                        "stockMarket", "19", "isBuy", "1", "listID", Json.str(p, "aid") + "_" + i, "userId", Json.str(p, "userId"),
                        "userName", Json.str(owner, "nickName"), "logoPhotoUrl", Json.str(owner, "logo"), "addTime", Json.str(b, "date"),
                        "message0", "买入", "message1", "成交净值 " + net(Json.num(b, "cost")), "monthYieldTitle", "月收益",
                        "monthYield", pct(value == 0 ? 0 : month / value), "winRateTitle", "胜率", "winRate", Json.fmt(won / buys.size() * 100) + "%"));
            }
        }
        return Json.obj("result", 1, "list", list);
    }

    /** Request 171: a fund's net values by day, newest first, 20 a page (code is the inner code; page from 1, 0 is the first). */
    private JsonElement netValues(Exchange ex) {
        JsonObject f = fundOf(ex);
        JsonArray list = new JsonArray();
        int page = Math.max(1, ex.intParam(1, "page"));
        List<Object[]> days = f == null ? new ArrayList<>() : series(f, 251);
        for (int i = days.size() - 1 - (page - 1) * 20; i >= 1 && i > days.size() - 1 - page * 20; i--) {
            double v = (double) days.get(i)[1], before = (double) days.get(i - 1)[1];
            list.add(Json.obj("innercode", Json.str(f, "innercode"), "date", days.get(i)[0], "pernetvalue", net(v),
                    "totalnetvalue", net(Json.num(f, "totalnetvalue") - Json.num(f, "netvalue") + v), "risingrate", pct((v / before - 1) * 100),
                    "wanfenincome", "", "sevendayincome", ""));
        }
        return Json.obj("result", 1, "list", list);
    }

    /**
     * Request 359: a simulated portfolio's (fid) unit net value by day since its first buy, newest first, 20 a page: 1.0000 on
     * the first buy's day, then each day moved by what the funds held the day before did.
     */
    private JsonElement portfolioNetValues(Exchange ex) {
        JsonObject p = null;
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            p = Json.str(e.getAsJsonObject(), "aid").equals(ex.param("fid")) ? e.getAsJsonObject() : p;
        }
        JsonArray rows = new JsonArray();
        if (p != null) {
            JsonArray buys = p.getAsJsonArray("buys");
            List<List<Object[]>> navs = new ArrayList<>();
            buys.forEach(b -> navs.add(series(funds.fund(Json.str(b.getAsJsonObject(), "fundcode")), 251)));
            List<String[]> days = new ArrayList<>();
            double unit = 1;
            for (int d = 1; d < 251; d++) {
                String date = (String) navs.get(0).get(d)[0], first = date;
                double then = 0, now = 0;
                for (int i = 0; i < buys.size(); i++) {
                    String bought = Json.str(buys.get(i).getAsJsonObject(), "date");
                    first = bought.compareTo(first) < 0 ? bought : first;
                    if (bought.compareTo((String) navs.get(i).get(d - 1)[0]) <= 0) {
                        then += Json.num(buys.get(i).getAsJsonObject(), "shares") * (double) navs.get(i).get(d - 1)[1];
                        now += Json.num(buys.get(i).getAsJsonObject(), "shares") * (double) navs.get(i).get(d)[1];
                    }
                }
                if (first.compareTo(date) <= 0) {
                    double change = then > 0 ? now / then - 1 : 0;
                    unit *= 1 + change;
                    days.add(0, new String[]{date, net(unit), pct(change * 100)});
                }
            }
            int page = Math.max(1, ex.intParam(1, "page"));
            for (int i = (page - 1) * 20; i < Math.min(days.size(), page * 20); i++) {
                rows.add(Json.obj("date", days.get(i)[0], "netValue", days.get(i)[1], "upDown", days.get(i)[2], "wanfen", "", "qiri", ""));
            }
        }
        return Json.obj("result", 1, "titleData", Json.arr("日期", "单位净值", "日涨幅"), "historyValueList", rows);
    }

    /**
     * Request 242: the money funds (货币型) a simulated portfolio (aid) holds: their value, what they earned in all and
     * yesterday, and their value by day over the last month. The data set's funds hold none of that type.
     */
    private JsonElement moneyFunds(Exchange ex) {
        JsonObject p = portfolioOf(ex);
        if (p == null) {
            return Json.fail(-1, "组合不存在");
        }
        double value = 0, cost = 0, yesterday = 0;
        double[] month = new double[21];
        List<Object[]> dates = series(all().get(0), 21);
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject(), f = funds.fund(Json.str(b, "fundcode"));
            List<Object[]> nav = series(f, 21);
            for (int d = 0; d < 21; d++) {
                month[d] += "货币型".equals(typeName(f)) ? Json.num(b, "shares") * (double) nav.get(d)[1] : 0;
            }
            if ("货币型".equals(typeName(f))) {
                value += Json.num(b, "shares") * Json.num(f, "netvalue");
                cost += Json.num(b, "shares") * Json.num(b, "cost");
                yesterday += Json.num(b, "shares") * ((double) nav.get(20)[1] - (double) nav.get(19)[1]);
            }
        }
        JsonArray timeData = new JsonArray();
        for (int d = 0; value > 0 && d < 21; d++) {
            timeData.add(Json.obj("date", String.valueOf(dates.get(d)[0]).replace('-', '/'), "value", Json.fmt(month[d])));
        }
        return Json.obj("code", 0, "message", "", "time", dates.get(20)[0], "lastAssets", Json.fmt(value),
                "totalProfit", Json.fmt(value - cost), "yesterdayProfit", Json.fmt(yesterday), "timeData", timeData);
    }

    /** A portfolio's return in percent: its value at today's net values over what its buys cost. */
    private double yieldOf(JsonObject p) {
        double value = 0, cost = 0;
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject();
            value += Json.num(b, "shares") * Json.num(funds.fund(Json.str(b, "fundcode")), "netvalue");
            cost += Json.num(b, "shares") * Json.num(b, "cost");
        }
        return cost == 0 ? 0 : (value / cost - 1) * 100;
    }

    /** A portfolio's analysis (221): its assets and their shares by type, yesterday's gain, its return in all and over three months, and its rank among the portfolios. */
    private JsonElement analysis(Exchange ex) {
        JsonObject p = portfolioOf(ex);
        if (p == null) {
            return Json.fail(1, "组合不存在");
        }
        JsonObject page = (JsonObject) portfolio(ex);
        double total = 0, yesterday = 0, before = 0;
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject f = funds.fund(Json.str(b, "fundcode"));
            double value = Json.num(b, "shares") * Json.num(f, "netvalue"), rates = 1 + Json.num(f.getAsJsonObject("rates"), "threemonth") / 100;
            total += value;
            yesterday += value - value / (1 + Json.num(f.getAsJsonObject("rates"), "day") / 100);
            before += value / rates;
        }
        double yield = yieldOf(p);
        int beaten = 0, all = 0;
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            all++;
            beaten += yieldOf(e.getAsJsonObject()) <= yield ? 1 : 0;
        }
        return Json.obj("result", 1, "equity", Json.fmt(total), "lastAssets", Json.fmt(total), "yesterdayGains", signed(yesterday),
                "totalYield", pct(yield), "monthThreeYield", pct((total / before - 1) * 100), "rankRatio", Json.fmt(100.0 * beaten / all) + "%",
                "shareTitle", "", "shareContent", "", "shareUrl", "", "assetsRatios", page.get("assetsRatios"));
    }

    /** The funds recommended once the account is open (294; "data" is the Base64 of the action): all funds, best year first. */
    private JsonElement recommend(Exchange ex) {
        String action;
        try {
            action = new String(java.util.Base64.getDecoder().decode(ex.param("data").trim()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            action = ex.param("data");
        }
        if (!action.equals("getcombination") && !action.equals("authenticationopenaccount")) {
            return Json.fail(1, "不支持的操作");
        }
        List<JsonObject> list = all();
        list.sort((a, b) -> Double.compare(Json.num(b.getAsJsonObject("rates"), "year"), Json.num(a.getAsJsonObject("rates"), "year")));
        JsonArray rows = new JsonArray();
        for (JsonObject f : list) {
            rows.add(Json.obj("name", Json.str(f, "name") + " 近一年" + pct(Json.num(f.getAsJsonObject("rates"), "year")), "yieldUrl", ""));
        }
        return Json.obj("result", 1, "action", action, "tips", "按近一年收益为您推荐以下基金", "dataList", rows);
    }
}
