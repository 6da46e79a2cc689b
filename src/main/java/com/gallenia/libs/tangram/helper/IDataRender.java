package com.gallenia.libs.tangram.helper;

/**
 * A widget that shows a data value handed to it by key.
 */
public interface IDataRender {

	void onRendering(String key, String value);
}
