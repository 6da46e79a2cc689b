package com.gallenia.libs.network.okhttp.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * OkHttp callback that hands on the response body as bytes (images).
 */
public abstract class ICallbackByteArray extends AbstractCallback<byte[]> {

	@Override
	protected byte[] readBody(ResponseBody body) throws IOException {
		return body.bytes();
	}
}
