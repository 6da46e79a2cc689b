package json2;

import android.text.TextUtils;

import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.StockImageElement;
import com.talrevel.stock.data.entity.StockImageEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.color.QuoteFormatter;

/**
 * Builds the quote entities of the stock pages from the quote answers: the quote fields of a
 * stock (IEntityData, backed by StockImageEntity) and its chart series (intraday points or
 * k-line bars, StockImageEntity of the requested image type).
 * <p>
 * An answer is a JSON object (or one wrapped in "data"). Quote fields are taken by name: every key
 * whose name matches a StockImageEntity setter (case and underscores ignored, e.g. "newprice" or
 * "new_price" for setNewPrice), plus the usual short quote names (code, name, market, preclose,
 * price / nowv, open, high, low, updown, updownrate, vol, turnover). The chart series is the array
 * under one of "list", "items", "kline", "minute", "points", "datas" (or "data" when it is an
 * array): each point is an object (time/date, open, high, low, close/price, average/avg,
 * vol/volume, turnover, preclose) or an array [time, open, high, low, close, vol(, turnover)] for
 * k-lines and [time, price, average, vol(, turnover)] for intraday points. Prices are scaled with
 * QuoteFormatter.toScaledLong for the stock's market.
 */
public final class EntityFactory {

    /**
     * The last answer handed to the chart parser; the detail pages clear it ("") when they
     * refresh, so the next k-line page starts a new series.
     */
    public static String cachedData = "";

    /** The series built from the previous k-line page, extended by the next page. */
    private static StockImageEntity cachedSeries;
    private static String cachedSeriesKey;

