package com.gallenia.libs.tangram.parser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a data file: every element under the root is one item, named by its name attribute (or
 * its tag) and valued by its value attribute (or its text). Lists are cached by resource name.
 */
public class DataConfigParser extends IConfigParser {

	/**
	 * One data entry, for example a row "a,b,c" of a grid text layer.
	 */
	public static class DataItem {
		private final String mName;
		private final String mValue;

		public DataItem(String name, String value) {
			mName = name;
			mValue = value;
		}

		public String getName() {
			return mName;
		}

		public String getValue() {
			return mValue;
		}
	}

	private static DataConfigParser sInstance;

	private final Map<String, List<DataItem>> mMapDataLists = new HashMap<String, List<DataItem>>();

	private DataConfigParser() {
	}

	public static synchronized DataConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new DataConfigParser();
		}
		return sInstance;
	}

	public List<DataItem> getDataList(String name) {
		return mMapDataLists.get(name);
	}

	@Override
	protected void excuteParse(String name, XmlPullParser parser) {
		if (mMapDataLists.containsKey(name)) {
			return;
		}
		final List<DataItem> items = new ArrayList<DataItem>();
		walk(parser, new ElementVisitor() {
			@Override
			public void onStartTag(XmlPullParser p) throws XmlPullParserException, IOException {
				if (p.getDepth() != 2) {
					return;
				}
				String itemName = p.getAttributeValue(null, "name");
				if (itemName == null) {
					itemName = p.getName();
				}
				String value = p.getAttributeValue(null, "value");
				if (value == null) {
					value = p.nextText();
				}
				items.add(new DataItem(itemName, value == null ? "" : value.trim()));
			}

			@Override
			public void onEndTag(XmlPullParser p) {
			}
		});
		mMapDataLists.put(name, items);
	}
}
