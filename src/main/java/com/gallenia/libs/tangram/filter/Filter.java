/*
 * Applies a named rule set, loaded from an XML resource, to a group of views. Construction goes
 * through Builder, whose settings are passed to the protected constructor. The constructor parses
 * the resource and looks up the rule describer at once, so an unknown rule name fails when create
 * is called, not when filtering. Each doFilter overload ends by handing the condition values, the
 * target tag and an array of views to the describer's applyRules.
 */
package com.gallenia.libs.tangram.filter;

import android.content.Context;
import android.view.View;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.exception.NoConfigValueFoundException;
import com.gallenia.libs.tangram.filter.rule.RuleDescriber;

import java.util.Map;

public class Filter {
    private Context mContext = null;
    private RuleDescriber mRuleDescriber = null;
    /**
     * Views fixed at construction; only the single-argument doFilter uses them, while the other
     * overloads take or resolve their own views.
     */
    private View[] mTargetViews = null;
    /**
     * May be null if the builder never set it; the varargs doFilter then fills it from the
     * describer and keeps that value for later calls.
     */
    private String mTargetTagName = null;

    protected Filter (Context context, int filterResId, String conditionName, String targetTagName, View... targetViews) {
        mTargetTagName = targetTagName;
        mTargetViews = targetViews;
        mContext = context;
        // Parsing runs on every construction through the shared parser instance, and the describer
        // is looked up with the resource id in string form, e.g. id 42 becomes key "42", plus the
        // rule name.
        FilterConfigParser parser = FilterConfigParser.getInstance ();
        parser.parseFromXml (mContext, filterResId);
        mRuleDescriber = parser.getRuleDescriber (String.valueOf (filterResId), conditionName);
        // Failing here lets every doFilter use mRuleDescriber without a null check.
        if (mRuleDescriber == null) {
            throw new NoConfigValueFoundException ("no value named " + conditionName + " found in this config resource with attribute named filterRules!");
        }
    }

    public void doFilter (Map<String, Object> conditionValues) {
        // Passes the stored tag as-is, so unlike the varargs overload this one does not fall back
        // to the describer's target tag.
        mRuleDescriber.applyRules (mContext, mTargetTagName, conditionValues, mTargetViews);
    }

    public void doFilter (Map<String, Object> conditionValues, Page targetPage) {
        // Views are resolved afresh on each call from the describer's own tag list, one slot per
        // tag in the same order.
        String[] tags = mRuleDescriber.getApplyToTags ();
        View[] applyToViews = new View[tags.length];
        for (int i = 0; i < applyToViews.length; i++) {
            applyToViews[i] = targetPage.findViewByTag (tags[i]);
        }
        // A View[] argument binds to the varargs overload below, not the single-View one.
        doFilter (conditionValues, applyToViews);
    }

    public void doFilter (Map<String, Object> conditionValues, View targetView) {
        // Same as the Page variant but searches the subtree of targetView; findViewWithTag gives
        // null for a tag it cannot find, so that slot is null.
        String[] tags = mRuleDescriber.getApplyToTags ();
        View[] applyToViews = new View[tags.length];
        for (int i = 0; i < applyToViews.length; i++) {
            applyToViews[i] = targetView.findViewWithTag (tags[i]);
        }
        doFilter (conditionValues, applyToViews);
    }

    public void doFilter (Map<String, Object> conditionValues, View... targetViews) {
        if (mTargetTagName == null) {
            mTargetTagName = mRuleDescriber.getTargetTag ();
        }
        mRuleDescriber.applyRules (mContext, mTargetTagName, conditionValues, targetViews);
    }

    public static class Builder {
        private Context mContext = null;
        private String mTargetTag = null;
        private String mRuleName = null;
        /**
         * Stays -1 unless loadFilter is called; create passes it through unchanged.
         */
        private int mFilterResId = -1;

        private View[] mTargetViews = null;

        public Builder (Context context) {
            mContext = context;
        }

        /**
         * Each applyTo overload replaces the view array rather than adding to it, so the last one
         * called wins.
         */
        public Builder applyTo (View... targetViews) {
            mTargetViews = targetViews;
            return this;
        }

        /**
         * Builds from the current builder state, so one builder can create several filters for
         * different rule names; it throws NoConfigValueFoundException if the rule is absent.
         */
        public Filter create (String ruleName) {
            mRuleName = ruleName;
            return new Filter (mContext, mFilterResId, mRuleName, mTargetTag, mTargetViews);
        }

        public Builder loadFilter (int resId) {
            mFilterResId = resId;
            return this;
        }

        public Builder setTargetTag (String tagName) {
            mTargetTag = tagName;
            return this;
        }

        public Builder applyTo (Page page, String... tags) {
            mTargetViews = new View[tags.length];
            for (int i = 0; i < mTargetViews.length; i++) {
                mTargetViews[i] = page.findViewByTag (tags[i]);
            }
            return this;
        }

        public Builder applyTo (View rootView, String... tags) {
            mTargetViews = new View[tags.length];
            for (int i = 0; i < mTargetViews.length; i++) {
                mTargetViews[i] = rootView.findViewWithTag (tags[i]);
            }
            return this;
        }
    }
}
