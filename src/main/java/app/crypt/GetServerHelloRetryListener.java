/*
 * Resumes a server-hello request after its token refresh. On success it calls getServerHello again
 * with the saved key, clientHello and identity values. On failure it forwards the refresh error
 * code to the original listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class GetServerHelloRetryListener implements OnLoadingListener {
	public final GetServerHelloCallback owner;
	
	public GetServerHelloRetryListener(GetServerHelloCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.getServerHello(owner.key, owner.clientHello,owner.userType,owner.value,owner.value2, owner.password, owner.listener);
	}

	@Override
	public void onFailure(String msg) {
		owner.listener.onFailure(msg);
	}
}
