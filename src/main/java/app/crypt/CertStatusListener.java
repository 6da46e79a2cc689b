/*
 * Wraps another OnLoadingListener and, when a status query reports flag 1, checks local key files
 * instead of passing the result on. The folder root is the caller-given dirPrefix plus a
 * five-character device code, which is cut to its first three characters plus "00" unless
 * StoragePaths.specialCodes lists it. It then reports 1 for a certificate, 2 for only a public
 * key, or 3 for neither under the SM2256 subfolder. Other flags are sent on as the flag of a
 * SUCCESS result, and failures are forwarded unchanged.
 */
package app.crypt;

import cn.hutool.core.util.ArrayUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import app.file.NetUtil;

import storage.StoragePaths;

import java.io.File;

/**
 * @Description: 证件状态监听类
 */
public class CertStatusListener implements OnLoadingListener {
    /**
     * 设备ID
     */
    public final String deviceId;
    /**
     * 路径头
     */
    public final String dirPrefix;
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
     * @param dirPrefix       路径头
     * @param fileName        文件名
     * @param listener        回调监听器
     */
    public CertStatusListener(BusinessManager biz, String deviceId, String dirPrefix, String fileName, OnLoadingListener listener) {
        this.deviceId = deviceId;
        this.dirPrefix = dirPrefix;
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
            //特殊校验码处理
            if (!ArrayUtil.contains(StoragePaths.specialCodes, prefix)) {
                // For example, "11234" becomes "11200" unless "11234" is itself a listed special
                // code.
                prefix = prefix.substring(0, 3) + "00";
            }

            String root = dirPrefix + prefix;

            // With dirPrefix "P" and the code "11200" this gives rootPath/P11200/fileName.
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
