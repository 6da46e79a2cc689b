/*
 * Holds typed references to the views of the activity_fundgroup_follow layout, so callers reach
 * them through fields instead of repeated id lookups. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind finds each required child by id, wraps the included
 * title bar in its own nested binding, and passes everything to the private constructor. Every
 * field is final, so a binding never changes once built. If a required child is absent, bind
 * throws instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class ActivityFundgroupFollowBinding {
    public final TextView agreementText;

    public final TextView buyTitle1;

    public final TextView buyTitle2;

    public final ConstraintLayout caseBg;

    public final TextView caseDate;

    public final TextView caseInfo;

    public final TextView caseInfoTag;

    public final TextView caseTitle;

    public final LinearLayout checkBoxLayout;

    public final ShapeConstraintLayout dataLayout;

    public final TextView followBtn;

    public final TextView fundGroupCode;

    public final TextView fundGroupCompany;

    public final ImageView fundGroupImg;

    public final TextView fundGroupName;

    public final RecyclerView investmentRecyclerView;

    public final NestedScrollView nestedScrollView;

    public final CheckBox readCheckBox;

    public final SmartRefreshLayout refreshLayout;

    /**
     * Nested binding for the included title bar, built from the child found under R.id.titleLayout
     * rather than kept as a plain view reference.
     */
    public final TitleBarBinding titleLayout;

    public final ImageView topArrow;

    public final View topDivider;

    public final ImageView topImg;

    /**
     * The inflated root view itself. It is private, read through getRootLayout, and bind requires
     * it to be a ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Private, so instances come only from bind in this class. The argument order must match the
     * call at the end of bind: many parameters share a type, so a swapped argument would still
     * compile but wire the wrong view.
     */
    private ActivityFundgroupFollowBinding(ConstraintLayout rootView, TextView agreementText,
            TextView buyTitle1, TextView buyTitle2, ConstraintLayout caseBg, TextView caseDate,
            TextView caseInfo, TextView caseInfoTag, TextView caseTitle,
            LinearLayout checkBoxLayout, ShapeConstraintLayout dataLayout, TextView followBtn,
            TextView fundGroupCode, TextView fundGroupCompany, ImageView fundGroupImg,
            TextView fundGroupName, RecyclerView investmentRecyclerView,
            NestedScrollView nestedScrollView, CheckBox readCheckBox,
            SmartRefreshLayout refreshLayout, TitleBarBinding titleLayout, ImageView topArrow,
            View topDivider, ImageView topImg) {
        this.rootLayout = rootView;
        this.agreementText = agreementText;
        this.buyTitle1 = buyTitle1;
        this.buyTitle2 = buyTitle2;
        this.caseBg = caseBg;
        this.caseDate = caseDate;
        this.caseInfo = caseInfo;
        this.caseInfoTag = caseInfoTag;
        this.caseTitle = caseTitle;
        this.checkBoxLayout = checkBoxLayout;
        this.dataLayout = dataLayout;
        this.followBtn = followBtn;
        this.fundGroupCode = fundGroupCode;
        this.fundGroupCompany = fundGroupCompany;
        this.fundGroupImg = fundGroupImg;
        this.fundGroupName = fundGroupName;
        this.investmentRecyclerView = investmentRecyclerView;
        this.nestedScrollView = nestedScrollView;
        this.readCheckBox = readCheckBox;
        this.refreshLayout = refreshLayout;
        this.titleLayout = titleLayout;
        this.topArrow = topArrow;
        this.topDivider = topDivider;
        this.topImg = topImg;
    }

    /**
     * Returns the same view object that was passed to bind, cast to ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Short form with no parent. The root's layout attributes get no parent to turn into layout
     * parameters, and the root is not attached anywhere, so the caller must place it.
     */
    public static ActivityFundgroupFollowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFundgroupFollowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false for attaching, because LayoutInflater.inflate returns the
        // parent rather than the new view when it attaches. Inflating detached keeps root pointing
        // at the layout's own top view, while a non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_fundgroup_follow, parent, false);
        // Attaching is done by hand afterwards. parent must be non-null whenever attachToParent is
        // true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the returned binding wraps the view that now sits in
        // the parent.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree of this layout, not only one made by inflate. id is
     * declared outside the labeled block so that, after a break, it still holds the id of the
     * lookup that failed.
     */
    public static ActivityFundgroupFollowBinding bind(View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by its id.
        int id;
        // Each failed lookup breaks out of this block, so leaving it without returning means a
        // view was missing. For example, if agreementText and buyTitle1 are found but buyTitle2 is
        // absent, id is R.id.buyTitle2 at the break, and the code after the block reports that
        // name.
        missingId: {
            id = R.id.agreementText;
            TextView agreementText = ViewFinder.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.buyTitle1;
            TextView buyTitle1 = ViewFinder.findChildViewById(rootView, id);
            if (buyTitle1 == null) {
                break missingId;
            }

            id = R.id.buyTitle2;
            TextView buyTitle2 = ViewFinder.findChildViewById(rootView, id);
            if (buyTitle2 == null) {
                break missingId;
            }

            id = R.id.caseBg;
            ConstraintLayout caseBg = ViewFinder.findChildViewById(rootView, id);
            if (caseBg == null) {
                break missingId;
            }

            id = R.id.caseDate;
            TextView caseDate = ViewFinder.findChildViewById(rootView, id);
            if (caseDate == null) {
                break missingId;
            }

            id = R.id.caseInfo;
            TextView caseInfo = ViewFinder.findChildViewById(rootView, id);
            if (caseInfo == null) {
                break missingId;
            }

            id = R.id.caseInfoTag;
            TextView caseInfoTag = ViewFinder.findChildViewById(rootView, id);
            if (caseInfoTag == null) {
                break missingId;
            }

            id = R.id.caseTitle;
            TextView caseTitle = ViewFinder.findChildViewById(rootView, id);
            if (caseTitle == null) {
                break missingId;
            }

            id = R.id.checkBoxLayout;
            LinearLayout checkBoxLayout = ViewFinder.findChildViewById(rootView, id);
            if (checkBoxLayout == null) {
                break missingId;
            }

            id = R.id.dataLayout;
            ShapeConstraintLayout dataLayout = ViewFinder.findChildViewById(rootView, id);
            if (dataLayout == null) {
                break missingId;
            }

            id = R.id.followBtn;
            TextView followBtn = ViewFinder.findChildViewById(rootView, id);
            if (followBtn == null) {
                break missingId;
            }

            id = R.id.fundGroupCode;
            TextView fundGroupCode = ViewFinder.findChildViewById(rootView, id);
            if (fundGroupCode == null) {
                break missingId;
            }

            id = R.id.fundGroupCompany;
            TextView fundGroupCompany = ViewFinder.findChildViewById(rootView, id);
            if (fundGroupCompany == null) {
                break missingId;
            }

            id = R.id.fundGroupImg;
            ImageView fundGroupImg = ViewFinder.findChildViewById(rootView, id);
            if (fundGroupImg == null) {
                break missingId;
            }

            id = R.id.fundGroupName;
            TextView fundGroupName = ViewFinder.findChildViewById(rootView, id);
            if (fundGroupName == null) {
                break missingId;
            }

            id = R.id.investmentRecyclerView;
            RecyclerView investmentRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (investmentRecyclerView == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewFinder.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.readCheckBox;
            CheckBox readCheckBox = ViewFinder.findChildViewById(rootView, id);
            if (readCheckBox == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewFinder.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The title bar is looked up as a plain View because it is an included layout.
            // TitleBarBinding.bind then resolves the children inside it, and this binding exposes
            // them through titleLayout.
            id = R.id.titleLayout;
            View titleLayoutView = ViewFinder.findChildViewById(rootView, id);
            if (titleLayoutView == null) {
                break missingId;
            }
            TitleBarBinding titleLayout = TitleBarBinding.bind(titleLayoutView);

            id = R.id.topArrow;
            ImageView topArrow = ViewFinder.findChildViewById(rootView, id);
            if (topArrow == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewFinder.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.topImg;
            ImageView topImg = ViewFinder.findChildViewById(rootView, id);
            if (topImg == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type raises
            // ClassCastException here, and only after every child lookup has succeeded.
            return new ActivityFundgroupFollowBinding((ConstraintLayout) rootView, agreementText,
                    buyTitle1, buyTitle2, caseBg, caseDate, caseInfo, caseInfoTag, caseTitle,
                    checkBoxLayout, dataLayout, followBtn, fundGroupCode, fundGroupCompany,
                    fundGroupImg, fundGroupName, investmentRecyclerView, nestedScrollView,
                    readCheckBox, refreshLayout, titleLayout, topArrow, topDivider, topImg);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind time as a NullPointerException whose message carries that
        // name, rather than later when a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
