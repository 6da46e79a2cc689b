/*
 * Validates a certificate-info request on its own thread and, if every check passes, asks
 * CloudSignService.getCertInfo for the certificate information, which goes back through the
 * caller's OnLoadingListener. The checks run in a fixed order: type, user number, login password,
 * then the configured appId. The first check that fails logs its ResultEnum message, reports that
 * enum's code through onFailure and stops. Both SDK callbacks close the device through
 * AuthClient.getDefaultInstance() before passing the outcome on unchanged.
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

/**
 * 获取证书信息
 */
public class CertInfoThread2 extends Thread {

    public String type;
    public String userNumber;
    public String password;
    public OnLoadingListener listener;

    /**
     * 类的构造器
     * @param type 身份认证类型
     * @param userNumber 用户号码
     * @param password 登录密码
     * @param listener 异步监听器
     */
    public CertInfoThread2(String type, String userNumber, String password, OnLoadingListener listener) {
        this.type = type;
        this.userNumber = userNumber;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 验证身份认证类型
        if (StrUtil.isEmpty(type)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_EMPTY3;
            Logger2.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only type "5" is accepted; any other non-empty value fails with the TYPE_ERROR3 code.
        if (!"5".equals(type)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_ERROR3;
            Logger2.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证用户号码
        if (StrUtil.isEmpty(userNumber)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_EMPTY3;
            Logger2.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // The pattern needs exactly 11 digits: a leading 1, a second digit from 3 to 9 with some
        // third digits excluded, then 8 more digits. For example, "13812345678" passes, while
        // "12812345678" fails at the second digit.
        if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", userNumber)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_ERROR3;
            Logger2.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证登录密码
        if (StrUtil.isEmpty(password)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_LOGIN_PWD_EMPTY3;
            Logger2.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 验证企业编号
        String appId = AppConfig.getConfig("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_APP_ID_EMPTY3;
            Logger2.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 获取证书信息
        CloudSignService cloudSign = new CloudSignService();
        // certName = appId + "-" + userNumber
        String certName = appId + "-" + userNumber;
        // An empty string fills the slot where DownloadCertThread passes idNumber, and the login
        // password goes where that class passes the pin.
        cloudSign.getCertInfo(certName, type, userNumber, "", password, new OnLoadingListener() {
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
