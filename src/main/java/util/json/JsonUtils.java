/*
 * Gson helpers for three jobs: parsing JSON text into a class, parsing with one registered
 * adapter, and reading a single string field by regex without a full parse. StringDeserializer can
 * be registered as the adapter so that any element is read as a string.
 */
package util.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON解析工具类
 */
public final class JsonUtils {

	/**
	 * 解析JSON为指定的数据类型，失败时返回null
	 * 
	 * @param <T>
	 *            数据类型
	 * @param json
	 *            JSON格式化的数据
	 * @param clazz
	 *            Bean类型
	 */
	public static <T> T fromJson2(String json, Class<T> clazz) {
		if (TextUtils.isEmpty(json))
			return null;
		try {
			// A new Gson is built on every call, so no configuration carries over between calls.
			Gson gson = new Gson();
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static <T> T fromJsonWithAdapter(String json, Class<T> clazz, Type type, Object typeAdapter) {
		if (TextUtils.isEmpty(json))
			return null;
		// Unlike fromJson2, parse errors propagate to the caller, and Gson's registerTypeAdapter
		// throws IllegalArgumentException if typeAdapter is not one of its adapter types.
		Gson gson = new GsonBuilder().registerTypeAdapter(type, typeAdapter).create();
		return gson.fromJson(json, clazz);
	}

	/**
	 * 从JSON中获取指定字段的值
	 */
	public static String extractJsonField(String filed, CharSequence json) {
		if (TextUtils.isEmpty(json))
			return "";
		if (TextUtils.isEmpty(filed))
			return "";
		String result = "";
		List<String> regRrsult = new ArrayList<>();
		// The field name goes into the pattern as is, and only "name":" with no space after the
		// colon matches. For example, {"code":"42"} gives "42", while {"code": 42} gives "".
		Pattern pattern = Pattern.compile("(?<=\"" + filed + "\":\")[^\"]*");
		Matcher matcher = pattern.matcher(json);
		while (matcher.find()) {
			regRrsult.add(matcher.group());
		}
		// All matches are collected, but only the first is returned; with no match the result
		// stays "".
		if (regRrsult.size() > 0) {
			result = regRrsult.get(0);
		}
		return result;
	}

	/**
	 * 将JSON元素解析为字符串，无法按字符串读取时返回其JSON文本
	 */
	public static class StringDeserializer implements JsonDeserializer<String> {
		@Override
		public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				return json.getAsString();
			} catch (Exception e) {
				// Objects, arrays and JSON null cannot be read as a string, so {"a":1} comes back
				// as its text and null as the four-letter string "null".
				return json.toString();
			}
		}

	}
}
