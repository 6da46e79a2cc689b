// Backend stand-in (server package): the simulated A-share account of the app's trade pages (the
// "A股模拟" contest: order panel, orders, cancels, positions, the account page of request 53) and
// the broker lists (open an account / choose a broker). Each signed-in user has one simulated
// A-share account with the cash of users.json, apart from the HK/US account of TradeApi. A limit
// buy at or above the live price (a sell at or below it) fills at once at the live price; any other
// order stays pending until it is cancelled. Also: the order/deal records (108-111), the trade
// password (1006/1010/1009), trade comments and replies, the HK/US account id (312), the HK/US hot
// list (400), the day-trade market and ranking, the user's broker (269) and the HK/US order records (245); the
// simulated HK/US account's analysis and portfolio (261, 262), adjustment records (263) and its triggered condition
// orders (536; the simulated account takes no condition orders, so the list is its empty one); the value charts of
// both simulated accounts (264: HK/US, 520: A-share), the HK/US buy page's guide (330), the HK/US account-opening
// link (537), the quick-trade panel's foreign-account status (446) and broker buy/sell pages (227, 234), the 玩美港
// page (399) and the log of the trade type a user chose (112). Data: data/trade.json (brokers, HK/US guide).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SimTradeApi {

    private final Store store;
    private final JsonObject data;
    /** Per account ("u:<userId>"): cash, positions (inner code -> {quantity, cost}), orders. */
    private final Map<String, double[]> cash = new ConcurrentHashMap<>();
    private final Map<String, Map<String, double[]>> positions = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    /** User id -> the broker id the user last opened an account with (AddUserOpenAccountRecord). */
    private final Map<String, String> userBrokers = new ConcurrentHashMap<>();

    /** The family of the running server (AppApi's 310 names its HK/US opening page). */
    private static SimTradeApi current;

    SimTradeApi(Store store) {
        this.store = store;
        current = this;
        try {
            data = Store.read(store.dir, "trade.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::panel, "/tr/201411/getstock.ashx");
        r.on(this::order, "/tr/delegateadd.ashx");
        r.on(this::cancel, "/tr/delegatecancel.ashx");
        r.on(this::pending, "/tr/delegatelist.ashx");
        r.on(this::holdings, "/tr/sellstocklist.ashx");
        r.on(this::account, "/v1/Strategy/StrategtDetail");
        r.on(ex -> Json.obj("data", data.get("strategyOptions")), "/v1/System/Get");
        r.on(this::strategy, "/v1/Strategy/Get", "/v1/Strategy/Save");
        r.on(ex -> Json.obj("result", 1, "data", new JsonArray()), "/tr/201411/stocklist.ashx");
        r.on(this::symbol, "/stockpub/stock/asymbol2code.ashx");
        r.on(this::brokers, "/OpenAccountApi.ashx", "/UserOpenAccountApi.ashx");
        r.on(ex -> Json.obj("result", 1, "newAdList", new JsonArray()), "/v1/Banner/Get"); // 874: the broker list's banner ads; ads are a stand-in: none
        r.on(this::hkAccountId, "/hk/open.ashx");
        r.on(this::hotList, "/hkquote/quotedata/hotstocklist.ashx");
        r.on(this::hkRecords, "/hk/delegatelist.ashx");
        r.on(ex -> portfolio(ex, false), "/hk/analyze.ashx");
        r.on(ex -> portfolio(ex, true), "/hk/other.ashx");
        r.on(this::adjustments, "/hk/adjustinfo.ashx");
        r.on(this::hkChart, "/hk/drawingdata.ashx");
        r.on(this::aChart, "/tr/2016/drawingdata001.ashx");
        r.on(this::guide, "/hk/rate.ashx");
        r.on(ex -> Json.obj("result", 1, "hkopenaccounturl", Json.str(hkBroker(), "khurl")), "/api/hktrade.ashx");
        r.on(this::playHkUs, "/api/investmentForeign.ashx");
        // Request 112 (BrokerTradeHelper.sendTradeTypeRequest): the trade channel (broker link) and type a user last chose.
        r.on(ex -> store.user(ex.token()) == null ? Json.fail(-1, "请先登录")
                : Json.obj("result", 1, "code", 0, "channel", ex.param("channel"), "type", ex.param("type")), "/user/reallog.ashx");
        r.on(ex -> store.user(ex.token()) == null ? Json.obj("errorNo", -1, "errorInfo", "请先登录", "result", 0)
                : Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "ordlist", new JsonArray()),
                "/nztradeproxy/conditions/getconditionorderlist.ashx");
        // The HK/US broker's own (real) account server is only a plain stand-in: the signed-in user's account there
        // (533) holds nothing, so its record and position queries (228, 236, 238, 239) list nothing.
        r.on(this::realAccount, "/nztradeproxy/client/homepage.ashx");
        // The quick-trade panel's real trading: the user's foreign-account status (446: none opened, so the panel
        // offers opening one) and a stock's buy and sell pages at the broker (227, 234) with that account's funds.
        r.on(this::openInfo, "/tr/2016/openinfo001.ashx");
        r.on(ex -> realPage(ex, true), "/nztradeproxy/order/buypage20170601.ashx");
        r.on(ex -> realPage(ex, false), "/nztradeproxy/order/sellpage20170601.ashx");
        r.on(ex -> store.user(ex.token()) == null ? Json.obj("errorNo", -1, "errorInfo", "请先登录", "result", 0)
                : Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "data", new JsonArray()),
                "/nztradeproxy/order/querytraderecord.ashx", "/nztradeproxy/order/queryhistradetrans.ashx",
                "/nztradeproxy/order/queryhistradetransdetail.ashx", "/nztradeproxy/client/queryposdetail.ashx");
        r.on(this::commentAdd, "/api/commentAdd.ashx");
        r.on(this::commentList, "/api/commentList.ashx");
        r.on(this::replyAdd, "/api/replyAdd.ashx");
        r.on(this::replyList, "/api/replyList.ashx");
        r.on(ex -> Json.obj("result", 1, "minBoundaryId", "0", "likeNum", "0", "userList", new JsonArray()),
                "/api/getCommentLikeList.ashx");
        r.on(this::dayTrade, "/nztradeproxy/dlp/daytrade.ashx");
        r.on(this::dayRanking, "/nztradeproxy/dlp/dayranking.ashx");
        r.on(ex -> history(ex, true, true), "/tr/201411/todayhistory.ashx");
        r.on(ex -> history(ex, false, true), "/tr/201411/todaydelegate.ashx");
        r.on(ex -> history(ex, true, false), "/tr/201411/notodayhistory.ashx");
        r.on(ex -> history(ex, false, false), "/tr/201411/notodaydelegate.ashx");
        r.on(ex -> tradePwd(ex, false), "/user/v1/TradePwd/Set");
        r.on(ex -> tradePwd(ex, true), "/user/v1/TradePwd/ReSet");
        r.on(this::updateTradePwd, "/user/v1/TradePwd/Update");
        r.on(ex -> Json.obj("result", 1, "adList", new JsonArray()), "/ads/getads.ashx");
        r.on(ex -> Json.obj("result", 1, "newAdList", new JsonArray()), "/v1/Banner/Get"); // 874: the broker list's banners
        // the broker 示例证券's channel authentication (request 840, then its app host's token check)
        r.on(this::brokerSignIn, "/auth-center/sdk/signIn.json");
        r.on(ex -> brokerTokens.containsKey(ex.param("token")) ? Json.obj("code", "0", "message", "认证成功")
                : Json.obj("code", "1", "message", "认证已失效，请重新认证"), "/auth-center/sdk/verifyToken.json");
        r.on(ex -> key(ex) == null ? Json.fail(-1, "请先登录") : Json.ok(tradePwds.containsKey(key(ex))), "/user/v1/TradePwd/HasSet");
    }

    /** Per account: the trade password as the app sent it (already enciphered by the app). */
    private final Map<String, String> tradePwds = new ConcurrentHashMap<>();

    /** Requests 1006 (set: refused once one is set) and 1010 (reset) of the trade password. */
    private JsonElement tradePwd(Exchange ex, boolean reset) {
        String key = key(ex);
        if (key == null) {
            return Json.fail(-1, "请先登录");
        }
        String pwd = ex.param("tradePwd");
        if (pwd.isEmpty()) {
            return Json.fail(1, "请输入交易密码");
        }
        if (!reset && tradePwds.containsKey(key)) {
            return Json.fail(2, "交易密码已设置");
        }
        tradePwds.put(key, pwd);
        FundAccountApi.useTradePassword(key, pwd);
        JsonObject done = Json.ok(null);
        done.addProperty("message", reset ? "交易密码重置成功" : "交易密码设置成功");
        return done;
    }

    /** The signed-in user's (empty) real HK/US account at the broker, its fund account named after the user. */
    private JsonElement realAccount(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.obj("errorNo", -1, "errorInfo", "请先登录", "result", 0);
        }
        JsonObject account = data.getAsJsonObject("hkusRealAccount").deepCopy();
        account.addProperty("fundAccount", "8" + Json.str(user, "userId"));
        return account;
    }

    /** The foreign (HK/US) account status: the data set opens none, so it reads unopened with the broker's opening link. */
    private JsonElement openInfo(Exchange ex) {
        return Json.obj("resultCode", 0, "result", "1", "errorNo", 0, "waipanOpen", false, "waipanTradeOpenStatus", 0,
                "accountID", "", "message", "未开通外盘交易", "waipanOpenStatus", "-1", "waipanAccountID", "0",
                "waipanOpenUrl", Json.str(hkBroker(), "khurl"), "waipanBtn", "立即开户", "waipanState", "未开通港美股账户",
                "waipanTips", "开户后可在此实盘交易", "waipanTel", Json.str(data, "serviceTel"));
    }

    /** A stock's buy or sell page at the broker: price, lot (100 for an A-share) and the real account's funds; it holds no shares. */
    private JsonElement realPage(Exchange ex, boolean buy) {
        JsonObject account = (JsonObject) realAccount(ex);
        JsonObject s = store.stock(ex.param("symbol"));
        if (account.get("errorNo").getAsInt() != 0 || s == null) {
            return s == null ? Json.obj("errorNo", 1, "errorInfo", "没有该股票", "result", 0) : account;
        }
        String market = Json.str(s, "market");
        boolean aShare = "1".equals(market) || "2".equals(market);
        double price = store.quote(s)[0], pre = Json.num(s, "preclose");
        String side = buy ? "买入" : "卖出";
        return Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "symbol", Json.str(s, "code"), "innerCode", Json.str(s, "innercode"),
                "stockName", Json.str(s, "name"), "market", market, "currency", aShare ? "CNY" : "7".equals(market) ? "USD" : "HKD",
                "lastPrice", Json.fmt(price), "updownPirce", Json.fmt(price - pre), "updownRate", Json.fmt((price - pre) / pre * 100) + "%",
                "priceStep", "0.01", "lots", aShare ? "100" : "1", "isshort", "0", "bsName", side, "btn1title", side,
                "af", Json.str(account, "availableFund"), "cash", Json.str(account, "availableFund"),
                "buyingPower", Json.str(account, "buyingPower"), "maxQuantity", "0", "maxOddQuantity", "0",
                "feeRateTitle", "手续费", "feeRateValue", "0.00");
    }

    /** Broker channel tokens handed out, each with the user it was issued to. */
    private final Map<String, String> brokerTokens = new ConcurrentHashMap<>();

    /** The signed-in user's channel token for the broker's app host, valid for two hours. */
    private JsonElement brokerSignIn(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("code", 1, "message", "请先登录");
        }
        String token = "HT" + key.substring(2) + "-" + brokerTokens.size();
        brokerTokens.put(token, key);
        String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000L));
        return Json.obj("code", 0, "message", "", "content", Json.obj("token", token, "appExpireTime", expires));
    }

    /** A change: the old trade password must match the one set; the new one takes its place. */
    private JsonElement updateTradePwd(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.fail(-1, "请先登录");
        }
        if (!ex.param("oldPwd").equals(tradePwds.get(key))) {
            return Json.fail(3, "原交易密码错误");
        }
        tradePwds.put(key, ex.param("newPwd"));
        JsonObject done = Json.ok(null);
        done.addProperty("message", "交易密码修改成功");
        return done;
    }

    /** The day-trade (leveraged HK/US) market overview: the session's times; no articles or banners. */
    private JsonElement dayTrade(Exchange ex) {
        long now = System.currentTimeMillis() / 1000;
        return Json.obj("update", 1, "recomend", 0, "rankinglistmarket", 5, "openmarket", 1, "nowstamp", now,
                "openstamp", now - 3600, "closestamp", now + 3600, "opentimestr", "09:30", "countdownstr", "",
                "interactiontitle", "日内交易", "articletitle", "", "spcolumntitle", "", "DLPhotlisttitle", "",
                "bannerlist", new JsonArray(), "articlelist", new JsonArray(), "interactionlist", new JsonArray(),
                "DLPhotlist", new JsonArray(), "spcolumnlist", new JsonArray());
    }

    /**
     * The day-trade ranking of a market (5 HK, else US) at a leverage ratio: each stock's change, its
     * change times the ratio (maxyield) and the margin for one lot (minSureMoney), sorted by change
     * or margin (sortdesc 1: largest first); etf 1 lists the ETFs only.
     */
    private JsonElement dayRanking(Exchange ex) {
        String market = "5".equals(ex.param("market")) ? "5" : "7";
        int ratio = Math.max(1, ex.intParam(50, "ratio"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.stocks()) {
            boolean etf = Json.str(s, "industry").endsWith("ETF");
            if (market.equals(Json.str(s, "market")) && !Store.isIndex(s) && (!"1".equals(ex.param("etf")) || etf)) {
                double price = store.quote(s)[0];
                double rate = (price - Json.num(s, "preclose")) / Json.num(s, "preclose") * 100;
                rows.add(Json.obj("stockCode", Json.str(s, "code"), "stockName", Json.str(s, "name"),
                        "innerCode", Json.str(s, "innercode"), "detailedMarket", market, "rate", rate,
                        "updownRate", Json.fmt(rate) + "%", "maxyield", Json.fmt(rate * ratio) + "%",
                        "minSureMoney", Json.fmt(price * 100 / ratio)));
            }
        }
        boolean desc = "1".equals(ex.param("sortdesc"));
        String by = "4".equals(ex.param("sorttype")) ? "minSureMoney" : "rate"; // 4 the margin, else the change (and so the yield)
        rows.sort((a, b) -> Double.compare(Json.num(a, by), Json.num(b, by)) * (desc ? -1 : 1));
        return Json.obj("update", 1, "rankinglist", Json.list(rows));
    }

    /** Trade comments (request 522/521: a position's list id, newest first) and their replies (525/524). */
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> commentsById = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> replies = new ConcurrentHashMap<>();

    private JsonObject commentRow(JsonObject user, String id, String content) {
        return Json.obj("commentId", id, "replyId", id, "userId", Json.str(user, "userId"), "userName", Json.str(user, "userName"),
                "userLogoUrl", Json.str(user, "userLogoUrl"), "addTime", now(), "isLike", "0", "likeNum", "0", "replyNum", "0",
                "contentJson", Json.arr(Json.obj("type", "1", "text", content)));
    }

    private JsonElement commentAdd(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.fail(-1, "请先登录");
        }
        if (ex.param("content").trim().isEmpty() || ex.param("listid").isEmpty()) {
            return Json.fail(1, "请输入评论内容");
        }
        JsonObject row = commentRow(user, String.valueOf(store.nextId()), ex.param("content"));
        comments.computeIfAbsent(ex.param("listid"), k -> Collections.synchronizedList(new ArrayList<>())).add(0, row);
        commentsById.put(Json.str(row, "commentId"), row);
        return Json.obj("result", 1, "code", 0, "message", "评论成功", "data", row);
    }

    /** A page of a list id's comments older than boundaryId ("0": the newest); minBoundaryId "0" at the end. */
    private JsonElement commentList(Exchange ex) {
        List<JsonObject> list = new ArrayList<>(comments.getOrDefault(ex.param("listid"), Collections.emptyList()));
        String boundary = ex.param("boundaryId");
        int size = Math.max(1, ex.intParam(20, "size"));
        JsonArray page = new JsonArray();
        boolean more = false;
        for (JsonObject c : list) {
            if (!boundary.isEmpty() && !"0".equals(boundary) && Long.parseLong(Json.str(c, "commentId")) >= Long.parseLong(boundary)) {
                continue;
            }
            if (page.size() == size) {
                more = true;
                break;
            }
            page.add(c);
        }
        String min = more ? Json.str(page.get(page.size() - 1).getAsJsonObject(), "commentId") : "0";
        return Json.obj("result", 1, "code", 0, "minBoundaryId", min, "data", page);
    }

    private JsonElement replyAdd(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.fail(-1, "请先登录");
        }
        JsonObject comment = commentsById.get(ex.param("commentid", "commentId"));
        if (comment == null || ex.param("content").trim().isEmpty()) {
            return Json.fail(1, comment == null ? "评论不存在" : "请输入评论内容");
        }
        List<JsonObject> list = replies.computeIfAbsent(Json.str(comment, "commentId"), k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(0, commentRow(user, String.valueOf(store.nextId()), ex.param("content")));
        comment.addProperty("replyNum", String.valueOf(list.size()));
        return Json.obj("result", 1, "code", 0, "message", "回复成功");
    }

    /** A comment with its replies, newest first. */
    private JsonElement replyList(Exchange ex) {
        JsonObject comment = commentsById.get(ex.param("commentId", "commentid"));
        if (comment == null) {
            return Json.obj("result", 0, "code", 1, "message", "评论不存在", "minBoundaryId", "0");
        }
        JsonArray list = Json.list(new ArrayList<>(replies.getOrDefault(Json.str(comment, "commentId"), Collections.emptyList())));
        return Json.obj("result", 1, "code", 0, "minBoundaryId", "0", "data", Json.obj("commentInfo", comment, "replyList", list));
    }

    /**
     * Request 400: the HK/US hot stocks by today's change (page, pagesize) as "hotList" rows, and the
     * same rows with the HK/US indexes as "lists"/"indexlist".
     */
    private JsonElement hotList(Exchange ex) {
        List<JsonObject> stocks = new ArrayList<>();
        JsonArray indexes = new JsonArray();
        for (JsonObject s : store.stocks()) {
            String m = Json.str(s, "market");
            double price = store.quote(s)[0];
            double pre = Json.num(s, "preclose");
            if (Store.isIndex(s) && "6".equals(m)) {
                indexes.add(Json.obj("indexname", Json.str(s, "name"), "innercode", Json.str(s, "innercode"),
                        "stockcode", Json.str(s, "code"), "market", m, "nowv", Json.fmt(price),
                        "updown", Json.fmt(price - pre), "updownrate", Json.fmt((price - pre) / pre * 100) + "%"));
            } else if (!Store.isIndex(s) && ("5".equals(m) || "7".equals(m))) {
                String rate = Json.fmt((price - pre) / pre * 100) + "%";
                stocks.add(Json.obj("stockname", Json.str(s, "name"), "stockcode", Json.str(s, "code"),
                        "innercode", Json.str(s, "innercode"), "market", m, "nowv", Json.fmt(price), "nowprice", Json.fmt(price),
                        "rate", price / pre, "rangtitle", "今日涨幅", "rangupdownrate", rate, "updownrateshow", rate,
                        "shortrecreason", "", "longrecreason", "", "introinfo", "", "selid", "", "seltype", ""));
            }
        }
        stocks.sort((a, b) -> Double.compare(Json.num(b, "rate"), Json.num(a, "rate")));
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.min(stocks.size(), Math.max(0, ex.intParam(0, "page")) * size);
        JsonArray page = Json.list(stocks.subList(from, Math.min(stocks.size(), from + size)));
        return Json.obj("result", 1, "code", 0, "update", "1", "hotList", page, "lists", page, "indexlist", indexes);
    }

    /**
     * Request 245: the simulated HK/US orders (TradeApi's, in the shared store) placed between startDate and endDate
     * (yyyyMMdd or yyyy-MM-dd), only the filled ones when onlyexe is 1, newest first, "pagesize" a page from page 1,
     * as ForeignTradeHistoryData rows under "data".
     */
    private JsonElement hkRecords(Exchange ex) {
        String token = ex.token();
        if (store.user(token) == null) {
            return Json.obj("errorNo", -1, "errorInfo", "请先登录", "result", 0, "message", "请先登录");
        }
        String from = ex.param("startDate").replace("-", "");
        String to = ex.param("endDate").replace("-", "");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = store.orders(token);
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                String time = Json.str(o, "delegateTime");
                String day = time.substring(0, 10).replace("-", "");
                boolean filled = "2".equals(Json.str(o, "state"));
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)
                        || ("1".equals(ex.param("onlyexe")) && !filled)) {
                    continue;
                }
                double dealt = Json.num(o, "execPrice") * Json.num(o, "dealAmount");
                rows.add(Json.obj("orderNo", Json.str(o, "delegateID"), "stockName", Json.str(o, "stockName"),
                        "symbol", Json.str(o, "stockCode"), "innerCode", Json.str(o, "innerCode"),
                        "detailedMarket", Json.str(o, "stockMarket"), "bsType", Json.str(o, "bsType"),
                        "bsName", Json.str(o, "delegateType"), "price", Json.str(o, "delegateUnitPrice"),
                        "execPrice", Json.str(o, "execPrice"), "quantity", Json.str(o, "delegateAmount"),
                        "filled", Json.str(o, "dealAmount"), "filledamount", Json.fmt(dealt), "orderStatus", Json.str(o, "state"),
                        "statusName", Json.str(o, "stateText"), "orderDate", time.substring(0, 10), "orderDateTime", time,
                        "orderTime", time.substring(11), "note", "", "isdlp", "0", "isShort", false));
            }
        }
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from0 = Math.min(rows.size(), (Math.max(1, ex.intParam(1, "page")) - 1) * size);
        return Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "message", "",
                "data", Json.list(rows.subList(from0, Math.min(rows.size(), from0 + size))));
    }

    /** The token of a simulated HK/US account's owner (aid "H" + user id, or empty: the signed-in user's), else null. */
    private String hkOwner(Exchange ex) {
        JsonObject user = store.user(ex.token());
        String aid = ex.param("aid");
        return user == null || !(aid.isEmpty() || aid.equals("H" + Json.str(user, "userId"))) ? null : ex.token();
    }

    /** The filled orders of a simulated HK/US account, newest first, as ForeignTradeRecord rows (ratio: of the assets). */
    private List<JsonObject> adjustRows(String token, double total) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = store.orders(token);
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                if ("2".equals(Json.str(o, "state"))) {
                    String time = Json.str(o, "delegateTime");
                    double dealt = Json.num(o, "execPrice") * Json.num(o, "dealAmount");
                    rows.add(Json.obj("date", time.substring(0, 10), "stockName", Json.str(o, "stockName"),
                            "market", Json.str(o, "stockMarket"), "detailedMarket", Json.str(o, "stockMarket"),
                            "stockCode", Json.str(o, "stockCode"), "innerCode", Json.str(o, "innerCode"),
                            "unitPrice", Json.str(o, "execPrice"), "ratio", Json.fmt(dealt / total * 100) + "%",
                            "type", Json.str(o, "type"), "typeText", Json.str(o, "typeText"), "timeText", time.substring(11, 16)));
                }
            }
        }
        return rows;
    }

    /**
     * Requests 261 (data analysis) and 262 (portfolio: also its holdings and adjustment records) of a simulated
     * HK/US account: yield on the starting cash, position ratio, the share of the assets of each holding and the
     * cash, the holdings in profit, the largest loss of a holding and this month's filled orders.
     */
    private JsonElement portfolio(Exchange ex, boolean full) {
        String token = hkOwner(ex);
        if (token == null) {
            return Json.obj("errorNo", -1, "errorInfo", "没有该账户", "result", 0);
        }
        double cash = store.cash(token)[0];
        double value = 0, maxLoss = 0;
        int wins = 0;
        List<JsonObject> stocks = new ArrayList<>();
        for (Map.Entry<String, double[]> e : new ArrayList<>(store.positions(token).entrySet())) {
            JsonObject s = store.stock(e.getKey());
            double[] p = e.getValue();
            double price = store.quote(s)[0];
            double yield = (price - p[1]) / p[1] * 100;
            value += price * p[0];
            wins += yield > 0 ? 1 : 0;
            maxLoss = Math.min(maxLoss, yield);
            stocks.add(Json.obj("listID", Json.str(s, "innercode"), "stockName", Json.str(s, "name"), "stockCode", Json.str(s, "code"),
                    "innerCode", Json.str(s, "innercode"), "market", Json.str(s, "market"), "detailedMarket", Json.str(s, "market"),
                    "profit", Json.fmt((price - p[1]) * p[0]), "profitPercent", Json.fmt(yield) + "%", "floatYield", Json.fmt(yield) + "%",
                    "nowUnitPrice", Json.fmt(price), "avgBuyPrice", Json.fmt(p[1]), "worth", price * p[0]));
        }
        double total = cash + value;
        JsonArray ratios = new JsonArray();
        for (JsonObject s : stocks) {
            s.addProperty("percent", Json.fmt(Json.num(s, "worth") / total * 100) + "%");
            ratios.add(Json.obj("typeName", Json.str(s, "stockName"), "ratio", Json.fmt(Json.num(s, "worth") / total * 100)));
        }
        ratios.add(Json.obj("typeName", "现金", "ratio", Json.fmt(cash / total * 100)));
        List<JsonObject> records = adjustRows(token, total);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int deals = 0;
        for (JsonObject r : records) {
            deals += Json.str(r, "date").startsWith(month) ? 1 : 0;
        }
        double start = Json.num(store.user(token), "cash");
        // the other user's portfolio page adds the "%" itself; the analysis page shows it as sent
        String yield = Json.fmt((total - start) / start * 100) + (full ? "" : "%");
        JsonObject answer = Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "totalYield", yield, "yesterdayYield", "0.00%",
                "monthAvgYield", yield, "monthAvgDeal", deals + "次", "avgHoldDay", "0天", "maxLoss", Json.fmt(maxLoss) + "%",
                "winRatio", Json.fmt(stocks.isEmpty() ? 0 : wins * 100.0 / stocks.size()), "totalRatio", Json.fmt(value / total * 100) + "%",
                "floatRatingStar", 0, "assetsRatios", ratios);
        if (full) {
            answer.add("stockListItem", Json.list(stocks));
            answer.add("clearStockList", new JsonArray());
            answer.add("warehouseItem", Json.list(records));
        }
        return answer;
    }

    /** Request 263: a page (page, 20 a page from 1) of a simulated HK/US account's adjustment records. */
    private JsonElement adjustments(Exchange ex) {
        String token = hkOwner(ex);
        if (token == null) {
            return Json.obj("errorNo", -1, "errorInfo", "没有该账户", "result", 0);
        }
        double total = store.cash(token)[0];
        for (Map.Entry<String, double[]> e : new ArrayList<>(store.positions(token).entrySet())) {
            total += store.quote(store.stock(e.getKey()))[0] * e.getValue()[0];
        }
        List<JsonObject> rows = adjustRows(token, total);
        int from = Math.min(rows.size(), (Math.max(1, ex.intParam(1, "page")) - 1) * 20);
        return Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "data", Json.list(rows.subList(from, Math.min(rows.size(), from + 20))));
    }

    /** The account-opening page of the HK/US broker (AppApi's 310). */
    static String hkusOpenUrl() {
        return Json.str(current.hkBroker(), "khurl");
    }

    /** The broker of trade.json that opens HK/US accounts. */
    private JsonObject hkBroker() {
        for (JsonElement b : data.getAsJsonArray("brokers")) {
            if (Json.str(b.getAsJsonObject(), "brokerID").equals(Json.str(data, "hkusBroker"))) {
                return b.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** Request 330: the HK/US simulated trading guide (rules, reference exchange rates) and the starting cash. */
    private JsonElement guide(Exchange ex) {
        JsonObject g = data.getAsJsonObject("hkusGuide");
        JsonArray lines = new JsonArray();
        JsonObject user = store.user(ex.token());
        if (user != null) {
            lines.add(Json.obj("text", "模拟账户初始资金" + Json.fmt(Json.num(user, "cash"))));
        }
        for (JsonElement e : g.getAsJsonArray("rules")) {
            lines.add(Json.obj("text", e.getAsString()));
        }
        return Json.obj("result", 1, "title", Json.str(g, "title"), "datas", lines, "rateText", Json.str(g, "rateText"),
                "rate", g.getAsJsonArray("rates").deepCopy());
    }

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd");

    /**
     * An account's value at the end of each day from its first filled order (today without one) to today: the
     * starting cash replayed through the filled orders (type 1 buy, 2 sell), each holding at its last fill price
     * on past days and at the live price today.
     */
    private java.util.TreeMap<String, Double> dailyValues(List<JsonObject> orders, double start) {
        Map<String, List<JsonObject>> fills = new java.util.TreeMap<>();
        synchronized (orders) {
            for (JsonObject o : orders) {
                if ("2".equals(Json.str(o, "state"))) {
                    fills.computeIfAbsent(Json.str(o, "delegateTime").substring(0, 10).replace("-", ""), k -> new ArrayList<>()).add(o);
                }
            }
        }
        String today;
        java.util.Calendar c = java.util.Calendar.getInstance();
        synchronized (DAY) {
            today = DAY.format(c.getTime());
            try {
                c.setTime(DAY.parse(fills.isEmpty() ? today : fills.keySet().iterator().next()));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        java.util.TreeMap<String, Double> values = new java.util.TreeMap<>();
        Map<String, double[]> held = new LinkedHashMap<>();
        double cash = start;
        for (String day = ""; day.compareTo(today) < 0; c.add(java.util.Calendar.DATE, 1)) {
            synchronized (DAY) {
                day = DAY.format(c.getTime());
            }
            for (JsonObject o : fills.getOrDefault(day, Collections.emptyList())) {
                double qty = Json.num(o, "dealAmount") * ("2".equals(Json.str(o, "type")) ? -1 : 1);
                double[] h = held.computeIfAbsent(Json.str(o, "innerCode"), k -> new double[2]);
                cash -= qty * Json.num(o, "execPrice");
                h[0] += qty;
                h[1] = Json.num(o, "execPrice");
            }
            double value = cash;
            for (Map.Entry<String, double[]> e : held.entrySet()) {
                value += e.getValue()[0] * (day.equals(today) ? store.quote(store.stock(e.getKey()))[0] : e.getValue()[1]);
            }
            values.put(day, value);
        }
        return values;
    }

    /**
     * Request 264: the yield curve (percent on the starting cash, one point a day) of a simulated HK/US account over
     * the tab's span (type 1: a month, 2: three months, 3: six months, else since its first order), with the day it
     * started.
     */
    private JsonElement hkChart(Exchange ex) {
        String token = hkOwner(ex);
        if (token == null) {
            return Json.obj("errorNo", -1, "errorInfo", "没有该账户", "result", 0);
        }
        double start = Json.num(store.user(token), "cash");
        java.util.TreeMap<String, Double> values = dailyValues(store.orders(token), start);
        int type = ex.intParam(4, "type");
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.add(java.util.Calendar.MONTH, type == 1 ? -1 : type == 2 ? -3 : type == 3 ? -6 : -1200);
        String first;
        synchronized (DAY) {
            first = DAY.format(from.getTime());
        }
        JsonArray points = new JsonArray();
        for (Map.Entry<String, Double> e : values.tailMap(first).entrySet()) {
            points.add(Json.obj("time", e.getKey(), "close", Json.fmt((e.getValue() - start) / start * 100)));
        }
        String since = values.firstKey();
        return Json.obj("errorNo", 0, "errorInfo", "", "result", 1,
                "dateTime", since.substring(0, 4) + "-" + since.substring(4, 6) + "-" + since.substring(6) + "创建", "list", points);
    }

    /**
     * Request 520: the simulated A-share account (aid "A" + user id) value by day, newest first, with 上证指数 (the
     * data set's benchmark index) for the same day: its day bar's close, today its live price.
     */
    private JsonElement aChart(Exchange ex) {
        String aid = ex.param("aid");
        String key = aid.startsWith("A") ? "u:" + aid.substring(1) : key(ex);
        if (key == null || user(key) == null) {
            return Json.obj("result", 0, "message", "没有该账户");
        }
        JsonObject index = store.stock("2318");
        Map<String, String> closes = new LinkedHashMap<>();
        for (JsonElement bar : Store.array(index, "kline")) {
            closes.put(bar.getAsJsonArray().get(0).getAsString(), bar.getAsJsonArray().get(4).getAsString());
        }
        String live = Json.fmt(store.quote(index)[0]);
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Double> e : dailyValues(orders(key), Json.num(user(key), "cash")).descendingMap().entrySet()) {
            rows.add(Json.obj("date", e.getKey(), "value", Json.fmt(e.getValue()), "value1", closes.getOrDefault(e.getKey(), live)));
        }
        return Json.obj("result", 1, "message", "", "timedata", rows);
    }

    /**
     * Request 399: the 玩美港 page: the simulated and real trading cards (the signed-in user's simulated HK/US assets;
     * the HK/US broker), three text banners (the third opens the HK/US broker's account opening), the live rooms on
     * air (live.json) and the posts on HK/US stocks (community.json's stock topics).
     */
    private JsonElement playHkUs(Exchange ex) {
        JsonObject user = store.user(ex.token());
        String assets;
        if (user == null) {
            assets = "登录即送模拟资金";
        } else {
            double value = store.cash(ex.token())[0];
            for (Map.Entry<String, double[]> e : new ArrayList<>(store.positions(ex.token()).entrySet())) {
                value += store.quote(store.stock(e.getKey()))[0] * e.getValue()[0];
            }
            assets = "模拟总资产" + Json.fmt(value);
        }
        JsonObject broker = hkBroker();
        JsonArray cards = Json.arr(Json.obj("title", "港美股模拟交易", "desc", assets),
                Json.obj("title", "港美股实盘交易", "desc", Json.str(broker, "brokerName") + " " + Json.str(broker, "tag2")));
        JsonArray banners = Json.arr(Json.obj("title", "港美股模拟交易", "url", "", "relationId", "", "relationName", ""),
                Json.obj("title", "港美股热门股票", "url", "", "relationId", "", "relationName", ""),
                Json.obj("title", "港美股开户", "url", Json.str(broker, "khurl"), "relationId", Json.str(broker, "brokerID"),
                        "relationName", Json.str(broker, "brokerName")));
        JsonArray lives = new JsonArray();
        JsonArray posts = new JsonArray();
        try {
            for (JsonElement e : Store.read(store.dir, "live.json").getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if ("1".equals(Json.str(room, "liveState"))) {
                    lives.add(Json.obj("liveTitle", Json.str(room, "liveTitle"), "userName", Json.str(room, "userName"),
                            "btnText", "进入直播", "bgimg", "", "userId", Json.str(room, "userId")));
                }
            }
            for (JsonElement e : Store.read(store.dir, "community.json").getAsJsonArray("stockTopics")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject s = store.stock(Json.str(t, "innerCode"));
                if (s != null && ("5".equals(Json.str(s, "market")) || "7".equals(Json.str(s, "market")))) {
                    posts.add(Json.obj("id", Json.str(t, "topId"), "mainID", Json.str(t, "mainID"), "userID", Json.str(t, "userID"),
                            "userName", Json.str(t, "userName"), "userLogoUrl", Json.str(t, "userLogoUrl"), "title", Json.str(t, "title"),
                            "addTime", Json.str(t, "addTime"), "replyNum", Json.str(t, "replyNum"), "type", "1",
                            "contentFormat", Json.arr(Json.obj("content", Json.str(t, "content")))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Json.obj("result", 1, "stockTrade", cards, "textBanner", banners, "liveRecommend", lives,
                "bbsRecommend", Json.obj("data", posts));
    }

    /** Request 312: the simulated HK/US account of the signed-in user (TradeApi's account). */
    private JsonElement hkAccountId(Exchange ex) {
        String key = key(ex);
        return key == null ? Json.obj("result", 0, "message", "请先登录")
                : Json.obj("result", 1, "message", "", "accountID", "H" + key.substring(2));
    }

    /**
     * Requests 108-111: an account's (aid) deals (dealt) or orders, today's or those between begin
     * and end (yyyyMMdd), newest first, as the app's HistoryData rows.
     */
    private JsonElement history(Exchange ex, boolean dealt, boolean today) {
        String aid = ex.param("aid");
        String key = aid.startsWith("A") ? "u:" + aid.substring(1) : key(ex);
        if (key == null || user(key) == null) {
            return Json.obj("result", 0, "message", "没有该账户", "data", new JsonArray());
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String begin = today ? day : ex.param("begin");
        String end = today ? day : ex.param("end");
        JsonArray rows = new JsonArray();
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject o = list.get(i);
                String date = Json.str(o, "delegateTime").substring(0, 10).replace("-", "");
                if ((dealt && !"2".equals(Json.str(o, "state"))) || date.compareTo(begin) < 0
                        || (!end.isEmpty() && date.compareTo(end) > 0)) {
                    continue;
                }
                rows.add(Json.obj("errorNo", 0, "errorInfo", "", "stockName", Json.str(o, "stockName"),
                        "stockCode", Json.str(o, "stockCode"), "innerCode", Json.str(o, "innerCode"),
                        "stockMarket", Json.str(o, "stockMarket"), "type", Json.str(o, "type"),
                        "typeText", Json.str(o, "typeText"), "addTime", Json.str(o, "delegateTime"),
                        "addDate", Json.str(o, "delegateTime").substring(0, 10), "historyTime", Json.str(o, "delegateTime"),
                        "delegateUnitPrice", Json.str(o, "delegateUnitPrice"), "delegateAmount", Json.str(o, "delegateAmount"),
                        "transactionUnitPrice", Json.str(o, "execPrice"), "transactionAmount", Json.str(o, "dealAmount"),
                        "totalPrice", Json.fmt(Json.num(o, "execPrice") * Json.num(o, "dealAmount")), "fee", "0.00",
                        "stateName", Json.str(o, "stateText")));
            }
        }
        return Json.obj("result", 1, "message", "", "data", rows);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The account of a signed-in token, else null. */
    private String key(Exchange ex) {
        JsonObject u = store.user(ex.token());
        return u == null ? null : "u:" + Json.str(u, "userId");
    }

    /** The user of users.json behind an account key, else null. */
    private JsonObject user(String key) {
        for (JsonElement e : store.users.getAsJsonArray("users")) {
            if (key.equals("u:" + Json.str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private double[] cash(String key) {
        return cash.computeIfAbsent(key, k -> new double[]{Json.num(user(k), "cash")});
    }

    private Map<String, double[]> positions(String key) {
        return positions.computeIfAbsent(key, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private List<JsonObject> orders(String key) {
        return orders.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Cash less what pending buys reserve. */
    private double available(String key) {
        double reserved = 0;
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (JsonObject o : list) {
                if ("0".equals(Json.str(o, "state")) && "1".equals(Json.str(o, "type"))) {
                    reserved += Json.num(o, "delegateTotalPrice");
                }
            }
        }
        return cash(key)[0] - reserved;
    }

    private static boolean aShare(JsonObject s) {
        String m = Json.str(s, "market");
        return "1".equals(m) || "2".equals(m);
    }

    /** Request 41: the order panel of a stock (price, limits, most to buy/sell, five levels). */
    private JsonElement panel(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        JsonObject s = store.stock(ex.param("stockCode", "code"));
        if (s == null || !aShare(s)) {
            return Json.obj("result", "0", "message", "没有该股票");
        }
        String inner = Json.str(s, "innercode");
        double price = store.quote(s)[0];
        double pre = Json.num(s, "preclose");
        double avail = available(key);
        double[] held = positions(key).getOrDefault(inner, new double[2]);
        JsonArray levels = new JsonArray();
        for (int i = 5; i >= 1; i--) {
            levels.add(Json.obj("bs", "卖" + i, "price", Json.fmt(price + 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        for (int i = 1; i <= 5; i++) {
            levels.add(Json.obj("bs", "买" + i, "price", Json.fmt(price - 0.01 * i), "vol", String.valueOf(100 * i)));
        }
        return Json.obj("result", "1", "message", "", "accountID", "A" + key.substring(2),
                "contestName", Json.str(data, "contestName"), "innerCode", inner, "stockCode", Json.str(s, "code"),
                "stockName", Json.str(s, "name"), "price", Json.fmt(price), "updownRate", Json.fmt((price - pre) / pre * 100) + "%",
                "limitUp", Json.fmt(pre * 1.1), "limitDown", Json.fmt(pre * 0.9),
                "maxBuy", String.valueOf(((long) (avail / price)) / 100 * 100), "maxSell", String.valueOf((long) held[0]),
                "avaliableAsset", Json.fmt(avail), "upLimitVol", "1000000", "isPlan", "1", "isSHGT", 0,
                "courseData", new JsonArray(), "positionList", levels);
    }

    /** Request 42: an order (innerCode, price, amount, type 1 buy / 2 sell). */
    private JsonElement order(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        JsonObject s = store.stock(ex.param("innerCode"));
        if (s == null || !aShare(s)) {
            return Json.obj("result", "0", "message", "没有该股票");
        }
        long qty;
        double limit;
        try {
            qty = Long.parseLong(ex.param("amount"));
            limit = Double.parseDouble(ex.param("price"));
        } catch (NumberFormatException e) {
            return Json.obj("result", "0", "message", "委托数量或价格有误");
        }
        double pre = Json.num(s, "preclose");
        if (qty <= 0 || limit <= 0) {
            return Json.obj("result", "0", "message", "委托数量或价格有误");
        }
        if (limit > pre * 1.1 + 0.005 || limit < pre * 0.9 - 0.005) {
            return Json.obj("result", "0", "message", "委托价格超出涨跌停范围");
        }
        boolean buy = !"2".equals(ex.param("type"));
        if (buy && qty % 100 != 0) {
            return Json.obj("result", "0", "message", "买入数量须为100股的整数倍");
        }
        String inner = Json.str(s, "innercode");
        double price = store.quote(s)[0];
        boolean fills = buy ? limit >= price : limit <= price;
        double[] money = cash(key);
        Map<String, double[]> held = positions(key);
        JsonObject entrust;
        synchronized (money) {
            double[] h = held.getOrDefault(inner, new double[2]);
            if (buy && limit * qty > available(key)) {
                return Json.obj("result", "0", "message", "可用资金不足");
            }
            if (!buy && qty > h[0]) {
                return Json.obj("result", "0", "message", "可卖数量不足");
            }
            double at = fills ? price : limit;
            entrust = Json.obj("delegateID", String.valueOf(store.nextId()), "type", buy ? "1" : "2",
                    "typeText", buy ? "买入" : "卖出", "delegateType", buy ? "1" : "2",
                    "delegateUnitPrice", Json.fmt(limit), "delegateAmount", String.valueOf(qty),
                    "delegateTotalPrice", Json.fmt(limit * qty), "delegateTime", now(),
                    "dealAmount", fills ? String.valueOf(qty) : "0", "execPrice", fills ? Json.fmt(at) : "0.00",
                    "stockName", Json.str(s, "name"), "stockCode", Json.str(s, "code"), "stockMarket", Json.str(s, "market"),
                    "innerCode", inner, "newPrice", Json.fmt(price), "state", fills ? "2" : "0",
                    "delegateState", fills ? "2" : "0", "stateText", fills ? "已成交" : "已报", "isCancel", fills ? "0" : "1",
                    "contestName", Json.str(data, "contestName"), "userId", key.substring(2), "stockType", "1");
            if (fills) {
                settle(money, held, inner, buy, qty, at);
            }
            orders(key).add(entrust);
        }
        return Json.obj("result", "1", "message", fills ? "委托已成交" : "委托已提交", "delegateID", Json.str(entrust, "delegateID"));
    }

    private static void settle(double[] money, Map<String, double[]> held, String inner, boolean buy, long qty, double at) {
        double[] h = held.getOrDefault(inner, new double[2]);
        if (buy) {
            money[0] -= at * qty;
            h = new double[]{h[0] + qty, (h[0] * h[1] + at * qty) / (h[0] + qty)};
        } else {
            money[0] += at * qty;
            h = new double[]{h[0] - qty, h[1]};
        }
        if (h[0] > 0) {
            held.put(inner, h);
        } else {
            held.remove(inner);
        }
    }

    /** Request 44: cancels a pending order of the signed-in user (id). */
    private JsonElement cancel(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        String id = ex.param("id");
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (JsonObject o : list) {
                if (id.equals(Json.str(o, "delegateID"))) {
                    if (!"0".equals(Json.str(o, "state"))) {
                        return Json.obj("result", "0", "message", "该委托不能撤单");
                    }
                    o.addProperty("state", "3");
                    o.addProperty("delegateState", "3");
                    o.addProperty("stateText", "已撤单");
                    o.addProperty("isCancel", "0");
                    return Json.obj("result", "1", "message", "撤单成功");
                }
            }
        }
        return Json.obj("result", "0", "message", "没有该委托");
    }

    /** Request 56: the pending orders of a user (uid). */
    private JsonElement pending(Exchange ex) {
        JsonArray rows = new JsonArray();
        List<JsonObject> list = orders("u:" + ex.param("uid", "id"));
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("0".equals(Json.str(list.get(i), "state"))) {
                    rows.add(list.get(i));
                }
            }
        }
        return Json.obj("result", 1, "data", rows);
    }

    /** The positions of an account as the app's PositionStock rows. */
    private JsonArray positionRows(String key) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> e : new ArrayList<>(positions(key).entrySet())) {
            JsonObject s = store.stock(e.getKey());
            double[] p = e.getValue();
            double price = store.quote(s)[0];
            rows.add(Json.obj("InnerCode", e.getKey(), "StockCode", Json.str(s, "code"), "StockName", Json.str(s, "name"),
                    "Market", Json.str(s, "market"), "AccountID", "A" + key.substring(2), "UserID", key.substring(2),
                    "ContestName", Json.str(data, "contestName"), "NowUnitPrice", Json.fmt(price), "UnitPrice", Json.fmt(p[1]),
                    "ActionAmount", String.valueOf((long) p[0]), "Position", String.valueOf((long) p[0]),
                    "TodaySellAmount", String.valueOf((long) p[0]), "TotalPrice", Json.fmt(p[0] * p[1]),
                    "MarketTotalPrice", Json.fmt(p[0] * price), "FloatIncome", Json.fmt((price - p[1]) * p[0]),
                    "FloatYield", Json.fmt((price - p[1]) / p[1] * 100), "isDelay", "0", "IsShow", true,
                    "stockType", "1", "updownFlag", price >= p[1] ? "1" : "-1"));
        }
        return rows;
    }

    /** Request 55: the positions of a user (uid). */
    private JsonElement holdings(Exchange ex) {
        return Json.obj("result", 1, "data", positionRows("u:" + ex.param("uid", "id")));
    }

    /** The user's strategies (their simulated accounts): name, style and tags, as 编辑我的策略 saved them. */
    private final Map<String, JsonObject> strategies = new ConcurrentHashMap<>();

    private JsonObject strategyOf(String key) {
        return strategies.computeIfAbsent(key, k -> Json.obj("id", k.substring(2), "name", Json.str(data, "contestName"), "strategystyle", "", "strategytag", ""));
    }

    /** Requests 847 (the user's strategy) and 849 (its save: StrategyName, StrategyStyle, StrategyTag; the account page shows the name). */
    private JsonElement strategy(Exchange ex) {
        String key = key(ex);
        if (key == null) {
            return Json.obj("success", false, "message", "请先登录");
        }
        JsonObject s = strategyOf(key);
        if (ex.path.endsWith("/Save")) {
            if (ex.param("StrategyName").trim().isEmpty() || ex.param("StrategyStyle").isEmpty() || ex.param("StrategyTag").isEmpty()) {
                return Json.obj("success", false, "message", "请填写策略名称并选择风格和标签");
            }
            s.addProperty("name", ex.param("StrategyName").trim());
            s.addProperty("strategystyle", ex.param("StrategyStyle"));
            s.addProperty("strategytag", ex.param("StrategyTag"));
        }
        return Json.obj("success", true, "message", "", "data", s);
    }

    /** Request 53: the simulated account page (aid = "A" + user id): account, positions, orders. */
    private JsonElement account(Exchange ex) {
        String aid = ex.param("aid");
        String key = aid.startsWith("A") ? "u:" + aid.substring(1) : key(ex);
        if (key == null || user(key) == null) {
            return Json.obj("result", 0, "message", "没有该账户");
        }
        JsonArray stocks = positionRows(key);
        double value = 0;
        for (JsonElement e : stocks) {
            value += Json.num(e.getAsJsonObject(), "MarketTotalPrice");
        }
        JsonArray entrusts = new JsonArray();
        List<JsonObject> list = orders(key);
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("0".equals(Json.str(list.get(i), "state"))) {
                    entrusts.add(list.get(i));
                }
            }
        }
        double total = cash(key)[0] + value;
        double start = Json.num(user(key), "cash");
        JsonObject owner = user(key);
        // the account starts with its first order (or today when it has none)
        String begin = list.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : Json.str(list.get(0), "delegateTime").substring(0, 10);
        JsonObject info = Json.obj("userID", key.substring(2), "userName", Json.str(owner, "nickName"), "slogan", Json.str(owner, "sign"),
                "logoPhotoUrl", Json.str(owner, "logo"), "beginDate", begin, "titleName", Json.str(data, "contestName"),
                "totalAssets", Json.fmt(total), "avaliableAsset", Json.fmt(available(key)), "todayProfit", "0.00",
                "asset", Json.fmt(total), "marketValue", Json.fmt(value), "enableBalance", Json.fmt(available(key)),
                "equityStr", Json.fmt(total), "yieldView", Json.fmt((total - start) / start * 100) + "%", "ranked", "--",
                "monthYield", "0.00%", "mYield", "0.00%", "yYield", "0.00%", "winRatio", "0.00%", "avgHoldingDay", "0",
                "monthTradeNumber", String.valueOf(list.size()), "firstTradeTime", "", "lastTradeTime", "");
        return Json.obj("result", 1, "message", "", "StrategyName", Json.str(strategyOf(key), "name"), "stockList", stocks,
                "stockListTotal", String.valueOf(stocks.size()), "delegateList", entrusts, "historyList", new JsonArray(),
                "historyListSize", "0", "accountData", Json.arr(info),
                // the account page's TradeVirtualResponse names
                "stockListData", stocks, "delegateData", entrusts, "clearStockListData", new JsonArray(),
                "clearStockListTotal", "0", "totalAssets", Json.fmt(total), "totalMarketAssets", Json.fmt(value),
                "position", Json.fmt(total == 0 ? 0 : value / total * 100) + "%");
    }

    /** Request 824: a stock's inner code and board by its code (symbol). */
    private JsonElement symbol(Exchange ex) {
        JsonObject s = store.stock(ex.param("symbol", "code"));
        if (s == null) {
            return Json.obj("result", 0, "message", "没有该股票");
        }
        return Json.obj("innerCode", Json.str(s, "innercode"), "stockcode", Json.str(s, "code"), "stockname", Json.str(s, "name"),
                "market", Json.str(s, "market"), "boardname", "2".equals(Json.str(s, "market")) && Json.str(s, "code").startsWith("300") ? "创业板" : "主板");
    }

    /** Requests 256/257: the broker list (open an account / choose a broker) and the opening record. */
    private JsonElement brokers(Exchange ex) {
        String action = ex.param("action");
        JsonObject user = store.user(ex.token());
        if ("AddUserOpenAccountRecord".equalsIgnoreCase(action)) {
            if (user != null && !ex.param("SecurityID").isEmpty()) {
                userBrokers.put(Json.str(user, "userId"), ex.param("SecurityID"));
            }
            return Json.obj("result", 1, "action", "adduseropenaccountrecord", "status", "1", "message", "已记录");
        }
        if ("getsecuritydetail".equalsIgnoreCase(action)) {
            // The signed-in user's broker (the last one recorded) as top-level fields, with the first-buy texts.
            JsonObject answer = data.getAsJsonObject("firstBuy").deepCopy();
            answer.addProperty("result", user == null ? 0 : 1);
            answer.addProperty("action", "getsecuritydetail");
            String chosen = user == null ? null : userBrokers.get(Json.str(user, "userId"));
            for (JsonElement b : data.getAsJsonArray("brokers")) {
                if (Json.str(b.getAsJsonObject(), "brokerID").equals(chosen)) {
                    b.getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
                }
            }
            return answer;
        }
        JsonArray list = data.getAsJsonArray("brokers").deepCopy();
        return Json.obj("result", 1, "action", action.toLowerCase(java.util.Locale.ROOT), "status", "1", "message", "",
                "serviceTel", Json.str(data, "serviceTel"), "moreText", "更多券商", "infoText", "选择券商开户交易",
                "list", list, "brokerList", list, "adList", new JsonArray());
    }
}
