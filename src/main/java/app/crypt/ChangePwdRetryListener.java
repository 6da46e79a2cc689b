/*
 * Resumes a pin change after its token refresh. On success it calls changePwd2Net again with the
 * saved login id, old pin and new pin in that order. On failure it forwards the refresh error code
 * to the original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class ChangePwdRetryListener implements OnLoadingListener {
	public final ChangePwdCallback owner;
	
	public ChangePwdRetryListener(ChangePwdCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.changePwd2Net(owner.loginId,owner.userType,owner.value,owner.value2, owner.oldPwd, owner.newPwd, owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
