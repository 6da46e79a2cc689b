package com.gallenia.libs.tangram.parser;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The themes of the app by name. A theme named "dark" is the XML resource (or else the raw
 * resource) named dark; each is parsed once.
 */
public class ThemeListConfigParser {

	/**
	 * What the list knows about one theme: the theme it falls back to for missing styles.
	 */
	public static class ThemeDescriber {
		private final String mNextThemeName;

		ThemeDescriber(String nextThemeName) {
			mNextThemeName = nextThemeName;
		}

		public String getNextThemeName() {
			return mNextThemeName;
		}
	}

	private static ThemeListConfigParser sInstance;

	private final Map<String, ThemeConfigParser> mMapThemes = new HashMap<String, ThemeConfigParser>();

	private ThemeListConfigParser() {
	}

	public static synchronized ThemeListConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new ThemeListConfigParser();
		}
		return sInstance;
	}

	/**
	 * The parsed theme of that name; null when the app has no such theme resource.
	 */
	public ThemeConfigParser getThemeConfigParser(Context context, String themeName) {
		if (themeName == null) {
			return null;
		}
		ThemeConfigParser parser = mMapThemes.get(themeName);
		if (parser != null) {
			return parser;
		}
		String packageName = context.getPackageName();
		int xmlId = context.getResources().getIdentifier(themeName, "xml", packageName);
		if (xmlId != 0) {
			parser = ThemeConfigParser.createFromXml(context, xmlId);
		} else {
			int rawId = context.getResources().getIdentifier(themeName, "raw", packageName);
			if (rawId != 0) {
				parser = ThemeConfigParser.createFromRaw(context, rawId);
			}
		}
		if (parser != null) {
			mMapThemes.put(themeName, parser);
		}
		return parser;
	}

	/**
	 * The fall-back chain of a theme; a theme not loaded yet has none.
	 */
	public ThemeDescriber getThemeDescriber(String themeName) {
		ThemeConfigParser parser = mMapThemes.get(themeName);
		return new ThemeDescriber(parser == null ? null : parser.getNextThemeName());
	}
}
