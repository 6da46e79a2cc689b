/*
 * Downloads a type "5" certificate on its own thread; this needs both a certificate pin and a
 * login password. Validation comes first, and the first failing check reports its ResultEnum code
 * and stops. It then clears the shared AuthClient instance, opens the device with the pin, and
 * returns a stored non-empty CERT.Data if one is present. Otherwise it calls
 * CloudSignService.downloadCert with the login password, and both callbacks close the device
 * before passing the result on unchanged.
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
 * 下载带密码的证书
 */
public class DownloadCertWithPwdThread extends Thread {

    public String type;
    public String userNumber;
    public String pin;
    public String password;
    public OnLoadingListener listener;

    /**
     * 类的构造函数
     * @param type 身份认证类型
     * @param userNumber 用户号码
     * @param pin 证书密码
     * @param password 登录密码
     * @param listener 异步监听器
     */
    public DownloadCertWithPwdThread(String type, String userNumber, String pin, String password, OnLoadingListener listener) {
        this.type = type;
        this.userNumber = userNumber;
        this.pin = pin;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 验证身份认证类型
        if (StrUtil.isEmpty(type)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_RY_TYPE_EMPTY3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only type "5" is accepted; any other non-empty value fails with the TYPE_ERROR3 code.
        if (!"5".equals(type)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_RY_TYPE_ERROR3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证用户号码
        if (StrUtil.isEmpty(userNumber)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // The pattern fixes userNumber at 11 digits starting with 1, which keeps substring(2, 6)
        // below in range.
        if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", userNumber)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证证书密码
        if (StrUtil.isEmpty(pin)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_PIN_EMPTY3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证登录密码
        if (StrUtil.isEmpty(password)) {
            // Both secrets are required. The pin is checked first, so a request missing both
            // reports the pin code.
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_LOGIN_PWD_EMPTY3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证企业编号
        String appId = AppConfig.getConfig("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_APP_ID_EMPTY3;
            Logger2.log("[DownloadCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 确定企业编号2
        String prefix = "1" + userNumber.substring(2, 6);
        // For example, "13812345678" gives prefix "18123". With appId "APP", the device then opens
        // under "APP18123" with certificate name "APP-13812345678".
        String appId2 = AppConfig.getConfig("appId") + prefix;

        // 确定证书名称
        String certName = appId + "-" + userNumber;
        AuthClient.instance = null;
        // The device is opened with the pin. A non-zero code is appended as text to the enum code
        // and reported without closing the device.
        int code = AuthClient.getInstance(certName, pin, appId2).openDevice();
        if (code != 0) {
            listener.onFailure(ResultEnum.DOWNLOAD_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + code);
            return;
        }

        // 已下载证书（直接返回）
        String basePath = StoragePaths.basePath;
        String certPath = basePath + File.separator + appId2 + File.separator + certName;
        String certData2 = certPath + File.separator + "SM2256" + File.separator + "CERT.Data";
        // A non-empty file at basePath/APP18123/APP-13812345678/SM2256/CERT.Data is returned as
        // the SUCCESS data, with no network call.
        if (NetUtil.hasNonEmptyFile(certPath, "SM2256" + File.separator + "CERT.Data")) {
            AuthClient.getDefaultInstance().closeDevice();
            listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), FileUtil.readUtf8String(certData2)));
            return;
        }

        // 尚未下载证书（重新下载）
        CloudSignService cloudSign = new CloudSignService();
        // The last argument here is the login password rather than the pin, and the identification
        // slot is an empty string.
        cloudSign.downloadCert(certName, type, userNumber, "", password, new OnLoadingListener() {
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
