package com.gallenia.libs.app.data;

/**
 * Receives a text whose {key} places were filled with app data in the background.
 */
public interface AsynParserImpl {

	void onParseStart();

	void onParseResult(String result);

	void onParseFinish();
}
