package com.gallenia.libs.widget.scroll;

/**
 * Told while a vertical scroller moves (its scroll top and, for refreshing scrollers, how far a
 * pull has gone, 0 to 1) and when it comes to rest.
 */
public interface OnVerticalScrollListener {

	void onScrollChanged(int top, float percent);

	void onScrollStopped();
}
