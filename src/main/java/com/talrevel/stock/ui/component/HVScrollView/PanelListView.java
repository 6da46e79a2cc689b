/*
 * Builds a table view in code: a header row, with a list filling the rest of the height below it.
 * The header holds a 100dp title cell and a sideways-scrolling strip of column cells built by
 * setHeaderListData. Each column cell reports a tap with its index and its image view. The list's
 * refresh and load-more events are forwarded to whichever listeners are set at that moment, and
 * finishRefresh passes the end of a refresh back to the list.
 */
package com.talrevel.stock.ui.component.HVScrollView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A table list: a header row (a fixed first column title, then one sortable header cell per data
 * column, scrolling sideways) over a pull-to-refresh, load-more list of rows. List positions count
 * the refresh header, so row i of the adapter is at position i + 1.
 */
public class PanelListView extends LinearLayout {

    public interface OnHeaderImageChangeClickListener {
        void onClick(int index, ImageView imageView);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView columnTitleView;
    private final LinearLayout headerCells;
    private final CustomRefreshListView listView;
    /**
     * Text views of the header cells, in column order, kept so that setColumnSorted can recolour
     * them.
     */
    private final List<TextView> headerTexts = new ArrayList<>();
    private OnHeaderImageChangeClickListener headerListener;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public PanelListView(Context context) {
        this(context, null);
    }

    public PanelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        columnTitleView = new TextView(context);
        columnTitleView.setWidth(dp(100));
        columnTitleView.setPadding(dp(12), dp(8), 0, dp(8));
        header.addView(columnTitleView);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        headerCells = new LinearLayout(context);
        headerCells.setOrientation(HORIZONTAL);
        scroll.addView(headerCells);
        // Width 0 with weight 1 gives the scroll strip all the width left over after the title
        // cell.
        header.addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new CustomRefreshListView(context);
        // This listener is registered once and reads the listener fields on each call. Listeners
        // set or replaced later therefore need no re-registration, and while a field is null its
        // event is ignored.
        listView.setOnRefreshListener(new CustomRefreshListView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // Height 0 with weight 1 makes the list fill the height below the header.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setColumnTitleName(String name) {
        columnTitleView.setText(name);
    }

    /** One header cell per title; tapping a cell reports its index and its sort image. */
    public void setHeaderListData(String[] titles) {
        // Old cells and their text views are cleared together, so indices stay aligned with the
        // new titles.
        headerCells.removeAllViews();
        headerTexts.clear();
        for (int i = 0; i < titles.length; i++) {
            // index is captured per cell, so each click listener reports its own column.
            final int index = i;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(HORIZONTAL);
            cell.setGravity(Gravity.CENTER);
            // Each cell is at least 90dp wide, however short its title.
            cell.setMinimumWidth(dp(90));
            cell.setPadding(dp(4), dp(8), dp(4), dp(8));
            TextView text = new TextView(getContext());
            text.setText(titles[i]);
            // Nothing here sets a drawable on the image; it is handed to the header listener on
            // each tap.
            final ImageView image = new ImageView(getContext());
            cell.addView(text);
            cell.addView(image);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerListener != null) {
                        headerListener.onClick(index, image);
                    }
                }
            });
            headerTexts.add(text);
            headerCells.addView(cell);
        }
    }

    /** Marks a header cell as the sorted column (highlighted) or not. */
    public void setColumnSorted(int index, boolean sorted) {
        for (int i = 0; i < headerTexts.size(); i++) {
            // Only the cell at index gets the highlight colour, and only when sorted is true.
            // Every other cell turns gray, and so do all cells when index is out of range.
            headerTexts.get(i).setTextColor(i == index && sorted ? Color.parseColor("#E63A3A") : Color.GRAY);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnHeaderImageChangeClickListener(OnHeaderImageChangeClickListener listener) {
        headerListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        listView.finishRefresh();
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; for example, 12dp at density 2.75 gives 33px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
