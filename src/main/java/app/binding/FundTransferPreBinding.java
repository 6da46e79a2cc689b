/*
 * Wraps the views of the fragment_fund_transfer_pre layout, which holds a search view, a tab
 * layout, and two recycler views for recommended items and search results. inflate inflates
 * detached and attaches to parent only on request, then hands the root to bind. bind checks six
 * child views in order and requires a LinearLayout root. The first missing view raises a
 * NullPointerException naming its ID.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;

/**
 * Built only through bind, so each field refers to a view that was found.
 */
public final class FundTransferPreBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout recommendLayout;

    public final RecyclerView recommendListView;

    public final RecyclerView searchResultListView;

    public final SearchView searchView;

    public final ConstraintLayout searchViewLayout;

    public final TabLayout tabsLayout;

    /**
     * Takes the views that bind has already checked as non-null.
     */
    private FundTransferPreBinding(LinearLayout rootView, ConstraintLayout recommendLayout,
            RecyclerView recommendListView, RecyclerView searchResultListView, SearchView searchView,
            ConstraintLayout searchViewLayout, TabLayout tabsLayout) {
        this.rootView = rootView;
        this.recommendLayout = recommendLayout;
        this.recommendListView = recommendListView;
        this.searchResultListView = searchResultListView;
        this.searchView = searchView;
        this.searchViewLayout = searchViewLayout;
        this.tabsLayout = tabsLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null if attachToParent is true, since the root is added to it with
     * addView.
     */
    public static FundTransferPreBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that root is the layout's own top view rather than parent.
        View root = inflater.inflate(R.layout.fragment_fund_transfer_pre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FundTransferPreBinding.bind(root);
    }

    /**
     * Checks run in declaration order; for example, a layout lacking both searchView and
     * tabsLayout reports only searchView.
     */
    public static FundTransferPreBinding bind(View rootView) {
        // id holds the ID of the view looked up last, for the error message below.
        int id;
        missingId: {
            id = R.id.recommendLayout;
            ConstraintLayout recommendLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.recommendLayout);
            if (recommendLayout == null) {
                break missingId;
            }

            id = R.id.recommendListView;
            RecyclerView recommendListView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recommendListView);
            if (recommendListView == null) {
                break missingId;
            }

            id = R.id.searchResultListView;
            RecyclerView searchResultListView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.searchResultListView);
            if (searchResultListView == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, R.id.searchView);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.searchViewLayout;
            ConstraintLayout searchViewLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.searchViewLayout);
            if (searchViewLayout == null) {
                break missingId;
            }

            id = R.id.tabsLayout;
            TabLayout tabsLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabsLayout);
            if (tabsLayout == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all six
            // lookups have passed.
            return new FundTransferPreBinding((LinearLayout) rootView, recommendLayout, recommendListView,
                    searchResultListView, searchView, searchViewLayout, tabsLayout);
        }
        // id names the lookup that returned null when the labelled block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
