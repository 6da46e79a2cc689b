/*
 * Runs on every list draw to decide which header the pinned container shows and where. It walks
 * back from the first visible adapter position to the nearest item of the header view type, passes
 * that position to the container (which refills only on a change) and makes it visible. It then
 * finds the next header among the laid-out children, and while that header's top lies within the
 * pinned height, it shifts the container up by the overlap. With a non-linear layout manager, an
 * empty adapter or no header at or above the first row, the container is reset instead.
 */
package com.talrevel.stock.ui.component.stickyitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the section header of the first visible row of a linear list in a StickyHeadContainer:
 * the header rows are the adapter items of view type headViewType.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer container;
    private final int headViewType;

    public StickyItemDecoration(StickyHeadContainer container, int headViewType) {
        this.container = container;
        this.headViewType = headViewType;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            container.reset();
            return;
        }
        // When nothing is laid out this is NO_POSITION (-1), so the search loop does not run and
        // the container is reset.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int header = -1;
        for (int i = first; i >= 0; i--) {
            if (adapter.getItemViewType(i) == headViewType) {
                header = i;
                break;
            }
        }
        if (header < 0) {
            container.reset();
            return;
        }
        container.onDataChange(header);
        container.setVisibility(View.VISIBLE);
        // The next header pushes the pinned one up when it reaches it.
        int offset = 0;
        int height = container.getChildHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > first && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == headViewType) {
                if (child.getTop() > 0 && child.getTop() < height) {
                    // Example: with a pinned height of 40 and the next header's top at 25, the
                    // offset is -15 and the copy slides up 15 px; a top of 0, or of 40 or more,
                    // leaves it at 0.
                    offset = child.getTop() - height;
                }
                // Only the first header below the first visible row is considered.
                break;
            }
        }
        container.scrollChild(offset);
    }
}
