package visibility;

import positions.ListLayout;

/**
 * Scroll events of a list whose items' visibility is tracked. A scroll step reports the scroll
 * state (direction, touch or fling) and then the visible range; an idle list reports the range.
 */
public interface ExposureListener {

    /** The visible range after a scroll step. */
    void onScrolled(ListLayout layout, int firstVisibleItem, int lastVisibleItem);

    /** The scroll state (a ListView OnScrollListener SCROLL_STATE_*) with the first visible item. */
    void onScrollStateChanged(ListLayout layout, int firstVisibleItem, int visibleItemCount, int scrollState);

    default void onScroll(ListLayout layout, int firstVisibleItem, int visibleItemCount, int scrollState) {
        onScrollStateChanged(layout, firstVisibleItem, visibleItemCount, scrollState);
        onScrolled(layout, firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
    }

    default void onScrollStateIdle(ListLayout layout, int firstVisibleItem, int lastVisibleItem) {
        onScrolled(layout, firstVisibleItem, lastVisibleItem);
    }
}
