package app.callbacks;

import com.talrevel.stock.gm.SetCertificatePinActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class CertificatePinCallback implements ApiRequest.ResultCallback {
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
	public final void onResult(Object result) {
		// The result must be a String or null. Any other type throws ClassCastException before
		// start2 is called.
		SetCertificatePinActivity.start2(activity, (String) result);
	}
}
