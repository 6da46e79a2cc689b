// Backend stand-in (server package): selling and converting fund shares and the investment-advisory
// groups (part P06): the shares a fund can be sold from, the sell and conversion pages and orders,
// the funds a holding converts into, the advisory strategies' list, pages, risk match, buy and sell pages and
// orders and their details (also through the 三分法 sell route, 1079/1049/1050, which a held group's page sends its 卖出 to), a followed
// portfolio's page, its follow-buy and its investment cases. Computed from data/fundgroup.json, funds.json and the fund account of FundAccountApi
// (its password, risk level, card and order list). An opened account of a user named under
// "holdings" starts with those shares (bought before); payments are never taken here, so a buy
// stays unpaid and never becomes shares, and a sell or conversion stays "确认中". The advisory
// agreement is an H5 page that is not rebuilt: an account has not signed it until a test's own
// call to signAdvisory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FundGroupApi {

    private static FundGroupApi current;

    private final Store store;
    private final FundApi funds;
    private final FundAccountApi accounts;
    private final JsonObject data;
    /** Per account: fund code or strategy code -> shares (funds) or yuan (strategies) held. */
    private final Map<String, Map<String, Double>> holdings = new ConcurrentHashMap<>();
    private final Set<String> signed = ConcurrentHashMap.newKeySet();
    /** account key + portfolio code of the rebalances an account has followed. */
    private final Set<String> followed = ConcurrentHashMap.newKeySet();
    private final AtomicInteger serial = new AtomicInteger(30250000);
    /** The funds' net value series (FundProductsApi's, from funds.json). */
    private final FundProductsApi navs;

    FundGroupApi(Store store, FundApi funds, FundAccountApi accounts) throws IOException {
        this.store = store;
        this.funds = funds;
        this.accounts = accounts;
        this.data = Store.read(store.dir, "fundgroup.json");
        this.navs = new FundProductsApi(store);
        current = this;
    }

    /** Stands in for the H5 advisory agreement (not rebuilt): only a test's own call signs it for the user (by mobile). */
    public static void signAdvisory(String mobile) {
        for (JsonElement e : current.store.users.getAsJsonArray("users")) {
            if (mobile.equals(Json.str(e.getAsJsonObject(), "mobile"))) {
                current.signed.add("u:" + Json.str(e.getAsJsonObject(), "userId"));
            }
        }
    }

    void register(Routes r) {
        r.on(this::sellShares, "/trd/v2/Position/GetFundSellShares");
        r.on(this::sellFront, "/trd/v2/TradeUI/GetFundSellFrontInfo");
        r.on(ex -> order(ex, false), "/trd/v2/Trade/SellFund");
        r.on(this::convertTargets, "/v1/FundTransfer/List");
        r.on(this::convertFront, "/trd/v2/TradeUI/GetFundConvertFrontInfo");
        r.on(ex -> order(ex, true), "/trd/v2/Trade/ConvertFund");
        r.on(this::riskMatch, "/portfolio/v1/RiskAssessment/VerifyRiskMatch");
        r.on(this::groupBuyFront, "/portfolio/v2/Trade/GetBuyFrontInfo");
        r.on(this::groupPayModes, "/trd/v2/TradeUI/PortfolioPaymentMode");
        r.on(this::groupBuy, "/portfolio/v2/Trade/Buy");
        r.on(this::groupBuyResult, "/portfolio/v1/Trade/GetBuyApplyResult");
        r.on(this::groupSellShares, "/portfolio/v2/Position/GetStgySellPositions");
        r.on(this::groupSellFront, "/portfolio/v2/Trade/GetSellFrontInfo");
        r.on(this::groupSell, "/portfolio/v2/Trade/Sell");
        r.on(ex -> sellCards(ex, ex.param("planId")), "/trisection/v2/Position/GetPlanSellPositions");
        r.on(this::planSellFront, "/trisection/v2/Trade/GetSellFrontInfo");
        r.on(this::planSell, "/trisection/v2/Trade/Sell");
        r.on(this::groupPositions, "/trd/v2/Position/GetPortfolioPosition");
        r.on(this::fundPositions, "/trd/v2/Position/GetPubFundPosition", "/trd/v2/Position/GetPriFundPosition");
        r.on(this::incomes, "/v5/Income/IncomeSummary", "/trd/v2/Income/List");
        r.on(this::positionDetail, "/trd/v2/Position/Detail");
        r.on(this::shareIncome, "/v5/Income/ShareIncome");
        r.on(this::groupHolding, "/portfolio/v2/Position/GetUserPosition");
        r.on(this::groupCurve, "/portfolio/v1/PortfolioInfo/GetUserRevenueCurve", "/portfolio/v1/PortfolioInfo/GetRevenueCurve");
        r.on(this::groupRebalances, "/portfolio/v1/PortfolioInfo/GetPortfolioRebalancingRecord");
        r.on(this::followPage, "/v5/PortfolioTradeQuery/UserAdjustPage");
        r.on(this::follow, "/v5/PortfolioTrade/Adjust");
        r.on(this::followResult, "/v5/PortfolioTradeQuery/AdjustResult");
        r.on(this::followRecords, "/v5/PortfolioTradeQuery/UserAdjustments");
        r.on(this::redeemPage, "/v5/PortfolioTradeQuery/RedeemPage");
        r.on(this::redeem, "/v5/PortfolioTrade/Redeem");
        r.on(this::redeemResult, "/v5/PortfolioTradeQuery/RedeemTradeResult");
        r.on(this::followBuy, "/follow/getfidfunds.ashx");
        r.on(this::fofAdjustments, "/v1/FofFund/Adjust");
        r.on(this::portfolioPosition, "/v5/PortfolioTradeQuery/Position");
        r.on(this::incomeLine, "/trd/v2/Income/IncomeKLine");
        r.on(this::groupDayLine, "/v5/PortfolioTradeQuery/DayKLine");
        r.on(this::fofPage, "/v1/FofFund/Detail");
        r.on(ex -> {
            JsonObject page = fofPage(ex).getAsJsonObject();
            return page.has("data") ? Json.ok(Json.obj("funds", page.getAsJsonObject("data").getAsJsonObject("position").get("list"))) : page;
        }, "/v1/FofFund/Position");
        r.on(this::fofHistory, "/v1/FofFund/History");
        r.on(this::combinations, "/fund/grouplist001.ashx");
        r.on(this::investmentList, "/portfolio/v2/PortfolioInfo/GetInvestmentList");
        r.on(this::groupDetail, "/portfolio/v1/PortfolioInfo/GetDetail");
        r.on(this::groupRules, "/portfolio/v1/PortfolioInfo/GetTradeRules");
        r.on(this::groupDistribution, "/portfolio/v1/PortfolioInfo/GetPositionDistribution");
        r.on(this::groupOrder, "/portfolio/v2/Trade/GetTradeDetail");
        r.on(this::kyc, "/portfolio/v1/PortfolioKyc/HasCompleteKyc");
        r.on(this::portfolioOrder, "/v5/TradeHistory/PortfolioDetail");
        r.on(this::portfolioBuyResult, "/v5/PortfolioTradeQuery/PurchaseTradeResult");
    }

    // ===== helpers =====

    /** trd/v2 answers carry code 200 (as FundAccountApi's); portfolio answers code 0. */
    private static JsonObject ok200(Object payload) {
        JsonObject o = Json.ok(payload);
        o.addProperty("code", 200);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The signed-in user's opened account, else null. */
    private FundAccountApi.Account opened(Exchange ex) {
        FundAccountApi.Account a = accounts.account(ex);
        return a != null && a.step == 4 ? a : null;
    }

    /** What the account holds; an opened account of a user named in the data set starts with that user's holdings. */
    private Map<String, Double> held(Exchange ex) {
        return holdings.computeIfAbsent(store.account(ex.token()), k -> {
            Map<String, Double> m = new ConcurrentHashMap<>();
            JsonObject u = store.user(ex.token());
            JsonObject h = u == null ? null : data.getAsJsonObject("holdings").getAsJsonObject(Json.str(u, "mobile"));
            if (h != null) {
                for (String part : new String[] {"funds", "strategies", "portfolioAmounts"}) {
                    for (Map.Entry<String, JsonElement> e : h.getAsJsonObject(part).entrySet()) {
                        m.put(e.getKey(), e.getValue().getAsDouble());
                    }
                }
            }
            return m;
        });
    }

    private JsonObject strategy(String code) {
        for (JsonElement e : data.getAsJsonArray("strategies")) {
            if (Json.str(e.getAsJsonObject(), "strategyCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject card(FundAccountApi.Account a) {
        return a.cards.isEmpty() ? new JsonObject() : a.cards.get(0);
    }

    private static String cardTitle(JsonObject card) {
        return Json.str(card, "bankname") + "(" + Json.str(card, "cardTailNo") + ")";
    }

    /** The quick ratio buttons of the sell pages (key shown, value = share of the holding). */
    private static JsonArray ratios() {
        return Json.arr(Json.obj("key", "1/4", "value", "0.25"), Json.obj("key", "1/3", "value", "0.3333"),
                Json.obj("key", "1/2", "value", "0.5"), Json.obj("key", "全部", "value", "1"));
    }

    private static JsonObject step(String content, String tip, int active) {
        return Json.obj("content", content, "tip", tip, "subContent", tip, "time", "", "active", active);
    }

    /** Risk levels C1..C5 compared by their digit; an account without a risk test matches nothing. */
    private static boolean riskFits(String user, String product) {
        return user != null && !user.isEmpty() && user.compareTo(product) >= 0;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // ===== selling and converting fund shares =====

    /** The cards a fund's shares can be sold from (1074): the bound card's trade account, when the account holds the fund. */
    private JsonElement sellShares(Exchange ex) {
        return sellCards(ex, ex.param("fundCode", "FundCode"));
    }

    /** The bound card's trade account for a holding (fund shares or a group's amount), when the account holds it. */
    private JsonElement sellCards(Exchange ex, String code) {
        FundAccountApi.Account a = opened(ex);
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        double shares = held(ex).getOrDefault(code, 0.0);
        JsonArray items = new JsonArray();
        if (shares > 0) {
            JsonObject c = card(a);
            items.add(Json.obj("checked", false, "fundcode", code, "bankTitle", cardTitle(c), "bankIcon", "",
                    "totalShares", shares, "totalEnableShares", shares, "tradeAccountList", Json.arr(Json.str(c, "transaccountid"))));
        }
        return Json.ok(Json.obj("items", items));
    }

    private JsonObject rateTip() {
        return Json.obj("key", "费率说明", "value", "卖出费率按持有期限收取，以基金公司确认为准");
    }

    /** The sell page of a held fund (885): the shares, the limits, the card the money goes to, the timeline. */
    private JsonElement sellFront(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject f = funds.fund(ex.param("fundCode", "FundCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        double shares = held(ex).getOrDefault(Json.str(f, "fundcode"), 0.0);
        double rate = Json.num(data, "sellRate");
        String rateStr = Json.fmt(rate * 100) + "%";
        JsonObject c = card(a);
        return ok200(Json.obj("receiptMode", Json.arr(Json.obj("receiptType", 1, "isDefault", true, "name", cardTitle(c),
                        "icons", Json.arr(""), "tip", "卖出资金到账银行卡")),
                "available", Json.fmt(shares), "isdeal", "1", "bottom", "基金投资有风险", "ischoice", "0",
                "ruleText", "卖出规则：T+1日确认份额，T+3日资金到账", "appTip", Json.str(f.getAsJsonObject("company"), "name"), "canPartialRedeem", true,
                "paytype", 1, "minRetainShare", Json.num(data, "minRetainShares"), "sellNav", Json.str(f, "netvalue"),
                "sellRate", String.valueOf(rate), "highlightRate", rateStr, "rateText", "卖出费率" + rateStr, "rateTip", rateTip(),
                "timeLine", Json.arr(Json.obj("receiptType", 1, "items", Json.arr(step("提交卖出", "今日15:00前", 1),
                        step("确认份额", "T+1日", 0), step("资金到账", "T+3日", 0)))),
                "quickInputItems", ratios(), "minValue", Json.fmt(Json.num(data, "minShares")), "maxValue", Json.fmt(shares),
                "bankInfo", new JsonArray(), "tradeRuleUrl", "", "knowRiskThenGoOnUrl", "",
                "fundCode", Json.str(f, "fundcode"), "fundName", Json.str(f, "name"),
                "perminnum", Json.fmt(Json.num(data, "minShares")), "permax", Json.fmt(shares)));
    }

    /** The funds a held fund converts into (975): the other funds of the data set (the "current" one left out). */
    private JsonElement convertTargets(Exchange ex) {
        String current = ex.param("currentFundCode");
        JsonArray list = new JsonArray();
        for (JsonObject f : funds.funds()) {
            if (!Json.str(f, "fundcode").equals(current)) {
                JsonObject rates = f.getAsJsonObject("rates");
                String year = rates == null ? "" : Json.fmt(Json.num(rates, "year")) + "%";
                list.add(Json.obj("innercode", Json.str(f, "innercode"), "stockcode", Json.str(f, "fundcode"),
                        "stockname", Json.str(f, "name"), "market", "19", "beforetradingstatus", 0, "dataType", 0,
                        "dataTypeName", "近一年", "dataValue", year, "sort", list.size(), "ratevalue", year, "ratename", "近一年",
                        "buy", 1, "fundTypeStr", Json.str(f, "risk"), "added", false));
            }
        }
        return ok200(Json.obj("list", list, "status", "1", "q", "", "rankname", "可转换基金", "monetaryrankname", ""));
    }

    /** The conversion page (976): the held shares of FundCode, the target, the limits and fees. */
    private JsonElement convertFront(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject f = funds.fund(ex.param("FundCode"));
        JsonObject t = funds.fund(ex.param("TargetCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        double shares = held(ex).getOrDefault(Json.str(f, "fundcode"), 0.0);
        double sell = Json.num(data, "sellRate"), convert = Json.num(data, "convertRate");
        return ok200(Json.obj("fundCode", Json.str(f, "fundcode"), "fundName", Json.str(f, "name"),
                "targetCode", t == null ? "" : Json.str(t, "fundcode"), "targetName", t == null ? "" : Json.str(t, "name"),
                "enableShares", Json.fmt(shares), "ruleText", "转换规则：T+1日确认转出份额和转入份额", "appTip", Json.str(f.getAsJsonObject("company"), "name"),
                "convertRuleUrl", "", "canConvert", t != null && t != f && shares > 0,
                "perminnum", Json.fmt(Json.num(data, "minShares")), "canPartialRedeem", true, "quickInputItems", ratios(),
                "sellNav", Json.str(f, "netvalue"), "sellRate", String.valueOf(sell),
                "convertFeeRules", Json.arr(Json.obj("minAmount", 0, "maxAmount", 100000000, "rate", convert,
                        "rateStr", Json.fmt(convert * 100) + "%", "discountRate", convert, "discountRateStr", Json.fmt(convert * 100) + "%", "isRate", true)),
                "highlightSellRate", Json.fmt(sell * 100) + "%", "highlightConvertRate", Json.fmt(convert * 100) + "%",
                "rateText", "卖出费率" + Json.fmt(sell * 100) + "%，转换费率" + Json.fmt(convert * 100) + "%", "rateTip", rateTip(),
                "timeLine", Json.arr(step("提交转换", "今日15:00前", 1), step("确认份额", "T+1日", 0)),
                "minRetainShare", Json.fmt(Json.num(data, "minRetainShares"))));
    }

    /**
     * A sell (889: Shares of FundCode) or a conversion (977: Shares of FundCode into ToFundCode):
     * password, held shares and the limits checked; the shares leave the holding and the order waits for
     * confirmation (the fund company's confirmation is not rebuilt).
     */
    private JsonElement order(Exchange ex, boolean convert) {
        FundAccountApi.Account a = opened(ex);
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        JsonObject f = funds.fund(ex.param("FundCode"));
        JsonObject t = convert ? funds.fund(ex.param("ToFundCode")) : null;
        if (f == null || convert && (t == null || t == f)) {
            return Json.fail(404, "基金不存在");
        }
        if (!ex.param("TradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        Map<String, Double> held = held(ex);
        String code = Json.str(f, "fundcode");
        double have = held.getOrDefault(code, 0.0);
        double shares = number(ex.param("Shares"));
        double min = Json.num(data, "minShares");
        if (Double.isNaN(shares) || shares <= 0) {
            return Json.fail(400, "请输入份额");
        }
        if (shares > have + 1e-9) {
            return Json.fail(400, "可用份额不足");
        }
        if (shares < min && Math.abs(shares - have) > 1e-9) {
            return Json.fail(400, "最少" + (convert ? "转换" : "卖出") + Json.fmt(min) + "份");
        }
        if (have - shares > 1e-9 && have - shares < Json.num(data, "minRetainShares")) {
            return Json.fail(400, "交易后账面份额低于保留份额，请全部交易");
        }
        held.put(code, have - shares);
        String id = String.valueOf(serial.incrementAndGet());
        JsonObject c = card(a);
        a.orders.add(0, Json.obj("id", id, "fundCode", code, "innerCode", Json.str(f, "innercode"), "fundName", Json.str(f, "name"),
                "market", "19", "tradeType", convert ? 3 : 2, "tradeCategory", convert ? "转换" : "卖出", "tradeCategoryInt", convert ? 3 : 2,
                "amount", Json.fmt(shares), "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "确认中", "paymentStatus", "",
                "canCancel", true, "bankName", Json.str(c, "bankname"), "bankAccount", Json.str(c, "encryptCard"),
                "targetFundName", t == null ? "" : Json.str(t, "name"),
                "applyTip", convert ? "转入份额以基金公司确认为准" : "资金将于确认后到账" + cardTitle(c)));
        return ok200(Json.obj("appsheetserialno", id, "fundcode", code, "fundname", Json.str(f, "name"), "available", Json.fmt(have - shares)));
    }

    // ===== investment-advisory groups =====

    /** The risk match before a group trade (1093): the account's risk level against the strategy's, and the advisory agreement. */
    private JsonElement riskMatch(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject s = strategy(ex.param("strategyCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        boolean fits = riskFits(a.riskLevel, Json.str(s, "risk"));
        String user = a.riskLevel == null ? "" : a.riskLevel;
        String tip = "该组合风险等级为" + Json.str(s, "riskName") + "，" + (fits ? "与您的风险承受能力匹配" : "超出您的风险承受能力");
        return Json.ok(Json.obj("strategyCode", Json.str(s, "strategyCode"),
                "kycMatchItem", Json.obj("isComplete", a.riskLevel != null, "kycUrl", Json.str(data, "kycUrl"), "isMatch", fits, "kycRiskTip", tip),
                "buyTipItem", Json.obj("buyRiskIsRead", fits, "buyFundRiskTitle", "风险提示", "buyFundRiskTip", tip,
                        "strategyName", Json.str(s, "name"), "strategyRiskLevel", Json.str(s, "risk"), "userRiskLevel", user, "proportionUrl", ""),
                "portfolioSignResultItem", Json.obj("isSign", signed.contains(store.account(ex.token())), "url", Json.str(data, "signUrl")),
                "userPortfolioRiskMatchItem", Json.obj("isMatch", fits, "strategyRiskLevel", Json.str(s, "risk"), "userRiskLevel", user,
                        "buyFundRiskTitle", "风险提示", "buyFundRiskTip", tip, "riskTestUrl", Json.str(data, "kycUrl"))));
    }

    /** A group's buy page (997): its name, limits and the account's risk state. */
    private JsonElement groupBuyFront(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject s = strategy(ex.param("strategyCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        String min = Json.fmt(Json.num(s, "minMoney"));
        return Json.ok(Json.obj("logo", "", "balance", 0.0, "balanceTip", "", "fundCode", Json.str(s, "strategyCode"),
                "portfolioName", Json.str(s, "name"), "title", "买入", "minMoney", Json.num(s, "minMoney"), "maxMoney", Json.num(s, "maxMoney"),
                "warmPrompt", "组合买入后按目标比例配置基金，T+1日确认", "promise", "我已阅读并同意《投顾服务协议》",
                "isMatch", riskFits(a.riskLevel, Json.str(s, "risk")), "kycUrl", Json.str(data, "kycUrl"),
                "kycRiskTip", "该组合风险等级为" + Json.str(s, "riskName"), "riskStatus", a.riskLevel == null ? 0 : 1,
                "riskTip", "请先完成风险测评", "bankPayTip", "银行卡支付需在银行页面完成，支付完成前订单为待支付",
                "tradeRuleUrl", "", "quickInputItems", Json.arr(Json.obj("key", min + "元", "value", min),
                        Json.obj("key", "5000元", "value", "5000"), Json.obj("key", "10000元", "value", "10000")),
                "appTip", Json.str(s, "org") + "提供投顾服务"));
    }

    /** The ways to pay for a group (1071): the account's cards (FundAccountApi's 1030), with the group's minimum. */
    private JsonElement groupPayModes(Exchange ex) {
        JsonElement modes = accounts.payModes(ex);
        JsonObject s = strategy(ex.param("strategyCode"));
        JsonObject d = modes.getAsJsonObject().getAsJsonObject("data");
        if (s != null && d != null) {
            for (JsonElement e : d.getAsJsonArray("items")) {
                String min = Json.fmt(Json.num(s, "minMoney"));
                e.getAsJsonObject().addProperty("minAmount", min);
                e.getAsJsonObject().addProperty("inputPlaceHolder", "最低买入" + min + "元");
            }
        }
        return modes;
    }

    /** A group buy (998): password, risk test, advisory agreement and limits checked; recorded unpaid (the payment is never taken). */
    private JsonElement groupBuy(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject s = strategy(ex.param("strategyCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        if (!ex.param("TradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        if (!riskFits(a.riskLevel, Json.str(s, "risk"))) {
            return Json.fail(400, "该组合超出您的风险承受能力");
        }
        if (!signed.contains(store.account(ex.token()))) {
            return Json.fail(400, "请先签署投顾服务协议");
        }
        double money = number(ex.param("Money"));
        if (Double.isNaN(money) || money < Json.num(s, "minMoney")) {
            return Json.fail(400, Json.fmt(Json.num(s, "minMoney")) + "元起申购");
        }
        if (money > Json.num(s, "maxMoney")) {
            return Json.fail(400, "买入金额超过组合最大单次购买限制");
        }
        String id = "G" + serial.incrementAndGet();
        JsonObject c = card(a);
        a.orders.add(0, Json.obj("id", id, "fundCode", Json.str(s, "strategyCode"), "innerCode", "", "fundName", Json.str(s, "name"),
                "market", "", "tradeType", 1, "tradeCategory", "买入", "tradeCategoryInt", 1, "amount", Json.fmt(money),
                "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "待支付", "paymentStatus", "未支付", "canCancel", true,
                "bankName", Json.str(c, "bankname"), "bankAccount", Json.str(c, "encryptCard"), "fundCategory", 3));
        return Json.ok(Json.obj("moneyText", Json.fmt(money) + "元", "portfolioName", Json.str(s, "name"), "applicationNo", id,
                "timeLine", Json.arr(step("提交申请", now(), 1), step("待支付", "银行卡支付尚未完成", 0))));
    }

    /** A group buy's result page (1034). */
    private JsonElement groupBuyResult(Exchange ex) {
        FundAccountApi.Account a = accounts.account(ex);
        JsonObject o = null;
        if (a != null) {
            synchronized (a.orders) {
                for (JsonObject x : a.orders) {
                    if (Json.str(x, "id").equals(ex.param("ApplicationNo"))) {
                        o = x;
                    }
                }
            }
        }
        if (o == null) {
            return Json.fail(404, "订单不存在");
        }
        String status = Json.str(o, "tradeStatusDesc");
        return ok200(Json.obj("pageTitle", "买入结果", "fundName", Json.str(o, "fundName"), "amount", Json.str(o, "amount"),
                "applyResult", status, "applyTime", Json.str(o, "tradeTime"), "applyStatus", Json.num(o, "tradeStatus"),
                "tradeType", 1, "applyTip", "银行卡支付尚未完成", "errReason", "", "planName", "", "planCode", "",
                "timeLine", Json.arr(step("提交申请", Json.str(o, "tradeTime"), 1), step(status, "", 0)),
                "contentResults", new JsonArray(), "receivedAccount", "", "shares", "", "targetFundName", "", "convertTip", ""));
    }

    /** The cards a group holding can be sold from (1078). */
    private JsonElement groupSellShares(Exchange ex) {
        return sellCards(ex, ex.param("strategyCode", "fundCode"));
    }

    /** A group's sell page (1001): the holding per trade account, the rates that can be sold, the minimum that must stay. */
    private JsonElement groupSellFront(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject s = strategy(ex.param("strategyCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        double amount = held(ex).getOrDefault(Json.str(s, "strategyCode"), 0.0);
        JsonObject c = card(a);
        JsonArray banks = new JsonArray();
        if (amount > 0) {
            banks.add(Json.obj("tradeAccount", Json.str(c, "transaccountid"), "bankIcon", "", "bankTitle", cardTitle(c),
                    "balance", Json.fmt(amount), "availableBalance", Json.fmt(amount), "minRate", "0.01", "maxRate", "1",
                    "maxRateTip", "最多可转出100%", "applyRatio", 0.0, "isSelect", false));
        }
        return Json.ok(Json.obj("logo", "", "portfolioName", Json.str(s, "name"), "title", "转出",
                "minRetainMoney", Json.num(s, "minRetainMoney"), "warmPrompt", "按比例卖出组合内各基金，T+1日确认",
                "tradeRuleUrl", "", "appTip", Json.str(s, "org") + "提供投顾服务", "portfolioRedeemTip", "",
                "sellBankList", banks, "receiptMode", Json.arr(Json.obj("receiptType", 1, "isDefault", true, "name", cardTitle(c),
                        "icons", Json.arr(""), "tip", "卖出资金到账银行卡"))));
    }

    /**
     * The 三分法 sell page (1049) for the position held under the planId the app sends. The first
     * commit's holding page of an advisory group sends its 卖出 this way (its bottom bar's sell mode
     * opens the plan sell route, 1079 and TelrovanSellActivity, with the group's code); no plan is
     * ever held here (payments stay unpaid), so what is sold is the held group, as 1002 sells it.
     */
    private JsonElement planSellFront(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject s = strategy(ex.param("planId"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (s == null) {
            return Json.fail(404, "暂无可卖出的持仓");
        }
        double amount = held(ex).getOrDefault(Json.str(s, "strategyCode"), 0.0);
        return Json.ok(Json.obj("pageTitle", "卖出", "planId", Json.str(s, "strategyCode"), "logo", "", "planName", Json.str(s, "name"),
                "title", "卖出比例", "canSell", amount > 0, "appTip", Json.str(s, "org") + "提供投顾服务", "warmPrompt", "按比例卖出组合内各基金，T+1日确认",
                "availableBalance", amount, "minRetainMoney", Json.num(s, "minRetainMoney"), "sellTip", rateTip().get("value").getAsString(),
                "tradeRuleUrl", "", "receiptMode", Json.arr(Json.obj("receiptType", 1, "isDefault", true, "name", cardTitle(card(a)),
                        "icons", Json.arr(""), "tip", "卖出资金到账银行卡"))));
    }

    /** The 三分法 sell (1050): the sale of 1002, answered with the order's application number, which the result page (1047) reads. */
    private JsonElement planSell(Exchange ex) {
        JsonObject r = groupSell(ex).getAsJsonObject();
        if (Json.num(r, "result") <= 0) {
            return r;
        }
        JsonObject o = accounts.account(ex).orders.get(0);
        o.addProperty("planId", Json.str(o, "fundCode"));
        return Json.ok(Json.obj("planId", Json.str(o, "fundCode"), "applicationNo", Json.str(o, "id")));
    }

    /** A group sell (1002): RollOutRate percent of the holding; the rest must stay above the minimum unless all is sold. */
    private JsonElement groupSell(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject s = strategy(ex.param("strategyCode", "planId"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        if (!ex.param("TradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        Map<String, Double> held = held(ex);
        String code = Json.str(s, "strategyCode");
        double have = held.getOrDefault(code, 0.0);
        double rate = number(ex.param("RollOutRate"));
        if (have <= 0) {
            return Json.fail(400, "暂无可转出的持仓");
        }
        if (Double.isNaN(rate) || rate <= 0 || rate > 100) {
            return Json.fail(400, "请输入转出比例");
        }
        double amount = rate >= 100 ? have : Math.round(have * rate) / 100.0;
        if (have - amount > 0 && have - amount < Json.num(s, "minRetainMoney")) {
            return Json.fail(400, "剩余金额小于最低持有金额" + Json.fmt(Json.num(s, "minRetainMoney")) + "元");
        }
        held.put(code, have - amount);
        JsonObject c = card(a);
        a.orders.add(0, Json.obj("id", "G" + serial.incrementAndGet(), "fundCode", code, "innerCode", "", "fundName", Json.str(s, "name"),
                "market", "", "tradeType", 2, "tradeCategory", "卖出", "tradeCategoryInt", 2, "amount", Json.fmt(amount),
                "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "确认中", "paymentStatus", "", "canCancel", false,
                "bankName", Json.str(c, "bankname"), "bankAccount", Json.str(c, "encryptCard"), "applyTip", "资金将于确认后到账" + cardTitle(c),
                "fundCategory", 3));
        return Json.ok(Json.obj("portfolioName", Json.str(s, "name"), "receivableAccount", cardTitle(c),
                "timeLine", Json.arr(step("提交转出 " + Json.fmt(amount) + "元", now(), 1), step("确认份额", "T+1日", 0),
                        step("资金到账", "T+3日", 0))));
    }

    /** The advisory groups the account holds (1061), largest first; no income arises here (prices do not move). */
    private JsonElement groupPositions(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        Map<String, Double> held = held(ex);
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        double total = 0;
        for (JsonElement e : data.getAsJsonArray("strategies")) {
            JsonObject s = e.getAsJsonObject();
            double amount = held.getOrDefault(Json.str(s, "strategyCode"), 0.0);
            if (amount > 0) {
                total += amount;
                rows.add(Json.obj("name", Json.str(s, "name"), "code", Json.str(s, "strategyCode"), "assets", Json.fmt(amount),
                        "accumIncome", "0.00", "holdingIncome", "0.00", "latestIncome", "0.00", "latestIncomeDateTime", now().substring(0, 10),
                        "confirmingAssets", "0.00", "inTransitAssets", "0.00", "hasFixAllot", 0, "badges", new JsonArray(),
                        "detailSkip", Json.obj("type", 0, "skipUrl", ""), "type", 1));
            }
        }
        rows.sort((x, y) -> Double.compare(Json.num(y, "assets"), Json.num(x, "assets")));
        return Json.ok(Json.obj("totalAssets", Json.fmt(total), "totalConfirmingAssets", "0.00", "totalInTransitAssets", "0.00",
                "inTransitAssetsTip", "", "totalAccumIncome", "0.00", "totalLatestIncome", "0.00", "latestIncomeDate", now().substring(5, 10),
                "totalHoldingIncome", "0.00", "items", Json.list(rows), "isOpened", true, "sortTypes", new JsonArray(),
                "signingUrl", "", "hopeTradeRecordUrl", "", "priFundListUrl", ""));
    }

    /** The funds the account holds (1060; 1062, private funds, of which the data set has none), largest first, at today's net value; income over the month, as 961 counts it. */
    private JsonElement fundPositions(Exchange ex) {
        if (opened(ex) == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        List<JsonObject> rows = new ArrayList<>();
        double total = 0, latest = 0, accum = 0;
        String date = now().substring(5, 10);
        for (Map.Entry<String, Double> e : held(ex).entrySet()) {
            JsonObject f = funds.fund(e.getKey());
            if (f == null || e.getValue() <= 0 || ex.path.endsWith("GetPriFundPosition")) {
                continue;
            }
            List<Object[]> days = values(heldFunds(ex, e.getKey()), 22);
            double value = (double) days.get(days.size() - 1)[1], day = value - (double) days.get(days.size() - 2)[1], month = value - (double) days.get(0)[1];
            total += value;
            latest += day;
            accum += month;
            date = String.valueOf(days.get(days.size() - 1)[0]);
            rows.add(Json.obj("name", Json.str(f, "name"), "code", e.getKey(), "assets", Json.fmt(value), "accumIncome", Json.fmt(month),
                    "holdingIncome", Json.fmt(month), "latestIncome", Json.fmt(day), "latestIncomeDateTime", date, "confirmingAssets", "0.00",
                    "inTransitAssets", "0.00", "hasFixAllot", 0, "badges", new JsonArray(), "detailSkip", Json.obj("type", 0, "skipUrl", ""), "type", 0));
        }
        rows.sort((x, y) -> Double.compare(Json.num(y, "assets"), Json.num(x, "assets")));
        return ok200(Json.obj("totalAssets", Json.fmt(total), "totalConfirmingAssets", "0.00", "totalInTransitAssets", "0.00",
                "inTransitAssetsTip", "", "totalAccumIncome", Json.fmt(accum), "totalLatestIncome", Json.fmt(latest),
                "latestIncomeDate", date.length() > 5 ? date.substring(date.length() - 5) : date, "totalHoldingIncome", Json.fmt(accum),
                "items", Json.list(rows), "isOpened", true, "sortTypes", new JsonArray(), "signingUrl", "", "hopeTradeRecordUrl", "", "priFundListUrl", ""));
    }

    /** A held fund's page (956): its shares at today's net value, its income over the month (as 961 counts it), its plans and its day line (937's). */
    private JsonElement positionDetail(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        String code = ex.param("FundCode");
        JsonObject f = funds.fund(code);
        Map<String, Double> parts = heldFunds(ex, code);
        if (f == null || parts == null) {
            return Json.fail(404, "未持有");
        }
        List<Object[]> days = values(parts, 22);
        double value = (double) days.get(days.size() - 1)[1], before = (double) days.get(days.size() - 2)[1], month = value - (double) days.get(0)[1];
        int plans = 0;
        synchronized (a.plans) {
            for (JsonObject p : a.plans) {
                plans += code.equals(Json.str(p, "fundcode")) ? 1 : 0;
            }
        }
        String date = String.valueOf(days.get(days.size() - 1)[0]), shares = Json.fmt(held(ex).get(code));
        return ok200(Json.obj("fundCode", code, "fundType", "1", "fundName", Json.str(f, "name"), "fundLogo", "", "fundValue", Json.fmt(value),
                "fundCost", "--", "accumIncome", Json.fmt(month), "accumIncomeRate", Json.fmt(month / (value - month) * 100) + "%",
                "latestIncome", Json.fmt(value - before), "latestIncomeDate", date.substring(date.length() - 5), "netValueDate", date.substring(date.length() - 5),
                "holdIncome", Json.fmt(month), "holdIncomeRate", Json.fmt(month / (value - month) * 100) + "%",
                "updownRate", Json.fmt((value / before - 1) * 100) + "%", "fundShares", shares, "confirmingAmount", "0.00", "bonusAmount", "0.00",
                "hasFixAllot", plans > 0, "fixContent", plans > 0 ? "定投中" + plans + "个计划" : "", "fixAllotCount", plans, "fixProtocolId", "",
                "fundNetValue", String.valueOf(Json.num(f, "netvalue")), "enableShares", shares, "lockShares", "0.00", "status", 0,
                "companyService", "", "sevenDayIncomeRate", "", "wanUnitIncome", "", "fundDayKLine", ((JsonObject) groupDayLine(ex)).get("data"),
                "subFunds", new JsonArray(), "allowPurchase", true, "allowRedemption", true, "allowAjdust", false, "companyName", "", "companyIcon", "",
                "suspensionpurchasedescrition", "", "canAllot", true, "canRedeem", true, "canConvert", true, "canFixAllot", true));
    }

    /** A fund's share card (981): its name and code, and while it is held its return over the month (none while not held). */
    private JsonElement shareIncome(Exchange ex) {
        String code = ex.param("FundCode");
        JsonObject f = funds.fund(code);
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        Map<String, Double> parts = opened(ex) == null ? null : heldFunds(ex, code);
        String rate = "";
        if (parts != null) {
            List<Object[]> days = values(parts, 22);
            double value = (double) days.get(days.size() - 1)[1], month = value - (double) days.get(0)[1];
            rate = (month > 0 ? "+" : "") + Json.fmt(month / (value - month) * 100) + "%";
        }
        return ok200(Json.obj("fundCode", code, "fundName", Json.str(f, "name"), "incomeRatio", rate,
                "content", rate.isEmpty() ? "我在关注这只基金" : "我持有这只基金，近一月收益", "imgUrl", ""));
    }

    /** A held advisory group's page (999): its value today, its income over the last day and the month, as its funds' net values moved. */
    private JsonElement groupHolding(Exchange ex) {
        JsonObject s = strategy(ex.param("strategyCode"));
        Map<String, Double> parts = opened(ex) == null || s == null ? null : heldFunds(ex, Json.str(s, "strategyCode"));
        if (parts == null) {
            return Json.fail(404, "未持有");
        }
        List<Object[]> days = values(parts, 22);
        double value = (double) days.get(days.size() - 1)[1], before = (double) days.get(days.size() - 2)[1], month = value - (double) days.get(0)[1];
        return Json.ok(Json.obj("strategyName", Json.str(s, "name"), "organizationLogo", "", "organizationName", Json.str(s, "org"),
                "date", String.valueOf(days.get(days.size() - 1)[0]), "totalAssets", Json.fmt(value), "latestEarnings", Json.fmt(value - before),
                "holdingEarnings", Json.fmt(month), "holdingEarningsRate", Json.fmt(month / (value - month) * 100) + "%",
                "dailyIncreases", Json.fmt((value / before - 1) * 100) + "%", "confirmAmount", "0.00", "cashBonus", "0.00", "canBuy", true, "canSell", true,
                "inTransitAssets", "0.00", "inTransitAssetsTip", ""));
    }

    /** An advisory group's return by day over the period (0..4: one, three, six, twelve months, all): the holding's (1000) or the group's own (994). */
    private JsonElement groupCurve(Exchange ex) {
        JsonObject s = strategy(ex.param("strategyCode"));
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        Map<String, Double> parts = heldFunds(ex, Json.str(s, "strategyCode"));
        boolean own = ex.path.endsWith("GetRevenueCurve");
        if (own || parts == null) {
            parts = new java.util.LinkedHashMap<>();
            JsonArray rebalances = s.getAsJsonArray("rebalances");
            for (JsonElement c : rebalances.get(rebalances.size() - 1).getAsJsonObject().getAsJsonArray("classes")) {
                for (Map.Entry<String, JsonElement> e : c.getAsJsonObject().getAsJsonObject("funds").entrySet()) {
                    parts.put(e.getKey(), e.getValue().getAsDouble() / 100);
                }
            }
        }
        List<Object[]> days = values(parts, new int[] {21, 63, 126, 250, 500}[Math.max(0, Math.min(4, ex.intParam(0, "period")))] + 1);
        double first = (double) days.get(0)[1];
        JsonArray items = new JsonArray();
        for (Object[] d : days) {
            items.add(Json.obj("netValueDate", d[0], "cumulativeRate", String.format(Locale.ROOT, "%.4f", (double) d[1] / first - 1),
                    "benchmarkCumulativeRate", "0", "cumulativeRevenue", Json.fmt((double) d[1] - first)));
        }
        JsonObject last = items.get(items.size() - 1).getAsJsonObject();
        return Json.ok(Json.obj("lastCumulativeRevenue", Json.str(last, "cumulativeRevenue"), "benchmark", "",
                // the points' rates are ratios the pages plot; the latest is shown as it is sent
                "lastCumulativeRate", Json.fmt(Json.num(last, "cumulativeRate") * 100) + "%", "lastBenchmarkCumulativeRate", "0.00%", "items", items));
    }

    /** The Trade tab's rows (1059) for what the account holds: its funds (class 1, 1060) and advisory groups (class 2, 1061). */
    static JsonArray heldClasses(Exchange ex) {
        JsonArray rows = new JsonArray();
        JsonElement[] pages = {current.fundPositions(ex), current.groupPositions(ex)};
        String[] titles = {"公募基金", "投顾组合"};
        for (int i = 0; i < pages.length; i++) {
            JsonObject d = pages[i].getAsJsonObject().getAsJsonObject("data");
            if (d != null && d.getAsJsonArray("items").size() > 0) {
                rows.add(Json.obj("class", i + 1, "icon", "", "title", titles[i], "describe", "", "assets", Json.str(d, "totalAssets"),
                        "latestIncome", Json.str(d, "totalLatestIncome"), "latestIncomeDate", Json.str(d, "latestIncomeDate"),
                        "accumIncome", Json.str(d, "totalAccumIncome")));
            }
        }
        return rows;
    }

    /** The income by day, newest first, of the held funds (964) or of one held fund (949, fundCode) over the month; one page. */
    private JsonElement incomes(Exchange ex) {
        if (opened(ex) == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        Map<String, Double> parts = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Double> e : held(ex).entrySet()) {
            boolean wanted = ex.param("fundCode").isEmpty() ? funds.fund(e.getKey()) != null : e.getKey().equals(ex.param("fundCode"));
            Map<String, Double> p = wanted ? heldFunds(ex, e.getKey()) : null;
            if (p != null) {
                p.forEach((k, v) -> parts.merge(k, v, Double::sum));
            }
        }
        JsonArray rows = new JsonArray();
        double total = 0, max = 0;
        List<Object[]> days = parts.isEmpty() || ex.intParam(1, "PageIndex") > 1 ? new ArrayList<>() : values(parts, 22);
        for (int i = days.size() - 1; i > 0; i--) {
            double income = (double) days.get(i)[1] - (double) days.get(i - 1)[1];
            total += income;
            max = Math.max(max, Math.abs(income));
            rows.add(Json.obj("dayincome", Json.fmt(income), "time", days.get(i)[0]));
        }
        return ok200(Json.obj("totalIncome", Json.fmt(total), "maxAbsIncome", Json.fmt(max), "incomes", rows, "strategyName", ""));
    }

    /** A group's rebalances (1063), newest first: each with its fund classes and their funds. */
    private JsonElement groupRebalances(Exchange ex) {
        JsonObject s = strategy(ex.param("strategyCode"));
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        JsonArray records = new JsonArray();
        for (JsonElement r : s.getAsJsonArray("rebalances")) {
            JsonArray classes = new JsonArray();
            for (JsonElement c : r.getAsJsonObject().getAsJsonArray("classes")) {
                JsonObject k = c.getAsJsonObject();
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, JsonElement> e : k.getAsJsonObject("funds").entrySet()) {
                    JsonObject f = funds.fund(e.getKey());
                    rows.add(Json.obj("fundCode", e.getKey(), "fundName", Json.str(f, "name"), "fundPercent", e.getValue().getAsDouble(),
                            "fundPercentText", Json.fmt(e.getValue().getAsDouble()) + "%", "fundClassName", Json.str(k, "name"),
                            "riskLevel", Json.str(f, "risk"), "subFundCode", "", "subFundName", ""));
                }
                classes.add(Json.obj("fundClassCode", Json.str(k, "code"), "fundClassName", Json.str(k, "name"),
                        "fundClassPercentDisplay", Json.fmt(Json.num(k, "percent")) + "%", "items", rows));
            }
            records.add(Json.obj("title", Json.str(r.getAsJsonObject(), "title"), "items", classes));
        }
        return Json.ok(Json.obj("items", records));
    }

    // ===== an advisory group's own page (990-993) and its orders' details (1004) =====

    /** The fund classes of a group's latest rebalance (none before its first). */
    private static JsonArray latestClasses(JsonObject s) {
        JsonArray rebalances = s.getAsJsonArray("rebalances");
        return rebalances == null ? new JsonArray() : rebalances.get(rebalances.size() - 1).getAsJsonObject().getAsJsonArray("classes");
    }

    /** The funds of a group's latest rebalance: fund code -> share of the group (0..1). */
    private Map<String, Double> targets(JsonObject s) {
        Map<String, Double> parts = new java.util.LinkedHashMap<>();
        for (JsonElement c : latestClasses(s)) {
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject().getAsJsonObject("funds").entrySet()) {
                parts.put(e.getKey(), e.getValue().getAsDouble() / 100);
            }
        }
        return parts;
    }

    /** A group's return since the first of the given trading days, in percent, from its funds' net values. */
    private double groupReturn(JsonObject s, int days) {
        Map<String, Double> parts = targets(s);
        if (parts.isEmpty()) {
            return 0;
        }
        List<Object[]> v = values(parts, days);
        return ((double) v.get(v.size() - 1)[1] / (double) v.get(0)[1] - 1) * 100;
    }

    /** The advisory groups (990) under one tab per risk class, each with its return since founding and its minimum. */
    private JsonElement investmentList(Exchange ex) {
        Map<String, JsonArray> tabs = new java.util.LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("strategies")) {
            JsonObject s = e.getAsJsonObject();
            tabs.computeIfAbsent(Json.str(s, "riskName"), k -> new JsonArray()).add(Json.obj("strategyCode", Json.str(s, "strategyCode"),
                    "strategyName", Json.str(s, "name"), "labels", Json.arr(Json.str(s, "riskName"), Json.str(s, "org")),
                    "data1Name", "成立以来", "data1Value", Json.fmt(groupReturn(s, 501)) + "%", "data2Name", "起投金额",
                    "data2Value", Json.fmt(Json.num(s, "minMoney")) + "元", "dataType1Description", "组合按目标配置计算的成立以来收益",
                    "dataType2Description", ""));
        }
        JsonArray items = new JsonArray();
        tabs.forEach((tag, list) -> items.add(Json.obj("tag", tag, "list", list)));
        return Json.ok(Json.obj("headerImg", "", "linkText", "我的投顾组合", "linkUrl", "", "items", items));
    }

    /** A group's page head (991): name, labels, returns, organisation, the account's agreement and risk match. */
    private JsonElement groupDetail(Exchange ex) {
        JsonObject s = strategy(ex.param("strategyCode"));
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        FundAccountApi.Account a = opened(ex);
        double all = groupReturn(s, 501), day = groupReturn(s, 2);
        StringBuilder mix = new StringBuilder();
        for (JsonElement c : latestClasses(s)) {
            mix.append(mix.length() == 0 ? "" : "、").append(Json.str(c.getAsJsonObject(), "name")).append(Json.fmt(Json.num(c.getAsJsonObject(), "percent"))).append("%");
        }
        boolean fits = a != null && riskFits(a.riskLevel, Json.str(s, "risk"));
        return Json.ok(Json.obj("strategyCode", Json.str(s, "strategyCode"), "strategyName", Json.str(s, "name"),
                "labels", Json.arr(Json.str(s, "riskName"), Json.fmt(Json.num(s, "minMoney")) + "元起投"),
                "totalRevenue", Json.fmt(all) + "%", "totalRevenueTip", "按组合目标配置与各基金净值计算", "dayTrip", Json.fmt(day) + "%",
                "totalAnnual", Json.fmt((Math.pow(1 + all / 100, 0.5) - 1) * 100) + "%", "establishDays", "500",
                "description", "按目标比例配置" + mix, "descriptionUrl", "", "organizationLogo", "", "organizationName", Json.str(s, "org"),
                "orgLinkText", "", "orgLinkUrl", "", "extendTexts", Json.arr(Json.obj("key", "目标配置", "value", mix.toString()),
                        Json.obj("key", "适合人群", "value", "风险承受能力为" + Json.str(s, "risk") + "及以上的投资者")),
                "disclosureUrl", "", "instructionUrl", "", "isSign", signed.contains(store.account(ex.token())),
                "riskTip", "投顾组合的过往业绩不代表未来表现，投资需谨慎", "kycRiskTip", "该组合风险等级为" + Json.str(s, "riskName"),
                "isMatch", fits, "tradeStatus", 0));
    }

    /** A group's trade rules (992): buy, sell and fees. */
    private JsonElement groupRules(Exchange ex) {
        JsonObject s = strategy(ex.param("strategyCode"));
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        String sell = Json.fmt(Json.num(data, "sellRate") * 100) + "%";
        return Json.ok(Json.obj("ruleItems", Json.arr(Json.obj("key", "买入", "value", Json.fmt(Json.num(s, "minMoney")) + "元起投，T+1日确认"),
                Json.obj("key", "卖出", "value", "T+1日确认，T+3日到账"), Json.obj("key", "费用", "value", "卖出费率" + sell)),
                "description", "组合买入后按目标比例配置基金，调仓时按新的比例调整。", "fees", "卖出费率" + sell + "，以基金公司确认为准", "url", ""));
    }

    /** A group's holdings (993): its fund classes' shares and its funds, from its latest rebalance. */
    private JsonElement groupDistribution(Exchange ex) {
        JsonObject s = strategy(ex.param("strategyCode"));
        if (s == null) {
            return Json.fail(404, "组合不存在");
        }
        JsonArray classes = new JsonArray(), rows = new JsonArray();
        for (JsonElement c : latestClasses(s)) {
            JsonObject k = c.getAsJsonObject();
            classes.add(Json.obj("fundClassCode", Json.str(k, "code"), "fundClassName", Json.str(k, "name"), "fundPercent", Json.num(k, "percent"),
                    "fundPercentText", Json.fmt(Json.num(k, "percent")) + "%"));
            for (Map.Entry<String, JsonElement> e : k.getAsJsonObject("funds").entrySet()) {
                JsonObject f = funds.fund(e.getKey());
                rows.add(Json.obj("fundCode", e.getKey(), "fundName", Json.str(f, "name"), "fundPercentText", Json.fmt(e.getValue().getAsDouble()) + "%",
                        "fundClassName", Json.str(k, "name"), "riskLevel", Json.str(f, "risk"), "subFundCode", "", "subFundName", ""));
            }
        }
        return Json.ok(Json.obj("fundClassDistributions", classes, "url", "", "items", rows));
    }

    /** The account's order of the given id, else null. */
    private JsonObject orderOf(Exchange ex, String id) {
        FundAccountApi.Account a = accounts.account(ex);
        if (a != null) {
            synchronized (a.orders) {
                for (JsonObject x : a.orders) {
                    if (Json.str(x, "id").equals(id)) {
                        return x;
                    }
                }
            }
        }
        return null;
    }

    /** A group order's details (1004, allotNo): state, amount, its funds by the group's split, payment and timeline (tradeType 0 buy, 1 sell). */
    private JsonElement groupOrder(Exchange ex) {
        JsonObject o = orderOf(ex, ex.param("allotNo"));
        JsonObject s = o == null ? null : strategy(Json.str(o, "fundCode"));
        if (s == null) {
            return Json.fail(404, "订单不存在");
        }
        boolean sell = Json.num(o, "tradeType") == 2, cancelled = Json.num(o, "tradeStatus") == 9;
        String state = Json.str(o, "tradeStatusDesc");
        double amount = Json.num(o, "amount");
        JsonArray rows = new JsonArray();
        targets(s).forEach((code, part) -> rows.add(Json.obj("fundName", Json.str(funds.fund(code), "name"), "ratioText", Json.fmt(part * 100) + "%",
                "assetText", Json.fmt(amount * part) + "元", "confirmAssetText", "", "tradeStatus", cancelled ? 9 : 0, "tradeStatusDesc", state)));
        JsonArray pay = Json.arr(Json.obj("category", sell ? "到账账户" : "支付方式", "content", Json.str(o, "bankName") + " " + Json.str(o, "bankAccount"),
                "highlight", "", "icon", "", "clickSkip", false), Json.obj("category", "申请时间", "content", Json.str(o, "tradeTime"),
                "highlight", "", "icon", "", "clickSkip", false));
        return Json.ok(Json.obj("planId", "", "planName", "", "strategyCode", Json.str(s, "strategyCode"), "strategyName", Json.str(s, "name"),
                "fundCategory", -1, "tradeShares", "", "tradeType", sell ? 1 : 0, "tradeTypeDesc", Json.str(o, "tradeCategory"),
                "tradeAmountText", Json.str(o, "amount") + "元", "tradeStatus", cancelled ? 9 : 0, "tradeStatusDesc", state, "orderNo", Json.str(o, "id"),
                "canCancel", o.get("canCancel").getAsBoolean(), "failReason", cancelled ? "您已撤销本次买入" : "",
                "timeLine", Json.arr(step("提交申请", Json.str(o, "tradeTime"), 1), step(state, cancelled ? "" : Json.str(o, "applyTip").isEmpty() ? "银行卡支付尚未完成" : Json.str(o, "applyTip"), 0)),
                "tradeOutlooks", Json.arr(Json.obj("title", sell ? "到账信息" : "支付信息", "items", pay)),
                "fundDetail", Json.obj("title", "基金明细", "items", rows)));
    }

    /** Whether the advisory questionnaire (H5, the risk test here) is done (995), as the risk match reports it. */
    private JsonElement kyc(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        return Json.ok(Json.obj("isComplete", a != null && a.riskLevel != null, "kycUrl", Json.str(data, "kycUrl"), "isMatch", a != null && a.riskLevel != null,
                "kycRiskTip", ""));
    }

    /** A followed portfolio's order (934 by Id; tradeType 0 buy, 1 sell): each fund's share of the amount by the portfolio's targets. */
    private JsonElement portfolioOrder(Exchange ex) {
        JsonObject o = orderOf(ex, ex.param("Id"));
        JsonObject p = o == null ? null : portfolio(Json.str(o, "fundCode"));
        if (p == null) {
            return Json.fail(404, "订单不存在");
        }
        boolean sell = Json.num(o, "tradeType") == 2, cancelled = Json.num(o, "tradeStatus") == 9;
        double amount = Json.num(o, "amount");
        JsonArray children = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("targets").entrySet()) {
            JsonObject f = funds.fund(e.getKey());
            double part = e.getValue().getAsDouble();
            children.add(Json.obj("id", Json.str(o, "id"), "fundCode", e.getKey(), "fundName", Json.str(f, "name"), "innerCode", Json.str(f, "innercode"),
                    "market", "19", "targetFundCode", "", "targetFundName", "", "rate", part, "rateDesc", Json.fmt(part) + "%",
                    "tradeAmount", Json.fmt(amount * part / 100) + "元", "tradeShares", "", "tradeStatus", cancelled ? 9 : 1, "tradeStatusDesc", Json.str(o, "tradeStatusDesc")));
        }
        return ok200(Json.obj("innerCode", "", "fundCode", Json.str(p, "portfolioCode"), "fundName", Json.str(p, "name"), "market", "",
                "tradeType", sell ? 1 : 0, "tradeTypeDesc", Json.str(o, "tradeCategory"), "tradeAmount", Json.str(o, "amount"), "tradeShares", sell ? Json.str(o, "amount") : "",
                "confirmAmount", "", "confirmShares", "", "tradeFee", "0.00", "tradeAccount", Json.str(o, "bankName") + " " + Json.str(o, "bankAccount"),
                "createOn", Json.str(o, "tradeTime"), "tradeTime", Json.str(o, "tradeTime"), "confirmOn", "", "orderNo", Json.str(o, "id"),
                "tradeStatus", cancelled ? 9 : 1, "failReason", "", "tradeStatusDesc", Json.str(o, "tradeStatusDesc"), "canCancel", o.get("canCancel").getAsBoolean(),
                "payMsg", cancelled ? "您已撤销本次买入" : "", "children", children, "bankName", Json.str(o, "bankName"), "bankAccount", Json.str(o, "bankAccount"),
                "timeLine", Json.arr(step("提交申请", Json.str(o, "tradeTime"), 1), step(Json.str(o, "tradeStatusDesc"), "", 0))));
    }

    /** A portfolio buy's result page (944, AllotNo): the order's amount and time, its funds by the portfolio's targets. */
    private JsonElement portfolioBuyResult(Exchange ex) {
        JsonObject o = orderOf(ex, ex.param("AllotNo"));
        JsonObject p = o == null ? null : portfolio(Json.str(o, "fundCode"));
        if (p == null) {
            return Json.fail(404, "订单不存在");
        }
        JsonArray subFunds = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("targets").entrySet()) {
            JsonObject f = funds.fund(e.getKey());
            double part = e.getValue().getAsDouble();
            subFunds.add(Json.obj("fundCode", e.getKey(), "fundName", Json.str(f, "name"), "innerCode", Json.str(f, "innercode"), "market", "19",
                    "rate", part, "rateDesc", Json.fmt(part) + "%", "tradeAmount", Json.fmt(Json.num(o, "amount") * part / 100), "shares", 0.0, "shareType", "A",
                    "allowedMinShares", 0.0, "canRedeem", 0, "holdDays", 0));
        }
        String time = Json.str(o, "tradeTime");
        return ok200(Json.obj("fundCode", Json.str(p, "portfolioCode"), "fundName", Json.str(p, "name"), "amount", Json.str(o, "amount"),
                "applyDate", time, "applyDateStr", time, "applyContent", "买入申请已提交，" + Json.str(o, "tradeStatusDesc"), "confirmedDate", "",
                "confirmedDateStr", "T+1日", "confirmContent", "确认份额", "receivedDate", "", "receivedDateStr", "", "receivedContent", "",
                "receivedAccount", "", "subFunds", subFunds, "userAdjustments", new JsonArray()));
    }

    // ===== following a portfolio's rebalance =====

    private JsonObject portfolio(String code) {
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            if (Json.str(e.getAsJsonObject(), "portfolioCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's fund ratios (percent) in a portfolio: its holding's, or the targets once it followed the rebalance. */
    private JsonObject ratios(Exchange ex, JsonObject p) {
        String code = Json.str(p, "portfolioCode");
        if (followed.contains(store.account(ex.token()) + code)) {
            return p.getAsJsonObject("targets");
        }
        JsonObject u = store.user(ex.token());
        JsonObject h = u == null ? null : data.getAsJsonObject("holdings").getAsJsonObject(Json.str(u, "mobile"));
        JsonObject r = h == null || !h.has("portfolios") ? null : h.getAsJsonObject("portfolios").getAsJsonObject(code);
        return r == null ? new JsonObject() : r;
    }

    /** Each fund's ratio before and after the rebalance (direction 1 buy, 2 sell, 0 unchanged). */
    private JsonArray adjustments(Exchange ex, JsonObject p) {
        JsonObject before = ratios(ex, p), after = p.getAsJsonObject("targets");
        java.util.Set<String> codes = new java.util.TreeSet<>(before.keySet());
        codes.addAll(after.keySet());
        JsonArray rows = new JsonArray();
        for (String code : codes) {
            JsonObject f = funds.fund(code);
            double b = Json.num(before, code), a = Json.num(after, code);
            rows.add(Json.obj("fundCode", code, "fundName", Json.str(f, "name"), "innerCode", Json.str(f, "innercode"), "market", "19",
                    "ratioBefore", Json.fmt(b), "ratioAfter", Json.fmt(a), "ratioBeforeStr", Json.fmt(b) + "%",
                    "ratioAfterStr", Json.fmt(a) + "%", "direction", a > b ? 1 : a < b ? 2 : 0));
        }
        return rows;
    }

    /** A followed portfolio's latest rebalance (967): the account's ratios before and after, whether it can still follow. */
    private JsonElement followPage(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(ex.param("PortfolioCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        return ok200(rebalance(ex, a, p));
    }

    /** The follow records of a portfolio (969): its rebalances (the data set holds the latest), each marked followed or not. */
    private JsonElement followRecords(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(ex.param("PortfolioCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        return ok200(p == null ? new JsonArray() : Json.arr(rebalance(ex, a, p)));
    }

    private JsonObject rebalance(Exchange ex, FundAccountApi.Account a, JsonObject p) {
        String code = Json.str(p, "portfolioCode");
        boolean holds = held(ex).getOrDefault(code, 0.0) > 0;
        boolean done = followed.contains(store.account(ex.token()) + code);
        int risk = a.riskLevel == null ? 0 : riskFits(a.riskLevel, Json.str(p, "risk")) ? 1 : 2;
        return Json.obj("portfolioCode", code, "portfolioName", Json.str(p, "name"), "tip", "", "companyLogo", "",
                "adjustReason", Json.str(p, "adjustReason"), "adjustError", done ? "您已跟投本次调仓" : holds ? "" : "您未持有该组合",
                "company", Json.str(p, "company"), "companyDetailUrl", "", "adjustDate", Json.str(p, "adjustDate"),
                "allowAdjust", holds && !done, "isAdjust", done, "userAdjustments", adjustments(ex, p),
                "fundRiskDesc", Json.str(p, "riskName"), "userRiskDesc", a.riskLevel == null ? "" : a.riskLevel, "matchedRisk", risk,
                "ruleText", "跟投后按调仓后比例配置基金", "riskTip", "请先完成风险测评", "knowRiskThenGoOnUrl", "",
                "readText", "我已阅读《组合调仓说明》", "productInfos", Json.arr(Json.obj("name", "《组合调仓说明》", "url", "")));
    }

    /** Following the rebalance (968): password checked, the holding must exist and not have followed it yet. */
    private JsonElement follow(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(ex.param("PortfolioCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        String code = Json.str(p, "portfolioCode");
        if (!ex.param("tradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        if (held(ex).getOrDefault(code, 0.0) <= 0) {
            return Json.fail(400, "您未持有该组合");
        }
        if (!followed.add(store.account(ex.token()) + code)) {
            return Json.fail(400, "您已跟投本次调仓");
        }
        String id = "A" + serial.incrementAndGet();
        JsonObject c = card(a);
        a.orders.add(0, Json.obj("id", id, "fundCode", code, "innerCode", "", "fundName", Json.str(p, "name"), "market", "",
                "tradeType", 4, "tradeCategory", "调仓", "tradeCategoryInt", 4, "amount", Json.fmt(held(ex).get(code)),
                "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "确认中", "paymentStatus", "", "canCancel", false,
                "bankName", Json.str(c, "bankname"), "bankAccount", Json.str(c, "encryptCard"), "applyTip", "调仓份额以基金公司确认为准"));
        return ok200(Json.obj("fundCode", code, "orderNo", id));
    }

    /** A rebalance order's result page (966). */
    private JsonElement followResult(Exchange ex) {
        FundAccountApi.Account a = accounts.account(ex);
        JsonObject o = null;
        if (a != null) {
            synchronized (a.orders) {
                for (JsonObject x : a.orders) {
                    if (Json.str(x, "id").equals(ex.param("allotNo"))) {
                        o = x;
                    }
                }
            }
        }
        JsonObject p = o == null ? null : portfolio(Json.str(o, "fundCode"));
        if (p == null) {
            return Json.fail(404, "订单不存在");
        }
        String time = Json.str(o, "tradeTime");
        return ok200(Json.obj("fundCode", Json.str(p, "portfolioCode"), "fundName", Json.str(p, "name"), "amount", Json.str(o, "amount"),
                "applyDate", time, "applyDateStr", time, "applyContent", "调仓申请已提交，" + Json.str(o, "tradeStatusDesc"),
                "confirmedDate", "", "confirmedDateStr", "T+1日", "confirmContent", "确认调仓份额", "receivedDate", "",
                "receivedDateStr", "", "receivedContent", "", "receivedAccount", "", "subFunds", new JsonArray(),
                "userAdjustments", adjustments(ex, p)));
    }

    // ===== selling (redeeming) a followed portfolio =====

    /** The shares of each fund in the account's portfolio holding: its amount by the fund's ratio, at the fund's net value. */
    private Map<String, Double> portfolioShares(Exchange ex, JsonObject p) {
        Map<String, Double> shares = new java.util.TreeMap<>();
        double amount = held(ex).getOrDefault(Json.str(p, "portfolioCode"), 0.0);
        for (Map.Entry<String, JsonElement> e : ratios(ex, p).entrySet()) {
            double nav = Json.num(funds.fund(e.getKey()), "netvalue");
            shares.put(e.getKey(), Math.round(amount * e.getValue().getAsDouble() / nav) / 100.0);
        }
        return shares;
    }

    /** The portfolio's sell page (935): the card the money goes to and each fund's held shares. */
    private JsonElement redeemPage(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(ex.param("PortfolioCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        JsonArray subFunds = new JsonArray();
        for (Map.Entry<String, Double> e : portfolioShares(ex, p).entrySet()) {
            JsonObject f = funds.fund(e.getKey());
            subFunds.add(Json.obj("fundCode", e.getKey(), "fundName", Json.str(f, "name"), "innerCode", Json.str(f, "innercode"),
                    "market", "19", "rate", 100.0, "rateDesc", "", "tradeAmount", "", "shares", e.getValue(), "shareType", "A",
                    "allowedMinShares", 1.0, "canRedeem", e.getValue() > 0 ? 1 : 0, "holdDays", 30, "rateShow", "100%",
                    "sellAmount", 0.0, "sellShowAmount", "0.00", "warnTips", "", "canItemCommit", true, "redeemShares", 0.0));
        }
        JsonObject c = card(a);
        return ok200(Json.obj("portfolioCode", Json.str(p, "portfolioCode"), "portfolioName", Json.str(p, "name"), "payment", 1,
                "ruleText", "按比例卖出组合内各基金，T+1日确认", "appTip", Json.str(p, "company"), "payRuleUrl", "",
                "bankInfos", Json.arr(Json.obj("banklogo", "", "bankname", Json.str(c, "bankname"), "onelimit", Json.str(c, "onelimit"),
                        "daylimit", Json.str(c, "daylimit"), "drawmax", Json.str(c, "daylimit"), "cardno", Json.str(c, "cardTailNo"),
                        "encryptCard", Json.str(c, "encryptCard"), "payType", 1, "editable", false, "comment", "", "bankLimitTip", "")),
                "enableTrade", 1, "minBuyingAmount", 0.0, "maxBuyingAmount", 0.0, "matchedRisk", 1, "riskTestUrl", "", "readText", "",
                "subFunds", subFunds, "productInfos", new JsonArray(), "knowRiskThenGoOnUrl", "", "riskTip", "", "hugeTransferTipUrl", "",
                "enableHugeTransfer", 0, "mintransferamount", 0.0, "customerTel", ""));
    }

    /** Selling the portfolio's funds (938, RedeemContent: FundCode / RedeemShares each): password and held shares checked. */
    private JsonElement redeem(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(ex.param("PortfolioCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        if (!ex.param("tradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        Map<String, Double> have = portfolioShares(ex, p);
        JsonArray content;
        try {
            content = com.google.gson.JsonParser.parseString(ex.param("RedeemContent")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Json.fail(400, "请选择卖出仓位");
        }
        double value = 0;
        JsonArray sold = new JsonArray();
        for (JsonElement e : content) {
            JsonObject r = e.getAsJsonObject();
            String code = Json.str(r, "FundCode");
            double shares = Json.num(r, "RedeemShares");
            if (!have.containsKey(code) || shares <= 0 || shares > have.get(code) + 1e-6) {
                return Json.fail(400, "可用份额不足");
            }
            value += shares * Json.num(funds.fund(code), "netvalue");
            sold.add(Json.obj("fundCode", code, "fundName", Json.str(funds.fund(code), "name"), "redeemShares", shares));
        }
        if (sold.size() == 0) {
            return Json.fail(400, "请选择卖出仓位");
        }
        String code = Json.str(p, "portfolioCode");
        held(ex).put(code, Math.max(0, held(ex).get(code) - value));
        String id = "R" + serial.incrementAndGet();
        JsonObject c = card(a);
        a.orders.add(0, Json.obj("id", id, "fundCode", code, "innerCode", "", "fundName", Json.str(p, "name"), "market", "",
                "tradeType", 2, "tradeCategory", "卖出", "tradeCategoryInt", 2, "amount", Json.fmt(value), "tradeTime", now(),
                "tradeStatus", 1, "tradeStatusDesc", "确认中", "paymentStatus", "", "canCancel", false, "bankName", Json.str(c, "bankname"),
                "bankAccount", Json.str(c, "encryptCard"), "applyTip", "资金将于确认后到账" + cardTitle(c), "sold", sold));
        return ok200(Json.obj("fundCode", code, "orderNo", id));
    }

    /** A portfolio sell's result page (946). */
    private JsonElement redeemResult(Exchange ex) {
        FundAccountApi.Account a = accounts.account(ex);
        JsonObject o = null;
        if (a != null) {
            synchronized (a.orders) {
                for (JsonObject x : a.orders) {
                    if (Json.str(x, "id").equals(ex.param("AllotNo"))) {
                        o = x;
                    }
                }
            }
        }
        if (o == null || !o.has("sold")) {
            return Json.fail(404, "订单不存在");
        }
        String time = Json.str(o, "tradeTime");
        return ok200(Json.obj("fundCode", Json.str(o, "fundCode"), "fundName", Json.str(o, "fundName"), "amount", Json.str(o, "amount"),
                "applyDate", time, "applyDateStr", time, "applyContent", "卖出申请已提交，" + Json.str(o, "tradeStatusDesc"),
                "confirmedDate", "", "confirmedDateStr", "T+1日", "confirmContent", "确认卖出份额", "receivedDate", "",
                "receivedDateStr", "T+3日", "receivedContent", "资金到账", "receivedAccount", Json.str(o, "bankName") + "(" + Json.str(o, "bankAccount") + ")",
                "subFunds", o.get("sold"), "userAdjustments", new JsonArray()));
    }

    // ===== buying a portfolio's funds (326 getfidfunds.ashx) =====

    /**
     * The follow-buy of a portfolio: "data" is Base64 of action&items (action, portfolio, amount, trade password, 1),
     * the answer carries the action back. getgroupinfo: the card, the minimum and the funds; groupbuy without a password:
     * the amount split over the portfolio's targets, with it: password and minimum checked, recorded unpaid;
     * getgroupbyamount: the split of an ordered amount.
     */
    private JsonElement followBuy(Exchange ex) {
        String[] d = new String(java.util.Base64.getDecoder().decode(ex.param("data")),
                java.nio.charset.StandardCharsets.UTF_8).split("&", -1);
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(d.length > 1 ? d[1] : "");
        if (a == null || p == null) {
            return Json.obj("action", d[0], "result", 0, "message", a == null ? "请先开通基金账户" : "组合不存在");
        }
        double money = d.length > 2 && !d[2].isEmpty() ? number(d[2]) : 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> t : p.getAsJsonObject("targets").entrySet()) {
            JsonObject f = funds.fund(t.getKey());
            list.add(Json.obj("stockname", Json.str(f, "name"), "stockcode", t.getKey(), "innerCode", Json.str(f, "innercode"),
                    "market", "19", "posvalue", Json.fmt(money * t.getValue().getAsDouble() / 100)));
        }
        JsonObject r = Json.obj("action", d[0], "result", 1, "message", "", "minbpx", Json.fmt(Json.num(p, "minBuy")), "list", list);
        if ("getgroupinfo".equals(d[0])) {
            r.add("bankData", Json.arr(card(a)));
        }
        String password = d.length > 3 ? d[3] : "";
        if (!"groupbuy".equals(d[0]) || password.isEmpty() || "null".equals(password)) {
            return r;
        }
        if (!password.equals(a.password)) {
            return Json.obj("action", d[0], "result", 0, "message", "交易密码错误，请重试");
        }
        if (Double.isNaN(money) || money < Json.num(p, "minBuy")) {
            return Json.obj("action", d[0], "result", 0, "message", Json.fmt(Json.num(p, "minBuy")) + "元起购");
        }
        JsonObject c = card(a);
        a.orders.add(0, Json.obj("id", "F" + serial.incrementAndGet(), "fundCode", Json.str(p, "portfolioCode"), "innerCode", "",
                "fundName", Json.str(p, "name"), "market", "", "tradeType", 1, "tradeCategory", "买入", "tradeCategoryInt", 1,
                "amount", Json.fmt(money), "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "待支付", "paymentStatus", "未支付",
                "canCancel", true, "bankName", Json.str(c, "bankname"), "bankAccount", Json.str(c, "encryptCard"), "fundCategory", 1));
        return r;
    }

    /** A held portfolio's page (943): its amount, its funds by the account's ratios, and whether it can be followed or sold. */
    private JsonElement portfolioPosition(Exchange ex) {
        FundAccountApi.Account a = opened(ex);
        JsonObject p = portfolio(ex.param("FundCode"));
        if (a == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        String code = Json.str(p, "portfolioCode");
        double amount = held(ex).getOrDefault(code, 0.0);
        JsonArray subFunds = new JsonArray();
        for (Map.Entry<String, JsonElement> e : ratios(ex, p).entrySet()) {
            JsonObject f = funds.fund(e.getKey());
            String rate = Json.fmt(e.getValue().getAsDouble()) + "%";
            subFunds.add(Json.obj("fundcode", e.getKey(), "fundname", Json.str(f, "name"), "market", "19", "innercode", Json.str(f, "innercode"),
                    "position", rate, "rate", "", "positionafter", rate, "positionbefor", rate, "buyorsale", 3));
        }
        return ok200(Json.obj("fundCode", code, "fundType", "", "fundName", Json.str(p, "name"), "fundLogo", "", "fundValue", Json.fmt(amount),
                "fundCost", Json.fmt(amount), "accumIncome", "0.00", "accumIncomeRate", "0.00%", "latestIncome", "0.00",
                "netValueDate", "", "holdIncome", "0.00", "holdIncomeRate", "0.00%", "updownRate", "0.00%", "fundShares", Json.fmt(amount),
                "confirmingAmount", "0.00", "bonusAmount", "0.00", "hasFixAllot", false, "fixContent", "", "fixAllotCount", 0, "fixProtocolId", "",
                "fundNetValue", "", "enableShares", Json.fmt(amount), "status", 1, "companyService", Json.str(p, "company") + "提供服务",
                "sevenDayIncomeRate", "", "wanUnitIncome", "", "subFunds", subFunds, "allowPurchase", true, "allowRedemption", amount > 0,
                "allowAjdust", amount > 0 && !followed.contains(store.account(ex.token()) + code), "companyName", Json.str(p, "company"),
                "companyIcon", "", "suspensionpurchasedescrition", "", "lockShares", "0.00", "canAllot", true, "canRedeem", amount > 0,
                "canConvert", false, "canFixAllot", false));
    }

    /** A fund of funds' investment cases (941): each adjustment's date, reason and funds, bought (1), sold (2) or kept (3) by their weights. */
    private JsonElement fofAdjustments(Exchange ex) {
        JsonArray cases = new JsonArray();
        JsonElement all = data.getAsJsonObject("fofAdjustments").get(ex.param("fofFundCode"));
        for (JsonElement c : all == null ? new JsonArray() : all.getAsJsonArray()) {
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject().getAsJsonObject("funds").entrySet()) {
                JsonObject f = funds.fund(e.getKey());
                double before = e.getValue().getAsJsonArray().get(0).getAsDouble();
                double after = e.getValue().getAsJsonArray().get(1).getAsDouble();
                rows.add(Json.obj("fundcode", e.getKey(), "fundname", Json.str(f, "name"), "market", "19",
                        "innercode", Json.str(f, "innercode"), "position", Json.fmt(after) + "%", "rate", "",
                        "positionbefor", Json.fmt(before) + "%", "positionafter", Json.fmt(after) + "%",
                        "buyorsale", after > before ? 1 : after < before ? 2 : 3));
            }
            cases.add(Json.obj("time", Json.str(c.getAsJsonObject(), "time"), "description", Json.str(c.getAsJsonObject(), "description"),
                    "buydescription", "", "selldescription", "", "list", rows));
        }
        return Json.ok(Json.obj("list", cases));
    }

    // ===== a holding's income and a group's day line =====

    /** What a held fund, group or portfolio is worth today in each of its funds (yuan), or null when it is not held. */
    private Map<String, Double> heldFunds(Exchange ex, String code) {
        Double held = held(ex).get(code);
        if (held == null || held <= 0) {
            return null;
        }
        Map<String, Double> out = new java.util.LinkedHashMap<>();
        JsonObject p = portfolio(code);
        if (p != null) {
            for (Map.Entry<String, JsonElement> e : ratios(ex, p).entrySet()) {
                out.put(e.getKey(), held * e.getValue().getAsDouble() / 100);
            }
        } else if (strategy(code) != null) {
            JsonArray rebalances = strategy(code).getAsJsonArray("rebalances");
            for (JsonElement c : rebalances.get(rebalances.size() - 1).getAsJsonObject().getAsJsonArray("classes")) {
                for (Map.Entry<String, JsonElement> e : c.getAsJsonObject().getAsJsonObject("funds").entrySet()) {
                    out.put(e.getKey(), held * e.getValue().getAsDouble() / 100);
                }
            }
        } else if (funds.fund(code) != null) {
            out.put(code, held * Json.num(funds.fund(code), "netvalue"));
        }
        return out;
    }

    /** The holding's value on each of the last days (date, yuan): its funds' values moved by their net values. */
    private List<Object[]> values(Map<String, Double> parts, int days) {
        List<Object[]> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : parts.entrySet()) {
            List<Object[]> nav = navs.series(funds.fund(e.getKey()), days);
            double last = (double) nav.get(nav.size() - 1)[1];
            for (int i = 0; i < nav.size(); i++) {
                double v = e.getValue() * (double) nav.get(i)[1] / last;
                if (out.size() <= i) {
                    out.add(new Object[] {nav.get(i)[0], v});
                } else {
                    out.get(i)[1] = (double) out.get(i)[1] + v;
                }
            }
        }
        return out;
    }

    /** A held fund's or group's income over the last month (961): each day's income and the income since the month began. */
    private JsonElement incomeLine(Exchange ex) {
        if (opened(ex) == null) {
            return Json.fail(401, "请先开通基金账户");
        }
        Map<String, Double> parts = heldFunds(ex, ex.param("FundCode"));
        if (parts == null || parts.isEmpty()) {
            return Json.fail(404, "未持有");
        }
        List<Object[]> days = values(parts, 22);
        double first = (double) days.get(0)[1], max = 0, min = 0;
        JsonArray incomes = new JsonArray();
        for (int i = 1; i < days.size(); i++) {
            double v = (double) days.get(i)[1], accum = v - first;
            max = Math.max(max, accum);
            min = Math.min(min, accum);
            incomes.add(Json.obj("incomeDate", days.get(i)[0], "currentIncome", String.format(Locale.ROOT, "%.2f", v - (double) days.get(i - 1)[1]),
                    "accumIncome", String.format(Locale.ROOT, "%.2f", accum)));
        }
        JsonObject last = incomes.get(incomes.size() - 1).getAsJsonObject();
        return ok200(Json.obj("incomeDate", Json.str(last, "incomeDate"), "latestIncome", Json.str(last, "currentIncome"),
                "latestAccume", Json.str(last, "accumIncome"), "maxGridValue", String.format(Locale.ROOT, "%.2f", max),
                "minGridValue", String.format(Locale.ROOT, "%.2f", min), "incomes", incomes));
    }

    /** A held group's day line (937) over the period (PeriodUnit 0..3: one, three, six, twelve months): its value's rise from the period's start. */
    private JsonElement groupDayLine(Exchange ex) {
        Map<String, Double> parts = heldFunds(ex, ex.param("FundCode"));
        if (parts == null || parts.isEmpty()) {
            return Json.fail(404, "未持有");
        }
        List<Object[]> days = values(parts, new int[] {21, 63, 126, 250}[Math.max(0, Math.min(3, ex.intParam(0, "PeriodUnit")))] + 1);
        double first = (double) days.get(0)[1];
        JsonArray lines = new JsonArray();
        for (int i = 1; i < days.size(); i++) {
            double v = (double) days.get(i)[1];
            lines.add(Json.obj("quoteDate", days.get(i)[0], "netValue", String.format(Locale.ROOT, "%.4f", v / first),
                    "fundDayUpdown", String.format(Locale.ROOT, "%.2f%%", (v / (double) days.get(i - 1)[1] - 1) * 100),
                    "fundUpdown", String.format(Locale.ROOT, "%.2f%%", (v / first - 1) * 100), "hsUpdown", "", "tradeType", 0,
                    "wanUnitProfit", "", "sevenDayRate", ""));
        }
        return Json.ok(Json.obj("lines", lines, "fundPeriodUpdownRate", String.format(Locale.ROOT, "%.2f%%",
                ((double) days.get(days.size() - 1)[1] / first - 1) * 100), "hsPeriodUpdownRate", "", "comparedIndexName", "",
                "isShowHs300", false, "comparisonBaseConfigs", new JsonArray()));
    }

    // ===== a portfolio's product page (part P05) =====

    /** A portfolio's net value by day over the last `days` trading days, from its target ratios (1 on the first day). */
    private List<Object[]> portfolioValues(JsonObject p, int days) {
        Map<String, Double> parts = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("targets").entrySet()) {
            parts.put(e.getKey(), e.getValue().getAsDouble() / 100);
        }
        List<Object[]> v = values(parts, days);
        double first = (double) v.get(0)[1];
        for (Object[] d : v) {
            d[1] = (double) d[1] / first;
        }
        return v;
    }

    private static String rate(double v) {
        return (v > 0 ? "+" : "") + String.format(Locale.ROOT, "%.2f%%", v);
    }

    private String typeName(String type) {
        for (JsonElement e : store.funds.getAsJsonArray("types")) {
            if (Json.str(e.getAsJsonObject(), "type").equals(type)) {
                return Json.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** A portfolio's page (936): its net value over a year, its funds by type, its latest rebalance, and what the account may do. */
    private JsonElement fofPage(Exchange ex) {
        JsonObject p = portfolio(ex.param("innercode", "fofFundCode"));
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        String code = Json.str(p, "portfolioCode");
        List<Object[]> year = portfolioValues(p, 251);
        double now = (double) year.get(year.size() - 1)[1], before = (double) year.get(year.size() - 2)[1];
        Map<String, JsonObject> byType = new java.util.LinkedHashMap<>();
        JsonArray list = new JsonArray();
        StringBuilder mix = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("targets").entrySet()) {
            JsonObject f = funds.fund(e.getKey());
            double ratio = e.getValue().getAsDouble();
            String type = Json.str(f, "type");
            JsonObject t = byType.computeIfAbsent(type, k -> Json.obj("proportion", 0, "name", typeName(k), "type", k, "funds", new JsonArray()));
            t.addProperty("proportion", t.get("proportion").getAsDouble() + ratio);
            t.getAsJsonArray("funds").add(e.getKey());
            list.add(Json.obj("fundcode", e.getKey(), "fundname", Json.str(f, "name"), "market", "19", "innercode", Json.str(f, "innercode"),
                    "position", Json.fmt(ratio) + "%", "rate", rate(Json.num(f.getAsJsonObject("rates"), "year")),
                    "positionafter", Json.fmt(ratio) + "%", "positionbefor", Json.fmt(ratio) + "%", "buyorsale", 3));
        }
        for (JsonObject t : byType.values()) {
            mix.append(mix.length() == 0 ? "" : "、").append(Json.str(t, "name")).append(Json.fmt(t.get("proportion").getAsDouble())).append("%");
        }
        JsonArray lines = new JsonArray();
        List<Object[]> month = year.subList(year.size() - 22, year.size());
        for (int i = 1; i < month.size(); i++) {
            double v = (double) month.get(i)[1], start = (double) month.get(0)[1];
            lines.add(Json.obj("quoteDate", month.get(i)[0], "netValue", String.format(Locale.ROOT, "%.4f", v),
                    "fundDayUpdown", String.format(Locale.ROOT, "%.2f%%", (v / (double) month.get(i - 1)[1] - 1) * 100),
                    "fundUpdown", String.format(Locale.ROOT, "%.2f%%", (v / start - 1) * 100), "hsUpdown", "", "tradeType", 0,
                    "wanUnitProfit", "", "sevenDayRate", ""));
        }
        JsonObject kline = Json.obj("lines", lines, "fundPeriodUpdownRate", String.format(Locale.ROOT, "%.2f",
                (now / (double) month.get(0)[1] - 1) * 100), "hsPeriodUpdownRate", "", "comparedIndexName", "", "isShowHs300", false,
                "comparisonBaseConfigs", new JsonArray());
        JsonArray cases = ((JsonObject) fofAdjustments(withCode(ex, code))).getAsJsonObject("data").getAsJsonArray("list");
        JsonObject latest = cases.size() == 0 ? null : cases.get(0).getAsJsonObject();
        boolean held = held(ex).getOrDefault(code, 0.0) > 0;
        return Json.ok(Json.obj("foffundname", Json.str(p, "name"), "foffundcode", code, "innercode", code, "market", "100",
                "managerid", "", "managername", Json.str(p, "company"), "managerurl", "", "managericon", "", "companyicon", "",
                "companyname", Json.str(p, "company"),
                "basicdata", Json.obj("tags", Json.arr(Json.str(p, "riskName"), "起投" + Json.str(p, "minBuy") + "元"),
                        "updownratesince", rate((now - 1) * 100), "updownratesincedescription", "近一年按各基金净值和配置比例计算的组合涨跌幅",
                        "netvalue", String.format(Locale.ROOT, "%.4f", now), "netvaluetime", year.get(year.size() - 1)[0],
                        "changeoneday", rate((now / before - 1) * 100), "annualizedincome", rate((now - 1) * 100), "duration", "1年"),
                "netvaluelist", Json.obj("currentrate", rate((now - 1) * 100), "hs300rate", "", "netvaluelist", new JsonArray(),
                        "hsnetvaluelist", new JsonArray(), "comparedindexname", "", "netvaluetimelist", new JsonArray()),
                "kline", kline, "position", Json.obj("positiontype", Json.list(new ArrayList<>(byType.values())), "list", list),
                "adjust", latest == null ? null : Json.obj("updatetime", Json.str(latest, "time"), "desciprtion", Json.str(latest, "description"),
                        "buydescription", "", "selldescription", "", "list", latest.get("list")),
                "foffunddescription", Json.str(p, "name") + "由" + Json.str(p, "company") + "管理，配置" + mix + "。",
                "sourcedescription", "组合净值按各基金净值和配置比例计算", "reskdescrition", Json.str(p, "riskName"),
                "userfund", held, "purchased", held, "allowpurchase", true, "allowredemption", held,
                "allowadjust", held && !followed.contains(store.account(ex.token()) + code), "salestatus", held ? 1 : 0,
                "suspensionpurchasedescrition", "", "profit", Json.obj("sum", "", "yestodayprofit", "", "holdingprofit", "",
                        "holdingprofitrate", "", "dayrate", "", "amounttobeconfirmed", "", "updatetime", "", "cashdividend", "")));
    }

    /** The request with the portfolio code under the name fofAdjustments reads. */
    private static Exchange withCode(Exchange ex, String code) {
        ex.params.put("fofFundCode", code);
        return ex;
    }

    /** A portfolio's net values by day, newest first, and its returns over the usual periods (939). */
    private JsonElement fofHistory(Exchange ex) {
        JsonObject p = portfolio(ex.param("fofFundCode", "innercode"));
        if (p == null) {
            return Json.fail(404, "组合不存在");
        }
        List<Object[]> year = portfolioValues(p, 251);
        JsonArray values = new JsonArray();
        for (int i = year.size() - 1; i >= Math.max(1, year.size() - 63); i--) { // three months, as the page says
            double v = (double) year.get(i)[1];
            values.add(Json.obj("time", year.get(i)[0], "netvalue", String.format(Locale.ROOT, "%.4f", v),
                    "rate", rate((v / (double) year.get(i - 1)[1] - 1) * 100)));
        }
        JsonArray periods = new JsonArray();
        String[] names = {"近一周", "近一月", "近三月", "近六月", "近一年"};
        int[] back = {5, 21, 63, 126, 250};
        double now = (double) year.get(year.size() - 1)[1];
        for (int i = 0; i < names.length; i++) {
            periods.add(Json.obj("time", names[i], "netvalue", "", "rate",
                    rate((now / (double) year.get(year.size() - 1 - back[i])[1] - 1) * 100)));
        }
        return Json.ok(Json.obj("netvaluelist", values, "performancelist", periods));
    }

    /** The portfolios as combinations (374), each with its return over the period that type names (0 a month, 1 three months, 2 and 3 a year). */
    private JsonElement combinations(Exchange ex) {
        String type = ex.param("type");
        int period = "0".equals(type) ? 0 : "1".equals(type) ? 1 : "2".equals(type) ? 2 : 3;
        int back = new int[]{21, 63, 250, 250}[period];
        JsonArray rows = new JsonArray();
        String company = "";
        for (JsonElement e : data.getAsJsonArray("portfolios")) {
            JsonObject p = e.getAsJsonObject();
            List<Object[]> v = portfolioValues(p, back + 1);
            company = Json.str(p, "company");
            rows.add(Json.obj("name", Json.str(p, "name"), "fundCode", Json.str(p, "portfolioCode"), "innerCode", Json.str(p, "portfolioCode"),
                    "market", "100", "tactics", Json.str(p, "riskName") + "，" + Json.str(p, "adjustReason"),
                    "yield", rate(((double) v.get(v.size() - 1)[1] - 1) * 100), "yieldText", new String[]{"近一月", "近三月", "年化收益", "成立以来"}[period] + "收益",
                    "startMoney", Json.str(p, "minBuy") + "元起投"));
        }
        return Json.obj("result", 1, "selType", type, "combinationData", rows, "tipText", "组合说明", "tipUrl", "https://m.fundapp.example/group/tip",
                "question", "常见问题", "questionUrl", "https://m.fundapp.example/group/question", "imgUrl", "", "url", "https://m.fundapp.example/group/investor",
                "name", company, "subname", "基金销售服务由" + company + "提供", "text", "合格投资者认证");
    }
}
