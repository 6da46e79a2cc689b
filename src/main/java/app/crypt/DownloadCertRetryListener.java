/*
 * Resumes a certificate download after its token refresh. On success it calls downloadCert again
 * with the owner's saved arguments. On failure it forwards the refresh error code to the original
 * listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class DownloadCertRetryListener implements OnLoadingListener {
	public final DownloadCertCallback owner;
	
	public DownloadCertRetryListener(DownloadCertCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.downloadCert(owner.userId, owner.userType, owner.value, owner.value2, owner.password, owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
