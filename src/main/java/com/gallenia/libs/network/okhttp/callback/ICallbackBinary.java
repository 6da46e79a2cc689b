package com.gallenia.libs.network.okhttp.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * OkHttp callback that hands on the response body as the raw bytes of a binary data package.
 */
public abstract class ICallbackBinary extends AbstractCallback<byte[]> {

	@Override
	protected byte[] readBody(ResponseBody body) throws IOException {
		return body.bytes();
	}
}
