/*
 * Spreads a fixed horizontal spacing across the columns of a RecyclerView grid and adds a top gap
 * to every item below the first row.
 */
package com.talrevel.stock.ui.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // Column c gets left c*s/n and right s-(c+1)*s/n. With n=3 and s=30, the columns get 0/20,
        // 10/10 and 20/0. Each pair of neighbours then sums to 30, and every column loses the same
        // 20 pixels of width.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // Positions below spanCount form the first row, so they get no top offset.
        if (position >= spanCount) {
            outRect.top = topSpacing; // item top
        }
    }

}
