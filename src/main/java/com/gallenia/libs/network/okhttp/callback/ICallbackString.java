package com.gallenia.libs.network.okhttp.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * OkHttp callback that hands on the response body as text.
 */
public abstract class ICallbackString extends AbstractCallback<String> {

	@Override
	protected String readBody(ResponseBody body) throws IOException {
		return body.string();
	}
}
