/*
 * Checks a certificate application on a background thread, sets up local storage under a
 * class-wide lock, creates and secures a key container when needed, and then passes the request to
 * CloudSignService. Each failed check logs one ResultEnum message, reports its code through
 * listener.onFailure and returns. Inside the lock the thread writes ANID.Data and msskf.ini under
 * StoragePaths.rootDir, registering the user container in the Total section. It then compares the
 * number of entries in the container directory with the keySize setting, and only after that calls
 * AuthClient. Results of the application itself go to the session listeners, which wrap this
 * thread and the caller's listener.
 */
package app.cert;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;

import app.crypt.AuthClient;
import app.crypt.CloudSignService;
import app.file.NetUtil;
import storage.StoragePaths;
import util.AppConfig;
import util.Logger2;

import java.io.File;
import java.io.IOException;

import org.apache.commons.configuration.ConfigurationException;

public class ApplyCertThread3 extends Thread {
    /**
     * Only "1" and "4" are accepted, and "4" also requires the credential to match the stricter
     * pattern in run().
     */
    public String certType;
    public String phoneNumber;
    public String credential;// 用户证件号码
    public String pin;// 用户口令
    public OnLoadingListener listener;
    /**
     * Set by run() only after every check passes, as appId, phone number and credential joined
     * with underscores; a run that fails early leaves it unassigned.
     */
    public String containerName;

