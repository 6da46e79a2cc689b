/*
 * Closes the default AuthClient device, then passes each completion or failure from the SDK to the
 * delegate listener. This keeps the close step ahead of the caller's own handling on either
 * outcome.
 */
package app.cert;

import app.crypt.AuthClient;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class KeyGenReleaseListener implements OnLoadingListener {
    public final OnLoadingListener delegate;
    public KeyGenReleaseListener(ApplyCertThread2 thread, OnLoadingListener listener) { delegate = listener; }
    @Override public void onComplete(ResultVO resultVO) {
        AuthClient.getDefaultInstance().closeDevice();
        delegate.onComplete(resultVO);
    }
    @Override public void onFailure(String errorMsg) {
        AuthClient.getDefaultInstance().closeDevice();
        delegate.onFailure(errorMsg);
    }
}
