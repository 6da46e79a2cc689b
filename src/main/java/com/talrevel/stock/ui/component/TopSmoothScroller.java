/*
 * A smooth scroller that ends with the target item lined up against the start edge of the list,
 * which is the top vertically and the left horizontally.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START; // 滚动后对齐到顶部
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // The same start alignment for horizontal lists.
        return SNAP_TO_START;
    }
}
