/*
 * Downloads a certificate on its own thread for types "2" and "3", after validating the input, and
 * reuses a locally stored copy when one exists. Validation stops at the first failing check and
 * reports that ResultEnum code through the listener. After validation it clears the shared
 * AuthClient instance and opens the device for this certificate. It then either returns the stored
 * CERT.Data contents or calls CloudSignService.downloadCert. After a successful open, each path
 * closes the device via AuthClient.getDefaultInstance() before notifying the listener; a failed
 * open is reported without closing.
 */
package app.cert;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import java.io.File;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import storage.StoragePaths;
import app.file.NetUtil;
import util.AppConfig;
import util.Logger2;

/**
 * 下载证书
 */
public class DownloadCertAltThread extends Thread {

    public String type;
    public String userNumber;
    public String pin;
    public OnLoadingListener listener;

    /**
     * 类的构造器
     * @param type 身份认证类型
     * @param userNumber 用户号码
     * @param pin 证书密码
     * @param listener 异步监听器
     */
    public DownloadCertAltThread(String type, String userNumber, String pin, OnLoadingListener listener) {
        this.type = type;
        this.userNumber = userNumber;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 验证身份认证类型
        if (StrUtil.isEmpty(type)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_RY_TYPE_EMPTY1;
            Logger2.log("[DownloadCertThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only "2" and "3" pass; the user-number checks below branch on which of the two it is.
        if (!"2".equals(type) && !"3".equals(type)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_RY_TYPE_ERROR1;
            Logger2.log("[DownloadCertThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证用户号码
        if (StrUtil.isEmpty(userNumber)) {
            // Type is already known to be "2" or "3" here, so one of these two branches always
            // returns, each with its own empty-number code.
            if ("2".equals(type)) {
                ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY1;
                Logger2.log("[DownloadCertThread2]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            } else if ("3".equals(type)) {
                ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY2;
                Logger2.log("[DownloadCertThread2]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        } else {
            if ("2".equals(type)) {
                // Type "2" only checks the length, so any 11 characters pass, letters included.
                // Type "3" below requires the stricter 11-digit pattern.
                if (userNumber.length() != 11) {
                    ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR1;
                    Logger2.log("[DownloadCertThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
            } else if ("3".equals(type)) {
                if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", userNumber)) {
                    ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR2;
                    Logger2.log("[DownloadCertThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
            }
        }

        // 验证证书密码
        if (StrUtil.isEmpty(pin)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_PIN_EMPTY1;
            Logger2.log("[DownloadCertThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证企业编号
        String appId = AppConfig.getConfig("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_APP_ID_EMPTY1;
            Logger2.log("[DownloadCertThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 确定企业编号2
        String prefix = "1" + userNumber.substring(2, 6);
        // Both type branches guarantee userNumber has 11 characters, so substring(2, 6) stays in
        // range. For example, "13812345678" gives prefix "18123", and with appId "APP" that gives
        // appId2 "APP18123". Here appId is read from the config a second time.
        String appId2 = AppConfig.getConfig("appId") + prefix;

        // 确定证书名称
        String certName = appId + "_" + userNumber;
        // The static AuthClient.instance is cleared first. Then getInstance receives this
        // request's certName, pin and appId2, and the device is opened; any non-zero result counts
        // as failure.
        AuthClient.instance = null;
        int code = AuthClient.getInstance(certName, pin, appId2).openDevice();
        if (code != 0) {
            // The device code is appended to the enum code as text; a return of 5, for example,
            // yields the enum code followed by "5".
            listener.onFailure(ResultEnum.DOWNLOAD_CERT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + code);
            return;
        }

        // 已下载证书（直接返回）
        String basePath = StoragePaths.basePath;
        // With the values above, the file checked is
        // basePath/APP18123/APP_13812345678/SM2256/CERT.Data, built with the platform separator.
        String certPath = basePath + File.separator + appId2 + File.separator + certName;
        String certData2 = certPath + File.separator + "SM2256" + File.separator + "CERT.Data";
        // A non-empty stored certificate is returned as the data of a SUCCESS result, with no
        // network call.
        if (NetUtil.hasNonEmptyFile(certPath, "SM2256" + File.separator + "CERT.Data")) {
            AuthClient.getDefaultInstance().closeDevice();
            listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), FileUtil.readUtf8String(certData2)));
            return;
        }

        // 尚未下载证书（重新下载）
        CloudSignService cloudSign = new CloudSignService();
        // An empty string fills the slot that DownloadCertThread fills with idNumber.
        cloudSign.downloadCert(certName, type, userNumber, "", pin, new OnLoadingListener() {
            @Override
            public void onComplete(ResultVO resultVO) {
                AuthClient.getDefaultInstance().closeDevice();
                listener.onComplete(resultVO);
            }

            @Override
            public void onFailure(String errMsg) {
                AuthClient.getDefaultInstance().closeDevice();
                listener.onFailure(errMsg);
            }
        });
    }
}
