package com.talrevel.stock.ui.component.lrecyclerview.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.view.LoadingFooter;

/** Shows the load-more state in a LoadingFooter at the end of an LRecyclerViewAdapter list. */
public class RecyclerViewStateUtils {

    private static LoadingFooter findFooter(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof LRecyclerViewAdapter)) return null;
        for (View v : ((LRecyclerViewAdapter) recyclerView.getAdapter()).getFooterViews()) {
            if (v instanceof LoadingFooter) return (LoadingFooter) v;
        }
        return null;
    }

    /**
     * Sets the footer state, adding the footer first. A list shorter than one page (pageSize)
     * gets no footer, since it has nothing more to load. errorListener handles taps on the
     * network-error footer.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing() || recyclerView == null) return;
        if (!(recyclerView.getAdapter() instanceof LRecyclerViewAdapter)) return;
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getInnerAdapter().getItemCount() < pageSize) return;
        LoadingFooter footer = findFooter(recyclerView);
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state, true);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.NetWorkError) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Sets the state of a footer already there. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = findFooter(recyclerView);
        if (footer != null) footer.setState(state, true);
    }

    /** The footer's state; Normal without a footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = findFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }
}
