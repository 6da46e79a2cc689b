package com.gallenia.libs.tangram;

/**
 * A named style of a theme: the attributes that a widget's onApplyStyle reads.
 */
public class StyleDescriber extends AttrDescriber {

	/**
	 * A separate describer with the same attributes, so a caller can add to it without changing
	 * the shared style.
	 */
	public StyleDescriber copy() {
		StyleDescriber style = new StyleDescriber();
		style.setAttrs(getAttrs());
		return style;
	}
}
