/*
 * Handles logout for certificate type 5 on a background thread: it checks the type, phone number,
 * PIN and login password, opens the crypto device and sends operation CO106 through
 * CloudSignService. Each failed check logs a message and returns after callback.onFailure. The
 * listener closes the device, then deletes local storage keyed by app ID and phone number when the
 * result string is 0X01000000. run fills requestKey and certDir, and the listener reads them
 * later.
 */
package app.cert;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.business.bean.RequestApplyCert;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import java.io.File;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import storage.StoragePaths;
import util.AppConfig;
import util.Logger2;

/**
 * @Description 注销证书线程(证书类型5)
 */
public class LogoutCertTertiaryThread extends Thread {
    /**
     * Built as appId, a hyphen and phoneNumber, where the type 2 and 3 thread uses an underscore,
     * so the subdirectory deleted on success carries the hyphenated name.
     */
    public String requestKey;
    public String certDir;
    public String certType;
    public String phoneNumber;
    public String pin;
    public OnLoadingListener callback;
    /**
     * Must be non-empty; this value, not the PIN, is the last argument to manageCert.
     */
    public String loginPassword;

    public LogoutCertTertiaryThread(String certType, String phoneNumber, String pin, String loginPassword, OnLoadingListener callback) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.pin = pin;
        this.loginPassword = loginPassword;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 1、参数校验
        if (StrUtil.isEmpty(certType)) {
            Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY3.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY3.getCode());
            return;
        } else if (!"5".equals(certType)) {
            // Only the exact string 5 passes; 2 or 3, for example, are rejected with the type
            // error code.
            Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR3.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR3.getCode());
            return;
        }
        if (StrUtil.isEmpty(phoneNumber)) {
            Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY3.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY3.getCode());
            return;
        } else {
            // The 11-digit mobile pattern also guarantees that substring(2, 6) below has enough
            // characters.
            if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR3.getMsg());
                callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR3.getCode());
                return;
            }
        }

        // The PIN goes to AuthClient.getInstance to open the device, not to the service call.
        if (StrUtil.isEmpty(pin)) {
            Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY3.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY3.getCode());
            return;
        }
        // Checked after the PIN, so a request missing both reports the PIN code.
        if (StrUtil.isEmpty(loginPassword)) {
            Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_LOGIN_PWD_EMPTY3.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_LOGIN_PWD_EMPTY3.getCode());
            return;
        }

        // 2、获取应用ID和证书目录
        String appId = AppConfig.getValue("appId");
        if (StrUtil.isEmpty(appId)) {
            Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_APP_ID_EMPTY3.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_APP_ID_EMPTY3.getCode());
            return;
        }
        // For 13812345678, substring(2, 6) is 8123, giving 18123, which the next line prefixes
        // with appId.
        certDir = "1" + phoneNumber.substring(2, 6);
        // 证书保存目录
        certDir = AppConfig.getValue("appId") + certDir;

        // 3、注销证书
        requestKey = appId + "-" + phoneNumber;
        // Clears the static AuthClient.instance so that getInstance is called afresh with this
        // key, PIN and directory; the listener closes the device via getDefaultInstance.
        AuthClient.instance = null;
        int result = AuthClient.getInstance(requestKey, pin, certDir).openDevice();
        if (result == 0) {
            // An empty string fills the position where LogoutCertThread passes idNumber, and
            // loginPassword takes the position where the other logout threads pass the PIN.
            new CloudSignService().manageCert(requestKey, "CO106", certType, phoneNumber, "", loginPassword, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // 关闭设备
                    AuthClient.getDefaultInstance().closeDevice();
                    RequestApplyCert logoutCertBean = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);
                    // 注销证书成功后，删除请求标识目录，目录中无其他内容时删除整个证书目录
                    if ("0X01000000".equals(logoutCertBean.Data.result)) {
                        // 完整路径
                        String realCertDir = StoragePaths.rootPath + File.separator + certDir;
                        // More than one entry means other keys share this directory, so only the
                        // requestKey subdirectory is removed; otherwise the whole directory is
                        // deleted.
                        if (FileUtil.ls(realCertDir) != null && FileUtil.ls(realCertDir).length > 1) {
                            FileUtil.del(realCertDir + File.separator + requestKey);
                        } else {
                            FileUtil.del(realCertDir);
                        }
                        callback.onComplete(new ResultVO("0"));
                    } else {
                        Logger2.log("[LogoutCertThread3]", ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR1.getMsg() + ":" + logoutCertBean.Data.msg);
                        // The error code is the shared ResultEnum value with the service's result
                        // string appended.
                        callback.onFailure(ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR1.getCode() + logoutCertBean.Data.result);
                    }
                }

                @Override
                public void onFailure(String s) {
                    // Closes the device before forwarding the failure message unchanged.
                    AuthClient.getDefaultInstance().closeDevice();
                    callback.onFailure(s);
                }
            });
        } else {
            // The open-device failure is reported with this thread's own code plus the nonzero
            // return value.
            callback.onFailure(ResultEnum.LOGOUT_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + result);
        }
    }
}
