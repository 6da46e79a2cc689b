package json2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.BrokerOpenData;

import java.util.List;

import util3.StringUtils2;

/**
 * Parses the broker responses: the broker list ("list" or "data") and the envelope fields of the
 * last response (action, status, message, token, the first-buy texts), which stay readable in the
 * static fields until the next parse. A response that does not parse leaves them unchanged and
 * gives null.
 */
public class BrokerDataParser {

    private static final Gson gson = new Gson();

    public static String action, status, message, token, requestType;
    public static String tradeInfo, realBtnText, realInfoText, virtualBtnText, virtualInfoText;
    /** Open-account list ("chooseopenaccountnew"): market code (HGT/SGT when set), "more" button text and info text. */
    public static String marketCode, moreText, infoText;

    private static JsonObject root(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = com.google.gson.JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String text(JsonObject root, String key) {
        JsonElement element = root.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** Keeps the envelope fields of a response in the static fields. */
    private static void envelope(JsonObject root) {
        action = text(root, "action");
        requestType = action;
        status = text(root, "status");
        message = text(root, "message");
        token = text(root, "token");
        tradeInfo = text(root, "tradeInfo");
        realBtnText = text(root, "realBtnText");
        realInfoText = text(root, "realInfoText");
        virtualBtnText = text(root, "virtualBtnText");
        virtualInfoText = text(root, "virtualInfoText");
        marketCode = text(root, "marketCode");
        moreText = text(root, "moreText");
        infoText = text(root, "infoText");
    }

    public static List<BrokerData> parse(String json) {
        JsonObject root = root(json);
        if (root == null) {
            return null;
        }
        envelope(root);
        JsonElement list = root.has("list") ? root.get("list") : root.get("data");
        if (list == null || !list.isJsonArray()) {
            return null;
        }
        try {
            return gson.fromJson(list, new TypeToken<List<BrokerData>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<BrokerData> parseList(String json) {
        return parse(json);
    }

    public static List<BrokerData> parseBrokers(String json) {
        return parse(json);
    }

    public static List<BrokerData> parseBrokerList(String json) {
        return parse(json);
    }

    /** The user's broker as the top-level fields of the response, with its envelope (the first-buy texts). */
    public static BrokerData parseBrokerData(String json) {
        JsonObject root = root(json);
        if (root != null) {
            envelope(root);
        }
        return JsonParser.parse(json, BrokerData.class);
    }

    public static BrokerOpenData parseBrokerOpenData(String json) {
        return JsonParser.parse(json, BrokerOpenData.class);
    }
}
