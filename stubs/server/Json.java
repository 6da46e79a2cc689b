// Backend stand-in (server package): small builders for the JSON answers (Gson tree types).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

final class Json {

    private Json() {
    }

    /** An object from key/value pairs: obj("code", "600000", "price", 9.8). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add(String.valueOf(pairs[i]), of(pairs[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return list((Collection<?>) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /**
     * The answer envelope the app's readers share: result 1 (CommonData/BaseResponse: > 0 is
     * success), code 0 (ResultBean.isOk), info/message, and the payload under "data".
     */
    static JsonObject ok(Object data) {
        JsonObject o = obj("result", 1, "code", 0, "info", "", "message", "");
        o.add("data", of(data));
        return o;
    }

    /** A refusal in the same envelope: result 0 and a non-zero code with the reason. */
    static JsonObject fail(int code, String message) {
        return obj("result", 0, "code", code, "info", message, "message", message);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** A copy of the object (the data set stays unchanged by what a handler adds). */
    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A price-like number with two decimals, as the quote pages show it. */
    static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
