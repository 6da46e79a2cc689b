package com.gallenia.libs.widget;

/**
 * Told as a page switcher scrolls and when a page is selected.
 */
public interface OnPageSwitchListener {

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
