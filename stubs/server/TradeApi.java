// Backend stand-in (server package): the simulated HK/US trading account (the "virtual" trade
// of the app's foreign-trade pages: /hk/account, buy/sell pages, delegateadd, delegatecancel).
// A signed-in user starts with the cash of users.json; a limit order at or above the live price
// (buy) or at or below it (sell) fills at once at the live price and moves cash and positions;
// any other order stays pending until it is cancelled.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class TradeApi {

    private final Store store;

    TradeApi(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on(this::account, "/hk/account.ashx");
        r.on(ex -> page(ex, "B"), "/hk/buy.ashx");
        r.on(ex -> page(ex, "S"), "/hk/sell.ashx");
        r.on(this::order, "/hk/delegateadd.ashx");
        r.on(this::cancel, "/hk/delegatecancel.ashx");
    }

    private static JsonObject refuse(int code, String why) {
        return Json.obj("errorNo", code, "errorInfo", why, "result", 0, "message", why);
    }

    private static String currency(JsonObject s) {
        return "7".equals(Json.str(s, "market")) ? "USD" : "HKD";
    }

    private JsonElement account(Exchange ex) {
        String token = ex.token();
        if (store.user(token) == null) {
            return refuse(-1, "请先登录");
        }
        double cash = store.cash(token)[0];
        double reserved = 0;
        JsonArray entrusts = new JsonArray();
        List<JsonObject> orders = store.orders(token);
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                if (!"0".equals(Json.str(o, "state"))) {
                    continue; // 当前委托 lists the open orders; filled and cancelled ones are in the records (245)
                }
                entrusts.add(o);
                if ("B".equals(Json.str(o, "bsType"))) {
                    reserved += Json.num(o, "delegateTotalPrice");
                }
            }
        }
        JsonArray positions = new JsonArray();
        double value = 0, profit = 0;
        for (Map.Entry<String, double[]> e : store.positions(token).entrySet()) {
            JsonObject s = store.stock(e.getKey());
            double[] p = e.getValue();
            if (s == null || p[0] <= 0) {
                continue;
            }
            double price = store.quote(s)[0];
            double market = price * p[0];
            value += market;
            profit += (price - p[1]) * p[0];
            // the keys the position entity is read under
            positions.add(Json.obj("InnerCode", Json.str(s, "innercode"), "StockCode", Json.str(s, "code"),
                    "StockName", Json.str(s, "name"), "Market", Json.str(s, "market"), "marketType", Json.str(s, "market"),
                    "NowUnitPrice", Json.fmt(price), "nowUnitPrice", Json.fmt(price), "UnitPrice", Json.fmt(p[1]),
                    "ActionAmount", String.valueOf((long) p[0]), "Position", String.valueOf((long) p[0]),
                    "TodaySellAmount", String.valueOf((long) p[0]), "TotalPrice", Json.fmt(p[1] * p[0]),
                    "MarketTotalPrice", Json.fmt(market), "FloatIncome", Json.fmt((price - p[1]) * p[0]),
                    "FloatYield", Json.fmt((price - p[1]) / p[1] * 100) + "%", "positionRadio", "0", "isDelay", "0",
                    "isshort", "0", "updownFlag", price >= p[1] ? "1" : "-1", "beforetradingstatus", "0", "stockType", "1"));
        }
        double available = cash - reserved;
        return Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "fundAccount", "SIM" + Json.str(store.user(token), "userId"),
                "currency", ex.param("currency").isEmpty() ? "HKD" : ex.param("currency"), "moneytype", "0",
                "availableFund", Json.fmt(available), "buyingPower", Json.fmt(available), "availableValue", Json.fmt(available),
                "canWithDraw", Json.fmt(available), "cash", Json.fmt(cash), "amount", Json.fmt(cash), "marketValue", Json.fmt(value),
                "marketValueCommon", Json.fmt(value), "marketValueShort", "0.00", "totalValue", Json.fmt(cash + value),
                "netValue", Json.fmt(cash + value), "totalProfit", Json.fmt(profit),
                // the account's positions are all opened in this run: their whole profit is the day's
                "totalProfitRate", Json.fmt(profit / Json.num(store.user(token), "cash") * 100) + "%", "todayProfit", Json.fmt(profit),
                "executedOrdCount", entrusts.size(), "historyCount", 0, "brokerName", "模拟交易", "isFirstTrade", "0",
                "positionList", positions, "entrustList", entrusts, "historyList", new JsonArray(), "conditionList", new JsonArray(),
                "givePositionList", new JsonArray(), "dlplist", new JsonArray(), "accessList", new JsonArray(), "assetList", new JsonArray());
    }

    /** The buy (B) or sell (S) page of a stock: its price, five levels and the most one can trade. */
    private JsonElement page(Exchange ex, String side) {
        JsonObject s = store.stock(ex.param("symbol", "code", "stockcode"));
        if (s == null) {
            return refuse(1, "没有该股票");
        }
        String token = ex.token();
        double price = store.quote(s)[0];
        double cash = store.user(token) == null ? 0 : store.cash(token)[0];
        double[] held = store.positions(token).getOrDefault(Json.str(s, "innercode"), new double[2]);
        double pre = Json.num(s, "preclose");
        JsonArray bids = new JsonArray(), asks = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            bids.add(Json.obj("price", Json.fmt(price - 0.01 * i), "qty", String.valueOf(100 * i), "volume", String.valueOf(100 * i)));
            asks.add(Json.obj("price", Json.fmt(price + 0.01 * i), "qty", String.valueOf(100 * i), "volume", String.valueOf(100 * i)));
        }
        long maxBuy = (long) (cash / price);
        return Json.obj("errorNo", 0, "errorInfo", "", "result", 1, "symbol", Json.str(s, "code"), "innerCode", Json.str(s, "innercode"),
                "stockName", Json.str(s, "name"), "market", Json.str(s, "market"), "currency", currency(s),
                "lastPrice", Json.fmt(price), "mktprice", Json.fmt(price), "updownPirce", Json.fmt(price - pre),
                "updownRate", Json.fmt((price - pre) / pre * 100) + "%", "priceStep", "0.01", "lots", "1", "suspend", "0",
                "bsType", side, "bsName", "B".equals(side) ? "买入" : "卖出", "btnName", "B".equals(side) ? "买入" : "卖出",
                "btn1title", "买入", "btn2title", "卖出", "buyingPower", Json.fmt(cash), "cash", Json.fmt(cash), "af", Json.fmt(cash),
                "maxQtyBuy", String.valueOf(maxBuy), "maxQuantity", String.valueOf("B".equals(side) ? maxBuy : (long) held[0]),
                "maxQtySell", String.valueOf((long) held[0]), "maxQuantityWithLoan", String.valueOf(maxBuy),
                "maxQtyLoanBuy", String.valueOf(maxBuy), "maxOddQuantity", "0", "maxOddQuantityWithLoan", "0", "isshort", "0",
                "feeRateTitle", "手续费", "feeRateValue", "0", "needConfirm", false, "buyList", bids, "sellList", asks,
                "qtyList", new JsonArray(), "clossLossRateList", new JsonArray(), "autoRefresh", "0");
    }

    private JsonElement order(Exchange ex) {
        String token = ex.token();
        if (store.user(token) == null) {
            return refuse(-1, "请先登录");
        }
        JsonObject s = store.stock(ex.param("symbol", "code"));
        if (s == null) {
            return refuse(1, "没有该股票");
        }
        long qty;
        double limit;
        try {
            qty = Long.parseLong(ex.param("quantity", "qty"));
            limit = Double.parseDouble(ex.param("price"));
        } catch (NumberFormatException e) {
            return refuse(1, "委托数量或价格有误");
        }
        if (qty <= 0 || limit <= 0) {
            return refuse(1, "委托数量或价格有误");
        }
        boolean buy = !"S".equalsIgnoreCase(ex.param("bsType"));
        String inner = Json.str(s, "innercode");
        double price = store.quote(s)[0];
        double[] cash = store.cash(token);
        Map<String, double[]> positions = store.positions(token);
        boolean fills = buy ? limit >= price : limit <= price;
        JsonObject entrust;
        synchronized (cash) {
            double[] held = positions.getOrDefault(inner, new double[2]);
            if (buy && limit * qty > cash[0]) {
                return refuse(3, "可用资金不足");
            }
            if (!buy && qty > held[0]) {
                return refuse(3, "可卖数量不足");
            }
            double at = fills ? price : limit;
            entrust = Json.obj("delegateID", String.valueOf(store.nextId()), "bsType", buy ? "B" : "S",
                    "delegateType", buy ? "买入" : "卖出", "type", buy ? "1" : "2", "typeText", buy ? "买入" : "卖出",
                    "delegateUnitPrice", Json.fmt(limit), "delegateAmount", String.valueOf(qty),
                    "delegateTotalPrice", Json.fmt(limit * qty), "delegateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "dealAmount", fills ? String.valueOf(qty) : "0", "execPrice", fills ? Json.fmt(at) : "0.00",
                    "stockName", Json.str(s, "name"), "stockCode", Json.str(s, "code"), "stockMarket", Json.str(s, "market"),
                    "innerCode", inner, "marketCode", QuotePush.exchange(Json.str(s, "market")), "newPrice", Json.fmt(price),
                    "state", fills ? "2" : "0", "delegateState", fills ? "已成交" : "已报", "stateText", fills ? "已成交" : "已报",
                    "isCancel", fills ? "0" : "1", "isShort", false, "stockType", "1");
            if (fills) {
                if (buy) {
                    cash[0] -= at * qty;
                    held = new double[]{held[0] + qty, (held[0] * held[1] + at * qty) / (held[0] + qty)};
                } else {
                    cash[0] += at * qty;
                    held = new double[]{held[0] - qty, held[1]};
                }
                if (held[0] > 0) {
                    positions.put(inner, held);
                } else {
                    positions.remove(inner);
                }
            }
            store.orders(token).add(entrust);
        }
        return Json.obj("errorNo", 0, "errorInfo", fills ? "委托已成交" : "委托已提交", "result", 1, "message", "",
                "orderNo", Json.str(entrust, "delegateID"));
    }

    private JsonElement cancel(Exchange ex) {
        String no = ex.param("orderNo", "transID");
        List<JsonObject> orders = store.orders(ex.token());
        synchronized (orders) {
            return cancel(orders, no);
        }
    }

    private static JsonElement cancel(List<JsonObject> orders, String no) {
        for (JsonObject o : orders) {
            if (no.equals(Json.str(o, "delegateID"))) {
                if (!"0".equals(Json.str(o, "state"))) {
                    return refuse(1, "该委托不能撤单");
                }
                o.addProperty("state", "3");
                o.addProperty("delegateState", "3");
                o.addProperty("stateText", "已撤单");
                o.addProperty("isCancel", "0");
                return Json.obj("errorNo", 0, "errorInfo", "撤单成功", "result", 1);
            }
        }
        return refuse(1, "没有该委托");
    }
}
