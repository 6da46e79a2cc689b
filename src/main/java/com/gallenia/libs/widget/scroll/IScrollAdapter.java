package com.gallenia.libs.widget.scroll;

import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical scroller (a view) that a page uses as its root: it can move a child into view and
 * reports its scrolling.
 */
public interface IScrollAdapter {

	void addOnVerticalScrollListener(OnVerticalScrollListener listener);

	boolean isVisiable(View view);

	void resetScroll();

	void scrollTo(View view);

	void smoothScrollTo(View view);

	void scrollToTop();

	void scrollToBottom();

	/* The view methods a page uses on its root scroller. */

	void setId(int id);

	void setBackgroundColor(int color);

	void addView(View child, ViewGroup.LayoutParams params);
}
