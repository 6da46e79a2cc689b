package json2;

import com.alibaba.fastjson.JSON;
import com.talrevel.stock.data.entity.CommonData;

import java.lang.reflect.Type;

import util3.StringUtils2;

/**
 * Static JSON helpers over the shared Gson of app.core.JsonParser. Like ResponseParser, every
 * method returns null for an empty body or JSON that does not fit, and never throws.
 */
public class JsonParser {

    public static <T> T parse(String json, Class<T> cls) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            return app.core.JsonParser.getInstance().parse(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parse(String json, Type type) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            return app.core.JsonParser.getInstance().parseType(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The common result envelope (result, info, action) of a response.
     */
    public static CommonData parse(String json) {
        return parse(json, CommonData.class);
    }

    public static CommonData parseCommonData(String json) {
        return parse(json, CommonData.class);
    }

    /** A response whose envelope fields live in the given result class (a CommonData subclass or similar). */
    public static <T> T parseCommonData(String json, Class<T> cls) {
        return parse(json, cls);
    }

    public static boolean isSuccess(String json) {
        CommonData data = parseCommonData(json);
        return data != null && data.isSuccessBoo();
    }

    /**
     * The array under key (or the whole body when it is an array) as a list; null when absent.
     */
    public static <T> java.util.List<T> parseArray(String json, String key, Type listType) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            com.google.gson.JsonElement root = com.google.gson.JsonParser.parseString(json);
            if (root.isJsonObject()) {
                root = root.getAsJsonObject().get(key);
            }
            if (root == null || !root.isJsonArray()) {
                return null;
            }
            return app.core.JsonParser.getInstance().getGson().fromJson(root, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return parse(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return parse(json, cls);
    }

    public static <T> T parseValue(String json, Class<T> cls) {
        return parse(json, cls);
    }

    public static <T> T parseTyped(String json, Class<T> cls) {
        return parse(json, cls);
    }

    public static <T> T parseData(String json, Class<T> cls) {
        return parse(json, cls);
    }

    /**
     * Parses with fastjson instead of Gson.
     */
    public static <T> T parseNewStringByAli(String json, Class<T> cls) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
