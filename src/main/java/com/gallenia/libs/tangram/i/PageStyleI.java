package com.gallenia.libs.tangram.i;

import com.gallenia.libs.tangram.StyleDescriber;

/**
 * A widget, layer or page that takes its look from a theme style.
 */
public interface PageStyleI {

	void onApplyStyle(StyleDescriber style);
}
