/*
 * Downloads a certificate on its own thread for types "1" and "4", which carry an identification
 * number as well as a user number. Inputs are validated in order; the first failure reports its
 * ResultEnum code through the listener and stops. A static semaphore then limits use of the shared
 * AuthClient device to one instance of this class at a time. It is taken before the device is set
 * up and released on the open-failure path, the stored-file path and both download callbacks,
 * after the device is closed wherever it was opened. A stored non-empty CERT.Data is returned
 * directly; otherwise CloudSignService.downloadCert fetches the certificate.
 */
package app.cert;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import java.io.File;
import java.util.concurrent.Semaphore;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import storage.StoragePaths;
import app.file.NetUtil;
import util.AppConfig;
import util.Logger2;

/**
 * 下载证书
 */
public class DownloadCertThread extends Thread {

    // 共享设备实例一次只供一个下载使用，直到设备关闭
    private static final Semaphore DEVICE_LOCK = new Semaphore(1);

    public String type;
    public String userNumber;
    public String idNumber;
    public String pin;
    public OnLoadingListener listener;

    /**
     * 类的构造函数
     * @param type 身份认证类型
     * @param userNumber 用户号码
     * @param idNumber 识别号
     * @param pin 证书密码
     * @param listener 异步监听器
     */
    public DownloadCertThread(String type, String userNumber, String idNumber, String pin, OnLoadingListener listener) {
        this.type = type;
        this.userNumber = userNumber;
        this.idNumber = idNumber;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 验证身份认证类型
        if (StrUtil.isEmpty(type)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_RY_TYPE_EMPTY;
            Logger2.log("[DownloadCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only "1" and "4" pass; the identification-number checks below depend on which of the two
        // it is.
        if (!"1".equals(type) && !"4".equals(type)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_RY_TYPE_ERROR;
            Logger2.log("[DownloadCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证用户号码
        if (StrUtil.isEmpty(userNumber)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY;
            Logger2.log("[DownloadCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", userNumber)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR;
            Logger2.log("[DownloadCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证识别号
        if (StrUtil.isEmpty(idNumber)) {
            // Type is "1" or "4" here, so an empty idNumber always ends in one of these two
            // type-specific codes.
            if ("1".equals(type)) {
                ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_SBH_EMPTY1;
                Logger2.log("[DownloadCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            } else if ("4".equals(type)) {
                ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_SBH_EMPTY2;
                Logger2.log("[DownloadCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        } else {
            if ("1".equals(type)) {
                // Type "1" accepts any 15 to 20 characters; for example, "ABCDEF1234567890" (16
                // characters) passes.
                if (!ReUtil.isMatch("^.{15,20}$", idNumber)) {
                    ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_SBH_ERROR1;
                    Logger2.log("[DownloadCertThread]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
            } else if ("4".equals(type)) {
                // The pattern needs exactly 18 characters. These are six digits not starting with
                // 0, then a century part of 18, 19, 20 or 3 plus a digit, then two year digits, a
                // month from 01 to 12, a day up to 31, three digits, and a final digit or X/x.
                if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", idNumber)) {
                    ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_SBH_ERROR2;
                    Logger2.log("[DownloadCertThread]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
            }
        }

        // 验证证书密码
        if (StrUtil.isEmpty(pin)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_USER_PIN_EMPTY;
            Logger2.log("[DownloadCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证企业编号
        String appId = AppConfig.getConfig("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.DOWNLOAD_CERT_APP_ID_EMPTY;
            Logger2.log("[DownloadCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 确定企业编号2
        String prefix = "1" + idNumber.substring(2, 6);
        // Both idNumber rules require at least 15 characters, so substring(2, 6) is in range. A
        // prefix not found in StoragePaths.knownPrefixes keeps its first three characters and ends
        // in "00". For example, "ABCDEF1234567890" gives "1CDEF"; if that is not listed it becomes
        // "1CD00", and with appId "APP" appId2 is "APP1CD00".
        if (!ArrayUtil.contains(StoragePaths.knownPrefixes, prefix)) {
            prefix = prefix.substring(0, 3) + "00";
        }
        String appId2 = appId + prefix;

        // 确定证书名称
        String certName = appId + "_" + userNumber + "_" + idNumber;
        // Waits, ignoring interrupts, until no other DownloadCertThread holds the device. It must
        // come before AuthClient.instance is cleared, so that one download cannot reset an
        // instance another download is still using.
        DEVICE_LOCK.acquireUninterruptibly();
        AuthClient.instance = null;
        int code = AuthClient.getInstance(certName, pin, appId2).openDevice();
        if (code != 0) {
            // The semaphore is released before reporting, so a download the listener starts next
            // can acquire it at once.
            DEVICE_LOCK.release();
            listener.onFailure(ResultEnum.DOWNLOAD_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + code);
            return;
        }

        // 已下载证书（直接返回）
        String basePath = StoragePaths.basePath;
        // With the values above, the stored file is
        // basePath/APP1CD00/APP_13812345678_ABCDEF1234567890/SM2256/CERT.Data.
        String certPath = basePath + File.separator + appId2 + File.separator + certName;
        String certData2 = certPath + File.separator + "SM2256" + File.separator + "CERT.Data";
        if (NetUtil.hasNonEmptyFile(certPath, "SM2256" + File.separator + "CERT.Data")) {
            // The device is closed and the semaphore released before onComplete, so the device is
            // free by the time the caller learns the result.
            AuthClient.getDefaultInstance().closeDevice();
            DEVICE_LOCK.release();
            listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), FileUtil.readUtf8String(certData2)));
            return;
        }

        // 尚未下载证书（重新下载）
        CloudSignService cloudSign = new CloudSignService();
        // On this path the release happens only inside the callbacks, so the semaphore stays held
        // until downloadCert reports success or failure.
        cloudSign.downloadCert(certName, type, userNumber, idNumber, pin, new OnLoadingListener() {
            @Override
            public void onComplete(ResultVO resultVO) {
                AuthClient.getDefaultInstance().closeDevice();
                DEVICE_LOCK.release();
                listener.onComplete(resultVO);
            }

            @Override
            public void onFailure(String errMsg) {
                AuthClient.getDefaultInstance().closeDevice();
                DEVICE_LOCK.release();
                listener.onFailure(errMsg);
            }
        });
    }
}
