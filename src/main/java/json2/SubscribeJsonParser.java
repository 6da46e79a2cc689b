/*
 * Three parse methods with different names each hand the whole response body to JsonParser.parse
 * with SubscribeResponse.class, so all three give the same result for the same input.
 */
package json2;

import com.talrevel.stock.data.entity.SubscribeResponse;

/**
 * Parses the result of a subscribe request.
 */
public class SubscribeJsonParser {

    public static SubscribeResponse parse(String json) {
        return JsonParser.parse(json, SubscribeResponse.class);
    }

    public static SubscribeResponse parseSubscribeResponse(String json) {
        return JsonParser.parse(json, SubscribeResponse.class);
    }

    public static SubscribeResponse parseResponse(String json) {
        return JsonParser.parse(json, SubscribeResponse.class);
    }
}
