/*
 * Wraps the views of the fragment_fund_sell_new layout in one object: an amount field, a
 * quick-sell radio group, sell and sell-all buttons, several text labels and a timeline recycler
 * view. inflate always inflates detached, attaches to the parent only if asked, and then delegates
 * to bind. bind looks up eighteen child views in a fixed order and casts the root to
 * ConstraintLayout. That root fills both the private root field and the public mapView field. The
 * first missing view raises a NullPointerException naming its ID, and no binding is returned.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;

/**
 * Built only by bind through the private constructor, so no field is ever null on an instance.
 */
public final class FundSellBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; it is the same object as mapView.
     */
    private final ConstraintLayout rootView;

    public final ShapeLinearLayout bankLayout;

    public final TextView companyInfo;

    /**
     * Kept as a plain View with no cast, so the layout may use any view type for this ID.
     */
    public final View divider;

    public final EditText editMoney;

    public final TextView errorTips;

    public final ShapeConstraintLayout fundLayout;

    public final TextView fundName;

    /**
     * Not looked up as a child: bind assigns the root view here, so it always equals getRoot.
     */
    public final ConstraintLayout mapView;

    /**
     * A RadioGroup, so the quick-sell choices are expected to be RadioButtons that it keeps
     * mutually exclusive.
     */
    public final RadioGroup quickSellLayout;

    public final TextView sellAllBtn;

    public final SuperButton sellBtn;

    public final ShapeConstraintLayout sellLayout;

    public final TextView sellRate;

    public final ImageView sellRateQuestImg;

    public final TextView sellTag;

    public final TextView sellTips;

    public final RecyclerView timeLineRecyclerView;

    public final TextView title1;

    public final TextView tradeRules;

    /**
     * Stores the views without checks; bind has already made sure every argument is non-null.
     */
    private FundSellBinding(ConstraintLayout rootView, ShapeLinearLayout bankLayout, TextView companyInfo,
            View divider, EditText editMoney, TextView errorTips, ShapeConstraintLayout fundLayout,
            TextView fundName, ConstraintLayout mapView, RadioGroup quickSellLayout, TextView sellAllBtn,
            SuperButton sellBtn, ShapeConstraintLayout sellLayout, TextView sellRate, ImageView sellRateQuestImg,
            TextView sellTag, TextView sellTips, RecyclerView timeLineRecyclerView, TextView title1,
            TextView tradeRules) {
        this.rootView = rootView;
        this.bankLayout = bankLayout;
        this.companyInfo = companyInfo;
        this.divider = divider;
        this.editMoney = editMoney;
        this.errorTips = errorTips;
        this.fundLayout = fundLayout;
        this.fundName = fundName;
        this.mapView = mapView;
        this.quickSellLayout = quickSellLayout;
        this.sellAllBtn = sellAllBtn;
        this.sellBtn = sellBtn;
        this.sellLayout = sellLayout;
        this.sellRate = sellRate;
        this.sellRateQuestImg = sellRateQuestImg;
        this.sellTag = sellTag;
        this.sellTips = sellTips;
        this.timeLineRecyclerView = timeLineRecyclerView;
        this.title1 = title1;
        this.tradeRules = tradeRules;
    }

    /**
     * Returns the ConstraintLayout that bind received, which is also the object held in mapView.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload here. parent must be non-null when attachToParent is true,
     * because addView is called on it.
     */
    public static FundSellBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached makes the call return the layout root rather than parent, so bind
        // gets the right view even when attaching.
        View root = inflater.inflate(R.layout.fragment_fund_sell_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FundSellBinding.bind(root);
    }

    /**
     * Lookups run in declaration order, and the first null stops the search. For example, with
     * both sellTag and tradeRules absent, only sellTag is reported.
     */
    public static FundSellBinding bind(View rootView) {
        // id holds the ID of the view looked up last, for the error message below.
        int id;
        missingId: {
            id = R.id.bankLayout;
            ShapeLinearLayout bankLayout = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, R.id.bankLayout);
            if (bankLayout == null) {
                break missingId;
            }

            id = R.id.companyInfo;
            TextView companyInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.companyInfo);
            if (companyInfo == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.editMoney;
            EditText editMoney = (EditText) ViewBindings.findChildViewById(rootView, R.id.editMoney);
            if (editMoney == null) {
                break missingId;
            }

            id = R.id.errorTips;
            TextView errorTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.errorTips);
            if (errorTips == null) {
                break missingId;
            }

            id = R.id.fundLayout;
            ShapeConstraintLayout fundLayout = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fundLayout);
            if (fundLayout == null) {
                break missingId;
            }

            id = R.id.fundName;
            TextView fundName = (TextView) ViewBindings.findChildViewById(rootView, R.id.fundName);
            if (fundName == null) {
                break missingId;
            }

            // This cast runs midway through the lookups. A root that is not a ConstraintLayout
            // throws ClassCastException here, before quickSellLayout and the views after it are
            // checked.
            ConstraintLayout mapView = (ConstraintLayout) rootView;

            id = R.id.quickSellLayout;
            RadioGroup quickSellLayout = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.quickSellLayout);
            if (quickSellLayout == null) {
                break missingId;
            }

            id = R.id.sellAllBtn;
            TextView sellAllBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.sellAllBtn);
            if (sellAllBtn == null) {
                break missingId;
            }

            id = R.id.sellBtn;
            SuperButton sellBtn = (SuperButton) ViewBindings.findChildViewById(rootView, R.id.sellBtn);
            if (sellBtn == null) {
                break missingId;
            }

            id = R.id.sellLayout;
            ShapeConstraintLayout sellLayout = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.sellLayout);
            if (sellLayout == null) {
                break missingId;
            }

            id = R.id.sellRate;
            TextView sellRate = (TextView) ViewBindings.findChildViewById(rootView, R.id.sellRate);
            if (sellRate == null) {
                break missingId;
            }

            id = R.id.sellRateQuestImg;
            ImageView sellRateQuestImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sellRateQuestImg);
            if (sellRateQuestImg == null) {
                break missingId;
            }

            id = R.id.sellTag;
            TextView sellTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.sellTag);
            if (sellTag == null) {
                break missingId;
            }

            id = R.id.sellTips;
            TextView sellTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.sellTips);
            if (sellTips == null) {
                break missingId;
            }

            id = R.id.timeLineRecyclerView;
            RecyclerView timeLineRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.timeLineRecyclerView);
            if (timeLineRecyclerView == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title1);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.tradeRules;
            TextView tradeRules = (TextView) ViewBindings.findChildViewById(rootView, R.id.tradeRules);
            if (tradeRules == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument, which yields the same
            // object as mapView.
            return new FundSellBinding((ConstraintLayout) rootView, bankLayout, companyInfo, divider, editMoney,
                    errorTips, fundLayout, fundName, mapView, quickSellLayout, sellAllBtn, sellBtn, sellLayout,
                    sellRate, sellRateQuestImg, sellTag, sellTips, timeLineRecyclerView, title1, tradeRules);
        }
        // Resolves the failing numeric ID to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
