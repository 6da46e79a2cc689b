/*
 * Adapts a RecyclerView and its LinearLayoutManager to the ItemsPositionGetter calls of the
 * visibility utilities. Child lookups and counts refer to the child views currently attached. The
 * first and last visible values are adapter positions from the layout manager.
 */
package positions;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The visible rows of a RecyclerView laid out by a LinearLayoutManager. */
public class RecyclerViewListLayout implements ListLayout {

    private final LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    public RecyclerViewListLayout(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getChildAt(int position) {
        // The argument is an index among attached children, not an adapter position.
        return layoutManager.getChildAt(position);
    }

    @Override
    public int indexOfChild(View view) {
        return recyclerView.indexOfChild(view);
    }

    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is visible.
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
