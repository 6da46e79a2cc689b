/*
 * Runs a certificate update for type "5" on its own thread, using the same
 * check-then-open-then-call flow as UpdateCertThread2 with a stricter set of inputs. The type,
 * phone number, PIN, login password and appId are checked in turn, and each failure is logged and
 * sent to listener.onFailure. After the device opens, manageCert receives the login password, and
 * a successful reply is always written to the device before the certificate is reported.
 */
package app.cert;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.business.bean.RequestApplyCert;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import util.AppConfig;
import util.Logger2;

import isc.auth.client.AuthException;

public class UpdateCertThread3 extends Thread{

    public OnLoadingListener listener;
    public String certType;

    public String phoneNumber;
    public String userPin;
    /**
     * Passed to manageCert where UpdateCertThread2 passes the PIN; userPin is still used to open
     * the device.
     */
    public String loginPwd;

    public UpdateCertThread3(String certType,String phoneNumber,String userPin,String loginPwd,OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.userPin = userPin;
        this.loginPwd = loginPwd;
        this.listener = listener;
    }

    @Override
    public void run() {

        if( !StrUtil.isEmpty(certType) ){

            // Only type "5" is accepted; every other value is rejected with the type-error code
            // below.
            if( "5".equals(certType) ){

                if( !StrUtil.isEmpty(phoneNumber) ){

                    // The 11-digit mobile pattern applies unconditionally here, so a number that
                    // is only 11 characters long but fails the pattern is rejected.
                    boolean flag = ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$",phoneNumber);
                    if( !flag ){
                        ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR3;
                        Logger2.log("[UpdateCertThread3]",re.getMsg());
                        listener.onFailure(re.getCode());
                        return;
                    }

                    if( !StrUtil.isEmpty(userPin) ){

                        if( !StrUtil.isEmpty(loginPwd) ){

                            String appId = AppConfig.getString("appId");
                            if( !StrUtil.isEmpty(appId) ){

                                // The pattern guarantees 11 digits, so substring(2,6) is safe;
                                // "13912345678" yields "19123", and with appId "A" the userTag is
                                // "A19123".
                                StringBuilder sbTmp = new StringBuilder();
                                sbTmp.append("1");
                                sbTmp.append(phoneNumber.substring(2,6));
                                String userTubby = sbTmp.toString();

                                StringBuilder sbAppId = new StringBuilder();
                                sbAppId.append(AppConfig.getString("appId"));
                                sbAppId.append(userTubby);
                                String userTag = sbAppId.toString();

                                // Uses a hyphen, giving "A-13912345678", whereas UpdateCertThread2
                                // joins the same parts with an underscore.
                                StringBuilder sbAuthSourceInfo = new StringBuilder();
                                sbAuthSourceInfo.append(appId);
                                sbAuthSourceInfo.append("-");
                                sbAuthSourceInfo.append(phoneNumber);
                                String authSourceInfo = sbAuthSourceInfo.toString();

                                int ret;

                                // Clears the shared static instance before getInstance, and the
                                // callback reaches the device only through getDefaultInstance.
                                AuthClient.instance = null;
                                ret =  AuthClient.getInstance(authSourceInfo,userPin,userTag).openDevice();

                                if( ret == 0 ){

                                    CloudSignService cloudSignService =   new CloudSignService();
                                    cloudSignService.manageCert(authSourceInfo,"CO101",certType,phoneNumber,"",loginPwd,new OnLoadingListener() {
                                        @Override
                                        public void onComplete(ResultVO resultVO) {

                                            Gson gson = new Gson();
                                            RequestApplyCert applyCert = gson.fromJson(resultVO.getData(), RequestApplyCert.class);
                                            // There is no processMode branch, so every successful
                                            // reply is written to the device and returned with its
                                            // certificate.
                                            if( "0X01000000".equals(applyCert.Data.result) ){

                                                try {
                                                    AuthClient.getDefaultInstance().writeCert(2,resultVO.getData());
                                                } catch (AuthException e) {
                                                    ResultEnum re = ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR3;
                                                    Logger2.log("[UpdateCertThread3]", re.getMsg() + ":" + e.getMessage()   );
                                                    // The listener is notified before closeDevice runs
                                                    // here, so it is called while the device is still
                                                    // open.
                                                    listener.onFailure(re.getCode() + e.getCode());
                                                    AuthClient.getDefaultInstance().closeDevice();
                                                    return;
                                                }
                                                listener.onComplete(new ResultVO("0",applyCert.Data.responseInfo.cert));
                                            }else{
                                                ResultEnum re = ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR3;
                                                Logger2.log("[UpdateCertThread3]", re.getMsg()  + ":" + applyCert.Data.msg );
                                                listener.onFailure(re.getCode() + applyCert.Data.result);
                                            }

                                            // Closes the device after a successful write or a
                                            // service error; the write-failure path has already
                                            // closed it and returned.
                                            AuthClient.getDefaultInstance().closeDevice();


                                        }

                                        @Override
                                        public void onFailure(String errorCode) {
                                            AuthClient.getDefaultInstance().closeDevice();
                                            listener.onFailure(errorCode);

                                        }
                                    });

                                }else{
                                    // ret is appended as text to the open-device error code.
                                    listener.onFailure(ResultEnum.UPDATE_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + ret);
                                }




                            }else{
                                ResultEnum re = ResultEnum.UPDATE_CERT_APP_ID_EMPTY3;
                                Logger2.log("[UpdateCertThread3]", re.getMsg());
                                listener.onFailure(re.getCode());
                            }

                        }else{
                            ResultEnum re = ResultEnum.UPDATE_CERT_LOGIN_PWD_EMPTY3;
                            Logger2.log("[UpdateCertThread3]", re.getMsg() );
                            listener.onFailure(re.getCode());
                        }

                    }else{
                        ResultEnum re = ResultEnum.UPDATE_CERT_USER_PIN_EMPTY3;
                        Logger2.log("[UpdateCertThread3]", re.getMsg());
                        listener.onFailure(re.getCode());
                    }

                }else{
                    ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY3;
                    Logger2.log("[UpdateCertThread3]", re.getMsg());
                    listener.onFailure(re.getCode());
                }

            }else{
                ResultEnum re = ResultEnum.UPDATE_CERT_RY_TYPE_ERROR3;
                Logger2.log("[UpdateCertThread3]", re.getMsg());
                listener.onFailure(re.getCode());
            }




        }else{
            ResultEnum re = ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY3;
            Logger2.log("[UpdateCertThread3]", re.getMsg() );
            listener.onFailure(re.getCode());
        }


    }
}
