/*
 * Wraps a single Gson with default settings behind one process-wide instance, so callers parse and
 * serialize JSON through the same object. parse, parseType and fromJson all delegate straight to
 * Gson.fromJson; they differ only in whether the target is given as a Class or as a reflective
 * Type, which is what generic targets such as lists need.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonParser {

    private final Gson gson;

    private static JsonParser instance;

    private JsonParser() {
        gson = new Gson();
    }

    /**
     * Synchronized so that two threads arriving first cannot each create and publish their own
     * instance.
     */
    public static synchronized JsonParser getInstance() {
        if(instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }

    public <T> T parse(String json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public <T> T parseType(String json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
