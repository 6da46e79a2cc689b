/*
 * Carries a key, a label and an inner callback, and when a result arrives passes all three, with
 * the result cast to Boolean, to CertManager.notifyCertStatus.
 */
package app.callbacks;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class StringPairResultCallback implements ApiRequest.ResultCallback {
	public final String key;
	public final String label;
	public final ApiRequest.ResultCallback callback;
	public StringPairResultCallback(String key, String label, ApiRequest.ResultCallback callback) {
		this.key = key;
		this.label = label;
		this.callback = callback;
	}

	@Override
	public boolean isFirst()
	{
		return ResultUtil.isCacheFirst(this);
	}

	@Override
	public final void onResult(Object result) {
		// A result of any other type fails this cast with ClassCastException.
		CertManager.notifyCertStatus(key, label, callback, (Boolean) result);
	}
}
