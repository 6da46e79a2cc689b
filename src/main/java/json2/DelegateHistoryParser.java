package json2;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.entity.PositionBasic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses order/trade history: the history list of the record pages ("data"), and the position
 * detail (request 54) as a map with "basic" (list of PositionBasic) and "history" (ArrayList of
 * HistoryData).
 */
public class DelegateHistoryParser {

    private static final Type HISTORY_LIST = new TypeToken<ArrayList<HistoryData>>() {
    }.getType();
    private static final Type BASIC_LIST = new TypeToken<ArrayList<PositionBasic>>() {
    }.getType();

    public static List<HistoryData> parse(String json) {
        return JsonParser.parseArray(json, "data", HISTORY_LIST);
    }

    /** null when the body is empty or malformed; a missing part maps to null. */
    public static Map<String, Object> parseMap(String json) {
        if (JsonParser.parse(json, Object.class) == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("basic", JsonParser.parseArray(json, "basic", BASIC_LIST));
        map.put("history", JsonParser.parseArray(json, "history", HISTORY_LIST));
        return map;
    }
}
