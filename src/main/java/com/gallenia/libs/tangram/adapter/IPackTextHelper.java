package com.gallenia.libs.tangram.adapter;

import com.gallenia.libs.network.model.HttpModel;

/**
 * Receives a text response as it is.
 */
public interface IPackTextHelper extends IPackHelper {

	void packTextResult(HttpModel model, String result);
}
