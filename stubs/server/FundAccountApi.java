// Backend stand-in (server package): the fund account (part P06). Opening it (identity, bank card,
// trade password, SMS signing), its bank cards, fund buy/sell orders and their records, the cash
// account, regular-investment plans, computed from data/fundaccount.json, funds.json and the state
// the requests build per signed-in user. Payments stay unpaid: a bank or cash payment is never
// taken, so a buy stays "待支付" and no shares come of it. The risk questionnaire is an H5 page
// that is not rebuilt: an account has no risk level until a test's own call to finishRiskTest.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FundAccountApi {

    /** The family of the running server (one Routes per start). */
    private static FundAccountApi current;

    private final Store store;
    private final FundApi funds;
    private final JsonObject data;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(20250000);

    /** One user's fund account. */
    static final class Account {
        int step;
        String name = "";
        String idNo = "";
        String idEndDate = "";
        String phone = "";
        String password;
        String riskLevel;
        boolean smsSigned;
        final List<JsonObject> cards = Collections.synchronizedList(new ArrayList<>());
        final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<>());
        final List<JsonObject> plans = Collections.synchronizedList(new ArrayList<>());
    }

    FundAccountApi(Store store, FundApi funds) throws IOException {
        this.store = store;
        this.funds = funds;
        this.data = Store.read(store.dir, "fundaccount.json");
        current = this;
    }

    /**
     * Stands in for the H5 risk questionnaire (not rebuilt): only a test's own call records that the
     * signed-in user (by mobile) finished it with the given level (e.g. "C4").
     */
    public static synchronized void finishRiskTest(String mobile, String level) {
        FundAccountApi api = current;
        for (JsonElement e : api.store.users.getAsJsonArray("users")) {
            if (mobile.equals(Json.str(e.getAsJsonObject(), "mobile"))) {
                api.accounts.computeIfAbsent("u:" + Json.str(e.getAsJsonObject(), "userId"), k -> new Account()).riskLevel = level;
            }
        }
    }

    void register(Routes r) {
        r.on(this::tradeStep, "/trd/v1/TradeUI/GetTradeStep");
        r.on(this::openAccount, "/v5/Customer/OpenAccount");
        r.on(this::bankByCard, "/v5/System/GetBankByCard");
        r.on(ex -> ok(data.get("regions")), "/v5/System/GetBratchBankCity");
        r.on(this::branches, "/v5/System/GetBratchBank");
        r.on(this::sendSignCode, "/v5/Customer/PaySignStepOne", "/v5/Customer/ModifyPaySignStepOne");
        r.on(this::signSms, "/v5/Customer/PaySignStepTwo");
        r.on(this::changeCard, "/v5/Customer/ModifyPaySignStepTwo");
        r.on(this::cardList, "/trd/v2/Customer/MyBankCardList");
        r.on(this::positionSummary, "/trd/v2/Position/GetPositionSummary");
        r.on(this::buyFront, "/trd/v2/TradeUI/GetFundBuyFrontInfo");
        r.on(this::payModes, "/trd/v2/TradeUI/FundPaymentMode");
        r.on(ex -> order(ex, 1), "/trd/v2/Trade/BuyFund", "/trd/v2/Trade/SubscribeFund");
        r.on(ex -> order(ex, 2), "/trd/v2/Trade/SellFund");
        r.on(this::tradeResult, "/trd/v2/TradeUI/GetTradeResult");
        r.on(this::records, "/v5/TradeHistory/ListV2");
        r.on(this::detail, "/v5/TradeHistory/FundTradeDetail");
        r.on(this::cancel, "/v5/Trade/UndoTrade");
        r.on(this::wallet, "/v5/TradeUI/GetFundWalletInfo");
        r.on(this::planRules, "/v5/FixTrade/PreBuying");
        r.on(this::newPlan, "/v5/FixTrade/Allot");
        r.on(this::plans, "/v5/FixTrade/List", "/v5/FixTrade/SingleList");
        r.on(this::tradePasswordExists, "/idservice/tradeset.ashx");
    }

    // ===== helpers =====

    private JsonObject ok(Object payload) {
        JsonObject o = Json.ok(payload);
        o.addProperty("code", 200);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The signed-in user's account, else null (the fund account needs a login). */
    private Account account(Exchange ex) {
        String key = store.account(ex.token());
        return key.startsWith("u:") ? accounts.computeIfAbsent(key, k -> new Account()) : null;
    }

    private JsonObject user(Exchange ex) {
        return store.user(ex.token());
    }

    private JsonObject bank(String cardNo) {
        String card = cardNo.replaceAll("\\s", "");
        for (JsonElement e : data.getAsJsonArray("banks")) {
            if (card.startsWith(Json.str(e.getAsJsonObject(), "prefix"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A card number's check digit (Luhn), as banks issue them. */
    static boolean luhn(String card) {
        if (!card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** An 18-character resident ID number with its check character (GB 11643). */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String mask(String s, int head, int tail) {
        if (s.length() <= head + tail) {
            return s;
        }
        return s.substring(0, head) + "****" + s.substring(s.length() - tail);
    }

    /** The refusal when the account is not open (step 4) yet. */
    private static JsonObject notOpen() {
        return Json.fail(401, "请先开通基金账户");
    }

    // ===== opening the account =====

    /** The account's opening step and the facts the fund pages read from it (request 916). */
    private JsonElement tradeStep(Exchange ex) {
        Account a = account(ex);
        JsonObject u = user(ex);
        JsonObject card = a == null || a.cards.isEmpty() ? null : a.cards.get(0);
        JsonArray agreements = data.getAsJsonArray("agreements");
        boolean open = a != null && a.step == 4;
        return ok(Json.obj("status", open ? "1" : "0", "stepNum", a == null ? 0 : a.step,
                "isCheckId", a != null && a.step >= 2 ? "1" : "0", "realName", a == null ? "" : a.name,
                "idNo", a == null ? "" : mask(a.idNo, 3, 4), "idEndDate", a == null ? "" : a.idEndDate,
                "phone", a != null && !a.phone.isEmpty() ? a.phone : u == null ? "" : Json.str(u, "mobile"),
                "bindPhone", u == null ? "" : Json.str(u, "mobile"), "phoneStep", u == null ? 0 : 1,
                "bankcard", card == null ? "" : Json.str(card, "cardno"), "bankName", card == null ? "" : Json.str(card, "bankname"),
                "bankNo", card == null ? "" : Json.str(card, "bankNo"), "banklogo", "", "branchBank", card == null ? "" : Json.str(card, "branch"),
                "exsitTradePassword", a != null && a.password != null, "needMakeUpBasic", 0, "needMakeUpTip", "",
                "needMakeUpRiskTest", a != null && a.riskLevel != null ? 0 : 1, "testurl", Json.str(data, "riskTestUrl"),
                "isPosition", a != null && !a.orders.isEmpty() ? 1 : 0, "flag", 0, "missBranchBankTip", "请联系客服补充开户支行",
                "servicePhone", Json.str(data, "servicePhone"), "smsSign", a != null && a.smsSigned ? 1 : 0,
                "smsSignTitles", Json.arr("短信签约", "签约说明"), "smsSignContents", Json.arr("为保障资金安全，请完成短信签约", "验证码已发送至您的银行预留手机"),
                "textone", agreements.get(0), "texttwo", agreements.get(1), "textthree", agreements.get(2),
                "adviseTips", "", "alertMessage", "", "comment", "", "taxInfoStatus", 1, "taxClause", "", "recommendBanks", new JsonArray()));
    }

    /**
     * Request 878, shared by the three opening steps; the fields decide the step: identity (name,
     * realID), bank card (bankAccount), then the trade password (TradePassword, or none when one exists).
     */
    private JsonElement openAccount(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        if (!ex.param("realID").isEmpty() || !ex.param("name").isEmpty()) {
            String id = ex.param("realID").trim();
            if (ex.param("name").trim().isEmpty() || !idNumber(id)) {
                return Json.fail(400, "身份信息有误，请核对姓名和身份证号");
            }
            a.name = ex.param("name").trim();
            a.idNo = id;
            a.idEndDate = ex.param("idEndDate");
            a.step = Math.max(a.step, 2);
            return ok("");
        }
        if (!ex.param("bankAccount").isEmpty()) {
            if (a.step < 2) {
                return Json.fail(400, "请先完成身份认证");
            }
            String card = ex.param("bankAccount").replaceAll("\\s", "");
            JsonObject bank = bank(card);
            if (bank == null || !luhn(card)) {
                return Json.fail(400, "暂不支持该银行卡，请更换");
            }
            a.phone = ex.param("phoneNo");
            a.cards.clear();
            a.cards.add(card(bank, card, ex.param("phoneNo"), ex.param("BranchBank")));
            a.step = Math.max(a.step, 3);
            return ok(Json.obj("exsitTradePassword", a.password != null, "bankName", Json.str(bank, "bankName"),
                    "bankNo", Json.str(bank, "bankNo"), "bankcard", card));
        }
        if (a.step < 3) {
            return Json.fail(400, "请先绑定银行卡");
        }
        String pwd = ex.param("TradePassword");
        if (pwd.isEmpty() && a.password == null) {
            return Json.fail(400, "请设置交易密码");
        }
        if (!pwd.isEmpty()) {
            if (!pwd.matches("\\d{6}")) {
                return Json.fail(400, "交易密码须为6位数字");
            }
            a.password = pwd;
        }
        a.step = 4;
        return ok("");
    }

    private JsonObject card(JsonObject bank, String card, String phone, String branch) {
        return Json.obj("id", "c" + serial.incrementAndGet(), "bankCardId", "c" + serial.get(), "transaccountid", "T" + serial.get(),
                "bankNo", Json.str(bank, "bankNo"), "bankname", Json.str(bank, "bankName"), "cardno", card,
                "encryptCard", "**** " + card.substring(card.length() - 4), "cardTailNo", card.substring(card.length() - 4),
                "cardType", "储蓄卡", "onelimit", Json.str(bank, "oneLimit"), "daylimit", Json.str(bank, "dayLimit"),
                "monthLimit", "", "drawmax", Json.str(bank, "dayLimit"), "signPhoneNo", phone, "branch", branch,
                "banklogo", "", "bankFormatName", Json.str(bank, "bankName"), "payType", 1, "type", 1, "editable", false,
                "isShowIncreaseLimit", false, "comment", "", "bankLimitTip", "", "tipContent", "", "hugeTransferTipUrl", "");
    }

    /** The bank a card number belongs to (request 884). */
    private JsonElement bankByCard(Exchange ex) {
        String card = ex.param("cardNo").replaceAll("\\s", "");
        JsonObject bank = bank(card);
        if (bank == null || card.length() < 6) {
            return Json.fail(400, "暂不支持该银行卡");
        }
        return ok(Json.obj("bankName", Json.str(bank, "bankName"), "bankNo", Json.str(bank, "bankNo"), "banklogo", "",
                "comment", "单笔限额" + Json.str(bank, "oneLimit") + "元"));
    }

    /** The branches of the card's bank in a city whose name holds the typed text (request 907). */
    private JsonElement branches(Exchange ex) {
        JsonObject bank = bank(ex.param("cardNo"));
        JsonArray list = new JsonArray();
        if (bank != null) {
            for (JsonElement e : data.getAsJsonArray("branches")) {
                String name = Json.str(bank, "bankName") + ex.param("city") + e.getAsString();
                if (name.contains(ex.param("branch"))) {
                    list.add(Json.obj("key", name, "value", name));
                }
            }
        }
        return ok(list);
    }

    /** SMS code for signing payments / changing the card (879, 913): no SMS is sent; the code is the user's fixed one. */
    private JsonElement sendSignCode(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 3) {
            return notOpen();
        }
        if (!ex.param("BankAccount").isEmpty() && bank(ex.param("BankAccount")) == null) {
            return Json.fail(400, "暂不支持该银行卡");
        }
        return ok("");
    }

    private boolean codeMatches(Exchange ex) {
        JsonObject u = user(ex);
        return u != null && Json.str(u, "smsCode").equals(ex.param("Code"));
    }

    /** Payment signing with the SMS code (880). */
    private JsonElement signSms(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 3) {
            return notOpen();
        }
        if (!codeMatches(ex)) {
            return Json.fail(400, "验证码错误");
        }
        a.smsSigned = true;
        return ok("");
    }

    /** Changing the bound card with the SMS code (914). */
    private JsonElement changeCard(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        String card = ex.param("BankAccount").replaceAll("\\s", "");
        JsonObject bank = bank(card);
        if (bank == null || !luhn(card)) {
            return Json.fail(400, "暂不支持该银行卡，请更换");
        }
        if (!codeMatches(ex)) {
            return Json.fail(400, "验证码错误");
        }
        String branch = a.cards.isEmpty() ? "" : Json.str(a.cards.get(0), "branch");
        a.cards.clear();
        a.cards.add(card(bank, card, ex.param("PhoneNo"), branch));
        return ok("");
    }

    /** The bound cards (1064). */
    private JsonElement cardList(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        return ok(Json.obj("userBankModels", Json.list(a.cards), "serviceHotline", Json.str(data, "servicePhone")));
    }

    // ===== trading =====

    /** Fund assets (1059): unpaid buys are not assets; nothing is held until a payment is taken. */
    private JsonElement positionSummary(Exchange ex) {
        Account a = account(ex);
        return ok(Json.obj("totalAssets", "0.00", "totalConfirmingAssets", "0.00", "totalInTransitAssets", "0.00",
                "inTransitAssetsTip", "", "totalAccumIncome", "0.00", "totalLatestIncome", "0.00", "latestIncomeDate", "",
                "hasRiskTest", a != null && a.riskLevel != null ? 1 : 0, "hasFixAllot", a != null && !a.plans.isEmpty() ? 1 : 0,
                "riskQuestionUrl", Json.str(data, "riskTestUrl"), "items", new JsonArray(), "totalHoldingIncome", "0.00"));
    }

    private JsonArray quickInputs() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("quickAmounts")) {
            list.add(Json.obj("key", e.getAsString(), "value", e.getAsString()));
        }
        return list;
    }

    /** The buy page of a fund (886): limits, fee, the account's risk state. */
    private JsonElement buyFront(Exchange ex) {
        Account a = account(ex);
        JsonObject f = funds.fund(ex.param("FundCode", "fundCode"));
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        if (a == null || a.step < 4) {
            return notOpen();
        }
        double rate = Json.num(data, "buyRate");
        String risk = a.riskLevel == null ? "0" : "1";
        return ok(Json.obj("fundcode", Json.str(f, "fundcode"), "innercode", Json.str(f, "innercode"), "fundname", Json.str(f, "name"),
                "market", "19", "isdeal", "1", "fundStatus", "0", "custriskstatus", risk, "isrisktest", risk,
                "risktip", "该基金风险等级为" + Json.str(f, "risk"), "testurl", Json.str(data, "riskTestUrl"), "knowRiskThenGoOnUrl", "",
                "perminnum", Json.str(f, "minbuy"), "permax", "1000000", "charge", Json.fmt(rate) + "%", "newcharge", Json.fmt(rate) + "%",
                "tradeFeeRules", Json.arr(Json.obj("minAmount", 0, "maxAmount", 1000000, "rate", rate, "rateStr", Json.fmt(rate) + "%",
                        "discountRate", rate, "discountRateStr", Json.fmt(rate) + "%", "isRate", true)),
                "quickInputItems", quickInputs(), "data", new JsonArray(), "paytype", 1, "enableHugeTransfer", 0, "minTransferAmount", "",
                "hugeTransferTipUrl", "", "customerTel", Json.str(data, "servicePhone"), "appTip", "", "transaccountid", "",
                "bottom", "基金投资有风险", "ischoice", "0", "ruleText", "买入规则", "subscribeRuleUrl", "", "tradeRuleUrl", ""));
    }

    /** The ways to pay (1030): the bound cards (the payment itself is never taken here). */
    private JsonElement payModes(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonArray items = new JsonArray();
        synchronized (a.cards) {
            for (JsonObject c : a.cards) {
                items.add(Json.obj("id", Json.str(c, "id"), "bankCardId", Json.str(c, "bankCardId"), "bankIcon", "",
                        "bankTitle", Json.str(c, "bankname") + "(" + Json.str(c, "cardTailNo") + ")", "payment", 1, "balance", "",
                        "oneLimit", Json.str(c, "onelimit"), "dayLimit", Json.str(c, "daylimit"), "minAmount", "10",
                        "maxAmount", Json.str(c, "onelimit"), "inputPlaceHolder", "最低买入10元", "isDefault", items.size() == 0,
                        "tradeAccountList", Json.arr(Json.str(c, "transaccountid")), "tip", ""));
            }
        }
        return ok(Json.obj("items", items, "addNewCardUrl", ""));
    }

    /**
     * The cash account (908): its money fund's seven-day yield and income per 10,000 shares; the holding is
     * nothing until a payment is taken, so the totals and the income stay 0.00.
     */
    private JsonElement wallet(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonObject cash = data.getAsJsonObject("cashFund");
        return ok(Json.obj("fundcode", Json.str(cash, "fundcode"), "fundname", Json.str(cash, "name"), "market", "19",
                "totalfundmarketvalue_mode1", "0.00", "addincome", "0.00", "yestincome", "0.00", "onpassage", "0.00",
                "day", now().substring(5, 10), "sevenprofit", Json.str(cash, "sevenprofit"),
                "profitperwan", Json.str(cash, "profitperwan"), "advisetips", Json.str(cash, "tips"), "timeData", new JsonArray()));
    }

    /** Whether the account has a trade password (251, action isexsitpwd: result 1 yes, 0 no); other actions are not served. */
    private JsonElement tradePasswordExists(Exchange ex) {
        String action = ex.param("action");
        if (!action.isEmpty() && !action.equals("isexsitpwd")) {
            return Json.obj("action", action, "result", 0, "code", 404, "message", "暂不支持");
        }
        Account a = account(ex);
        return Json.obj("action", "isexsitpwd", "result", a != null && a.password != null ? 1 : 0, "code", 0, "message", "");
    }

    // ===== regular investment =====

    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五"};

    /** The first debit day of a weekly (unit 1, day 1-5) or monthly (unit 2, day 1-28) plan, after today. */
    private static java.time.LocalDate firstDebit(int unit, int day) {
        java.time.LocalDate d = java.time.LocalDate.now().plusDays(1);
        while (unit == 1 ? d.getDayOfWeek().getValue() != day : d.getDayOfMonth() != day) {
            d = d.plusDays(1);
        }
        return d;
    }

    private static JsonObject rule(int unit, int day) {
        String name = unit == 1 ? WEEKDAYS[day - 1] : day + "日";
        String first = firstDebit(unit, day).toString();
        return Json.obj("key", name, "value", name, "firstExchDate", first, "tradePeriod", "1", "protocolFixDay", String.valueOf(day),
                "protocolPeriodUnit", String.valueOf(unit), "fixAllotText", "首次扣款日期 " + first);
    }

    /** The plan form (887): the fund, its limits and the weekly and monthly debit days. */
    private JsonElement planRules(Exchange ex) {
        Account a = account(ex);
        JsonObject f = funds.fund(ex.param("FundCode"));
        if (a == null || a.step < 4) {
            return notOpen();
        }
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        JsonArray weekly = new JsonArray(), monthly = new JsonArray();
        for (int d = 1; d <= 5; d++) {
            weekly.add(rule(1, d));
        }
        for (int d = 1; d <= 28; d++) {
            monthly.add(rule(2, d));
        }
        return ok(Json.obj("fundcode", Json.str(f, "fundcode"), "innerCode", Json.str(f, "innercode"), "fundname", Json.str(f, "name"),
                "market", "19", "isdeal", "1", "perminnum", Json.str(f, "minbuy"), "periodUnitTexts", Json.arr("每周", "每月"),
                "periodRules", Json.arr(weekly, monthly), "quickInputItems", quickInputs()));
    }

    /** A new plan (890): password, risk test and the fund's minimum checked; nothing is debited here. */
    private JsonElement newPlan(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonObject f = funds.fund(ex.param("FundCode"));
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        if (!ex.param("TradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        if (a.riskLevel == null) {
            return Json.fail(400, "请先完成风险测评");
        }
        double amount;
        int unit, day;
        try {
            amount = Double.parseDouble(ex.param("Balance"));
            unit = Integer.parseInt(ex.param("ProtocolPeriodUnit"));
            day = Integer.parseInt(ex.param("ProtocolFixDay"));
        } catch (NumberFormatException e) {
            return Json.fail(400, "请输入定投金额和周期");
        }
        if (amount < Json.num(f, "minbuy")) {
            return Json.fail(400, "定投金额不能低于" + Json.str(f, "minbuy") + "元");
        }
        JsonObject r = rule(unit, day);
        String id = "P" + serial.incrementAndGet();
        a.plans.add(0, Json.obj("buyplanno", id, "fundcode", Json.str(f, "fundcode"), "innerCode", Json.str(f, "innercode"),
                "fundname", Json.str(f, "name"), "market", "19", "amount", Json.fmt(amount),
                "day", (unit == 1 ? "每周" : "每月") + Json.str(r, "key"), "totalTradeTimes", "0", "sumamount", "0.00",
                "nextday", Json.str(r, "firstExchDate"), "statusname", "进行中"));
        JsonObject o = ok(Json.obj("buyplanno", id));
        o.addProperty("info", "定投计划已生效");
        return o;
    }

    /** The plans (893; 979 filters by FundCode), newest first. */
    private JsonElement plans(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonArray list = new JsonArray();
        synchronized (a.plans) {
            for (JsonObject p : a.plans) {
                if (ex.param("FundCode").isEmpty() || ex.param("FundCode").equals(Json.str(p, "fundcode"))) {
                    list.add(p);
                }
            }
        }
        return ok(Json.obj("hasHistory", false, "fixAllots", list));
    }

    private JsonObject findOrder(Account a, String id) {
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                if (Json.str(o, "id").equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    /**
     * A buy (1) or sell (2) order (888/958, 889): password, risk level and limits checked; a buy is
     * recorded unpaid (the bank payment is never taken), a sell needs shares, which unpaid buys never give.
     */
    private JsonElement order(Exchange ex, int type) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonObject f = funds.fund(ex.param("FundCode"));
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        if (!ex.param("TradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        if (a.riskLevel == null) {
            return Json.fail(400, "请先完成风险测评");
        }
        if (type == 2) {
            return Json.fail(400, "可用份额不足");
        }
        double amount;
        try {
            amount = Double.parseDouble(ex.param("Balance"));
        } catch (NumberFormatException e) {
            return Json.fail(400, "请输入买入金额");
        }
        if (amount < Json.num(f, "minbuy")) {
            return Json.fail(400, "买入金额不能低于" + Json.str(f, "minbuy") + "元");
        }
        String id = String.valueOf(serial.incrementAndGet());
        JsonObject card = a.cards.isEmpty() ? new JsonObject() : a.cards.get(0);
        a.orders.add(0, Json.obj("id", id, "fundCode", Json.str(f, "fundcode"), "innerCode", Json.str(f, "innercode"),
                "fundName", Json.str(f, "name"), "market", "19", "tradeType", 1, "tradeCategory", "买入", "tradeCategoryInt", 1,
                "amount", Json.fmt(amount), "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "待支付",
                "paymentStatus", "未支付", "canCancel", true, "bankName", Json.str(card, "bankname"),
                "bankAccount", Json.str(card, "encryptCard")));
        return ok(Json.obj("appsheetserialno", id, "fundname", Json.str(f, "name"), "fundcode", Json.str(f, "fundcode")));
    }

    /** The result page of an order (959). */
    private JsonElement tradeResult(Exchange ex) {
        Account a = account(ex);
        JsonObject o = a == null ? null : findOrder(a, ex.param("ApplicationNo", "AllotNo"));
        if (o == null) {
            return Json.fail(404, "订单不存在");
        }
        String status = Json.str(o, "tradeStatusDesc");
        return ok(Json.obj("pageTitle", "买入结果", "fundName", Json.str(o, "fundName"), "amount", Json.str(o, "amount"),
                "applyResult", status, "applyTime", Json.str(o, "tradeTime"), "applyStatus", Json.num(o, "tradeStatus"),
                "tradeType", 1, "applyTip", "银行卡支付尚未完成", "errReason", "", "planName", "", "planCode", "",
                "timeLine", Json.arr(Json.obj("content", "提交申请", "subContent", Json.str(o, "tradeTime"), "time", Json.str(o, "tradeTime"), "active", 1),
                        Json.obj("content", status, "subContent", "", "time", "", "active", 0)),
                "contentResults", new JsonArray(), "receivedAccount", "", "shares", "", "targetFundName", "", "convertTip", ""));
    }

    /** All trade records, newest first, paged (1032). */
    private JsonElement records(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        int page = Math.max(1, ex.intParam(1, "PageIndex"));
        int size = ex.intParam(15, "PageSize");
        JsonArray rows = new JsonArray();
        boolean confirming = false;
        synchronized (a.orders) {
            for (int i = (page - 1) * size; i < Math.min(a.orders.size(), page * size); i++) {
                JsonObject o = a.orders.get(i);
                rows.add(Json.obj("id", Json.str(o, "id"), "innerCode", Json.str(o, "innerCode"), "fundCode", Json.str(o, "fundCode"),
                        "fundName", Json.str(o, "fundName"), "tagDesc", "基金", "tradeCategory", Json.str(o, "tradeCategory"),
                        "tradeCategoryInt", Json.num(o, "tradeCategoryInt"), "tradeTime", Json.str(o, "tradeTime"),
                        "amount", Json.str(o, "amount"), "tradeStatus", (int) Json.num(o, "tradeStatus"),
                        "tradeStatusDesc", Json.str(o, "tradeStatusDesc"), "targetFundName", "", "allotNo", "",
                        "applicationNo", Json.str(o, "id"), "fundCategory", 0));
            }
            for (JsonObject o : a.orders) {
                confirming |= Json.num(o, "tradeStatus") == 1;
            }
        }
        return ok(Json.obj("tradeHistories", rows, "selectItems", new JsonArray(), "hasConfirming", confirming));
    }

    /** One order's details (952). */
    private JsonElement detail(Exchange ex) {
        Account a = account(ex);
        JsonObject o = a == null ? null : findOrder(a, ex.param("Id"));
        if (o == null) {
            return Json.fail(404, "订单不存在");
        }
        return ok(Json.obj("innerCode", Json.str(o, "innerCode"), "fundCode", Json.str(o, "fundCode"), "fundName", Json.str(o, "fundName"),
                "market", "19", "tradeType", 1, "tradeTypeDesc", Json.str(o, "tradeCategory"), "tradeAmount", Json.str(o, "amount"),
                "applyAmountOrShares", Json.str(o, "amount"), "tradeStatus", (int) Json.num(o, "tradeStatus"),
                "tradeStatusDesc", Json.str(o, "tradeStatusDesc"), "paymentStatus", Json.str(o, "paymentStatus"),
                "canCancel", o.get("canCancel").getAsBoolean(), "orderNo", Json.str(o, "id"), "createOn", Json.str(o, "tradeTime"),
                "tradeTime", Json.str(o, "tradeTime"), "failReason", "", "customerServiceTel", Json.str(data, "servicePhone"),
                "bankName", Json.str(o, "bankName"), "bankAccount", Json.str(o, "bankAccount"), "userBankName", Json.str(o, "bankName"),
                "userBankAccount", Json.str(o, "bankAccount"), "children", new JsonArray(), "timeLine", new JsonArray()));
    }

    /** Cancelling an order that is not confirmed yet (882), with the trade password. */
    private JsonElement cancel(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonObject o = findOrder(a, ex.param("OriginalAppNo"));
        if (o == null || !o.get("canCancel").getAsBoolean()) {
            return Json.fail(700, "该订单不可撤销");
        }
        if (!ex.param("tradepassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        o.addProperty("tradeStatus", 9);
        o.addProperty("tradeStatusDesc", "已撤单");
        o.addProperty("paymentStatus", "未支付");
        o.addProperty("canCancel", false);
        return ok(Json.obj("appsheetserialno", Json.str(o, "id")));
    }
}
