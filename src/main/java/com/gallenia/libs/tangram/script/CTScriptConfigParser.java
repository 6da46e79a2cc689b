package com.gallenia.libs.tangram.script;

import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.parser.IConfigParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CTScript branches of the widgets: registered by the page under the widget's id, or read
 * from the If elements of a layout XML under the resource id. The elements inside an If are its
 * results.
 */
public class CTScriptConfigParser extends IConfigParser {

	private static CTScriptConfigParser sInstance;

	private final Map<String, List<CTScriptDescriber>> mMapScripts = new HashMap<String, List<CTScriptDescriber>>();

	private CTScriptConfigParser() {
	}

	public static synchronized CTScriptConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new CTScriptConfigParser();
		}
		return sInstance;
	}

	public void putCTScriptDescribers(int id, List<CTScriptDescriber> describers) {
		mMapScripts.put(String.valueOf(id), describers);
	}

	/**
	 * The branch whose input is the script id; else the branch marked default="true"; else null.
	 */
	public CTScriptDescriber getScriptDescriber(String name, String scriptId) {
		List<CTScriptDescriber> scripts = mMapScripts.get(name);
		if (scripts == null) {
			return null;
		}
		CTScriptDescriber fallback = null;
		for (CTScriptDescriber script : scripts) {
			if (scriptId != null && scriptId.equals(script.getAttr("input", null))) {
				return script;
			}
			if (fallback == null && script.getAttrByBool("default", false)) {
				fallback = script;
			}
		}
		return fallback;
	}

	@Override
	protected void excuteParse(String name, XmlPullParser parser) {
		final List<CTScriptDescriber> scripts = new ArrayList<CTScriptDescriber>();
		walk(parser, new ElementVisitor() {
			private CTScriptDescriber mCurrent = null;
			private int mIfDepth = 0;

			@Override
			public void onStartTag(XmlPullParser p) {
				if ("If".equals(p.getName())) {
					mCurrent = new CTScriptDescriber();
					mCurrent.setAttr("input", p.getAttributeValue(null, "input"));
					mCurrent.setAttr("default", p.getAttributeValue(null, "default"));
					mIfDepth = p.getDepth();
					scripts.add(mCurrent);
				} else if (mCurrent != null && p.getDepth() == mIfDepth + 1) {
					ViewDescriber result = new ViewDescriber();
					result.setTagName(p.getName());
					for (int i = 0; i < p.getAttributeCount(); i++) {
						result.setAttr(p.getAttributeName(i), p.getAttributeValue(i));
					}
					mCurrent.addIfResult(result);
				}
			}

			@Override
			public void onEndTag(XmlPullParser p) {
				if ("If".equals(p.getName())) {
					mCurrent = null;
				}
			}
		});
		mMapScripts.put(name, scripts);
	}
}
