package json2;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.BbsBlockData;

import java.util.List;

/**
 * Parsers of plain lists held under a key of the response. Each returns null for an empty body or
 * JSON that does not fit.
 */
public class ListParser {

    /** The forum blocks under key (request 116). */
    public static List<BbsBlockData> parseBlockList(String json, String key) {
        return JsonParser.parseArray(json, key, new TypeToken<List<BbsBlockData>>() {
        }.getType());
    }
}
