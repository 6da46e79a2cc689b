/*
 * Wraps a listener so that each SDK result, whether onComplete or onFailure, first closes the
 * default AuthClient device. The same result object or error message is then passed on unchanged.
 */
package app.cert;

import app.crypt.AuthClient;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class SessionReleaseListener implements OnLoadingListener {
    public final OnLoadingListener delegate;
    public SessionReleaseListener(ApplyCertThread3 thread, OnLoadingListener listener) { delegate = listener; }
    @Override public void onComplete(ResultVO resultVO) {
        AuthClient.getDefaultInstance().closeDevice();
        delegate.onComplete(resultVO);
    }
    @Override public void onFailure(String errorMsg) {
        AuthClient.getDefaultInstance().closeDevice();
        delegate.onFailure(errorMsg);
    }
}
