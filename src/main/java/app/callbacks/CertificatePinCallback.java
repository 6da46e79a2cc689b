/*
 * Receives a String request result and hands it, with the activity given at construction, to
 * SetCertificatePinActivity.Companion.start2.
 */
package app.callbacks;

import com.talrevel.stock.gm.SetCertificatePinActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class CertificatePinCallback implements ApiRequest.ResultCallback<String> {
	public final SetCertificatePinActivity activity;
	public CertificatePinCallback(SetCertificatePinActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isFirst()
	{
		return ResultUtil.isCacheFirst(this);
	}

	@Override
	public final void onResult(String result) {
		// The typed interface already makes the result a String, so no cast is needed here.
		SetCertificatePinActivity.Companion.start2(activity, result);
	}
}
