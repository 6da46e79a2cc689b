/*
 * Resumes an apply-with-pin request after its token refresh. On success it calls applyCertWithSign
 * again with the owner's saved pin, password and keyName. On failure it forwards the refresh error
 * code unchanged to the original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class ApplyCertWithSignRetryListener implements OnLoadingListener {
	public final ApplyCertWithSignCallback owner;
	
	public ApplyCertWithSignRetryListener(ApplyCertWithSignCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.applyCertWithSign(owner.userId,owner.userType,owner.value,owner.value2,owner.pin,owner.password,owner.keyName,owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
