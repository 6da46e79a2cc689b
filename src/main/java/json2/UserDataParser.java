/*
 * Turns user, friend and account responses into entities through two private helpers that work on
 * a Gson tree. object() lifts the fields of a "data" object into the top level before mapping.
 * list() looks for an array under a key, first at the top level and then inside "data". Both start
 * from root(), which yields null for an empty body, a parse error or a non-object root, and both
 * catch mapping errors and return null. The public methods only pick the target class or key, and
 * parseSearchFriends also records the keyword in a static field.
 */
package json2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.UserData;

import java.lang.reflect.Type;
import java.util.List;

import util3.StringUtils2;

/**
 * Parses the user, friend and follow responses. A user response carries result and message at the
 * top level and the user either at the top level or in "data"; friend lists come in "list",
 * "courses" and "follows". Each method returns null for an empty or malformed body.
 */
public class UserDataParser {

    /**
     * One Gson instance with default settings is shared by every call in this class.
     */
    private static final Gson gson = new Gson();

    /**
     * This is built once. The anonymous TypeToken subclass keeps the List<FriendData> element
     * type, which erasure would otherwise drop.
     */
    private static final Type FRIEND_LIST = new TypeToken<List<FriendData>>() {
    }.getType();

    /**
     * The keyword that the last search response was made for.
     */
    public static String searchKeyword;

    private static JsonObject root(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = com.google.gson.JsonParser.parseString(json);
            // A top-level array, a primitive or a JSON null all yield null here, just as a parse
            // error does.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The top-level fields, overlaid with the fields of "data" when it is an object.
     */
    private static <T> T object(String json, Class<T> cls) {
        JsonObject root = root(json);
        if (root == null) {
            return null;
        }
        try {
            // The copy leaves root as it was read. Keys of "data" replace same-named top-level
            // keys, so {"result":1,"data":{"result":2,"name":"a"}} maps with result 2 and name
            // "a".
            JsonObject merged = root.deepCopy();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject()) {
                for (String key : data.getAsJsonObject().keySet()) {
                    merged.add(key, data.getAsJsonObject().get(key));
                }
            }
            // "data" is removed so the nested object never reaches Gson. When "data" is an array
            // or a primitive, it is simply discarded.
            merged.remove("data");
            return gson.fromJson(merged, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static List<FriendData> list(String json, String key) {
        JsonObject root = root(json);
        if (root == null) {
            return null;
        }
        // The top level wins, and "data" is searched only when the key is absent there or is not
        // an array.
        JsonElement element = root.get(key);
        if (element == null || !element.isJsonArray()) {
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject()) {
                element = data.getAsJsonObject().get(key);
            }
        }
        // An array found in neither place gives null rather than an empty list, while an empty
        // JSON array gives an empty list.
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        try {
            return gson.fromJson(element, FRIEND_LIST);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The seven UserData methods below differ only in name and all go through object().
     */
    public static UserData parse(String json) {
        return object(json, UserData.class);
    }

    public static UserData parseUserData(String json) {
        return object(json, UserData.class);
    }

    public static UserData parseResult(String json) {
        return object(json, UserData.class);
    }

    public static UserData parseResultData(String json) {
        return object(json, UserData.class);
    }

    public static UserData parseLoginData(String json) {
        return object(json, UserData.class);
    }

    public static UserData parseUser(String json) {
        return object(json, UserData.class);
    }

    public static UserData parseLikeUser(String json) {
        return object(json, UserData.class);
    }

    public static FriendData parseFriendData(String json) {
        return object(json, FriendData.class);
    }

    public static FriendData parseFriend(String json) {
        return object(json, FriendData.class);
    }

    public static FriendData parsePushSetting(String json) {
        return object(json, FriendData.class);
    }

    public static OpenAccountData parseOpenAccountData(String json) {
        return object(json, OpenAccountData.class);
    }

    public static List<FriendData> parseFriendList(String json) {
        return list(json, "list");
    }

    public static List<FriendData> parseFriends(String json) {
        return list(json, "list");
    }

    public static List<FriendData> parseCourses(String json) {
        return list(json, "courses");
    }

    public static List<FriendData> parseFollows(String json) {
        return list(json, "follows");
    }

    /**
     * Also keeps the response's "keyword", so a caller can drop an answer to an older search.
     */
    public static List<FriendData> parseSearchFriends(String json) {
        JsonObject root = root(json);
        // The field is cleared first, so a body without a keyword, or one that does not parse,
        // leaves null instead of the previous search's keyword. The body is parsed again inside
        // list().
        searchKeyword = null;
        if (root != null && root.has("keyword") && !root.get("keyword").isJsonNull()) {
            searchKeyword = root.get("keyword").getAsString();
        }
        return list(json, "list");
    }
}
