/*
 * Runs a certificate application on a worker thread. It checks the constructor arguments and the
 * configured appId, prepares the device-id file and the msskf.ini key list under
 * StoragePaths.basePath, then opens an AuthClient container, changes its PIN and generates a key
 * pair before calling CloudSignService.applyCert. Each validation or setup failure logs its
 * ResultEnum message, reports the code to the listener and returns. File and device work is
 * serialized on the class lock. On success the listener is wrapped in ApplyCertReleaseListener,
 * which closes the device again when the SDK answers.
 */
package app.cert;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import app.file.NetUtil;
import storage.StoragePaths;
import util.AppConfig;
import util.Logger2;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;

import java.io.File;
import java.io.IOException;

import org.apache.commons.configuration.ConfigurationException;

/**
 * 申请数字证书：校验入参，准备msskf.ini配置，生成密钥对后提交证书申请。
 */
public class ApplyCertThread extends Thread {
    /**
     * Accepted only as "2" or "3"; the value picks which userNumber check applies and is passed on
     * to applyCert.
     */
    public String certType;
    public String userNumber;
    public String userPin;
    /**
     * Left null by the constructor; run sets it to appId + "_" + userNumber once validation
     * passes, and it names the AuthClient container.
     */
    public String containerName;
    /**
     * Receives every failure code from this thread directly; on the success path it is handed to
     * the SDK inside ApplyCertReleaseListener.
     */
    public OnLoadingListener listener;
    public ApplyCertThread(String certType, String userNumber, String userPin, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.userPin = userPin;
        this.listener = listener;
    }

