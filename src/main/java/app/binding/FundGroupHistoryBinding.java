/*
 * Wraps the views of the activity_fundgroup_history layout in one object, so callers reach them
 * through typed fields instead of repeated ID lookups. Callers either call inflate, which inflates
 * the layout and hands the result to bind, or call bind directly on a view tree they already have.
 * bind looks up thirteen child views in a fixed order and passes them, with the root, to the
 * private constructor. The binding keeps no other state. A missing view stops construction with a
 * NullPointerException that names the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once a binding exists.
 */
public final class FundGroupHistoryBinding {
    /**
     * The view that was passed to bind, cast to LinearLayout; it is reachable only through
     * getRoot.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout historyLayout;

    public final RecyclerView historyRecyclerView;

    public final TextView historyTitle1;

    public final TextView historyTitle2;

    public final TextView historyTitle3;

    public final SmartRefreshLayout refreshLayout;

    public final ConstraintLayout resultLayout;

    public final RecyclerView resultRecyclerView;

    public final TextView resultTitle1;

    public final TextView resultTitle2;

    public final TabLayoutIndicatorWidthCustom tabLayout;

    public final TextView tips;

    public final SuperButton tipsBg;

    /**
     * Assigns without checking anything, because bind has already rejected null views before it
     * calls this constructor.
     */
    private FundGroupHistoryBinding(LinearLayout rootView, ConstraintLayout historyLayout,
            RecyclerView historyRecyclerView, TextView historyTitle1, TextView historyTitle2, TextView historyTitle3,
            SmartRefreshLayout refreshLayout, ConstraintLayout resultLayout, RecyclerView resultRecyclerView,
            TextView resultTitle1, TextView resultTitle2, TabLayoutIndicatorWidthCustom tabLayout, TextView tips,
            SuperButton tipsBg) {
        this.rootView = rootView;
        this.historyLayout = historyLayout;
        this.historyRecyclerView = historyRecyclerView;
        this.historyTitle1 = historyTitle1;
        this.historyTitle2 = historyTitle2;
        this.historyTitle3 = historyTitle3;
        this.refreshLayout = refreshLayout;
        this.resultLayout = resultLayout;
        this.resultRecyclerView = resultRecyclerView;
        this.resultTitle1 = resultTitle1;
        this.resultTitle2 = resultTitle2;
        this.tabLayout = tabLayout;
        this.tips = tips;
        this.tipsBg = tipsBg;
    }

    /**
     * Returns the same object that bind received, so a caller can add it to a window or parent
     * after inflating with no parent.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout parameters from a container and is not
     * attached anywhere; the caller must add getRoot to a view hierarchy itself.
     */
    public static FundGroupHistoryBinding inflate(LayoutInflater inflater) {
        return FundGroupHistoryBinding.inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView is called on
     * it.
     */
    public static FundGroupHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root instead
        // of the parent. Adding it to the parent by hand afterwards keeps root pointing at the
        // layout, which is what bind must receive.
        View root = inflater.inflate(R.layout.activity_fundgroup_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FundGroupHistoryBinding.bind(root);
    }

    /**
     * Each lookup runs in declaration order, and the first one that returns null ends the search.
     * For example, if both historyTitle2 and tips are missing, the error names historyTitle2 and
     * tips is never checked.
     */
    public static FundGroupHistoryBinding bind(View rootView) {
        // id holds the ID of the view looked up last, for the error message below.
        int id;
        // A break out of this labelled block skips the return and falls through to the throw
        // below, with id still holding the ID that failed.
        missingId: {
            // historyLayout takes its ID from com.tordevik.trade.R, while the rest use the app's R.
            // The layout must use that ID for this lookup to succeed.
            id = com.tordevik.trade.R.id.historyLayout;
            ConstraintLayout historyLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                    com.tordevik.trade.R.id.historyLayout);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.historyRecyclerView;
            RecyclerView historyRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.historyRecyclerView);
            if (historyRecyclerView == null) {
                break missingId;
            }

            id = R.id.historyTitle1;
            TextView historyTitle1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.historyTitle1);
            if (historyTitle1 == null) {
                break missingId;
            }

            id = R.id.historyTitle2;
            TextView historyTitle2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.historyTitle2);
            if (historyTitle2 == null) {
                break missingId;
            }

            id = R.id.historyTitle3;
            TextView historyTitle3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.historyTitle3);
            if (historyTitle3 == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.resultLayout;
            ConstraintLayout resultLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.resultLayout);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.resultRecyclerView;
            RecyclerView resultRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.resultRecyclerView);
            if (resultRecyclerView == null) {
                break missingId;
            }

            id = R.id.resultTitle1;
            TextView resultTitle1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.resultTitle1);
            if (resultTitle1 == null) {
                break missingId;
            }

            id = R.id.resultTitle2;
            TextView resultTitle2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.resultTitle2);
            if (resultTitle2 == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayoutIndicatorWidthCustom tabLayout = (TabLayoutIndicatorWidthCustom) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                    R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tips);
            if (tips == null) {
                break missingId;
            }

            id = R.id.tipsBg;
            SuperButton tipsBg = (SuperButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tipsBg);
            if (tipsBg == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here,
            // even after every lookup has succeeded.
            return new FundGroupHistoryBinding((LinearLayout) rootView, historyLayout, historyRecyclerView,
                    historyTitle1, historyTitle2, historyTitle3, refreshLayout, resultLayout, resultRecyclerView,
                    resultTitle1, resultTitle2, tabLayout, tips, tipsBg);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
