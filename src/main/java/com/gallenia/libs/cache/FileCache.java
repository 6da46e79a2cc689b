package com.gallenia.libs.cache;

/**
 * Base of the caches that hold the bytes of one file.
 */
public class FileCache {

	protected byte[] mData = null;

	public void setData(byte[] data) {
		mData = data;
	}

	public void clear() {
		mData = null;
	}
}
