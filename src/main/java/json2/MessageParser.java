/*
 * Binds message-center bodies to MessageData and AssistantInfo through JsonParser, so empty or
 * unparsable text gives null; parseHasMore instead reads one flag itself and falls back to false.
 */
package json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.AssistantInfo;
import com.talrevel.stock.data.entity.MessageData;

import org.json.JSONObject;

import java.util.List;

import util3.StringUtils2;

/**
 * Parses message-center and talk responses: the messages ("list"), whether more pages follow
 * ("hasMore" 1 or true), a single message, and the assistant shown above a talk.
 */
public class MessageParser {

    public static List<MessageData> parseMessageList(String json) {
        return JsonParser.parseArray(json, "list", new TypeToken<List<MessageData>>() {
        }.getType());
    }

    public static boolean parseHasMore(String json) {
        if (StringUtils2.isEmpty(json)) {
            return false;
        }
        try {
            JsonElement root = com.google.gson.JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return false;
            }
            JsonElement hasMore = root.getAsJsonObject().get("hasMore");
            if (hasMore == null || hasMore.isJsonNull()) {
                return false;
            }
            // The flag is read as text, so 1 or "1" and true or "TRUE" pass, while 0, "yes" or 1.0
            // (text "1.0") give false; an object value makes getAsString throw, which the catch
            // turns into false.
            String value = hasMore.getAsString();
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static MessageData parseMessage(JSONObject object) {
        // The org.json object is turned back into text and bound by Gson; a null object gives null
        // without parsing.
        return object == null ? null : JsonParser.parse(object.toString(), MessageData.class);
    }

    public static MessageData parseSendResult(String json) {
        return JsonParser.parse(json, MessageData.class);
    }

    public static AssistantInfo parseAssistant(String json) {
        return JsonParser.parse(json, AssistantInfo.class);
    }
}
