/*
 * Callback reporting a move from one page index to another.
 */
package app.pager;

public interface PageChangeListener {
    void onPageChanged(int fromPage, int toPage);
}
