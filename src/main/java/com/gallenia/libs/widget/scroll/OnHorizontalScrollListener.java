package com.gallenia.libs.widget.scroll;

/**
 * Told when a horizontal scroller moves: the previous and the current offset (lists that scroll
 * their columns pass their largest offset first).
 */
public interface OnHorizontalScrollListener {

	void onScrollChanged(int old, int curr);
}
