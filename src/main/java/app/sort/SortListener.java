/*
 * Callback that receives a chosen sort type and whether the order is reversed.
 */
package app.sort;

public interface SortListener {
    void onSortBy(int sortType, boolean isReverted);
}
