package com.gallenia.libs.tangram.adapter;

/**
 * Receives a local text (asset or raw resource) as it is.
 */
public interface IPackLocalTextHelper extends IPackHelper {

	void packTextResult(String text);
}
