package com.gallenia.libs.tangram.v3.transformer;

import com.gallenia.libs.tangram.adapter.SDKDataDispatcher;

/**
 * Gets a page's data from an SDK: beforeCalling is told the load direction, doCalling starts the
 * call and hands its outcome to the dispatcher, doTransformer turns the data into a result.
 */
public abstract class DataSDKCaller<T> {

	public void beforeCalling(String loadDirection) {
	}

	public abstract void doCalling(SDKDataDispatcher dispatcher);

	public abstract FormattedResult doTransformer(T data);
}
