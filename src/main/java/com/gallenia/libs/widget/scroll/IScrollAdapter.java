package com.gallenia.libs.widget.scroll;

import android.view.View;

/**
 * A vertical scroller that a page uses as its root: it can move a child into view and reports
 * its scrolling.
 */
public interface IScrollAdapter {

	void addOnVerticalScrollListener(OnVerticalScrollListener listener);

	boolean isVisiable(View view);

	void resetScroll();

	void scrollTo(View view);

	void smoothScrollTo(View view);

	void scrollToTop();

	void scrollToBottom();
}
