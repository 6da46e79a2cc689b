/*
 * Handles logout for certificate types 1 and 4, where the storage directory comes from the ID
 * number. run validates type, phone number, ID number and PIN in that order, and each failure logs
 * a message and returns through callback.onFailure. It then opens the crypto device for a key
 * built from the app ID, phone and ID number and sends operation CO106 through CloudSignService.
 * The listener closes the device and, on the 0X01000000 result, deletes the local storage for that
 * key, using the requestKey and certDir fields run filled in.
 */
package app.cert;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ArrayUtil;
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
 * @Description 注销证书线程
 */
public class LogoutCertThread extends Thread {
    /**
     * Set to appId_phoneNumber_idNumber; it names both the device key and the subdirectory removed
     * on success.
     */
    public String requestKey;
    /**
     * Holds appId plus a five-character prefix taken from idNumber; the listener joins it to
     * StoragePaths.rootPath.
     */
    public String certDir;
    // 证书类型(1 或 4)
    public String certType;
    public String phoneNumber;
    // 识别号(类型4时为身份证号码)
    public String idNumber;
    public String pin;
    /**
     * Called once on every validation failure before run returns, and later from the service
     * listener.
     */
    public OnLoadingListener callback;

    public LogoutCertThread(String certType, String phoneNumber, String idNumber, String pin, OnLoadingListener callback) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.idNumber = idNumber;
        this.pin = pin;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 1、参数校验
        if (StrUtil.isEmpty(certType)) {
            Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY.getCode());
            return;
        } else if (!"1".equals(certType) && !"4".equals(certType)) {
            Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR.getCode());
            return;
        }
        // The phone must be 11 digits starting with 1 and one of the listed second-and-third digit
        // pairs, such as 13812345678.
        if (StrUtil.isEmpty(phoneNumber)) {
            Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY.getCode());
            return;
        } else if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
            Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR.getCode());
            return;
        }
        // certType is already 1 or 4, so an empty idNumber always returns through one of these two
        // codes.
        if (StrUtil.isEmpty(idNumber)) {
            if ("1".equals(certType)) {
                Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_SBH_EMPTY1.getMsg());
                callback.onFailure(ResultEnum.LOGOUT_CERT_USER_SBH_EMPTY1.getCode());
                return;
            } else if ("4".equals(certType)) {
                Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_SBH_EMPTY2.getMsg());
                callback.onFailure(ResultEnum.LOGOUT_CERT_USER_SBH_EMPTY2.getCode());
                return;
            }
        } else {
            if ("1".equals(certType)) {
                // Type 1 takes 15 to 20 characters other than path separators, which also leaves
                // enough length for substring(2, 6) below.
                if (!ReUtil.isMatch("^[^/\\\\]{15,20}$", idNumber)) {
                    Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_SBH_ERROR1.getMsg());
                    callback.onFailure(ResultEnum.LOGOUT_CERT_USER_SBH_ERROR1.getCode());
                    return;
                }
            } else if ("4".equals(certType)) {
                // Requires exactly 18 characters: six digits not starting with 0, a year starting
                // 18, 19, 20 or 3x, month 01 to 12, a day value, three digits, and a final digit
                // or X.
                if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", idNumber)) {
                    Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_SBH_ERROR2.getMsg());
                    callback.onFailure(ResultEnum.LOGOUT_CERT_USER_SBH_ERROR2.getCode());
                    return;
                }
            }
        }
        // The PIN is checked only for presence; it both opens the device and is the last argument
        // to manageCert.
        if (StrUtil.isEmpty(pin)) {
            Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY.getCode());
            return;
        }

        // 2、获取应用ID和证书目录
        String appId = AppConfig.getValue("appId");
        if (StrUtil.isEmpty(appId)) {
            Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_APP_ID_EMPTY.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_APP_ID_EMPTY.getCode());
            return;
        }
        // For an idNumber beginning 440305, substring(2, 6) is 0305, giving 10305; if
        // StoragePaths.prefixes lacks it, the next step turns it into 103 plus 00, that is 10300.
        certDir = "1" + idNumber.substring(2, 6);
        // 前缀不在已知列表中时，截取前3位拼接00
        if (!ArrayUtil.contains(StoragePaths.prefixes, certDir)) {
            certDir = certDir.substring(0, 3) + "00";
        }
        // 证书保存目录
        certDir = appId + certDir;

        // 3、注销证书
        requestKey = appId + "_" + phoneNumber + "_" + idNumber;
        // Clears the static AuthClient.instance before getInstance receives this request's key,
        // PIN and directory; both listener methods close the device through getDefaultInstance.
        AuthClient.instance = null;
        // Zero means the device opened; any other value is appended to the open-device error code
        // in the else branch.
        int result = AuthClient.getInstance(requestKey, pin, certDir).openDevice();
        if (result == 0) {
            // Unlike the type 2, 3 and 5 threads, the real idNumber is sent, followed by the PIN.
            new CloudSignService().manageCert(requestKey, "CO106", certType, phoneNumber, idNumber, pin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // 关闭设备
                    AuthClient.getDefaultInstance().closeDevice();
                    // Data.result in the parsed response decides success; the device is already
                    // closed, so neither branch closes it.
                    RequestApplyCert logoutCertBean = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);
                    // 注销证书成功后，删除请求标识目录，目录中无其他内容时删除整个证书目录
                    if ("0X01000000".equals(logoutCertBean.Data.result)) {
                        // 完整路径
                        String realCertDir = StoragePaths.rootPath + File.separator + certDir;
                        // If the directory holds more than one entry, only this key's subdirectory
                        // is deleted; a null listing, an empty one or a single entry removes the
                        // whole certificate directory.
                        if (FileUtil.ls(realCertDir) != null && FileUtil.ls(realCertDir).length > 1) {
                            FileUtil.del(realCertDir + File.separator + requestKey);
                        } else {
                            FileUtil.del(realCertDir);
                        }
                        // The caller sees only a 0 status, not the service payload.
                        callback.onComplete(new ResultVO("0"));
                    } else {
                        Logger2.log("[LogoutCertThread]", ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR.getMsg() + ":" + logoutCertBean.Data.msg);
                        // The service's result string is appended to the ResultEnum code to form
                        // the failure value.
                        callback.onFailure(ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR.getCode() + logoutCertBean.Data.result);
                    }
                }

                @Override
                public void onFailure(String s) {
                    AuthClient.getDefaultInstance().closeDevice();
                    // Closes the device before forwarding the failure message unchanged.
                    callback.onFailure(s);
                }
            });
        } else {
            // The service is never contacted on this path.
            callback.onFailure(ResultEnum.LOGOUT_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + result);
        }
    }
}
