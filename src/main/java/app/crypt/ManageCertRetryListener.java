/*
 * Resumes a certificate-management request after its token refresh. On success it calls manageCert
 * again with the saved user id and operCode. On failure it forwards the refresh error code to the
 * original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class ManageCertRetryListener implements OnLoadingListener {
	public final ManageCertCallback owner;
	
	public ManageCertRetryListener(ManageCertCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.manageCert(owner.userId,owner.operCode,owner.userType,owner.value,owner.value2,owner.password,owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
