/*
 * Signs each comma-separated item of signData with the default AuthClient instance and sends the
 * joined signatures to CloudSignService.sendAutograph together with the request fields. An
 * AuthException is reported as a single failure code with the exception's code appended.
 */
package app.cert;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;

import isc.auth.client.AuthException;
import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import util.Logger2;

public class AutographSm2Thread extends Thread {
    // 用户证书类型
    public String certType;
    public String phoneNumber;
    // 待签名数据，多条以逗号分隔
    public String signData;
    // 用户口令
    public String pin;
    // 证书容器名称
    public String containerName;
    public String certSn;
    public String signType;

    public OnLoadingListener listener;

    @Override
    public void run() {
        try {
            StringBuilder sb = new StringBuilder();
            String[] data = signData.split(",");
            if (data.length == 1) {
                // The length passed is half the character count, so 64 characters give 32. A
                // single item is appended with no separator, while with several items each
                // signature is followed by a comma.
                sb.append(AuthClient.getDefaultInstance().signData(signData, signData.length() / 2, "GBECSM3", 24));
            } else {
                for (String item : data) {
                    // 进行签名
                    sb.append(AuthClient.getDefaultInstance().signData(item, item.length() / 2, "GBECSM3", 24));
                    sb.append(",");
                }
            }

            CloudSignService cloudSignService = new CloudSignService();
            cloudSignService.sendAutograph(certType, phoneNumber, sb.toString(), pin, containerName, certSn, signType, listener);
        } catch (AuthException e) {
            ResultEnum re = ResultEnum.RESOLVING_SCAN_CRYPT_API_SM2_SIGN_ERROR_V1;
            Logger2.log("[AutographSM2Thread]", re.getMsg() + ":" + e.getMessage());
            listener.onFailure(re.getCode() + e.getCode());
        } finally {
            // Runs after both success and failure, so the device is closed whether signing
            // finished or an AuthException was reported.
            AuthClient.getDefaultInstance().closeDevice();
        }
    }

    public AutographSm2Thread(String certType, String phoneNumber, String signData, String pin, String containerName, String certSn, String signType, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.signData = signData;
        this.pin = pin;
        this.containerName = containerName;
        this.certSn = certSn;
        this.signType = signType;
        this.listener = listener;
    }
}
