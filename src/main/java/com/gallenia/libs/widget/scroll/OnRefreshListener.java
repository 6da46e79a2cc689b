package com.gallenia.libs.widget.scroll;

/**
 * Told around a pull-to-refresh: before the refresh starts, when it runs, after it finished.
 */
public interface OnRefreshListener {

	void beforeRefresh();

	void onRefresh();

	void afterRefresh();
}
