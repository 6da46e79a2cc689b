package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

/**
 * Resends getCertInfo with the same login fields once a token is stored. A token failure goes to
 * the original listener.
 */
public class GetCertInfoRetryListener implements OnLoadingListener {
	public final GetCertInfoCallback owner;
	
	public GetCertInfoRetryListener(GetCertInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ResultVO resultVO) {
		owner.service.getCertInfo(owner.loginId, owner.userType, owner.value, owner.value2, owner.password, owner.onLoadingListener);
	}

	@Override
	public void onFailure(String msg) {
		owner.onLoadingListener.onFailure(msg);
	}
}
