package com.gallenia.libs.tangram.helper;

/**
 * Gives the text a page shows for each value the render helper puts into it.
 */
public interface OnDataRenderListener {

	CharSequence onDataRendering(String key, String value);
}
