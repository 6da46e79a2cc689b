/*
 * Helpers for scrolling a RecyclerView and for checking whether its last item is visible. Scroll
 * requests go through doScrollToPosition, which posts the scroll to the view's message queue so it
 * runs on a later pass of the UI thread rather than immediately. A LinearLayoutManager gets an
 * exact offset, and any other layout manager gets a plain position scroll.
 */
package adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollUtils {

    public static void scrollToLast(final RecyclerView recyclerView) {
        // Targets index itemCount - 1 at offset 0; with 10 items that is index 9, aligned to the
        // top edge.
        scrollToPosition2(recyclerView, recyclerView.getAdapter().getItemCount() - 1, 0);
    }

    public static void scrollToPosition2(final RecyclerView recyclerView, final int position, final int offset) {
        doScrollToPosition(recyclerView, position, offset, null);
    }

    public static Object findItem(RecyclerView recyclerView, int position) {

        return null;
    }

    public interface ScrollCallback {
    }

    public static boolean isAtBottom(RecyclerView mRecyclerview) {
        // The result is false if the view, adapter or layout manager is null, or if the layout
        // manager is not linear. With zero items the right side is -1, so
        // findLastVisibleItemPosition returning -1 (nothing visible) still counts as being at the
        // bottom.
        return mRecyclerview != null && mRecyclerview.getAdapter() != null
                && mRecyclerview.getLayoutManager() != null
                && mRecyclerview.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) mRecyclerview.getLayoutManager()).findLastVisibleItemPosition() >=
                mRecyclerview.getAdapter().getItemCount() - 1;
    }

    private static void doScrollToPosition(final RecyclerView recyclerView, final int position, final int offset, final ScrollCallback callback) {
        // Scrolling is posted to the view's message queue
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The layout manager is read when the runnable runs, not when it is posted, so a
                // manager swapped in between is the one used.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                } else {
                    // The offset argument is ignored on this branch.
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

}
