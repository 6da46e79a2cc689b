// Backend stand-in (server package): the stock detail family. The finance and profile tabs, key
// indicators and statements from the A-shares' annual reports (detail.json), F10 company profile, chip ranking
// and distribution, market sentiment, the billboard (focus list, seats), the quant linkage and
// reversal services and the stock-picking strategies (detail.json: each strategy's rule picks
// stocks from the day bars; its win rate and returns are those of its past picks on the next
// day), the financing lists, US ETF kinds, limit-up analysis and hot themes, all worked out from the stocks,
// live quotes, day bars and plates of market.json. Strategy
// subscriptions are kept per account. Paid services (quant linkage, main-force chips) answer
// "not bought" (status 1) unless a test unlocked the course (Backend.unlock); no payment is
// taken here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DetailApi {

    /** The quant linkage service's course id (the id a test unlocks). */
    static final String QUANT_COURSE = "quant-linkage";
    static final String DK_COURSE = "4357";
    /** The strategy ranking course id (the course path the app names). */
    static final String RANK_COURSE = "4373";
    /** The main-force chip analysis course id. */
    static final String CHIP_COURSE = "chip-main";

    private final Store store;
    private final JsonObject data;
    /** account -> subscribed strategy ids. */
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();

    /** The family of the running server (QuotesApi's HK/US strategies read its subscriptions). */
    private static DetailApi current;

    DetailApi(Store store) {
        this.store = store;
        current = this;
        try {
            this.data = Store.read(store.dir, "detail.json");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::company, "/stock/astock/ComDetailNew.ashx");
        r.on(this::shareholders, "/stock/astock/HolderDetailNew.ashx");
        r.on(this::companyDetail, "/stock/astock/comdetail.ashx");
        r.on(this::holderDetail, "/stock/astock/holderdetail.ashx");
        r.on(this::concepts, "/stock/astock/ConceptDetail.ashx");
        r.on(this::industryRank, "/stock/astock/rankmore.ashx");
        r.on(this::dividends, "/stock/astock/bonusMore.ashx");
        r.on(this::financeHome, "/stock/astock/financehomenew.ashx");
        r.on(this::financeTab, "/api/v1/finacetab/finacetabinfo");
        r.on(this::f10Home, "/stock/astock/F10homeNew.ashx");
        r.on(this::keyIndicator, "/stock/astock/F10KPI.ashx");
        r.on(ex -> statement(ex, 0), "/stock/astock/benefitdetail.ashx");
        r.on(ex -> statement(ex, 1), "/stock/astock/debtdetail.ashx");
        r.on(ex -> statement(ex, 2), "/stock/astock/cashdetail.ashx");
        r.on(this::limitUpDates, "/selstock/getriselimitdates.ashx");
        r.on(this::limitUpPicks, "/selstock/riselimitanalyzedetail.ashx");
        r.on(ex -> plateEvents(ex, false), "/selstock/eventchoicedetail.ashx");
        r.on(ex -> plateEvents(ex, true), "/selstock/eventchoicesearch.ashx");
        r.on(ex -> indexBar(ex, "3", "4"), "/aquote/quotedata/scrollbar.ashx");
        r.on(ex -> indexBar(ex, "6"), "/hkquote/quotedata/scrollbar.ashx");
        r.on(ex -> indexBar(ex, "8"), "/usquote/quotedata/scrollbar.ashx");
        r.on(this::usEtfKind, "/usquote/quotedata/quotepage1121_sub.ashx");
        r.on(this::financing, "/hkquote/quotedata/getfinancialstocklist.ashx", "/usquote/quotedata/getfinancialstocklist.ashx",
                "/hkquote/quotedata/getshortsellstocklist.ashx", "/usquote/quotedata/getshortsellstocklist.ashx");
        r.on(this::chipRank, "/chips/rank/buylist");
        r.on(this::chipDetail, "/chips/stock/detail");
        r.on(this::emotionScore, "/astock/emotion/getDayScore.ashx");
        r.on(this::upDownTrace, "/market/api/list/1");
        r.on(this::upDownDistribution, "/market/api/v1/detail");
        r.on(this::emotionHistory, "/astock/emotion/getData.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "data", Json.obj("emotions", new JsonArray(), "csi300", new JsonArray(),
                "csi300PreClose", Json.num(store.stock("2318"), "preclose"))), "/astock/emotion/getScoreInDay.ashx");
        r.on(this::billboardFocus, "/api/stockattend/getStockAttendList");
        r.on(this::seatTags, "/api/tag/getTagList");
        r.on(this::starSeats, "/api/sellarea/getSellAreaListBySmjh");
        r.on(this::seatRank, "/api/sellarea/getSellAreaList");
        r.on(this::stockSeats, "/api/Stock/search");
        r.on(this::seatDetail, "/api/SellArea/sellAreaDetail");
        r.on(this::seatStockDay, "/api/sellarea/stockChartsDetailsById", "/api/sellarea/stockChartsDetails");
        r.on(this::hotStocks, "/api/Stock/hotStock");
        r.on(this::hotSeats, "/api/sellarea/hotSellArea");
        r.on(this::billboardSearch, "/api/search/searchinfo");
        r.on(this::quantHome, "/coupling/stockpool/last");
        r.on(this::dkPool, "/longshort/rank/TodayPool");
        r.on(this::dkHistory, "/longshort/rank/TagHisPool");
        r.on(this::quantDetail, "/coupling/stock/detail");
        r.on(this::reversals, "/subscribe/SignalScoreGet.ashx");
        r.on(this::reversalPage, "/subscribe/SignalScoreRankedGet.ashx");
        r.on(this::indexPicks, "/selstock/v1/basedetail.ashx");
        r.on(this::pickHome, "/selstock/traffic/stockpic.ashx", "/selstock/v1/pendingstrategies.ashx");
        r.on(ex -> myPicks(ex), "/selstock/mychoicestrategies.ashx");
        r.on(ex -> subscribe(ex, ex.param("strategyId"), true), "/IntelligentStock/Subscribe/Sub");
        r.on(ex -> subscribe(ex, ex.param("strategyId"), false), "/IntelligentStock/Subscribe/UnSub");
        r.on(this::strategyDetail, "/strategy/strategydetail.ashx");
        r.on(this::strategyList, "/strategy/strategystock.ashx");
        r.on(this::quantStrategies, "/astock/strategyList.ashx");
        r.on(this::strategySubscribe, "/strategy/strategysubscribe.ashx");
        r.on(this::strategyRank, "/course/4373/catalog/list");
        r.on(this::strategyMoves, "/course/4373/catalog/detail");
        r.on(this::tacticThemes, "/selstock/v1/featurethemedetail.ashx");
        r.on(this::tacticHome, "/astock/myStrategyInfo.ashx");
        r.on(this::tacticDetail, "/astock/selectStock/strategyDetail.ashx");
        r.on(this::tacticProfit, "/astock/selectStock/strategyProfit.ashx");
        r.on(ex -> tacticGold(ex, "1"), "/astock/breakthrough/getGoldenStock.ashx");
        r.on(ex -> tacticGold(ex, "8"), "/astock/wstrategy/getGoldenStock.ashx");
        r.on(ex -> tacticGold(ex, "9"), "/astock/channelStrategy/getGoldenStock.ashx");
        r.on(ex -> tacticKline(ex, "1"), "/astock/breakthrough/getKLineWithBreakPoint.ashx");
        r.on(ex -> tacticKline(ex, "8"), "/astock/wstrategy/getKLineWithWPoint.ashx");
        r.on(ex -> tacticKline(ex, "9"), "/astock/channelStrategy/getKLineWithChannel.ashx");
        r.on(ex -> tacticSubscribe(ex, ex.param("strategyId"), true), "/astock/subscribe.ashx");
        r.on(ex -> tacticSubscribe(ex, ex.param("strategyId"), false), "/astock/unsubscribe.ashx");
        r.on(this::tacticDescribe, "/astock/selectStock/strategyDescribe.ashx");
        r.on(this::tacticHistory, "/astock/selectStock/getHistoryGoldenStock.ashx");
        String[][] fast = {{"19", "Rebounder"}, {"20", "RapidRisePoint"}, {"21", "Gunman"}, {"22", "FarAhead"}};
        for (String[] f : fast) {
            r.on(ex -> fastDecision(ex, f[0]), "/IntelligentStock/FastDecision/" + f[1] + "Data");
            r.on(ex -> fastHistory(ex, f[0]), "/IntelligentStock/FastDecision/" + f[1] + "HisData");
            r.on(ex -> tacticKline(ex, f[0]), "/IntelligentStock/FastDecision/KlineWith" + f[1]);
        }
    }

    // ===== helpers =====

    /** The A-share stocks (markets 1 and 2), no indexes. */
    private List<JsonObject> aShares() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            String m = Json.str(s, "market");
            if ("1".equals(m) || "2".equals(m)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Today's change in percent from the live quote. */
    private double rate(JsonObject s) {
        double pre = Json.num(s, "preclose");
        return pre == 0 ? 0 : (store.quote(s)[0] - pre) / pre * 100;
    }

    private static String signed(double v) {
        return (v > 0 ? "+" : "") + Json.fmt(v) + "%";
    }

    /** Day bars [date, open, high, low, close, volume]. */
    private static JsonArray bars(JsonObject s) {
        return Store.array(s, "kline");
    }

    /** The index a stock moves with: its exchange's main index. */
    private JsonObject indexOf(JsonObject s) {
        switch (Json.str(s, "market")) {
            case "1": return store.stock("2318");
            case "2": return store.stock("2319");
            case "5": return store.stock("2321");
            default: return null;
        }
    }

    /** Correlation of the daily close-to-close returns of two series of bars, -1..1. */
    static double correlation(JsonArray a, JsonArray b) {
        int n = Math.min(a.size(), b.size()) - 1;
        if (n < 2) {
            return 0;
        }
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            int ia = a.size() - n - 1 + i;
            int ib = b.size() - n - 1 + i;
            x[i] = a.get(ia + 1).getAsJsonArray().get(4).getAsDouble() / a.get(ia).getAsJsonArray().get(4).getAsDouble() - 1;
            y[i] = b.get(ib + 1).getAsJsonArray().get(4).getAsDouble() / b.get(ib).getAsJsonArray().get(4).getAsDouble() - 1;
        }
        double mx = 0, my = 0;
        for (int i = 0; i < n; i++) {
            mx += x[i] / n;
            my += y[i] / n;
        }
        double sxy = 0, sxx = 0, syy = 0;
        for (int i = 0; i < n; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        return sxx == 0 || syy == 0 ? 0 : sxy / Math.sqrt(sxx * syy);
    }

    /** Main-force net inflow of today in 10k yuan: the turnover, signed by the day's move, a third of it main force. */
    private double inflow(JsonObject s) {
        double[] q = store.quote(s);
        return Math.signum(rate(s)) * q[3] * q[0] / 3 / 10000;
    }

    // ===== F10 =====

    /** Company profile (589): section 1 the company's facts, section 2 its last five trading days. */
    private JsonElement company(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        if (s == null) {
            return Json.obj("status", "fail", "message", "没有该股票", "list", new JsonArray());
        }
        JsonArray facts = new JsonArray();
        facts.add(Json.obj("name", "公司名称", "val", Json.str(s, "name")));
        facts.add(Json.obj("name", "股票代码", "val", Json.str(s, "code")));
        facts.add(Json.obj("name", "所属行业", "val", Json.str(s, "industry")));
        facts.add(Json.obj("name", "总股本", "val", Json.fmt(Json.num(s, "totalshares")) + "亿股"));
        facts.add(Json.obj("name", "总市值", "val", Json.fmt(Json.num(s, "totalshares") * store.quote(s)[0]) + "亿"));
        facts.add(Json.obj("name", "市盈率", "val", Json.fmt(Json.num(s, "pe"))));
        JsonArray days = new JsonArray();
        days.add(Json.obj("row", Json.arr("日期", "收盘", "涨跌幅", "成交量")));
        JsonArray bars = bars(s);
        for (int i = bars.size() - 1; i >= Math.max(1, bars.size() - 5); i--) {
            JsonArray b = bars.get(i).getAsJsonArray();
            double prev = bars.get(i - 1).getAsJsonArray().get(4).getAsDouble();
            double close = b.get(4).getAsDouble();
            days.add(Json.obj("row", Json.arr(b.get(0).getAsString(), Json.fmt(close), signed((close - prev) / prev * 100),
                    String.valueOf(b.get(5).getAsLong()))));
        }
        JsonArray list = new JsonArray();
        list.add(Json.obj("type", "1", "name", "公司概况", "list", facts));
        list.add(Json.obj("type", "2", "name", "近期行情", "list", days));
        return Json.obj("status", "success", "result", 1, "title", Json.str(s, "name"), "list", list);
    }

    /** An A-share's company detail (442): its facts, its holders' shares (the rest as 其他股东) and its reports by year, header row first. */
    private JsonElement companyDetail(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonArray reports = reports(s);
        JsonElement holders = s == null ? null : data.getAsJsonObject("holders").get(Json.str(s, "innercode"));
        if (reports == null || holders == null) {
            return Json.obj("code", 1, "result", 0, "message", "暂无数据");
        }
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray();
        JsonArray facts = Json.arr(Json.obj("name", "公司名称", "val", Json.str(s, "name")), Json.obj("name", "所属行业", "val", Json.str(s, "industry")),
                Json.obj("name", "总股本", "val", Json.fmt(Json.num(s, "totalshares")) + "亿股"), Json.obj("name", "市盈率", "val", Json.fmt(Json.num(s, "pe"))),
                Json.obj("name", "净资产", "val", Json.fmt(last.get(3).getAsDouble() - last.get(4).getAsDouble()) + "亿元"));
        JsonArray pie = new JsonArray();
        double rest = 1;
        for (JsonElement h : holders.getAsJsonArray()) {
            pie.add(Json.obj("row", Json.arr(h.getAsJsonArray().get(0), Json.fmt(h.getAsJsonArray().get(1).getAsDouble() * 100) + "%")));
            rest -= h.getAsJsonArray().get(1).getAsDouble();
        }
        pie.add(Json.obj("row", Json.arr("其他股东", Json.fmt(rest * 100) + "%")));
        JsonArray years = Json.arr(Json.obj("row", Json.arr("报告期", "营业收入(亿元)", "净利润(亿元)", "净利率")));
        for (int i = reports.size() - 1; i >= 0; i--) {
            JsonArray r = reports.get(i).getAsJsonArray();
            years.add(Json.obj("row", Json.arr(r.get(0).getAsString(), Json.fmt(r.get(1).getAsDouble()), Json.fmt(r.get(2).getAsDouble()),
                    Json.fmt(r.get(2).getAsDouble() / r.get(1).getAsDouble() * 100) + "%")));
        }
        return Json.obj("code", 0, "result", 1, "topData", Json.obj("name", "公司概况", "list", facts),
                "pieData", Json.obj("name", "股权结构", "list", pie), "bottomData", Json.obj("name", "历年经营", "list", years));
    }

    /** An A-share's holder detail (443): its share capital, its top holders by report and its dividends with their yield at today's price. */
    private JsonElement holderDetail(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonElement holders = s == null ? null : data.getAsJsonObject("holders").get(Json.str(s, "innercode"));
        if (holders == null) {
            return Json.obj("code", 1, "result", 0, "message", "暂无数据");
        }
        double total = Json.num(s, "totalshares");
        JsonArray reports = reports(s);
        String date = reports == null ? Json.str(store.market, "date") : reports.get(reports.size() - 1).getAsJsonArray().get(0).getAsString();
        JsonArray top = new JsonArray();
        for (JsonElement h : holders.getAsJsonArray()) {
            double share = h.getAsJsonArray().get(1).getAsDouble();
            top.add(Json.obj("row", Json.arr(h.getAsJsonArray().get(0), Json.fmt(share * 100) + "%", Json.fmt(share * total), "不变")));
        }
        JsonArray payouts = new JsonArray();
        JsonElement dividends = data.getAsJsonObject("dividends").get(Json.str(s, "innercode"));
        for (JsonElement d : dividends == null ? new JsonArray() : dividends.getAsJsonArray()) {
            JsonArray row = d.getAsJsonArray();
            double per10 = Double.parseDouble(row.get(1).getAsString().replaceAll(".*派([0-9.]+).*", "$1"));
            payouts.add(Json.obj("row", Json.arr(row.get(0), row.get(1), row.get(2), Json.fmt(per10 / 10 / store.quote(s)[0] * 100) + "%")));
        }
        return Json.obj("code", 0, "result", 1,
                "topData", Json.obj("name", "股本结构", "list", Json.arr(Json.obj("name", "总股本", "val", Json.fmt(total) + "亿股"),
                        Json.obj("name", "流通股", "val", Json.fmt(total) + "亿股"), Json.obj("name", "截止日期", "val", date))),
                "typeData", Json.arr(
                        Json.obj("name", "十大股东", "titles", Json.arr("股东名称", "持股比例", "持股数(亿股)", "变动"),
                                "list", Json.arr(Json.obj("tab", date, "list", top))),
                        Json.obj("name", "分红送配", "titles", Json.arr("报告期", "方案", "除权除息日", "股息率"),
                                "list", Json.arr(Json.obj("tab", "全部", "list", payouts)))));
    }

    /** A stock's annual reports of detail.json, oldest first: [end date, revenue, net profit, assets, liabilities, operating cash flow]. */
    private JsonArray reports(JsonObject s) {
        JsonElement r = s == null ? null : data.getAsJsonObject("finance").get(Json.str(s, "innercode"));
        return r == null ? null : r.getAsJsonArray();
    }

    /** Report figure k of a report row: 0 revenue, 1 net profit (亿元), 2 earnings, 3 operating cash flow, 4 net assets per share (元). */
    private static double figure(JsonObject s, JsonArray row, int k) {
        double shares = Json.num(s, "totalshares");
        switch (k) {
            case 0: case 1: return row.get(k + 1).getAsDouble();
            case 2: return row.get(2).getAsDouble() / shares;
            case 3: return row.get(5).getAsDouble() / shares;
            default: return (row.get(3).getAsDouble() - row.get(4).getAsDouble()) / shares;
        }
    }

    /**
     * The finance tab of an A-share (501): type 0 the charts of revenue, net profit, earnings and cash flow per share
     * by year (yysrList, jlrList, mgjsyList, mgxjlList), type 1 the latest annual report's statements (list).
     */
    private JsonElement financeHome(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonArray reports = reports(s);
        if (reports == null) {
            return Json.fail(1, "暂无数据");
        }
        String[] names = {"营业总收入", "净利润", "每股收益", "每股现金流"};
        String[] units = {"亿元", "亿元", "元", "元"};
        JsonObject reply = Json.obj("result", 1, "stockname", Json.str(s, "name"), "subtype", ex.intParam(0, "type"));
        if (ex.intParam(0, "type") == 0) {
            String[] keys = {"yysrList", "jlrList", "mgjsyList", "mgxjlList"};
            for (int k = 0; k < 4; k++) {
                JsonArray points = new JsonArray();
                for (JsonElement e : reports) {
                    double v = figure(s, e.getAsJsonArray(), k);
                    points.add(Json.obj("date", e.getAsJsonArray().get(0).getAsString().substring(0, 4), "value", v, "val", Json.fmt(v)));
                }
                reply.add(keys[k], Json.obj("title", names[k], "currency", "单位：" + units[k], "type", k, "list", points));
            }
            return reply;
        }
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray();
        String when = last.get(0).getAsString().substring(0, 4) + "年报";
        String[][] statements = {{"利润表", "0", "1", "2"}, {"资产负债表", "4"}, {"现金流量表", "3"}};
        JsonArray groups = new JsonArray();
        for (int g = 0; g < statements.length; g++) {
            JsonArray rows = Json.arr(Json.obj("name", "报告期", "val", last.get(0).getAsString()));
            for (int i = 1; i < statements[g].length; i++) {
                int k = Integer.parseInt(statements[g][i]);
                rows.add(Json.obj("name", k == 4 ? "每股净资产(元)" : names[k] + "(" + units[k] + ")", "val", Json.fmt(figure(s, last, k))));
            }
            if (g == 1) {
                rows.add(Json.obj("name", "总资产(亿元)", "val", Json.fmt(last.get(3).getAsDouble())));
                rows.add(Json.obj("name", "总负债(亿元)", "val", Json.fmt(last.get(4).getAsDouble())));
            }
            groups.add(Json.obj("title", statements[g][0], "newname", when, "type", g + 1, "list", rows));
        }
        reply.add("list", groups);
        return reply;
    }

    /**
     * The finance tab by trading code (844, FinanceTab): per annual report (Types 4) the key indicators and the income,
     * balance and cash-flow figures in yuan with their year-on-year change in percent; each Latest series holds the
     * latest report alone.
     */
    private JsonElement financeTab(Exchange ex) {
        JsonObject s = store.stock(ex.param("tradingCode"));
        JsonArray reports = reports(s);
        if (reports == null) {
            return Json.fail(1, "暂无数据");
        }
        JsonArray indicators = new JsonArray(), income = new JsonArray(), balance = new JsonArray(), cash = new JsonArray();
        double yuan = 1e8;
        for (int i = 0; i < reports.size(); i++) {
            JsonArray r = reports.get(i).getAsJsonArray();
            JsonArray p = reports.get(Math.max(0, i - 1)).getAsJsonArray();
            boolean first = i == 0;
            java.util.function.IntFunction<Double> yoy = k -> first ? 0 : (r.get(k).getAsDouble() / p.get(k).getAsDouble() - 1) * 100;
            String date = r.get(0).getAsString();
            double assets = r.get(3).getAsDouble(), debts = r.get(4).getAsDouble();
            indicators.add(Json.obj("EndDate", date, "Types", 4, "BasicEPS", figure(s, r, 2), "BasicEPSYOY", yoy.apply(2),
                    "NAPS", figure(s, r, 4), "OperCashFlowPS", figure(s, r, 3), "OperCashPSGrowRate", yoy.apply(5),
                    "TotalOperatingRevenue", r.get(1).getAsDouble() * yuan, "TotalOperatingRevenueGrowRate", yoy.apply(1),
                    "NPFromParentCompanyOwners", r.get(2).getAsDouble() * yuan, "NPParentCompanyYOY", yoy.apply(2)));
            income.add(Json.obj("EndDate", date, "Types", 4, "TotalOperatingRevenue", r.get(1).getAsDouble() * yuan,
                    "TotalOperatingRevenueGrowRate", yoy.apply(1), "NPFromParentCompanyOwners", r.get(2).getAsDouble() * yuan,
                    "NPParentCompanyYOY", yoy.apply(2)));
            balance.add(Json.obj("EndDate", date, "Types", 4, "TotalAssets", assets * yuan, "TotalLiability", debts * yuan,
                    "LiabilityRate", debts / assets * 100, "TotalShareholderEquity", (assets - debts) * yuan));
            cash.add(Json.obj("EndDate", date, "Types", 4, "NetOperateCashFlow", r.get(5).getAsDouble() * yuan, "NetOperateCashFlowYOY", yoy.apply(5)));
        }
        return Json.obj("ListKeyIndicators", indicators, "ListIncome", income, "LatestIncome", Json.arr(income.get(income.size() - 1)),
                "ListBalance", balance, "LatestBalance", Json.arr(balance.get(balance.size() - 1)),
                "ListCashFlow", cash, "LatestCashFlow", Json.arr(cash.get(cash.size() - 1)), "Disclaimer", "数据来源：公司年报，仅供参考");
    }

    /**
     * The profile tab of an A-share (586), its modules by type: 1 key figures, 2 concepts, 3 about, 4 facts, 5 the
     * holders' pie, 6 the largest holders, 7 dividends; 81-84 the industry's stocks ranked by net profit, revenue,
     * earnings and net assets per share of their latest annual report.
     */
    private JsonElement f10Home(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonArray reports = reports(s);
        if (reports == null) {
            return Json.obj("status", "fail", "message", "没有该股票的资料", "list", new JsonArray());
        }
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray();
        String date = last.get(0).getAsString();
        String industry = Json.str(s, "industry");
        JsonArray list = new JsonArray();
        list.add(Json.obj("type", "1", "name", "关键指标", "smallname", "更多指标", "more", "1", "list", Json.arr(
                Json.obj("name", "每股收益", "val", Json.fmt(figure(s, last, 2))), Json.obj("name", "每股净资产", "val", Json.fmt(figure(s, last, 4))),
                Json.obj("name", "营业总收入", "val", Json.fmt(figure(s, last, 0)) + "亿"), Json.obj("name", "净利润", "val", Json.fmt(figure(s, last, 1)) + "亿"),
                Json.obj("name", "市盈率", "val", Json.fmt(Json.num(s, "pe"))), Json.obj("name", "总股本", "val", Json.fmt(Json.num(s, "totalshares")) + "亿股"))));
        list.add(Json.obj("type", "2", "name", "所属概念", "more", "1",
                "list", ((JsonObject) concepts(ex)).getAsJsonArray("list").get(0).getAsJsonObject().get("list")));
        list.add(Json.obj("type", "3", "list", Json.arr(Json.obj("content", Json.str(s, "name") + "（" + Json.str(s, "code") + "）属" + industry
                + "行业，" + date.substring(0, 4) + "年营业总收入" + Json.fmt(last.get(1).getAsDouble()) + "亿元，净利润" + Json.fmt(last.get(2).getAsDouble()) + "亿元。"))));
        list.add(Json.obj("type", "4", "name", "基本资料", "more", "1", "list", Json.arr(Json.obj("name", "公司名称", "val", Json.str(s, "name")),
                Json.obj("name", "股票代码", "val", Json.str(s, "code")), Json.obj("name", "所属行业", "val", industry))));
        JsonArray holders = data.getAsJsonObject("holders").getAsJsonArray(Json.str(s, "innercode"));
        JsonArray pie = new JsonArray(), top = new JsonArray();
        for (JsonElement h : holders) {
            String share = Json.fmt(h.getAsJsonArray().get(1).getAsDouble() * 100) + "%";
            pie.add(Json.arr(h.getAsJsonArray().get(0).getAsString(), share));
            top.add(Json.obj("name", h.getAsJsonArray().get(0).getAsString(), "val", share));
        }
        list.add(Json.obj("type", "5", "name", "股东持股", "infolist", Json.arr(Json.obj("title", "十大股东", "categories", Json.arr(Json.obj("chartlist", pie))))));
        list.add(Json.obj("type", "6", "name", "十大股东", "more", "1", "Date", Json.str(store.market, "date"), "list", top));
        list.add(Json.obj("type", "7", "name", "分红送配", "more", "1", "list", ((JsonObject) dividends(ex)).getAsJsonArray("list").get(0).getAsJsonObject().get("list")));
        String[] ranked = {"净利润(亿元)", "营业收入(亿元)", "每股收益(元)", "每股净资产(元)"};
        int[] figures = {1, 0, 2, 4};
        for (int t = 0; t < 4; t++) {
            int k = figures[t];
            List<JsonObject> peers = new ArrayList<>();
            for (JsonObject p : aShares()) {
                if (industry.equals(Json.str(p, "industry")) && reports(p) != null) {
                    peers.add(p);
                }
            }
            java.util.function.ToDoubleFunction<JsonObject> latest = p -> figure(p, reports(p).get(reports(p).size() - 1).getAsJsonArray(), k);
            peers.sort(Comparator.comparingDouble(latest).reversed());
            JsonArray rows = Json.arr(Json.arr("股票", ranked[t], "行业排名"));
            for (int i = 0; i < peers.size(); i++) {
                JsonObject p = peers.get(i);
                rows.add(Json.arr((Json.str(p, "innercode").equals(Json.str(s, "innercode")) ? "1_" : "0_") + Json.str(p, "name"), Json.fmt(latest.applyAsDouble(p)), (i + 1) + "/" + peers.size()));
            }
            list.add(Json.obj("type", String.valueOf(81 + t), "name", "行业对比", "Date", date, "industryname", industry, "list", rows));
        }
        return Json.obj("status", "success", "list", list);
    }

    /** A key indicator (587) by year, kpitype 1 earnings per share, 2 revenue, 3 net profit: the table newest first, the chart oldest first. */
    private JsonElement keyIndicator(Exchange ex) {
        JsonObject s = store.stock(ex.param("code"));
        JsonArray reports = reports(s);
        if (reports == null) {
            return Json.obj("status", "fail", "message", "暂无数据");
        }
        int kpi = ex.intParam(1, "kpitype");
        int k = kpi == 2 ? 0 : kpi == 3 ? 1 : 2;
        String unit = k == 2 ? "元" : "亿元";
        List<JsonObject> rows = new ArrayList<>();
        JsonArray points = new JsonArray();
        for (int i = 0; i < reports.size(); i++) {
            JsonArray r = reports.get(i).getAsJsonArray();
            double v = figure(s, r, k);
            String rise = i == 0 ? "--" : signed((v / figure(s, reports.get(i - 1).getAsJsonArray(), k) - 1) * 100);
            String year = r.get(0).getAsString().substring(0, 4) + "年报";
            rows.add(0, Json.obj("date", year, "value", Json.fmt(v), "rise", rise));
            points.add(Json.obj("date", year, "value", Json.fmt(v)));
        }
        String name = new String[]{"每股收益", "营业收入", "净利润"}[Math.max(0, Math.min(2, kpi - 1))];
        return Json.obj("status", "success", "title", Json.str(s, "name"),
                "tablelist", Json.arr(Json.obj("titlelist", Json.arr(Json.obj("date", "报告期", "value", name + "(" + unit + ")", "rise", "同比")), "list", Json.list(rows))),
                "chartlist", Json.arr(Json.obj("currency", "单位：" + unit, "list", points)));
    }

    /**
     * A statement table (426 income, 427 balance sheet, 428 cash flow) of the report kind `type` (0 latest, 1 annual,
     * 2 interim, 3 first quarter, 4 third quarter): a column per report, newest first; the data set holds annual
     * reports only, so the quarterly kinds have no column.
     */
    private JsonElement statement(Exchange ex, int kind) {
        JsonObject s = store.stock(ex.param("code"));
        JsonArray reports = reports(s);
        int type = ex.intParam(0, "type");
        String[][] rows = {{"营业总收入(亿元)", "净利润(亿元)", "每股收益(元)"}, {"总资产(亿元)", "总负债(亿元)", "每股净资产(元)"},
                {"经营现金流(亿元)", "每股经营现金流(元)"}};
        JsonArray names = Json.arr(Json.obj("name", "报告期"));
        for (String n : rows[kind]) {
            names.add(Json.obj("name", n, "istitle", "1"));
        }
        JsonArray columns = new JsonArray();
        for (int i = reports == null || type > 1 ? -1 : reports.size() - 1; i >= 0; i--) {
            JsonArray r = reports.get(i).getAsJsonArray();
            double[] v = kind == 0 ? new double[]{figure(s, r, 0), figure(s, r, 1), figure(s, r, 2)}
                    : kind == 1 ? new double[]{r.get(3).getAsDouble(), r.get(4).getAsDouble(), figure(s, r, 4)}
                    : new double[]{r.get(5).getAsDouble(), figure(s, r, 3)};
            JsonArray values = Json.arr(r.get(0).getAsString());
            for (double d : v) {
                values.add(Json.fmt(d));
            }
            columns.add(Json.obj("tab", r.get(0).getAsString().substring(0, 4) + "年报", "list", values));
        }
        return Json.obj("type", type, "namelist", names, "vallist", columns);
    }

    /** The margin and short-sell lists (460, 461, 478, 479): the stocks of `market` (HK, US, SH, SZ) by today's change, dir 0 biggest rise first. */
    private JsonElement financing(Exchange ex) {
        String market = Map.of("HK", "5", "US", "7", "SH", "1", "SZ", "2").getOrDefault(ex.param("market"), "");
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonObject p : store.stocks()) {
            if (market.equals(Json.str(p, "market"))) {
                stocks.add(p);
            }
        }
        stocks.sort(Comparator.comparingDouble(this::rate));
        if (ex.intParam(0, "dir") == 0) {
            java.util.Collections.reverse(stocks);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : stocks) {
            rows.add(Json.obj("stockname", Json.str(p, "name"), "stockcode", Json.str(p, "code"), "innercode", Json.str(p, "innercode"),
                    "market", market, "nowv", Json.fmt(store.quote(p)[0]), "updownrate", signed(rate(p)), "immratio", "25%", "feerate", "8%"));
        }
        return Json.obj("error_no", 0, "stocklist", rows);
    }

    /**
     * The US ETFs of one kind (417: `subtype` n is the n-th ETF industry of the data set, as the hot-ETF page numbers
     * them; -1 all) by today's change, dir 0 biggest rise first, titled for the kind.
     */
    private JsonElement usEtfKind(Exchange ex) {
        List<String> kinds = new ArrayList<>();
        List<JsonObject> etfs = new ArrayList<>();
        int kind = ex.intParam(-1, "subtype");
        for (JsonObject p : store.stocks()) {
            String industry = Json.str(p, "industry");
            if ("7".equals(Json.str(p, "market")) && industry.endsWith("ETF")) {
                if (!kinds.contains(industry)) {
                    kinds.add(industry);
                }
                if (kind <= 0 || kinds.indexOf(industry) == kind - 1) {
                    etfs.add(p);
                }
            }
        }
        etfs.sort(Comparator.comparingDouble(this::rate));
        if (ex.intParam(0, "dir") == 0) {
            java.util.Collections.reverse(etfs);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : etfs) {
            rows.add(Json.obj("market", "7", "innercode", Json.str(p, "innercode"), "stockcode", Json.str(p, "code"),
                    "stockname", Json.str(p, "name"), "nowv", Json.fmt(store.quote(p)[0]), "updownrate", signed(rate(p))));
        }
        String title = kind > 0 && kind <= kinds.size() ? kinds.get(kind - 1) : "热门ETF";
        return Json.obj("result", 1, "title", title + "涨幅榜", "lists", rows);
    }

    /** A day's change in percent of day bar i of a stock (0 for the first bar). */
    private static double dayChange(JsonArray bars, int i) {
        return i <= 0 ? 0 : (bars.get(i).getAsJsonArray().get(4).getAsDouble() / bars.get(i - 1).getAsJsonArray().get(4).getAsDouble() - 1) * 100;
    }

    /** The dates of the limit-up analysis (772): the trading days of the day bars with a limit-up, newest first, as yyyy-MM-dd. */
    private JsonElement limitUpDates(Exchange ex) {
        JsonArray dates = new JsonArray();
        for (String d : limitUpDays()) {
            dates.add(d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6));
        }
        return Json.obj("success", true, "errormsg", "", "data", dates);
    }

    /** The trading days (yyyyMMdd) on which some A-share closed up by LIMIT_UP or more, newest first. */
    private List<String> limitUpDays() {
        List<String> days = new ArrayList<>();
        JsonArray bars = bars(aShares().get(0));
        for (int i = bars.size() - 1; i >= 0; i--) {
            String d = bars.get(i).getAsJsonArray().get(0).getAsString();
            if (limitUps(d).size() > 0) {
                days.add(d);
            }
        }
        return days;
    }

    /**
     * The limit-up analysis of a day (747, `date` yyyy-MM-dd, empty the latest day with one): the A-shares that closed
     * up by LIMIT_UP percent or more that day (the data set's bars move less than a real limit), with the run of such
     * days up to it, the strength by the day's rise (1 weak, 2 medium, 3 strong) and the plate that rose with it.
     */
    private JsonElement limitUpPicks(Exchange ex) {
        String date = ex.param("date").replace("-", "");
        List<String> days = date.isEmpty() ? limitUpDays() : List.of(date);
        return Json.obj("success", true, "errormsg", "", "data", days.isEmpty() ? new JsonArray() : limitUps(days.get(0)));
    }

    private JsonArray limitUps(String date) {
        JsonArray picks = new JsonArray();
        for (JsonObject s : aShares()) {
            JsonArray bars = bars(s);
            int day = bars.size() - 1;
            while (day >= 0 && !bars.get(day).getAsJsonArray().get(0).getAsString().equals(date)) {
                day--;
            }
            if (day < 1 || dayChange(bars, day) < LIMIT_UP) {
                continue;
            }
            int run = 0;
            while (day - run >= 1 && dayChange(bars, day - run) >= LIMIT_UP) {
                run++;
            }
            double rise = dayChange(bars, day);
            picks.add(Json.obj("stockname", Json.str(s, "name"), "innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"),
                    "market", Json.str(s, "market"), "riselimitday", run + "天", "riseintension", rise >= 2.3 ? 3 : rise >= 2.1 ? 2 : 1,
                    "risereason", Json.str(s, "industry") + "板块走强，当日上涨" + signed(rise),
                    "selectedtime", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6)));
        }
        return picks;
    }

    /** The rise (percent) that the limit-up analysis takes as a limit-up day of the data set. */
    private static final double LIMIT_UP = 2.0;

    /**
     * The hot themes (745): the plates of market.json by their stocks' average change today, `plateid` 0 all, paged
     * by pagenum and pagesize; with `search` (750) the plates whose name holds `q`.
     */
    private JsonElement plateEvents(Exchange ex, boolean search) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : store.market.getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            String id = ex.param("plateid");
            if (search ? !Json.str(p, "name").contains(ex.param("q")) || ex.param("q").isEmpty()
                    : !id.isEmpty() && !"0".equals(id) && !id.equals(Json.str(p, "id"))) {
                continue;
            }
            List<JsonObject> members = new ArrayList<>();
            double sum = 0;
            for (JsonElement c : p.getAsJsonArray("innercodes")) {
                members.add(store.stock(c.getAsString()));
                sum += rate(store.stock(c.getAsString()));
            }
            members.sort(Comparator.comparingDouble(this::rate).reversed());
            JsonArray stocks = new JsonArray();
            for (JsonObject m : members) {
                stocks.add(Json.obj("stockname", Json.str(m, "name"), "stockcode", Json.str(m, "code"), "updownrate", signed(rate(m))));
            }
            double avg = sum / members.size();
            String date = Json.str(store.market, "date");
            items.add(Json.obj("platename", Json.str(p, "name"), "plateid", Json.str(p, "id"), "platetype", 1, "updownrate", signed(avg),
                    "selectionreason", Json.str(p, "name") + "板块今日平均" + (avg >= 0 ? "上涨" : "下跌") + Json.fmt(Math.abs(avg)) + "%",
                    "stockselectionreason", "领涨：" + Json.str(members.get(0), "name") + " " + signed(rate(members.get(0))),
                    "createtime", date.substring(4, 6) + "-" + date.substring(6), "createtimeformate", date, "stocks", stocks,
                    "stockcode", "", "innercode", "", "market", ""));
        }
        items.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(Json.str(o, "updownrate").replace("%", ""))).reversed());
        int size = Math.max(1, ex.intParam(10, "pagesize"));
        int from = (Math.max(1, ex.intParam(1, "pagenum")) - 1) * size;
        return Json.obj("success", true, "errormsg", "", "data", Json.list(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))));
    }

    /** The index bar of a market's quote pages (562, 579, 580): the indexes of the given index markets with their live quotes. */
    private JsonElement indexBar(Exchange ex, String... markets) {
        JsonArray indexes = new JsonArray();
        for (JsonObject p : store.stocks()) {
            if (List.of(markets).contains(Json.str(p, "market"))) {
                double now = store.quote(p)[0], pre = Json.num(p, "preclose");
                indexes.add(Json.obj("innercode", Json.str(p, "innercode"), "indexname", Json.str(p, "name"), "market", Json.str(p, "market"),
                        "stockcode", Json.str(p, "code"), "nowv", Json.fmt(now), "updown", Json.fmt(now - pre), "updownrate", signed(rate(p))));
            }
        }
        return Json.obj("result", 1, "indexinfo", indexes, "data", Json.obj("indexes", indexes), "hashklevel2", false);
    }

    /** Share capital and shareholders (590): the share structure and the largest holders of detail.json, as of the market date. */
    private JsonElement shareholders(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        JsonElement holders = s == null ? null : data.getAsJsonObject("holders").get(Json.str(s, "innercode"));
        if (holders == null) {
            return Json.obj("status", "fail", "message", "没有该股票的股东资料", "list", new JsonArray());
        }
        double total = Json.num(s, "totalshares");
        String date = Json.str(store.market, "date");
        JsonArray structure = Json.arr(Json.obj("row", Json.arr("截止日期", "总股本(亿股)", "流通股(亿股)", "流通比例")),
                Json.obj("row", Json.arr(date, Json.fmt(total), Json.fmt(total), "100.00%")));
        JsonArray rows = new JsonArray();
        for (JsonElement h : holders.getAsJsonArray()) {
            double share = h.getAsJsonArray().get(1).getAsDouble();
            rows.add(Json.obj("row", Json.arr(h.getAsJsonArray().get(0).getAsString(), Json.fmt(total * share), Json.fmt(share * 100) + "%", "不变")));
        }
        JsonArray top = Json.arr(Json.obj("tab", date, "list", rows));
        JsonArray titles = Json.arr("股东名称", "持股(亿股)", "占总股本", "变动");
        JsonArray list = Json.arr(Json.obj("type", "1", "name", "股本结构", "list", structure),
                Json.obj("type", "2", "name", ""),
                Json.obj("type", "3", "name", "十大股东", "titles", titles, "list", top),
                Json.obj("type", "4", "name", "十大流通股东", "titles", titles, "list", top),
                Json.obj("type", "5", "name", ""));
        return Json.obj("status", "success", "result", 1, "title", Json.str(s, "name"), "list", list);
    }

    /** A stock's concepts (588): the plates of market.json that hold it, with the plate's average change today. */
    private JsonElement concepts(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        if (s == null) {
            return Json.obj("status", "fail", "message", "没有该股票", "list", new JsonArray());
        }
        JsonArray plates = new JsonArray(), notes = new JsonArray();
        for (JsonElement e : store.market.getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.getAsJsonArray("innercodes").contains(s.get("innercode"))) {
                continue;
            }
            double sum = 0;
            List<String> names = new ArrayList<>();
            for (JsonElement c : p.getAsJsonArray("innercodes")) {
                sum += rate(store.stock(c.getAsString()));
                names.add(Json.str(store.stock(c.getAsString()), "name"));
            }
            double avg = sum / names.size();
            plates.add(Json.obj("conceptname", Json.str(p, "name"), "val", signed(avg), "color", avg >= 0 ? "1" : "0"));
            notes.add(Json.obj("content", Json.str(p, "name") + "：成分股" + String.join("、", names) + "，今日平均涨跌幅" + signed(avg) + "。"));
        }
        return Json.obj("status", "success", "title", Json.str(s, "name") + "-所属概念", "list",
                Json.arr(Json.obj("type", "2", "name", "所属概念", "list", plates), Json.obj("type", "3", "name", "概念解析", "list", notes)));
    }

    /** A stock's industry ranking (591): its industry's stocks by PE (81), market value (82) and today's change (83), paged. */
    private JsonElement industryRank(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        if (s == null || Json.str(s, "industry").isEmpty()) {
            return Json.obj("status", "fail", "message", "没有该股票的行业", "list", new JsonArray());
        }
        List<JsonObject> peers = new ArrayList<>();
        for (JsonObject p : store.stocks()) {
            if (Json.str(p, "industry").equals(Json.str(s, "industry"))) {
                peers.add(p);
            }
        }
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(15, "size"));
        String[][] tabs = {{"81", "市盈率"}, {"82", "总市值"}, {"83", "涨跌幅"}};
        JsonArray list = new JsonArray();
        for (String[] tab : tabs) {
            java.util.function.ToDoubleFunction<JsonObject> key = "81".equals(tab[0]) ? p -> Json.num(p, "pe")
                    : "82".equals(tab[0]) ? p -> Json.num(p, "totalshares") * store.quote(p)[0] : this::rate;
            peers.sort(Comparator.comparingDouble(key).reversed());
            JsonArray rows = new JsonArray();
            if (page == 1) {
                rows.add(Json.arr("排名", "股票", tab[1]));
            }
            for (int i = (page - 1) * size; i < Math.min(peers.size(), page * size); i++) {
                double v = key.applyAsDouble(peers.get(i));
                rows.add(Json.arr(String.valueOf(i + 1), Json.str(peers.get(i), "name"),
                        "83".equals(tab[0]) ? signed(v) : "82".equals(tab[0]) ? Json.fmt(v) + "亿" : Json.fmt(v)));
            }
            list.add(Json.obj("type", tab[0], "name", Json.str(s, "industry"), "smallname", tab[1], "date", Json.str(store.market, "date"), "ranklist", rows));
        }
        return Json.obj("status", "success", "list", list);
    }

    /** A stock's dividends (594): one module of rows (report, plan, ex-dividend date) under a title row, from detail.json. */
    private JsonElement dividends(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        JsonElement rows = s == null ? null : data.getAsJsonObject("dividends").get(Json.str(s, "innercode"));
        JsonArray list = Json.arr(Json.arr("报告期", "分红方案", "除权除息日"));
        list.addAll(rows == null ? new JsonArray() : rows.getAsJsonArray());
        return Json.obj("status", "success", "list", Json.arr(Json.obj("type", "5", "name", "分红送配", "list", list)));
    }

    // ===== chips =====

    /** Main-force chip ranking (512): A-shares by today's main-force net inflow, largest first. */
    private JsonElement chipRank(Exchange ex) {
        List<JsonObject> stocks = aShares();
        stocks.sort(Comparator.comparingDouble(this::inflow).reversed());
        JsonArray ranks = new JsonArray();
        for (JsonObject s : stocks) {
            double r = rate(s);
            ranks.add(Json.obj("stockname", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "innercode", Json.str(s, "innercode"),
                    "market", Json.str(s, "market"), "chg", signed(r), "capitalinflow", Json.fmt(inflow(s)) + "万",
                    "tradingratio", Math.min(1, 0.3 + Math.abs(r) / 10)));
        }
        return Json.obj("result", 1, "code", 0, "updatedatetime", Json.str(store.market, "date"), "rankList", ranks);
    }

    /**
     * A stock's chips on day bar i: the volume of the last 30 bars (older ones decayed by 0.9 a day)
     * spread evenly over each bar's low..high, on 40 price levels from min to max; main force counts
     * only the bars whose volume is above the window's average. Returns the volume per level.
     */
    private static double[] chips(JsonArray bars, int i, double min, double max, boolean mainForce) {
        double[] levels = new double[40];
        double step = (max - min) / 39;
        double avg = 0;
        int from = Math.max(0, i - 29);
        for (int k = from; k <= i; k++) {
            avg += bars.get(k).getAsJsonArray().get(5).getAsDouble() / (i - from + 1);
        }
        for (int k = from; k <= i; k++) {
            JsonArray b = bars.get(k).getAsJsonArray();
            double vol = b.get(5).getAsDouble() * Math.pow(0.9, i - k);
            if (mainForce && b.get(5).getAsDouble() <= avg) {
                continue;
            }
            int lo = (int) Math.round((b.get(3).getAsDouble() - min) / step);
            int hi = (int) Math.round((b.get(2).getAsDouble() - min) / step);
            for (int l = lo; l <= hi; l++) {
                levels[l] += vol / (hi - lo + 1);
            }
        }
        return levels;
    }

    /**
     * Chip distribution (511, type 3 all holders, 4 main force): per day of the last 20 bars the chips,
     * average cost, support/resistance (the biggest level below/above the close) and the profit share;
     * the main-force figures show "****" until the chip course is bought (Backend.unlock).
     */
    private JsonElement chipDetail(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        if (s == null || bars(s).size() < 2) {
            return Json.obj("result", 0, "message", "没有该股票");
        }
        boolean main = "4".equals(ex.param("type"));
        boolean open = store.unlocked(CHIP_COURSE);
        JsonArray bars = bars(s);
        double min = Double.MAX_VALUE, max = 0;
        for (JsonElement e : bars) {
            min = Math.min(min, e.getAsJsonArray().get(3).getAsDouble());
            max = Math.max(max, e.getAsJsonArray().get(2).getAsDouble());
        }
        double step = (max - min) / 39;
        JsonArray keys = new JsonArray();
        JsonObject map = new JsonObject();
        for (int i = bars.size() - 1; i >= Math.max(0, bars.size() - 20); i--) {
            String date = bars.get(i).getAsJsonArray().get(0).getAsString();
            double close = close(bars, i);
            double[] all = chips(bars, i, min, max, false);
            double[] mf = chips(bars, i, min, max, true);
            JsonArray list = new JsonArray();
            double total = 0, cost = 0, profit = 0, mfTotal = 0, mfCost = 0, mfProfit = 0, below = 0, above = 0;
            String support = Json.fmt(close), resistance = Json.fmt(close);
            for (int l = 0; l < 40; l++) {
                double price = min + l * step;
                total += all[l];
                cost += all[l] * price;
                mfTotal += mf[l];
                mfCost += mf[l] * price;
                if (price <= close) {
                    profit += all[l];
                    mfProfit += mf[l];
                    if (all[l] > below) {
                        below = all[l];
                        support = Json.fmt(price);
                    }
                } else if (all[l] > above) {
                    above = all[l];
                    resistance = Json.fmt(price);
                }
            }
            for (int l = 0; l < 40; l++) {
                double[] shown = main ? mf : all;
                double sum = main ? mfTotal : total;
                list.add(Json.arr(Json.fmt(min + l * step), Json.fmt(sum == 0 ? 0 : shown[l] / sum * 100)));
            }
            String average = Json.fmt(total == 0 ? close : cost / total);
            String mainCost = mfTotal == 0 ? average : Json.fmt(mfCost / mfTotal);
            String mainProfit = Json.fmt(mfTotal == 0 ? 0 : mfProfit / mfTotal * 100) + "%";
            keys.add(date);
            map.add(date, Json.obj("chipslist", list, "price", Json.fmt(close), "allaveragecost", average,
                    "mainaveragecost", main && !open ? "****" : mainCost, "mainprofitloss", main && !open ? "****" : mainProfit,
                    "support", support, "resistence", resistance, "allprofitloss", Json.fmt(total == 0 ? 0 : profit / total * 100) + "%",
                    "analysis", "获利比例" + Json.fmt(total == 0 ? 0 : profit / total * 100) + "%，平均成本" + average
                            + (close >= Double.parseDouble(average) ? "，股价在平均成本之上" : "，股价在平均成本之下")));
        }
        JsonObject purchase = Json.obj("status", open ? 2 : 1, "courseid", CHIP_COURSE,
                "endtime", open ? LocalDate.now().plusDays(30).format(DateTimeFormatter.ISO_LOCAL_DATE) : "");
        return Json.obj("result", 1, "code", 0, "innercode", Json.str(s, "innercode"), "minprice", min, "maxprice", max,
                "tel", "", "telext", "", "helpurl", "", "datekeys", keys, "chipMapData", map,
                "rankList", Json.obj("buyList", new JsonArray(), "sellList", new JsonArray()), "purchaseinfo", purchase,
                "dialogInfo", Json.obj("title", "主力分析", "text", "开通后查看主力成本与主力获利"));
    }

    /** Market sentiment 0..100 from the A-shares' changes in percent: 50 + 10 x the average change. */
    static int emotion(List<Double> changes) {
        double sum = 0;
        for (double c : changes) {
            sum += c / changes.size();
        }
        return (int) Math.max(0, Math.min(100, Math.round(50 + sum * 10)));
    }

    private static String mood(int score) {
        return score >= 60 ? "市场情绪偏热" : score <= 40 ? "市场情绪偏冷" : "市场情绪中性";
    }

    /** Today's sentiment (551). */
    private JsonElement emotionScore(Exchange ex) {
        List<Double> changes = new ArrayList<>();
        for (JsonObject s : aShares()) {
            changes.add(rate(s));
        }
        int score = emotion(changes);
        return Json.obj("result", 1, "code", 0, "data", Json.obj("score", score, "des", mood(score), "title", "情绪指数",
                "updateTime", Json.str(store.market, "date")));
    }

    /**
     * Sentiment history (552): the score of each of the last 20 trading days, the next-day return of
     * the day's risers against the index, and today's plates best and worst first.
     */
    private JsonElement emotionHistory(Exchange ex) {
        List<JsonObject> stocks = aShares();
        JsonArray index = bars(store.stock("2318"));
        int n = Integer.MAX_VALUE;
        for (JsonObject s : stocks) {
            n = Math.min(n, bars(s).size());
        }
        JsonArray scores = new JsonArray();
        JsonArray earn = new JsonArray();
        for (int d = Math.max(2, n - 20); d < n; d++) {
            List<Double> changes = new ArrayList<>();
            double risers = 0;
            int count = 0;
            for (JsonObject s : stocks) {
                JsonArray b = bars(s);
                int i = b.size() - n + d;
                changes.add((close(b, i) / close(b, i - 1) - 1) * 100);
                if (close(b, i - 1) > close(b, i - 2)) {
                    risers += (close(b, i) / close(b, i - 1) - 1) * 100;
                    count++;
                }
            }
            int k = index.size() - n + d;
            String date = index.get(k).getAsJsonArray().get(0).getAsString();
            scores.add(Json.obj("emotionTime", date, "emotionValue", emotion(changes)));
            earn.add(Json.obj("value", count == 0 ? 0 : Math.round(risers / count * 100) / 100.0,
                    "value1", Math.round((close(index, k) / close(index, k - 1) - 1) * 10000) / 100.0, "date", date));
        }
        List<JsonObject> plates = new ArrayList<>();
        for (JsonElement e : store.market.getAsJsonArray("plates")) {
            JsonObject plate = e.getAsJsonObject();
            JsonObject top = null;
            double sum = 0;
            JsonArray members = plate.getAsJsonArray("innercodes");
            for (JsonElement m : members) {
                JsonObject s = store.stock(m.getAsString());
                sum += rate(s) / members.size();
                if (top == null || rate(s) > rate(top)) {
                    top = s;
                }
            }
            plates.add(Json.obj("industryname", Json.str(plate, "name"), "updownrate", signed(sum), "topstock", Json.str(top, "name"),
                    "stocklastpx", Json.fmt(store.quote(top)[0]), "stockupdownrate", signed(rate(top)), "innercode", Json.str(top, "innercode"),
                    "market", Json.str(top, "market"), "platecode", Json.str(plate, "id"), "platename", Json.str(plate, "name"),
                    "platetype", "1", "plateid", Json.str(plate, "id"), "rate", sum));
        }
        plates.sort(Comparator.comparingDouble((JsonObject o) -> o.get("rate").getAsDouble()).reversed());
        List<JsonObject> down = new ArrayList<>(plates);
        java.util.Collections.reverse(down);
        return Json.obj("result", 1, "code", 0, "scoreDataList", scores, "earnDataList", earn, "riseArrList", Json.list(plates),
                "downArrList", Json.list(down));
    }

    /**
     * Up/down tracking lists (647): type 0 limit-ups that traded below the limit during the day, 1
     * rises over 5%, 2 falls over 5%; order 1 largest change first, 0 smallest first.
     */
    private JsonElement upDownTrace(Exchange ex) {
        int type = ex.intParam(0, "type");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject s : aShares()) {
            double r = rate(s);
            double[] q = store.quote(s);
            if (type == 0 ? r >= 9.9 && q[1] > q[2] : type == 1 ? r > 5 : r < -5) {
                picked.add(s);
            }
        }
        Comparator<JsonObject> by = Comparator.comparingDouble(this::rate);
        picked.sort(ex.intParam(1, "order") == 0 ? by : by.reversed());
        JsonArray list = new JsonArray();
        for (JsonObject s : picked) {
            list.add(Json.obj("stockname", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "innercode", Json.str(s, "innercode"),
                    "market", Json.str(s, "market"), "price", Json.fmt(store.quote(s)[0]), "ratedisplay", signed(rate(s))));
        }
        return Json.obj("result", 1, "code", 0, "data", Json.obj("updatetime", Json.str(store.market, "date"), "list", list));
    }

    /**
     * Up/down distribution (646): today's A-share counts per change band (limit-down, < -7, -7..-5,
     * -5..-3, -3..0, 0, 0..3, 3..5, 5..7, > 7, limit-up), the summary counts and the sentiment score.
     */
    private JsonElement upDownDistribution(Exchange ex) {
        int[] bands = new int[11];
        int up = 0, down = 0, flat = 0;
        List<Double> changes = new ArrayList<>();
        for (JsonObject s : aShares()) {
            double r = rate(s);
            changes.add(r);
            int band = r >= 9.9 ? 10 : r <= -9.9 ? 0 : r > 7 ? 9 : r > 5 ? 8 : r > 3 ? 7 : r > 0 ? 6 : r == 0 ? 5
                    : r >= -3 ? 4 : r >= -5 ? 3 : r >= -7 ? 2 : 1;
            bands[band]++;
            up += r > 0 ? 1 : 0;
            down += r < 0 ? 1 : 0;
            flat += r == 0 ? 1 : 0;
        }
        int score = emotion(changes);
        JsonArray data = new JsonArray();
        for (int b : bands) {
            data.add(b);
        }
        String date = Json.str(store.market, "date");
        return Json.obj("code", 0, "message", "", "data", Json.obj("marketsentiment", score, "marketsentimentdisplay", mood(score),
                "stocksummary", Json.obj("limitup", bands[10], "up", up, "flat", flat, "suspended", 0, "down", down, "limitdown", bands[0]),
                "updatetime", date, "subsection", Json.obj("limitup", bands[10], "upcount", up, "downcount", down, "stockdata", data),
                "updownstock", Json.obj("limitup", bands[10], "up5", bands[8] + bands[9] + bands[10], "down5", bands[0] + bands[1] + bands[2]),
                "tracedata", Json.arr(Json.obj("limitdown", bands[0], "limitup", bands[10], "notonelimitupcount", bands[10], "time", date))));
    }

    // ===== billboard =====

    /**
     * Billboard focus (705): A-shares whose day moved most (or, by sortOrder, by buy amount 1/2, net buy
     * 3/4, share of the float 5/6, descending/ascending), with the day's buy and net amounts; paged.
     */
    private JsonElement billboardFocus(Exchange ex) {
        int page = Math.max(1, ex.intParam(1, "pageIndex", "pageNo", "page"));
        int size = Math.max(1, ex.intParam(20, "pageSize", "pagesize"));
        int order = ex.intParam(-1, "sortOrder");
        List<JsonObject> stocks = aShares();
        Comparator<JsonObject> by;
        switch ((order + 1) / 2) {
            case 1: by = Comparator.comparingDouble(s -> store.quote(s)[3] * store.quote(s)[0]); break;
            case 2: by = Comparator.comparingDouble(this::inflow); break;
            case 3: by = Comparator.comparingDouble(s -> Math.abs(rate(s))); break;
            default: by = Comparator.comparingDouble((JsonObject s) -> Math.abs(rate(s))).reversed(); break;
        }
        stocks.sort(order > 0 && order % 2 == 1 ? by.reversed() : by);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(stocks.size(), page * size); i++) {
            JsonObject s = stocks.get(i);
            double[] q = store.quote(s);
            double r = rate(s);
            String tag = r >= 0 ? "日涨幅居前" : "日跌幅居前";
            rows.add(Json.obj("id", Json.str(s, "innercode"), "riseAndFall", signed(r), "stockCode", Json.str(s, "code"),
                    "stockName", Json.str(s, "name"), "buyAmount", Json.fmt(q[3] * q[0] / 10000) + "万", "netAmount", Json.fmt(inflow(s)) + "万",
                    "ltpRate", Json.fmt(Math.abs(r) / 2) + "%", "tagNameText", tag, "tagName", Json.arr(tag), "isThirdDays", 0));
        }
        int pages = (stocks.size() + size - 1) / size;
        return Json.obj("result", 1, "code", 0, "message", "", "searchDate", Json.str(store.market, "date"),
                "stockAttendInfo", Json.obj("page", page, "pageCount", pages, "stockAttendList", rows));
    }

    private List<JsonObject> seats(int tagId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("seats")) {
            JsonObject seat = e.getAsJsonObject();
            if (tagId <= 0 || seat.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tagId))) {
                list.add(seat);
            }
        }
        return list;
    }

    private JsonArray tagNames(JsonObject seat) {
        JsonArray names = new JsonArray();
        for (JsonElement id : seat.getAsJsonArray("tags")) {
            for (JsonElement t : data.getAsJsonArray("seatTags")) {
                if (t.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                    names.add(Json.str(t.getAsJsonObject(), "tagName"));
                }
            }
        }
        return names;
    }

    /** A seat's trade in a stock on day bar i (i = bars.size() for today's live quote): {buy, sell} in 10k yuan. */
    private double[] seatTrade(double share, JsonObject s, int i) {
        JsonArray bars = bars(s);
        double amount, change;
        if (i >= bars.size()) {
            double[] q = store.quote(s);
            amount = q[3] * q[0];
            change = rate(s);
        } else {
            amount = bars.get(i).getAsJsonArray().get(5).getAsDouble() * close(bars, i);
            change = i == 0 ? 0 : close(bars, i) - close(bars, i - 1);
        }
        double traded = amount * share / 10000;
        return change >= 0 ? new double[]{traded * 0.6, traded * 0.4} : new double[]{traded * 0.4, traded * 0.6};
    }

    /** {today's buy, today's sell, share of past buy days followed by a rise in %}. */
    private double[] seatRecord(JsonObject seat) {
        double buy = 0, sell = 0;
        int buys = 0, wins = 0;
        for (Map.Entry<String, JsonElement> e : seat.getAsJsonObject("stocks").entrySet()) {
            JsonObject s = store.stock(e.getKey());
            JsonArray bars = bars(s);
            double[] today = seatTrade(e.getValue().getAsDouble(), s, bars.size());
            buy += today[0];
            sell += today[1];
            for (int i = 1; i < bars.size() - 1; i++) {
                if (close(bars, i) >= close(bars, i - 1)) {
                    buys++;
                    wins += close(bars, i + 1) > close(bars, i) ? 1 : 0;
                }
            }
        }
        return new double[]{buy, sell, buys == 0 ? 0 : wins * 100.0 / buys};
    }

    /** Seat tags (713). */
    private JsonElement seatTags(Exchange ex) {
        return Json.obj("result", 1, "code", 0, "message", "", "tagInfo", Json.obj("tagList", data.getAsJsonArray("seatTags")));
    }

    /** Star seats of a tag (712): today's buy and sell amounts, biggest buyers first. */
    private JsonElement starSeats(Exchange ex) {
        List<JsonObject> list = seats(ex.intParam(-1, "tagId"));
        list.sort(Comparator.comparingDouble((JsonObject seat) -> seatRecord(seat)[0]).reversed());
        int page = Math.max(1, ex.intParam(1, "pageIndex"));
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            double[] r = seatRecord(list.get(i));
            rows.add(Json.obj("id", String.valueOf(list.get(i).get("id").getAsInt()), "name", Json.str(list.get(i), "name"),
                    "buyAmount", Json.fmt(r[0]) + "万", "sellAmount", Json.fmt(r[1]) + "万", "tagName", tagNames(list.get(i))));
        }
        return Json.obj("result", 1, "code", 0, "message", "", "sellAreaInfo", Json.obj("page", page,
                "pageCount", (list.size() + size - 1) / size, "searchDate", Json.str(store.market, "date"), "sellAreaList", rows));
    }

    /** Seat ranking (706): by sortOrder (1/2 buy-day success, 3/4 year success, 5/6 funds used; odd = descending). */
    private JsonElement seatRank(Exchange ex) {
        int order = ex.intParam(5, "sortOrder");
        List<JsonObject> list = seats(-1);
        Comparator<JsonObject> by = order <= 4 ? Comparator.comparingDouble(seat -> seatRecord(seat)[2])
                : Comparator.comparingDouble(seat -> seatRecord(seat)[0] + seatRecord(seat)[1]);
        list.sort(order % 2 == 1 ? by.reversed() : by);
        int page = Math.max(1, ex.intParam(1, "pageIndex"));
        int size = Math.max(1, ex.intParam(30, "pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            double[] r = seatRecord(list.get(i));
            rows.add(Json.obj("id", list.get(i).get("id").getAsInt(), "name", Json.str(list.get(i), "name"),
                    "useFunds", Json.fmt(r[0] + r[1]) + "万", "successRateBuyYear", Json.fmt(r[2]) + "%",
                    "successRateYear", Json.fmt(r[2]) + "%", "tagName", tagNames(list.get(i))));
        }
        return Json.obj("result", 1, "code", 0, "message", "", "sellAreaInfo", Json.obj("page", page,
                "pageCount", (list.size() + size - 1) / size, "searchDate", Json.str(store.market, "date"), "sellAreaList", rows));
    }

    /** The seats that traded a stock (715), per day over the period (1 month, 2 quarter, 3 half year), latest first; paged by day. */
    private JsonElement stockSeats(Exchange ex) {
        JsonObject s = store.stock(ex.param("stockCode"));
        JsonArray days = new JsonArray();
        if (s != null) {
            JsonArray bars = bars(s);
            int period = ex.intParam(1, "searchPeriod");
            int span = period == 3 ? 120 : period == 2 ? 60 : 20;
            int page = Math.max(1, ex.intParam(1, "pageIndex"));
            int size = Math.max(1, ex.intParam(20, "pageSize"));
            int last = bars.size() - 1 - (page - 1) * size;
            for (int i = last; i > Math.max(last - size, bars.size() - 1 - span) && i >= 0; i--) {
                JsonArray sorted = new JsonArray();
                double sum = 0;
                for (JsonObject seat : seats(-1)) {
                    JsonElement share = seat.getAsJsonObject("stocks").get(Json.str(s, "innercode"));
                    if (share != null) {
                        double[] t = seatTrade(share.getAsDouble(), s, i);
                        sum += t[0];
                        sorted.add(Json.obj("id", seat.get("id").getAsInt(), "name", Json.str(seat, "name"), "type", 2,
                                "buyAmount", Json.fmt(t[0]) + "万", "sellAmount", Json.fmt(t[1]) + "万",
                                "successRate", Json.fmt(seatRecord(seat)[2]) + "%", "tagName", tagNames(seat)));
                    }
                }
                if (sorted.size() > 0) {
                    days.add(Json.obj("adddate", bars.get(i).getAsJsonArray().get(0).getAsString(), "buyAmountSum", Json.fmt(sum) + "万",
                            "sellAreaSortList", sorted));
                }
            }
        }
        return Json.obj("result", 1, "code", 0, "message", "", "searchInfo", Json.obj("sellAreaList", days));
    }

    /** The day bar index of a date (yyyyMMdd or yyyy-MM-dd); today's live quote (bars.size()) when later or not found. */
    private static int dayIndex(JsonArray bars, String date) {
        String d = date.replace("-", "");
        for (int i = bars.size() - 1; i >= 0; i--) {
            if (bars.get(i).getAsJsonArray().get(0).getAsString().compareTo(d) <= 0) {
                return bars.get(i).getAsJsonArray().get(0).getAsString().equals(d) ? i : bars.size();
            }
        }
        return bars.size();
    }

    /** A seat and its trades (708): per day over the period (1 month, 2 quarter, 3 half year), latest first, paged. */
    private JsonElement seatDetail(Exchange ex) {
        JsonObject seat = null;
        for (JsonObject o : seats(-1)) {
            seat = String.valueOf(o.get("id").getAsInt()).equals(ex.param("id")) ? o : seat;
        }
        if (seat == null) {
            return Json.fail(1, "没有该营业部");
        }
        double[] r = seatRecord(seat);
        int period = ex.intParam(1, "searchPeriod");
        int span = period == 3 ? 120 : period == 2 ? 60 : 20;
        List<JsonObject> rows = new ArrayList<>();
        for (int back = 0; back < span; back++) {
            for (Map.Entry<String, JsonElement> e : seat.getAsJsonObject("stocks").entrySet()) {
                JsonObject s = store.stock(e.getKey());
                JsonArray bars = bars(s);
                int i = bars.size() - back;
                if (i < 1) {
                    continue;
                }
                double[] t = seatTrade(e.getValue().getAsDouble(), s, i);
                double change = i >= bars.size() ? rate(s) : (close(bars, i) / close(bars, i - 1) - 1) * 100;
                rows.add(Json.obj("id", Json.str(s, "innercode"), "adddate", i >= bars.size() ? Json.str(store.market, "date")
                        : bars.get(i).getAsJsonArray().get(0).getAsString(), "stockCode", Json.str(s, "code"), "stockName", Json.str(s, "name"),
                        "riseAndFall", signed(change), "aggregateBuy", Json.fmt(t[0]) + "万", "sellTogether", Json.fmt(t[1]) + "万"));
            }
        }
        int page = Math.max(1, ex.intParam(1, "pageIndex"));
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        JsonObject info = Json.obj("id", seat.get("id").getAsInt(), "name", Json.str(seat, "name"), "useFunds", Json.fmt(r[0] + r[1]) + "万",
                "successRateBuyYear", Json.fmt(r[2]) + "%", "successRateYear", Json.fmt(r[2]) + "%", "tagName", tagNames(seat));
        return Json.obj("result", 1, "code", 0, "message", "", "sellAreaInfo", Json.obj("sellAreaInfo", info, "page", page,
                "pageCount", (rows.size() + size - 1) / size, "stockHistory", Json.list(rows.subList(Math.min(rows.size(), (page - 1) * size),
                        Math.min(rows.size(), page * size)))));
    }

    /** A stock on the billboard on a day (711, 721): its quote, totals and the seats that bought and sold it. */
    private JsonElement seatStockDay(Exchange ex) {
        JsonObject s = store.stock(ex.param("stockCode"));
        if (s == null) {
            return Json.fail(1, "没有该股票");
        }
        JsonArray bars = bars(s);
        int i = dayIndex(bars, ex.param("searchDate"));
        double price = i >= bars.size() ? store.quote(s)[0] : close(bars, i);
        double change = i >= bars.size() ? rate(s) : (price / close(bars, i - 1) - 1) * 100;
        JsonArray buys = new JsonArray(), sells = new JsonArray();
        double buy = 0, sell = 0;
        for (JsonObject seat : seats(-1)) {
            JsonElement share = seat.getAsJsonObject("stocks").get(Json.str(s, "innercode"));
            if (share != null) {
                double[] t = seatTrade(share.getAsDouble(), s, i);
                buy += t[0];
                sell += t[1];
                JsonObject row = Json.obj("id", seat.get("id").getAsInt(), "type", 2, "name", Json.str(seat, "name"),
                        "buyAmount", Json.fmt(t[0]) + "万", "sellAmount", Json.fmt(t[1]) + "万",
                        "successRate", Json.fmt(seatRecord(seat)[2]) + "%", "tagName", tagNames(seat));
                (t[0] >= t[1] ? buys : sells).add(row);
            }
        }
        double value = Json.num(s, "totalshares") * price;
        return Json.obj("result", 1, "code", 0, "message", "", "stockChartsDetail", Json.obj("stockCode", Json.str(s, "code"),
                "innerCode", Json.str(s, "innercode"), "market", Json.str(s, "market"), "stockName", Json.str(s, "name"),
                "onListInfo", (change >= 0 ? "日涨幅偏离值达7%" : "日跌幅偏离值达7%"), "price", Json.fmt(price), "riseAndFall", signed(change),
                "plate", Json.str(s, "industry"), "aggregateBuy", Json.fmt(buy) + "万", "sellTogether", Json.fmt(sell) + "万",
                "buyAmount", Json.fmt(buy - sell) + "万", "MarketValue", Json.fmt(value) + "亿", "MarketShareCapital", Json.fmt(Json.num(s, "totalshares")) + "亿",
                "reason", change >= 0 ? "日涨幅居前" : "日跌幅居前", "buySellAreaSort", buys, "sellSellAreaSort", sells));
    }

    /** The billboard's hot stocks (709): the A-shares the seats trade, most traded today first. */
    private JsonElement hotStocks(Exchange ex) {
        List<JsonObject> stocks = aShares();
        stocks.sort(Comparator.comparingDouble((JsonObject s) -> store.quote(s)[3] * store.quote(s)[0]).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject s : stocks) {
            rows.add(Json.obj("innerCode", Json.str(s, "innercode"), "stockCode", Json.str(s, "code"), "stockName", Json.str(s, "name"),
                    "market", Json.str(s, "market"), "showStockName", Json.str(s, "name")));
        }
        return Json.obj("result", 1, "code", 0, "message", "", "hotstockInfo", Json.obj("hotstocks", rows));
    }

    /** The billboard's hot seats (710): today's biggest buyers first. */
    private JsonElement hotSeats(Exchange ex) {
        List<JsonObject> list = seats(-1);
        list.sort(Comparator.comparingDouble((JsonObject seat) -> seatRecord(seat)[0]).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject seat : list) {
            rows.add(Json.obj("id", seat.get("id").getAsInt(), "name", Json.str(seat, "name"), "tagName", tagNames(seat)));
        }
        return Json.obj("result", 1, "code", 0, "message", "", "hotSellAreaInfo", Json.obj("searchDate", Json.str(store.market, "date"),
                "hotSellAreaList", rows));
    }

    /** Billboard search (714): the A-shares and seats whose name or code holds the text. */
    private JsonElement billboardSearch(Exchange ex) {
        String key = ex.param("searchTxt").trim();
        JsonArray stocks = new JsonArray(), areas = new JsonArray();
        for (JsonObject s : key.isEmpty() ? List.<JsonObject>of() : aShares()) {
            if (Json.str(s, "name").contains(key) || Json.str(s, "code").contains(key)) {
                stocks.add(Json.obj("innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"),
                        "stockname", Json.str(s, "name"), "market", Json.str(s, "market")));
            }
        }
        for (JsonObject seat : key.isEmpty() ? List.<JsonObject>of() : seats(-1)) {
            if (Json.str(seat, "name").contains(key)) {
                areas.add(Json.obj("id", String.valueOf(seat.get("id").getAsInt()), "name", Json.str(seat, "name"), "tagName", tagNames(seat)));
            }
        }
        return Json.obj("result", 1, "code", 0, "message", "", "searchInfo", Json.obj("sellAreas", areas, "stocks", stocks));
    }

    // ===== quant linkage service =====

    /**
     * Quant linkage home (543): stocks that move with their index (correlation of daily returns, as a
     * 0..100 score), a buy signal when the stock is up today, a sell signal when down; the purchase
     * state of the course (1 not bought, 2 open until 30 days from today once unlocked).
     */
    private JsonElement quantHome(Exchange ex) {
        JsonArray buy = new JsonArray();
        JsonArray sell = new JsonArray();
        String date = Json.str(store.market, "date");
        for (JsonObject s : store.stocks()) {
            JsonObject index = indexOf(s);
            if (Store.isIndex(s) || index == null) {
                continue;
            }
            double r = rate(s);
            double score = Math.round(Math.abs(correlation(bars(s), bars(index))) * 100);
            JsonObject item = Json.obj("stockname", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "innercode", Json.str(s, "innercode"),
                    "market", Json.str(s, "market"), "industryname", Json.str(s, "industry"), "price", Json.fmt(store.quote(s)[0]),
                    "relationindex", Json.fmt(score), "relationinnercode", Json.str(index, "innercode"), "chg", signed(r),
                    "closingdatechg", signed(r), "direction", r >= 0 ? "1" : "2", "date", date, "count", "1");
            (r >= 0 ? buy : sell).add(item);
        }
        JsonObject user = store.user(ex.token());
        JsonObject purchase = purchase();
        return Json.obj("result", 1, "code", 0, "message", "", "description", "个股与指数联动信号", "updatedatetime", date,
                "customerserviceid", "", "customerservicename", "", "buylist", buy, "selllist", sell, "purchaseinfo", purchase,
                "userviewmodel", Json.obj("mobile", user == null ? "" : Json.str(user, "mobile")), "dialog", purchase);
    }

    /**
     * The long/short pool of the day (794): the stocks whose price stands above their average close of
     * the last 20 (type 1) or 5 (type 2) days, biggest rise first. Until the service is bought only the
     * first row is shown, under the mask.
     */
    private JsonElement dkPool(Exchange ex) {
        int days = "2".equals(ex.param("type")) ? 5 : 20;
        boolean open = store.unlocked(DK_COURSE);
        List<String> mine = store.watchlist(ex.token());
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            JsonArray bars = bars(s);
            double avg = 0;
            for (int i = Math.max(0, bars.size() - days); i < bars.size(); i++) {
                avg += close(bars, i) / Math.min(days, bars.size());
            }
            if (!Store.isIndex(s) && bars.size() > 0 && store.quote(s)[0] > avg) {
                picked.add(s);
            }
        }
        picked.sort(Comparator.comparingDouble(this::rate).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject s : picked) {
            rows.add(Json.obj("stockname", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "innercode", Json.str(s, "innercode"),
                    "market", Json.str(s, "market"), "price", Json.fmt(store.quote(s)[0]), "selectedprice", Json.fmt(Json.num(s, "preclose")),
                    "updownrate", signed(rate(s)), "islock", open ? "0" : "1", "isuserstock", mine.contains(Json.str(s, "innercode")) ? 1 : 0));
        }
        JsonObject user = store.user(ex.token());
        String desc = "价格站上" + days + "日均线的股票，按今日涨幅排列";
        return Json.obj("result", 1, "code", 0, "message", "", "updatedatetime", Json.str(store.market, "date"), "helpurl", "",
                "customerserviceid", "", "customerservicename", "", "sharetitle", "多空牛股池", "sharesummary", desc, "sharefriendsummary", desc,
                "tel", "", "experience", 0, "purchaseinfo", Json.obj("courseid", DK_COURSE, "status", open ? 2 : 1, "trialstatus", 0),
                "userinfo", Json.obj("mobile", user == null ? "" : Json.str(user, "mobile")),
                "todaypool", Json.obj("rankname", "今日入池", "todaydesc", desc, "todaypooldata", rows), "tellist", new JsonArray(),
                "taginfos", Json.arr(Json.obj("type", "1", "name", "20日强势", "about", "价格站上20日均线"), Json.obj("type", "2", "name", "5日强势", "about", "价格站上5日均线")),
                "showalert", 0, "alerttext", "", "alertmobile", "", "showmask", open ? 0 : 1, "masktext", open ? "" : "开通服务后查看今日全部" + rows.size() + "只入池股票",
                "masktitle", open ? "" : "立即开通", "masktitleicon", "", "maskicon", "");
    }

    /**
     * 795: the pool's record, the stocks that entered it (their close crossed above the 20 (type 1) or 5 (type 2) day
     * average) on each of the last 10 trading days, newest first, with their change since that day's close.
     */
    private JsonElement dkHistory(Exchange ex) {
        int days = "2".equals(ex.param("type")) ? 5 : 20;
        JsonArray rows = new JsonArray();
        String last = "";
        for (int back = 0; back < 10; back++) {
            for (JsonObject s : store.stocks()) {
                JsonArray bars = bars(s);
                int i = bars.size() - 1 - back;
                if (Store.isIndex(s) || i <= days || close(bars, i) <= average(bars, i, days, 4) || close(bars, i - 1) > average(bars, i - 1, days, 4)) {
                    continue;
                }
                String date = bars.get(i).getAsJsonArray().get(0).getAsString();
                last = last.isEmpty() ? date : last;
                rows.add(Json.obj("stockname", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "innercode", Json.str(s, "innercode"),
                        "market", Json.str(s, "market"), "selecetdate", date, "updownrate", signed((store.quote(s)[0] / close(bars, i) - 1) * 100)));
            }
        }
        return Json.obj("result", 1, "code", 0, "message", "", "hisdate", last,
                "hisdesc", "近10个交易日站上" + days + "日均线入池的股票及入池以来涨跌", "hispool", rows);
    }

    private JsonObject purchase() {
        boolean open = store.unlocked(QUANT_COURSE);
        String end = open ? LocalDate.now().plusDays(30).format(DateTimeFormatter.ISO_LOCAL_DATE) : "";
        return Json.obj("courseid", QUANT_COURSE, "endtime", end, "status", open ? 2 : 1, "trialstatus", 0);
    }

    /**
     * Quant linkage detail of one stock (541, code = inner code): the stock and its index with the
     * linkage score, the signal (rated strong from a score of 60), the last 20 days' changes of both.
     */
    private JsonElement quantDetail(Exchange ex) {
        JsonObject s = store.stock(ex.param("code", "innercode"));
        JsonObject index = s == null ? null : indexOf(s);
        if (s == null || index == null || Store.isIndex(s)) {
            return Json.obj("result", -1, "code", 1, "message", "该股票暂无联动数据");
        }
        JsonArray a = bars(s);
        JsonArray b = bars(index);
        int score = (int) Math.round(Math.abs(correlation(a, b)) * 100);
        JsonArray changes = new JsonArray();
        for (int k = 1; k <= Math.min(20, Math.min(a.size(), b.size()) - 1); k++) {
            int i = a.size() - k;
            int j = b.size() - k;
            changes.add(Json.obj("date", a.get(i).getAsJsonArray().get(0).getAsString(),
                    "couplingchg", signed((close(a, i) / close(a, i - 1) - 1) * 100),
                    "relationchg", signed((close(b, j) / close(b, j - 1) - 1) * 100)));
        }
        String rank = score >= 60 ? "较强" : "一般";
        JsonObject signal = Json.obj("signalstep", score >= 60 ? 2 : 1, "signalpointlist", new JsonArray(),
                "couplingangle", (int) Math.round(Math.toDegrees(Math.atan(close(a, a.size() - 1) / close(a, a.size() - 6) - 1) * 10)),
                "relationangle", (int) Math.round(Math.toDegrees(Math.atan(close(b, b.size() - 1) / close(b, b.size() - 6) - 1) * 10)),
                "text", Json.str(s, "name") + "与" + Json.str(index, "name") + "联动指数" + score + "分",
                "evaluaterank", rank, "evaluatetext", "近" + (a.size() - 1) + "个交易日联动" + rank);
        JsonObject coupling = Json.obj("relationindex", score, "couplingstockname", Json.str(s, "name"), "couplingstockcode", Json.str(s, "code"),
                "couplinginnercode", Json.str(s, "innercode"), "couplingmarket", Json.str(s, "market"),
                "couplingprice", Json.fmt(store.quote(s)[0]), "couplingchg", signed(rate(s)),
                "relationstockname", Json.str(index, "name"), "relationstockcode", Json.str(index, "code"),
                "relationinnercode", Json.str(index, "innercode"), "relationmarket", Json.str(index, "market"),
                "relationprice", Json.fmt(store.quote(index)[0]), "relationchg", signed(rate(index)),
                "industryid", "", "industryname", Json.str(s, "industry"));
        JsonObject user = store.user(ex.token());
        return Json.obj("result", 1, "code", 0, "message", "", "tel", "", "telext", "", "signal", signal, "coupling", coupling,
                "purchaseinfo", purchase(), "userviewmodel", Json.obj("mobile", user == null ? "" : Json.str(user, "mobile")),
                "couplinghistory", new JsonArray(), "relationhistory", new JsonArray(), "chglist", changes);
    }

    /**
     * Reversal tracking (640): stocks that turned up today after falling, short term (down on each of
     * the 3 days before), mid term (below their 20-day average 5 days ago, above it now) and long
     * term (the same with the 40-day average); the three best by today's change on top.
     */
    private JsonElement reversals(Exchange ex) {
        List<JsonObject> items = reversalItems();
        String date = Json.str(store.market, "date");
        int top = Math.min(3, items.size());
        int ups = 0;
        for (JsonObject s : aShares()) {
            ups += rate(s) > 0 ? 1 : 0;
        }
        return Json.obj("result", 1, "code", 0, "message", "", "Title", "反转追击", "TopName", "今日涨幅", "Type", "N", "TipsUrl", "",
                "UpdateTime", date, "Slogon", "今日入选" + items.size() + "只，上涨" + ups + "只", "IsSubscribe", "0",
                "RankTop", Json.list(items.subList(0, top)), "RankList", Json.list(items.subList(top, items.size())));
    }

    /** 641: one kind's reversals (type 0 short, 1 mid, 2 long term), a page of pageSize (pageIndex from 1), the user's watchlist marked. */
    private JsonElement reversalPage(Exchange ex) {
        String type = ex.param("type");
        List<String> mine = store.watchlist(ex.token());
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        int from = (Math.max(1, ex.intParam(1, "pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        int n = 0;
        for (JsonObject item : reversalItems()) {
            if (type.equals(Json.str(item, "Type")) && n++ >= from && page.size() < size) {
                item.addProperty("IsStock", mine.contains(Json.str(item, "InnerCode")) ? "1" : "0");
                page.add(item);
            }
        }
        return Json.obj("result", 1, "code", 0, "message", "", "Type", type, "UpdateTime", Json.str(store.market, "date"), "RankList", page);
    }

    /** Today's reversals of the three kinds, best change first. */
    private List<JsonObject> reversalItems() {
        String[] names = {"短线反转", "中线反转", "长线反转"};
        List<JsonObject> items = new ArrayList<>();
        String date = Json.str(store.market, "date");
        for (JsonObject s : store.stocks()) {
            JsonArray bars = bars(s);
            int n = bars.size() - 1;
            double price = store.quote(s)[0];
            if (Store.isIndex(s) || n < 45 || price <= close(bars, n)) {
                continue;
            }
            int type = -1;
            if (close(bars, n) < close(bars, n - 1) && close(bars, n - 1) < close(bars, n - 2) && close(bars, n - 2) < close(bars, n - 3)) {
                type = 0;
            } else if (close(bars, n - 5) < average(bars, n - 5, 20, 4) && price > average(bars, n, 20, 4)) {
                type = 1;
            } else if (close(bars, n - 5) < average(bars, n - 5, 40, 4) && price > average(bars, n, 40, 4)) {
                type = 2;
            }
            if (type >= 0) {
                items.add(Json.obj("InnerCode", Json.str(s, "innercode"), "StockName", Json.str(s, "name"), "StockCode", Json.str(s, "code"),
                        "Market", Json.str(s, "market"), "NowPx", Json.fmt(price), "Ratio", signed(rate(s)), "Type", String.valueOf(type),
                        "TypeName", names[type], "SignalTime", date, "IsStock", "0"));
            }
        }
        items.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(Json.str(o, "Ratio").replace("%", ""))).reversed());
        return items;
    }

    // ===== stock-picking strategies =====

    private List<JsonObject> strategies() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("strategies")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject strategy(String id) {
        for (JsonObject st : strategies()) {
            if (Json.str(st, "id").equals(id)) {
                return st;
            }
        }
        return null;
    }

    private static double close(JsonArray bars, int i) {
        return bars.get(i).getAsJsonArray().get(4).getAsDouble();
    }

    private static double average(JsonArray bars, int i, int days, int column) {
        double sum = 0;
        for (int k = i - days + 1; k <= i; k++) {
            sum += bars.get(k).getAsJsonArray().get(column).getAsDouble();
        }
        return sum / days;
    }

    /** Whether the strategy's rule picks the stock on day bar i (i >= 20). */
    static boolean picks(JsonObject strategy, JsonObject s, JsonArray bars, int i) {
        switch (Json.str(strategy, "rule")) {
            case "ma": {
                double ma5 = average(bars, i, 5, 4);
                double ma20 = average(bars, i, 20, 4);
                return close(bars, i) > ma5 && ma5 > ma20;
            }
            case "volume":
                return close(bars, i) > close(bars, i - 1)
                        && bars.get(i).getAsJsonArray().get(5).getAsDouble() > 1.5 * average(bars, i - 1, 5, 5);
            case "pe":
                return Json.num(s, "pe") > 0 && Json.num(s, "pe") < 15;
            default:
                return false;
        }
    }

    /** The A-shares the strategy picks on the last day bar. */
    private List<JsonObject> picked(JsonObject strategy) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : aShares()) {
            JsonArray bars = bars(s);
            if (bars.size() > 20 && picks(strategy, s, bars, bars.size() - 1)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * The strategy's record over the day bars: per day, the average next-day return of that day's picks.
     * Returns {win rate %, total return %, best day %} and fills the trend (date, cumulative %, index %).
     */
    private double[] record(JsonObject strategy, JsonArray trend) {
        List<JsonObject> stocks = aShares();
        JsonArray index = bars(store.stock("2318"));
        int n = Integer.MAX_VALUE;
        for (JsonObject s : stocks) {
            n = Math.min(n, bars(s).size());
        }
        int wins = 0, count = 0;
        double total = 1, best = 0;
        for (int i = 20; i < n - 1; i++) {
            double sum = 0;
            int picked = 0;
            for (JsonObject s : stocks) {
                JsonArray bars = bars(s);
                int k = bars.size() - n + i;
                if (picks(strategy, s, bars, k)) {
                    double r = close(bars, k + 1) / close(bars, k) - 1;
                    sum += r;
                    picked++;
                    count++;
                    wins += r > 0 ? 1 : 0;
                }
            }
            double day = picked == 0 ? 0 : sum / picked;
            total *= 1 + day;
            best = Math.max(best, day * 100);
            int ki = index.size() - n + i + 1;
            double idx = close(index, ki) / close(index, index.size() - n + 20) - 1;
            trend.add(Json.obj("time", bars(stocks.get(0)).get(i + 1).getAsJsonArray().get(0).getAsString(),
                    "value", Json.fmt((total - 1) * 100), "idxValue", Json.fmt(idx * 100)));
        }
        return new double[]{count == 0 ? 0 : wins * 100.0 / count, (total - 1) * 100, best};
    }

    private boolean subscribed(Exchange ex, String id) {
        return subscriptions.getOrDefault(store.account(ex.token()), Set.of()).contains(id);
    }

    /** Index stock picking (746): every strategy with its latest picks and the caller's subscription. */
    private JsonElement indexPicks(Exchange ex) {
        JsonArray list = new JsonArray();
        String date = Json.str(store.market, "date");
        for (JsonObject st : strategies()) {
            JsonArray stocks = new JsonArray();
            for (JsonObject s : picked(st)) {
                stocks.add(Json.obj("innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"),
                        "stockname", Json.str(s, "name"), "market", Json.str(s, "market"), "selectedtime", date,
                        "highestupdownrate", signed(rate(s)), "isuserstock", 0));
            }
            list.add(Json.obj("id", Json.str(st, "id"), "name", Json.str(st, "name"), "shortdesc", Json.str(st, "memo"),
                    "tags", st.get("tags"), "winrate", Json.fmt(record(st, new JsonArray())[0]) + "%",
                    "issubscribe", subscribed(ex, Json.str(st, "id")) ? 1 : 0, "status", 0, "stocks", stocks,
                    "islock", 0, "strategecopy", ""));
        }
        return Json.obj("success", true, "errormsg", "", "data", list, "risktext", "策略选股基于历史行情计算，不构成投资建议");
    }

    /** The stock-picking home (744, 833): the index strategies as basedetail lists them; no featured or quantity picks. */
    private JsonElement pickHome(Exchange ex) {
        JsonObject picks = indexPicks(ex).getAsJsonObject();
        return Json.obj("StrategySelectionIndex", picks.get("data"), "TodaySelect", new JsonArray(),
                "QuantitySelectionIndexVm", new JsonArray(), "risktext", picks.get("risktext"));
    }

    /** The caller's subscribed strategies (771), in basedetail's shape. */
    private JsonElement myPicks(Exchange ex) {
        JsonObject picks = indexPicks(ex).getAsJsonObject();
        JsonArray mine = new JsonArray();
        for (JsonElement e : picks.getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("issubscribe").getAsInt() == 1) {
                mine.add(e);
            }
        }
        picks.add("data", mine);
        return picks;
    }

    /** Subscribes (or drops) a strategy for the signed-in caller; a guest is refused. */
    private JsonElement subscribe(Exchange ex, String id, boolean on) {
        if (store.user(ex.token()) == null) {
            return Json.obj("result", 0, "code", 401, "message", "请先登录");
        }
        if (strategy(id) == null) {
            return Json.obj("result", 0, "code", 404, "message", "没有该策略");
        }
        Set<String> set = subscriptions.computeIfAbsent(store.account(ex.token()), k -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return Json.obj("result", 1, "code", 0, "message", on ? "订阅成功" : "已取消订阅");
    }

    /** The strategy entity of the strategy detail page. */
    private JsonObject strategyEntity(Exchange ex, JsonObject st) {
        JsonArray trend = new JsonArray();
        double[] rec = record(st, trend);
        JsonArray stocks = new JsonArray();
        double today = 0;
        List<JsonObject> picked = picked(st);
        for (JsonObject s : picked) {
            double r = rate(s);
            today += r / picked.size();
            String price = Json.fmt(store.quote(s)[0]);
            stocks.add(Json.obj("innerCode", Json.str(s, "innercode"), "market", Json.str(s, "market"), "stockCode", Json.str(s, "code"),
                    "stockName", Json.str(s, "name"), "tradingCode", Json.str(s, "code"), "upDownRate", signed(r), "nowPrice", price,
                    "pickPrice", Json.fmt(Json.num(s, "preclose")), "todayReturnRate", signed(r), "totalUpDownRate", signed(r),
                    "totalReturnRate", signed(r)));
        }
        String from = trend.size() == 0 ? "" : Json.str(trend.get(0).getAsJsonObject(), "time");
        String to = trend.size() == 0 ? "" : Json.str(trend.get(trend.size() - 1).getAsJsonObject(), "time");
        return Json.obj("strategyId", Json.str(st, "id"), "strategyName", Json.str(st, "name"), "strategyType", Json.str(st, "type"),
                "memo", Json.str(st, "memo"), "market", "A", "sourceType", 1, "isSubscribed", subscribed(ex, Json.str(st, "id")) ? 1 : 0,
                "dayReturnRate", signed(today), "maxReturnRate", signed(rec[2]), "totalReturnRate", signed(rec[1]),
                "totalUpDownRate", signed(rec[1]), "winRate", Json.fmt(rec[0]) + "%", "trendFrom", from, "trendTo", to,
                "stockList", stocks, "trendList", trend, "warnText", "");
    }

    /** Strategy detail (strategy/strategydetail.ashx?sid=). */
    private JsonElement strategyDetail(Exchange ex) {
        JsonObject st = strategy(ex.param("sid"));
        return st == null ? Json.obj("code", 404, "message", "没有该策略") : Json.obj("code", 0, "data", strategyEntity(ex, st));
    }

    /**
     * Strategy list (strategy/strategystock.ashx?type=&page=&size=, pages from 0): the strategies of a type
     * (0 technical, 1 financial), each with today's picks (statsList, as the list reads them).
     */
    private JsonElement strategyList(Exchange ex) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject st : strategies()) {
            if (Json.str(st, "type").equals(ex.param("type"))) {
                of.add(st);
            }
        }
        int size = Math.max(1, ex.intParam(20, "size"));
        JsonArray list = new JsonArray();
        for (int i = ex.intParam(0, "page") * size; i >= 0 && i < of.size() && list.size() < size; i++) {
            JsonObject entity = strategyEntity(ex, of.get(i));
            entity.add("statsList", entity.get("stockList"));
            list.add(entity);
        }
        return Json.obj("code", 0, "data", list);
    }

    /**
     * 567 / 571 (the quant strategy cards of the HK/US pages): the strategies of a `strategyType` with their
     * win rate; the data set's strategies are A-share ones (types 0 and 1), so type 2 lists none.
     */
    private JsonElement quantStrategies(Exchange ex) {
        if ("2".equals(ex.param("strategyType"))) {
            return QuotesApi.hkusStrategyCards(); // the HK/US strategies
        }
        JsonArray list = new JsonArray();
        for (JsonObject st : strategies()) {
            if (Json.str(st, "type").equals(ex.param("strategyType"))) {
                double[] rec = record(st, new JsonArray());
                list.add(Json.obj("strategyId", Integer.parseInt(Json.str(st, "id")), "strategyName", Json.str(st, "name"),
                        "analyzeType", String.join("/", new com.google.gson.Gson().fromJson(st.get("tags"), String[].class)),
                        "outline", Json.str(st, "memo"), "winRate", Json.fmt(rec[0]) + "%"));
            }
        }
        return Json.obj("result", 1, "code", 0, "data", list);
    }

    /** Strategy (un)subscription from the detail page: type 1 subscribes, 2 drops; answers the entity. */
    private JsonElement strategySubscribe(Exchange ex) {
        String id = ex.param("sid");
        JsonObject answer = subscribe(ex, id, !"2".equals(ex.param("type"))).getAsJsonObject();
        if (answer.get("result").getAsInt() != 1) {
            return answer;
        }
        return Json.obj("code", 0, "message", Json.str(answer, "message"), "data", strategyEntity(ex, strategy(id)));
    }

    // ===== strategy ranking course (4373) =====

    /** A strategy's return in % over its last `days` days of record (all of it when days <= 0). */
    private double windowReturn(JsonObject strategy, int days) {
        JsonArray trend = new JsonArray();
        record(strategy, trend);
        if (trend.size() == 0) {
            return 0;
        }
        double end = 1 + Json.num(trend.get(trend.size() - 1).getAsJsonObject(), "value") / 100;
        int from = days <= 0 || days >= trend.size() ? -1 : trend.size() - 1 - days;
        double start = from < 0 ? 1 : 1 + Json.num(trend.get(from).getAsJsonObject(), "value") / 100;
        return (end / start - 1) * 100;
    }

    private JsonArray rankList(int days) {
        List<JsonObject> list = strategies();
        list.sort(Comparator.comparingDouble((JsonObject st) -> windowReturn(st, days)).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject st : list) {
            List<JsonObject> picked = picked(st);
            rows.add(Json.obj("userid", Json.str(st, "id"), "username", Json.str(st, "name"), "userlogo", "",
                    "yield", signed(windowReturn(st, days)), "lastrecord", picked.isEmpty() ? "" : "买入" + Json.str(picked.get(0), "name")));
        }
        return rows;
    }

    /** Strategy ranking (621): the strategies by total, 21-day and 5-day return. */
    private JsonElement strategyRank(Exchange ex) {
        return Json.obj("result", 1, "code", 0, "message", "", "totallist", rankList(0), "monthlist", rankList(21), "weeklist", rankList(5));
    }

    /**
     * The ranking course's position moves (622): today's picks of every strategy, 20 a page after
     * boundaryId; with the course info and the caller's purchase state (2 only once unlocked).
     */
    private JsonElement strategyMoves(Exchange ex) {
        JsonArray moves = new JsonArray();
        String date = Json.str(store.market, "date");
        for (JsonObject st : strategies()) {
            List<JsonObject> picked = picked(st);
            for (JsonObject s : picked) {
                moves.add(Json.obj("userid", Json.str(st, "id"), "username", Json.str(st, "name"), "userlogo", "", "time", date,
                        "type", 1, "typeText", "买入", "stockText", Json.str(s, "name") + "(" + Json.str(s, "code") + ")",
                        "posInfo", "仓位" + Json.fmt(100.0 / picked.size()) + "%", "commentnum", 0, "commentnumtext", "0",
                        "innercode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"), "stockname", Json.str(s, "name"),
                        "market", Json.str(s, "market")));
            }
        }
        int from = Math.max(0, ex.intParam(0, "boundaryId"));
        int size = Math.max(1, ex.intParam(20, "size"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(moves.size(), from + size); i++) {
            page.add(moves.get(i));
        }
        boolean open = store.unlocked(RANK_COURSE);
        return Json.obj("result", 1, "code", 0, "message", "", "minboundaryid", String.valueOf(from + page.size()), "notiswitchstatus", 0,
                "courseinfo", Json.obj("coursename", "策略金榜", "intro", "策略收益排行与调仓", "customertel", ""),
                "usercoursestatus", Json.obj("courseid", RANK_COURSE, "status", open ? 2 : 1,
                        "endtime", open ? LocalDate.now().plusDays(30).format(DateTimeFormatter.ISO_LOCAL_DATE) : ""),
                "data", page);
    }

    // ===== quant tactics: the 量化选股 themes (1 突破, 2 业绩, 3 ROE, 8 W底, 9 通道) and the fast-decision picks (19-22) =====

    /** account -> subscribed tactic ids (557/558 name the user by niuguId, the others by their token). */
    private final Map<String, Set<String>> tacticSubscriptions = new ConcurrentHashMap<>();

    private List<JsonObject> tactics() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tactics")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject tactic(String id) {
        for (JsonObject t : tactics()) {
            if (Json.str(t, "id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private String tacticUser(Exchange ex) {
        String account = store.account(ex.token());
        return account.startsWith("u:") || ex.param("niuguId") == null ? account : "u:" + ex.param("niuguId");
    }

    private boolean tacticSubscribed(Exchange ex, String id) {
        return tacticSubscriptions.getOrDefault(tacticUser(ex), Set.of()).contains(id);
    }

    /** Whether the caller subscribes the HK/US strategy (QuotesApi's 563/564). */
    static boolean hkusSubscribed(Exchange ex, String id) {
        return current.tacticSubscribed(ex, id);
    }

    private static double high(JsonArray bars, int i) {
        return bars.get(i).getAsJsonArray().get(2).getAsDouble();
    }

    private static double low(JsonArray bars, int i) {
        return bars.get(i).getAsJsonArray().get(3).getAsDouble();
    }

    private static int extreme(JsonArray bars, int from, int to, boolean highest) {
        int best = from;
        for (int k = from; k < to; k++) {
            if (highest ? high(bars, k) > high(bars, best) : low(bars, k) < low(bars, best)) {
                best = k;
            }
        }
        return best;
    }

    /** The W bottom before day i: {A prior high, B first low, C middle high, D second low}, or null. */
    private static int[] wPoints(JsonArray bars, int i) {
        if (i < 31) {
            return null;
        }
        int b = extreme(bars, i - 30, i - 15, false);
        int d = extreme(bars, i - 15, i, false);
        if (d - b < 3 || low(bars, d) < low(bars, b) * 0.95) {
            return null;
        }
        int c = extreme(bars, b + 1, d, true);
        return new int[]{extreme(bars, Math.max(0, b - 10), b, true), b, c, d};
    }

    /** Whether the tactic's rule picks the stock on day bar i (i >= 31). */
    private boolean tacticPicks(JsonObject t, JsonObject s, JsonArray bars, int i) {
        switch (Json.str(t, "rule")) {
            case "breakout": {
                double top = 0;
                for (int k = i - 20; k < i; k++) {
                    top = Math.max(top, close(bars, k));
                }
                return close(bars, i) > top;
            }
            case "channel":
                return close(bars, i) > high(bars, extreme(bars, i - 20, i, true));
            case "w": {
                int[] w = wPoints(bars, i);
                return w != null && close(bars, i) > high(bars, w[2]) && close(bars, i - 1) <= high(bars, w[2]);
            }
            case "rebound": {
                int l = extreme(bars, i - 10, i + 1, false);
                return l >= i - 3 && close(bars, i) > close(bars, i - 1) && close(bars, i) / low(bars, l) > 1.03;
            }
            case "rapid":
                return close(bars, i) / close(bars, i - 3) > 1.05;
            case "strong":
                return close(bars, i) / close(bars, i - 20) > 1.08;
            case "earnings": {
                JsonArray r = reports(s);
                return r != null && r.size() > 1 && growth(r) > 10;
            }
            case "roe": {
                JsonArray r = reports(s);
                return r != null && roe(r) > 15;
            }
            default:
                return false;
        }
    }

    /** The latest report's net profit growth on the one before, in percent. */
    private static double growth(JsonArray reports) {
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray();
        return (last.get(2).getAsDouble() / reports.get(reports.size() - 2).getAsJsonArray().get(2).getAsDouble() - 1) * 100;
    }

    /** The latest report's return on equity (net profit over assets less liabilities), in percent. */
    private static double roe(JsonArray reports) {
        JsonArray last = reports.get(reports.size() - 1).getAsJsonArray();
        return last.get(2).getAsDouble() / (last.get(3).getAsDouble() - last.get(4).getAsDouble()) * 100;
    }

    /** The last day bar on which the tactic picked the stock, -1 if none. */
    private int lastPick(JsonObject t, JsonObject s) {
        JsonArray bars = bars(s);
        for (int i = bars.size() - 1; i >= 31; i--) {
            if (tacticPicks(t, s, bars, i)) {
                return i;
            }
        }
        return -1;
    }

    /** A picked stock: its pick day, price there, best close since, today's price and why it was picked. */
    private JsonObject tacticRow(JsonObject t, JsonObject s, int k) {
        JsonArray bars = bars(s);
        double picked = close(bars, k);
        double best = picked;
        for (int i = k; i < bars.size(); i++) {
            best = Math.max(best, close(bars, i));
        }
        double now = store.quote(s)[0];
        String day = bars.get(k).getAsJsonArray().get(0).getAsString();
        String date = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
        String why;
        JsonArray r = reports(s);
        switch (Json.str(t, "rule")) {
            case "earnings":
                why = r.get(r.size() - 1).getAsJsonArray().get(0).getAsString().substring(0, 4) + "年报归母净利润"
                        + Json.fmt(r.get(r.size() - 1).getAsJsonArray().get(2).getAsDouble()) + "亿元，同比" + signed(growth(r));
                break;
            case "roe":
                why = r.get(r.size() - 1).getAsJsonArray().get(0).getAsString().substring(0, 4) + "年报净资产收益率" + Json.fmt(roe(r)) + "%";
                break;
            default:
                why = date + "收盘" + Json.fmt(picked) + "：" + Json.str(t, "memo");
        }
        String name = Json.str(s, "name");
        String code = Json.str(s, "code");
        String inner = Json.str(s, "innercode");
        return Json.obj("name", name, "stockName", name, "symbol", code, "stockCode", code, "innerCode", inner, "innerId", inner,
                "market", Json.str(s, "market"), "strategyId", Json.str(t, "id"), "strategyName", Json.str(t, "name"),
                "selectedDate", date, "selectedPrice", Json.fmt(picked), "date", date, "day", date, "price", Json.fmt(picked),
                "breakDate", day, "breakPrice", Json.fmt(picked), "lastPx", Json.fmt(now), "upDownRate", signed(rate(s)),
                "highestUpRate", signed((best / picked - 1) * 100), "highestupdownrate", signed((best / picked - 1) * 100),
                "maxRaiseUp", signed((best / picked - 1) * 100), "raiseUp", signed((now / picked - 1) * 100),
                "returnRate", signed((now / picked - 1) * 100), "profit", signed((now / picked - 1) * 100),
                "content", why, "isNew", k == bars.size() - 1 ? 1 : 0);
    }

    /** The tactic's picks, latest pick first, each row numbered. */
    private List<JsonObject> tacticPool(JsonObject t) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject s : aShares()) {
            int k = lastPick(t, s);
            if (k >= 0) {
                pool.add(tacticRow(t, s, k));
            }
        }
        pool.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "selectedDate")).reversed());
        for (int i = 0; i < pool.size(); i++) {
            pool.get(i).addProperty("rowNum", i + 1);
        }
        return pool;
    }

    /** The share of past picks (each day's, held 5 days) that closed higher, in percent. */
    private double tacticWinRate(JsonObject t) {
        int wins = 0, count = 0;
        for (JsonObject s : aShares()) {
            JsonArray bars = bars(s);
            for (int i = 31; i < bars.size() - 5; i++) {
                if (tacticPicks(t, s, bars, i)) {
                    count++;
                    wins += close(bars, i + 5) > close(bars, i) ? 1 : 0;
                }
            }
        }
        return count == 0 ? 0 : wins * 100.0 / count;
    }

    private JsonObject tacticCard(Exchange ex, JsonObject t) {
        List<JsonObject> pool = tacticPool(t);
        return Json.obj("id", Json.str(t, "id"), "strategyId", Json.str(t, "id"), "name", Json.str(t, "name"),
                "strategyName", Json.str(t, "name"), "tags", t.get("tags"), "analyzeType", String.join("/", tags(t)),
                "shortdesc", Json.str(t, "memo"), "outline", Json.str(t, "memo"), "winRate", Json.fmt(tacticWinRate(t)) + "%",
                "status", "0", "islock", 0, "unlocktype", 0, "unlockgourl", "", "strategecopy", "入选" + pool.size() + "只",
                "isSubscribe", tacticSubscribed(ex, Json.str(t, "id")) ? 1 : 0,
                "stockPool", Json.list(pool.subList(0, Math.min(2, pool.size()))),
                "breakPrice", pool.isEmpty() ? "" : "最新入选：" + Json.str(pool.get(0), "name"),
                "breakDate", pool.isEmpty() ? "" : Json.str(pool.get(0), "selectedDate"));
    }

    private static List<String> tags(JsonObject t) {
        return List.of(new com.google.gson.Gson().fromJson(t.get("tags"), String[].class));
    }

    /** The 特色主题 list (774): each theme the app routes to its page, with its two latest picks. */
    private JsonElement tacticThemes(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tactics()) {
            list.add(tacticCard(ex, t));
        }
        return Json.obj("code", 0, "result", 1, "risktext", "量化选股基于历史行情与年报计算，不构成投资建议", "data", list);
    }

    /** The 量化选股 home (603): the themes to pick from, the chosen one's (strategyId, else the first) picks, 10 a page after rowNum. */
    private JsonElement tacticHome(Exchange ex) {
        JsonObject chosen = tactic(ex.param("strategyId"));
        List<JsonObject> themes = new ArrayList<>();
        for (JsonObject t : tactics()) {
            if (Integer.parseInt(Json.str(t, "id")) < 10) {
                themes.add(t);
            }
        }
        chosen = chosen == null ? themes.get(0) : chosen;
        JsonArray select = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject t : themes) {
            JsonObject card = tacticCard(ex, t);
            select.add(Json.obj("name", Json.str(t, "name"), "strategyId", Json.str(t, "id"), "isSubscribe", card.get("isSubscribe")));
            hot.add(card);
        }
        JsonArray page = new JsonArray();
        int after = ex.intParam(0, "rowNum");
        for (JsonObject row : tacticPool(chosen)) {
            if (row.get("rowNum").getAsInt() > after && page.size() < 10) {
                page.add(row);
            }
        }
        return Json.obj("code", 0, "result", 1, "data", Json.obj("type", 1, "strategyId", Json.str(chosen, "id"),
                "strategyName", Json.str(chosen, "name"), "isSubscribe", tacticSubscribed(ex, Json.str(chosen, "id")) ? 1 : 0,
                "selectItems", select, "hotStrategys", hot, "stockPool", page));
    }

    /** A theme's page (556): name, kind, the caller's subscription and its picks. */
    private JsonElement tacticDetail(Exchange ex) {
        JsonObject t = tactic(ex.param("strategyId"));
        if (t == null) {
            return Json.obj("code", 404, "result", 0, "info", "没有该策略");
        }
        return Json.obj("code", 0, "result", 1, "data", Json.obj("strategyId", Json.str(t, "id"), "strategyName", Json.str(t, "name"),
                "analyzeType", String.join("/", tags(t)), "isSubscribe", tacticSubscribed(ex, Json.str(t, "id")) ? 1 : 0,
                "stockPool", Json.list(tacticPool(t))));
    }

    /** A theme's return curve (555): each day's picks held one day, cumulated, beside the 上证指数 (csi300Profit). */
    private JsonElement tacticProfit(Exchange ex) {
        JsonObject t = tactic(ex.param("strategyId"));
        if (t == null) {
            return Json.obj("code", 404, "result", 0, "info", "没有该策略");
        }
        List<JsonObject> stocks = aShares();
        JsonArray index = bars(store.stock("2318"));
        JsonArray mine = new JsonArray();
        JsonArray base = new JsonArray();
        int n = index.size();
        double total = 1;
        for (int i = 31; i < n - 1; i++) {
            double sum = 0;
            int count = 0;
            for (JsonObject s : stocks) {
                JsonArray bars = bars(s);
                int k = bars.size() - n + i;
                if (k >= 31 && k + 1 < bars.size() && tacticPicks(t, s, bars, k)) {
                    sum += close(bars, k + 1) / close(bars, k) - 1;
                    count++;
                }
            }
            total *= 1 + (count == 0 ? 0 : sum / count);
            String day = index.get(i + 1).getAsJsonArray().get(0).getAsString();
            mine.add(Json.obj("profitDate", day, "profit", Json.fmt((total - 1) * 100)));
            base.add(Json.obj("profitDate", day, "profit", Json.fmt((close(index, i + 1) / close(index, 31) - 1) * 100)));
        }
        return Json.obj("code", 0, "result", 1, "data", Json.obj("strategyProfit", mine, "csi300Profit", base));
    }

    /** A theme's 金股 (553/601/610): its picks that rose most since they were picked, five at most. */
    private JsonElement tacticGold(Exchange ex, String id) {
        List<JsonObject> pool = tacticPool(tactic(id));
        pool.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(Json.str(o, "maxRaiseUp").replace("%", ""))).reversed());
        return Json.obj("code", 0, "result", 1, "data", Json.list(pool.subList(0, Math.min(5, pool.size()))));
    }

    private static JsonObject point(JsonArray bars, int i, double price) {
        return Json.obj("date", bars.get(i).getAsJsonArray().get(0).getAsString(), "price", Json.fmt(price));
    }

    /** A picked stock's last 90 day bars (prices x100) with its pick: the break day, the W points or the channel lines. */
    private JsonElement tacticKline(Exchange ex, String id) {
        JsonObject t = tactic(id);
        JsonObject s = store.stock(ex.param("symbol", "code"));
        if (t == null || s == null) {
            return Json.obj("code", 404, "result", 0, "info", "没有该股票");
        }
        JsonArray bars = bars(s);
        int count = Math.max(1, ex.intParam(90, "count"));
        JsonArray times = new JsonArray();
        for (int i = Math.max(0, bars.size() - count); i < bars.size(); i++) {
            JsonArray b = bars.get(i).getAsJsonArray();
            times.add(Json.obj("times", b.get(0).getAsString(), "openp", Json.fmt(b.get(1).getAsDouble() * 100),
                    "highp", Json.fmt(b.get(2).getAsDouble() * 100), "lowp", Json.fmt(b.get(3).getAsDouble() * 100),
                    "nowv", Json.fmt(b.get(4).getAsDouble() * 100), "preclose", Json.fmt((i == 0 ? b : bars.get(i - 1).getAsJsonArray()).get(4).getAsDouble() * 100)));
        }
        int k = lastPick(t, s);
        JsonObject data = Json.obj("stockcode", Json.str(s, "code"), "innercode", Json.str(s, "innercode"), "stockname", Json.str(s, "name"),
                "market", Json.str(s, "market"), "nowv", Json.fmt(store.quote(s)[0]), "preclose", Json.fmt(Json.num(s, "preclose")),
                "timedata", times);
        if (k >= 0) {
            data.addProperty("breakDate", bars.get(k).getAsJsonArray().get(0).getAsString());
            data.addProperty("breakPrice", Json.fmt(close(bars, k)));
            int[] w = "w".equals(Json.str(t, "rule")) ? wPoints(bars, k) : null;
            if (w != null) {
                data.add("wPoints", Json.obj("aPoint", point(bars, w[0], high(bars, w[0])), "bPoint", point(bars, w[1], low(bars, w[1])),
                        "cPoint", point(bars, w[2], high(bars, w[2])), "dPoint", point(bars, w[3], low(bars, w[3])),
                        "ePoint", point(bars, k, close(bars, k)), "abDistance", w[1] - w[0]));
            }
            if ("channel".equals(Json.str(t, "rule"))) {
                int upper1 = extreme(bars, k - 20, k - 10, true), upper2 = extreme(bars, k - 10, k, true);
                int lower1 = extreme(bars, k - 20, k - 10, false), lower2 = extreme(bars, k - 10, k, false);
                data.add("channelPoints", Json.obj("upperLineStart", point(bars, upper1, high(bars, upper1)),
                        "upperLineEnd", point(bars, upper2, high(bars, upper2)), "lowerLineStart", point(bars, lower1, low(bars, lower1)),
                        "lowerLineEnd", point(bars, lower2, low(bars, lower2)), "breakPoint", point(bars, k, close(bars, k))));
            }
        }
        return Json.obj("code", 0, "result", 1, "data", data, "bars", times);   // the fast-decision pages read the bars beside data
    }

    /** (Un)subscribing a theme's picks (557/558, 769/770 for 19-22), or an HK/US strategy's positions (557/558). */
    private JsonElement tacticSubscribe(Exchange ex, String id, boolean on) {
        if (tactic(id) == null && !QuotesApi.hkusStrategyKnown(id)) {
            return Json.obj("code", 404, "result", 0, "info", "没有该策略");
        }
        if (!tacticUser(ex).startsWith("u:")) {
            return Json.obj("code", 401, "result", 0, "info", "请先登录");
        }
        Set<String> set = tacticSubscriptions.computeIfAbsent(tacticUser(ex), k -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return Json.obj("code", 0, "result", 1, "info", on ? "订阅成功，您将收到选股推送" : "已取消订阅");
    }

    /** A theme's introduction (568): its rule and how its win rate is counted. */
    private JsonElement tacticDescribe(Exchange ex) {
        JsonObject t = tactic(ex.param("strategyId"));
        if (t == null) {
            return Json.obj("code", 404, "result", 0, "info", "没有该策略");
        }
        return Json.obj("code", 0, "result", 1, "data", Json.obj("title", Json.str(t, "name") + "（" + String.join("/", tags(t)) + "）",
                "description", "选股规则：" + Json.str(t, "memo") + "。胜率：入选后持有5个交易日收盘上涨的次数占比，当前"
                        + Json.fmt(tacticWinRate(t)) + "%。"));
    }

    /** A theme's past picks by day (602): each day's picks with their best rise since. */
    private JsonElement tacticHistory(Exchange ex) {
        JsonObject t = tactic(ex.param("strategyId"));
        if (t == null) {
            return Json.obj("code", 404, "result", 0, "info", "没有该策略");
        }
        JsonArray groups = new JsonArray();
        pickDays(t).forEach((day, stocks) -> groups.add(Json.obj("day", day, "dayStocks", stocks)));
        return Json.obj("code", 0, "result", 1, "data", Json.obj("historyStocks", groups));
    }

    /** Each day's picks of the tactic, latest day first. */
    private Map<String, JsonArray> pickDays(JsonObject t) {
        Map<String, JsonArray> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject s : aShares()) {
            JsonArray bars = bars(s);
            for (int i = 31; i < bars.size(); i++) {
                if (tacticPicks(t, s, bars, i)) {
                    JsonObject row = tacticRow(t, s, i);
                    days.computeIfAbsent(Json.str(row, "selectedDate"), k -> new JsonArray()).add(row);
                }
            }
        }
        return days;
    }

    /** A fast-decision pick's page (757/760/763/766): title, subscription, today's picks and the best past picks. */
    private JsonElement fastDecision(Exchange ex, String id) {
        JsonObject t = tactic(id);
        List<JsonObject> pool = tacticPool(t);
        List<JsonObject> gold = new ArrayList<>(pool);
        gold.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(Json.str(o, "maxRaiseUp").replace("%", ""))).reversed());
        return Json.obj("code", 0, "result", 1, "info", "", "strategytitle", Json.str(t, "name"),
                "strategysubtitle", Json.str(t, "memo") + "，胜率" + Json.fmt(tacticWinRate(t)) + "%",
                "issub", tacticSubscribed(ex, id), "risktext", "选股基于历史行情计算，不构成投资建议",
                "selectstocks", Json.list(pool), "goldstocks", Json.list(gold.subList(0, Math.min(5, gold.size()))));
    }

    /** A fast-decision pick's past picks (758/761/764/767): per day, its picks and their return since. */
    private JsonElement fastHistory(Exchange ex, String id) {
        JsonArray groups = new JsonArray();
        pickDays(tactic(id)).forEach((day, stocks) -> groups.add(Json.obj("date", day, "list", stocks)));
        return Json.obj("code", 0, "result", 1, "data", groups);
    }
}
