/*
 * Holds one key and, when a result arrives, casts the result to String and registers it under that
 * key with CertManager.register.
 */
package app.callbacks;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class StringResultCallback implements ApiRequest.ResultCallback {
	public final String key;
	public StringResultCallback(String key) {
		this.key = key;
	}

	@Override
	public boolean isFirst()
	{
		return ResultUtil.isCacheFirst(this);
	}

	@Override
	public final void onResult(Object result) {
		CertManager.register(key, (String) result);
	}
}
