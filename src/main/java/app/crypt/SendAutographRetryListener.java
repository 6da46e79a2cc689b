/*
 * Resumes a signature upload after its token refresh. On success it calls sendAutograph again with
 * the saved key, id and signature, which builds a fresh body with a new storetime. On failure it
 * forwards the refresh error code to the original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class SendAutographRetryListener implements OnLoadingListener {
	public final SendAutographCallback owner;
	
	public SendAutographRetryListener(SendAutographCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.sendAutograph(owner.key,owner.loginId,owner.signature,owner.userType,owner.value,owner.value2,owner.password,owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
