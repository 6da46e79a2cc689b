package com.gallenia.libs.tangram.script;

/**
 * A widget that runs CTScript branches: the results of the If whose input matches the script id
 * replace the widget's items.
 */
public interface IWidgetScript {

	void executeScript(String scriptId);

	void executeScript(int layoutId, String scriptId);
}
