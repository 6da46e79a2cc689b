package json2;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.HistoryData;

import java.util.List;

/**
 * Parses the trade history of a simulated or fund account ("list"); the request type selects the
 * screen's view of the same rows.
 */
public class FundHistoryParser {

    public static List<HistoryData> parse(String json, int requestType) {
        return JsonParser.parseArray(json, "list", new TypeToken<List<HistoryData>>() {
        }.getType());
    }

    public static List<HistoryData> parseHistoryList(String json, int requestType) {
        return parse(json, requestType);
    }
}
