/*
 * Closes the shared default AuthClient's device on both success and failure, then hands the
 * unchanged result or failure code to the wrapped listener.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class ReleaseDeviceListener implements OnLoadingListener {

    public final OnLoadingListener listener;

    public ReleaseDeviceListener(BusinessManager biz, OnLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(ResultVO result) {
        // Closing comes first, so the wrapped listener always runs with the device already closed.
        AuthClient.getDefaultInstance().closeDevice();
        listener.onComplete(result);
    }

    @Override
    public void onFailure(String code) {
        AuthClient.getDefaultInstance().closeDevice();
        listener.onFailure(code);
    }
}
