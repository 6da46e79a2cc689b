package com.gallenia.libs.widget.recycler.recycleritemanimator;

/**
 * Told when the item animations of a kind have finished (0 add, 1 remove).
 */
public interface AnimatorListener {

	void onAnimationsFinished(int type);
}
