/*
 * Parses filter XML into one RuleDescriber per filter name, and keeps each config's filters under
 * the config's name in a shared singleton. A visitor walks the tags in order, and two fields carry
 * state between tags. The current Filter receives Rules, and the current Rule receives Conditions.
 * End tags clear that state, and getRuleDescriber later looks a filter up by config name and
 * filter name.
 */
package com.gallenia.libs.tangram.filter;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.filter.rule.AbstractRule;
import com.gallenia.libs.tangram.filter.rule.RuleDescriber;
import com.gallenia.libs.tangram.parser.IConfigParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a filter config:
 * <pre>
 * &lt;Filters&gt;
 *     &lt;Filter name="rise" targetTag="change" applyToTags="price,change"&gt;
 *         &lt;Rule class="..." attr="textColor" value="#E03C3C"&gt;
 *             &lt;Condition name="gt" value="0"/&gt;
 *         &lt;/Rule&gt;
 *     &lt;/Filter&gt;
 * &lt;/Filters&gt;
 * </pre>
 * A rule is made from its class name (an AbstractRule with a public no-argument constructor);
 * rules that cannot be made are logged and left out.
 */
public class FilterConfigParser extends IConfigParser {

	private static FilterConfigParser sInstance;

	private final Map<String, Map<String, RuleDescriber>> mMapFilters = new HashMap<String, Map<String, RuleDescriber>>();

	private FilterConfigParser() {
	}

	public static synchronized FilterConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new FilterConfigParser();
		}
		return sInstance;
	}

	public RuleDescriber getRuleDescriber(String configName, String filterName) {
		Map<String, RuleDescriber> filters = mMapFilters.get(configName);
		return filters == null ? null : filters.get(filterName);
	}

	@Override
	protected void excuteParse(String name, XmlPullParser parser) {
		// A config name is parsed only once, and later calls with the same name keep the first
		// result.
		if (mMapFilters.containsKey(name)) {
			return;
		}
		final Map<String, RuleDescriber> filters = new HashMap<String, RuleDescriber>();
		walk(parser, new ElementVisitor() {
			private RuleDescriber mFilter = null;
			private AbstractRule mRule = null;

			@Override
			public void onStartTag(XmlPullParser p) {
				String tag = p.getName();
				if ("Filter".equals(tag)) {
					mFilter = new RuleDescriber();
					mFilter.setTargetTag(p.getAttributeValue(null, "targetTag"));
					String tags = p.getAttributeValue(null, "applyToTags");
					mFilter.setApplyToTags(tags == null ? null : tags.split(","));
					// The filter is stored before its rules are read, so later Rules are added to
					// this same object. A repeated filter name replaces the earlier one.
					filters.put(p.getAttributeValue(null, "name"), mFilter);
				} else if ("Rule".equals(tag) && mFilter != null) {
					// Cleared first, so the Conditions of a Rule that fails to load are not added
					// to the previous rule.
					mRule = null;
					try {
						// A missing class attribute, an unknown class or a class that is not an
						// AbstractRule throws here. The error is logged and the rule is left out.
						mRule = (AbstractRule) Class.forName(p.getAttributeValue(null, "class")).newInstance();
						mRule.setRuleAttr(p.getAttributeValue(null, "attr"));
						mRule.setRuleValue(p.getAttributeValue(null, "value"));
						mFilter.addRule(mRule);
					} catch (Exception e) {
						Tracer.printStackTrace(e);
					}
				} else if ("Condition".equals(tag) && mRule != null) {
					// Conditions outside a Rule, or under a Rule that failed to load, are ignored.
					mRule.addCondition(p.getAttributeValue(null, "name"), p.getAttributeValue(null, "value"));
				}
			}

			@Override
			public void onEndTag(XmlPullParser p) {
				if ("Rule".equals(p.getName())) {
					mRule = null;
				} else if ("Filter".equals(p.getName())) {
					mFilter = null;
				}
			}
		});
		// Stored even when no Filter was found, which stops the config from being parsed again.
		mMapFilters.put(name, filters);
	}
}
