package com.gallenia.libs.network.okhttp.handler;

/**
 * Request callbacks of a strategy (a set of requests run together or on a timer), with the
 * strategy's own start, cancel and finish.
 */
public abstract class HttpStrategyResponseHandler extends HttpRequestResponseHandler {

	public void onStrategyStart() {
	}

	public void onStrategyCanceled() {
	}

	public void onStrategyFinish() {
	}
}
