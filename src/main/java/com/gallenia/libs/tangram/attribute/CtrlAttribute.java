package com.gallenia.libs.tangram.attribute;

/**
 * The control attributes (size, id, margins, ...) that a widget reads from its page-XML element,
 * and the values allowed for each.
 */
public interface CtrlAttribute {

	/**
	 * The values an attribute may take; null when any value goes.
	 */
	String[] getOptionalValues(String attr);

	String[] getSupportAttrs();
}
