package com.gallenia.libs.tangram.filter.rule;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One named filter: the data tag its rules test, the view tags they apply to, and the rules in
 * config order. The first rule whose conditions hold is applied; when none holds, the rules
 * without conditions are.
 */
public class RuleDescriber {

	private String mTargetTag = null;

	private String[] mApplyToTags = new String[0];

	private final List<AbstractRule> mRules = new ArrayList<AbstractRule>();

	public String getTargetTag() {
		return mTargetTag;
	}

	public void setTargetTag(String targetTag) {
		mTargetTag = targetTag;
	}

	public String[] getApplyToTags() {
		return mApplyToTags;
	}

	public void setApplyToTags(String[] tags) {
		mApplyToTags = tags == null ? new String[0] : tags;
	}

	public void addRule(AbstractRule rule) {
		mRules.add(rule);
	}

	public void applyRules(Context context, String targetTag, Map<String, Object> values, View... views) {
		Object raw = values == null ? null : values.get(targetTag);
		for (AbstractRule rule : mRules) {
			if (!rule.isDefaultCondition() && rule.checkConditions(raw, values)) {
				rule.applyRule(context, values, raw, views);
				return;
			}
		}
		for (AbstractRule rule : mRules) {
			if (rule.isDefaultCondition()) {
				rule.applyRule(context, values, raw, views);
			}
		}
	}
}
