package com.gallenia.libs.template;

import android.content.Context;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.utils.SourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Page templates: a raw resource holding a page XML with ${name} places, filled from a config
 * raw resource holding a JSON object of the values.
 */
public class TemplateManager {

	/**
	 * One template text.
	 */
	public static class Template {

		private final String mText;

		Template(String text) {
			mText = text == null ? "" : text;
		}

		/**
		 * The template with each ${name} replaced by the config's value of that name; places
		 * without a value stay as they are.
		 */
		public String getTargetString(Context context, int configId) {
			String result = mText;
			String config = SourceUtils.loadStringFromRaw(context, configId);
			if (config == null) {
				return result;
			}
			try {
				JSONObject values = new JSONObject(config);
				Iterator<String> keys = values.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					result = result.replace("${" + key + "}", values.optString(key));
				}
			} catch (JSONException e) {
				Tracer.printStackTrace(e);
			}
			return result;
		}
	}

	private static TemplateManager sInstance;

	private TemplateManager() {
	}

	public static synchronized TemplateManager getInstance() {
		if (sInstance == null) {
			sInstance = new TemplateManager();
		}
		return sInstance;
	}

	public Template createFromRaw(Context context, int templateId) {
		return new Template(SourceUtils.loadStringFromRaw(context, templateId));
	}
}
