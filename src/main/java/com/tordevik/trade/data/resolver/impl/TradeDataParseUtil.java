package com.tordevik.trade.data.resolver.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeData;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.tordevik.trade.data.entity.AccountAllData;
import com.tordevik.trade.data.entity.BrokerBankinfo;
import com.tordevik.trade.data.entity.BrokerLoginData;
import com.tordevik.trade.data.entity.BrokerRegisterData;
import com.tordevik.trade.data.entity.BrokerStockSpecData;
import com.tordevik.trade.data.entity.BrokerTransferFlowData;
import com.tordevik.trade.data.entity.LoginCaptcha;
import com.tordevik.trade.data.entity.NewStockData;
import com.tordevik.trade.data.entity.StockData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.entity.TradeInfoData;
import com.tordevik.trade.data.resolver.factory.CommonResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the broker server's JSON answers. Every answer is an object with "error_no" (0 success)
 * and "error_info"; the entity fields sit beside them under their names in lower case with
 * underscores (brokerName as "broker_name"), unless a field names its key itself. Lists are
 * under "data" unless noted. Null, empty or malformed text gives null.
 */
public class TradeDataParseUtil {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private static <T> T parse(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> List<T> parseList(String json, String key, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.optJSONArray(key);
            if (array == null) {
                return new ArrayList<T>();
            }
            return GSON.fromJson(array.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static TradeBasicData getBasicData(String json) {
        return parse(json, TradeBasicData.class);
    }

    /**
     * Assets and lists of the account (13): broker_name, total_profit, update, can_shengou_count,
     * account_list, position_list, entrust_list, new_stock_list.
     */
    public static AccountAllData getAllData(String json) {
        return parse(json, AccountAllData.class);
    }

    /**
     * A history query (14 orders, 17 deals, 24 match numbers, 25 lucky draws): the rows are under
     * "history_list" for every request.
     */
    public static AccountAllData getHistoryData(String json, int requestId) {
        return parse(json, AccountAllData.class);
    }

    /**
     * Cancellable orders (2 for the cancel screen): the orders are under "entrust_list".
     */
    public static AccountAllData getSearchData(String json, int type) {
        return parse(json, AccountAllData.class);
    }

    /**
     * Subscription amounts (26): "account_list" with market_type and enable_amount.
     */
    public static AccountAllData getNewStockAmount(String json) {
        return parse(json, AccountAllData.class);
    }

    /**
     * The day's new-stock tips (1): warmtips, moretips and stock_num.
     */
    public static NewStockData getNewStockTips(String json) {
        return parse(json, NewStockData.class);
    }

    /**
     * Maximum order (18): enable_fund and enable_bs_amount.
     */
    public static TradeInfoData getInfoData(String json) {
        return parse(json, TradeInfoData.class);
    }

    public static BrokerLoginData getLoginData(String json) {
        return parse(json, BrokerLoginData.class);
    }

    public static BrokerRegisterData getRegisterData(String json) {
        return parse(json, BrokerRegisterData.class);
    }

    /**
     * Login captcha (38): "imgbuffer" is the image in Base64, "login_captcha_token" its token.
     */
    public static LoginCaptcha parseLoginCaptcha(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            LoginCaptcha captcha = new LoginCaptcha();
            captcha.setErrorNo(obj.optInt("error_no", Integer.MIN_VALUE));
            captcha.setErrorInfo(obj.optString("error_info"));
            captcha.setLoginCaptchaToken(obj.optString("login_captcha_token"));
            String image = obj.optString("imgbuffer");
            if (!TextUtils.isEmpty(image)) {
                captcha.setImgbuffer(Base64.decode(image, Base64.DEFAULT));
            }
            return captcha;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Linked banks (23, 22, 28).
     */
    public static List<BrokerBankinfo> getBankInfo(String json) {
        return parseList(json, "data", new TypeToken<List<BrokerBankinfo>>() {
        }.getType());
    }

    /**
     * Bank balance (22): "bank_balance".
     */
    public static String getBankBalance(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optString("bank_balance", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bank transfer records (21).
     */
    public static List<BrokerTransferFlowData> transferFlowList(String json) {
        return parseList(json, "data", new TypeToken<List<BrokerTransferFlowData>>() {
        }.getType());
    }

    /**
     * New stocks to subscribe (2).
     */
    public static List<NewStockData> parseNewStockList(String json) {
        return parseList(json, "data", new TypeToken<List<NewStockData>>() {
        }.getType());
    }

    /**
     * Result of a batch subscription (40): "data" holds each stock with its own error_no and
     * error_info.
     */
    public static CommonResponse<List<NewStockData>> parseNewStockResponse(String json) {
        Type type = new TypeToken<CommonResponse<List<NewStockData>>>() {
        }.getType();
        CommonResponse<List<NewStockData>> response = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                response = GSON.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response == null ? new CommonResponse<List<NewStockData>>() : response;
    }

    /**
     * Trade data of one stock (8): quote, limits and the five price levels under "position_list".
     */
    public static TradeData parseTradeTendency(String json) {
        return parse(json, TradeData.class);
    }

    /**
     * Stock search (39): "list" of stockcode and stockname.
     */
    public static StockData parseStockList(String json) {
        return parse(json, StockData.class);
    }

    /**
     * Quotes of codes with market prefix (32): "data" rows with stockcode (e.g. "sh600000"),
     * stockname, nowpx, preclose and updownrate.
     */
    public static List<StockDataContext> parseHQ(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("data");
            List<StockDataContext> list = new ArrayList<StockDataContext>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                StockDataContext stock = new StockDataContext();
                stock.setStockCode(item.optString("stockcode"));
                stock.setStockName(item.optString("stockname"));
                stock.setNewPrice(item.optString("nowpx"));
                stock.setPreClose(item.optString("preclose"));
                stock.setChangeRate(item.optString("updownrate"));
                list.add(stock);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deals behind one position (33): "stockList" gets the deals under "data" and "stock" the
     * position under "stock" (absent for a lent bond).
     */
    public static Map<String, Object> parseStockSpec(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<BrokerStockSpecData> list = parseList(json, "data", new TypeToken<List<BrokerStockSpecData>>() {
        }.getType());
        map.put("stockList", list == null ? new ArrayList<BrokerStockSpecData>() : list);
        try {
            JSONObject stock = new JSONObject(json).optJSONObject("stock");
            if (stock != null) {
                map.put("stock", GSON.fromJson(stock.toString(), PositionStock.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
