package com.gallenia.libs.network.okhttp.callback;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback shared by the typed callbacks: it reads the response body with
 * {@link #readBody}, reports success or failure, and ends a real call with onFinish. A response
 * handed in without a call (the synchronous cache read) is reported without onFinish, so start and
 * finish stay paired with the network call.
 * <p>
 * Failure codes: 10000 the call was cancelled, 9001 read timeout, 1000 no connection, otherwise
 * the HTTP status.
 */
abstract class AbstractCallback<T> implements Callback {

	public abstract void onStart();

	public abstract void onFailure(String errorMsg, int errorCode);

	public abstract void onFinish();

	public abstract void onSuccess(T data, boolean fromCache);

	public abstract void onTrafficIn(long in);

	public abstract void onTrafficOut(long out);

	protected abstract T readBody(ResponseBody body) throws IOException;

	@Override
	public void onFailure(Call call, IOException e) {
		int code;
		if (call != null && call.isCanceled()) {
			code = 10000;
		} else if (e instanceof SocketTimeoutException) {
			code = 9001;
		} else {
			code = 1000;
		}
		onFailure(e.getLocalizedMessage(), code);
		onFinish();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		boolean fromCache = response.networkResponse() == null && response.cacheResponse() != null;
		try {
			if (response.isSuccessful()) {
				ResponseBody body = response.body();
				T data = body == null ? null : readBody(body);
				onSuccess(data, fromCache);
			} else {
				onFailure(response.message(), response.code());
			}
		} catch (IOException e) {
			onFailure(e.getLocalizedMessage(), 1000);
		} finally {
			response.close();
			if (call != null) {
				onFinish();
			}
		}
	}
}
