package util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signing service's settings (appId, address, packageName, keySize, token), set when it
 * starts or logs in and read by its requests. A missing key reads as null (0 for numbers).
 */
public class AppConfig {

    /** The one config object, created by the signing service's init. */
    public static AppConfig instance;

    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static void setValue(String key, Object value) {
        if (key == null) return;
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static void set(String key, Object value) {
        setValue(key, value);
    }

    public static String getValue(String key) {
        Object v = key == null ? null : VALUES.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public static String get(String key) {
        return getValue(key);
    }

    public static String getString(String key) {
        return getValue(key);
    }

    public static String getConfig(String key) {
        return getValue(key);
    }

    public static int getInt(String key) {
        Object v = key == null ? null : VALUES.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Integer getInteger(String key) {
        return getInt(key);
    }
}
