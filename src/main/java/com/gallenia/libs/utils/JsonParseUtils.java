package com.gallenia.libs.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads single values out of a JSON object string, and turns a JSON array of objects into a
 * list of maps. Malformed input or a missing key gives the default (or null).
 */
public final class JsonParseUtils {

	private JsonParseUtils() {
	}

	private static JSONObject toObject(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public static boolean parseBooleanFrom(String key, String json, boolean dValue) {
		JSONObject obj = toObject(json);
		return obj == null ? dValue : obj.optBoolean(key, dValue);
	}

	public static double parseDoubleFrom(String key, String json, double dValue) {
		JSONObject obj = toObject(json);
		return obj == null ? dValue : obj.optDouble(key, dValue);
	}

	public static int parseIntFrom(String key, String json, int dValue) {
		JSONObject obj = toObject(json);
		return obj == null ? dValue : obj.optInt(key, dValue);
	}

	public static long parseLongFrom(String key, String json, long dValue) {
		JSONObject obj = toObject(json);
		return obj == null ? dValue : obj.optLong(key, dValue);
	}

	public static String parseStringFrom(String key, String json) {
		JSONObject obj = toObject(json);
		if (obj == null || obj.isNull(key)) {
			return null;
		}
		return obj.optString(key, null);
	}

	public static JSONArray parseArrayFrom(String key, String json) {
		JSONObject obj = toObject(json);
		return obj == null ? null : obj.optJSONArray(key);
	}

	public static JSONObject parseObjectFrom(String key, String json) {
		JSONObject obj = toObject(json);
		return obj == null ? null : obj.optJSONObject(key);
	}

	/**
	 * One map per JSON object of the array, keyed by the object's names; JSON null becomes null.
	 * Elements that are not objects are skipped.
	 */
	public static List<Map<String, Object>> JSONArray2MapList(JSONArray array) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				Object value = obj.opt(name);
				map.put(name, value == JSONObject.NULL ? null : value);
			}
			list.add(map);
		}
		return list;
	}
}
