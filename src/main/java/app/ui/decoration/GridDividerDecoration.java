/*
 * Reserves divider space between grid cells and paints the divider drawable into it.
 * getItemOffsets uses the span count and the adapter item count to decide, for each position,
 * whether the cell needs space on its right, below it, or both. onDraw then paints a band below
 * and to the right of every attached child, and each direction can be switched off by its flag.
 * The offsets only trim the painted bands and never change the reserved space.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used both as the reserved gap and as the thickness of the painted band, in pixels.
     */
    private int dividerSize;
    private Drawable divider;
    private int topOffset = 0;
    private int bottomOffset = 0;
    private int leftOffset = 0;
    private int rightOffset = 0;
    private boolean verticalEnabled = true;
    private boolean horizontalEnabled = true;

    public GridDividerDecoration(int dividerSize, Drawable divider) {
        this.dividerSize = dividerSize;
        this.divider = divider;
    }

    /**
     * Returns -1 for any non-grid layout manager; the row and column checks then return false
     * before using it, so every item gets both gaps.
     */
    private int spanCountOf(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        } else {
            return -1;
        }
    }

    /**
     * childCount is the adapter item count. In a vertical grid, every spanCount-th position ends a
     * row, so 3 spans gives 2, 5 and 8. In a horizontal grid, the final group of positions forms
     * the last column: with 8 items and 3 spans, 7 - 7 % 3 = 6, so positions 6 and 7. Only
     * positions decide this, and each item is treated as one span.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        childCount = childCount - 1;
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                return (pos + 1) % spanCount == 0;
            } else {
                return pos >= childCount - childCount % spanCount;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return (pos + 1) % spanCount == 0;
            } else {
                return pos >= childCount - childCount % spanCount;
            }
        }
        return false;
    }

    /**
     * Paints a dividerSize band below each child. The band spans the list's padded width, inset by
     * leftOffset and rightOffset, rather than just the child's own width. With no drawable, only
     * the spacing remains.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left + leftOffset, top, right - rightOffset, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Paints a dividerSize band to the right of each child, as tall as the child minus topOffset
     * and bottomOffset; the child's right margin shifts the band sideways.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            final int top = child.getTop();
            final int bottom = child.getBottom();
            if (divider != null) {
                divider.setBounds(left, top + topOffset, right, bottom - bottomOffset);
                divider.draw(c);
            }
        }
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Last position first, then rounded down to a whole number of spans below, e.g. 10 items
        // with 3 spans → 9, so positions 9 and up count; 9 items → 6, so positions 6 and up count.
        childCount = childCount - 1;
        if (layoutManager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                return pos >= childCount - childCount % spanCount;
            } else {
                return (pos + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return pos >= childCount - childCount % spanCount;
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    /**
     * Offsets and flags are read on the next draw pass; they never affect getItemOffsets.
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setHorizontalEnabled(boolean horizontalEnabled) {
        this.horizontalEnabled = horizontalEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Requires an adapter on the RecyclerView.
        int childCount = parent.getAdapter().getItemCount();
        int spanCount = spanCountOf(parent);
        // The last-row check runs first, so a cell in both the last row and the last column gets
        // only the right gap. Take a vertical grid with 3 spans and 7 items: position 6 is in the
        // last row and gets the right gap only, position 5 ends a row and gets the bottom gap
        // only, and position 4 gets both.
        if (isLastRow(parent, pos, spanCount, childCount)) {
            outRect.set(0, 0, dividerSize, 0);
        } else if (isLastColumn(parent, pos, spanCount, childCount)) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }

    public void setVerticalEnabled(boolean verticalEnabled) {
        this.verticalEnabled = verticalEnabled;
    }

    public void setLeftOffset(int offset) {
        this.leftOffset = offset;
    }

    public void setRightOffset(int offset) {
        this.rightOffset = offset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Runs before the children draw, so the item views cover any overlap with the bands.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (horizontalEnabled) {
            drawHorizontal(c, parent);
        }
        if (verticalEnabled) {
            drawVertical(c, parent);
        }
    }
}
