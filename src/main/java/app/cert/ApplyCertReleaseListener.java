/*
 * Wraps a caller's OnLoadingListener and closes the default AuthClient device before forwarding
 * each SDK callback. This applies to both success and failure, so the device is released before
 * the caller reacts to the application result.
 */
package app.cert;

import app.crypt.AuthClient;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class ApplyCertReleaseListener implements OnLoadingListener {
    public final OnLoadingListener delegate;
    public ApplyCertReleaseListener(ApplyCertThread thread, OnLoadingListener listener) { delegate = listener; }
    @Override public void onComplete(ResultVO resultVO) {
        AuthClient.getDefaultInstance().closeDevice();
        delegate.onComplete(resultVO);
    }
    @Override public void onFailure(String errorMsg) {
        AuthClient.getDefaultInstance().closeDevice();
        delegate.onFailure(errorMsg);
    }
}
