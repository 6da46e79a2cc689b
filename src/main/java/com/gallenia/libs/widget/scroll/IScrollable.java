package com.gallenia.libs.widget.scroll;

/**
 * A list or grid that either scrolls itself or shows all its rows inside a scrolling parent.
 */
public interface IScrollable {

	void setScroll(boolean isScroll);
}
