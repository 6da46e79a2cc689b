package json2;

import com.talrevel.stock.data.entity.FindDynamicResponse;

/**
 * Parses a page of the discover dynamic feed.
 */
public class FindDynamicJsonParser {

    public static FindDynamicResponse parse(String json) {
        return JsonParser.parse(json, FindDynamicResponse.class);
    }
}
