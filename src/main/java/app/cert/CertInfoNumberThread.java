/*
 * Checks a certificate-info request keyed by phone number for types "2" and "3", opens the user's
 * key container with the caller's pin, and asks CloudSignService for the certificate information.
 * Each failed check logs one ResultEnum message, reports its code through listener.onFailure and
 * returns. The container name is appId and the phone number joined by an underscore, and the
 * storage name is appId plus a code taken from the phone number. The wrapping listener closes the
 * AuthClient device before passing on the result or the failure.
 */
package app.cert;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import util.AppConfig;
import util.Logger2;

public class CertInfoNumberThread extends Thread {
    // 证书类型[2 或 3]
    public String certType;
    // 手机号
    public String phoneNumber;
    // 用户口令
    public String pin;

    public OnLoadingListener listener;

    public CertInfoNumberThread(String certType, String phoneNumber, String pin, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 判空证书类型
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_EMPTY1;
            Logger2.log("[CertInfoThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // 判定用户证书类型
        if (!"2".equals(certType) && !"3".equals(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_ERROR1;
            Logger2.log("[CertInfoThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 判空用户手机号
        if (StrUtil.isEmpty(phoneNumber)) {
            // The code for an empty number depends on the type; the type was already checked, so
            // one of these two branches always runs.
            if ("2".equals(certType)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_EMPTY1;
                Logger2.log("[CertInfoThread2]", re.getMsg());
                listener.onFailure(re.getCode());
            } else if ("3".equals(certType)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_EMPTY2;
                Logger2.log("[CertInfoThread2]", re.getMsg());
                listener.onFailure(re.getCode());
            }
            return;
        }
        // 判定用户手机号
        if ("2".equals(certType)) {
            // 判断手机号位数
            if (phoneNumber.length() != 11) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_ERROR1;
                Logger2.log("[CertInfoThread2]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        } else if ("3".equals(certType)) {
            // 判断运营商 默认判定为大陆手机号
            if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_ERROR2;
                Logger2.log("[CertInfoThread2]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        }

        // 判空用户口令
        if (StrUtil.isEmpty(pin)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_USER_PIN_EMPTY1;
            Logger2.log("[CertInfoThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // appId is read here for the check and read again from AppConfig to build userContainer.
        String appId = AppConfig.getString("appId");
        // 判空appId
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_APP_ID_EMPTY1;
            Logger2.log("[CertInfoThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 生成「appId + "_" + 用户手机号」
        String containerName = appId + "_" + phoneNumber;

        // 手机号隐藏号
        String phoneHiddenCode = "1" + phoneNumber.substring(2, 6); // 获取手机号隐藏码

        // 生成用户唯一标识最终化的名称
        String userContainer = AppConfig.getString("appId") + phoneHiddenCode;

        // 先置空
        AuthClient.instance = null;
        // Example: phone "13812345678" gives "1" + "8123" = "18123", so userContainer is appId +
        // "18123"; no validPrefixes check is done on this code. AuthClient.instance was cleared
        // just before this call.
        int authClientResult = AuthClient.getInstance(containerName, pin, userContainer).openDevice();
        if (authClientResult == 0) {
            CloudSignService cloudSignService = new CloudSignService();
            // The credential argument is an empty string because this lookup is keyed by phone
            // number only.
            cloudSignService.getCertInfo(containerName, certType, phoneNumber, "", pin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // The device is closed before the caller is notified, both on completion and
                    // on failure.
                    AuthClient.getDefaultInstance().closeDevice();
                    listener.onComplete(resultVO);
                }

                @Override
                public void onFailure(String s) {
                    AuthClient.getDefaultInstance().closeDevice();
                    listener.onFailure(s);
                }
            });
        } else {
            // The device did not open, so nothing is closed; the open result is appended to the
            // code as text.
            listener.onFailure(ResultEnum.GET_CERT_INFO_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + authClientResult);
        }
    }
}
