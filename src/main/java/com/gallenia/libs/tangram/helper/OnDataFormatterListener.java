package com.gallenia.libs.tangram.helper;

/**
 * Turns a raw data value into the text a row shows.
 */
public interface OnDataFormatterListener {

	Object formatData(String key, Object value);
}
