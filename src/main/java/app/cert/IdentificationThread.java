/*
 * Runs a two-round authentication exchange on its own thread between the local AuthClient and
 * CloudSignService. A local client hello and a digest of the login password go to getServerHello.
 * Its reply is split into a session id and server data; the session id feeds the local clientAuth
 * step. That step's result goes with the server data to getServerAuth, whose outcome is forwarded
 * to the listener. An AuthException from either local step is logged and reported as the matching
 * ResultEnum code followed by the exception's code.
 */
package app.cert;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;

import isc.auth.client.AuthException;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import app.file.NetUtil;
import util.Logger2;

/**
 * 身份识别线程
 */
public class IdentificationThread extends Thread {

    public String type;
    public String userNumber;
    public String encryptKey;
    public String idNumber;
    public String pin;
    public String password;
    public OnLoadingListener listener;

    /**
     * 类的构造函数
     * @param type 身份认证类型
     * @param userNumber 用户号码
     * @param encryptKey 密码加密密钥
     * @param idNumber 识别号
     * @param pin 证书密码
     * @param password 登录密码
     * @param listener 异步监听器
     */
    public IdentificationThread(String type, String userNumber, String encryptKey, String idNumber, String pin, String password, OnLoadingListener listener) {
        this.type = type;
        this.userNumber = userNumber;
        this.encryptKey = encryptKey;
        this.idNumber = idNumber;
        this.pin = pin;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // 本地算法调用-客户端登录请求(GetClientHello)
            String clientHello = AuthClient.getDefaultInstance().clientHello();
            // 服务端请求获取服务端Hello(GetServerHello)
            CloudSignService cloudSign = new CloudSignService();
            // 登录密码加密传输
            password = NetUtil.sm3Digest(password, encryptKey);
            // The password field now holds its NetUtil.sm3Digest keyed with encryptKey, so both
            // server calls receive the digest rather than the plain password.
            cloudSign.getServerHello(type, clientHello, userNumber, idNumber, pin, password, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {
                    // 服务端返回信息
                    // 获取客户端登录请求，并返回客户端登录验证(GetClientAuth)
                    String data = resultVO.getData();
                    // The reply data must contain a colon. The part before the first colon is the
                    // session id, and the part after it, up to any next colon, is the server data.
                    // For example, "s1:abc:def" gives session "s1" and server data "abc"; with no
                    // colon, index 1 throws ArrayIndexOutOfBoundsException.
                    String serverData = data.split(":")[1];
                    String sessionId = data.split(":")[0];
                    // This try is needed because the outer catch only covers exceptions thrown
                    // while run() itself executes, not those thrown by clientAuth inside this
                    // callback.
                    try {
                        // 本地算法调用-返回客户端登录验证结果(GetClientAuth)
                        String authResult = AuthClient.getDefaultInstance().clientAuth(sessionId);
                        // 请求签名认证服务的服务端Auth(GetServerAuth)
                        cloudSign.getServerAuth(type, authResult, serverData, userNumber, idNumber, pin, password, new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                listener.onComplete(resultVO);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                listener.onFailure(errMsg);
                            }
                        });
                    } catch (AuthException e) {
                        ResultEnum re = ResultEnum.RESOLVING_SCAN_CRYPT_API_CLIENT_AUTH_ERROR_V1;
                        Logger2.log("[IdentificationThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode() + e.getCode());
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    listener.onFailure(errMsg);
                }
            });
        } catch (AuthException e) {
            ResultEnum re = ResultEnum.RESOLVING_SCAN_CRYPT_API_CLIENT_HELLO_ERROR_V1;
            Logger2.log("[IdentificationThread]", re.getMsg() + ":" + e.getMessage());
            listener.onFailure(re.getCode() + e.getCode());
        }
    }

}
