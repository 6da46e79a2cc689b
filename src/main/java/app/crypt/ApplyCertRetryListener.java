/*
 * Resumes an apply-certificate request after its token refresh. On success it resends the same
 * GenCert call with the owner's saved arguments. On failure it passes the refresh error code
 * straight to the original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class ApplyCertRetryListener implements OnLoadingListener {
	public final ApplyCertCallback owner;
	
	public ApplyCertRetryListener(ApplyCertCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.applyCert(owner.userId,owner.userType,owner.value,owner.value2,owner.password,owner.keyName,owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
