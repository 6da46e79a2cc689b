/*
 * Lays out one child view per adapter cell, placing each at the summed sizes of the slots before
 * it and shifting non-fixed rows and columns by the current scroll offsets. Each rebuild reads the
 * adapter's counts and sizes into widths and heights, indexed one past the adapter index so slot 0
 * holds the fixed row or column. A drag past the touch slop is intercepted from the children and
 * turned into scroll deltas. The deltas are clamped to the content size and applied through a new
 * layout pass, after which the listener gets the offsets.
 */
package com.talrevel.stock.ui.component.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.grid.GridAdapter;

/**
 * A table whose first row (row -1 of the adapter) stays on top and whose first column (column -1)
 * stays on the left while the cells scroll in both directions.
 */
public class TableFixHeaders extends ViewGroup {

    /** Told of every scroll with the new offsets. */
    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY);
    }

    private static class Cell {
        final View view;
        final int row;
        final int column;

        Cell(View view, int row, int column) {
            this.view = view;
            this.row = row;
            this.column = column;
        }
    }

    private final List<Cell> cells = new ArrayList<>();
    private final int touchSlop;
    private GridAdapter adapter;
    private OnScrollListener scrollListener;
    /**
     * Size per column, slot c + 1 for adapter column c, so widths[0] is the fixed column; heights
     * mirrors this for rows.
     */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int scrollX;
    private int scrollY;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    /**
     * Any change or invalidation from the adapter throws away every child and builds the table
     * again.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(GridAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the top-left corner before rebuild fetches its cells.
        scrollX = 0;
        scrollY = 0;
        rebuild();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        cells.clear();
        if (adapter == null) {
            widths = new int[0];
            heights = new int[0];
            requestLayout();
            return;
        }
        // Negative counts become zero, leaving only the fixed row and column: with 0 rows and 3
        // columns, heights gets one slot and widths four.
        int rows = Math.max(adapter.getRowCount(), 0);
        int columns = Math.max(adapter.getColumnCount(), 0);
        widths = new int[columns + 1];
        heights = new int[rows + 1];
        for (int c = -1; c < columns; c++) {
            widths[c + 1] = adapter.getWidth(c);
        }
        for (int r = -1; r < rows; r++) {
            heights[r + 1] = adapter.getHeight(r);
        }
        // Body first, then the fixed column, the fixed row and the corner, so the fixed parts
        // draw over the scrolling cells.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                add(r, c);
            }
        }
        for (int r = 0; r < rows; r++) {
            add(r, -1);
        }
        for (int c = 0; c < columns; c++) {
            add(-1, c);
        }
        add(-1, -1);
        requestLayout();
    }

    private void add(int row, int column) {
        // No recycled view is passed in; a null from the adapter leaves that cell out of cells, so
        // it is never measured or laid out.
        View view = adapter.getView(row, column, null, this);
        if (view == null) {
            return;
        }
        cells.add(new Cell(view, row, column));
        addView(view);
    }

    private int totalWidth() {
        int sum = 0;
        for (int w : widths) sum += w;
        return sum;
    }

    private int totalHeight() {
        int sum = 0;
        for (int h : heights) sum += h;
        return sum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(totalWidth(), widthMeasureSpec);
        int height = resolveSize(totalHeight(), heightMeasureSpec);
        for (Cell cell : cells) {
            // Each child is forced to exactly its column width and row height; the + 1 maps index
            // -1 to slot 0.
            cell.view.measure(MeasureSpec.makeMeasureSpec(widths[cell.column + 1], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heights[cell.row + 1], MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clamped here as well because the view's own size may have changed since the last scroll.
        clampScroll();
        for (Cell cell : cells) {
            // The fixed column -1 gets offset 0 and ignores scrollX. With widths {50, 100, 100},
            // column 1 starts at 50 + 100 = 150 and is placed at 150 - scrollX.
            int left = offset(widths, cell.column) - (cell.column >= 0 ? scrollX : 0);
            int top = offset(heights, cell.row) - (cell.row >= 0 ? scrollY : 0);
            cell.view.layout(left, top, left + widths[cell.column + 1], top + heights[cell.row + 1]);
        }
    }

    /** The start of index (-1 for the fixed one) along sizes. */
    private static int offset(int[] sizes, int index) {
        int sum = 0;
        // Slot i + 1 belongs to index i, so summing slots 0..index covers the fixed slot and every
        // index before this one.
        for (int i = 0; i <= index; i++) {
            sum += sizes[i];
        }
        return sum;
    }

    private void clampScroll() {
        // The upper bound is content size minus visible size. Content 800 in a 500 view allows 0
        // to 300. When the content is smaller, the bound is negative and max pins the offset at 0.
        scrollX = Math.max(0, Math.min(scrollX, totalWidth() - getWidth()));
        scrollY = Math.max(0, Math.min(scrollY, totalHeight() - getHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only the distance from the down point counts, so once a drag passes the slop on
                // either axis, the gesture is taken from the children.
                return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture so later moves arrive here, even when no child
                // took the down event.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int oldX = scrollX;
                int oldY = scrollY;
                // A finger moving left lowers x and raises scrollX, so the content follows the
                // finger; the int cast drops each step's fraction.
                scrollX += (int) (lastX - event.getX());
                scrollY += (int) (lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                clampScroll();
                // Layout and listener are skipped when clamping leaves both offsets unchanged, for
                // example when dragging against an edge.
                if (oldX != scrollX || oldY != scrollY) {
                    requestLayout();
                    if (scrollListener != null) {
                        scrollListener.onScroll(scrollX, scrollY);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
