/*
 * Builds a two-pane picker from one list of string lists: the first list fills the left pane, and
 * each later list fills the right pane for the matching left entry. Both panes read the shared
 * data, leftIndex and rightIndex through their adapters each time they render, so a selection
 * change only updates those fields and calls refresh. Until createView runs there are no adapters
 * for refresh to notify, and createView refreshes once at its end.
 */
package com.talrevel.stock.ui.component.complexmenu.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-column "subject" panel of the filter menu: categories on the left, the chosen category's items on
 * the right. Data: {@code data.get(0)} holds the left labels, {@code data.get(i + 1)} the right items of
 * left index i. Tapping a left label reports it (and shows its items); tapping a right item reports the
 * left index, the item index and its text.
 */
public class SubjectHolder {

    public interface OnLeftListItemSelectedListener {
        void onLeftItemSelected(int index);
    }

    public interface OnRightListItemSelectedListener {
        void onRightItemSelected(int leftIndex, int rightIndex, String value);
    }

    private static final int SELECTED_COLOR = 0xFF0B6AE4;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int LEFT_BG = 0xFFF5F6F8;

    protected final Context context;
    /**
     * Never null, because setData replaces null with an empty list.
     */
    private List<List<String>> data = new ArrayList<>();
    private int leftIndex;
    /**
     * -1 means no right item is highlighted; leftIndex is kept at 0 or above.
     */
    private int rightIndex = -1;
    private OnLeftListItemSelectedListener leftListener;
    private OnRightListItemSelectedListener rightListener;
    private TextAdapter leftAdapter;
    private TextAdapter rightAdapter;

    public SubjectHolder(Context context) {
        this.context = context;
    }

    /**
     * A negative leftIndex becomes 0, while rightIndex is taken as given, so -1 selects nothing on
     * the right.
     */
    public void setData(List<List<String>> data, int leftIndex, int rightIndex) {
        this.data = data == null ? new ArrayList<List<String>>() : data;
        this.leftIndex = Math.max(0, leftIndex);
        this.rightIndex = rightIndex;
        refresh();
    }

    public void setSelectedIndex(int leftIndex, int rightIndex) {
        this.leftIndex = Math.max(0, leftIndex);
        this.rightIndex = rightIndex;
        refresh();
    }

    public void setOnLeftListViewItemSelectedListener(OnLeftListItemSelectedListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightListViewItemSelectedListener(OnRightListItemSelectedListener listener) {
        this.rightListener = listener;
    }

    public View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);

        ListView left = new ListView(context);
        left.setBackgroundColor(LEFT_BG);
        left.setDivider(null);
        leftAdapter = new TextAdapter(true);
        left.setAdapter(leftAdapter);
        left.setOnItemClickListener((parent, view, position, id) -> {
            // Choosing a category clears the right selection, and refresh makes the right pane
            // re-read its items for the new leftIndex.
            leftIndex = position;
            rightIndex = -1;
            refresh();
            if (leftListener != null) leftListener.onLeftItemSelected(position);
        });

        ListView right = new ListView(context);
        right.setDivider(null);
        rightAdapter = new TextAdapter(false);
        right.setAdapter(rightAdapter);
        right.setOnItemClickListener((parent, view, position, id) -> {
            rightIndex = position;
            refresh();
            if (rightListener != null) {
                // The reported text comes from the current category's list at the tapped position.
                rightListener.onRightItemSelected(leftIndex, position, rightItems().get(position));
            }
        });

        // Weights 1 and 2 give the left pane one third of the width and the right pane two thirds.
        root.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        root.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));
        refresh();
        return root;
    }

    private List<String> leftItems() {
        // Empty data or a null first list gives an empty left pane.
        return data.isEmpty() || data.get(0) == null ? new ArrayList<String>() : data.get(0);
    }

    private List<String> rightItems() {
        // The right items of left index i sit at data index i + 1, so leftIndex 2 reads
        // data.get(3); a missing or null list gives an empty pane.
        int i = leftIndex + 1;
        return i < data.size() && data.get(i) != null ? data.get(i) : new ArrayList<String>();
    }

    private void refresh() {
        if (leftAdapter != null) leftAdapter.notifyDataSetChanged();
        if (rightAdapter != null) rightAdapter.notifyDataSetChanged();
    }

    private final class TextAdapter extends BaseAdapter {
        private final boolean leftSide;

        TextAdapter(boolean leftSide) {
            this.leftSide = leftSide;
        }

        private List<String> items() {
            return leftSide ? leftItems() : rightItems();
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView and resets every property, since that row may have been
            // drawn as selected.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Every row is a fixed 44dp tall.
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(44 * density)));
            text.setGravity(Gravity.CENTER_VERTICAL | (leftSide ? Gravity.CENTER_HORIZONTAL : Gravity.START));
            text.setPadding(leftSide ? 0 : Math.round(16 * density), 0, 0, 0);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setText(items().get(position));
            // The left pane marks its choice with blue text on a white background, while the right
            // pane only changes the text colour.
            boolean selected = leftSide ? position == leftIndex : position == rightIndex;
            text.setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            if (leftSide) {
                text.setBackgroundColor(selected ? Color.WHITE : LEFT_BG);
            }
            return text;
        }
    }
}
