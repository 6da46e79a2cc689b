/*
 * Turns reply text into typed objects through two helpers, and each public method only supplies
 * the target type. parseType hands the whole text to app.core.JsonParser for envelope replies.
 * parseList first finds an array, either at the root or under "data", and then converts it with
 * that parser's Gson. Both return null for empty input and for any exception, which they print
 * first. parseList also returns null when no array is found. Callers therefore have to check for
 * null and cannot tell a bad reply from an empty one.
 */
package com.talrevel.stock.chatroom.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.Course;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.TextCourse;
import com.talrevel.stock.chatroom.model.entity.UserCourse;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.ADLinkData;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parses the live/course replies. Most come in the chat-room envelope (CommResponse: code,
 * message, data); list replies are either a bare array or an envelope whose data is the array.
 * Text that is not JSON gives null.
 */
public class LiveParseUtil {

    /**
     * Null or empty text stops here before any parsing is tried.
     */
    private static <T> T parseType(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return app.core.JsonParser.getInstance().parseType(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A bare array, or the data array of an envelope. */
    private static <T> List<T> parseList(String json, Type listType) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // This is Gson's JsonParser from the imports. It is only used to find the array; the
            // conversion later uses app.core.JsonParser.
            JsonElement root = JsonParser.parseString(json);
            JsonArray array = null;
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                // If "data" is missing, is an object or is JSON null, the result is null, not an
                // empty list. For example, {"code":200,"data":[]} gives an empty list, while
                // {"code":200,"data":null} gives null.
                if (object.has("data") && object.get("data").isJsonArray()) {
                    array = object.getAsJsonArray("data");
                }
            }
            if (array == null) {
                return null;
            }
            // Converting with the app parser's Gson keeps list replies on the same Gson as
            // envelope replies.
            return app.core.JsonParser.getInstance().getGson().fromJson(array, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<VideoEntity> parseLiveRmdData(String json) {
        // The anonymous TypeToken subclass keeps the generic List<VideoEntity> at runtime, which
        // erasure would otherwise lose.
        return parseList(json, new TypeToken<List<VideoEntity>>() {}.getType());
    }

    public static List<ADLinkData> parseBanner(String json) {
        return parseList(json, new TypeToken<List<ADLinkData>>() {}.getType());
    }

    public static CommResponse<LiveRoomEntity2> parseLiveRoom(String json) {
        // The envelope is returned whole; the caller decides success from its result or code, and
        // its data may be null.
        return parseType(json, new TypeToken<CommResponse<LiveRoomEntity2>>() {}.getType());
    }

    public static CommResponse<UserCourse> parseUserCourses(String json) {
        return parseType(json, new TypeToken<CommResponse<UserCourse>>() {}.getType());
    }

    public static CommResponse<List<UserCourse.Item>> parseMyWatchLives(String json) {
        return parseType(json, new TypeToken<CommResponse<List<UserCourse.Item>>>() {}.getType());
    }

    public static CommResponse<TextCourse> parseTextCourse(String json) {
        return parseType(json, new TypeToken<CommResponse<TextCourse>>() {}.getType());
    }

    public static CommResponse<VideoEntity> parseVideoInfo(String json) {
        return parseType(json, new TypeToken<CommResponse<VideoEntity>>() {}.getType());
    }

    public static CommResponse<List<Course>> parseCourses(String json) {
        return parseType(json, new TypeToken<CommResponse<List<Course>>>() {}.getType());
    }
}
