/*
 * Reserves a gap after every item except the last and draws a divider drawable in it: below items
 * in a vertical list, to the right of items in a horizontal one. getItemOffsets sets the gap from
 * the adapter position and item count. onDraw fills it, using drawHorizontal for vertical lists
 * and drawVertical for horizontal ones. divider starts null, so no lines are drawn until
 * setDivider is called, although the gaps are still reserved.
 */
package com.talrevel.stock.ui.component.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared with the LinearLayoutManager constants; any other value gives no offsets and no
     * drawing.
     */
    private int orientation;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    /**
     * Thickness in pixels of both the reserved gap and the drawn line.
     */
    private int dividerHeight = 1;
    private final Context context;

    /**
     * divider 的内边距
     */
    private int paddingStart = 0;
    /**
     * Start and end insets apply only to the horizontal lines; top and bottom insets apply only to
     * the vertical ones.
     */
    private int paddingEnd = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public DividerItemDecoration(Context context) {
        this.context = context;
        this.orientation = LinearLayoutManager.VERTICAL;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        int count = parent.getAdapter().getItemCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Example with 5 items: positions 0 to 3 get a bottom gap of dividerHeight, and
            // position 4 gets 0.
            outRect.set(0, 0, 0, (position + 1) == count ? 0 : dividerHeight);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, (position + 1) == count ? 0 : dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // This value already has the left padding subtracted; adding left back in setBounds puts
        // the right edge at width minus right padding minus paddingEnd.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - parent.getPaddingLeft();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, which is where getItemOffsets put
            // the gap.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            if (divider != null) {
                // Example: width 400, parent padding 10 on each side, paddingStart 16 and
                // paddingEnd 8 give right = 380 and bounds from x 26 to 382.
                divider.setBounds(left + paddingStart, top, right - paddingEnd + left, bottom);
                divider.draw(c);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerHeight;
            if (divider != null) {
                // Mirrors drawHorizontal: the bottom edge works out to height minus the parent's
                // bottom padding minus paddingBottom.
                divider.setBounds(left, top + paddingTop, right, bottom + top - paddingBottom);
                divider.draw(c);
            }
        }
    }

    //setter
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setDivider(Drawable divider) {
        // A null argument is replaced by a solid GradientDrawable in a fixed color, so after this
        // call divider is never null.
        if (divider == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#E8E8E8"));
            this.divider = drawable;
        } else {
            this.divider = divider;
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }
}
