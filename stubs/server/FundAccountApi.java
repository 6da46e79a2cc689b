// Backend stand-in (server package): the fund account (part P06). Opening it (identity, bank card,
// SMS signing, trade password), its bank cards, fund buy/sell orders and their records, the cash
// account, regular-investment plans, the real fund home, the virtual (simulated) fund account and another
// user's simulated portfolio, the fund in its raising period, the account case, trade-password recovery, the message center, the
// advisory questionnaire's result, the advisory plans and their orders, and the account cancellation request, computed from data/fundaccount.json,
// funds.json and the state the requests build per signed-in user. Payments stay unpaid: a bank or cash payment is never
// taken, so a buy stays "待支付" and no shares come of it. The risk questionnaire is an H5 page
// that is not rebuilt: an account has no risk level until a test's own call to finishRiskTest; the
// advisory questionnaire (H5 too) is only finished by a test's own call to finishAdvisoryKyc.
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
        double virtualCash = -1;
        final List<JsonObject> virtualOrders = Collections.synchronizedList(new ArrayList<>());
        boolean advisoryKyc;
        /** The 三分法 fund pools by "planId/fundType": each fund with its chosen share (0: pooled, not chosen), and the types saved (1043). */
        final Map<String, Map<String, Double>> pools = new ConcurrentHashMap<>();
        final java.util.Set<String> poolsSaved = ConcurrentHashMap.newKeySet();
        /** The split of the questionnaire's result as the user changed it (1054), else null. */
        int[] advisoryRatios;
        String openedAt = "";
        final Map<Integer, Integer> readCount = new ConcurrentHashMap<>();
        final Map<Integer, Integer> hiddenCount = new ConcurrentHashMap<>();
        boolean cancelApplied;
        /** The CRS tax-resident declaration, once made (request 1088). */
        JsonObject crs;
        /** The opening facts beyond the identity: document type, gender, birthday, nationality, area, address, profession, e-mail. */
        JsonObject info = new JsonObject();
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
        accountOf(mobile).riskLevel = level;
    }

    /** Stands in for the advisory (KYC) questionnaire, an H5 page that is not rebuilt: only a test's own call. */
    public static synchronized void finishAdvisoryKyc(String mobile) {
        accountOf(mobile).advisoryKyc = true;
    }

    /** A trade password set or reset through /user/v1/TradePwd (SimTradeApi, after 找回交易密码) is the opened fund account's too. */
    static void useTradePassword(String key, String pwd) {
        Account a = current == null ? null : current.accounts.get(key);
        if (a != null && a.password != null) {
            a.password = pwd;
        }
    }

    private static Account accountOf(String mobile) {
        FundAccountApi api = current;
        for (JsonElement e : api.store.users.getAsJsonArray("users")) {
            if (mobile.equals(Json.str(e.getAsJsonObject(), "mobile"))) {
                return api.accounts.computeIfAbsent("u:" + Json.str(e.getAsJsonObject(), "userId"), k -> new Account());
            }
        }
        throw new IllegalArgumentException(mobile);
    }

    void register(Routes r) {
        r.on(this::tradeStep, "/trd/v1/TradeUI/GetTradeStep");
        // 1028: the invitation code the user already holds: none is ever given out here, so the opening's finish step asks for one
        r.on(ex -> account(ex) == null ? Json.fail(401, "请先登录") : Json.ok(""), "/netsales/v1/Invitation/GetInvitationCode");
        r.on(this::openAccount, "/v5/Customer/OpenAccount");
        r.on(ex -> ok(data.get("professions")), "/trd/v1/System/GetOFundProfCodes");
        r.on(this::addIdentity, "/v5/Account/AddIdentity");
        r.on(this::addCard, "/v5/Account/AddAccountBank");
        r.on(this::setTradePassword, "/trd/v2/Account/SetTradePassword");
        r.on(ex -> recoverTradePassword(ex, false), "/user/v1/TradePwd/Recover");
        r.on(ex -> recoverTradePassword(ex, true), "/user/v1/TradePwd/CheckVerifyCode");
        r.on(ex -> ok(bankRows()), "/v5/System/GetBanks");
        // 951: the sales agency's account that a large transfer is paid into
        r.on(ex -> ok(data.get("transferAccount")), "/v1/UserTransfer/AccountInfo");
        r.on(this::areas, "/optional/v1/Area/GetList");
        r.on(this::bankByCard, "/v5/System/GetBankByCard");
        r.on(ex -> ok(data.get("regions")), "/v5/System/GetBratchBankCity");
        r.on(this::branches, "/v5/System/GetBratchBank");
        r.on(this::sendSignCode, "/v5/Customer/PaySignStepOne", "/v5/Customer/ModifyPaySignStepOne");
        r.on(this::signSms, "/v5/Customer/PaySignStepTwo");
        r.on(this::changeCard, "/v5/Customer/ModifyPaySignStepTwo");
        r.on(this::cardList, "/trd/v2/Customer/MyBankCardList");
        r.on(ex -> account(ex) == null ? Json.fail(401, "请先登录") : ok(Json.list(account(ex).cards)), "/v5/TradeUI/PaymentMode", "/v5/Customer/MyBanks");
        r.on(this::positionSummary, "/trd/v2/Position/GetPositionSummary");
        r.on(this::buyFront, "/trd/v2/TradeUI/GetFundBuyFrontInfo");
        r.on(this::payModes, "/trd/v2/TradeUI/FundPaymentMode", "/trd/v2/TradeUI/FundWalletPaymentMode");
        r.on(this::cashInFront, "/trd/v2/TradeUI/GetFundWalletBuyFrontInfo");
        r.on(ex -> order(ex, 1), "/trd/v2/Trade/BuyFund", "/trd/v2/Trade/SubscribeFund", "/trd/v2/Trade/BuyFundWallet");
        r.on(this::tradeResult, "/trd/v2/TradeUI/GetTradeResult", "/trisection/v1/Trade/GetApplyResult", "/v5/TradeUI/ConvertResult");
        r.on(this::records, "/v5/TradeHistory/ListV2", "/v5/TradeHistory/List");
        r.on(this::detail, "/v5/TradeHistory/FundTradeDetail", "/v5/TradeHistory/KybTradeDetail");
        r.on(this::cancel, "/v5/Trade/UndoTrade", "/trisection/v1/Trade/CancelOrder");
        // 1090: an advisory group order's cancel, answered with the line its page shows
        r.on(ex -> {
            JsonObject done = cancel(ex).getAsJsonObject();
            return Json.num(done, "code") == 200 ? ok("已撤单，本次买入不会扣款") : done;
        }, "/portfolio/v1/Trade/CancelOrder");
        r.on(this::wallet, "/v5/TradeUI/GetFundWalletInfo");
        r.on(this::planRules, "/v5/FixTrade/PreBuying");
        r.on(this::newPlan, "/v5/FixTrade/Allot");
        r.on(this::plans, "/v5/FixTrade/List", "/v5/FixTrade/SingleList");
        r.on(this::plan, "/v5/FixTrade/Detail");
        r.on(ex -> planStatus(ex, 2, "已暂停"), "/v5/FixTrade/Pause");
        r.on(ex -> planStatus(ex, 3, "进行中"), "/v5/FixTrade/Recovery");
        r.on(ex -> planStatus(ex, 0, "已终止"), "/v5/FixTrade/Terminate");
        r.on(this::tradePasswordExists, "/idservice/tradeset.ashx");
        r.on(this::realHome, "/Query.ashx", "/Deal.ashx");
        r.on(this::tradeDetail, "/v5/TradeUI/GetTradeDetail");
        r.on(this::virtualAccount, "/fund/api/account.ashx");
        r.on(this::othersPortfolio, "/fund/api/other003.ashx");
        r.on(this::virtualCleared, "/fund/stocklist.ashx");
        r.on(this::newFund, "/stock/opf/newsale.ashx");
        r.on(this::accountCase, "/v5/Account/GetAccountCase");
        r.on(this::messageLatest, "/investment/api/Message/category/latest");
        r.on(this::messageList, "/investment/api/Message/category/list");
        r.on(this::messageClear, "/investment/api/Message/clear");
        r.on(this::messageDelete, "/investment/api/Message");
        r.on(this::cancelApply, "/user/v1/UserAccount/userDestoryApply");
        // 1014: whether the cancellation was applied for (code 1), else 0; 877: the assets it checks (none is held unpaid)
        r.on(ex -> Json.obj("result", 1, "code", account(ex) != null && account(ex).cancelApplied ? 1 : 0, "message", ""),
                "/user/v1/UserAccount/GetUserDestoryApply");
        r.on(ex -> ok(Json.obj("assets", "0.00", "onpassageassets", "0.00")), "/v5/TradeUI/GetTradeInfo");
        r.on(this::advisoryStep, "/trisection/v1/FundTrisection/GetTrisectionPlanStep");
        r.on(this::advisoryPlans, "/trisection/v1/FundTrisectionUI/GetUserAllPlan");
        r.on(this::advisoryResult, "/trisection/v1/FundTrisectionUI/GetUserPlanByPlanId");
        r.on(this::advisoryRatios, "/trisection/v1/FundTrisection/ChangeRatio");
        r.on(this::advisoryPlan, "/trisection/v1/FundTrisectionUI/GetUserPlanDetailByPlanId", "/trisection/v1/FundTrisectionUI/GetUserPlanBuyDetail");
        r.on(this::advisoryRisk, "/trisection/v1/FundTrisection/CheckRisk");
        r.on(this::advisoryBuyFront, "/trisection/v2/Trade/GetBuyFrontInfo");
        r.on(this::payModes, "/trd/v2/TradeUI/TrisectionPaymentMode");
        r.on(this::advisoryBuy, "/trisection/v2/Trade/Buy");
        r.on(this::advisoryOrder, "/trisection/v1/Trade/GetTradeDetail");
        r.on(ex -> ok(Json.obj("title", "撤单提示", "tip", "撤单后本次买入的各只基金将一并撤销", "items", new JsonArray())), "/v5/TradeUI/RevokeReceiptMode");
        r.on(this::documents, "/v5/TradeUI/Agreements");
        r.on(ex -> crsList(ex, "taxTypes", false), "/v5/System/GetTaxIdentityType");
        r.on(ex -> crsList(ex, "noTaxReasons", false), "/trd/v2/System/GetNoTaxNoReasonType");
        r.on(ex -> crsList(ex, "nations", false), "/trd/v2/System/GetNationalityCode");
        r.on(ex -> crsList(ex, "nations", true), "/trd/v2/System/GetNationalityCodeEn");
        r.on(this::crsPage, "/trd/v2/TradeUI/GetCrsFrontInfo");
        r.on(this::crsInfo, "/trd/v2/Account/GetCrsTaxInfo");
        r.on(this::crsSave, "/trd/v2/Account/AddCrsTaxInfo");
        // the non-mainland opening (1080, 1083, 1082, its document photos, 1089) and the account's opening facts (924, 925)
        r.on(ex -> ok(data.get("nonIdentityTypes")), "/trd/v2/System/GetNonIdentityType");
        r.on(ex -> ok(data.get("genders")), "/trd/v2/System/GetGender");
        r.on(this::nonIdentityCode, "/trd/v2/Customer/OpenAccountPaySignStepOne");
        r.on(ex -> account(ex) == null ? Json.fail(401, "请先登录") : said("上传成功"), "/trd/v2/Account/UploadNonIdentityImage");
        r.on(this::addNonIdentity, "/trd/v2/Account/AddNonIdentity");
        r.on(this::accountInfo, "/trd/v1/Account/GetAccount");
        r.on(this::modifyAccount, "/v5/Account/ModifyAccount");
        // a 三分法 plan's funds chosen type by type from the user's fund pool (1039-1043), and the fund search of its add dialog (1055)
        r.on(this::poolPage, "/trisection/v1/FundPool/GetFundPoolInitInfo");
        r.on(this::poolRows, "/trisection/v1/FundPool/GetFundPoolUserList");
        r.on(this::poolCandidates, "/trisection/v1/FundPool/GetFundPoolList");
        r.on(this::poolAdd, "/trisection/v1/FundPool/AddFund");
        r.on(this::poolSave, "/trisection/v1/FundPool/SaveFundConfig");
        r.on(this::fundSearch, "/FullSearch/FundInfo/SearchV2");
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
    Account account(Exchange ex) {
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
                "isposition", a != null && !a.orders.isEmpty() ? 1 : 0, "flag", 0, "missBranchBankTip", "请联系客服补充开户支行",
                "servicePhone", Json.str(data, "servicePhone"), "smsSign", a != null && a.smsSigned ? 1 : 0,
                "smsSignTitles", Json.arr("短信签约", "签约说明"), "smsSignContents", Json.arr("为保障资金安全，请完成短信签约", "验证码已发送至您的银行预留手机"),
                "textone", agreements.get(0), "texttwo", agreements.get(1), "textthree", agreements.get(2),
                "adviseTips", "", "alertMessage", "", "comment", "", "taxInfoStatus", a != null && a.crs != null ? 1 : 0, "taxClause", "", "recommendBanks", bankRows()));
    }

    /** The banks a card can be bound from, with their limits (the opening page's list, request 901). */
    private JsonArray bankRows() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            list.add(Json.obj("bankid", Json.str(b, "bankNo"), "bankcode", Json.str(b, "bankNo"), "bankname", Json.str(b, "bankName"),
                    "onelimit", Json.str(b, "oneLimit"), "daylimit", Json.str(b, "dayLimit"), "banklogo", "",
                    "comment", "单笔限额" + Json.str(b, "oneLimit") + "元，单日限额" + Json.str(b, "dayLimit") + "元"));
        }
        return list;
    }

    /**
     * The opening page's identity (918): name, a valid ID number, the expiry date, address, a listed
     * profession and tax-resident type; the account then stands at step 2.
     */
    private JsonElement addIdentity(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        String id = ex.param("CardID").trim();
        if (ex.param("Name").trim().isEmpty() || !idNumber(id)) {
            return Json.fail(400, "身份信息有误，请核对姓名和身份证号");
        }
        if (ex.param("CardExpiredDate").isEmpty() || ex.param("Address").trim().isEmpty()
                || !listed(data.getAsJsonArray("professions"), ex.param("Profession"))
                || !listed(data.getAsJsonObject("crs").getAsJsonArray("taxTypes"), ex.param("TaxIdentityType"))) {
            return Json.fail(400, "请完整填写开户信息");
        }
        a.name = ex.param("Name").trim();
        a.idNo = id;
        a.idEndDate = ex.param("CardExpiredDate");
        keepFacts(a, ex);
        a.step = Math.max(a.step, 2);
        return ok("");
    }

    /** The areas under a parent code (1019): provinces under "0", then cities, then districts, with their level. */
    private JsonElement areas(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.str(o, "parent").equals(ex.param("parentCode"))) {
                String parent = Json.str(o, "parent");
                int level = parent.equals("0") ? 1 : parent.endsWith("0000") ? 2 : 3;
                list.add(Json.obj("code", Json.str(o, "code"), "name", Json.str(o, "name"), "level", level, "isSelect", false));
            }
        }
        return ok(list);
    }

    private static boolean listed(JsonArray list, String key) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), "key").equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The opening page's bank card (921) with the bank's reserved phone; an unsupported card is answered
     * with code 601 (the page's "去修改" dialog). The card is kept at the bank's head branch; the account
     * then stands at step 3, ready for the SMS signing and the trade password.
     */
    private JsonElement addCard(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 2) {
            return Json.fail(400, "请先完成身份认证");
        }
        String card = ex.param("BankAccount").replaceAll("\\s", "");
        JsonObject bank = bank(card);
        if (bank == null || !luhn(card)) {
            JsonObject o = Json.fail(601, "请更换为支持的银行储蓄卡");
            o.addProperty("title", "暂不支持该银行卡");
            return o;
        }
        if (!ex.param("Phone").matches("1\\d{10}")) {
            return Json.fail(400, "请输入正确的银行预留手机号");
        }
        a.phone = ex.param("Phone");
        a.cards.clear();
        a.cards.add(card(bank, card, a.phone, Json.str(bank, "bankName") + data.getAsJsonArray("branches").get(0).getAsString()));
        a.step = Math.max(a.step, 3);
        return ok("");
    }

    /** The opening page's trade password (922): six digits; the account is then open (step 4). */
    private JsonElement setTradePassword(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 3) {
            return Json.fail(400, "请先绑定银行卡");
        }
        if (!ex.param("Password").matches("\\d{6}")) {
            return Json.fail(400, "交易密码须为6位数字");
        }
        a.password = ex.param("Password");
        a.step = 4;
        a.openedAt = now();
        return ok("");
    }

    /**
     * 找回交易密码: the ID number must be the account's own; 1094 sends the SMS code to the bound phone, 1008 checks
     * it (the user's SMS code) before the app asks for the new password.
     */
    private JsonElement recoverTradePassword(Exchange ex, boolean check) {
        Account a = account(ex);
        if (a == null || a.step < 2) {
            return notOpen();
        }
        if (!ex.param("idCard").trim().equalsIgnoreCase(a.idNo)) {
            return Json.fail(400, "身份证号与开户信息不符");
        }
        if (!check) {
            return said("验证码已发送至" + mask(Json.str(user(ex), "mobile"), 3, 4));
        }
        // LoginNewResponse reads a "data" as an object: the check's answer carries none
        return Json.str(user(ex), "smsCode").equals(ex.param("code")) ? Json.obj("result", 1, "code", 0, "info", "验证通过", "message", "验证通过")
                : Json.fail(400, "验证码错误");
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
        a.openedAt = now();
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

    /** The bound cards (1064) and the web page that adds another (an H5 page that is not rebuilt). */
    private JsonElement cardList(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        return ok(Json.obj("userBankModels", Json.list(a.cards), "serviceHotline", Json.str(data, "servicePhone"),
                "h5Url", Json.str(data, "addCardUrl")));
    }

    // ===== trading =====

    /**
     * Fund assets (1059) and the Trade tab's rows: an open account's cash account (现金宝, class 0);
     * unpaid buys are not assets, nothing is held until a payment is taken.
     */
    private JsonElement positionSummary(Exchange ex) {
        Account a = account(ex);
        JsonArray items = new JsonArray();
        if (a != null && a.step == 4) {
            JsonObject cash = data.getAsJsonObject("cashFund");
            items.add(Json.obj("class", 0, "icon", "", "title", "现金宝", "describe", "七日年化" + Json.str(cash, "sevenprofit"),
                    "assets", "0.00", "latestIncome", "0.00", "latestIncomeDate", now().substring(5, 10), "accumIncome", "0.00"));
            items.addAll(FundGroupApi.heldClasses(ex));
        }
        double[] sums = new double[3];
        for (JsonElement e : items) {
            sums[0] += Json.num(e.getAsJsonObject(), "assets");
            sums[1] += Json.num(e.getAsJsonObject(), "latestIncome");
            sums[2] += Json.num(e.getAsJsonObject(), "accumIncome");
        }
        return ok(Json.obj("totalAssets", Json.fmt(sums[0]), "totalConfirmingAssets", "0.00", "totalInTransitAssets", "0.00",
                "inTransitAssetsTip", "", "totalAccumIncome", Json.fmt(sums[2]), "totalLatestIncome", Json.fmt(sums[1]), "latestIncomeDate", "",
                "hasRiskTest", a != null && a.riskLevel != null ? 1 : 0, "hasFixAllot", a != null && !a.plans.isEmpty() ? 1 : 0,
                "riskQuestionUrl", Json.str(data, "riskTestUrl"), "items", items, "totalHoldingIncome", Json.fmt(sums[2])));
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
                // the data set's rate is a percentage; the app reads a rule's rate as a ratio (fee = amount x rate) and discountRate 1 as no discount
                "tradeFeeRules", Json.arr(Json.obj("minAmount", 0, "maxAmount", 1000000, "rate", rate / 100, "rateStr", Json.fmt(rate) + "%",
                        "discountRate", 1, "discountRateStr", Json.fmt(rate) + "%", "isRate", true)),
                "quickInputItems", quickInputs(), "data", new JsonArray(), "paytype", 1, "enableHugeTransfer", 0, "minTransferAmount", "",
                "hugeTransferTipUrl", "", "customerTel", Json.str(data, "servicePhone"), "appTip", "", "transaccountid", "",
                "bottom", "基金投资有风险", "ischoice", "0", "ruleText", "买入规则", "subscribeRuleUrl", "", "tradeRuleUrl", ""));
    }

    /** The ways to pay (1030): the bound cards (the payment itself is never taken here). */
    JsonElement payModes(Exchange ex) {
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

    /** The cash account's transfer-in page (899): its money fund, the quick amounts and the service line. */
    private JsonElement cashInFront(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        JsonObject cash = data.getAsJsonObject("cashFund");
        return ok(Json.obj("fundCode", Json.str(cash, "fundcode"), "fundName", Json.str(cash, "name"), "appTip", Json.str(cash, "tips"),
                "fundWalletIcon", "", "customerTel", Json.str(data, "servicePhone"), "isrisktest", a.riskLevel == null ? "0" : "1",
                "testurl", Json.str(data, "riskTestUrl"), "buyQuickInputItems", quickInputs()));
    }

    /** Whether the account has a trade password (251, action isexsitpwd: result 1 yes, 0 no); other actions are not served. */
    private JsonElement tradePasswordExists(Exchange ex) {
        String action = ex.param("action");
        Account a = account(ex);
        JsonObject u = user(ex);
        if (action.isEmpty() || action.equals("isexsitpwd")) {
            return Json.obj("action", "isexsitpwd", "result", a != null && a.password != null ? 1 : 0, "code", 0, "message", "");
        }
        if (a == null || a.step < 4) {
            return Json.obj("action", action, "resultCode", 401, "message", "请先开通基金账户");
        }
        String phone = a.phone.isEmpty() ? Json.str(u, "mobile") : a.phone;
        switch (action) {
            case "getphone":
                return Json.obj("action", action, "resultCode", 0, "message", phone);
            case "sendsmsmessage":
                // no SMS is sent: the code is the user's fixed one of users.json
                return phone.equals(ex.param("phone")) ? Json.obj("action", action, "resultCode", 0, "message", "")
                        : Json.obj("action", action, "resultCode", 400, "message", "手机号与开户手机号不一致");
            case "smsmessagecheck":
                boolean ok = a.idNo.equalsIgnoreCase(ex.param("idcode")) && ex.param("code").equals(Json.str(u, "smsCode"));
                return Json.obj("action", action, "resultCode", ok ? 0 : 400, "message", ok ? "" : "身份证号或验证码错误");
            default:
                return Json.obj("action", action, "resultCode", 404, "message", "暂不支持");
        }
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
                "nextday", Json.str(r, "firstExchDate"), "statusname", "进行中", "fixStatus", 3, "addtime", now()));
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

    private JsonObject findPlan(Account a, String id) {
        synchronized (a.plans) {
            for (JsonObject p : a.plans) {
                if (Json.str(p, "buyplanno").equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** One plan (894): its terms, state (3 running, 2 paused, 0 ended) and its debits, none before the first debit day. */
    private JsonElement plan(Exchange ex) {
        Account a = account(ex);
        JsonObject p = a == null ? null : findPlan(a, ex.param("ScheduledProtocolID"));
        if (p == null) {
            return Json.fail(404, "定投计划不存在");
        }
        JsonObject o = Json.copy(p);
        o.addProperty("innercode", Json.str(p, "innerCode"));
        o.addProperty("count", Json.str(p, "totalTradeTimes"));
        o.add("list", new JsonArray());
        return ok(o);
    }

    /** Pausing (955), resuming (954) or ending (892) a plan, with the trade password; an ended plan stays ended. */
    private JsonElement planStatus(Exchange ex, int status, String name) {
        Account a = account(ex);
        JsonObject p = a == null ? null : findPlan(a, ex.param("ScheduledProtocolID"));
        if (p == null || Json.num(p, "fixStatus") == 0) {
            return Json.fail(400, "该定投计划已终止");
        }
        if (!ex.param("TradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        p.addProperty("fixStatus", status);
        p.addProperty("statusname", name);
        return ok(Json.obj("appsheetserialno", Json.str(p, "buyplanno")));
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
        JsonObject f = tradable(ex.param("FundCode"));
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
                "fundName", Json.str(f, "name"), "market", "19", "tradeType", 1, "tradeCategory", f.has("cash") ? "转入" : "买入", "tradeCategoryInt", f.has("cash") ? 8 : 1,
                "amount", Json.fmt(amount), "tradeTime", now(), "tradeStatus", 1, "tradeStatusDesc", "待支付",
                "paymentStatus", "未支付", "canCancel", true, "bankName", Json.str(card, "bankname"),
                "bankAccount", Json.str(card, "encryptCard")));
        return ok(Json.obj("appsheetserialno", id, "fundname", Json.str(f, "name"), "fundcode", Json.str(f, "fundcode")));
    }

    /** A fund of funds.json, or the cash account's money fund (a transfer-in buys it). */
    private JsonObject tradable(String code) {
        JsonObject cash = data.getAsJsonObject("cashFund");
        if (!code.equals(Json.str(cash, "fundcode"))) {
            return funds.fund(code);
        }
        JsonObject f = Json.copy(cash);
        f.addProperty("minbuy", "0.01");
        f.addProperty("cash", true);
        return f;
    }

    /** The result page of an order (959). */
    private JsonElement tradeResult(Exchange ex) {
        Account a = account(ex);
        JsonObject o = a == null ? null : findOrder(a, ex.param("ApplicationNo", "AllotNo"));
        if (o == null) {
            return Json.fail(404, "订单不存在");
        }
        String status = Json.str(o, "tradeStatusDesc");
        return ok(Json.obj("pageTitle", Json.str(o, "tradeCategory") + "结果", "fundName", Json.str(o, "fundName"), "amount", Json.str(o, "amount"),
                "applyResult", status, "applyTime", Json.str(o, "tradeTime"), "applyStatus", Json.num(o, "tradeStatus"),
                "tradeType", (int) Json.num(o, "tradeType"), "applyTip", o.has("applyTip") ? Json.str(o, "applyTip") : "银行卡支付尚未完成", "errReason", "",
                "planName", Json.str(o, "planId").isEmpty() ? "" : Json.str(o, "fundName"), "planCode", Json.str(o, "planId"),
                "timeLine", Json.arr(Json.obj("content", "提交申请", "subContent", Json.str(o, "tradeTime"), "time", Json.str(o, "tradeTime"), "active", 1),
                        Json.obj("content", status, "subContent", "", "time", "", "active", 0)),
                "contentResults", new JsonArray(), "receivedAccount", "", "shares", "", "targetFundName", "", "convertTip", ""));
    }

    /** All trade records, newest first, paged (1032); the cash account's transfers alone (933). */
    private JsonElement records(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        int page = Math.max(1, ex.intParam(1, "PageIndex"));
        int size = ex.intParam(15, "PageSize");
        JsonArray rows = new JsonArray();
        boolean confirming = false;
        // the cash account's records (933, isKyb 1): its transfers, in (11) or out (12) or all (0); a fund's (1032, fundCode) its own
        int chosen = ex.intParam(0, "ChooseTradeCategory");
        List<JsonObject> orders = new ArrayList<>();
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                int category = (int) Json.num(o, "tradeCategoryInt");
                boolean fund = ex.param("fundCode").isEmpty() || ex.param("fundCode").equals(Json.str(o, "fundCode"));
                if (fund && (ex.intParam(0, "isKyb") != 1 || (category == 8 || category == 9) && (chosen == 0 || chosen == category + 3))) {
                    orders.add(o);
                }
            }
            for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
                JsonObject o = orders.get(i);
                rows.add(Json.obj("id", Json.str(o, "id"), "innerCode", Json.str(o, "innerCode"), "fundCode", Json.str(o, "fundCode"),
                        "fundName", Json.str(o, "fundName"), "tagDesc", "基金", "tradeCategory", Json.str(o, "tradeCategory"),
                        "tradeCategoryInt", Json.num(o, "tradeCategoryInt"), "tradeTime", Json.str(o, "tradeTime"),
                        "amount", Json.str(o, "amount"), "tradeStatus", (int) Json.num(o, "tradeStatus"),
                        "tradeStatusDesc", Json.str(o, "tradeStatusDesc"), "targetFundName", "", "allotNo", Json.str(o, "id"),
                        "applicationNo", Json.str(o, "id"), "fundCategory", (int) Json.num(o, "fundCategory")));
            }
            for (JsonObject o : a.orders) {
                confirming |= Json.num(o, "tradeStatus") == 1;
            }
        }
        return ok(Json.obj("tradeHistories", rows, "selectItems", new JsonArray(), "hasConfirming", confirming));
    }

    /** One order's details (952; 984 for the cash account's). */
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
        JsonObject o = findOrder(a, ex.param("OriginalAppNo", "applicationNo"));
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

    // ===== the real fund home (298 Deal.ashx, 307 Query.ashx) =====

    /**
     * The real fund home: assets, positions, orders and cleared funds, under the action the page
     * sends as "data" (Base64 of the action and its items joined by &: gethotfundinfo, getposandhisfund,
     * gethisfund) and matches in the answer. Unpaid buys are orders, not assets. Its records
     * (getdealremark, getgroupremark) and a cancel (revoke) go the same way.
     */
    private JsonElement realHome(Exchange ex) {
        String[] items = new String(java.util.Base64.getDecoder().decode(ex.param("data")), java.nio.charset.StandardCharsets.UTF_8).split("&");
        String action = items[0];
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return Json.obj("action", action, "result", -1, "message", "请先开通基金账户");
        }
        if (action.endsWith("remark")) {
            return dealRemark(a, action, action.equals("getdealremark") ? items[1] : "1");
        }
        if (action.equals("revoke")) {
            JsonObject o = findOrder(a, items[1]);
            if (o == null || !o.get("canCancel").getAsBoolean()) {
                return Json.obj("action", action, "result", 0, "message", "该订单不可撤销");
            }
            if (!items[2].equals(a.password)) {
                return Json.obj("action", action, "result", 0, "message", "交易密码错误！");
            }
            o.addProperty("tradeStatus", 9);
            o.addProperty("tradeStatusDesc", "已撤单");
            o.addProperty("canCancel", false);
            return Json.obj("action", action, "result", 1, "message", "撤单成功");
        }
        JsonArray delegates = new JsonArray();
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                if (Json.num(o, "tradeStatus") == 1) {
                    delegates.add(Json.obj("fundname", Json.str(o, "fundName"), "fundcode", Json.str(o, "fundCode"),
                            "innercode", Json.str(o, "innerCode"), "market", "19", "type", Json.str(o, "tradeCategory"),
                            "status", Json.str(o, "tradeStatusDesc"), "amount", Json.str(o, "amount"), "money", Json.str(o, "amount"),
                            "appsheetserialno", Json.str(o, "id"), "date", Json.str(o, "tradeTime"), "dataType", "0"));
                }
            }
        }
        return Json.obj("action", action, "result", 1, "message", "", "assets", "0.00", "yestincome", "0.00",
                "addincome", "0.00", "onpassage", "0.00", "sumfloat", "0.00", "hissumfloat", "0.00", "positioncount", "0",
                "hispositioncount", "0", "dealcount", String.valueOf(delegates.size()),
                "dealcounttxt", delegates.size() == 0 ? "" : "您有" + delegates.size() + "笔交易待支付",
                "shareTitle", "", "shareContent", "", "shareUrl", "", "testUrl", Json.str(data, "riskTestUrl"),
                "positionList", new JsonArray(), "delegateList", delegates, "clearStockList", new JsonArray());
    }

    /**
     * The records of the real fund home (307): tab 1 the orders in progress (an unpaid one can be
     * cancelled), tab 2 the finished or cancelled ones, tab 3 the dividends (none are paid here);
     * group (合买) records are the group orders, of which this account places none.
     */
    private JsonElement dealRemark(Account a, String action, String tab) {
        JsonArray rows = new JsonArray();
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                boolean open = Json.num(o, "tradeStatus") == 1;
                if (action.equals("getdealremark") && (tab.equals("1") ? open : tab.equals("2") && !open)) {
                    rows.add(Json.obj("fundname", Json.str(o, "fundName"), "fundcode", Json.str(o, "fundCode"), "typename", Json.str(o, "tradeCategory"),
                            "statusname", Json.str(o, "tradeStatusDesc"), "isrevoke", o.get("canCancel").getAsBoolean() ? "1" : "0",
                            "dealtime", Json.str(o, "tradeTime"), "dealv", Json.str(o, "amount") + "元", "appsheetserialno", Json.str(o, "id")));
                }
            }
        }
        return Json.obj("action", action, "result", 1, "message", "", "type", tab, "dealremark", rows);
    }

    /** One order of the real fund home's records (883, by AllotNo): its steps, amount and state. */
    private JsonElement tradeDetail(Exchange ex) {
        Account a = account(ex);
        JsonObject o = a == null ? null : findOrder(a, ex.param("AllotNo"));
        if (o == null) {
            return Json.fail(404, "订单不存在");
        }
        boolean cancelled = Json.num(o, "tradeStatus") == 9;
        return ok(Json.obj("fundname", Json.str(o, "fundName"), "fundcode", Json.str(o, "fundCode"), "innercode", Json.str(o, "innerCode"),
                "market", "19", "type", Json.str(o, "tradeCategory"), "applicationvol", Json.str(o, "amount") + "元", "step", "1",
                "stepone", cancelled ? "已撤单" : "申请已受理", "steponetime", Json.str(o, "tradeTime"), "steptwo", Json.str(o, "tradeStatusDesc"),
                "steptwotime", "", "stepthree", "", "stepthreetime", "", "isshowthree", "0",
                "isrevoke", o.get("canCancel").getAsBoolean() ? "1" : "0", "tableList", new JsonArray()));
    }

    // ===== the virtual fund account (201 account.ashx, 208 stocklist.ashx) =====

    private double virtualCash(Account a) {
        if (a.virtualCash < 0) {
            a.virtualCash = Json.num(data, "virtualCash");
        }
        return a.virtualCash;
    }

    /**
     * Another user's simulated portfolio (332, by its fid): its funds by the share of its value, its returns over three months,
     * a month and a day as its funds' rates weigh them, its rank among the portfolios, and the sales agency that offers it.
     */
    private JsonElement othersPortfolio(Exchange ex) {
        List<Object[]> ranked = new ArrayList<>();
        JsonObject p = null;
        for (JsonElement e : FundProductsApi.portfolios) {
            JsonObject q = e.getAsJsonObject();
            double[] r = portfolioRates(q);
            ranked.add(new Object[] {q, r[2]});
            if (Json.str(q, "aid").equals(ex.param("fid"))) {
                p = q;
            }
        }
        if (p == null) {
            return Json.obj("result", 0, "message", "组合不存在");
        }
        ranked.sort((x, y) -> Double.compare((double) y[1], (double) x[1]));
        int rank = 1;
        while (ranked.get(rank - 1)[0] != p) {
            rank++;
        }
        double[] r = portfolioRates(p);
        JsonArray rows = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject(), f = funds.fund(Json.str(b, "fundcode"));
            rows.add(Json.obj("stockname", Json.str(f, "name"), "stockcode", Json.str(f, "fundcode"), "innercode", Json.str(f, "innercode"), "market", "19",
                    "position", Json.fmt(Json.num(b, "shares") * Json.num(f, "netvalue") / r[3] * 100) + "%"));
        }
        JsonObject agency = data.getAsJsonObject("transferAccount");
        return Json.obj("result", 1, "title", Json.str(p, "title"), "fundCode", Json.str(p, "aid"), "innerCode", Json.str(p, "aid"), "imgUrl", "",
                "introduction", "", "advice", Json.str(p, "advice"), "goodness", "按持有份额与最新净值计算的组合配置",
                "riskTips", "模拟组合的过往业绩不代表未来表现，跟买有风险", "isBuy", "1", "tabWebUrl", "", "feeUrl", "", "teamUrl", "",
                "shareTitle", "", "shareContent", "", "shareUrl", "",
                "bottomData", Json.obj("name", Json.str(agency, "bankaccountname"), "text", "基金销售资格", "url", ""),
                "dicInfo", Json.arr(Json.obj("key", "近3月收益", "value", pct(r[0])), Json.obj("key", "月均收益", "value", pct(r[0] / 3)),
                        Json.obj("key", "收益排名", "value", "第" + rank + "名/共" + ranked.size() + "个"), Json.obj("key", "日涨幅", "value", pct(r[1]))),
                "assetsRatios", new JsonArray(), "stockData", rows);
    }

    /** A simulated portfolio's returns in percent (three months, a day, a year) weighed by its funds' values now, and that value. */
    private double[] portfolioRates(JsonObject p) {
        double[] r = new double[4];
        String[] keys = {"threemonth", "day", "year"};
        for (JsonElement e : p.getAsJsonArray("buys")) {
            JsonObject f = funds.fund(Json.str(e.getAsJsonObject(), "fundcode"));
            double value = Json.num(e.getAsJsonObject(), "shares") * Json.num(f, "netvalue");
            for (int i = 0; i < keys.length; i++) {
                r[i] += value * Json.num(f.getAsJsonObject("rates"), keys[i]);
            }
            r[3] += value;
        }
        for (int i = 0; i < keys.length; i++) {
            r[i] = r[3] == 0 ? 0 : r[i] / r[3];
        }
        return r;
    }

    private static String pct(double v) {
        return (v > 0 ? "+" : "") + Json.fmt(v) + "%";
    }

    /**
     * The signed-in user's virtual account: its cash, virtual orders not yet confirmed, and a hint while
     * empty; a guest gets the same shape, empty, refused (result 0).
     */
    private JsonElement virtualAccount(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            a = new Account();
            a.virtualCash = 0;
        }
        double cash = virtualCash(a);
        JsonArray delegates = new JsonArray();
        double onWay = 0;
        synchronized (a.virtualOrders) {
            for (JsonObject o : a.virtualOrders) {
                delegates.add(o);
                onWay += Json.num(o, "delegateTotalPrice");
            }
        }
        String title = "基金模拟账户";
        for (JsonElement e : FundProductsApi.portfolios) {
            if (Json.str(e.getAsJsonObject(), "aid").equals(ex.param("fid"))) {
                title = Json.str(e.getAsJsonObject(), "title");
            }
        }
        return Json.obj("result", account(ex) == null ? 0 : 1, "title", title,
                "hint", account(ex) == null ? "请先登录" : "暂无持仓，去买入一只基金吧",
                "delegateHint", delegates.size() == 0 ? "" : "委托将在下一交易日按净值确认",
                "totalAssets", Json.fmt(cash + onWay), "totalMarketAssets", "0.00", "totalProfit", "0.00", "profitLoss", "0.00",
                "incomePercent", "0.00%", "totalWayValue", Json.fmt(onWay), "moneyFundProfit", "0.00", "clearTotalProfit", "0.00",
                "clearStockListTotal", "0", "stockListData", new JsonArray(), "delegateData", delegates,
                "clearStockListData", new JsonArray(), "shareTitle", "", "shareContent", "", "shareUrl", "");
    }

    /** The virtual account's cleared funds, by page: none are cleared before a sale is confirmed. */
    private JsonElement virtualCleared(Exchange ex) {
        return Json.obj("result", account(ex) == null ? 0 : 1, "clearStockList", new JsonArray());
    }

    // ===== the fund in its raising period (416) =====

    /** The raising fund's timeline, counted from the day the server started; another code is not raising. */
    private JsonElement newFund(Exchange ex) {
        JsonObject f = data.getAsJsonObject("newFund");
        if (!Json.str(f, "fundcode").equals(ex.param("fundcode"))) {
            return Json.obj("status", "failed", "info", "该基金不在募集期");
        }
        int days = (int) Json.num(f, "raiseDays");
        long end = started + days * 86400000L;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long left = Math.max(0, (end - System.currentTimeMillis()) / 1000);
        return Json.obj("status", "ok", "info", "", "endtime", String.valueOf(left), "flowclue", "募集期内认购，成立后确认份额",
                "flowlist", Json.arr(row("认购开始", day.format(new Date(started))), row("认购结束", day.format(new Date(end))),
                        row("基金成立", day.format(new Date(end + 86400000L))), row("开放申赎", "成立后三个月内")),
                "buyinfo", Json.arr(row("起购金额", Json.str(f, "minbuy") + "元"), row("认购费率", Json.str(f, "fee"))),
                "brief", Json.arr(row("基金类型", Json.str(f, "type")), row("基金经理", Json.str(f, "manager")),
                        row("基金公司", Json.str(f, "company"))),
                "qualify", Json.str(f, "qualify"), "qualifyclue", Json.str(f, "qualifyclue"), "qualifyurl", Json.str(f, "qualifyurl"));
    }

    private final long started = System.currentTimeMillis();

    private static JsonObject row(String name, String val) {
        return Json.obj("name", name, "val", val);
    }

    // ===== the account case (923) =====

    /** What the account still lacks: card, trade password, risk test (a guest: everything, no account). */
    private JsonElement accountCase(Exchange ex) {
        Account a = account(ex) == null ? new Account() : account(ex);
        return ok(Json.obj("isOpen", a.step == 4, "needMakeUpTip", a.step == 4 ? "" : "未开户", "needMakeUpBasic", a.step >= 2 ? 0 : 1,
                "needMakeUpBank", a.cards.isEmpty() ? 1 : 0, "needMakeUpPassword", a.password == null ? 1 : 0,
                "needMakeUpRiskTest", a.riskLevel == null ? 1 : 0, "riskTestUrl", Json.str(data, "riskTestUrl"),
                "privateQualifiedUrl", "", "assetCertificateUrl", "", "tip", "", "servicePhone", Json.str(data, "servicePhone")));
    }

    // ===== the message center (971-974) =====

    /** A category's messages, oldest first, made from the account's state: its orders, its opening. */
    private List<JsonObject> messages(Account a, int category) {
        List<JsonObject> list = new ArrayList<>();
        if (category == 1) {
            synchronized (a.orders) {
                for (int i = a.orders.size() - 1; i >= 0; i--) {
                    JsonObject o = a.orders.get(i);
                    list.add(message(Json.str(o, "tradeCategory") + "申请已受理", "您申请" + Json.str(o, "tradeCategory")
                            + Json.str(o, "fundName") + " " + Json.str(o, "amount") + "元，" + Json.str(o, "tradeStatusDesc"),
                            Json.str(o, "tradeTime"), Json.str(o, "fundCode"), Json.str(o, "fundName"), Json.str(o, "id")));
                }
            }
        } else if (category == 2 && a.step == 4) {
            JsonObject card = a.cards.isEmpty() ? null : a.cards.get(0);
            list.add(message("基金账户开通成功", "您的基金账户已开通，绑定银行卡" + (card == null ? "" : Json.str(card, "bankname")),
                    a.openedAt, "", "", ""));
        }
        int hidden = a.hiddenCount.getOrDefault(category, 0);
        return new ArrayList<>(list.subList(Math.min(hidden, list.size()), list.size()));
    }

    private static JsonObject message(String title, String content, String time, String fundCode, String fundName, String id) {
        return Json.obj("title", title, "content", content, "sendTime", time,
                "sendTimeDescription", time.length() >= 16 ? time.substring(5, 16) : time,
                "pageParams", Json.obj("skipCategory", 0, "pageCategory", "", "tradeCategoryInt", 0, "fundCategory", 0,
                        "id", id, "fundCode", fundCode, "fundName", fundName));
    }

    /** Each category with messages: its newest one and how many are unread. */
    private JsonElement messageLatest(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("messageCategories")) {
            int category = (int) Json.num(e.getAsJsonObject(), "category");
            List<JsonObject> list = messages(a, category);
            if (!list.isEmpty()) {
                int all = list.size() + a.hiddenCount.getOrDefault(category, 0);
                rows.add(Json.obj("category", category, "categoryName", Json.str(e.getAsJsonObject(), "categoryName"), "icon", "",
                        "count", Math.max(0, all - a.readCount.getOrDefault(category, 0)), "latestRecord", list.get(list.size() - 1)));
            }
        }
        return ok(rows);
    }

    /** One category's messages, newest first, by page; reading them marks them read. */
    private JsonElement messageList(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        int category = ex.intParam(0, "Category");
        int page = Math.max(1, ex.intParam(1, "PageIndex"));
        int size = Math.max(1, ex.intParam(20, "PageSize"));
        List<JsonObject> list = messages(a, category);
        a.readCount.put(category, list.size() + a.hiddenCount.getOrDefault(category, 0));
        Collections.reverse(list);
        return ok(Json.obj("data", Json.list(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)))));
    }

    private JsonElement messageClear(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        for (JsonElement e : data.getAsJsonArray("messageCategories")) {
            int category = (int) Json.num(e.getAsJsonObject(), "category");
            a.readCount.put(category, messages(a, category).size() + a.hiddenCount.getOrDefault(category, 0));
        }
        return ok(true);
    }

    /** Deleting a category hides its messages so far; newer ones show again. */
    private JsonElement messageDelete(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        int category = ex.intParam(0, "category");
        int all = messages(a, category).size() + a.hiddenCount.getOrDefault(category, 0);
        a.hiddenCount.put(category, all);
        a.readCount.put(category, all);
        return ok(true);
    }

    // ===== cancelling the user account (1013) =====

    /** The cancellation request, checked with the SMS code (users.json's fixed code; no SMS is sent). */
    private JsonElement cancelApply(Exchange ex) {
        JsonObject u = user(ex);
        if (u == null) {
            return Json.fail(401, "请先登录");
        }
        if (!ex.param("code").equals(Json.str(u, "smsCode"))) {
            return Json.fail(400, "验证码错误");
        }
        account(ex).cancelApplied = true;
        return Json.obj("result", 1, "code", 0, "info", "注销申请已提交", "message", "注销申请已提交", "data", Json.obj());
    }

    // ===== advisory plans (1035, 1037) =====

    /** The advisory step: 0 (the KYC guide page) until the questionnaire is done, then 5 (the plan list). */
    private JsonElement advisoryStep(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        return Json.ok(Json.obj("planId", a.advisoryKyc ? Json.str(data.getAsJsonObject("advisoryKyc"), "planId") : "", "step", a.advisoryKyc ? 5 : 0, "kycRiskLevel", a.riskLevel == null ? 0 : 3,
                "fundTelrovanH5GuideUrl", Json.str(data, "advisoryGuideUrl")));
    }

    private JsonElement advisoryPlans(Exchange ex) {
        JsonObject u = user(ex);
        Account a = account(ex);
        if (u == null || !a.advisoryKyc) {
            return Json.fail(401, "请先完成投资偏好测评");
        }
        return ok(Json.obj("userName", Json.str(u, "userName"), "kycUrl", Json.str(data, "advisoryGuideUrl"),
                "description", "根据您的投资偏好，为您准备了以下方案", "imgHeadUrl", "", "details", plansOf(a)));
    }

    /**
     * The questionnaire's result (1036): the answers, the recommended split of the three asset
     * classes (as the user changed it) and the step: 2 without a fund account, 1 before a plan is
     * bought, 3 after (the split can be changed until then).
     */
    private JsonElement advisoryResult(Exchange ex) {
        JsonObject u = user(ex), kyc = data.getAsJsonObject("advisoryKyc");
        Account a = account(ex);
        if (u == null || !a.advisoryKyc || !ex.param("planId").equals(Json.str(kyc, "planId"))) {
            return Json.fail(404, "方案不存在");
        }
        JsonArray answers = kyc.getAsJsonArray("answers"), ratios = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonArray r = kyc.getAsJsonArray("ratios").get(i).getAsJsonArray();
            int ratio = a.advisoryRatios == null ? r.get(1).getAsInt() : a.advisoryRatios[i];
            ratios.add(Json.obj("fundType", i + 1, "fundTypeName", r.get(0).getAsString(), "ratio", ratio, "ratioSymbol", ratio + "%", "text", ""));
        }
        boolean bought = false;
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                bought |= Json.num(o, "fundCategory") == 4;
            }
        }
        JsonObject o = Json.obj("userName", Json.str(u, "nickName"), "imgHeadUrl", "", "imgBottomUrl", "", "kycUrl", Json.str(data, "advisoryGuideUrl"),
                "welUrl", "", "explainList", kyc.get("explainList"), "ratioList", ratios, "step", a.step < 4 ? 2 : bought ? 3 : 1);
        for (String key : new String[]{"headTitle", "headText", "planTarget", "ratioText"}) {
            o.addProperty(key, Json.str(kyc, key));
        }
        for (int i = 0; i < 3; i++) {
            o.addProperty("questionTitle" + (i + 1), answers.get(i).getAsJsonArray().get(0).getAsString());
            o.addProperty("answer" + (i + 1), answers.get(i).getAsJsonArray().get(1).getAsString());
        }
        return ok(o);
    }

    /** Changing the result's split (1054): the three classes' shares, which add up to 100. */
    private JsonElement advisoryRatios(Exchange ex) {
        Account a = account(ex);
        int[] r = {ex.intParam(-1, "bondRatio"), ex.intParam(-1, "stockRatio"), ex.intParam(-1, "commodityRatio")};
        if (a == null || !a.advisoryKyc) {
            return Json.fail(404, "方案不存在");
        }
        if (r[0] < 0 || r[1] < 0 || r[2] < 0 || r[0] + r[1] + r[2] != 100) {
            return Json.fail(400, "配置比例之和须为100%");
        }
        a.advisoryRatios = r;
        // a new split needs its funds chosen again (1043)
        a.poolsSaved.removeIf(k -> k.startsWith(Json.str(data.getAsJsonObject("advisoryKyc"), "planId") + "/"));
        return said("配置比例已调整");
    }

    private static double amountOf(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject advisoryPlanOf(String planId) {
        for (JsonElement e : data.getAsJsonArray("advisoryPlans")) {
            if (Json.str(e.getAsJsonObject(), "planId").equals(planId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A plan's details (1038), and the same for a buy of an amount (1045): each fund type's funds
     * with their share of the plan, and for a buy what each fund gets of the amount and the fee.
     */
    private JsonElement advisoryPlan(Exchange ex) {
        JsonObject u = user(ex), plan = planOf(ex, ex.param("planId"));
        if (u == null || plan == null) {
            return Json.fail(404, "方案不存在");
        }
        double amount = amountOf(ex.param("applicationAmount")), rate = Json.num(data, "buyRate");
        JsonArray types = new JsonArray();
        for (JsonElement r : plan.getAsJsonArray("ratioList")) {
            JsonObject type = r.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonElement> e : fundsOf(account(ex), plan, type).entrySet()) {
                JsonObject f = funds.fund(e.getKey());
                double ratio = e.getValue().getAsDouble();
                rows.add(Json.obj("fundCode", e.getKey(), "fundName", Json.str(f, "name"), "ratio", ratio, "ratioSymbol", Json.fmt(ratio) + "%",
                        "tags", Json.str(f, "risk"), "description", "基金经理" + Json.str(f.getAsJsonObject("manager"), "name") + "：" + Json.str(f.getAsJsonObject("manager"), "intro"), "market", "19",
                        "applicationAmount", Json.fmt(amount * ratio / 100), "amount", "", "date", Json.str(f, "date"), "latestEarnings", "", "earningsRate", ""));
            }
            types.add(Json.obj("title", Json.str(type, "fundTypeName"), "source", "", "fundType", Json.num(type, "fundType"), "fundDetail", rows));
        }
        return ok(Json.obj("userName", Json.str(u, "nickName"), "imgHeadUrl", "", "planTarget", "适合追求稳健增值的投资者",
                "planName", Json.str(plan, "planName"), "planDescription", Json.str(plan, "planDescription"), "fundName", Json.str(plan, "fundName"),
                "ratioList", plan.get("ratioList"), "planDetail", types, "pageTitle", "确认买入", "applicationAmount", Json.fmt(amount),
                "ratioText", "按方案比例买入" + Json.str(plan, "fundCount") + "只基金", "fundCount", Json.str(plan, "fundCount"),
                "fee", Json.fmt(amount * rate / 100), "feeText", "手续费按各基金费率计算，以确认为准", "payment", ex.intParam(0, "payment"),
                "tradeReadTip", "买入即表示已阅读并同意各基金的基金合同与招募说明书", "tradeReadTipUrl", "", "agreements", new JsonArray()));
    }

    /** Whether the account's risk level fits a plan (1052): untested (0) until the H5 questionnaire is done. */
    private JsonElement advisoryRisk(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 4) {
            return notOpen();
        }
        return ok(Json.obj("riskStatus", a.riskLevel == null ? 0 : 1, "riskUrl", Json.str(data, "riskTestUrl"),
                "riskTip", "买入前请先完成风险测评", "isMatch", a.riskLevel != null, "riskTipUrl", "", "isTrade", true));
    }

    /** A plan's buy page (1044): its name, limits and quick amounts. */
    private JsonElement advisoryBuyFront(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId"));
        if (a == null || a.step < 4) {
            return notOpen();
        }
        if (plan == null) {
            return Json.fail(404, "方案不存在");
        }
        return ok(Json.obj("pageTitle", "买入", "planId", Json.str(plan, "planId"), "planName", Json.str(plan, "planName"), "logo", "",
                "balance", 0.0, "balanceTip", "", "fundCode", "", "title", "买入金额", "minMoney", 10.0, "maxMoney", 1000000.0,
                "warmPrompt", "按方案比例分别买入" + Json.str(plan, "fundCount") + "只基金",
                "promise", "", "bankPayTip", "", "tradeRuleUrl", "", "quickInputItems", quickInputs(), "appTip", ""));
    }

    /** A plan's buy (1046), with the trade password: one unpaid order for the amount, as a fund buy is. */
    private JsonElement advisoryBuy(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId"));
        if (a == null || a.step < 4) {
            return notOpen();
        }
        if (plan == null) {
            return Json.fail(404, "方案不存在");
        }
        if (!ex.param("tradePassword").equals(a.password)) {
            return Json.fail(417, "交易密码错误，请重试");
        }
        double amount = amountOf(ex.param("money"));
        if (amount < 10) {
            return Json.fail(400, "买入金额不能低于10元");
        }
        String id = String.valueOf(serial.incrementAndGet());
        JsonObject card = a.cards.isEmpty() ? new JsonObject() : a.cards.get(0);
        // a plan's order (fund category 4, trade category 21) is listed under the plan's id as its code
        a.orders.add(0, Json.obj("id", id, "fundCode", Json.str(plan, "planId"), "planId", Json.str(plan, "planId"), "innerCode", "",
                "fundName", Json.str(plan, "planName"), "market", "19", "tradeType", 1, "fundCategory", 4,
                "tradeCategory", "买入", "tradeCategoryInt", 21, "amount", Json.fmt(amount), "tradeTime", now(), "tradeStatus", 1,
                "tradeStatusDesc", "待支付", "paymentStatus", "未支付", "canCancel", true, "bankName", Json.str(card, "bankname"),
                "bankAccount", Json.str(card, "encryptCard")));
        // the buy's result page reads code 0 as placed (TelrovanBuyDetailsPageActivity.handleBuyResult)
        return Json.ok(Json.obj("planId", Json.str(plan, "planId"), "applicationNo", id));
    }

    /**
     * A plan order's details (1051, by applicationNo): its state (0 in progress, 9 cancelled), the
     * timeline, the payment, and what each of the plan's funds gets of the amount by its share.
     */
    private JsonElement advisoryOrder(Exchange ex) {
        Account a = account(ex);
        JsonObject o = a == null ? null : findOrder(a, ex.param("applicationNo"));
        JsonObject plan = o == null ? null : planOf(ex, Json.str(o, "planId"));
        if (plan == null) {
            return Json.fail(404, "订单不存在");
        }
        int status = Json.num(o, "tradeStatus") == 9 ? 9 : 0;
        String state = Json.str(o, "tradeStatusDesc");
        double amount = Json.num(o, "amount");
        JsonArray rows = new JsonArray();
        for (JsonElement r : plan.getAsJsonArray("ratioList")) {
            for (Map.Entry<String, JsonElement> e : r.getAsJsonObject().getAsJsonObject("funds").entrySet()) {
                double ratio = e.getValue().getAsDouble();
                rows.add(Json.obj("fundName", Json.str(funds.fund(e.getKey()), "name"), "ratioText", Json.fmt(ratio) + "%",
                        "assetText", Json.fmt(amount * ratio / 100) + "元", "confirmAssetText", "", "tradeStatus", status, "tradeStatusDesc", state));
            }
        }
        JsonArray pay = Json.arr(Json.obj("category", "支付方式", "content", Json.str(o, "bankName") + " " + Json.str(o, "bankAccount"),
                "highlight", "", "icon", "", "clickSkip", false), Json.obj("category", "申请时间", "content", Json.str(o, "tradeTime"),
                "highlight", "", "icon", "", "clickSkip", false));
        return ok(Json.obj("planId", Json.str(plan, "planId"), "planName", Json.str(plan, "planName"), "strategyCode", "", "strategyName", "",
                "fundCategory", -1, "tradeShares", "", "tradeType", 1, "tradeTypeDesc", Json.str(o, "tradeCategory"),
                "tradeAmountText", Json.str(o, "amount") + "元", "tradeStatus", status, "tradeStatusDesc", state, "orderNo", Json.str(o, "id"),
                "canCancel", o.get("canCancel").getAsBoolean(), "failReason", status == 9 ? "您已撤销本次买入" : "",
                "timeLine", Json.arr(Json.obj("content", "提交申请", "tip", "", "time", Json.str(o, "tradeTime"), "active", 1),
                        Json.obj("content", state, "tip", status == 9 ? "" : "银行卡支付尚未完成", "time", "", "active", 0)),
                "tradeOutlooks", Json.arr(Json.obj("title", "支付信息", "items", pay)),
                "fundDetail", Json.obj("title", "基金明细", "items", rows)));
    }

    // ===== fund documents and the CRS tax-resident declaration =====

    /** A fund's documents (982): its contract, summary and prospectus, and for a conversion (type 1) the conversion agreement first. */
    private JsonElement documents(Exchange ex) {
        JsonObject f = funds.fund(ex.param("FundCode"));
        if (f == null) {
            return Json.fail(404, "基金不存在");
        }
        String code = Json.str(f, "fundcode");
        JsonArray list = new JsonArray();
        JsonObject docs = data.getAsJsonObject("documents");
        for (Map.Entry<String, JsonElement> e : docs.entrySet()) {
            if (ex.intParam(0, "type") == 1 || !"convert".equals(e.getKey())) {
                list.add(Json.obj("key", e.getKey(), "name", e.getValue().getAsString(), "type", "0",
                        "value", "https://h5.example/fund/docs/" + code + "/" + e.getKey() + ".pdf"));
            }
        }
        return ok(Json.obj("agreements", list));
    }

    /** A lookup list of the CRS form (920, 1081, 1086, 1087): key and label, English labels for 1086. */
    private JsonElement crsList(Exchange ex, String name, boolean english) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("crs").getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            list.add(Json.obj("key", Json.str(o, "key"), "value", Json.str(o, english ? "en" : "value")));
        }
        return ok(list);
    }

    /** The CRS page's tip and the statement with its link (1084). */
    private JsonElement crsPage(Exchange ex) {
        JsonObject c = data.getAsJsonObject("crs");
        return ok(Json.obj("taxTip", Json.str(c, "taxTip"), "taxText", Json.str(c, "taxText"), "taxUrl", Json.str(c, "taxUrl")));
    }

    /** The account's declaration (1085), as it was made. */
    private JsonElement crsInfo(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.crs == null) {
            return Json.fail(404, "未填写税收居民身份声明");
        }
        return ok(a.crs);
    }

    /** Making the declaration (1088): a known type; other than type 0 (China only), the names and at least one tax country. */
    private JsonElement crsSave(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        String type = ex.param("taxIdentityType");
        boolean known = false;
        for (JsonElement e : data.getAsJsonObject("crs").getAsJsonArray("taxTypes")) {
            known |= Json.str(e.getAsJsonObject(), "key").equals(type);
        }
        JsonArray taxes = new JsonArray();
        String raw = ex.param("taxInfo");
        if (raw.startsWith("[")) {
            taxes = com.google.gson.JsonParser.parseString(raw).getAsJsonArray();
        }
        if (!known || !"0".equals(type) && (ex.param("engName").isEmpty() || ex.param("engLastName").isEmpty() || taxes.size() == 0)) {
            return Json.fail(400, "请完整填写税收居民身份信息");
        }
        JsonObject crs = Json.obj("taxIdentityType", Integer.parseInt(type), "taxInfoList", taxes);
        for (String k : new String[] {"engName", "engLastName", "currentWorkNation", "currentWorkCity", "currentWorkAddr",
                "engCurrentWorkNation", "engCurrentWorkCity", "engCurrentWorkAddr", "bornNation", "homePlace", "engBornNation",
                "engHomePlace", "currentWorkCityNo", "currentWorkProviceCode", "currentWorkCountryCode"}) {
            crs.addProperty(k, ex.param(k));
        }
        a.crs = crs;
        JsonObject o = ok("");
        o.addProperty("info", "提交成功");
        return o;
    }

    // ===== the non-mainland opening and the account's opening facts =====

    /** An answer whose message the page shows (ResultBean reads "info" or "message"). */
    private JsonObject said(String message) {
        JsonObject o = ok("");
        o.addProperty("info", message);
        o.addProperty("message", message);
        return o;
    }

    private static String label(JsonArray list, String key) {
        for (JsonElement e : list) {
            if (key.equals(Json.str(e.getAsJsonObject(), "key"))) {
                return Json.str(e.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    /** 1082: the SMS code for the card of the non-mainland form goes out once the card is one the banks issue. */
    private JsonElement nonIdentityCode(Exchange ex) {
        if (account(ex) == null) {
            return Json.fail(401, "请先登录");
        }
        String card = ex.param("bankAccount").replaceAll("\\s", "");
        if (bank(card) == null || !luhn(card)) {
            return Json.fail(400, "暂不支持该银行卡，请更换");
        }
        return said("验证码已发送至银行预留手机");
    }

    /** 1089: the non-mainland identity, card and contact facts in one form, with the SMS code; the account then waits for its trade password. */
    private JsonElement addNonIdentity(Exchange ex) {
        Account a = account(ex);
        if (a == null) {
            return Json.fail(401, "请先登录");
        }
        if (!Json.str(user(ex), "smsCode").equals(ex.param("code"))) {
            return Json.fail(400, "验证码错误");
        }
        String card = ex.param("bankAccount").replaceAll("\\s", "");
        JsonObject bank = bank(card);
        if (bank == null || !luhn(card)) {
            return Json.fail(400, "暂不支持该银行卡，请更换");
        }
        if (ex.param("name").trim().isEmpty() || ex.param("cardId").trim().isEmpty() || label(data.getAsJsonArray("nonIdentityTypes"), ex.param("idType")).isEmpty()) {
            return Json.fail(400, "请填写证件信息");
        }
        a.name = ex.param("name").trim();
        a.idNo = ex.param("cardId").trim();
        a.idEndDate = ex.param("cardExpiredDate");
        a.phone = ex.param("phone");
        a.cards.clear();
        a.cards.add(card(bank, card, a.phone, ""));
        a.smsSigned = true;
        for (String k : new String[]{"idType", "gender", "birthday", "nationality", "province", "city", "country", "address", "profession", "eMail"}) {
            a.info.addProperty(k, ex.param(k));
        }
        a.step = Math.max(a.step, 3);
        return said("开户资料已提交");
    }

    /** 924: the account's opening facts. */
    private JsonElement accountInfo(Exchange ex) {
        Account a = account(ex);
        return a == null ? Json.fail(401, "请先登录") : ok(facts(a));
    }

    /** The opening facts; an identity card (type "0") unless the non-mainland form gave another document. */
    private JsonObject facts(Account a) {
        JsonObject i = a.info;
        String idType = i.has("idType") ? Json.str(i, "idType") : "0";
        JsonObject card = a.cards.isEmpty() ? null : a.cards.get(0);
        JsonArray nations = data.getAsJsonObject("crs").getAsJsonArray("nations");
        JsonObject tax = a.crs != null ? a.crs : i;
        return Json.obj("name", a.name, "idNo", a.idNo, "idType", idType,
                "idTypeDesc", "0".equals(idType) ? "身份证" : label(data.getAsJsonArray("nonIdentityTypes"), idType), "idEndDate", a.idEndDate,
                "phone", mask(a.phone, 3, 4), "decPhone", a.phone, "gender", Json.str(i, "gender"),
                "genderDesc", label(data.getAsJsonArray("genders"), Json.str(i, "gender")), "birthday", Json.str(i, "birthday"),
                "nationality", Json.str(i, "nationality"), "nationalityDesc", label(nations, Json.str(i, "nationality")),
                "province", Json.str(i, "province"), "city", Json.str(i, "city"), "country", Json.str(i, "country"),
                "address", Json.str(i, "address"), "profession", Json.str(i, "profession"),
                "professionDesc", label(Store.array(data, "professions"), Json.str(i, "profession")), "eMail", Json.str(i, "eMail"),
                "holder", a.name, "holderIdNo", a.idNo, "holderIdEndDate", a.idEndDate, "beneficiary", a.name,
                "beneficiaryIdNo", a.idNo, "beneficiaryIdEndDate", a.idEndDate, "mistakeDesc", Json.str(i, "mistakeDesc"),
                "taxIdentityType", (int) Json.num(tax, "taxIdentityType"),
                "taxIdentityTypeDesc", label(data.getAsJsonObject("crs").getAsJsonArray("taxTypes"), Json.str(tax, "taxIdentityType")),
                "bankNo", card == null ? "" : Json.str(card, "bankNo"), "bankAccountNo", card == null ? "" : Json.str(card, "cardno"),
                "bankName", card == null ? "" : Json.str(card, "bankname"), "bankAccount", card == null ? "" : Json.str(card, "cardno"),
                "branchBank", card == null ? "" : Json.str(card, "branch"), "addTime", a.openedAt, "liveNation", "",
                "completeInformation", !Json.str(i, "address").isEmpty() && !Json.str(i, "profession").isEmpty());
    }

    /** The area, address, profession, tax-resident type and record of the identity form (918) or of its change (925). */
    private static void keepFacts(Account a, Exchange ex) {
        a.info.addProperty("province", ex.param("province"));
        a.info.addProperty("city", ex.param("city"));
        a.info.addProperty("country", ex.param("country"));
        a.info.addProperty("address", ex.param("Address").trim());
        a.info.addProperty("profession", ex.param("Profession"));
        a.info.addProperty("taxIdentityType", ex.param("TaxIdentityType"));
        a.info.addProperty("mistakeDesc", ex.param("MistakeDesc"));
    }

    /** 925: the account's document end date, area, address, profession and record kept as the page sends them. */
    private JsonElement modifyAccount(Exchange ex) {
        Account a = account(ex);
        if (a == null || a.step < 2) {
            return Json.fail(401, "请先开通基金账户");
        }
        if (ex.param("Address").trim().isEmpty()) {
            return Json.fail(400, "请填写联系地址");
        }
        a.idEndDate = ex.param("idEndDate").isEmpty() ? a.idEndDate : ex.param("idEndDate");
        keepFacts(a, ex);
        JsonObject o = ok(facts(a));
        o.addProperty("message", "开户资料已修改");
        return o;
    }

    // ===== a 三分法 plan's fund pool (1039-1043) and the fund search (1055) =====

    /** A plan type's funds and shares: as the user saved them from the fund pool (1043), else the plan's own. */
    private JsonObject fundsOf(Account a, JsonObject plan, JsonObject type) {
        String key = Json.str(plan, "planId") + "/" + (int) Json.num(type, "fundType");
        if (a == null || !a.poolsSaved.contains(key)) {
            return type.getAsJsonObject("funds");
        }
        JsonObject chosen = new JsonObject();
        a.pools.get(key).forEach((code, ratio) -> {
            if (ratio > 0) {
                chosen.addProperty(code, ratio);
            }
        });
        return chosen;
    }

    /** Whether every fund type of the plan has its funds saved (1043). */
    private static boolean created(Account a, JsonObject plan) {
        boolean all = true;
        for (JsonElement t : plan.getAsJsonArray("ratioList")) {
            all &= a.poolsSaved.contains(Json.str(plan, "planId") + "/" + (int) Json.num(t.getAsJsonObject(), "fundType"));
        }
        return all;
    }

    /**
     * The plan the user builds from the questionnaire's result (1036): its asset classes at their
     * shares (as changed, 1054), each with the funds chosen for it from the pool (1043).
     */
    private JsonObject kycPlan(Account a) {
        JsonObject kyc = data.getAsJsonObject("advisoryKyc");
        JsonArray types = new JsonArray();
        StringBuilder text = new StringBuilder("按测评结果配置");
        String first = "";
        int count = 0;
        for (int i = 0; i < 3; i++) {
            JsonArray r = kyc.getAsJsonArray("ratios").get(i).getAsJsonArray();
            int ratio = a.advisoryRatios == null ? r.get(1).getAsInt() : a.advisoryRatios[i];
            if (ratio > 0) {
                JsonObject type = Json.obj("fundType", i + 1, "fundTypeName", r.get(0).getAsString(), "ratio", ratio, "ratioSymbol", ratio + "%", "text", "", "funds", new JsonObject());
                type.add("funds", fundsOf(a, kyc, type));
                for (String code : type.getAsJsonObject("funds").keySet()) {
                    first = count++ == 0 ? Json.str(funds.fund(code), "name") : first;
                }
                text.append(types.size() == 0 ? "：" : "、").append(r.get(0).getAsString()).append(ratio).append('%');
                types.add(type);
            }
        }
        return Json.obj("planId", Json.str(kyc, "planId"), "planName", Json.str(data.getAsJsonObject("customPlan"), "planName"),
                "planDescription", text.toString(), "fundName", first, "fundCount", count, "ratioList", types);
    }

    /** A plan by its id: the user's own (from the questionnaire, once it is done), else one of the data set's. */
    private JsonObject planOf(Exchange ex, String planId) {
        Account a = account(ex);
        boolean own = a != null && a.advisoryKyc && planId.equals(Json.str(data.getAsJsonObject("advisoryKyc"), "planId"));
        return own ? kycPlan(a) : advisoryPlanOf(planId);
    }

    /** The plans listed (1037): the data set's, then the user's own once its funds are chosen. */
    private JsonArray plansOf(Account a) {
        JsonArray plans = data.getAsJsonArray("advisoryPlans").deepCopy();
        JsonObject own = kycPlan(a);
        if (created(a, own)) {
            plans.add(own);
        }
        return plans;
    }

    /** A type's pool: the plan's own funds with their shares and the data set's pool of the type, then what the user added. */
    private Map<String, Double> pool(Account a, JsonObject plan, JsonObject type) {
        int fundType = (int) Json.num(type, "fundType");
        return a.pools.computeIfAbsent(Json.str(plan, "planId") + "/" + fundType, k -> {
            Map<String, Double> m = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> e : type.getAsJsonObject("funds").entrySet()) {
                m.put(e.getKey(), e.getValue().getAsDouble());
            }
            JsonArray pooled = data.getAsJsonObject("customPlan").getAsJsonObject("pools").getAsJsonArray(k);
            for (JsonElement code : pooled == null ? new JsonArray() : pooled) {
                m.putIfAbsent(code.getAsString(), 0.0);
            }
            return m;
        });
    }

    /** The plan's row of that fund type, else null. */
    private static JsonObject planType(JsonObject plan, int fundType) {
        for (JsonElement r : plan == null ? new JsonArray() : plan.getAsJsonArray("ratioList")) {
            if (Json.num(r.getAsJsonObject(), "fundType") == fundType) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** A pool row: the fund, its share, its manager and its risk and yearly return as tags. */
    private JsonObject poolRow(String code, double ratio) {
        JsonObject f = funds.fund(code), manager = f.getAsJsonObject("manager");
        return Json.obj("fundName", Json.str(f, "name"), "fundCode", code, "ratio", ratio, "market", "19", "checkedStatus", ratio > 0 ? 1 : 0,
                "description", "基金经理" + Json.str(manager, "name") + "：" + Json.str(manager, "intro"),
                "tags", Json.arr(Json.obj("type", 2, "text", Json.str(f, "risk")),
                        Json.obj("type", 1, "text", "近一年" + Json.fmt(Json.num(f.getAsJsonObject("rates"), "year")) + "%")));
    }

    /** The creation page of a plan (1039): the given fund type, else the first the user has not saved (the first once all are); its share and the steps. */
    private JsonObject poolPageOf(Account a, JsonObject plan, int fundType) {
        JsonArray types = plan.getAsJsonArray("ratioList"), steps = new JsonArray();
        JsonObject current = types.get(0).getAsJsonObject();
        int step = 0;
        for (int i = 0; i < types.size(); i++) {
            JsonObject t = types.get(i).getAsJsonObject();
            int ft = (int) Json.num(t, "fundType");
            steps.add(Json.obj("stepNo", i + 1, "name", Json.str(t, "fundTypeName"), "ratio", (int) Json.num(t, "ratio"), "fundType", ft));
            if (step == 0 && (fundType > 0 ? ft == fundType : !a.poolsSaved.contains(Json.str(plan, "planId") + "/" + ft))) {
                current = t;
                step = i + 1;
            }
        }
        return Json.obj("planId", Json.str(plan, "planId"), "currentStep", Math.max(step, 1), "currentFundType", (int) Json.num(current, "fundType"),
                "desc", "为" + Json.str(current, "fundTypeName") + "资产挑选基金，选中基金的比例合计为" + Json.str(current, "ratioSymbol"),
                "ratio", Json.num(current, "ratio"), "pageBottomDesc", "基金过往业绩不代表其未来表现，投资需谨慎", "steps", steps, "isComplete", false);
    }

    private JsonElement poolPage(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId"));
        return a == null || plan == null ? Json.fail(404, "方案不存在") : ok(poolPageOf(a, plan, ex.intParam(0, "fundType")));
    }

    /** The user's pool of a plan's fund type (1040), with the shares chosen. */
    private JsonElement poolRows(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId")), type = planType(plan, ex.intParam(0, "fundType"));
        if (a == null || type == null) {
            return Json.fail(404, "方案不存在");
        }
        JsonArray rows = new JsonArray();
        pool(a, plan, type).forEach((code, ratio) -> rows.add(poolRow(code, ratio)));
        return ok(rows);
    }

    /** The funds that can be added to a pool (1041): those not in it yet, a page of them and the total. */
    private JsonElement poolCandidates(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId")), type = planType(plan, ex.intParam(0, "fundType"));
        if (a == null || type == null) {
            return Json.fail(404, "方案不存在");
        }
        Map<String, Double> pool = pool(a, plan, type);
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject f : funds.funds()) {
            if (!pool.containsKey(Json.str(f, "fundcode"))) {
                rest.add(poolRow(Json.str(f, "fundcode"), 0));
            }
        }
        int size = Math.max(1, ex.intParam(10, "pageSize")), from = Math.min(rest.size(), (Math.max(1, ex.intParam(1, "page")) - 1) * size);
        return ok(Json.obj("rows", rest.subList(from, Math.min(rest.size(), from + size)), "total", rest.size()));
    }

    /** Adding funds to a pool (1042), by comma-separated codes; an unknown code adds none. */
    private JsonElement poolAdd(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId")), type = planType(plan, ex.intParam(0, "fundType"));
        if (a == null || type == null) {
            return Json.fail(404, "方案不存在");
        }
        String[] codes = ex.param("fundCodes").split(",");
        for (String code : codes) {
            if (funds.fund(code.trim()) == null) {
                JsonObject o = ok(false);
                o.addProperty("message", "基金" + code + "不存在");
                return o;
            }
        }
        for (String code : codes) {
            pool(a, plan, type).putIfAbsent(Json.str(funds.fund(code.trim()), "fundcode"), 0.0);
        }
        return ok(true);
    }

    /**
     * Saving a type's chosen funds and shares (1043): funds of the pool, each at least 1%, adding up to
     * the type's share. The next type's page follows, or the plan is complete once every type is saved.
     */
    private JsonElement poolSave(Exchange ex) {
        Account a = account(ex);
        JsonObject plan = planOf(ex, ex.param("planId")), type = planType(plan, ex.intParam(0, "fundType"));
        if (a == null || type == null) {
            return Json.fail(404, "方案不存在");
        }
        Map<String, Double> pool = pool(a, plan, type), chosen = new java.util.HashMap<>();
        String raw = ex.param("fundConifgs");
        double sum = 0;
        for (JsonElement e : raw.startsWith("[") ? com.google.gson.JsonParser.parseString(raw).getAsJsonArray() : new JsonArray()) {
            String code = Json.str(e.getAsJsonObject(), "fundCode");
            double ratio = Json.num(e.getAsJsonObject(), "ratio");
            if (!pool.containsKey(code) || ratio < 1) {
                return Json.fail(400, "每只基金的配置比例不能低于1%");
            }
            chosen.put(code, ratio);
            sum += ratio;
        }
        if (chosen.isEmpty() || Math.abs(sum - Json.num(type, "ratio")) > 0.001) {
            return Json.fail(400, "已选基金的配置比例须合计为" + Json.str(type, "ratioSymbol"));
        }
        pool.replaceAll((code, ratio) -> chosen.getOrDefault(code, 0.0));
        a.poolsSaved.add(Json.str(plan, "planId") + "/" + (int) Json.num(type, "fundType"));
        boolean complete = created(a, plan);
        JsonObject page = poolPageOf(a, plan, 0);
        page.addProperty("isComplete", complete);
        page.add("nextStepInfo", complete ? null : poolPageOf(a, plan, 0));
        JsonObject o = ok(page);
        o.addProperty("message", complete ? "方案配置已完成" : "已保存" + Json.str(type, "fundTypeName") + "基金");
        return o;
    }

    /** The fund search (1055): funds whose code or name holds the query, from an offset. */
    private JsonElement fundSearch(Exchange ex) {
        String query = ex.param("query").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : funds.funds()) {
            if (!query.isEmpty() && (Json.str(f, "fundcode").contains(query) || Json.str(f, "name").contains(query))) {
                rows.add(Json.obj("fundcode", Json.str(f, "fundcode"), "fundname", Json.str(f, "name"), "innercode", Json.str(f, "innercode"),
                        "market", "19", "fundTypeStr", Json.str(f, "risk")));
            }
        }
        int from = Math.min(rows.size(), Math.max(0, ex.intParam(0, "from")));
        return ok(rows.subList(from, Math.min(rows.size(), from + Math.max(1, ex.intParam(20, "size")))));
    }
}
