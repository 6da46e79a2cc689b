package com.gallenia.libs.network;

/**
 * Base of the request callbacks that the client adapters call on the UI thread: start, failure,
 * finish, and the traffic counts of one request. Subclasses add the success callbacks of their
 * data type.
 */
public abstract class HttpResponseHandler {

	public void onRequestStart() {
	}

	public void onRequestFailure(int errorCode, String errorMessage) {
	}

	public void onRequestFinish() {
	}

	public void onTrafficIn(long trafficIn) {
	}

	public void onTrafficOut(long trafficOut) {
	}
}
