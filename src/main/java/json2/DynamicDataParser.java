/*
 * Turns a feed response into a list of TopicData rows and reads its unread count, recording the
 * response's "result" in a shared static field that the next parseList call overwrites.
 */
package json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.TopicData;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;

/**
 * Parses the dynamic (feed) lists into TopicData rows and keeps the last response's "result" in
 * resultCode.
 */
public class DynamicDataParser {

    public static String resultCode;

    private static JsonObject root(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement root = com.google.gson.JsonParser.parseString(json);
            return root.isJsonObject() ? root.getAsJsonObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Object> parseList(String json) {
        JsonObject root = root(json);
        // Reset on every call, so a response without "result", or one that does not parse, leaves
        // null rather than the previous code.
        resultCode = root != null && root.has("result") && !root.get("result").isJsonNull() ? root.get("result").getAsString() : null;
        List<TopicData> topics = JsonParser.parseArray(json, "list", new TypeToken<List<TopicData>>() {
        }.getType());
        // Widens the rows to a List<Object>; a null result from parseArray stays null.
        return topics == null ? null : new ArrayList<Object>(topics);
    }

    /** The unread count ("count") of the response, 0 when absent. */
    public static int parseMessageCount(String json) {
        JsonObject root = root(json);
        if (root == null || !root.has("count") || root.get("count").isJsonNull()) {
            return 0;
        }
        try {
            return root.get("count").getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }
}
