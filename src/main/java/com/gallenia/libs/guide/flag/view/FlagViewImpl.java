package com.gallenia.libs.guide.flag.view;

/**
 * A view that draws a hint flag over its content.
 */
public interface FlagViewImpl {

	/**
	 * Re-reads the flag's state and redraws when it changed.
	 */
	void updateFlag();
}
