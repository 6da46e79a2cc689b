/*
 * Gives full width to the rows whose view type matches one given type. For a GridLayoutManager it
 * wraps the span size lookup. For a staggered layout, each holder's layout params are marked as
 * the holder attaches. Other layout managers are left unchanged.
 */
package player;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Makes the rows of one view type (e.g. section headers) span the whole width in grid and staggered
 * lists: call {@link #attachRecyclerView} from the adapter's onAttachedToRecyclerView and
 * {@link #attachHolder} from its onViewAttachedToWindow.
 */
public final class FullSpanRows {

    private FullSpanRows() {
    }

    public static void attachRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter,
                                          final int fullSpanType) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // The lookup already set is kept, so other view types keep their own span sizes
            // instead of all falling back to 1.
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == fullSpanType) {
                        // Takes every column: with a span count of 3 this returns 3, so the row
                        // sits alone on its line.
                        return grid.getSpanCount();
                    }
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
            grid.setSpanCount(grid.getSpanCount());
        }
    }

    public static void attachHolder(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter, int fullSpanType) {
        // A holder that is not laid out reports -1, and a stale position can lie past the
        // adapter's current count; both are skipped so getItemViewType is never asked about an
        // invalid position.
        int position = holder.getLayoutPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // Only staggered layouts use these params; in a grid the span lookup already widens the
        // row.
        if (adapter.getItemViewType(position) == fullSpanType
                && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
}
