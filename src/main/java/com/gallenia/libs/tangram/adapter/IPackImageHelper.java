package com.gallenia.libs.tangram.adapter;

/**
 * Receives the bytes of an image response.
 */
public interface IPackImageHelper extends IPackHelper {

	void packImageResult(byte[] data);
}
