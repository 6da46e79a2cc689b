package com.gallenia.libs.tangram.attribute;

/**
 * The style attributes (colours, paddings, text sizes, ...) that a widget reads from its theme
 * style, and the values allowed for each.
 */
public interface StyleAttribute {

	/**
	 * The values an attribute may take; null when any value goes.
	 */
	String[] getOptionalValues(String attr);

	String[] getSupportAttrs();
}
