/*
 * Runs a certificate update for types "2" and "3" on its own thread. It checks the type, phone
 * number, PIN and configured appId in that order and stops at the first problem, logging it and
 * sending a ResultEnum code to listener.onFailure. Once every check passes, it builds a tag and a
 * source string from the appId and number, opens the device through a reset AuthClient and calls
 * CloudSignService.manageCert. The nested callback parses the reply, writes the certificate to the
 * device only in sync mode, reports to the caller's listener and closes the device.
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

/**
 * Start it with start() so run executes off the caller's thread; the public fields are read only
 * inside run, so values set after construction but before start take effect.
 */
public class UpdateCertThread2  extends Thread{

    /**
     * Receives every result of run, both the check failures raised here and the outcomes passed on
     * from the manageCert callback, so it must not be null.
     */
    public OnLoadingListener listener;
    public String certType;
    public String phoneNumber;
    public String userPin;


    public UpdateCertThread2(String certType,String phoneNumber,String userPin,OnLoadingListener listener){
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.userPin = userPin;
        this.listener = listener;
    }





    @Override
    public void run() {

        if( !StrUtil.isEmpty(certType) ){

            if( "2".equals(certType) || "3".equals(certType) ){

                if( !StrUtil.isEmpty(phoneNumber) ){

                    if( "2".equals(certType)  ){
                        // Type "2" checks only the length, so any 11-character string passes here,
                        // digits or not.
                        if( phoneNumber.length() != 11 ){
                            ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR1;
                            Logger2.log("[UpdateCertThread2]",re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                    }else if( "3".equals(certType) ){
                        // Type "3" needs exactly 11 digits: a leading 1 and an allowed second
                        // digit pair, then eight digits; "13912345678" matches through "39", while
                        // "12345678901" fails because 2 is not an allowed second digit.
                        boolean flag = ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$",phoneNumber);
                        if( !flag ){
                            ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR2;
                            Logger2.log("[UpdateCertThread2]",re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                    }


                    if( !StrUtil.isEmpty(userPin) ){

                        String appId = AppConfig.getString("appId");
                        if( !StrUtil.isEmpty(appId) ){

                            // Both number checks guarantee 11 characters, so substring(2,6) stays
                            // in range; for "13912345678" it takes "9123", giving "19123", and
                            // with appId "A" the userTag below is "A19123".
                            StringBuilder sbTmp = new StringBuilder();
                            sbTmp.append("1");
                            sbTmp.append(phoneNumber.substring(2,6));
                            String userTubby = sbTmp.toString();

                            StringBuilder sbAppId = new StringBuilder();
                            sbAppId.append(AppConfig.getString("appId"));
                            sbAppId.append(userTubby);
                            String userTag = sbAppId.toString();

                            // Joins appId and the full number with an underscore, for example
                            // "A_13912345678"; the same string goes to both AuthClient and
                            // manageCert.
                            StringBuilder sbAuthSourceInfo = new StringBuilder();
                            sbAuthSourceInfo.append(appId);
                            sbAuthSourceInfo.append("_");
                            sbAuthSourceInfo.append(phoneNumber);
                            String authSourceInfo = sbAuthSourceInfo.toString();

                            int ret;

                            // The static instance is cleared before getInstance is called with
                            // this call's values; the callback later reaches the device only
                            // through getDefaultInstance, so the two depend on the same shared
                            // static state.
                            AuthClient.instance = null;
                            ret =  AuthClient.getInstance(authSourceInfo,userPin,userTag).openDevice();

                            if( ret == 0 ){

                                CloudSignService cloudSignService =   new CloudSignService();
                                cloudSignService.manageCert(authSourceInfo, "CO101", certType, phoneNumber, "" , userPin, new OnLoadingListener() {
                                    @Override
                                    public void onComplete(ResultVO resultVO) {

                                        Gson gson = new Gson();
                                        RequestApplyCert applyCert = gson.fromJson(resultVO.getData(), RequestApplyCert.class);
                                        // Only this exact result string counts as success; calling
                                        // equals on the literal also treats a null result as a
                                        // failure.
                                        if( "0X01000000".equals(applyCert.Data.result) ){

                                            String processMode = applyCert.Data.processMode;
                                            // A missing or empty processMode is handled as "sync";
                                            // any other value writes nothing and reports status 1
                                            // with empty data instead of a certificate.
                                            if(  StrUtil.isEmpty(processMode) || "sync".equals(processMode) )  {
                                                // synchronous mode: write the issued certificate to the device
                                                try {
                                                    // writeCert receives the whole reply data string,
                                                    // not just the certificate field.
                                                    AuthClient.getDefaultInstance().writeCert(2,resultVO.getData());
                                                } catch (AuthException e) {
                                                    ResultEnum re = ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR1;
                                                    Logger2.log("[UpdateCertThread2]", re.getMsg() +":" + e.getMessage() );
                                                    // Closes the device here because the return skips
                                                    // the shared close at the end of this callback.
                                                    AuthClient.getDefaultInstance().closeDevice();
                                                    listener.onFailure(re.getCode() + e.getCode());
                                                    return;
                                                }
                                                listener.onComplete(new ResultVO("0",0,"",applyCert.Data.responseInfo.cert));
                                            }else{
                                                // asynchronous mode: certificate is not available yet
                                                listener.onComplete(new ResultVO("0",1,"",""));
                                            }
                                        }else{
                                            ResultEnum re = ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR1;
                                            Logger2.log("[UpdateCertThread2]", re.getMsg() + ":" +  applyCert.Data.msg);
                                            listener.onFailure(re.getCode() + applyCert.Data.result);
                                        }

                                        // Runs after the sync success, async and service-error
                                        // branches, so each of them closes the device once.
                                        AuthClient.getDefaultInstance().closeDevice();


                                    }

                                    @Override
                                    public void onFailure(String errorCode) {
                                        // A failed service call closes the device and passes the
                                        // service's error code on unchanged.
                                        AuthClient.getDefaultInstance().closeDevice();
                                        listener.onFailure(errorCode);

                                    }
                                });

                            }else{
                                // ret is appended as text, so a ret of -5 gives this code followed
                                // by "-5".
                                listener.onFailure(ResultEnum.UPDATE_CERT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + ret);
                            }




                        }else{
                            ResultEnum re = ResultEnum.UPDATE_CERT_APP_ID_EMPTY1;
                            Logger2.log("[UpdateCertThread2]",re.getMsg());
                            listener.onFailure(re.getCode());
                        }

                    }else{
                        ResultEnum re = ResultEnum.UPDATE_CERT_USER_PIN_EMPTY1;
                        Logger2.log("[UpdateCertThread2]", re.getMsg());
                        listener.onFailure(re.getCode());
                    }

                }else if( "2".equals(certType) ){
                    ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY1;
                    Logger2.log("[UpdateCertThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                } else if( "3".equals(certType) ) {
                    ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY2;
                    Logger2.log("[UpdateCertThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                }

            }else{
                ResultEnum re = ResultEnum.UPDATE_CERT_RY_TYPE_ERROR1;
                Logger2.log("[UpdateCertThread2]", re.getMsg());
                listener.onFailure(re.getCode());
            }



        }else{
            ResultEnum re = ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY1;
            Logger2.log("[UpdateCertThread2]", re.getMsg());
            listener.onFailure(re.getCode());
        }


    }
}
