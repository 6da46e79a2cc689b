// Backend stand-in (server package): the A-share broker server of the broker SDK (com.tordevik.trade):
// BrokerNetwork's paths under the broker's trade URL (phone check, captcha and login, the account
// with positions and orders, orders and cancels, order/deal/match/lottery history, bank transfers,
// new-stock subscription) and its quote paths (trade panel, search, quotes, bond repo). Requests
// come as GET queries or as POST param=<3DES of the JSON body>&check=<MD5> (the SDK's TradePackage,
// key shared with the SDK's TripleDesUtil); answers are the JSON that TradeDataParseUtil and
// BonusRepoParseUtil read ("error_no" 0 = done). A limit buy at or above the live price (a sell at
// or below it) fills at once at the live price; any other order stays open until it is cancelled. A deal's
// fee (broker.json's rate of its sum, at least its minimum) is taken from the cash; a buy's fee is in its holding's cost
// (a sell keeps the cost a share). A subscription lists
// with the orders (申购, 已报); a stock is subscribed once a day.
// Data: data/broker.json (demo accounts and their banks, new stocks, repo products, fee, SMS and captcha code).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class BrokerApi {

    private static final byte[] KEY = "tordevik-broker-3des-key".getBytes(StandardCharsets.UTF_8);

    private final Store store;
    private final JsonObject data;
    private final AtomicInteger serial = new AtomicInteger(1000);
    /** Captcha token -> code; SMS verify id -> phone; query/trade token -> account id. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> verifies = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** One account's state: cash, bank balance, positions (code -> {qty, cost}), orders, transfers. */
    private static final class Account {
        final JsonObject src;
        double cash;
        double bank;
        double lent; // cash lent on bond repos until they mature
        final Map<String, double[]> positions = new ConcurrentHashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> transfers = new ArrayList<>();
        final List<JsonObject> subscriptions = new ArrayList<>();
        boolean noRemind;

        Account(JsonObject src) {
            this.src = src;
            cash = Json.num(src, "cash");
            bank = Json.num(src.getAsJsonObject("bank"), "balance");
        }
    }

    BrokerApi(Store store) {
        this.store = store;
        try {
            data = Store.read(store.dir, "broker.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            accounts.put(Json.str(e.getAsJsonObject(), "accountId"), new Account(e.getAsJsonObject()));
        }
    }

    void register(Routes r) {
        r.on(this::captcha, "/ui/getlogincaptcha.ashx");
        r.on(this::registerPhone, "/client/registerphone.ashx");
        r.on(this::checkCode, "/client/checkverifycode.ashx");
        r.on(this::login, "/client/login.ashx");
        r.on(this::tradeLogin, "/client/tradelogin.ashx");
        r.on(ex -> { sessions.values().remove(account(ex)); return done("已退出"); }, "/client/logout.ashx");
        r.on(this::home, "/gethomedata.ashx", "/client/queryasset.ashx");
        r.on(this::order, "/order/order.ashx");
        r.on(this::lend, "/order/nihuigou.ashx");
        r.on(this::cancel, "/order/cancel.ashx");
        r.on(this::orders, "/order/queryorder.ashx");
        r.on(this::deals, "/order/queryexecution.ashx", "/order/queryexecdetail.ashx");
        r.on(this::maxAmount, "/order/querymaxamount.ashx");
        r.on(this::banks, "/client/bankinfo.ashx", "/ui/getstock2bankdata.ashx");
        r.on(this::bankBalance, "/client/querybankbalance.ashx");
        r.on(this::transfer, "/client/transfer.ashx");
        r.on(this::transferFlow, "/client/querytransferflow.ashx", "/client/querymoneyflow.ashx");
        r.on(this::newStocks, "/client/querynewstockinfo.ashx");
        r.on(this::newQuota, "/client/querynewquota.ashx");
        r.on(this::subscribe, "/order/batchshengou.ashx", "/order/shengou.ashx");
        r.on(this::matches, "/client/querymatchinfo.ashx");
        r.on(this::lucky, "/client/querylucyinfo.ashx");
        r.on(this::noRemind, "/client/noremindnewstock.ashx");
        r.on(this::newStockTips, "/msg/stock/purchaseonestock.ashx");
        r.on(ex -> Json.obj("error_no", 0, "error_info", "", "data", new JsonArray()), "/stock/tradenotice.ashx");
        r.on(this::panel, "/aquote/tradedata/htrealtradingdish.ashx");
        r.on(this::search, "/stock/searchstock.ashx");
        r.on(this::batchPrice, "/aquote/quotedata/batchstockprice.ashx");
        r.on(this::repoList, "/aquote/basicdata/bonusrepolist.ashx");
        r.on(this::repoLend, "/aquote/basicdata/bondrepolend.ashx");
    }

    // ===== helpers =====

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static JsonObject done(String info) {
        return Json.obj("error_no", 0, "error_info", info);
    }

    private static JsonObject refuse(String info) {
        return Json.obj("error_no", -1, "error_info", info);
    }

    /** The JSON body: the 3DES "param" field of a TradePackage, else the plain parameters. */
    static JsonObject body(Exchange ex) {
        String param = ex.params.get("param");
        if (param != null && !param.isEmpty()) {
            try {
                Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                byte[] key = new byte[24];
                System.arraycopy(KEY, 0, key, 0, Math.min(KEY.length, 24));
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
                String text = new String(c.doFinal(Base64.getMimeDecoder().decode(param)), StandardCharsets.UTF_8);
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (Exception e) {
                // not an SDK body
            }
        }
        JsonObject o = new JsonObject();
        ex.params.forEach(o::addProperty);
        return o;
    }

    /** The account behind the request's query token, else null. */
    private String account(Exchange ex) {
        String token = Json.str(body(ex), "query_token");
        return token.isEmpty() ? null : sessions.get(token);
    }

    private Account acct(Exchange ex) {
        String id = account(ex);
        return id == null ? null : accounts.get(id);
    }

    /** error_no 1: the SDK asks to log in again. */
    private static JsonObject expired() {
        return Json.obj("error_no", 1, "error_info", "登录已失效，请重新登录");
    }

    private JsonObject aStock(String code) {
        for (JsonObject s : store.stocks()) {
            String m = Json.str(s, "market");
            if (code.equalsIgnoreCase(Json.str(s, "code")) && ("1".equals(m) || "2".equals(m))) {
                return s;
            }
        }
        return null;
    }

    // ===== phone check, captcha, login =====

    /** Request 38: a captcha image (one solid placeholder) and its token; the code is broker.json's. */
    private JsonElement captcha(Exchange ex) throws IOException {
        String token = "cap-" + serial.incrementAndGet();
        captchas.put(token, Json.str(data, "captcha"));
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, 0x3F6FB5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Json.obj("error_no", 0, "error_info", "", "login_captcha_token", token,
                "imgbuffer", Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    /** Request 29: sends the SMS code to the phone (none is sent; broker.json's code holds). */
    private JsonElement registerPhone(Exchange ex) {
        String phone = Json.str(body(ex), "phoneNum");
        if (!phone.matches("1\\d{10}")) {
            return refuse("手机号码格式不正确");
        }
        String id = "v-" + serial.incrementAndGet();
        verifies.put(id, phone);
        return Json.obj("error_no", 0, "error_info", "验证码已发送", "verify_id", id);
    }

    /** Request 30: checks the SMS code against the verify id of request 29. */
    private JsonElement checkCode(Exchange ex) {
        JsonObject b = body(ex);
        if (!verifies.containsKey(Json.str(b, "verifyID"))) {
            return refuse("请先获取验证码");
        }
        if (!Json.str(data, "smsCode").equals(Json.str(b, "verifyCode"))) {
            return refuse("验证码错误");
        }
        return done("验证成功");
    }

    /** Request 10: account, password and the captcha of a known token give the two tokens. */
    private JsonElement login(Exchange ex) {
        JsonObject b = body(ex);
        String code = captchas.remove(Json.str(b, "loginCaptchaToken"));
        if (code == null || !code.equalsIgnoreCase(Json.str(b, "loginCaptcha"))) {
            return refuse("验证码错误");
        }
        Account a = accounts.get(Json.str(b, "accountId"));
        if (a == null || !Json.str(a.src, "password").equals(Json.str(b, "password"))) {
            return refuse("账号或密码错误");
        }
        String id = Json.str(a.src, "accountId");
        String query = "bq-" + serial.incrementAndGet();
        String trade = "bt-" + serial.incrementAndGet();
        sessions.put(query, id);
        sessions.put(trade, id);
        return Json.obj("error_no", 0, "error_info", "登录成功", "query_token", query, "trade_token", trade);
    }

    /** Request 31: the trade password again gives a new trade token. */
    private JsonElement tradeLogin(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        if (!Json.str(a.src, "password").equals(Json.str(body(ex), "password"))) {
            return refuse("交易密码错误");
        }
        String trade = "bt-" + serial.incrementAndGet();
        sessions.put(trade, Json.str(a.src, "accountId"));
        return Json.obj("error_no", 0, "error_info", "", "query_token", Json.str(body(ex), "query_token"), "trade_token", trade);
    }

    // ===== account, orders =====

    private double marketValue(Account a) {
        double v = 0;
        for (Map.Entry<String, double[]> e : a.positions.entrySet()) {
            v += e.getValue()[0] * store.quote(aStock(e.getKey()))[0];
        }
        return v;
    }

    private JsonObject position(String code, double[] p) {
        JsonObject s = aStock(code);
        double price = store.quote(s)[0];
        double income = (price - p[1]) * p[0];
        return Json.obj("StockCode", code, "StockName", Json.str(s, "name"), "InnerCode", Json.str(s, "innercode"),
                "NowUnitPrice", Json.fmt(price), "UnitPrice", Json.fmt(p[1]), "Position", Json.fmt(p[0]).replace(".00", ""), "ActionAmount", Json.fmt(p[0]).replace(".00", ""),
                "StockMarket", "1".equals(Json.str(s, "market")) ? "sh" : "sz",
                "TodaySellAmount", Json.fmt(p[0]).replace(".00", ""), "MarketTotalPrice", Json.fmt(price * p[0]),
                "FloatIncome", Json.fmt(income), "FloatYield", Json.fmt(income / (p[1] * p[0]) * 100) + "%",
                "market_type", "1".equals(Json.str(s, "market")) ? "1" : "2", "stock_type", "0");
    }

    private static JsonObject entrust(JsonObject o) {
        return Json.obj("delegate_i_d", Json.str(o, "no"), "stock_code", Json.str(o, "code"), "stock_name", Json.str(o, "name"),
                "type", Json.str(o, "bs"), "type_text", side(o),
                "delegate_unit_price", Json.str(o, "price"), "delegate_amount", Json.str(o, "amount"),
                "deal_amount", Json.str(o, "dealAmount"), "exec_price", Json.str(o, "execPrice"),
                "delegate_time", Json.str(o, "time"), "state", Json.str(o, "state"), "state_text", Json.str(o, "stateText"),
                "is_cancel", "0".equals(Json.str(o, "state")) ? "1" : "0",
                "delegate_type", side(o), "delegate_state", Json.str(o, "stateText"));
    }

    /** Requests 13 and 12: assets, positions, open orders and the new stocks to subscribe today. */
    private JsonElement home(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        double mv = marketValue(a);
        JsonArray positions = new JsonArray();
        a.positions.forEach((code, p) -> positions.add(position(code, p)));
        JsonArray open = new JsonArray();
        double profit = 0;
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                if ("0".equals(Json.str(o, "state"))) {
                    open.add(entrust(o));
                }
            }
        }
        for (Map.Entry<String, double[]> e : a.positions.entrySet()) {
            profit += (store.quote(aStock(e.getKey()))[0] - e.getValue()[1]) * e.getValue()[0];
        }
        JsonArray newStocks = new JsonArray();
        if (a.subscriptions.isEmpty() && !a.noRemind) {
            data.getAsJsonArray("newStocks").forEach(newStocks::add);
        }
        return Json.obj("error_no", 0, "error_info", "", "broker_name", Json.str(data, "brokerName"),
                "total_profit", Json.fmt(profit), "update", now("HH:mm:ss"), "can_shengou_count", a.subscriptions.isEmpty() ? data.getAsJsonArray("newStocks").size() : 0,
                "account_list", Json.arr(Json.obj("money_type", "0", "market_type", "0", "asset", Json.fmt(a.cash + a.lent + mv),
                        "market_value", Json.fmt(mv), "enable_balance", Json.fmt(available(a)))),
                "position_list", positions, "entrust_list", open, "new_stock_list", newStocks);
    }

    /** Cash less what open buys reserve. */
    private static double available(Account a) {
        double reserved = 0;
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                if ("0".equals(Json.str(o, "state")) && "1".equals(Json.str(o, "bs"))) {
                    reserved += Json.num(o, "price") * Json.num(o, "amount");
                }
            }
        }
        return a.cash - reserved;
    }

    private void fill(Account a, JsonObject o, double price) {
        double qty = Json.num(o, "amount");
        String code = Json.str(o, "code");
        double[] p = a.positions.computeIfAbsent(code, k -> new double[2]);
        double fee = Math.max(Math.round(price * qty * Json.num(data, "feeRate") * 100) / 100.0, Json.num(data, "feeMin"));
        if ("1".equals(Json.str(o, "bs"))) {
            p[1] = (p[1] * p[0] + price * qty + fee) / (p[0] + qty);
            p[0] += qty;
            a.cash -= price * qty + fee;
        } else {
            p[0] -= qty;
            a.cash += price * qty - fee;
            if (p[0] <= 0) {
                a.positions.remove(code);
            }
        }
        o.addProperty("state", "1");
        o.addProperty("stateText", "已成");
        o.addProperty("dealAmount", Json.fmt(qty).replace(".00", ""));
        o.addProperty("execPrice", Json.fmt(price));
        o.addProperty("fee", Json.fmt(fee));
    }

    /** Request 15: an order; a marketable limit fills at the live price. */
    private JsonElement order(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        boolean buy = "1".equals(Json.str(b, "entrustBS"));
        JsonObject s = aStock(Json.str(b, "stockCode"));
        if (s == null) {
            return refuse("证券代码不存在");
        }
        double price;
        long amount;
        try {
            price = Double.parseDouble(Json.str(b, "entrustPrice"));
            amount = Long.parseLong(Json.str(b, "entrustAmount"));
        } catch (NumberFormatException e) {
            return refuse("委托价格或数量不正确");
        }
        if (amount <= 0 || (buy && amount % 100 != 0)) {
            return refuse("委托数量必须是100的整数倍");
        }
        double live = store.quote(s)[0];
        if (buy && price * amount > available(a)) {
            return refuse("可用资金不足");
        }
        double[] held = a.positions.get(Json.str(s, "code"));
        if (!buy && (held == null || held[0] < amount)) {
            return refuse("可卖数量不足");
        }
        String no = String.valueOf(serial.incrementAndGet());
        JsonObject o = Json.obj("no", no, "code", Json.str(s, "code"), "name", Json.str(s, "name"), "bs", buy ? "1" : "2",
                "price", Json.fmt(price), "amount", String.valueOf(amount), "dealAmount", "0", "execPrice", "0.00",
                "time", now("yyyy-MM-dd HH:mm:ss"), "state", "0", "stateText", "未成");
        if ("U".equals(Json.str(b, "entrustType")) || (buy ? price >= live : price <= live)) {
            fill(a, o, live);
        }
        synchronized (a.orders) {
            a.orders.add(o);
        }
        return Json.obj("error_no", 0, "error_info", "委托已提交，委托编号" + no, "entrust_no", no);
    }

    /** Request 36: lends cash on a bond repo at a rate (entrustPrice, %), in whole units of its market (Shanghai 100000, Shenzhen 1000 yuan). */
    private JsonElement lend(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        for (JsonElement e : data.getAsJsonArray("bonusRepo")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "stockcode").equals(Json.str(b, "stockCode"))) {
                long unit = Json.num(p, "market") == 1 ? 100000 : 1000;
                long amount;
                try {
                    Double.parseDouble(Json.str(b, "entrustPrice"));
                    amount = Long.parseLong(Json.str(b, "entrustAmount"));
                } catch (NumberFormatException x) {
                    return refuse("委托价格或数量不正确");
                }
                if (amount <= 0 || amount % unit != 0) {
                    return refuse("出借金额必须是" + unit + "元的整数倍");
                }
                if (amount > available(a)) {
                    return refuse("可用资金不足");
                }
                String no = String.valueOf(serial.incrementAndGet());
                a.cash -= amount;
                a.lent += amount;
                synchronized (a.orders) {
                    a.orders.add(Json.obj("no", no, "code", Json.str(p, "stockcode"), "name", Json.str(p, "stockabbr"), "bs", "3",
                            "price", Json.str(b, "entrustPrice"), "amount", String.valueOf(amount), "dealAmount", String.valueOf(amount),
                            "execPrice", Json.str(b, "entrustPrice"), "time", now("yyyy-MM-dd HH:mm:ss"), "state", "1", "stateText", "已成"));
                }
                return Json.obj("error_no", 0, "error_info", "借出成功，委托编号" + no, "entrust_no", no);
            }
        }
        return refuse("证券代码不存在");
    }

    /** Request 16: cancels an open order. */
    private JsonElement cancel(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        String no = Json.str(body(ex), "entrustNo");
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                if (no.equals(Json.str(o, "no"))) {
                    if (!"0".equals(Json.str(o, "state"))) {
                        return refuse("该委托不可撤销");
                    }
                    o.addProperty("state", "2");
                    o.addProperty("stateText", "已撤");
                    return done("撤单成功");
                }
            }
        }
        return refuse("委托不存在");
    }

    /** An order's side as the records name it: 1 买入, 2 卖出, 3 借出 (a bond-repo lend), 4 申购 (a new stock). */
    private static String side(JsonObject o) {
        return new String[]{"买入", "卖出", "借出", "申购"}[Integer.parseInt(Json.str(o, "bs")) - 1];
    }

    private static JsonObject historyRow(JsonObject o, boolean deal) {
        JsonObject r = entrust(o);
        r.addProperty("type_text", side(o));
        r.addProperty("state_name", Json.str(o, "stateText"));
        r.addProperty("type", Json.str(r, "type_text"));
        r.addProperty("market_name", Json.str(o, "code").startsWith("6") ? "1" : "2"); // 1 Shanghai, 2 Shenzhen
        r.addProperty("add_time", Json.str(o, "time").substring(11));
        r.addProperty("add_date", Json.str(o, "time").substring(0, 10));
        r.addProperty("history_time", Json.str(o, "time"));
        r.addProperty("transaction_unit_price", Json.str(o, deal ? "execPrice" : "price"));
        r.addProperty("transaction_amount", Json.str(o, "dealAmount"));
        r.addProperty("total_price", Json.fmt(("3".equals(Json.str(o, "bs")) ? 1 : Json.num(o, deal ? "execPrice" : "price")) // a lend's amount is its sum
                * Json.num(o, deal ? "dealAmount" : "amount")));
        r.addProperty("fee", Json.fmt(Json.num(o, "fee")));
        return r;
    }

    /** Dates of a history query: yyyyMMdd (or yyyy-MM-dd); empty = no bound. */
    private static boolean inRange(JsonObject b, String time) {
        String day = time.substring(0, 10).replace("-", "");
        String from = Json.str(b, "startDate").replace("-", "");
        String to = Json.str(b, "endDate").replace("-", "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Request 14: orders in the date range ("actionIn" 1: only the open ones, for the cancel screen). */
    private JsonElement orders(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        boolean openOnly = "1".equals(Json.str(b, "actionIn"));
        JsonArray rows = new JsonArray();
        JsonArray open = new JsonArray();
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                boolean isOpen = "0".equals(Json.str(o, "state"));
                if ((!openOnly || isOpen) && inRange(b, Json.str(o, "time"))) {
                    rows.add(historyRow(o, false));
                }
                if (isOpen) {
                    open.add(entrust(o));
                }
            }
        }
        return Json.obj("error_no", 0, "error_info", "", "history_list", rows, "entrust_list", open);
    }

    /** Requests 17 and 33: the deals (filled orders) in the date range. */
    private JsonElement deals(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        JsonArray rows = new JsonArray();
        JsonArray specs = new JsonArray();
        synchronized (a.orders) {
            for (JsonObject o : a.orders) {
                if ("1".equals(Json.str(o, "state")) && inRange(b, Json.str(o, "time"))) {
                    rows.add(historyRow(o, true));
                    specs.add(Json.obj("stock_code", Json.str(o, "code"), "stock_name", Json.str(o, "name"),
                            "entrust_bs", Json.str(o, "bs"), "business_price", Json.str(o, "execPrice"),
                            "business_amount", Json.str(o, "dealAmount"), "business_time", Json.str(o, "time"),
                            "init_date", Json.str(o, "time").substring(0, 10)));
                }
            }
        }
        return Json.obj("error_no", 0, "error_info", "", "history_list", rows, "data", specs);
    }

    /** Request 18: the cash to use and the most that can be bought (whole lots) or sold. */
    private JsonElement maxAmount(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        JsonObject s = aStock(Json.str(b, "stockCode"));
        if (s == null) {
            return refuse("证券代码不存在");
        }
        double price = Json.num(b, "price") > 0 ? Json.num(b, "price") : store.quote(s)[0];
        long most;
        if ("1".equals(Json.str(b, "direction"))) {
            double[] held = a.positions.get(Json.str(s, "code"));
            most = held == null ? 0 : (long) held[0];
        } else {
            most = (long) (available(a) / price / 100) * 100;
        }
        return Json.obj("error_no", 0, "error_info", "", "enable_fund", Json.fmt(available(a)), "enable_bs_amount", String.valueOf(most));
    }

    // ===== bank =====

    private static JsonObject bankRow(Account a) {
        JsonObject bank = a.src.getAsJsonObject("bank");
        return Json.obj("bank_no", Json.str(bank, "bank_no"), "bank_name", Json.str(bank, "bank_name"),
                "bank_tailnum", Json.str(bank, "bank_tailnum"), "bank_account", "****" + Json.str(bank, "bank_tailnum"),
                "fetch_balance", Json.fmt(a.cash), "require_password_balance", "1", "tradetime_tips", "转账时间：交易日9:00-16:00");
    }

    /** Requests 23 and 28: the linked bank (28 also with the cash that can be taken out). */
    private JsonElement banks(Exchange ex) {
        Account a = acct(ex);
        return a == null ? expired() : Json.obj("error_no", 0, "error_info", "", "data", Json.arr(bankRow(a)));
    }

    /** Request 22: the bank balance, with the bank password. */
    private JsonElement bankBalance(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        if (!Json.str(a.src.getAsJsonObject("bank"), "bankPassword").equals(Json.str(body(ex), "bankPassword"))) {
            return refuse("银行密码错误");
        }
        return Json.obj("error_no", 0, "error_info", "", "bank_balance", Json.fmt(a.bank), "data", Json.arr(bankRow(a)));
    }

    /** Request 20: direction 1 bank -> securities, 2 securities -> bank; the password must match. */
    private JsonElement transfer(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        JsonObject bank = a.src.getAsJsonObject("bank");
        boolean in = "1".equals(Json.str(b, "direction"));
        String pwd = Json.str(b, in ? "bankPassword" : "fundPassword");
        if (!Json.str(in ? bank : a.src, in ? "bankPassword" : "fundPassword").equals(pwd)) {
            return refuse("密码错误");
        }
        double amount;
        try {
            amount = Double.parseDouble(Json.str(b, "amount"));
        } catch (NumberFormatException e) {
            return refuse("请输入正确的转账金额");
        }
        if (amount <= 0 || amount > (in ? a.bank : available(a))) {
            return refuse("余额不足");
        }
        a.bank += in ? -amount : amount;
        a.cash += in ? amount : -amount;
        synchronized (a.transfers) {
            a.transfers.add(Json.obj("serial_no", String.valueOf(serial.incrementAndGet()), "init_date", now("yyyyMMdd"),
                    "bank_name", Json.str(bank, "bank_name"), "business_type", in ? "银行转证券" : "证券转银行",
                    "occur_balance", Json.fmt(amount), "business_status", "成功", "business_comment", ""));
        }
        return done("转账成功");
    }

    /** Request 21: the transfers made. */
    private JsonElement transferFlow(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        synchronized (a.transfers) {
            return Json.obj("error_no", 0, "error_info", "", "data", Json.list(a.transfers));
        }
    }

    // ===== new stocks =====

    /** Request 2: the new stocks on offer today with the amount this account may subscribe. */
    private JsonElement newStocks(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("newStocks")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("entrust_amount", String.valueOf(subscribed(a, Json.str(n, "stock_code"))));
            rows.add(n);
        }
        return Json.obj("error_no", 0, "error_info", "", "data", rows);
    }

    /** The amount of a stock that the account subscribed today (0: none). */
    private static long subscribed(Account a, String code) {
        synchronized (a.subscriptions) {
            for (JsonObject s : a.subscriptions) {
                if (code.equals(Json.str(s, "code"))) {
                    return (long) Json.num(s, "amount");
                }
            }
        }
        return 0;
    }

    /** Request 26: the subscription quota per market. */
    private JsonElement newQuota(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        return Json.obj("error_no", 0, "error_info", "", "account_list", Json.arr(
                Json.obj("market_type", "1", "enable_amount", "5000"), Json.obj("market_type", "2", "enable_amount", "5000")));
    }

    /** Request 1: the day's tips. */
    private JsonElement newStockTips(Exchange ex) {
        int n = data.getAsJsonArray("newStocks").size();
        return Json.obj("error_no", 0, "error_info", "", "stock_num", n, "warmtips", "今日有" + n + "只新股可申购",
                "moretips", "申购后请留意中签结果");
    }

    /** Request 40 (27: one stock): subscribes; each stock gets its own error_no / error_info. */
    private JsonElement subscribe(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonObject b = body(ex);
        JsonArray items = b.has("data") ? b.getAsJsonArray("data") : Json.arr(b);
        JsonArray result = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String code = Json.str(item, "stockCode");
            JsonObject offer = null;
            for (JsonElement n : data.getAsJsonArray("newStocks")) {
                if (code.equals(Json.str(n.getAsJsonObject(), "stock_code"))) {
                    offer = n.getAsJsonObject();
                }
            }
            // The one-tap subscription sends no amount: it asks for the full quota.
            long amount = (long) Json.num(item.has("entrustAmount") ? item : offer, item.has("entrustAmount") ? "entrustAmount" : "enable_amount");
            JsonObject r = Json.obj("stock_code", code, "stock_name", Json.str(item, "stockName"), "entrust_amount", String.valueOf(amount));
            if (offer == null) {
                r.addProperty("error_no", -1);
                r.addProperty("error_info", "该股票今日不可申购");
            } else if (amount <= 0 || amount > Json.num(offer, "enable_amount")) {
                r.addProperty("error_no", -1);
                r.addProperty("error_info", "申购数量超过上限");
            } else if (subscribed(a, code) > 0) {
                r.addProperty("error_no", -1);
                r.addProperty("error_info", "该股票今日已申购");
            } else {
                // also an order of the day (side 4 申购), as the app sends the user to 当日委托 for it
                JsonObject s = Json.obj("code", code, "name", Json.str(offer, "stock_name"), "amount", String.valueOf(amount),
                        "price", Json.str(offer, "last_price"), "no", String.valueOf(serial.incrementAndGet()), "bs", "4",
                        "dealAmount", "0", "execPrice", "0.00", "state", "3", "stateText", "已报",
                        "date", now("yyyy-MM-dd"), "time", now("yyyy-MM-dd HH:mm:ss"), "market", Json.str(offer, "market_type"));
                synchronized (a.subscriptions) {
                    a.subscriptions.add(s);
                }
                synchronized (a.orders) {
                    a.orders.add(s);
                }
                r.addProperty("error_no", 0);
                r.addProperty("error_info", "申购成功");
            }
            result.add(r);
        }
        return Json.obj("error_no", 0, "error_info", "", "data", result);
    }

    /** Request 41: the positions answer stops offering today's new stocks (不要再提示). */
    private JsonElement noRemind(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        a.noRemind = true;
        return done("");
    }

    /** Request 24: the match numbers of the subscriptions (one per 500 shares, from the order number). */
    private JsonElement matches(Exchange ex) {
        Account a = acct(ex);
        if (a == null) {
            return expired();
        }
        JsonArray rows = new JsonArray();
        synchronized (a.subscriptions) {
            for (JsonObject s : a.subscriptions) {
                rows.add(Json.obj("stock_code", Json.str(s, "code"), "stock_name", Json.str(s, "name"),
                        "assign_no", Json.str(s, "no") + "0001", "occur_amount", String.valueOf((long) Json.num(s, "amount") / 500),
                        "add_date", Json.str(s, "date"), "business_name", "配号",
                        // the query page's names for the same numbers (新股配号)
                        "new_stock_no", Json.str(s, "no") + "0001", "new_stock_num", String.valueOf((long) Json.num(s, "amount") / 500),
                        "sec_account", Json.str(a.src, "accountId"), "market_name", Json.str(s, "market"), "add_time", Json.str(s, "time").substring(11)));
            }
        }
        return Json.obj("error_no", 0, "error_info", "", "history_list", rows);
    }

    /** Request 25: lottery results; no draw has been made for today's subscriptions, so none is won. */
    private JsonElement lucky(Exchange ex) {
        Account a = acct(ex);
        return a == null ? expired() : Json.obj("error_no", 0, "error_info", "", "history_list", new JsonArray());
    }

    // ===== quotes =====

    /** Request 8: the trade panel of a stock (TradeData in TradeDataParseUtil's lower_case names): price, limits, five levels. */
    private JsonElement panel(Exchange ex) {
        JsonObject s = aStock(ex.param("code"));
        if (s == null) {
            return Json.obj("result", "0", "message", "没有该股票");
        }
        double price = store.quote(s)[0];
        double pre = Json.num(s, "preclose");
        JsonArray levels = new JsonArray();
        for (int i = 5; i >= 1; i--) {
            levels.add(Json.obj("bs", "卖" + i, "price", Json.fmt(price + 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        for (int i = 1; i <= 5; i++) {
            levels.add(Json.obj("bs", "买" + i, "price", Json.fmt(price - 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        return Json.obj("result", "1", "message", "", "inner_code", Json.str(s, "innercode"), "stock_code", Json.str(s, "code"),
                "stock_name", Json.str(s, "name"), "real_market", "1".equals(Json.str(s, "market")) ? "1" : "2",
                "price", Json.fmt(price), "updown_rate", Json.fmt((price - pre) / pre * 100) + "%",
                "limit_up", Json.fmt(pre * 1.1), "limit_down", Json.fmt(pre * 0.9), "update", now("HH:mm:ss"),
                "position_list", levels);
    }

    /** Request 39: A shares whose code or name contains the key. */
    private JsonElement search(Exchange ex) {
        String key = ex.param("code");
        JsonArray list = new JsonArray();
        for (JsonObject s : store.stocks()) {
            String m = Json.str(s, "market");
            if (("1".equals(m) || "2".equals(m)) && !key.isEmpty()
                    && (Json.str(s, "code").contains(key) || Json.str(s, "name").contains(key))) {
                list.add(Json.obj("stockcode", Json.str(s, "code"), "stockname", Json.str(s, "name")));
            }
        }
        return Json.obj("error_no", 0, "error_info", "", "list", list);
    }

    /** Request 32: quotes of "sh600000,sz000001"-style codes. */
    private JsonElement batchPrice(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (String c : ex.param("codes").split(",")) {
            JsonObject s = c.length() > 2 ? aStock(c.substring(c.length() - 6)) : null;
            if (s != null) {
                double price = store.quote(s)[0];
                double pre = Json.num(s, "preclose");
                rows.add(Json.obj("stockcode", c, "stockname", Json.str(s, "name"), "nowpx", Json.fmt(price),
                        "preclose", Json.fmt(pre), "updownrate", Json.fmt((price - pre) / pre * 100)));
            }
        }
        return Json.obj("error_no", 0, "error_info", "", "data", rows);
    }

    /** Requests 34/35: the bond-repo products of a market (1 Shanghai, 2 Shenzhen; other: all). */
    private JsonElement repoList(Exchange ex) {
        String market = ex.param("market");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("bonusRepo")) {
            if (!("1".equals(market) || "2".equals(market)) || market.equals(Json.str(e.getAsJsonObject(), "market"))) {
                list.add(e);
            }
        }
        return Json.obj("tips", "国债逆回购：借出资金，到期收回本息", "list", list);
    }

    /** Request 37: one repo product's lend page (rate, lend and repay dates, five asks then five bids). */
    private JsonElement repoLend(Exchange ex) {
        for (JsonElement e : data.getAsJsonArray("bonusRepo")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "stockcode").equals(ex.param("code"))) {
                JsonArray items = new JsonArray();
                for (int i = 5; i >= 1; i--) {
                    items.add(Json.obj("label", "卖" + i, "price", Json.fmt(Json.num(p, "yield") + 0.01 * i), "vol", String.valueOf(1000 * i)));
                }
                for (int i = 1; i <= 5; i++) {
                    items.add(Json.obj("label", "买" + i, "price", Json.fmt(Json.num(p, "yield") - 0.01 * i), "vol", String.valueOf(1000 * i)));
                }
                String day = now("yyyy-MM-dd");
                String repay = new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(System.currentTimeMillis() + 86400000L * (long) Json.num(p, "period")));
                return Json.obj("stockcode", Json.str(p, "stockcode"), "stockname", Json.str(p, "stockabbr"),
                        "shsz", (int) Json.num(p, "market"), "period", (int) Json.num(p, "period"), "lenddate", day,
                        "repaydate", repay, "nowpx", Json.str(p, "yield"), "update", now("HH:mm:ss"), "items", items);
            }
        }
        return refuse("没有该品种");
    }
}
