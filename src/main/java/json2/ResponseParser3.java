/*
 * Binds foreign-trade bodies with its own default Gson rather than JsonParser's shared one. Single
 * objects go through parse, and history lists through parseDataList, which looks in "data" first
 * and then "list"; both print the stack trace on failure instead of throwing. Most public methods
 * are aliases that differ only in name and result type.
 */
package json2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.ForeignAccountAllData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.ForeignHistoryPositionDetailsData;
import com.talrevel.stock.data.entity.ForeignTradeHistoryData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;

import java.lang.reflect.Type;
import java.util.List;

import util3.StringUtils2;

/**
 * Parses the foreign (HK/US) trade responses: the error envelope (errorNo, errorInfo), the buy
 * page, the account, and the history lists (in "data"). Like ResponseParser, an empty or
 * malformed body gives null.
 */
public class ResponseParser3 {

    /**
     * Separate from app.core's instance, so nothing registered on that shared Gson applies to
     * these responses.
     */
    private static final Gson gson = new Gson();

    /**
     * Empty text returns null before Gson sees it; any binding exception is printed and also gives
     * null.
     */
    private static <T> T parse(String json, Type type) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> List<T> parseDataList(String json, Type listType) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement root = com.google.gson.JsonParser.parseString(json);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                // "data" wins whenever the key is present, even holding null or a non-array:
                // {"data":null,"list":[...]} gives null and "list" is never read. A bare top-level
                // array is bound as it is.
                root = object.has("data") ? object.get("data") : object.get("list");
            }
            return root == null || !root.isJsonArray() ? null : gson.fromJson(root, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This and the next eight methods, through parseError, bind the whole body to
     * TradeForeignBasicData in the same way.
     */
    public static TradeForeignBasicData parseBasicData(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseTradeBasic(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseTradeBasicData(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseTradeForeignBasicData(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseForeignBasicResponse(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseBaseResult(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseResult(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseResponse(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    public static TradeForeignBasicData parseError(String json) {
        return parse(json, TradeForeignBasicData.class);
    }

    /**
     * The errorNo of the response; -1 when it does not parse.
     */
    public static int parseErrorCode(String json) {
        // A real errorNo of -1 cannot be told apart from a body that failed to parse.
        TradeForeignBasicData data = parseBasicData(json);
        return data == null ? -1 : data.getErrorNo();
    }

    public static ForeignBuyPageData parseBuyPageData(String json) {
        return parse(json, ForeignBuyPageData.class);
    }

    public static ForeignBuyPageData parseForeignBuyPage(String json) {
        return parse(json, ForeignBuyPageData.class);
    }

    public static ForeignAccountAllData parseAccountData(String json) {
        // Same result as parseForeignAccount, which it calls.
        return parseForeignAccount(json);
    }

    public static ForeignAccountAllData parseForeignAccount(String json) {
        return parse(json, ForeignAccountAllData.class);
    }

    public static ForeignHistoryPositionDetailsData parsePositionDetails(String json) {
        return parse(json, ForeignHistoryPositionDetailsData.class);
    }

    public static List<ForeignHistoryPositionDetailsData> parseForeignHistoryPositionList(String json) {
        // Elements that don't fit the entity make the whole list null rather than being skipped.
        return parseDataList(json, new TypeToken<List<ForeignHistoryPositionDetailsData>>() {
        }.getType());
    }

    public static List<ForeignTradeHistoryData> parseForeignTradeHistory(String json) {
        return parseDataList(json, new TypeToken<List<ForeignTradeHistoryData>>() {
        }.getType());
    }
}
