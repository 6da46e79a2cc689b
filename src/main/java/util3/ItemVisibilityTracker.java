/*
 * Tracks which list item is most visible while the list scrolls and reports it to an
 * ItemVisibilityListener. onScrollStateChanged feeds the ScrollDirectionDetector, which may call
 * onScrollDirectionChanged to set scrollDirection, and during touch scroll or fling checks whether
 * the last reported item has become active. onScrolled scans laid-out children from the edge
 * matching that direction, picks the one with the highest visibility percentage, and reports it as
 * visible when it exceeds 50%. visibleContainer keeps the last reported item between calls, and
 * its activated flag links activation and visibility reports.
 */
package util3;

import android.view.View;
import android.widget.ListView;

import positions.ListLayout;
import com.volokh.danylo.visibility_utils.scroll_utils.ScrollDirectionDetector;
import visibility.ExposureListener;
import items.ExposableView;
import items.VisibilityContainer;

import java.util.List;

public class ItemVisibilityTracker implements ExposureListener, ScrollDirectionDetector.OnDetectScrollListener {

    private static final String TAG = ItemVisibilityTracker.class.getSimpleName();
    private final ItemVisibilityListener<ExposableView> listener;
    /**
     * Indexed by list position; layout children are matched to it by stepping both indices
     * together.
     */
    private final List<? extends ExposableView> items;
    private final ScrollDirectionDetector scrollDetector = new ScrollDirectionDetector(this);

    /**
     * Starts as UP until the detector reports otherwise; it decides which edge
     * createVisibilityContainer seeds from and which collect method runs.
     */
    private ScrollDirectionDetector.ScrollDirection scrollDirection = ScrollDirectionDetector.ScrollDirection.UP;
    /**
     * Last item reported visible; only triggerItemVisible fills it, and checkVisibility and the
     * view-changed checks read it.
     */
    private final VisibilityContainer visibleContainer = new VisibilityContainer();

    public ItemVisibilityTracker(ItemVisibilityListener<ExposableView> listener, List<? extends ExposableView> itemList) {
        this.listener = listener;
        items = itemList;
    }

    /**
     * Walks from the last visible list position and the seed view's child index toward child 0,
     * keeping the item with the highest percentage. The seed's own percentage is the bar to beat,
     * so a tie keeps the earlier pick. Each step sets the view-changed flag to whether the current
     * pick differs from the last reported view.
     */
    private void collectItemsUp(ListLayout layoutManager, int percents, VisibilityContainer visibilityContainer) {
        int startedIndexInList = layoutManager.getLastVisiblePosition();
        int startedIndexInLayout = layoutManager.indexOfChild(visibilityContainer.getView());
        int currentListIndex = startedIndexInList;
        int currentLayoutIndex = startedIndexInLayout;
        int maxPercents = percents;
        while (currentLayoutIndex >= 0 && currentListIndex < items.size()) {
            ExposableView viewHandler = items.get(currentListIndex);

            View view = layoutManager.getChildAt(currentLayoutIndex);

            int currentPercent = viewHandler.getVisibilityPercents(view);
            if (currentPercent > maxPercents) {
                maxPercents = currentPercent;
                visibilityContainer.fill(currentListIndex, view);
            }

            visibilityContainer.setViewChanged(visibleContainer.getView() != visibilityContainer.getView());

            currentListIndex--;
            currentLayoutIndex--;
        }
    }

    /**
     * Fires onItemActivated only when the container's item is more than 50% visible and its index
     * lies within items, then flags it activated so the next scroll re-reports it as visible.
     */
    private void notifyItemActivated(ListLayout listLayoutManager, VisibilityContainer visibilityContainer) {
        if (!isWithinVisibilityThreshold(visibilityContainer.getVisibilityPercents(items))) {
            return;
        }

        if (visibilityContainer.getIndex() >= items.size() || visibilityContainer.getIndex() < 0) {
            return;
        }

        listener.onItemActivated(items.get(visibilityContainer.getIndex()), visibilityContainer.getView(), visibilityContainer.getIndex());
        visibilityContainer.setActivated(true);
    }

    private void processScroll(ListLayout listLayoutManager, int firstVisibleItem, int lastVisibleItemIndex) {
        VisibilityContainer visibilityContainer = createVisibilityContainer(listLayoutManager, firstVisibleItem, lastVisibleItemIndex);

        int percents = visibilityContainer.getVisibilityPercents(items);

        switch (scrollDirection) {
            case UP:
                collectItemsUp(listLayoutManager, percents, visibilityContainer);
                break;
            case DOWN:
                collectItemsDown(listLayoutManager, percents, visibilityContainer);
                break;
            default:
                throw new RuntimeException("not handled mScrollDirection " + scrollDirection);
        }

        // Winners at 50% or less are ignored: 50 returns here, 51 goes on.
        if (isWithinVisibilityThreshold(visibilityContainer.getVisibilityPercents(items))) {
            return;
        }

        // Reports when a different view won, or when the same view was activated since its last
        // visible report; reporting clears that flag.
        if (visibilityContainer.isViewChanged()) {
            triggerItemVisible(visibilityContainer);
        } else if (visibleContainer.isActivated()) {
            triggerItemVisible(visibilityContainer);
        }
    }

    // true when at most half of the item is visible
    private boolean isWithinVisibilityThreshold(int percents) {
        return percents <= 50;
    }

