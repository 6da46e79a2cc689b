/*
 * Builds JSON request bodies for the signing platform and sends them with Retrofit. Each public
 * method hands the reply to a callback object that reports to an OnLoadingListener. Every method
 * reads the base address from AppConfig and, when it is empty, reports a method-specific code
 * without sending anything. getToken is the hub: callbacks call it when the platform answers with
 * a refresh code, it stores the token and a key count in AppConfig, and retry listeners then call
 * the same public method again with the saved arguments. Most bodies carry a udid taken from
 * ANID.Data or NetUtil.getDeviceId.
 */
package app.crypt;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavozo.cloudsignsdk.business.bean.Data;
import com.quavozo.cloudsignsdk.business.bean.DataInfo;
import com.quavozo.cloudsignsdk.business.bean.RequestApplyCert;
import com.quavozo.cloudsignsdk.business.bean.ResponseToken;
import com.quavozo.cloudsignsdk.business.bean.SignVInfo;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storage.StoragePaths;
import app.file.NetUtil;
import util.AppConfig;
import util.Logger2;

/**
 * <p>调用平台接口服务</p>
 */
public class CloudSignService {
    /**
     * 校验证书(请求平台接口)
     * @param userType 登录用户类型
     */
    public void checkCert2Net(String userType, String value1, String value2, OnLoadingListener listener) {
        // Builds the JSON body for the check. The udid is read from ANID.Data in the data
        // directory when that file exists; otherwise a fresh one from NetUtil.getDeviceId() is
        // sent, and nothing here writes it back to the file.
        HashMap<String, Object> hashMap = new HashMap<>();
        // appId is read from AppConfig on each call, so a changed config value is picked up by the
        // next request.
        hashMap.put("userType", userType);
        hashMap.put("appId",AppConfig.get("appId"));
        String dataDir = StoragePaths.dataDir;
        hashMap.put("udid", NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId());

        // userType selects the identity fields. "1" sends mobilePhoneNumber and taxpayerCode, "2"
        // sends taxCode, and "3" and "5" send mobilePhoneNumber. "4" sends mobilePhoneNumber and
        // identifyCard, and any other value sends none. value2 is ignored except for "1" and "4".
        if ("1".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
            hashMap.put("taxpayerCode",value2);
        } else if ("2".equals(userType)) {
            hashMap.put("taxCode",value1);
        } else if ("3".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
        }else if ("4".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
            hashMap.put("identifyCard",value2);
        }else if ("5".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
        }

        // A null or empty address is reported straight from this call, on the caller's thread, and
        // nothing is enqueued.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.CHECK_CERT_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.checkCert2Net]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        }

        // fastjson writes the map as the body. Under fastjson's default settings, entries whose
        // value is null, such as an absent appId, are left out.
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(hashMap),
                MediaType.parse("application/json;charset=UTF-8")
        );
        // The request is enqueued asynchronously and the anonymous callback decides the outcome.
        // Unlike the other methods, this path never asks for a new token.
        NetUtil.createApiService(address).postIsExistCert(requestBody)
                .enqueue(new Callback<ResponseToken>() {
                    @Override
                    public void onFailure(Call<ResponseToken> call, Throwable t) {
                        ResultEnum resultEnum = ResultEnum.CHECK_CERT_NETWORK_ERROR;
                        Logger2.log("[CloudSignService.checkCert2Net]", resultEnum.getMsg() + ":" + t.getMessage());
                        listener.onFailure(resultEnum.getCode());
                    }

                    @Override
                    public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
                        if (response.isSuccessful()) {
                            // The body is copied through Gson into a fresh ResponseToken before
                            // its code is read.
                            String json = new Gson().toJson(response.body());
                            ResponseToken token = new Gson().fromJson(json, ResponseToken.class);
                            int code = token.getCode();
                            // Known codes map to a status int passed to onComplete with the code
                            // as text. 20000 gives 1, 21001 gives 2, 21004 gives 3, 21000 gives 4
                            // and 21002 gives 5. 21006 to 21008 give 6 to 8, and 20005, 21003 and
                            // 21005 all give 0. For example, a 21001 reply yields
                            // ResultVO("21001", 2).
                            if (code == 20000) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 1));
                            }else if(code == 21004) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 3));
                            } else if (code == 20005 || code == 21003 || code == 21005) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 0));
                            } else if (code == 21000) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 4));
                            } else if (code == 21001) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 2));
                            } else if (code == 21002) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 5));
                            } else if (code == 21006) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 6));
                            } else if (code == 21007) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 7));
                            } else if (code == 21008) {
                                listener.onComplete(new ResultVO(String.valueOf(code), 8));
                            } else {
                                // Any other code is a failure, with the number appended to the
                                // server error code: 20018 becomes that code followed by 20018. No
                                // token refresh is tried here.
                                listener.onFailure(ResultEnum.CHECK_CERT_SERVER_API_ERROR.getCode() + code);
                            }
                        } else {
                            // A non-2xx status is reported with a fixed code, and the raw response
                            // is logged.
                            ResultEnum resultEnum = ResultEnum.CHECK_CERT_BAD_GATEWAY;
                            Logger2.log("[CloudSignService.checkCert2Net]", resultEnum.getMsg() + ":" + response.raw().toString());
                            listener.onFailure(resultEnum.getCode());
                        }
                    }
                });
    }

    /**
     * 获取token(请求平台接口)
     *
     * @param userType               登录用户类型
     * @param onLoadingListener 异步监听
     */
    public void getToken(String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userType", userType);
        hashMap.put("appId",AppConfig.get("appId"));
        // Callers choose the password form. The apply, download, cert-info, manage and autograph
        // callbacks pass NetUtil.sm3Digest(password, userId). ChangePwdCallback,
        // GetServerAuthCallback and GetServerHelloCallback pass their stored value as is.
        hashMap.put("password",password);
        String dataDir = StoragePaths.dataDir;
        hashMap.put("udid", NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId());

        // The identity fields follow the same userType table as checkCert2Net, and the udid
        // follows the same ANID.Data rule.
        if ("1".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
            hashMap.put("taxpayerCode",value2);
        } else if ("2".equals(userType)) {
            hashMap.put("taxCode",value1);
        } else if ("3".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
        }else if ("4".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
            hashMap.put("identifyCard",value2);
        }else if ("5".equals(userType)) {
            hashMap.put("mobilePhoneNumber",value1);
        }

        // An empty address fails at once. A retry listener that receives this code forwards it to
        // the original caller unchanged.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.GET_TOKEN_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.getToken]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(hashMap),
                MediaType.parse("application/json;charset=UTF-8")
        );
        // Success needs both the JSON code 20000 and a non-empty certificate-count header.
        NetUtil.createApiService(address).postSetValue(requestBody)
                .enqueue(new Callback<ResponseToken>() {
                    @Override
                    public void onFailure(Call<ResponseToken> call, Throwable t) {
                        ResultEnum resultEnum = ResultEnum.GET_TOKEN_NETWORK_ERROR;
                        Logger2.log("[CloudSignService.getToken]", resultEnum.getMsg() + ":" + t.getMessage());
                        onLoadingListener.onFailure(resultEnum.getCode());
                    }

                    @Override
                    public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
                        if (response.isSuccessful()) {
                            String json = new Gson().toJson(response.body());
                            ResponseToken responseToken = new Gson().fromJson(json, ResponseToken.class);
                            // Only code 20000 counts as a granted token. Any other code fails with
                            // the number appended, so 20021 gives the server error code followed
                            // by 20021.
                            if (responseToken.getCode() == 20000) {
                                //获取到token
                                String keySize = response.headers().get(AppConfig.get("appId")+"_certNumber");
                                // A missing or empty header fails the call even when the code was
                                // 20000, and nothing is stored in AppConfig.
                                if (!StrUtil.isEmpty(keySize)) {
                                    // The header must hold a decimal integer for Integer.parseInt;
                                    // a header of "3" stores keySize 3. keySize and token are both
                                    // stored before onComplete, so a retry listener resending from
                                    // onComplete already sees the new values.
                                    AppConfig.set("keySize",Integer.parseInt(keySize));
                                    AppConfig.set("token",responseToken.getData());
                                    onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
                                } else {
                                    ResultEnum resultEnum = ResultEnum.GET_TOKEN_HEADER_EMPTY;
                                    Logger2.log("[CloudSignService.getToken]", resultEnum.getMsg() + ":" + response.raw().toString());
                                    onLoadingListener.onFailure(resultEnum.getCode());
                                }
                            } else {
                                ResultEnum resultEnum = ResultEnum.GET_TOKEN_SERVER_API_ERROR;
                                Logger2.log("[CloudSignService.getToken]", resultEnum.getMsg() + ":" + responseToken.getMessage());
                                onLoadingListener.onFailure(resultEnum.getCode() + responseToken.getCode());
                            }
                        } else {
                            ResultEnum resultEnum = ResultEnum.GET_TOKEN_BAD_GATEWAY;
                            Logger2.log("[CloudSignService.getToken]", resultEnum.getMsg() + ":" + response.raw().toString());
                            onLoadingListener.onFailure(resultEnum.getCode());
                        }

                    }
                });
    }

    /**
     * 下载证书(请求平台接口)
     *
     */
    public void downloadCert(String userId, String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        String dataDir = StoragePaths.dataDir;
        // The udid follows the ANID.Data rule described in checkCert2Net. new Data receives
        // userId, "sm2" and that udid in that order.
        String udid = NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId();
        Data data = new Data(userId, "sm2", udid);

        //2.转成json字符串
        JSONObject jsonObject = new JSONObject();
        // The getCert command goes to the same postMobileShield endpoint as certinfo and
        // changePwd. The command field selects the operation.
        jsonObject.put("command", "getCert");
        jsonObject.put("data", data);
        String jsonString = JSON.toJSONString(jsonObject);
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(jsonObject),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // The address is checked after the body is built. An empty one fails with
        // DOWNLOAD_CERT_ADDRESS_EMPTY before anything is sent. password never enters the body;
        // DownloadCertCallback keeps it for a token refresh.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.DOWNLOAD_CERT_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.downloadCert]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        //3.获取证书
        NetUtil.createApiService(address).postMobileShield(requestBody).enqueue(new DownloadCertCallback(this, userType, value1, value2, password, userId, onLoadingListener));
    }
    /**
     * 申请证书
     *
     * @param requestCode           用户id
     * @param onLoadingListener 异步监听
     */
    public void applyCert(String requestCode, String userType, String value1, String value2, String password, String originKeyType, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        DataInfo dataInfo = new DataInfo();
        // Only userId, udid and appId vary between calls. The command, company, key length, key
        // type and mmsf values are fixed, and operCode_dx is fixed here, whereas manageCert takes
        // it from the caller.
        dataInfo.command = "GenCert";
        dataInfo.companyId = "100022";
        dataInfo.userId = requestCode;
        dataInfo.keyLen = "256";
        dataInfo.keyType = "SM2";
        String dataDir = StoragePaths.dataDir;
        dataInfo.udid = NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId();
        dataInfo.operCode_dx = "CO100";
        dataInfo.mmsf_dx = "3";
        dataInfo.appId = AppConfig.get("appId");
        // The request carries a SignVInfo of three empty strings; only the DataInfo part varies.
        SignVInfo signVInfo = new SignVInfo("", "", "");

        //2.转成json字符串
        RequestApplyCert requestApplyCert = new RequestApplyCert(dataInfo, signVInfo);
        // fastjson serialises the whole request object as the body. ApplyCertCallback later reads
        // the reply into the same RequestApplyCert type.
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(requestApplyCert),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address fails before sending. password and originKeyType never enter the body;
        // ApplyCertCallback receives them for the token digest, the device write and any resend.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        //3.发送请求
        NetUtil.createApiService(address).postCertService(requestBody).enqueue(new ApplyCertCallback(this, userType, value1, value2, password, requestCode, originKeyType, onLoadingListener));
    }

    /**
     * 申请证书(请求平台接口)
     *
     * @param userId             用户ID
     * @param onLoadingListener
     */
    public void applyCertWithSign(String userId, String userType, String value1, String value2, String pin, String password, String keyName, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        DataInfo dataInfo = new DataInfo();
        // The body is built exactly as in applyCert. Only the callback differs: it receives the
        // pin for the device and the password for the token digest.
        dataInfo.command = "GenCert";
        dataInfo.companyId = "100022";
        dataInfo.userId = userId;
        dataInfo.keyLen = "256";
        dataInfo.keyType = "SM2";
        String dataDir = StoragePaths.dataDir;
        dataInfo.udid = NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId();
        dataInfo.operCode_dx = "CO100";
        dataInfo.mmsf_dx = "3";
        dataInfo.appId = AppConfig.get("appId");
        SignVInfo signVInfo = new SignVInfo("", "", "");

        //2.转成json字符串
        RequestApplyCert requestApplyCert = new RequestApplyCert(dataInfo, signVInfo);
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(requestApplyCert),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address reuses APPLY_CERT_ADDRESS_EMPTY and the applyCert2Http log tag, so here
        // the two apply paths report the same code and tag.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        //3.发送请求
        NetUtil.createApiService(address).postCertService(requestBody).enqueue(new ApplyCertWithSignCallback(this, userType, value1, value2, password, userId, pin, keyName, onLoadingListener));
    }

    /**
     * 获取证书信息
     *
     * @param userId           用户id
     * @param onLoadingListener 异步监听
     */
    public void getCertInfo(String userId, String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        String dataDir = StoragePaths.dataDir;
        // The udid follows the same ANID.Data rule as checkCert2Net.
        String udid = NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId();
        Data data = new Data();
        data.loginid = userId;
        data.udid = udid;
        data.type = "sm2";

        //2.转成json字符串
        JSONObject jsonObject = new JSONObject();
        // Same postMobileShield endpoint as downloadCert, here with the certinfo command and
        // fields set one by one.
        jsonObject.put("command", "certinfo");
        jsonObject.put("data", data);
        String jsonString = JSON.toJSONString(jsonObject);
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(jsonObject),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address fails before sending. password stays out of the body;
        // GetCertInfoCallback keeps it to compute the token digest if the platform asks for a
        // refresh.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.GET_CERT_INFO_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.getCertInfo]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        //3.发送请求
        NetUtil.createApiService(address).postMobileShield(requestBody).enqueue(new GetCertInfoCallback(this, userType, value1, value2, password, userId, onLoadingListener));
    }

    /**  
     * 修改pin码(请求平台接口)
     * 
     * @param userId 用户id
     * @param onLoadingListener 异步监听
     */  
    public void changePwd2Net(String userId,String userType, String value1, String value2, String certPin, String certNewPin, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        JSONObject jsonObject = new JSONObject();
        // The data carries the user id, the current pin and the new pin, with no udid, unlike the
        // other postMobileShield requests.
        jsonObject.put("command", "changePwd");
        jsonObject.put("data", new Data(userId, certPin, certNewPin, ""));

        //2.转成json字符串
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(jsonObject),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address fails before sending. certNewPin and certPin are handed to
        // ChangePwdCallback before and after userId, matching its constructor's order.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.CHANGE_PWD_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.changePwd2Net]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        //3.发送请求
        NetUtil.createApiService(address).postMobileShield(requestBody).enqueue(new ChangePwdCallback(this,  userType, value1, value2, certNewPin, userId, certPin, onLoadingListener));
    }

    /**
     * 获取服务器认证码 (请求平台接口)
     *
     * @param onLoadingListener 异步监听
     */
    public void getServerAuth(String key, String clientAuthCode, String random, String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        HashMap<String, String> hashMap = new HashMap<>();
        // Only key, clientAuthCode and random go into the body. The identity values and password
        // are not sent here; GetServerAuthCallback keeps them for a token refresh.
        hashMap.put("key",key);
        hashMap.put("clientAuthCode",clientAuthCode);
        hashMap.put("random",random);

        //2.转成json字符串
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(hashMap),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address uses RESOLVING_SCAN_ADDRESS_EMPTY_V1, a code shared with getServerHello
        // and sendAutograph. Only the log tag tells the three apart.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_ADDRESS_EMPTY_V1;
            Logger2.log("[CloudSignService.getServerAuth]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }
        //3.发送请求
        NetUtil.createApiService(address).postServerAuth(requestBody).enqueue(new GetServerAuthCallback(this, userType, value1, value2, password, key, clientAuthCode, random, onLoadingListener));
    }

    /**
     * 获取服务器Hello (请求平台接口)
     *
     * @param onLoadingListener 异步监听
     */
    public void getServerHello(String key, String clientHello, String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        HashMap<String, String> hashMap = new HashMap<>();
        // The body holds only key and clientHello. GetServerHelloCallback keeps the other
        // arguments for a refresh and resend.
        hashMap.put("key",key);
        hashMap.put("clientHello",clientHello);

        //2.转成json字符串
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(hashMap),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address fails with the shared V1 code, logged under the getServerHello tag.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_ADDRESS_EMPTY_V1;
            Logger2.log("[CloudSignService.getServerHello]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }
        //3.发送请求
        NetUtil.createApiService(address).postServerHello(requestBody).enqueue(new GetServerHelloCallback(this, userType, value1, value2, password, key, clientHello, onLoadingListener));
    }

    /**
     * 写入电子签名 (请求平台接口)
     *
     * @param onLoadingListener 异步监听
     */
    public void sendAutograph(String key, String id, String signture, String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("key",key);
        // The id argument is sent as loginId and signture as signature. cert is always the empty
        // string.
        hashMap.put("loginId",id);
        hashMap.put("signature",signture);
        hashMap.put("cert","");
        // storetime is the current time in the JVM's default time zone, in yyyyMMddHHmmss form, so
        // 14:05:09 ends the value with 140509. A resend after a token refresh builds a new map and
        // so takes a new time.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        //获取当前时间
        Date now = new Date();
        hashMap.put("storetime",df.format(now));

        //2.转成json字符串
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(hashMap),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address fails with the shared V1 code before anything is sent.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_ADDRESS_EMPTY_V1;
            Logger2.log("[CloudSignService.sendAutograph]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }
        //3.发送请求
        NetUtil.createApiService(address).postAuthenticate(requestBody).enqueue(new SendAutographCallback(this, userType, value1, value2, password, id, key, signture, onLoadingListener));
    }

    /**
     * 管理服务器证书
     *
     * @param requestCode           用户id
     * @param operCode_dx           操作类型
     * @param onLoadingListener 异步监听
     */
    public void manageCert(String requestCode, String operCode_dx, String userType, String value1, String value2, String password, OnLoadingListener onLoadingListener) {
        //1.封装data数据
        DataInfo dataInfo = new DataInfo();
        // The body is identical to applyCert's except that operCode_dx comes from the caller. The
        // command is still GenCert and the endpoint is still postCertService.
        dataInfo.command = "GenCert";
        dataInfo.companyId = "100022";
        dataInfo.userId = requestCode;
        dataInfo.keyLen = "256";
        dataInfo.keyType = "SM2";
        String dataDir = StoragePaths.dataDir;
        dataInfo.udid = NetUtil.hasNonEmptyFile(dataDir, "ANID.Data") ? FileUtil.readUtf8String(dataDir + File.separator + "ANID.Data") : NetUtil.getDeviceId();
        dataInfo.operCode_dx = operCode_dx;
        dataInfo.mmsf_dx = "3";
        dataInfo.appId = AppConfig.get("appId");
        SignVInfo signVInfo = new SignVInfo("", "", "");

        //2.转成json字符串
        RequestApplyCert requestApplyCert = new RequestApplyCert(dataInfo, signVInfo);
        RequestBody requestBody = RequestBody.create(
                JSON.toJSONString(requestApplyCert),
                MediaType.parse("application/json;charset=UTF-8")
        );

        // An empty address reuses APPLY_CERT_ADDRESS_EMPTY, logged under the managerCert2Http tag.
        String address = AppConfig.get("address");
        if (StrUtil.isEmpty(address)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_ADDRESS_EMPTY;
            Logger2.log("[CloudSignService.managerCert2Http]", resultEnum.getMsg());
            onLoadingListener.onFailure(resultEnum.getCode());
            return;
        }

        //3.发送请求
        NetUtil.createApiService(address).postCertService(requestBody).enqueue(new ManageCertCallback(this, userType, value1, value2, password, requestCode, operCode_dx, onLoadingListener));
    }
}
