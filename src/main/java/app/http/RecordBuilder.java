package app.http;

import android.text.TextUtils;

import com.teldavan.library.data.model.ATStockImageEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the quote of the HK/US detail page (ATStockImageEntity) from a quote answer, the same
 * answer QuoteParser reads the chart from. Every scalar member of the JSON object goes to the
 * entity's one-argument setter of that name (case and underscores ignored; a few short quote
 * names map to the entity's names). The market is set first because the price setters scale by
 * it.
 */
public final class RecordBuilder {

    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        ALIASES.put("preclose", "lastclosepricestr");
        ALIASES.put("preclose5", "last5daycloseprice");
        ALIASES.put("nowv", "newprice");
        ALIASES.put("price", "newprice");
        ALIASES.put("updown", "rise");
        ALIASES.put("updownrate", "markup");
        ALIASES.put("openp", "openprice");
        ALIASES.put("highp", "highprice");
        ALIASES.put("lowp", "lowprice");
        ALIASES.put("fundcode", "stockcode");
        ALIASES.put("fundname", "stockname");
    }

    private RecordBuilder() {
    }

    public static ATStockImageEntity build(int requestType, String json, int imageType, String market) {
        ATStockImageEntity entity = new ATStockImageEntity(imageType);
        entity.setStockMarkt(market);
        entity.setDataCapacity(market);
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return entity;
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method m : ATStockImageEntity.class.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
                Class<?> t = m.getParameterTypes()[0];
                if (t == String.class || t == int.class) {
                    setters.put(m.getName().substring(3).toLowerCase(Locale.US), m);
                }
            }
        }
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = root.opt(key);
            if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof JSONArray) {
                continue;
            }
            String name = key.replace("_", "").toLowerCase(Locale.US);
            if ("market".equals(name) || "stockmarkt".equals(name) || "stockmarket".equals(name)) {
                continue;
            }
            Method setter = setters.get(name);
            if (setter == null && ALIASES.containsKey(name)) {
                setter = setters.get(ALIASES.get(name));
            }
            String text = String.valueOf(value);
            if (setter == null || TextUtils.isEmpty(text)) {
                continue;
            }
            try {
                if (setter.getParameterTypes()[0] == int.class) {
                    setter.invoke(entity, (int) Math.round(Double.parseDouble(text)));
                } else {
                    setter.invoke(entity, text);
                }
            } catch (Exception ignored) {
                // a value of the wrong form leaves the field as it was
            }
        }
        return entity;
    }
}
