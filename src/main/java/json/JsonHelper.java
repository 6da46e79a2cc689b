package json;

/**
 * Gson helpers under another name callers use; the shared Gson lives in app.core.JsonParser.
 */
public class JsonHelper {

    public static app.core.JsonParser getInstance() {
        return app.core.JsonParser.getInstance();
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return json2.JsonParser.fromJson(json, cls);
    }
}
