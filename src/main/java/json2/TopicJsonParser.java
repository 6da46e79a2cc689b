/*
 * Reads a topic list response in two passes. Gson's tree parser first copies the top-level webUrl
 * and shareFlag into static fields, then JsonParser.parseArray maps the items under "list". The
 * count and user methods pass the body straight to JsonParser.parse.
 */
package json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.StockTopicNumData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.UserResponse;

import java.util.List;

import util3.StringUtils2;

/**
 * Parses topic lists ("list") and keeps the page's web address and share flag of the last list
 * in webUrl and shareFlag.
 */
public class TopicJsonParser {

    /**
     * These are shared static state. They are overwritten only when the body parses as a JSON
     * object, so an empty or unparsable body or a top-level array keeps the previous call's
     * values.
     */
    public static String webUrl;
    public static int shareFlag;

    public static List<TopicData> parseTopicList(String json) {
        if (!StringUtils2.isEmpty(json)) {
            try {
                JsonElement root = com.google.gson.JsonParser.parseString(json);
                if (root.isJsonObject()) {
                    JsonObject object = root.getAsJsonObject();
                    // A missing key or a JSON null resets webUrl to null and shareFlag to 0, so
                    // values from an earlier list do not carry over.
                    webUrl = object.has("webUrl") && !object.get("webUrl").isJsonNull() ? object.get("webUrl").getAsString() : null;
                    shareFlag = object.has("shareFlag") && !object.get("shareFlag").isJsonNull() ? object.get("shareFlag").getAsInt() : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs even when the tree read above failed, so the returned list depends only on
        // JsonParser.parseArray.
        return JsonParser.parseArray(json, "list", new TypeToken<List<TopicData>>() {
        }.getType());
    }

    public static StockTopicNumData parseTopicNumData(String json) {
        return JsonParser.parse(json, StockTopicNumData.class);
    }

    public static UserResponse parseUserResponse(String json) {
        return JsonParser.parse(json, UserResponse.class);
    }
}
