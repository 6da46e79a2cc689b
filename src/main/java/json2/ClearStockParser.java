package json2;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util3.StringUtils2;

/**
 * Parses the simulated-trade lists: cleared positions (history), positions and orders. A list is
 * the body's "data" array (or the body itself when it is an array); null when absent or malformed.
 * The map forms group the rows by contest, keyed 0, 1, 2 ... in the order the contests appear.
 */
public class ClearStockParser {

    private static final Type CLEAR_LIST = new TypeToken<List<ClearStock>>() {
    }.getType();
    private static final Type POSITION_LIST = new TypeToken<List<PositionStock>>() {
    }.getType();
    private static final Type ENTRUST_LIST = new TypeToken<List<EntrustStock>>() {
    }.getType();

    public static List<ClearStock> parse(String json) {
        return JsonParser.parseArray(json, "data", CLEAR_LIST);
    }

    public static List<ClearStock> parseList(String json) {
        return parse(json);
    }

    public static List<ClearStock> parseClearStockList(String json) {
        return parse(json);
    }

    public static Map<Integer, List<PositionStock>> parsePositionMap(String json) {
        List<PositionStock> list = JsonParser.parseArray(json, "data", POSITION_LIST);
        if (list == null) {
            return null;
        }
        Map<String, List<PositionStock>> groups = new LinkedHashMap<>();
        for (PositionStock stock : list) {
            group(groups, stock.getContestName()).add(stock);
        }
        return toIndexMap(groups);
    }

    /** The orders of an account; rows without a user id get accountId. */
    public static Map<Integer, List<EntrustStock>> parseEntrustMap(String json, String accountId) {
        return parseStockMap(json, accountId);
    }

    /** The orders grouped by contest; rows without a user id get userId. */
    public static Map<Integer, List<EntrustStock>> parseStockMap(String json, String userId) {
        List<EntrustStock> list = JsonParser.parseArray(json, "data", ENTRUST_LIST);
        if (list == null) {
            return null;
        }
        Map<String, List<EntrustStock>> groups = new LinkedHashMap<>();
        for (EntrustStock stock : list) {
            if (StringUtils2.isEmpty(stock.getUserId())) {
                stock.setUserId(userId);
            }
            group(groups, stock.getContestName()).add(stock);
        }
        return toIndexMap(groups);
    }

    private static <T> List<T> group(Map<String, List<T>> groups, String key) {
        String k = key == null ? "" : key;
        List<T> list = groups.get(k);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(k, list);
        }
        return list;
    }

    private static <T> Map<Integer, List<T>> toIndexMap(Map<String, List<T>> groups) {
        Map<Integer, List<T>> map = new LinkedHashMap<>();
        for (List<T> list : groups.values()) {
            map.put(map.size(), list);
        }
        return map;
    }
}