    private static final String[] SERIES_KEYS = {"list", "items", "kline", "minute", "points", "datas"};

    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        ALIASES.put("code", "stockcode");
        ALIASES.put("stockcode", "stockcode");
        ALIASES.put("symbol", "stockcode");
        ALIASES.put("name", "stockname");
        ALIASES.put("market", "stockmarkt");
        ALIASES.put("stockmarket", "stockmarkt");
        ALIASES.put("innercode", "innercode");
        ALIASES.put("preclose", "lastclosepricestr");
        ALIASES.put("lastclose", "lastclosepricestr");
        ALIASES.put("lastcloseprice", "lastclosepricestr");
        ALIASES.put("price", "newprice");
        ALIASES.put("nowv", "newprice");
        ALIASES.put("now", "newprice");
        ALIASES.put("open", "openprice");
        ALIASES.put("high", "highprice");
        ALIASES.put("low", "lowprice");
        ALIASES.put("updown", "rise");
        ALIASES.put("change", "rise");
        ALIASES.put("updownrate", "markup");
        ALIASES.put("changerate", "markup");
        ALIASES.put("vol", "totalvol");
        ALIASES.put("volume", "totalvol");
        ALIASES.put("turnover", "totalturnover");
        ALIASES.put("amount", "totalturnover");
        ALIASES.put("marketvalue", "stocktotalvalue");
        ALIASES.put("totalvalue", "stocktotalvalue");
        ALIASES.put("pe", "peratio");
        ALIASES.put("time", "datetime");
        ALIASES.put("totalcount", "datacapacity");
    }

    private EntityFactory() {
    }

    // ===== quote fields =====

    /** The quote of a stock (requests 5, 6, 7, 102, 146, 576, 577). Null when the answer is not JSON. */
    public static IEntityData createStockDataRequest(int requestId, String json, int imageType, String stockMarket) {
        return parseQuote(json, imageType, stockMarket);
    }

    public static IEntityData buildRequest(int requestId, String json, int imageType, String stockMarket) {
        return parseQuote(json, imageType, stockMarket);
    }

    public static IEntityData create(int requestId, String json, int imageType, String stockMarket) {
        return parseQuote(json, imageType, stockMarket);
    }

    /** The quote with its intraday points, which the detail page draws as the time-share chart. */
    private static StockImageEntity parseQuote(String json, int imageType, String stockMarket) {
        return body(json) == null ? null : parseSeries(json, imageType, stockMarket);
    }

    // ===== chart series =====

    /**
     * The chart of a stock for the current period (intraday, five days or k-line; requests 9-14,
     * 454-457). Page 1 starts a new series; later k-line pages add older bars to the series of
     * page 1.
     */
    public static StockImageEntity createStockImageRequest(int requestId, String json, String innerCode,
                                                           int imageType, int pageIndex) {
        StockImageEntity entity = parseSeries(json, imageType, null);
        if (entity == null) {
            return null;
        }
        if (TextUtils.isEmpty(cachedData)) {
            cachedSeries = null;
        }
        cachedData = json;
        String key = innerCode + "#" + imageType;
        boolean kline = entity.imageType() != StockImageEntity.DATA_TYPE_RT
                && entity.imageType() != StockImageEntity.DATA_TYPE_5Day_RT
                && entity.imageType() != StockImageEntity.DATA_TYPE_HK_RT
                && entity.imageType() != StockImageEntity.DATA_TYPE_US_RT
                && entity.imageType() != StockImageEntity.DATA_TYPE_FUTURES_RT
                && entity.imageType() != StockImageEntity.DATA_TYPE_FUND_RT;
        if (kline && pageIndex > 1 && cachedSeries != null && key.equals(cachedSeriesKey)) {
            for (int i = 0; i < cachedSeries.size(); i++) {
                entity.addElement(cachedSeries.elementAt(i));
            }
            entity.sort();
            entity.distinct();
        }
        cachedSeries = entity;
        cachedSeriesKey = key;
        return entity;
    }

    /** A chart of the simple chart pages (requests 225, 337...) drawn with the given image type. */
    public static StockImageEntity parseImageEntity(int requestId, String json, int imageType) {
        return parseSeries(json, imageType, null);
    }

    private static StockImageEntity parseSeries(String json, int imageType, String stockMarket) {
        JSONObject root = body(json);
        JSONArray points = null;
        if (root == null) {
            // The whole answer may be the series itself.
            try {
                if (json != null && json.trim().startsWith("[")) {
                    points = new JSONArray(json.trim());
                    root = new JSONObject();
                }
            } catch (JSONException e) {
                return null;
            }
            if (root == null) {
                return null;
            }
        }
        StockImageEntity entity = new StockImageEntity(imageType);
        if (!TextUtils.isEmpty(stockMarket)) {
            entity.setStockMarkt(stockMarket);
        }
        applyFields(entity, root);
        // the chart's slot count follows its market, as RecordBuilder sizes the HK/US entity
        entity.setDataCapacity(entity.stockMarkt());
        if (points == null) {
            points = seriesArray(root);
        }
        if (points != null) {
            String market = entity.stockMarkt();
            for (int i = 0; i < points.length(); i++) {
                StockImageElement element = toElement(points.opt(i), entity.imageType(), market);
                if (element != null) {
                    entity.addElement(element);
                }
            }
        }
        return entity;
    }

    private static JSONArray seriesArray(JSONObject root) {
        for (String key : SERIES_KEYS) {
            JSONArray array = root.optJSONArray(key);
            if (array != null) {
                return array;
            }
        }
        return root.optJSONArray("data");
    }

    private static StockImageElement toElement(Object point, int imageType, String market) {
        StockImageElement e = new StockImageElement();
        boolean intraday = imageType == StockImageEntity.DATA_TYPE_RT
                || imageType == StockImageEntity.DATA_TYPE_5Day_RT
                || imageType == StockImageEntity.DATA_TYPE_HK_RT
                || imageType == StockImageEntity.DATA_TYPE_US_RT
                || imageType == StockImageEntity.DATA_TYPE_FUTURES_RT
                || imageType == StockImageEntity.DATA_TYPE_FUND_RT;
        if (point instanceof JSONArray) {
            JSONArray a = (JSONArray) point;
            e.setTimes(a.optString(0, ""));
            if (intraday) {
                long price = price(a.optString(1), market);
                e.setClose(price);
                e.setOpen(price);
                e.setHigh(price);
                e.setLow(price);
                e.setAverage(average(a.optString(2), market));
                e.setAverageStr(a.optString(2, ""));
                e.setVol(number(a.optString(3)));
                e.setTurnover(number(a.optString(4)));
            } else {
                e.setOpen(price(a.optString(1), market));
                e.setOpenStr(a.optString(1, ""));
                e.setHigh(price(a.optString(2), market));
                e.setLow(price(a.optString(3), market));
                e.setClose(price(a.optString(4), market));
                e.setVol(number(a.optString(5)));
                e.setTurnover(number(a.optString(6)));
            }
            return e;
        }
        if (point instanceof JSONObject) {
            JSONObject o = (JSONObject) point;
            e.setTimes(first(o, "times", "time", "date", "datetime", "tradedate"));
            String close = first(o, "close", "price", "nowv", "newprice");
            String open = first(o, "open", "openprice");
            String high = first(o, "high", "highprice");
            String low = first(o, "low", "lowprice");
            long closeValue = price(close, market);
            e.setClose(closeValue);
            e.setOpen(TextUtils.isEmpty(open) ? closeValue : price(open, market));
            e.setOpenStr(open == null ? "" : open);
            e.setHigh(TextUtils.isEmpty(high) ? closeValue : price(high, market));
            e.setLow(TextUtils.isEmpty(low) ? closeValue : price(low, market));
            String average = first(o, "average", "avg", "averageprice");
            if (!TextUtils.isEmpty(average)) {
                e.setAverage(average(average, market));
                e.setAverageStr(average);
            }
            String preClose = first(o, "preclose", "lastclose");
            if (!TextUtils.isEmpty(preClose)) {
                e.setPreClose(price(preClose, market));
            }
            e.setVol(number(first(o, "vol", "volume")));
            e.setTurnover(number(first(o, "turnover", "amount")));
            String totalVol = first(o, "totalvol");
            if (!TextUtils.isEmpty(totalVol)) {
                e.setTotalVol(number(totalVol));
            }
            String rate = first(o, "updownrate", "changerate");
            if (rate != null) {
                e.setUpDownRate(rate);
            }
            return e;
        }
        return null;
    }

    // ===== helpers =====

    /** The answer object, unwrapped from "data" when the quote sits there. */
    private static JSONObject body(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String text = json.trim();
        if (!text.startsWith("{")) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(text);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                // envelope fields of the outer object stay available
                Iterator<String> keys = root.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    if (!"data".equals(k) && !data.has(k)) {
                        data.put(k, root.get(k));
                    }
                }
                return data;
            }
            return root;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String first(JSONObject o, String... keys) {
        for (String key : keys) {
            Iterator<String> it = o.keys();
            while (it.hasNext()) {
                String k = it.next();
                if (k.equalsIgnoreCase(key)) {
                    Object v = o.opt(k);
                    return v == null || v == JSONObject.NULL ? null : String.valueOf(v);
                }
            }
        }
        return null;
    }

    private static long price(String value, String market) {
        long v = QuoteFormatter.toScaledLong(value, market);
        return v < 0 ? 0 : v;
    }

    /** An intraday average: outside HK and bonds the chart reads it at ten times the price's scale. */
    private static long average(String value, String market) {
        return price(value, market) * (com.talrevel.stock.data.manager.MarketTypeHelper.isHkOrBondType(market) ? 1 : 10);
    }

    private static long number(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String norm(String name) {
        return name.replace("_", "").toLowerCase(Locale.US);
    }

    /**
     * Sets every scalar field of the object onto the entity through its one-argument setters; the
     * market goes first because the price setters scale by it.
     */
    private static void applyFields(StockImageEntity entity, JSONObject root) {
        Map<String, Method> setters = new HashMap<>();
        for (Method m : StockImageEntity.class.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
                Class<?> t = m.getParameterTypes()[0];
                if (t == String.class || t == int.class || t == long.class || t == boolean.class || t == double.class) {
                    String key = norm(m.getName().substring(3));
                    Method old = setters.get(key);
                    // prefer the String form when a name is overloaded
                    if (old == null || t == String.class) {
                        setters.put(key, m);
                    }
                }
            }
        }
        String market = first(root, "stockmarkt", "stockmarket", "market");
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(entity.stockMarkt())) {
            entity.setStockMarkt(market);
        }
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = root.opt(key);
            if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof JSONArray) {
                continue;
            }
            String name = norm(key);
            if ("stockmarkt".equals(name) || "stockmarket".equals(name) || "market".equals(name)) {
                continue;
            }
            Method setter = setters.get(name);
            if (setter == null && ALIASES.containsKey(name)) {
                setter = setters.get(ALIASES.get(name));
            }
            if (setter == null) {
                continue;
            }
            invoke(entity, setter, String.valueOf(value));
        }
    }

    private static void invoke(Object target, Method setter, String text) {
        Class<?> t = setter.getParameterTypes()[0];
        try {
            if (t == String.class) {
                setter.invoke(target, text);
            } else if (t == int.class) {
                setter.invoke(target, (int) Math.round(Double.parseDouble(text)));
            } else if (t == long.class) {
                setter.invoke(target, Math.round(Double.parseDouble(text)));
            } else if (t == double.class) {
                setter.invoke(target, Double.parseDouble(text));
            } else if (t == boolean.class) {
                setter.invoke(target, "1".equals(text) || "true".equalsIgnoreCase(text));
            }
        } catch (Exception ignored) {
            // a value of the wrong form leaves the field as it was
        }
    }
}
