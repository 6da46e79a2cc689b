/*
 * Turns F10 and fund bodies into entities by three paths: whole objects through JsonParser.parse,
 * row lists from a "list" array or a bare array with a plain Gson, and finance sections through
 * financeGson, whose adapter picks per section between key/value rows and cell rows. root is the
 * common entry that turns empty or rejected text into null, and no public method throws. In
 * parsePortfolio and parseManagers, elements of the wrong JSON kind are skipped, but one element
 * that fails to bind makes the whole result null.
 */
package json2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.FinanceF10Response;
import com.talrevel.stock.data.entity.FinanceInfoData;
import com.talrevel.stock.data.entity.FinanceInfoDetailData;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.entity.FundManagerData;
import com.talrevel.stock.data.entity.FundPortfolioData;
import com.talrevel.stock.data.entity.FundProfileData;
import com.talrevel.stock.data.entity.FundProfilesData;
import com.talrevel.stock.data.entity.FundValueData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.XsbCompanyBrief;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util3.StringUtils2;

/**
 * Parses the fund and company profile responses (F10): objects as a whole, row lists from "list",
 * the portfolio as one row list per key, and the managers as a "manager" object with its
 * "fundList". An empty or malformed body gives null.
 */
public class FundManagerParser {

    /**
     * Default-settings Gson for the tree binds here; object() does not use it and goes through
     * JsonParser's shared instance instead.
     */
    private static final Gson gson = new Gson();

    /**
     * Empty text gives null without parsing; text Gson rejects prints its stack trace and also
     * gives null, so callers only test for null.
     */
    private static JsonElement root(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            return com.google.gson.JsonParser.parseString(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> T object(String json, Class<T> cls) {
        return JsonParser.parse(json, cls);
    }

    /**
     * Accepts {"list": [...]} or a bare top-level array; a missing "list", a JSON null under it or
     * a non-array such as {"list": {}} gives null.
     */
    private static <T> List<T> list(String json, Type listType) {
        JsonElement root = root(json);
        if (root != null && root.isJsonObject()) {
            root = root.getAsJsonObject().get("list");
        }
        if (root == null || !root.isJsonArray()) {
            return null;
        }
        try {
            return gson.fromJson(root, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * listString shares the key "list" with the key/value rows, so Gson binds it apart; the fields of GroupBean, which
     * FinanceInfoDetailData extends, repeat its own names (list, title, currency, type) and are left out.
     */
    private static final ExclusionStrategy skipListString = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Since && binds tighter than ||, every field declared on GroupBean is skipped
            // whatever its name, while only listString is skipped on FinanceInfoDetailData.
            return f.getDeclaringClass() == FinanceInfoDetailData.class && "listString".equals(f.getName())
                    || f.getDeclaringClass() == QuotesDetailsFinanceData.GroupBean.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    /**
     * Carries the exclusions but no adapter, so the adapter below can bind a section with it
     * without calling itself again.
     */
    private static final Gson sectionGson = new GsonBuilder().setExclusionStrategies(skipListString).create();

    /** A section's "list" holds key/value rows (list) or rows of cells (listString, header row first): their form picks the field. */
    private static final Gson financeGson = new GsonBuilder().setExclusionStrategies(skipListString)
            .registerTypeAdapter(FinanceInfoDetailData.class, (JsonDeserializer<FinanceInfoDetailData>) (element, type, context) -> {
                // Copied so that removing "list" leaves the tree the outer Gson is walking
                // unchanged.
                JsonObject section = element.getAsJsonObject().deepCopy();
                JsonElement rows = section.get("list");
                // Only the first element is checked: [["Item","Q1"],["Revenue","10"]] gives true,
                // [{"key":"a","value":"1"}] gives false, and [] gives false, so an empty list
                // binds as empty key/value rows.
                boolean cells = rows != null && rows.isJsonArray() && rows.getAsJsonArray().size() > 0 && rows.getAsJsonArray().get(0).isJsonArray();
                if (cells) {
                    // Removed so sectionGson never tries to bind arrays of strings into the
                    // key/value list field.
                    section.remove("list");
                }
                FinanceInfoDetailData detail = sectionGson.fromJson(section, FinanceInfoDetailData.class);
                if (cells) {
                    // Cell rows are bound by the plain gson as lists of strings after the rest of
                    // the section is in place.
                    detail.setListString(gson.fromJson(rows, new TypeToken<List<List<String>>>() {
                    }.getType()));
                }
                return detail;
            }).create();

    public static FinanceInfoData parse(String json) {
        // Only a top-level object is accepted; an exception from any section's adapter is caught
        // below, so one bad section makes the whole result null.
        JsonElement root = root(json);
        if (root == null || !root.isJsonObject()) {
            return null;
        }
        try {
            return financeGson.fromJson(root, FinanceInfoData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FinanceF10Response parseF10(String json) {
        return object(json, FinanceF10Response.class);
    }

    public static FundProfilesData parseFundProfiles(String json) {
        return object(json, FundProfilesData.class);
    }

    public static XsbCompanyBrief parseXsbCompanyBrief(String json) {
        return object(json, XsbCompanyBrief.class);
    }

    public static List<StockDataContext> parseList(String json) {
        return list(json, new TypeToken<List<StockDataContext>>() {
        }.getType());
    }

    public static List<FundProfileData> parseFundProfileList(String json) {
        return list(json, new TypeToken<List<FundProfileData>>() {
        }.getType());
    }

    public static List<KeyValueData> parseKeyValueList(String json) {
        return list(json, new TypeToken<List<KeyValueData>>() {
        }.getType());
    }

    public static List<FundValueData> parseFundValueList(String json) {
        return list(json, new TypeToken<List<FundValueData>>() {
        }.getType());
    }

    /**
     * Each key of the response ("1", "2", ...) holds one list of holdings.
     */
    public static Map<String, List<FundPortfolioData>> parsePortfolio(String json) {
        JsonElement root = root(json);
        if (root == null || !root.isJsonObject()) {
            return null;
        }
        Map<String, List<FundPortfolioData>> map = new HashMap<>();
        Type type = new TypeToken<List<FundPortfolioData>>() {
        }.getType();
        // Only array values become entries: {"1":[...],"2":[...],"total":5} yields keys "1" and
        // "2" and drops "total"; the HashMap keeps no key order.
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonArray()) {
                try {
                    map.put(entry.getKey(), gson.fromJson(entry.getValue(), type));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return map;
    }

    /**
     * One map per manager: "manager" the FundManagerData, "fundList" the funds they manage.
     */
    public static List<Map<String, Object>> parseManagers(String json) {
        JsonElement root = root(json);
        if (root != null && root.isJsonObject()) {
            // Reads "list" from an object body or takes a bare array, as list() does, but binds
            // each item by hand.
            root = root.getAsJsonObject().get("list");
        }
        if (root == null || !root.isJsonArray()) {
            return null;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        Type fundListType = new TypeToken<List<StockDataContext>>() {
        }.getType();
        for (JsonElement element : root.getAsJsonArray()) {
            // Non-object items are skipped, so the result can be shorter than the array.
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            Map<String, Object> map = new HashMap<>();
            try {
                // A missing "manager" gives a null element, which Gson binds to null, so the key
                // is still present with a null value; a missing "fundList" gives an empty list
                // instead of null.
                map.put("manager", gson.fromJson(item.get("manager"), FundManagerData.class));
                map.put("fundList", item.has("fundList") ? gson.fromJson(item.get("fundList"), fundListType) : new ArrayList<StockDataContext>());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            result.add(map);
        }
        return result;
    }
}
