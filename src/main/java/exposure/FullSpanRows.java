package exposure;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Lets the rows of one view type (a group header) take the full width of a grid or staggered
 * list; other rows keep their span. Linear lists are left as they are.
 */
public class FullSpanRows {

    private FullSpanRows() {
    }

    /** Call from the adapter's onAttachedToRecyclerView. */
    public static void attach(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter, final int viewType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == viewType) {
                        return grid.getSpanCount();
                    }
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }

    /** Call from the adapter's onViewAttachedToWindow. */
    public static void bind(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter, int viewType) {
        int position = holder.getLayoutPosition();
        if (position < 0 || position >= adapter.getItemCount() || adapter.getItemViewType(position) != viewType) {
            return;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
