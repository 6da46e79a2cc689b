/*
 * Wraps the views of the fund company header layout so callers can reach each one through a typed
 * final field rather than looking it up themselves. Either inflate overload builds the view tree
 * and hands its root to bind(), which looks up every required child in a fixed order. bind()
 * returns a finished binding only when all of them are present, and otherwise throws naming the
 * first ID that was not found. The binding keeps no other state, so a fresh instance is made for
 * each inflated header.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperTextView;
import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * Immutable holder: every field is final and set once by the private constructor, so instances
 * come only from inflate() or bind().
 */
public final class FundCompanyHeaderBinding {
    /**
     * Kept private and exposed through getRoot(), so the root can be read but never replaced.
     */
    private final ConstraintLayout rootView;

    public final ImageView bannerView;

    public final ImageView bg;

    public final View dividerLine;

    public final ImageView fundCompanyIcon;

    public final TextView fundCompanyName;

    public final TextView fundManagerTag;

    public final TextView fundNameTag;

    public final SuperTextView goDetailsBtn;

    public final TextView hotFundUpdownRate;

    public final TextView hotItemTitle;

    public final ConstraintLayout hotScheduleFundLayout;

    public final TextView hotScheduleFundName;

    public final TextView rateTag;

    public final TextView scheduleTitle;

    public final ScrollView scrollView;

    public final TextView specContent;

    public final LinearLayout specLayout;

    public final TextView specTwoLines;

    public final LinearLayout tagsLayout;

    public final ImageView titleIconBg;

    public final TextView upDownImg;

    public final TextView updownRate;

    /**
     * Parameters are stored in declaration order. Most are TextViews, so swapping two of them in
     * the call inside bind() would still compile but would put the wrong view behind a field.
     */
    private FundCompanyHeaderBinding(ConstraintLayout rootView, ImageView bannerView, ImageView bg,
            View dividerLine, ImageView fundCompanyIcon, TextView fundCompanyName,
            TextView fundManagerTag, TextView fundNameTag, SuperTextView goDetailsBtn,
            TextView hotFundUpdownRate, TextView hotItemTitle,
            ConstraintLayout hotScheduleFundLayout, TextView hotScheduleFundName, TextView rateTag,
            TextView scheduleTitle, ScrollView scrollView, TextView specContent,
            LinearLayout specLayout, TextView specTwoLines, LinearLayout tagsLayout,
            ImageView titleIconBg, TextView upDownImg, TextView updownRate) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.bg = bg;
        this.dividerLine = dividerLine;
        this.fundCompanyIcon = fundCompanyIcon;
        this.fundCompanyName = fundCompanyName;
        this.fundManagerTag = fundManagerTag;
        this.fundNameTag = fundNameTag;
        this.goDetailsBtn = goDetailsBtn;
        this.hotFundUpdownRate = hotFundUpdownRate;
        this.hotItemTitle = hotItemTitle;
        this.hotScheduleFundLayout = hotScheduleFundLayout;
        this.hotScheduleFundName = hotScheduleFundName;
        this.rateTag = rateTag;
        this.scheduleTitle = scheduleTitle;
        this.scrollView = scrollView;
        this.specContent = specContent;
        this.specLayout = specLayout;
        this.specTwoLines = specTwoLines;
        this.tagsLayout = tagsLayout;
        this.titleIconBg = titleIconBg;
        this.upDownImg = upDownImg;
        this.updownRate = updownRate;
    }

    /**
     * Returns the inflated top-level layout, which callers add to a screen or list header.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout parameters from a
     * parent until someone adds it.
     */
    public static FundCompanyHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FundCompanyHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes parent to the inflater but always with attachToRoot false, so the parent only
        // supplies layout parameters, and attaching is done below by hand.
        View root = inflater.inflate(R.layout.header_fund_company_new, parent, false);
        // When attachToParent is true, parent must not be null, or addView fails. The binding is
        // built either way.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in the order written, and stops at the first one that is missing, so any
     * later missing IDs go unreported until the earlier one is fixed.
     */
    public static FundCompanyHeaderBinding bind(View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // Any break jumps past the return to the throw below, and id still holds the ID that
        // failed.
        missingId: {
            id = R.id.bannerView;
            // Casting a null result is allowed, so the null check still runs. A view of the wrong
            // type would instead fail here with a ClassCastException.
            ImageView bannerView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.bg;
            ImageView bg = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.dividerLine;
            View dividerLine = ViewFinder.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.fundCompanyIcon;
            ImageView fundCompanyIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (fundCompanyIcon == null) {
                break missingId;
            }

            id = R.id.fundCompanyName;
            TextView fundCompanyName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (fundCompanyName == null) {
                break missingId;
            }

            id = R.id.fundManagerTag;
            TextView fundManagerTag = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (fundManagerTag == null) {
                break missingId;
            }

            id = R.id.fundNameTag;
            TextView fundNameTag = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (fundNameTag == null) {
                break missingId;
            }

            id = R.id.goDetailsBtn;
            SuperTextView goDetailsBtn = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (goDetailsBtn == null) {
                break missingId;
            }

            id = R.id.hotFundUpdownRate;
            TextView hotFundUpdownRate = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hotFundUpdownRate == null) {
                break missingId;
            }

            id = R.id.hotItemTitle;
            TextView hotItemTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hotItemTitle == null) {
                break missingId;
            }

            id = R.id.hotScheduleFundLayout;
            ConstraintLayout hotScheduleFundLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (hotScheduleFundLayout == null) {
                break missingId;
            }

            id = R.id.hotScheduleFundName;
            TextView hotScheduleFundName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hotScheduleFundName == null) {
                break missingId;
            }

            id = R.id.rateTag;
            TextView rateTag = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (rateTag == null) {
                break missingId;
            }

            // The ID uses an underscore name while the field is scheduleTitle, so searching the
            // layout for the field name will not find it.
            id = R.id.schedule_title;
            TextView scheduleTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (scheduleTitle == null) {
                break missingId;
            }

            // Written with the full package name, but this is the same R class imported above, so
            // it gives the same ID as R.id.scrollView.
            id = com.talrevel.stock.R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.specContent;
            TextView specContent = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (specContent == null) {
                break missingId;
            }

            id = R.id.specLayout;
            LinearLayout specLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (specLayout == null) {
                break missingId;
            }

            id = R.id.specTwoLines;
            TextView specTwoLines = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (specTwoLines == null) {
                break missingId;
            }

            id = R.id.tagsLayout;
            LinearLayout tagsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.titleIconBg;
            ImageView titleIconBg = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (titleIconBg == null) {
                break missingId;
            }

            id = R.id.upDownImg;
            TextView upDownImg = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (upDownImg == null) {
                break missingId;
            }

            id = R.id.updownRate;
            TextView updownRate = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (updownRate == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top element must be one, or
            // this throws a ClassCastException.
            return new FundCompanyHeaderBinding((ConstraintLayout) rootView, bannerView, bg,
                    dividerLine, fundCompanyIcon, fundCompanyName, fundManagerTag, fundNameTag,
                    goDetailsBtn, hotFundUpdownRate, hotItemTitle, hotScheduleFundLayout,
                    hotScheduleFundName, rateTag, scheduleTitle, scrollView, specContent, specLayout,
                    specTwoLines, tagsLayout, titleIconBg, upDownImg, updownRate);
        }
        // getResourceName turns the numeric ID into its package:type/name form, for example an id
        // entry such as package:id/bannerView, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
