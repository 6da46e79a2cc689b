/*
 * Resumes a server-auth request after its token refresh. On success it calls getServerAuth again
 * with the saved key, clientAuthCode, random and identity values. On failure it forwards the
 * refresh error code to the original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class GetServerAuthRetryListener implements OnLoadingListener {
	public final GetServerAuthCallback owner;
	
	public GetServerAuthRetryListener(GetServerAuthCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.getServerAuth(owner.key, owner.clientAuthCode, owner.random,owner.userType,owner.value,owner.value2, owner.password, owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
