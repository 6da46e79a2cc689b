/*
 * Binds a view tree that has already been inflated, covering a pie chart, four dot buttons paired
 * with four type labels, and a recycler view. Only bind is offered, with no inflate or getRoot, so
 * callers inflate the layout elsewhere and reach the root through container. bind checks fifteen
 * child views in a fixed order and casts the root to LinearLayout. That single root object fills
 * both the private root and the public container field. The first view that is missing raises a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;

public final class FundPositionBinding {
    /**
     * Holds the same object as container and has no getter, so container is the only public way to
     * reach the root.
     */
    private final LinearLayout rootView;

    public final SuperButton dot1;

    public final SuperButton dot2;

    public final SuperButton dot3;

    public final SuperButton dot4;

    /**
     * Not a child lookup: this is the root view itself, cast in bind.
     */
    public final LinearLayout container;

    public final ImageView info;

    public final PieChart pieChart;

    public final ConstraintLayout pieLayout;

    public final SuperButton postionViewBg;

    public final RecyclerView stockTypeRecyclerView;

    public final TextView title;

    /**
     * Stored as a plain View with no cast, so any view type under that ID is accepted.
     */
    public final View topSpaceView;

    public final TextView type1;

    public final TextView type2;

    public final TextView type3;

    public final TextView type4;

    /**
     * Receives the root twice, once as rootView and once as container.
     */
    private FundPositionBinding(LinearLayout rootView, SuperButton dot1, SuperButton dot2, SuperButton dot3,
            SuperButton dot4, LinearLayout container, ImageView info, PieChart pieChart, ConstraintLayout pieLayout,
            SuperButton postionViewBg, RecyclerView stockTypeRecyclerView, TextView title, View topSpaceView,
            TextView type1, TextView type2, TextView type3, TextView type4) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.container = container;
        this.info = info;
        this.pieChart = pieChart;
        this.pieLayout = pieLayout;
        this.postionViewBg = postionViewBg;
        this.stockTypeRecyclerView = stockTypeRecyclerView;
        this.title = title;
        this.topSpaceView = topSpaceView;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.type4 = type4;
    }

    /**
     * Lookups run in declaration order, and the first null aborts. For example, if dot3 and type2
     * are both absent, only dot3 is reported.
     */
    public static FundPositionBinding bind(View rootView) {
        // id holds the ID of the view looked up last, for the error message below.
        int id;
        missingId: {
            id = R.id.dot1;
            SuperButton dot1 = (SuperButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.dot1);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            SuperButton dot2 = (SuperButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.dot2);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.dot3;
            SuperButton dot3 = (SuperButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.dot3);
            if (dot3 == null) {
                break missingId;
            }

            id = R.id.dot4;
            SuperButton dot4 = (SuperButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.dot4);
            if (dot4 == null) {
                break missingId;
            }

            // This cast runs after the four dot lookups and before the rest. A root that is not a
            // LinearLayout therefore throws ClassCastException here, not the missing-view error,
            // and id is not updated for it.
            LinearLayout container = (LinearLayout) rootView;

            id = com.talrevel.stock.R.id.info;
            ImageView info = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.info);
            if (info == null) {
                break missingId;
            }

            id = R.id.pieChart;
            PieChart pieChart = (PieChart) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.pieChart);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.pieLayout;
            ConstraintLayout pieLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.pieLayout);
            if (pieLayout == null) {
                break missingId;
            }

            id = R.id.postionViewBg;
            SuperButton postionViewBg = (SuperButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.postionViewBg);
            if (postionViewBg == null) {
                break missingId;
            }

            // The ID is spelled stockTypeRrecyclerView while the field is stockTypeRecyclerView; a
            // change to the layout ID must be made here, and the field name does not have to
            // follow.
            id = R.id.stockTypeRrecyclerView;
            RecyclerView stockTypeRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.stockTypeRrecyclerView);
            if (stockTypeRecyclerView == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.topSpaceView;
            View topSpaceView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.topSpaceView);
            if (topSpaceView == null) {
                break missingId;
            }

            id = R.id.type1;
            TextView type1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.type1);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.type2;
            TextView type2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.type2);
            if (type2 == null) {
                break missingId;
            }

            id = R.id.type3;
            TextView type3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.type3);
            if (type3 == null) {
                break missingId;
            }

            id = R.id.type4;
            TextView type4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.type4);
            if (type4 == null) {
                break missingId;
            }

            // container appears twice because it fills both the root and the container parameters.
            return new FundPositionBinding(container, dot1, dot2, dot3, dot4, container, info, pieChart,
                    pieLayout, postionViewBg, stockTypeRecyclerView, title, topSpaceView, type1, type2, type3, type4);
        }
        // id still holds the last ID that was assigned, which is the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
