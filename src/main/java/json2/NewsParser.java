package json2;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.NewsData;

import java.util.List;

/**
 * Parses a stock's news and notice lists (requests 33, 72, 141, 142, 158, 159, 174, 193): the
 * items under "list" (or a bare array).
 */
public class NewsParser {

    /** Null when the body has no list. */
    public static List<NewsData> parseNewsList(String json) {
        return JsonParser.parseArray(json, "list", new TypeToken<List<NewsData>>() {
        }.getType());
    }
}
