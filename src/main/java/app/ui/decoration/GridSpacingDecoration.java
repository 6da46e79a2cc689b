/*
 * Pads a single-row or single-column list: the first item gets the start edge and the last gets
 * the end edge. Each inner side gets half the spacing, so two neighbours together make up the full
 * gap. The cross-axis edges (top and bottom when horizontal, left and right when vertical) apply
 * to every item.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int left = 0;
    private int right = 0;
    private int top = 0;
    private int bottom = 0;
    private int spacing = 0;

    public GridSpacingDecoration(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The parameter order is left, right, top, bottom, then spacing, which differs from Rect's
     * left, top, right, bottom.
     */
    public void setOffsets(int left, int right, int top, int bottom, int spacing) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        int childCount = parent.getAdapter().getItemCount();
        // The halves use integer division, so a spacing of 9 gives 4 + 4 = 8 pixels between items.
        // Any orientation other than the two LinearLayout constants keeps the empty rect from
        // super.
        if (orientation == LinearLayout.HORIZONTAL) {
            if (pos == 0) {
                outRect.set(left, top, childCount == 1 ? right : spacing / 2, bottom);
            } else if (pos + 1 == childCount) {
                outRect.set(spacing / 2, top, right, bottom);
            } else {
                outRect.set(spacing / 2, top, spacing / 2, bottom);
            }
        } else if (orientation == LinearLayout.VERTICAL) {
            // A single item takes this branch, so its end edge gets bottom instead of spacing / 2.
            if (pos == 0) {
                outRect.set(left, top, right, childCount == 1 ? bottom : spacing / 2);
            } else if (pos + 1 == childCount) {
                outRect.set(left, spacing / 2, right, bottom);
            } else {
                outRect.set(left, spacing / 2, right, spacing / 2);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
