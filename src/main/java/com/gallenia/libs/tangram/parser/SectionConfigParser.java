/*
 * Builds a tree of ViewDescribers from a section XML using a stack. Each start tag makes a
 * describer holding the tag name and attributes, attaches it to the describer on top of the stack
 * or stores it as the root, then pushes it. Each end tag pops. Once a name has been parsed, later
 * parses under that name are skipped and the first tree is kept.
 */
package com.gallenia.libs.tangram.parser;

import com.gallenia.libs.tangram.ViewDescriber;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a section file into a describer tree: each element becomes a ViewDescriber with its tag
 * name and attributes, its child elements as items. The root is cached by resource name.
 */
public class SectionConfigParser extends IConfigParser {

	private static SectionConfigParser sInstance;

	private final Map<String, ViewDescriber> mMapSections = new HashMap<String, ViewDescriber>();

	private SectionConfigParser() {
	}

	public static synchronized SectionConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new SectionConfigParser();
		}
		return sInstance;
	}

	public ViewDescriber getSectionDescriber(String name) {
		return mMapSections.get(name);
	}

	@Override
	protected void excuteParse(final String name, XmlPullParser parser) {
		if (mMapSections.containsKey(name)) {
			return;
		}
		final Deque<ViewDescriber> stack = new ArrayDeque<ViewDescriber>();
		walk(parser, new ElementVisitor() {
			@Override
			public void onStartTag(XmlPullParser p) {
				ViewDescriber describer = new ViewDescriber();
				describer.setTagName(p.getName());
				for (int i = 0; i < p.getAttributeCount(); i++) {
					describer.setAttr(p.getAttributeName(i), p.getAttributeValue(i));
				}
				// For <Section><Block/><Block/></Section> the Section is the root and both Blocks
				// become its items, since the first Block is popped at its end tag before the
				// second starts.
				if (stack.isEmpty()) {
					mMapSections.put(name, describer);
				} else {
					stack.peek().addItem(describer);
				}
				stack.push(describer);
			}

			@Override
			public void onEndTag(XmlPullParser p) {
				if (!stack.isEmpty()) {
					stack.pop();
				}
			}
		});
	}
}
