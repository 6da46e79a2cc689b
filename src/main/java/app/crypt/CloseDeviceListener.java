/*
 * Forwards completion and failure to the wrapped listener, but first closes the device of the
 * shared default AuthClient, so the device is closed before the wrapped listener runs, whatever
 * the outcome.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

public class CloseDeviceListener implements OnLoadingListener {

    /**
     * 回调监听器
     */
    public final OnLoadingListener listener;

    public CloseDeviceListener(BusinessManager biz, OnLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(ResultVO result) {
        //关闭设备
        AuthClient.getDefaultInstance().closeDevice();
        //回调原始结果
        listener.onComplete(result);
    }

    @Override
    public void onFailure(String code) {
        //关闭设备
        AuthClient.getDefaultInstance().closeDevice();
        //回调失败
        listener.onFailure(code);
    }
}
