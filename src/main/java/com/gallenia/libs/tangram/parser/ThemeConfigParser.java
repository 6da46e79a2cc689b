/*
 * Holds one theme parsed from an XML or raw resource. Unlike the other parsers it has no single
 * instance: createFromXml or createFromRaw makes one per theme and parses at once. Parsing takes
 * the theme name and fall-back name from the Theme element. It stores each Style, with its
 * attributes other than name and its Item children, in a map keyed by the style name.
 * getGravityByString, which turns gravity text into Gravity flags, is also used by
 * FlagConfigParser.
 */
package com.gallenia.libs.tangram.parser;

import android.content.Context;
import android.view.Gravity;

import com.gallenia.libs.tangram.StyleDescriber;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One theme: its name, the theme it falls back to (next) and its named styles.
 * <pre>
 * &lt;Theme name="dark" next="default"&gt;
 *     &lt;Style name="title" backgroundColor="#000000"&gt;
 *         &lt;Item name="itemTextColor" value="#FFFFFF"/&gt;
 *     &lt;/Style&gt;
 * &lt;/Theme&gt;
 * </pre>
 * A style's attributes (but name) and its Item children are its attributes.
 */
public class ThemeConfigParser extends IConfigParser {

	private String mThemeName = null;

	private String mNextThemeName = null;

	private final Map<String, StyleDescriber> mMapStyles = new HashMap<String, StyleDescriber>();

	/**
	 * Parse errors are logged inside the walk, so the returned theme holds whatever was read
	 * before the error.
	 */
	public static ThemeConfigParser createFromXml(Context context, int resId) {
		ThemeConfigParser parser = new ThemeConfigParser();
		parser.parseFromXml(context, resId);
		return parser;
	}

	public static ThemeConfigParser createFromRaw(Context context, int rawId) {
		ThemeConfigParser parser = new ThemeConfigParser();
		parser.parseFromRaw(context, rawId);
		return parser;
	}

	/**
	 * Gravity flags of a text such as "left", "center" or "right|bottom"; Gravity.LEFT when no
	 * word is known.
	 */
	public static int getGravityByString(String gravity) {
		return getGravityByString(gravity, Gravity.LEFT);
	}

	public static int getGravityByString(String gravity, int defGravity) {
		if (gravity == null) {
			return defGravity;
		}
		// ORs together the flags of the known words and ignores the rest: "right|bottom" gives
		// RIGHT|BOTTOM and "right|middle" gives RIGHT, while "middle" or an empty string gives
		// defGravity.
		int result = 0;
		boolean known = false;
		for (String part : gravity.split("\\|")) {
			// Trimmed so that spaces around the bars, as in "right | top", still match.
			String word = part.trim();
			int value;
			if ("left".equals(word)) {
				value = Gravity.LEFT;
			} else if ("right".equals(word)) {
				value = Gravity.RIGHT;
			} else if ("top".equals(word)) {
				value = Gravity.TOP;
			} else if ("bottom".equals(word)) {
				value = Gravity.BOTTOM;
			} else if ("center".equals(word)) {
				value = Gravity.CENTER;
			} else if ("center_vertical".equals(word)) {
				value = Gravity.CENTER_VERTICAL;
			} else if ("center_horizontal".equals(word)) {
				value = Gravity.CENTER_HORIZONTAL;
			} else {
				continue;
			}
			result |= value;
			known = true;
		}
		return known ? result : defGravity;
	}

	public String getThemeName() {
		return mThemeName;
	}

	public String getNextThemeName() {
		return mNextThemeName;
	}

	public boolean hasStyle(String styleName) {
		return mMapStyles.containsKey(styleName);
	}

	public StyleDescriber getStyle(String styleName) {
		return mMapStyles.get(styleName);
	}

	@Override
	protected void excuteParse(String name, XmlPullParser parser) {
		walk(parser, new ElementVisitor() {
			// The Style being read; it is cleared at its end tag, so Item elements outside any
			// Style are ignored.
			private StyleDescriber mStyle = null;

			@Override
			public void onStartTag(XmlPullParser p) throws XmlPullParserException, IOException {
				String tag = p.getName();
				if ("Theme".equals(tag)) {
					// A later Theme element in the same document would overwrite both names.
					mThemeName = p.getAttributeValue(null, "name");
					mNextThemeName = p.getAttributeValue(null, "next");
				} else if ("Style".equals(tag)) {
					mStyle = new StyleDescriber();
					for (int i = 0; i < p.getAttributeCount(); i++) {
						if (!"name".equals(p.getAttributeName(i))) {
							mStyle.setAttr(p.getAttributeName(i), p.getAttributeValue(i));
						}
					}
					// A later Style with the same name replaces the earlier one.
					mMapStyles.put(p.getAttributeValue(null, "name"), mStyle);
				} else if ("Item".equals(tag) && mStyle != null) {
					mStyle.setAttr(p.getAttributeValue(null, "name"), p.getAttributeValue(null, "value"));
				}
			}

			@Override
			public void onEndTag(XmlPullParser p) {
				if ("Style".equals(p.getName())) {
					mStyle = null;
				}
			}
		});
	}
}