    /**
     * Stores the request values only; every check happens in run(), so bad input is reported
     * through the listener rather than thrown here.
     */
    public ApplyCertThread3(String certType, String phoneNumber, String credential, String pin, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.credential = credential;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 判空用户证书类型
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.APPLY_CERT_RY_TYPE_EMPTY;
            Logger2.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // Only "1" and "4" get past this point, so the later branches that test the type only need
        // to handle these two values.
        if (!"1".equals(certType) && !"4".equals(certType)) {
            ResultEnum re = ResultEnum.APPLY_CERT_RY_TYPE_ERROR;
            Logger2.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 判空用户手机号
        if (StrUtil.isEmpty(phoneNumber)) {
            ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY;
            Logger2.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // 判断运营商 默认判定为大陆手机号
        if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
            // Reached when the number is not 11 digits, a leading 1 and one of the listed
            // prefixes; for example "12012345678" fails because 2 is not an allowed second digit.
            ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_ERROR;
            Logger2.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 判空用户证件号码
        if (StrUtil.isEmpty(credential)) {
            // The code for an empty credential depends on the type; the type already passed the
            // check above, so exactly one branch runs before the shared return.
            if ("1".equals(certType)) {
                ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_EMPTY1;
                Logger2.log("[ApplyCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
            } else if ("4".equals(certType)) {
                ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_EMPTY2;
                Logger2.log("[ApplyCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
            }
            return;
        }
        // 判定用户证件号码
        if ("1".equals(certType)) {
            // 简单判定下证件号长度
            if (!ReUtil.isMatch("^.{15,20}$", credential)) {
                // Type "1" only needs 15 to 20 characters of any kind, so "ABCDEFGHIJKLMNO"
                // passes; that minimum length also keeps substring(2, 6) inside the lock in range.
                ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_ERROR1;
                Logger2.log("[ApplyCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        } else if ("4".equals(certType)) {
            if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", credential)) {
                // Type "4" needs 18 characters: a nonzero digit, five digits, a century part of
                // 18, 19, 20 or 3x, two year digits, a month from 01 to 12, a day part, three
                // digits and a final digit or X/x.
                ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_ERROR2;
                Logger2.log("[ApplyCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
                return;
            }
        }

        // 判空用户口令
        if (StrUtil.isEmpty(pin)) {
            ResultEnum re = ResultEnum.APPLY_CERT_USER_PIN_EMPTY;
            Logger2.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // appId is read here for the emptiness check and is read again from AppConfig inside the
        // lock to build userContainer.
        String appId = AppConfig.getString("appId");
        // 判空appId
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.APPLY_CERT_APP_ID_EMPTY;
            Logger2.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }

        // 生成「appId + "_" + 用户手机号 + "_" + 证件号」
        containerName = appId + "_" + phoneNumber + "_" + credential;

        // The lock is the ApplyCertThread3 class, so only one ApplyCertThread3 object can run this
        // block at a time.
        synchronized (ApplyCertThread3.class) {
            // 证件隐藏号
            String credentialHiddenCode = "1" + credential.substring(2, 6); // 获取证件号隐藏码
            // 判断证件隐藏号是合法的
            if (!ArrayUtil.contains(StoragePaths.validPrefixes, credentialHiddenCode)) {
                // Example: credential "110101199001011234" gives "1" + "0101" = "10101"; if that
                // value is not in StoragePaths.validPrefixes, it becomes "101" + "00" = "10100".
                // The result names both the per-user directory and the msskf.ini section.
                credentialHiddenCode = credentialHiddenCode.substring(0, 3) + "00";
            }

            // 生成用户唯一标识最终化的名称
            String userContainer = AppConfig.getString("appId") + credentialHiddenCode;

            // 云签名地址
            String address = AppConfig.getString("address");

            // Every file below lives under StoragePaths.rootDir, and the result of ensureDirectory
            // selects the setup branch in the switch.
            String directory = StoragePaths.rootDir;
            int flag = NetUtil.ensureDirectory(directory);
            String filePath = directory + "/" + "msskf.ini";

            // Flag 0 fills in only what is missing, 1 writes ANID.Data and a fresh msskf.ini, and
            // 2 fails; any other value skips setup and goes straight to the key-entry check.
            switch (flag) {
                case 0:
                    /* a.1 无ANID.Data文件则写入
                     * a.2 有msskf.ini文件则更新用户条目，无则创建并写入配置参数
                     */
                    /*a.1*/
                    if (!NetUtil.hasNonEmptyFile(directory, "ANID.Data")) {
                        // 写入ANID.Data文件
                        NetUtil.writeDeviceIdToFile(directory, "ANID.Data");
                    }

                    /*a.2*/
                    if (NetUtil.hasNonEmptyFile(directory, "msskf.ini")) {
                        // oldCount is the Total/num value; newCount stays 1 for a new user and
                        // becomes 0 when an entry from "1" to "num" already equals userContainer.
                        int oldCount, newCount;
                        try {
                            // 获取用户注册的个数（Total 结点）
                            oldCount = Integer.parseInt(NetUtil.readIniValue(filePath, "Total", "num"));
                            newCount = 1;
                            // 判断新的用户是否存在
                            for (int i = 0; i < oldCount; i++) {
                                // Entries are numbered from 1, so i + 1 turns the loop index into
                                // the key; for example num=2 reads keys "1" and "2".
                                String s = NetUtil.readIniValue(filePath, "Total", String.valueOf(i + 1));
                                if (s.equals(userContainer)) {
                                    newCount = 0;
                                }
                            }
                        } catch (ConfigurationException e) {
                            ResultEnum re = ResultEnum.APPLY_CERT_GET_MSSKF_INI_ERROR;
                            Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                            listener.onFailure(re.getCode());
                            return;
                        }

                        // Example: num=2 with no match writes num=3 and key "3"=userContainer,
                        // followed by the user's ip, port and ssl section.
                        if (newCount != 0) {
                            // 新用户则添加用户条目
                            try {
                                NetUtil.writeIniValue(filePath, "ErrorLog", "logfile", StoragePaths.rootDir + File.separator + "skf.log");
                                // 修改我们的用户数量和最后一个用户条目
                                int arrayLength = oldCount + 1;
                                // 添加到总条目数中
                                NetUtil.writeIniValue(filePath, "Total", "num", String.valueOf(arrayLength));
                                // 添加到最后一个条目中
                                NetUtil.writeIniValue(filePath, "Total", String.valueOf(arrayLength), userContainer);
                                // 添加用户节点
                                NetUtil.writeIniValue(filePath, userContainer, "ip", address + "/mobileShield");
                                // Every path that writes a user section sets port to an empty
                                // string and ssl to "2", with ip being the configured address plus
                                // "/mobileShield".
                                NetUtil.writeIniValue(filePath, userContainer, "port", "");
                                NetUtil.writeIniValue(filePath, userContainer, "ssl", "2");
                            } catch (ConfigurationException e) {
                                ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                                Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                                listener.onFailure(re.getCode());
                                return;
                            }
                        } else {
                            try {
                                // A user who is already registered keeps the Total count and
                                // entry; only the log path and the user section are rewritten, so
                                // a changed address still takes effect.
                                NetUtil.writeIniValue(filePath, "ErrorLog", "logfile", StoragePaths.rootDir + File.separator + "skf.log");
                                // 用户已存在，只修改用户节点
                                NetUtil.writeIniValue(filePath, userContainer, "ip", address + "/mobileShield");
                                NetUtil.writeIniValue(filePath, userContainer, "port", "");
                                NetUtil.writeIniValue(filePath, userContainer, "ssl", "2");
                            } catch (ConfigurationException e) {
                                ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                                Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                                listener.onFailure(re.getCode());
                                return;
                            }
                        }
                    } else {
                        // When msskf.ini is missing, the asset copy creates it, and the writes
                        // below start the Total count at 1 with this user as the only entry.
                        try {
                            // 创建msskf.ini文件
                            NetUtil.copyAssetToFile(directory, "msskf.ini");
                        } catch (IOException e) {
                            ResultEnum re = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR;
                            Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                            listener.onFailure(re.getCode());
                            return;
                        }

                        try {
                            // 强制添加日志文件路径
                            NetUtil.writeIniValue(filePath, "ErrorLog", "logfile", directory + File.separator + "skf.log");
                            // 计数变为1，并加上用户条目
                            NetUtil.writeIniValue(filePath, "Total", "num", String.valueOf(1));
                            NetUtil.writeIniValue(filePath, "Total", "1", userContainer);

                            // 添加新的用户条目
                            NetUtil.writeIniValue(filePath, userContainer, "ip", address + "/mobileShield");
                            NetUtil.writeIniValue(filePath, userContainer, "port", "");
                            NetUtil.writeIniValue(filePath, userContainer, "ssl", "2");
                        } catch (ConfigurationException e) {
                            ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                            Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                            listener.onFailure(re.getCode());
                            return;
                        }
                    }
                    // After a successful setup, break leads on to the key-entry check; each
                    // failure above returns early and so leaves the lock.
                    break;
                case 1:
                    // b 写入ANID.Data文件，创建msskf.ini并写入配置参数
                    NetUtil.writeDeviceIdToFile(directory, "ANID.Data");

                    try {
                        // 创建msskf.ini文件
                        NetUtil.copyAssetToFile(directory, "msskf.ini");
                    } catch (IOException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR;
                        Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode());
                        return;
                    }

                    try {
                        // 强制添加日志文件路径
                        NetUtil.writeIniValue(filePath, "ErrorLog", "logfile", directory + File.separator + "skf.log");
                        // 计数变为1，并加上用户条目
                        NetUtil.writeIniValue(filePath, "Total", "num", String.valueOf(1));
                        NetUtil.writeIniValue(filePath, "Total", "1", userContainer);

                        // 添加新的用户条目
                        NetUtil.writeIniValue(filePath, userContainer, "ip", address + "/mobileShield");
                        NetUtil.writeIniValue(filePath, userContainer, "port", "");
                        NetUtil.writeIniValue(filePath, userContainer, "ssl", "2");
                    } catch (ConfigurationException e) {
                        ResultEnum re = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR;
                        Logger2.log("[ApplyCertThread]", re.getMsg() + ":" + e.getMessage());
                        listener.onFailure(re.getCode());
                        return;
                    }
                    break;
                case 2:
                    // c 无法写入文件
                    ResultEnum re = ResultEnum.APPLY_CERT_WRITE_FILE_ERROR;
                    Logger2.log("[ApplyCertThread]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
            }

            // 查看是否存在密钥对文件
            String fileString = StoragePaths.rootDir + File.separator + userContainer;
            // list() returns null when the directory does not exist, which counts as no entries
            // and passes the limit check.
            String[] files = new File(fileString).list();
            // Example: with keySize 3, three entries in the user directory fail the check, while
            // two entries or a missing directory continue.
            if (null != files && files.length >= AppConfig.getInteger("keySize")) {
                // 超过密钥对数量阈值
                ResultEnum re1 = ResultEnum.APPLY_CERT_KEY_SIZE_ERROR;
                Logger2.log("[ApplyCertThread]", re1.getMsg());
                listener.onFailure(re1.getCode());
            } else {
                // appId + "_" + 用户手机号 + "_" + 证件号
                String containerDirectory = StoragePaths.rootDir
                        + File.separator + userContainer
                        + File.separator + containerName;
                // A non-empty Denrandom.Data under the container's SM2256 folder sends the request
                // to the else branch, which skips key setup and applies at once with
                // SessionReleaseListenerB.
                if (!NetUtil.hasNonEmptyFile(containerDirectory, "SM2256" + File.separator + "Denrandom.Data")) {

                    // 设置参数
                    int setAlgorithm = AuthClient.setProvParam(containerName, 16, userContainer);
                    if (setAlgorithm == 0) {
                        // 先置空
                        AuthClient.instance = null;
                        // AuthClient.instance was cleared on the line above before this call. The
                        // device is opened with the PIN "111111", which changePin replaces with
                        // the user's pin before the key pair is generated.
                        int authClientResult = AuthClient.getInstance(containerName, "111111", userContainer).openDevice();
                        if (authClientResult == 0) {
                            int resultChangePin = AuthClient.getDefaultInstance().changePin("111111", pin);
                            if (resultChangePin == 0) {
                                int resultCode = AuthClient.getDefaultInstance().generateKeyPair();
                                if (resultCode == 0) {
                                    // The device is closed before the service call here and after
                                    // every failure that follows a successful open; a failed open
                                    // reports without closing.
                                    AuthClient.getDefaultInstance().closeDevice();

                                    CloudSignService cloudSignService = new CloudSignService();
                                    // The session listener gets this thread as well as the
                                    // caller's listener, so the outcome of the application reaches
                                    // the caller through it.
                                    cloudSignService.applyCert(containerName, certType, phoneNumber, credential, pin, userContainer, new SessionReleaseListener(this, listener));
                                } else {
                                    AuthClient.getDefaultInstance().closeDevice();
                                    // The AuthClient result is appended to the error code as text;
                                    // for example a code "X" with result 5 gives "X5".
                                    listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR.getCode() + resultCode);
                                }
                            } else {
                                AuthClient.getDefaultInstance().closeDevice();
                                listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR.getCode() + resultChangePin);
                            }
                        } else {
                            listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + authClientResult);
                        }
                    } else {
                        listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR.getCode() + setAlgorithm);
                    }
                } else {
                    CloudSignService cloudSignService = new CloudSignService();
                    cloudSignService.applyCert(containerName, certType, phoneNumber, credential, pin, userContainer, new SessionReleaseListenerB(this, listener));
                }
            }
        }
    }
}
