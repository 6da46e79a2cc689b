package json2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import util3.StringUtils2;

/**
 * Parses the price-alert responses: the alert values in "alert" (up price, down price, up rate,
 * down rate, ...; "" for an unset one), the stock's price and change of the last answer (newPrice,
 * upDownRate), and the "result" of a save (0 is success).
 */
public class AlertDataParser {

    public static String newPrice;
    public static String upDownRate;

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

    private static String text(JsonObject root, String key) {
        JsonElement element = root.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public static String[] parse(String json) {
        JsonObject root = root(json);
        if (root == null) {
            return null;
        }
        newPrice = text(root, "newPrice");
        upDownRate = text(root, "upDownRate");
        return parseAlertSettings(json);
    }

    public static String[] parseAlertSettings(String json) {
        JsonObject root = root(json);
        if (root == null || !root.has("alert") || !root.get("alert").isJsonArray()) {
            return null;
        }
        JsonArray array = root.getAsJsonArray("alert");
        String[] values = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            values[i] = array.get(i).isJsonNull() ? "" : array.get(i).getAsString();
        }
        return values;
    }

    /** The "result" of a save; -1 when the answer has none. */
    public static int parseResult(String json) {
        JsonObject root = root(json);
        if (root == null || !root.has("result") || root.get("result").isJsonNull()) {
            return -1;
        }
        return root.get("result").getAsInt();
    }

    public static int parseAlertResult(String json) {
        return parseResult(json);
    }
}