    /**
     * UP seeds with the last laid-out child, DOWN with the first; any other direction throws.
     */
    private VisibilityContainer createVisibilityContainer(ListLayout listLayoutManager, int firstVisibleItem, int lastVisibleItemIndex) {
        VisibilityContainer visibilityContainer;
        switch (scrollDirection) {
            case UP:
                // start from the last child; fall back to the first visible item when no last index is given
                int currentItemIndex = (lastVisibleItemIndex >= 0) ? lastVisibleItemIndex : firstVisibleItem;
                visibilityContainer = new VisibilityContainer().fill(currentItemIndex, listLayoutManager.getChildAt(listLayoutManager.getChildCount() - 1));
                break;
            case DOWN:
                visibilityContainer = new VisibilityContainer().fill(firstVisibleItem, listLayoutManager.getChildAt(0));
                break;
            default:
                throw new RuntimeException("not handled mScrollDirection " + scrollDirection);
        }
        return visibilityContainer;
    }

    /**
     * The winner is stored and its activated flag cleared before the range check, so an
     * out-of-range index is still remembered but not reported.
     */
    private void triggerItemVisible(VisibilityContainer visibilityContainer) {

        int currentItemAdapterIndex = visibilityContainer.getIndex();
        View currentView = visibilityContainer.getView();

        visibleContainer.fill(currentItemAdapterIndex, currentView);

        visibleContainer.setActivated(false);

        // notify listener
        if (currentItemAdapterIndex < 0 || items.size() <= currentItemAdapterIndex) {
            return;
        }
        listener.onItemVisible(items.get(currentItemAdapterIndex), currentView, currentItemAdapterIndex);
    }

    private void collectItemsDown(ListLayout layoutManager, int percents, VisibilityContainer visibilityContainer) {
        int startedIndexInList = layoutManager.getFirstVisiblePosition();

        int startedIndexInLayout = layoutManager.indexOfChild(visibilityContainer.getView());

        int currentListIndex = startedIndexInList;
        int currentLayoutIndex = startedIndexInLayout;
        int maxPercents = percents;

        // Mirrors collectItemsUp in the other direction, starting at the first visible position
        // and stopping at the last child or the end of items.
        while (currentLayoutIndex < layoutManager.getChildCount() && currentListIndex < items.size()) {
            ExposableView viewHandler = items.get(currentListIndex);

            View view = layoutManager.getChildAt(currentLayoutIndex);

            int currentPercent = viewHandler.getVisibilityPercents(view);
            if (currentPercent > maxPercents) {

                maxPercents = currentPercent;
                visibilityContainer.fill(currentListIndex, view);
            }

            currentListIndex++;
            currentLayoutIndex++;
        }

        visibilityContainer.setViewChanged(visibleContainer.getView() != visibilityContainer.getView());
    }

    @Override
    public void onScrolled(ListLayout listLayoutManager, int firstVisibleItem, int lastVisibleItemIndex) {

        processScroll(listLayoutManager, firstVisibleItem, lastVisibleItemIndex);
    }

    @Override
    public void onScrollDirectionChanged(ScrollDirectionDetector.ScrollDirection scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    @Override
    public void onScrollStateChanged(ListLayout layoutManager, int newState, int lastVisibleItemIndex, int state) {
        // The detector may update scrollDirection through onScrollDirectionChanged before the
        // checks below.
        scrollDetector.onDetectedListScroll(layoutManager, newState);

        // Only state picks the branch, and newState goes to the detector alone. Touch scroll and
        // fling both check activation of the last reported item; idle does nothing.
        switch (state) {

            case ListView.OnScrollListener.SCROLL_STATE_FLING:

                checkVisibility(layoutManager);
                break;

            case ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                checkVisibility(layoutManager);
                break;

            case ListView.OnScrollListener.SCROLL_STATE_IDLE: {

                // not interested
            }
        }
    }

    /**
     * Runs the same scan as processScroll but reports the winner unconditionally, without the 50%
     * threshold or the view-changed check.
     */
    public void forceVisibilityCheck(ListLayout listLayoutManager, int firstVisibleItem, int lastVisibleItemIndex) {

        VisibilityContainer visibilityContainer = createVisibilityContainer(listLayoutManager, firstVisibleItem, lastVisibleItemIndex);

        int percents = visibilityContainer.getVisibilityPercents(items);

        switch (scrollDirection) {
            case UP:
                collectItemsUp(listLayoutManager, percents, visibilityContainer);
                break;
            case DOWN:
                collectItemsDown(listLayoutManager, percents, visibilityContainer);
                break;
            default:
                throw new RuntimeException("not handled mScrollDirection " + scrollDirection);
        }

        triggerItemVisible(visibilityContainer);
    }

    protected void checkVisibility(ListLayout listLayoutManager) {

        notifyItemActivated(listLayoutManager, visibleContainer);
    }

    /**
     * Interface for classes that wants to be notified about calculated visibility information.
     */

    public interface ItemVisibilityListener<T extends ExposableView> {
        /**
         * @param item    Item that was detected to be active.
         * @param view    Item's view.
         * @param position Item's position.
         */
        void onItemActivated(T item, View view, int position);

        /**
         * @param item    Item that was detected to be visible.
         * @param view    Item's view.
         * @param position Item's position.
         */
        void onItemVisible(T item, View view, int position);
    }
}
