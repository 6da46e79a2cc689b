/*
 * Renews a certificate of type 1 or 4 on a background thread: run validates the inputs, derives
 * the device directory from the ID number and app ID, opens the device, and sends operation CO101
 * through CloudSignService. On the 0X01000000 result, the reply is written to the device when
 * processMode is empty or sync, and the caller then gets the certificate from the response; any
 * other processMode completes with an empty certificate. Unlike the logout threads, requestKey and
 * certDir are local variables here, and onComplete closes the device after handling the reply
 * rather than before.
 */
package app.cert;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.business.bean.RequestApplyCert;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import isc.auth.client.AuthException;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import storage.StoragePaths;
import util.AppConfig;
import util.Logger2;

/**
 * @Description 更新证书的线程
 */
public class UpdateCertThread extends Thread {
    // 证书类型(1 或 4)
    public String certType;
    public String phoneNumber;
    // 识别号(类型4时为身份证号码)
    public String idNumber;
    public String pin;
    /**
     * Receives one onFailure for each failed check in run, and otherwise the outcome reported by
     * the service listener.
     */
    public OnLoadingListener callback;

    public UpdateCertThread(String certType, String phoneNumber, String idNumber, String pin, OnLoadingListener callback) {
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
            Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY.getMsg());
            callback.onFailure(ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY.getCode());
            return;
        } else if (!"1".equals(certType) && !"4".equals(certType)) {
            Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_RY_TYPE_ERROR.getMsg());
            callback.onFailure(ResultEnum.UPDATE_CERT_RY_TYPE_ERROR.getCode());
            return;
        }

        if (StrUtil.isEmpty(phoneNumber)) {
            Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY.getMsg());
            callback.onFailure(ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY.getCode());
            return;
        } else {
            // An 11-digit number with a leading 1 and an allowed second and third digit, such as
            // 13812345678, passes.
            if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR.getMsg());
                callback.onFailure(ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR.getCode());
                return;
            }
        }

        // With certType already 1 or 4, an empty idNumber returns through one of these two
        // branches.
        if (StrUtil.isEmpty(idNumber)) {
            if ("1".equals(certType)) {
                Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_SBH_EMPTY1.getMsg());
                callback.onFailure(ResultEnum.UPDATE_CERT_USER_SBH_EMPTY1.getCode());
                return;
            } else if ("4".equals(certType)) {
                Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_SBH_EMPTY2.getMsg());
                callback.onFailure(ResultEnum.UPDATE_CERT_USER_SBH_EMPTY2.getCode());
                return;
            }
        } else {
            if ("1".equals(certType)) {
                // Type 1 accepts any 15 to 20 characters here, which keeps substring(2, 6) below
                // in range.
                if (!ReUtil.isMatch("^.{15,20}$", idNumber)) {
                    Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_SBH_ERROR1.getMsg());
                    callback.onFailure(ResultEnum.UPDATE_CERT_USER_SBH_ERROR1.getCode());
                    return;
                }
            } else if ("4".equals(certType)) {
                // Type 4 must be an 18-character ID number with a valid month, a day value and a
                // final digit or X.
                if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", idNumber)) {
                    Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_SBH_ERROR2.getMsg());
                    callback.onFailure(ResultEnum.UPDATE_CERT_USER_SBH_ERROR2.getCode());
                    return;
                }
            }
        }
        // The PIN only has to be present; it opens the device and is also passed to manageCert.
        if (StrUtil.isEmpty(pin)) {
            Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_USER_PIN_EMPTY.getMsg());
            callback.onFailure(ResultEnum.UPDATE_CERT_USER_PIN_EMPTY.getCode());
            return;
        }

        // 2、获取应用ID和证书目录
        String appId = AppConfig.getValue("appId");
        // Without an app ID, no directory or request key can be built, so the run stops here.
        if (StrUtil.isEmpty(appId)) {
            Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_APP_ID_EMPTY.getMsg());
            callback.onFailure(ResultEnum.UPDATE_CERT_APP_ID_EMPTY.getCode());
            return;
        }
        // 证书目录
        String certDir = "1" + idNumber.substring(2, 6);
        // For an idNumber beginning 440305, certDir is 10305; if StoragePaths.prefixes lacks it,
        // it becomes 103 plus 00, that is 10300.
        if (!ArrayUtil.contains(StoragePaths.prefixes, certDir)) {
            certDir = certDir.substring(0, 3) + "00";
        }
        certDir = appId + certDir;
        // Same key format as the type 1 and 4 logout thread, so both reach the same device key for
        // one user.
        String requestKey = appId + "_" + phoneNumber + "_" + idNumber;
        // 3、更新证书
        AuthClient.instance = null;
        int result = AuthClient.getInstance(requestKey, pin, certDir).openDevice();
        if (result == 0) {
            // CO101 is sent with the real idNumber and the PIN, unlike the type 2, 3 and 5 logout
            // calls, which send an empty string.
            new CloudSignService().manageCert(requestKey, "CO101", certType, phoneNumber, idNumber, pin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // The response data is parsed as JSON; only Data.result 0X01000000 leads to
                    // the write-or-defer branch.
                    RequestApplyCert updateCertBean = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);
                    if ("0X01000000".equals(updateCertBean.Data.result)) {
                        // 同步模式下直接写入证书
                        String processMode = updateCertBean.Data.processMode;
                        // An empty processMode is treated the same as sync, so the certificate is
                        // written at once.
                        if (StrUtil.isEmpty(processMode) || "sync".equals(processMode)) {
                            try {
                                // The raw response data string, not a parsed field, is handed to
                                // writeCert with the first argument 2.
                                AuthClient.getDefaultInstance().writeCert(2, resultVO.getData());
                            } catch (AuthException e) {
                                // A write failure reports the AuthException code appended to the
                                // write error code.
                                Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR.getMsg() + ":" + e.getMessage());
                                callback.onFailure(ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR.getCode() + e.getCode());
                                // The device is closed here, and the return skips the close at the
                                // end of onComplete, so it is closed only once.
                                AuthClient.getDefaultInstance().closeDevice();
                                return;
                            }
                            // Sync success returns 0 with the second argument 0 and the
                            // certificate taken from Data.responseInfo.cert.
                            callback.onComplete(new ResultVO("0", 0, "", updateCertBean.Data.responseInfo.cert));
                        } else {
                            // 异步
                            callback.onComplete(new ResultVO("0", 1, "", ""));
                        }
                    } else {
                        Logger2.log("[UpdateCertThread]", ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR.getMsg() + ":" + updateCertBean.Data.msg);
                        // On a non-success result, nothing is written, and the close after this
                        // branch still runs.
                        callback.onFailure(ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR.getCode() + updateCertBean.Data.result);
                    }
                    // 关闭设备
                    AuthClient.getDefaultInstance().closeDevice();
                }

                @Override
                public void onFailure(String s) {
                    // Failures from the service call close the device, then forward the message
                    // unchanged.
                    AuthClient.getDefaultInstance().closeDevice();
                    callback.onFailure(s);
                }
            });
        } else {
            // The device never opened, so there is nothing to close; the nonzero return is
            // appended to the open-device error code.
            callback.onFailure(ResultEnum.UPDATE_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + result);
        }
    }
}
