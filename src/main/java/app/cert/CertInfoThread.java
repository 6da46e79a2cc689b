/*
 * Checks a certificate-info request for types "1" and "4", keyed by phone number and credential.
 * It then opens the user's key container with the caller's pin and asks CloudSignService for the
 * certificate information. Each failed check logs one ResultEnum message, reports its code through
 * listener.onFailure and returns. Container and storage names are built in the same way as when a
 * certificate is applied for, so this lookup finds the container that the application created. The
 * wrapping listener closes the AuthClient device before passing on the result or the failure.
 */
package app.cert;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import storage.StoragePaths;
import util.AppConfig;
import util.Logger2;

public class CertInfoThread extends Thread {
    // 用户证书类型[1 或 4]
    public String certType;
    public String phoneNumber;
    // 用户证件号码
    public String credential;
    // 用户口令
    public String pin;

    public OnLoadingListener listener;

    public CertInfoThread(String certType, String phoneNumber, String credential, String pin, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.credential = credential;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 判空用户证书类型
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_EMPTY;
            Logger2.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // 判定用户证书类型
        if (!"1".equals(certType) && !"4".equals(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_RY_TYPE_ERROR;
            Logger2.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 判空用户手机号
        if (StrUtil.isEmpty(phoneNumber)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_NUMBER_EMPTY;
            Logger2.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // 判断运营商 默认判定为大陆手机号
        if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
            // Fails unless the number is 11 digits starting with 1 and one of the listed prefixes;
            // for example "12012345678" is rejected.
            ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_NUMBER_ERROR;
            Logger2.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 判空用户证件号码
        if (StrUtil.isEmpty(credential)) {
            // The type already passed its check, so exactly one of these branches reports before
            // the shared return.
            if ("1".equals(certType)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_EMPTY1;
                Logger2.log("[CertInfoThread]", re.getMsg());
                listener.onFailure(re.getCode());
            } else if ("4".equals(certType)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_EMPTY2;
                Logger2.log("[CertInfoThread]", re.getMsg());
                listener.onFailure(re.getCode());
            }
            return;
        }

        // 判定用户证件号码
        if ("1".equals(certType)) {
            // 简单判定下证件号长度
            if (!ReUtil.isMatch("^.{15,20}$", credential)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_ERROR1;
                Logger2.log("[CertInfoThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        } else if ("4".equals(certType)) {
            if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", credential)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_ERROR2;
                Logger2.log("[CertInfoThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        }

        // 判空用户口令
        if (StrUtil.isEmpty(pin)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_USER_PIN_EMPTY;
            Logger2.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        String appId = AppConfig.getString("appId");
        // 判空appId
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_APP_ID_EMPTY;
            Logger2.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 生成「appId + "_" + 用户手机号 + "_" + 证件号」
        String containerName = appId + "_" + phoneNumber + "_" + credential;

        // 证件隐藏号
        String credentialHiddenCode = "1" + credential.substring(2, 6); // 获取证件号隐藏码
        // 判断证件隐藏号是合法的
        if (!ArrayUtil.contains(StoragePaths.validPrefixes, credentialHiddenCode)) {
            // Example: "110101199001011234" gives "10101"; if that value is not in
            // StoragePaths.validPrefixes, it becomes "101" + "00" = "10100".
            credentialHiddenCode = credentialHiddenCode.substring(0, 3) + "00";
        }

        // 生成用户唯一标识最终化的名称
        String userContainer = appId + credentialHiddenCode;

        // 先置空
        AuthClient.instance = null;
        // The device opens with the user's pin directly; unlike a certificate application, no PIN
        // change or key generation happens here.
        int authClientResult = AuthClient.getInstance(containerName, pin, userContainer).openDevice();
        if (authClientResult == 0) {
            CloudSignService cloudSignService = new CloudSignService();
            cloudSignService.getCertInfo(containerName, certType, phoneNumber, credential, pin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // The device is closed before the caller's listener runs, on both completion
                    // and failure.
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
            // The open failed, so the device is not closed; the open result is appended to the
            // code as text.
            listener.onFailure(ResultEnum.GET_CERT_INFO_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + authClientResult);
        }
    }
}
