/*
 * Wraps another OnLoadingListener and, when a status query reports flag 1, turns that into a check
 * of local key files. The folder is built from the configured appId, a five-character code taken
 * from the device ID, and the file name. The listener then reports 1 for a certificate, 2 for only
 * a public key, or 3 for neither, while other flags and failures are passed through.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import app.file.NetUtil;

import storage.StoragePaths;

import util.AppConfig;

import java.io.File;

/**
 * @Description: 按 appId 目录查询的证件状态监听类
 */
public class AppCertStatusListener implements OnLoadingListener {

    /**
     * 设备ID
     */
    public final String deviceId;
    /**
     * 文件名
     */
    public final String fileName;
    /**
     * 回调监听器
     */
    public final OnLoadingListener listener;

    /**
     * 构造
     * @param biz             业务管理器
     * @param deviceId        设备ID
     * @param fileName        文件名
     * @param listener        回调监听器
     */
    public AppCertStatusListener(BusinessManager biz, String deviceId, String fileName, OnLoadingListener listener) {
        this.deviceId = deviceId;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onComplete(ResultVO result) {
        // Unboxed for the comparison below, so a null flag throws NullPointerException.
        Integer flag = result.getFlag();
        //正常获取文件状态
        if (flag == 1) {
            // Takes characters 2 to 5 of the device ID, so an ID shorter than six characters
            // throws; for "AB1234XY" this gives "11234".
            String prefix = "1" + deviceId.substring(2, 6);

            String root = AppConfig.getValue("appId") + prefix;

            // With appId "X" that example yields rootPath/X11234/fileName.
            String folder = StoragePaths.rootPath + File.separator + root + File.separator + fileName;

            // The certificate is checked before the public key, so a folder holding both files
            // reports 1.
            if (NetUtil.hasNonEmptyFile(folder, "SM2256" + File.separator + "CERT.Data")) {
                //存在证书
                listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 1));
            }
            else if (NetUtil.hasNonEmptyFile(folder, "SM2256" + File.separator + "PUBKEY.Data")) {
                //仅存在公钥
                listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 2));
            }
            else {
                //无证件
                listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 3));
            }
        }
        else {
            //非正常获取文件状态，回调原始结果
            listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), flag.intValue()));
        }
    }

    @Override
    public void onFailure(String code) {
        //回调失败
        listener.onFailure(code);
    }
}