    /**
     * Checks run in a fixed order (certType, userNumber, PIN, appId), so the first failing one
     * decides the reported code and later ones are not evaluated.
     */
    @Override
    public void run() {
        //【参数校验】
        //***必须 判空：非空则是2/3
        if(StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.APPLY_CERT_RY_TYPE_EMPTY1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
            listener.onFailure(re.getCode()); return;
        } if("2".equals(certType)||"3".equals(certType)) {
        } else {
            // Any non-empty type other than "2" or "3", such as "1" or " 2", ends here.
            ResultEnum re = ResultEnum.APPLY_CERT_RY_TYPE_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
            listener.onFailure(re.getCode()); return;
        }
        //***必须 判空：类型2校验长度11，类型3校验手机号格式
        if(StrUtil.isEmpty(userNumber)) {
            // certType is already known to be "2" or "3" here, so one of the two empty-number
            // codes is always reported.
            if("2".equals(certType)) {
                ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
                listener.onFailure(re.getCode()); return;
            }else if("3".equals(certType)) {
                ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY2;      Logger2.log("[ApplyCertThread2]",re.getMsg());
                listener.onFailure(re.getCode()); return;
            }
        } else {
            if("2".equals(certType)) {
                // Type 2 checks only the length, so any 11 characters pass, e.g. "abcdefghijk";
                // this length also keeps the substring(2, 6) below in range.
                if(11 != userNumber.length()) {
                    ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
                    listener.onFailure(re.getCode()); return;
                }
            } else if("3".equals(certType)) {
                // The pattern forces 11 characters: a leading 1, a two-character prefix from the
                // listed set, then eight digits. "13912345678" matches; "12012345678" fails
                // because no alternative begins with 2.
                String mobileRegex = "^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$";
                if(!ReUtil.isMatch(mobileRegex, userNumber)) {
                    ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_ERROR2;      Logger2.log("[ApplyCertThread2]",re.getMsg());
                    listener.onFailure(re.getCode()); return;
                }
            }
        }
        //***必须 判空：非空PIN
        if(StrUtil.isEmpty(userPin)) {
            ResultEnum re = ResultEnum.APPLY_CERT_USER_PIN_EMPTY1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
            listener.onFailure(re.getCode()); return;
        }
        //***必须 判空：appId非空
        String appId = AppConfig.getString("appId");
        if(StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.APPLY_CERT_APP_ID_EMPTY1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
            listener.onFailure(re.getCode()); return;
        }
        //apply
        containerName = appId +"_"+ userNumber;

        //申请证书：
        //1>创建目录,设备唯一标示文件和msskf.ini文件，
        //2>由appId和userNumber第2~5位组成keyName,生成一对密钥,
        //3>修改msskf.ini,
        //4>申请证书
        synchronized (ApplyCertThread.class) {
            // The class-wide lock stops two threads from editing msskf.ini or driving the default
            // AuthClient at once. Example: userNumber "13812345678" gives substring(2, 6) =
            // "8123", so conType is "18123".
            String conType = "1" + userNumber.substring(2, 6);                                //"1" + userNumber第2~5位
            // appId is read from AppConfig again rather than reused. With appId "A" and conType
            // "18123", keyName is "A18123", the section name in msskf.ini and the key directory
            // name.
            String keyName = AppConfig.getString("appId") + conType;
            String address = AppConfig.getString("address");                                //---ip
            String p = StoragePaths.basePath;                                 // path-ANID,msskf
            // The return code picks the setup branch: 0 keeps and updates existing files, 1
            // rebuilds both files, 2 aborts, and any other value skips file setup entirely.
            int aus = NetUtil.ensureDirectory(p);
            String auth_path = p+ "/msskf.ini";                             // path-msskf.ini
            //---A-01-目录结构检查
            switch (aus) {
                case 0:
                    // 1.检查ANID.Data文件
                    if(!NetUtil.hasNonEmptyFile(p,"ANID.Data")){
                        // The device-id file is written only when it is absent or empty, so an
                        // existing one is kept.
                        NetUtil.writeDeviceIdToFile(p,"ANID.Data");
                    }
                    // 2.检查msskf.ini文件,已有则更新配置
                    if(NetUtil.hasNonEmptyFile(p,"msskf.ini")) {
                        // msskf.ini keeps a [Total] section with num and entries "1".."num"
                        // listing key names, plus one section per key name holding ip, port and
                        // ssl.
                        int num = 0;                                   //文件中ips数量
                        boolean notInsert = true;                       //表项不存在则新增
                        try {
                            // The scan does not stop at a match; notInsert just ends false if any
                            // listed entry equals keyName.
                            num = Integer.parseInt( NetUtil.readIniValue(auth_path,"Total","num") );
                            for (int i=0;i<num;i++){
                                String item = NetUtil.readIniValue(auth_path,"Total",""+(i+1));
                                if(item.equals(keyName)){
                                    notInsert=false;
                                }
                            }
                        } catch (ConfigurationException e) {
                            // A read failure aborts before anything is written, leaving the file
                            // unchanged.
                            ResultEnum re = ResultEnum.APPLY_CERT_GET_MSSKF_INI_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg()+":"+e.getMessage());
                            listener.onFailure(re.getCode()); return;
                        }
                        try {
                            if(notInsert){
                                // Appends at the next index: with num 2 and no match, num becomes
                                // 3 and entry "3" is set to keyName before its section is written.
                                num++;
                                NetUtil.writeIniValue(auth_path,"Total","num",""+num);
                                NetUtil.writeIniValue(auth_path,"Total",""+num,keyName);
                                NetUtil.writeIniValue(auth_path,keyName,"ip",""+address+"/mobileShield");
                                NetUtil.writeIniValue(auth_path,keyName,"port",  "");
                                NetUtil.writeIniValue(auth_path,keyName,"ssl",   "2");
                            }else {
                                // An existing entry keeps its index; only its ip, port and ssl are
                                // rewritten, so a changed address is picked up.
                                NetUtil.writeIniValue(auth_path,keyName,"ip",""+address+"/mobileShield");
                                NetUtil.writeIniValue(auth_path,keyName,"port",  "");
                                NetUtil.writeIniValue(auth_path,keyName,"ssl",   "2");
                            }
                        } catch (ConfigurationException e) {
                            ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg()+":"+e.getMessage());
                            listener.onFailure(re.getCode()); return;
                        }
                    } else {
                        // 2'.拷入Msskf.ini文件,创建配置
                        try {
                            // A missing or empty msskf.ini is replaced with the bundled asset,
                            // then seeded with keyName as entry 1.
                            NetUtil.copyAssetToFile(p,"msskf.ini");
                        } catch (IOException e3) {
                            ResultEnum re = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg()+":"+e3.getMessage());
                            listener.onFailure(re.getCode()); return;
                        }                           try {
                            NetUtil.writeIniValue(auth_path,"Total","num",""       +1    );
                            NetUtil.writeIniValue(auth_path,"Total",""     +1,keyName    );
                            NetUtil.writeIniValue(auth_path,keyName,"ip",""+address+"/mobileShield"   );
                            NetUtil.writeIniValue(auth_path,keyName,"port",  ""                         );
                            NetUtil.writeIniValue(auth_path,keyName,"ssl",   "2"                        );
                        } catch (ConfigurationException e) {
                            ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg()+":"+e.getMessage());
                            listener.onFailure(re.getCode()); return;
                        }
                    }
                    break;

                // Unlike case 0, both files are rewritten regardless of their current contents,
                // and num is reset to 1.
                case 1:                                                     //重写ANID.Data,重建msskf.ini
                    // 1.拷入ANID.Data文件
                    NetUtil.writeDeviceIdToFile(p,"ANID.Data");
                    // 2.拷入Msskf.ini文件,创建配置
                    try {
                        NetUtil.copyAssetToFile(p,"msskf.ini");
                    } catch (IOException e3) {
                        ResultEnum re = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg()+":"+e3.getMessage());
                        listener.onFailure(re.getCode()); return;
                    }
                    try {
                        NetUtil.writeIniValue(auth_path,"Total","num",""          +1    );
                        NetUtil.writeIniValue(auth_path,"Total",""     +1,keyName    );
                        NetUtil.writeIniValue(auth_path,keyName,"ip",""+address+"/mobileShield"   );
                        NetUtil.writeIniValue(auth_path,keyName,"port",  ""                    );
                        NetUtil.writeIniValue(auth_path,keyName,"ssl",   "2"                         );
                    } catch (ConfigurationException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg()+":"+e.getMessage());
                        listener.onFailure(re.getCode()); return;
                    }
                    break;

                // Returns from inside the switch, so no key directory or device step runs.
                case 2:                                                     //错误:写文件失败
                    ResultEnum re = ResultEnum.APPLY_CERT_WRITE_FILE_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
                    listener.onFailure(re.getCode()); return;

                default: break;
            }
            //---A-02-KEY容量检查
            String containerName2 = containerName;
            // Each keyName has its own directory under basePath, and its entry count is used as
            // the number of stored keys.
            String path3          = StoragePaths.basePath
                    + File.separator
                    + keyName;
            File file2 = new File(path3);
            // File.list returns null when the path is missing or not a directory, which skips the
            // capacity check.
            String[] filelist=file2.list();
            if(filelist!=null){
                int filesLong = filelist.length;
                int maxSize = AppConfig.getInt("keySize");
                // The request is refused only when the entry count equals the configured keySize.
                if(filesLong==maxSize){
                    ResultEnum re = ResultEnum.APPLY_CERT_KEY_SIZE_ERROR1;      Logger2.log("[ApplyCertThread2]",re.getMsg());
                    listener.onFailure(re.getCode()); return;
                }
            }
            //---A-03-KEY设置
            int retCode1 = AuthClient.setProvParam(containerName2, 16, keyName);

            //---B-01-KEY容器
            if (retCode1 == 0) {
                //---B-02-KEY容器
                AuthClient.instance=null;
                // The shared instance is cleared first, then the container is opened with the
                // fixed PIN "111111", which the next step replaces with userPin.
                int retCode2 = AuthClient.getInstance(containerName2,"111111",keyName).openDevice();

                if (retCode2 == 0) {
                    // The PIN change must succeed before key generation. On failure the device is
                    // closed before reporting.
                    int retCode3 = AuthClient.getDefaultInstance().changePin("111111", userPin);
                    if (retCode3 == 0) {
                        int retCode4 = AuthClient.getDefaultInstance().generateKeyPair();
                        // A return code of 37 is treated the same as 0, and the application
                        // proceeds.
                        if (retCode4 == 0||retCode4 == 37) {
                            String purpose = "";
                            //close AuthClient before calling sdk
                            AuthClient.getDefaultInstance().closeDevice();
                            // The SDK is called with the same container and key name, and the
                            // wrapper closes the device again when the SDK reports back.
                            new CloudSignService().applyCert(containerName2, certType, userNumber, purpose, userPin,keyName,
                                    new ApplyCertReleaseListener(this, listener));
                        } else {
                            AuthClient.getDefaultInstance().closeDevice();
                            // The numeric return code is appended to the code string; a code "E"
                            // with retCode4 5 reports "E5".
                            listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR1.getCode() + retCode4);
                        }
                    } else {
                        AuthClient.getDefaultInstance().closeDevice();
                        listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR1.getCode() + retCode3);
                    }
                } else {
                    // No closeDevice call is made on this path, since the device did not open.
                    listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + retCode2);
                }
            } else {
                // Reported when setProvParam returns nonzero; nothing is opened, so there is
                // nothing to close.
                listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR1.getCode() + retCode1);
            }
        }

    }


}
