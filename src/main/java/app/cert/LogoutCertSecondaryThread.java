/*
 * Validates a logout request for certificate types 2 and 3 on a background thread, then opens the
 * crypto device and asks CloudSignService to run operation CO106 for a key built from the app ID
 * and phone number. Every rejected input logs a message, reports a ResultEnum code through
 * callback.onFailure, and returns at once. run stores requestKey and certDir in fields, and the
 * anonymous listener reads them when the service answers. Both listener methods close the device
 * first, and a success result also removes local certificate storage before the caller is told 0.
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
 * @Description 注销证书线程
 */
public class LogoutCertSecondaryThread extends Thread {
    /**
     * Set by run to appId, an underscore and phoneNumber; on success the listener deletes the
     * subdirectory of that name.
     */
    public String requestKey;
    /**
     * Filled in by run from the app ID and phone digits; the listener joins it to
     * StoragePaths.rootPath to find the storage to delete.
     */
    public String certDir;
    // 证书类型(2 或 3)
    public String certType;
    public String phoneNumber;
    public String pin;
    /**
     * Each early return in run first reports through onFailure, so the caller hears back on bad
     * input as well as on service results.
     */
    public OnLoadingListener callback;

    /**
     * Only stores the arguments; nothing is checked until run executes on the new thread.
     */
    public LogoutCertSecondaryThread(String certType, String phoneNumber, String pin, OnLoadingListener callback) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.pin = pin;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 1、参数校验
        if (StrUtil.isEmpty(certType)) {
            Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY1.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY1.getCode());
            return;
        } else if (!"2".equals(certType) && !"3".equals(certType)) {
            // Any value other than the strings 2 and 3, for example 1 or 5, is rejected here.
            Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR1.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR1.getCode());
            return;
        }
        // certType is already known to be 2 or 3, so one of the two branches below returns with
        // the type's own empty-number code.
        if (StrUtil.isEmpty(phoneNumber)) {
            if ("2".equals(certType)) {
                Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY1.getMsg());
                callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY1.getCode());
                return;
            } else if ("3".equals(certType)) {
                Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY2.getMsg());
                callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY2.getCode());
                return;
            }
        } else {
            // Type 2 only requires 11 characters without path separators, while type 3 uses the stricter
            // mobile pattern. Either way the number is long enough for substring(2, 6).
            if ("2".equals(certType)) {
                // For example 138/1234567 has the right 11 characters but is rejected for its
                // slash.
                if (phoneNumber.length() != 11 || phoneNumber.contains("/") || phoneNumber.contains("\\") || phoneNumber.contains("..")) {
                    Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR1.getMsg());
                    callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR1.getCode());
                    return;
                }
            } else if ("3".equals(certType)) {
                // Matches exactly 11 digits: a leading 1, a second and third digit from the listed
                // pairs such as 38 or 99, then eight more.
                if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                    Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR2.getMsg());
                    callback.onFailure(ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR2.getCode());
                    return;
                }
            }
        }

        if (StrUtil.isEmpty(pin)) {
            Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY1.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY1.getCode());
            return;
        }
        // 2、获取应用ID和证书目录
        String appId = AppConfig.getValue("appId");
        // A missing app ID stops the run before any device or directory work starts.
        if (StrUtil.isEmpty(appId)) {
            Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_APP_ID_EMPTY1.getMsg());
            callback.onFailure(ResultEnum.LOGOUT_CERT_APP_ID_EMPTY1.getCode());
            return;
        }
        // Characters 2 to 5 of the phone number are used: for 13812345678, substring(2, 6) is
        // 8123, giving 18123, and with appId app1 the next line makes app118123.
        certDir = "1" + phoneNumber.substring(2, 6);
        // 证书保存目录
        certDir = AppConfig.getValue("appId") + certDir;

        // 3、注销证书
        requestKey = appId + "_" + phoneNumber;
        // Clears the static AuthClient.instance before getInstance is called with this request's
        // key, PIN and directory; the listener below closes the device through getDefaultInstance.
        AuthClient.instance = null;
        // A nonzero value means the device did not open; it is appended to the open-device error
        // code in the else branch.
        int result = AuthClient.getInstance(requestKey, pin, certDir).openDevice();
        if (result == 0) {
            // Arguments are requestKey, CO106, certType, phoneNumber, an empty string where
            // LogoutCertThread passes idNumber, and the PIN.
            new CloudSignService().manageCert(requestKey, "CO106", certType, phoneNumber, "", pin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // 关闭设备
                    AuthClient.getDefaultInstance().closeDevice();
                    // The response data is parsed as JSON into RequestApplyCert, and Data.result
                    // picks the branch; the device is already closed, so neither branch closes it
                    // again.
                    RequestApplyCert logoutCertBean = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);
                    // 注销证书成功后，删除请求标识目录，目录中无其他内容时删除整个证书目录
                    if ("0X01000000".equals(logoutCertBean.Data.result)) {
                        // 完整路径
                        String realCertDir = StoragePaths.rootPath + File.separator + certDir;
                        // With more than one entry, only the requestKey subdirectory is removed,
                        // for example when 13812345678 and 15812345678 both map to 18123; with a
                        // null listing, no entries or one entry, the whole directory is deleted.
                        if (FileUtil.ls(realCertDir) != null && FileUtil.ls(realCertDir).length > 1) {
                            FileUtil.del(realCertDir + File.separator + requestKey);
                        } else {
                            FileUtil.del(realCertDir);
                        }
                        // The caller gets a plain ResultVO of 0, not the service data.
                        callback.onComplete(new ResultVO("0"));
                    } else {
                        Logger2.log("[LogoutCertThread2]", ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR1.getMsg() + ":" + logoutCertBean.Data.msg);
                        // The service's own result string is appended to the ResultEnum code, so
                        // the caller can see which result came back.
                        callback.onFailure(ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR1.getCode() + logoutCertBean.Data.result);
                    }
                }

                @Override
                public void onFailure(String s) {
                    // Service or transport failures also close the device, then pass the message
                    // on unchanged.
                    AuthClient.getDefaultInstance().closeDevice();
                    callback.onFailure(s);
                }
            });
        } else {
            // manageCert is not called on this path, and no close is attempted.
            callback.onFailure(ResultEnum.LOGOUT_CERT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + result);
        }
    }
}
