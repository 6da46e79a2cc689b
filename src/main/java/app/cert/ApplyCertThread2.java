/*
 * Validates a certificate-application request on a worker thread, then prepares the on-disk key
 * storage and either creates a new key container or reports the state of an existing one. run
 * checks the caller's fields in a fixed order and reports the first problem through the listener.
 * It then derives the container name and calls applyCert while holding the class lock. applyCert
 * registers a per-app, per-phone entry in msskf.ini, makes sure a device-id file exists, and
 * branches on operationCode and userAction. Only the key-creation and reuse branches go on to
 * CloudSignService; every other outcome is reported through onFailure.
 */
package app.cert;

import android.text.TextUtils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;

import java.io.File;
import java.io.IOException;

import org.apache.commons.configuration.ConfigurationException;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import app.file.NetUtil;
import storage.StoragePaths;
import util.AppConfig;
import util.Logger2;

public class ApplyCertThread2 extends Thread {
    /**
     * Receives every failure code raised inside run and applyCert; on the paths that reach
     * CloudSignService it is handed, wrapped together with this thread, to that service.
     */
    public OnLoadingListener loadingListener;
    /**
     * 人员类型（必填）
     */
    public String userType;
    /**
     *用户手机号
     */
    public String phoneNumber;
    /**
     *用户证件 PIN 码
     */
    public String userPin;
    /**
     * 登入密码
     */
    public String loginPassword;
    /**
     * 操作类型（必填）
     */
    public String operationCode;
    /**
     * 用户该次操作类型（必填）
     */
    public String userAction;
    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 容器名
     */
    public String containerName;
    /**
     * Only stores the arguments; nothing is checked until run executes, so an invalid request is
     * reported asynchronously through the listener rather than thrown here.
     */
    public ApplyCertThread2(String userType, String phoneNumber, String userPin, String loginPassword, String operationCode, String userAction, String deviceId, OnLoadingListener onLoadingListener){
        this.userType = userType;
        this.phoneNumber = phoneNumber;
        this.userPin = userPin;
        this.loginPassword = loginPassword;
        this.operationCode = operationCode;
        this.userAction = userAction;
        this.deviceId = deviceId;
        this.loadingListener = onLoadingListener;
    }
    /**
     * Checks run in this order and stop at the first failure: empty userType, userType other than
     * "5", empty phone, malformed phone, empty PIN, empty login password, and an empty appId in
     * AppConfig.
     */
    @Override
    public void run() {
        if(StrUtil.isEmpty(userType)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_RY_TYPE_EMPTY3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        // Only the exact string "5" passes; any other non-empty value fails with the type-error
        // code.
        if(!"5".equals(userType)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_RY_TYPE_ERROR3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        if(StrUtil.isEmpty(phoneNumber)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        // Accepts exactly 11 digits starting with 1 and a permitted second-third digit pair. For
        // example, "13812345678" matches as "1", "38" and then "12345678", while "12012345678"
        // fails because 2 is not an allowed second digit. This length guarantee is what makes the
        // substring(2,6) call in applyCert safe when it is reached from run.
        if(!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_NUMBER_ERROR3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        if(StrUtil.isEmpty(userPin)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_PIN_EMPTY3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        if(StrUtil.isEmpty(loginPassword)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_LOGIN_PWD_EMPTY3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        //应用ID
        String appId = AppConfig.getString("appId");
        // containerName is built only after this check, by joining appId, "-" and the phone
        // number. applyCert reads that field, so calling applyCert without run leaves it null.
        if(StrUtil.isEmpty(appId)){
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_APP_ID_EMPTY3;
            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
            loadingListener.onFailure(resultEnum.getCode());
            return;
        }
        //容器名 手机号拼接appId
        containerName = appId + "-" +phoneNumber;
        // The class lock keeps other ApplyCertThread2 objects from writing msskf.ini at the same
        // time.
        synchronized (ApplyCertThread2.class) {
            // The fields are passed as arguments, so applyCert also takes the instance lock,
            // nested inside the class lock taken just above.
            applyCert(operationCode, userAction, deviceId, loadingListener);
        }
    }
    /**
     * @Description 分为新增用户和老用户（私钥删除或不存在）
     */
    public final synchronized void applyCert(String operationCode, String userAction, String deviceId, OnLoadingListener onSuccessListener) {
        // The fourth to seventh phone digits get a leading "1". For 13812345678, substring(2,6) is
        // "8123", so subName is "18123" and strId is appId followed by "18123". strId names both
        // the ini section and the container directory under the storage root.
        String subName = "1"+phoneNumber.substring(2,6);
        String strId = AppConfig.getString("appId")+subName;
        // serverIp gets "/mobileShield" appended wherever it is written to the ini "ip" key.
        String serverIp = AppConfig.getString("address");

        String sdDir = StoragePaths.rootDir;
        // Only three results are handled. 0 runs the existing-directory checks, 1 seeds the files
        // from scratch, and 2 fails. Any other nonzero value skips file setup and goes straight to
        // the operation handling.
        int  kfdJudg = NetUtil.ensureDirectory(sdDir);
        String config_path = sdDir+"/msskf.ini";
        if(kfdJudg != 0){
            // On result 1 the device-id file is written and the bundled msskf.ini is copied before
            // the ini is edited. The writes below need that file to exist.
            if(kfdJudg == 1){
                NetUtil.writeDeviceIdToFile(sdDir,"ANID.Data");
                try {
                    NetUtil.copyAssetToFile(sdDir,"msskf.ini");
                } catch (IOException ioException) {
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR3;
                    Logger2.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" +ioException.getMessage());
                    onSuccessListener.onFailure(resultEnum.getCode());
                    return;
                }
                try{
                    // Seeds the ini with one registered container. Total/num becomes 1, Total/1
                    // becomes strId, and the strId section gets ip, an empty port and ssl.
                    NetUtil.writeIniValue(config_path,"Total","num","1");
                    NetUtil.writeIniValue(config_path,"Total","1",strId);
                    NetUtil.writeIniValue(config_path,strId,"ip",serverIp+"/mobileShield");
                    NetUtil.writeIniValue(config_path,strId,"port","");
                    NetUtil.writeIniValue(config_path,strId,"ssl","2");
                }catch(ConfigurationException configurationException){
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR3;
                    Logger2.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" +configurationException.getMessage());
                    onSuccessListener.onFailure(resultEnum.getCode());
                    return;
                }
            }else if(kfdJudg == 2){
                // Result 2 aborts before any ini or key work, with the write-file error code.
                ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_FILE_ERROR3;
                Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                onSuccessListener.onFailure(resultEnum.getCode());
                return;
            }
        } else {
            // The device-id file is only written when it is missing or empty. An existing value is
            // kept, because the non-new-user branch later compares it with the caller's deviceId.
            if(!NetUtil.hasNonEmptyFile(sdDir,"ANID.Data")){
                NetUtil.writeDeviceIdToFile(sdDir,"ANID.Data");
            }
            // A missing or empty ini is handled like a fresh directory: copy the asset, then write
            // a one-entry Total list.
            if(!NetUtil.hasNonEmptyFile(sdDir,"msskf.ini")){
                try {
                    NetUtil.copyAssetToFile(sdDir,"msskf.ini");
                } catch (IOException ioException) {
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR3;
                    Logger2.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" +ioException.getMessage());
                    onSuccessListener.onFailure(resultEnum.getCode());
                    return;
                }
                try{
                    NetUtil.writeIniValue(config_path,"Total","num","1");
                    NetUtil.writeIniValue(config_path,"Total","1",strId);
                    NetUtil.writeIniValue(config_path,strId,"ip",serverIp+"/mobileShield");
                    NetUtil.writeIniValue(config_path,strId,"port","");
                    NetUtil.writeIniValue(config_path,strId,"ssl","2");
                }catch(ConfigurationException configurationException){
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR3;
                    Logger2.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" +configurationException.getMessage());
                    onSuccessListener.onFailure(resultEnum.getCode());
                    return;
                }
            } else{
                // iConNum stays 1 unless strId is already listed under Total. getConNum holds the
                // current count so that a new entry can be appended after it.
                int iConNum = 1;
                int getConNum = 0;
                try{
                    // Reads Total/num, then Total/1 through Total/num, comparing each value with
                    // strId. A read failure aborts with the get-ini error code.
                    String strConAll = NetUtil.readIniValue(config_path,"Total","num");
                    getConNum = Integer.parseInt(strConAll);
                    for(int i=0;i<getConNum;i++){
                        String strfindCon = NetUtil.readIniValue(config_path,"Total",""+(i+1));
                        if(strfindCon.equals(strId)){
                            iConNum = 0;
                        }
                }

                }catch(ConfigurationException configurationException){
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_GET_MSSKF_INI_ERROR3;
                    Logger2.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" +configurationException.getMessage());
                    onSuccessListener.onFailure(resultEnum.getCode());
                    return;
                }
                try{
                    // For a new strId the count is bumped and the entry is appended. With num=2,
                    // strId goes under Total/3 and num becomes 3. A strId already listed only has
                    // its ip, port and ssl rewritten, so the Total list never holds duplicates.
                    if(iConNum != 0){
                        NetUtil.writeIniValue(config_path,"Total","num",""+(getConNum+1));
                        NetUtil.writeIniValue(config_path,"Total",""+(getConNum+1),strId);
                        NetUtil.writeIniValue(config_path,strId,"ip",serverIp+"/mobileShield");
                        NetUtil.writeIniValue(config_path,strId,"port","");
                        NetUtil.writeIniValue(config_path,strId,"ssl","2");
                    } else {
                        NetUtil.writeIniValue(config_path,strId,"ip",serverIp+"/mobileShield");
                        NetUtil.writeIniValue(config_path,strId,"port","");
                        NetUtil.writeIniValue(config_path,strId,"ssl","2");
                    }
                }catch(ConfigurationException configurationException){
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR3;
                    Logger2.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" +configurationException.getMessage());
                    onSuccessListener.onFailure(resultEnum.getCode());
                    return;
                }
            }
        }

        //最终使用 containerName
        String new_containerName = containerName;

        // New applications need both operationCode "0" and userAction "新增用户". Every other
        // combination, including "0" with a different action, goes to the device-id check in the
        // else branch.
        if (operationCode.equals("0") && userAction.equals("新增用户")) {
            //新增申请
            String dev_name = new_containerName;
            // The container directory is sdDir/strId. list() returns null when it does not exist,
            // and that counts as needing a new container.
            String conPath = sdDir+ File.separator +strId;
            File CONfile = new File(conPath);
            String[] fileList = CONfile.list();
            // A container is created when the directory is absent or its entry count differs from
            // AppConfig keySize. A directory holding exactly keySize entries fails with the
            // key-size error instead.
            if(fileList == null || fileList.length != AppConfig.getInt("keySize")){
                //创建容器
                int ret = AuthClient.setProvParam(dev_name, 16, strId);
                // Each native step returns 0 on success. The first nonzero result stops the chain
                // and is reported together with the step's error code.
                if (ret == 0) {
                    // The static AuthClient.instance is cleared before getInstance is called with
                    // this container, the literal "111111" and strId. The calls that follow go
                    // through getDefaultInstance.
                    AuthClient.instance = null;
                    ret = AuthClient.getInstance(dev_name, "111111", strId).openDevice();
                    if (ret == 0) {
                        final String PinNew = userPin;
                        // changePin is called with the literal used to open the device and the
                        // caller's userPin. On success, userPin is the PIN passed to
                        // CloudSignService.
                        int retC = AuthClient.getDefaultInstance().changePin("111111", PinNew);
                        if (retC == 0) {
                            // The device is closed before the network request on both the success
                            // and the failure path of key generation.
                            ret = AuthClient.getDefaultInstance().generateKeyPair();
                            if (ret == 0){
                                AuthClient.getDefaultInstance().closeDevice();
                                CloudSignService applyCertWithSignService = new CloudSignService();
                                // The application result reaches the caller through
                                // KeyGenReleaseListener, which receives this thread and the
                                // caller's listener.
                                applyCertWithSignService.applyCertWithSign(new_containerName, userType, phoneNumber, "", PinNew, loginPassword, strId, new KeyGenReleaseListener(this, onSuccessListener));
                            }else{
                                AuthClient.getDefaultInstance().closeDevice();
                                // The native return value is appended to the error code, so
                                // different crypto failures yield distinct codes.
                                onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR3.getCode() + ret);
                            }
                        }else{
                            AuthClient.getDefaultInstance().closeDevice();
                            onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR3.getCode() + retC);
                        }
                    }else {
                        // On an open failure, closeDevice is not called before reporting.
                        onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + ret);
                    }
                }else{
                    onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR3.getCode() + ret);
                }
            } else {
                // Reached only when the container directory already holds exactly keySize entries.
                ResultEnum resultEnum = ResultEnum.APPLY_CERT_KEY_SIZE_ERROR3;
                Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                onSuccessListener.onFailure(resultEnum.getCode());
            }
        } else {

            // The stored device id is read from ANID.Data. An empty or absent value fails before
            // any container checks.
            String device_id_path = sdDir+File.separator+"ANID.Data";
            String device_id = FileUtil.readUtf8String(device_id_path);
            if(StrUtil.isEmpty(device_id)){
                ResultEnum resultEnum = ResultEnum.APPLY_CERT_GET_DEVICE_ID_ERROR3;
                Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                onSuccessListener.onFailure(resultEnum.getCode());
                return;
            }
            String check = device_id;
            // A null or empty caller deviceId becomes "". The stored id was already checked
            // non-empty, so such a request always lands in the different-phone failure.
            if(TextUtils.isEmpty(deviceId)){
                deviceId = "";
            }
            // The container is only inspected when the caller's device id equals the one stored on
            // this device.
            if(deviceId.equals(check)){
                String new_dev_name = new_containerName;
                String dir = sdDir+File.separator+strId;
                File file = new File(dir);
                // With no container directory, the listed operation codes fail with the
                // no-container code. Any other code returns without calling the listener.
                if (!file.exists()) {
                    //容器目录不存在
                    if(operationCode.equals("0") || operationCode.equals("2") || operationCode.equals("3")
                            || operationCode.equals("4") || operationCode.equals("5") || operationCode.equals("6")
                            || operationCode.equals("-1") || operationCode.equals("9")){
                        ResultEnum resultEnum = ResultEnum.APPLY_CERT_NOT_CONTAINER3;
                        Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                        onSuccessListener.onFailure(resultEnum.getCode());
                    }
                } else {
                    // The key file is looked up under sdDir/strId/containerName/SM2256. Its
                    // presence decides whether this is a user whose private key still exists.
                    boolean isExistSignKey = NetUtil.hasNonEmptyFile(sdDir+"/"+strId+"/"+new_dev_name,"SM2256/Denrandom.Data");
                    if (isExistSignKey) {
                        //存在签名私钥
                        if(operationCode.equals("0")){
                            //判断是否存在证书 如果不存在证书继续下载，存在证书提示用户证书不能重复申请
                            boolean isExistCert = NetUtil.hasNonEmptyFile(sdDir+"/"+strId+"/"+new_dev_name,"SM2256/CERT.Data");
                            // For operationCode "0" with a key present, an existing CERT.Data
                            // blocks reapplication. A missing one reports the download-certificate
                            // code. Both outcomes go through onFailure.
                            if(isExistCert){
                                //证书已存在不能重复申请
                                ResultEnum resultEnum = ResultEnum.APPLY_CERT_CERT_EXIST3;
                                Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                                onSuccessListener.onFailure(resultEnum.getCode());
                                return;
                            } else {
                                //继续获取证书
                                ResultEnum resultEnum = ResultEnum.APPLY_CERT_DOWNLOAD_CERT3;
                                Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                                onSuccessListener.onFailure(resultEnum.getCode());
                                return;
                            }
                        }else if(operationCode.equals("2")){
                            if(NetUtil.hasNonEmptyFile(sdDir+"/"+strId+"/"+new_dev_name,"SM2256/Denrandom.Data")){
                                CloudSignService applyCertWithSignService = new CloudSignService();
                                // Reuses the existing key without generating a new one. userPin is
                                // sent as given, and the result is routed through
                                // OpenDeviceReleaseListener.
                                applyCertWithSignService.applyCertWithSign(new_dev_name, userType, phoneNumber, "", userPin, loginPassword, strId, new OpenDeviceReleaseListener(this, onSuccessListener));
                                return;
                            }
                            String dev_name = new_dev_name;
                            //创建容器
                            int ret = AuthClient.setProvParam(dev_name, 16, strId);
                            if (ret == 0) {
                                AuthClient.instance = null;
                                ret = AuthClient.getInstance(dev_name, "111111", strId).openDevice();
                                if (ret == 0) {
                                    final String PinNew = userPin;
                                    int retC = AuthClient.getDefaultInstance().changePin("111111", PinNew);
                                    if (retC == 0) {
                                        ret = AuthClient.getDefaultInstance().generateKeyPair();
                                        if (ret == 0){
                                            AuthClient.getDefaultInstance().closeDevice();
                                            CloudSignService applyCertWithSignService = new CloudSignService();
                                            applyCertWithSignService.applyCertWithSign(dev_name, userType, phoneNumber, "", PinNew, loginPassword, strId, new ChangePinReleaseListener(this, onSuccessListener));
                                        }else{
                                            onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR3.getCode() + ret);
                                        }
                                    }else{
                                        onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR3.getCode() + retC);
                                    }
                                }else {
                                    onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + ret);
                                }
                            }else{
                                onSuccessListener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR3.getCode() + ret);
                            }
                            return;
                        }else if(operationCode.equals("4")){
                            // Codes 4, 5, -1, 9, 6 and 3 each map to a fixed status code reported
                            // through onFailure, with no file or key changes. Any other code falls
                            // through without a callback.
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_UPDATE_CERT3;
                            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }else if(operationCode.equals("5")){
                            //证书审核中
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_TO_AUDIT3;
                            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }else if(operationCode.equals("-1")){
                            //原有用户审核被拒绝
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_REFUSED3;
                            Logger2.log("[ApplyCertThread2]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }else if(operationCode.equals("9")){
                            // 用户取消申请
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_CANCEL3;
                            Logger2.log("[ApplyCertThread2]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }else if(operationCode.equals("6")){
                            //证书已审核完成
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_AUDIT_SUCCESS3;
                            Logger2.log("[ApplyCertThread2]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }else if(operationCode.equals("3")){
                            // 用户被管理员冻结
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_FREEZE3;
                            Logger2.log("[ApplyCertThread2]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }
                    } else {
                        //不存在签名私钥
                        if(operationCode.equals("0") || operationCode.equals("2") || operationCode.equals("3")
                                || operationCode.equals("4") || operationCode.equals("5") || operationCode.equals("6")
                                || operationCode.equals("-1") || operationCode.equals("9")){
                            // With the container directory present but no key file, the listed
                            // codes fail with the no-secret-key code. Other codes return without a
                            // callback.
                            ResultEnum resultEnum = ResultEnum.APPLY_CERT_NOT_SECRET_KEY3;
                            Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                            onSuccessListener.onFailure(resultEnum.getCode());
                            return;
                        }
                    }
                }
            }else{
                //此手机非审核时的手机
                ResultEnum resultEnum =  ResultEnum.APPLY_CERT_NOT_ZHE_SAME_PHONE3;
                // The stored device id does not match the caller's, so no container is touched.
                Logger2.log("[ApplyCertThread3]", resultEnum.getMsg());
                onSuccessListener.onFailure(resultEnum.getCode());
                return;
            }
        }
    }
}
