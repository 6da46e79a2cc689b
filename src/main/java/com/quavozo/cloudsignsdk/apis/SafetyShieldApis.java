/*
 * Gives the host app one entry point: most methods check their arguments in a fixed order, derive
 * container and device ids from the stored appId and the user identifiers, open an AuthClient
 * device, run one crypto operation and report through OnLoadingListener. init stores the context
 * that initFile needs, and initFile saves the appId that the device operations read back through
 * AppConfig. Certificate lifecycle calls go to app.cert worker threads, and QR payloads are
 * decrypted, parsed as JSON and routed to signing or identification. The methods split into
 * families by ryType: "1"/"4" use userSbh, "2"/"3" use userNumber alone, and "5" and the *2App
 * methods use hyphenated device ids.
 */
package com.quavozo.cloudsignsdk.apis;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.cert.ApplyCertThread;
import app.cert.ApplyCertThread2;
import app.cert.ApplyCertThread3;
import app.cert.AutographSm2Thread;
import app.cert.CertInfoNumberThread;
import app.cert.CertInfoThread;
import app.cert.CertInfoThread2;
import app.cert.DownloadCertAltThread;
import app.cert.DownloadCertThread;
import app.cert.DownloadCertWithPwdThread;
import app.cert.IdentificationThread;
import app.cert.LogoutCertSecondaryThread;
import app.cert.LogoutCertTertiaryThread;
import app.cert.LogoutCertThread;
import app.cert.UpdateCertThread;
import app.cert.UpdateCertThread2;
import app.cert.UpdateCertThread3;

import app.crypt.AppCertStatusListener;
import app.crypt.AuthClient;
import app.crypt.CertFileFilter;
import app.crypt.CertStatusListener;
import app.crypt.CloseDeviceListener;
import app.crypt.CloudSignService;
import app.crypt.BusinessManager;
import app.crypt.ReleaseDeviceListener;

import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.tencent.mmkv.MMKV;

import storage.StoragePaths;

import app.file.NetUtil;

import util.AppConfig;
import helper.CryptoHelper;
import util.Logger2;

import isc.auth.client.AuthException;
import isc.crypt.IscJcrypt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no instance state: the only field is the static singleton, and every method works on
 * shared statics such as BusinessManager.context, AppConfig values, StoragePaths and
 * AuthClient.instance. Two SafetyShieldApis objects would therefore still act on the same
 * configuration and the same AuthClient slot.
 */
public class SafetyShieldApis {
    /**
     * Filled lazily by getInstance. The field is public and not final, so any object assigned to
     * it from outside is what getInstance returns from then on, and assigning null makes the next
     * getInstance create a fresh facade.
     */
    public static SafetyShieldApis safetyShieldApis;

    /**
     * Encrypts data with the key of a ryType "1" or "4" user named by userNumber plus userSbh. The
     * checks run strictly in order (ryType, userNumber, userSbh, PIN, data, stored appId), and the
     * first one that fails logs its ResultEnum message and reports that code. For example, ryType
     * "4" with an empty userSbh and an empty PIN yields ENCRYPT_USER_SBH_EMPTY2, never the PIN
     * error. A device is opened only once every check has passed, and each path calls exactly one
     * listener method.
     */
    private void callEncrypt(String ryType, String userNumber, String userSbh, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        // The manager returned here is discarded, unlike in changePin and checkCert, which keep it
        // and hand it to their network listeners.
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            // Only "1" and "4" reach the rest of this method; "2"/"3" callers use the overloads
            // without userSbh and "5" uses callEncrypt2App. A null ryType has already gone to the
            // RY_TYPE_EMPTY branch, since StrUtil.isEmpty counts null as empty.
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.ENCRYPT_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                // The same ReUtil.isMatch gate on userNumber opens every validating ryType "1"/"4"
                // method in this class, so a number refused here is refused by all of them, each
                // reporting its own USER_NUMBER_ERROR constant.
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        // The userSbh pattern is picked by ryType: a type "1" failure reports
                        // ENCRYPT_USER_SBH_ERROR1 and a type "4" failure ENCRYPT_USER_SBH_ERROR2.
                        // Both branches return at once, because the PIN check below is not inside
                        // an else and would otherwise still run.
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.ENCRYPT_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.ENCRYPT_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            if (!StrUtil.isEmpty(data)) {
                                // appId is read from AppConfig, where initFile stores it. Without
                                // a prior successful initFile the operation ends with
                                // ENCRYPT_APP_ID_EMPTY before any device is touched, even when
                                // every user argument was valid.
                                String appId = AppConfig.getValue("appId");
                                if (!StrUtil.isEmpty(appId)) {
                                    // Unknown business types fall back to the generic "xx00" container
                                    String taskId = "1" + userSbh.substring(2, 6);
                                    // With appId "QX": when StoragePaths.prefixes contains "11234"
                                    // the container is "QX11234"; otherwise the first three
                                    // characters plus "00" give "QX11200". Every device-opening
                                    // ryType "1"/"4" method repeats this expression, so a change
                                    // must be copied to all of them or they will open different
                                    // containers for the same user.
                                    String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                            ? taskId.substring(0, 3) + "00" : taskId);
                                    // Device ids in this family join appId, userNumber and userSbh
                                    // with underscores, e.g. "QX_12345678901_AB1234XYZ".
                                    // getCertList strips the same "QX_" prefix from device
                                    // directory names, turning this one into
                                    // "12345678901_AB1234XYZ".
                                    String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                    // Every device-opening method clears this shared static just
                                    // before getInstance, so the client opened next is created
                                    // from this call's deviceId, PIN and containerId rather than
                                    // reused from an earlier call made with other values.
                                    AuthClient.instance = null;
                                    // Only 0 counts as an opened device. This is also where a
                                    // wrong userPin or a missing container would surface, as a
                                    // non-zero value rather than an exception.
                                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                    if (resultCode == 0) {
                                        try {
                                            // The work runs on AuthClient.getDefaultInstance(),
                                            // not on the object getInstance returned above; the
                                            // ciphertext string goes back as the second ResultVO
                                            // value under the code "0".
                                            String encrypt = AuthClient.getDefaultInstance().encrypt(data);
                                            onLoadingListener.onComplete(new ResultVO("0", encrypt));
                                        } catch (AuthException e) {
                                            ResultEnum code = ResultEnum.ENCRYPT_CRYPT_API_ENCRYPT_ERROR;
                                            Logger2.log("[BusinessManager.callEncrypt]", code.getMsg() + ":" + e.getMessage());
                                            // The exception's own code is appended to the enum's
                                            // code string, so one failure string tells the caller
                                            // both that encryption was the failing stage and which
                                            // library error occurred.
                                            onLoadingListener.onFailure(code.getCode() + e.getCode());
                                        } finally {
                                            // Being in finally, the close runs after onComplete as
                                            // well as after onFailure, and also when the
                                            // listener's onComplete itself throws before the
                                            // exception leaves the method.
                                            AuthClient.getDefaultInstance().closeDevice();
                                        }
                                    } else {
                                        // A failed open appends the device's result to
                                        // ENCRYPT_CRYPT_API_OPEN_DEVICE_ERROR's code, so a result
                                        // of 5 reaches onFailure as that code followed by "5"; no
                                        // closeDevice is attempted on this path.
                                        onLoadingListener.onFailure(ResultEnum.ENCRYPT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + resultCode);
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.ENCRYPT_APP_ID_EMPTY;
                                    Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.ENCRYPT_DATA_EMPTY;
                                Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.ENCRYPT_USER_PIN_EMPTY;
                            Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.ENCRYPT_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.ENCRYPT_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.ENCRYPT_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.callEncrypt]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Verifies signText over hex data for a user identified the ryType "1"/"4" way, but performs
     * no argument checks, so a null or short userSbh throws an unchecked exception instead of
     * reaching the listener. Container and device ids are built exactly as in callEncrypt. Only an
     * AuthException is mapped to a failure, and always to the fixed code "999" rather than a
     * ResultEnum value.
     */
    private void callSM2VerifySign(String userNumber, String userSbh, String data, String userPin, int bFlag,
            String signText, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        try {
            String appId = AppConfig.getValue("appId");
            // Same taskId rule as the public methods: "AB1234XYZ" gives "11234", and containerId
            // falls back to the "00" form, "QX11200" for appId "QX", when that code is not in
            // StoragePaths.prefixes.
            String taskId = "1" + userSbh.substring(2, 6);
            String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                    ? taskId.substring(0, 3) + "00" : taskId);
            String deviceId = appId + "_" + userNumber + "_" + userSbh;
            AuthClient.instance = null;
            AuthClient authClient = AuthClient.getInstance(deviceId, userPin, containerId);
            authClient.openDevice();
            // The second argument is the byte length of the hex input, half its character count:
            // 64 hex characters give 32.
            authClient.verifySignature(data, data.length() / 2, signText, "", bFlag);
            authClient.closeDevice();
            // The static is cleared again after a successful close, so the next getInstance from
            // any method starts from no client. An AuthException from openDevice, verifySignature
            // or closeDevice jumps straight to the catch, which skips the remaining lines
            // including this reset.
            AuthClient.instance = null;
            Log.e("[callSM2VerifySign]", "");
            // Success carries only the code "0"; nothing from the verification itself is returned
            // to the caller.
            onLoadingListener.onComplete(new ResultVO("0"));
        } catch (AuthException e) {
            Log.e("[callSM2VerifySign]", "" + e.getMessage());
            onLoadingListener.onFailure("999");
        }
    }

    /**
     * Creates the facade lazily; the second null check inside the class lock stops two threads
     * that both saw null on the first check from each constructing an instance.
     */
    public static SafetyShieldApis getInstance() {
        if (safetyShieldApis == null) {
            synchronized (SafetyShieldApis.class) {
                if (safetyShieldApis == null) {
                    safetyShieldApis = new SafetyShieldApis();
                }
            }
        }
        return safetyShieldApis;
    }

    /**
     * Sets up process-wide state and has to run before initFile, which reads
     * BusinessManager.context to look up the package name and check permissions. MMKV is
     * initialised with the same context, and AppConfig.instance is created once with the same
     * double-checked locking as getInstance.
     */
    public static void init(Context context, OnLoadingListener onLoadingListener) {
        BusinessManager.context = context;
        MMKV.initialize(context);
        if (AppConfig.instance == null) {
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null) {
                    AppConfig.instance = new AppConfig();
                }
            }
        }
        // AuthClient.initialize returns a string code: only "0" is wrapped in a ResultVO for
        // onComplete, and any other string is passed to onFailure unchanged, with no ResultEnum
        // mapping.
        String resultCode = AuthClient.initialize(BusinessManager.context);
        if ("0".equals(resultCode)) {
            onLoadingListener.onComplete(new ResultVO(resultCode));
        } else {
            onLoadingListener.onFailure(resultCode);
        }
        // These two steps run whatever initialize returned, and only after the listener has been
        // called on this thread, so code inside onComplete or onFailure runs before IscJcrypt has
        // been given its SKF root path.
        AuthClient.getDefaultInstance();
        // The SKF root is the shared storage root with a separator appended: a rootPath of "ROOT"
        // becomes "ROOT/" on Android.
        String skfRootPath = StoragePaths.rootPath + File.separator;
        IscJcrypt.setSkfRootpath(skfRootPath);
    }

    /**
     * Handles a scanned QR payload for a ryType "1"/"4" user, signing synchronously instead of
     * through AutographSm2Thread. After the same argument checks as callEncrypt, data is
     * Base64-decoded as a whole, decrypted by CryptoHelper and read as JSON with "key", "tagCode"
     * and, for signing codes, "data". resolvingScanV1 instead strips a five-character prefix first
     * and hands the work to threads.
     */
    private void resolvingScanV2(String ryType, String userNumber, String userSbh, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            if (!StrUtil.isEmpty(data)) {
                                CryptoHelper cryptoHelper = new CryptoHelper();
                                byte[] hexBytes = new byte[HexUtil.decodeHex(data).length];
                                // The decryption sits outside any try, so malformed Base64 or a
                                // failed decryption throws out of the method with no listener
                                // call; resolvingScanV1 wraps the same step and reports a
                                // QR_CODE_ERROR instead.
                                byte[] decrypt = cryptoHelper.decrypt(Base64Decoder.decode(data), new byte[]{});
                                String qrStr = new String(decrypt);
                                // The decrypted text is parsed again for each field read; text
                                // that is not a JSON object makes fastjson throw here, and a
                                // missing field reads as null.
                                String key = JSON.parseObject(qrStr).getString("key");
                                String tagCode = JSON.parseObject(qrStr).getString("tagCode");
                                // An absent or empty key ends with RESOLVING_SCAN_KEY_EMPTY. A
                                // non-empty key shorter than five characters makes the substring
                                // in the switch throw StringIndexOutOfBoundsException.
                                if (!StrUtil.isEmpty(key)) {
                                    // Characters 2..5 of the key give the QR code type
                                    switch (key.substring(2, 5)) {
                                        // Type "210" is the only signing code; a key such as
                                        // "QX210abc" lands here. A type other than "210" or "110"
                                        // matches no case, and the method then returns without
                                        // calling either listener method.
                                        case "210":
                                            String sing = JSON.parseObject(qrStr).getString("data");
                                            // An absent or empty tagCode lets any user sign; a
                                            // present one must equal userSbh exactly, otherwise
                                            // the code reports RESOLVING_SCAN_USER_ID_NOT_MATCH
                                            // and no device is opened.
                                            if (StrUtil.isEmpty(tagCode) || tagCode.equals(userSbh)) {
                                                String appId = AppConfig.getValue("appId");
                                                if (!StrUtil.isEmpty(appId)) {
                                                    String taskId = "1" + userSbh.substring(2, 6);
                                                    String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                                            ? taskId.substring(0, 3) + "00" : taskId);
                                                    // Unlike callEncrypt and callSM2Sign, this deviceId
                                                    // has no appId prefix: "12345678901_AB1234XYZ"
                                                    // instead of "QX_12345678901_AB1234XYZ", so it is
                                                    // not the id those methods open for the same user.
                                                    String deviceId = userNumber + "_" + userSbh;
                                                    AuthClient.instance = null;
                                                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                    if (resultCode == 0) {
                                                        try {
                                                            // The sign flag here is 24, where callSM2Sign passes
                                                            // 0. sing.length()/2 converts the hex length of the
                                                            // "data" field to bytes, and a null "data" field
                                                            // throws a NullPointerException that the
                                                            // AuthException catch does not handle.
                                                            String signData = AuthClient.getDefaultInstance()
                                                                    .signData(sing, sing.length() / 2, "", 24);
                                                            // The integer 1 marks a handled signing code and
                                                            // travels with the QR key and the signature; the
                                                            // "110" branch reports 0 with the key only, so the
                                                            // caller can tell the two outcomes apart.
                                                            onLoadingListener.onComplete(new ResultVO("0", 1, key, signData));
                                                        } catch (AuthException e) {
                                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_CRYPT_API_SM2_SIGN_ERROR;
                                                            Logger2.log("[BusinessManager.resolvingScanV2]",
                                                                    code.getMsg() + ":" + e.getMessage());
                                                            onLoadingListener.onFailure(code.getCode() + e.getCode());
                                                        } finally {
                                                            AuthClient.getDefaultInstance().closeDevice();
                                                        }
                                                    } else {
                                                        // A failed open appends its result to
                                                        // RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR's code;
                                                        // no signature is produced and no close follows.
                                                        onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR.getCode()
                                                                + resultCode);
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY;
                                                    Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                            } else {
                                                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH;
                                                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                                onLoadingListener.onFailure(code.getCode());
                                            }
                                            break;
                                        case "110":
                                            if (StrUtil.isEmpty(tagCode)) {
                                                // An identification code needs no device or PIN at
                                                // this point: it succeeds when tagCode is absent or
                                                // matches userSbh, and returns only the key with the
                                                // marker 0.
                                                onLoadingListener.onComplete(new ResultVO("0", 0, key));
                                            } else if (tagCode.equals(userSbh)) {
                                                onLoadingListener.onComplete(new ResultVO("0", 0, key));
                                            } else {
                                                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH;
                                                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                                onLoadingListener.onFailure(code.getCode());
                                            }
                                            break;
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_KEY_EMPTY;
                                    Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_DATA_EMPTY;
                                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_PIN_EMPTY;
                            Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Performs no checks of its own: every argument, including the listener, goes unchanged to
     * ApplyCertThread3, and this method returns as soon as the thread has been started without
     * calling the listener itself.
     */
    public void applyCert(String ryType, String userNumber, String userSbh, String userPin,
            OnLoadingListener onLoadingListener) {
        new ApplyCertThread3(ryType, userNumber, userSbh, userPin, onLoadingListener).start();
    }

    /**
     * Hands the identity details (name, id number, mobile) together with the PIN and loginPwd to
     * ApplyCertThread2 and returns once it is started; no argument is examined on the caller's
     * thread.
     */
    public void applyCert2App(String ryType, String userNumber, String userName, String idNumber, String mobile,
            String userPin, String loginPwd, OnLoadingListener onLoadingListener) {
        new ApplyCertThread2(ryType, userNumber, userName, idNumber, mobile, userPin, loginPwd, onLoadingListener).start();
    }

    /**
     * Mirrors callEncrypt step for step, including the containerId fallback and the underscored
     * deviceId, but runs AuthClient.importKey on data and reports its result as the decrypted
     * value. Failures use the DECRYPT_ constants, so a caller can tell a failed decrypt from a
     * failed encrypt that had the same cause.
     */
    public void callDecrypt(String ryType, String userNumber, String userSbh, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.DECRYPT_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                // The checks up to the appId lookup are identical to callEncrypt's; only the
                // reported enum constants differ, so both methods accept and refuse exactly the
                // same identifiers.
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.DECRYPT_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.DECRYPT_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            if (!StrUtil.isEmpty(data)) {
                                String appId = AppConfig.getValue("appId");
                                if (!StrUtil.isEmpty(appId)) {
                                    // Same derivation as callEncrypt: userSbh "AB1234XYZ" with
                                    // appId "QX" gives container "QX11234" or "QX11200", so both
                                    // methods open the same container for the same user.
                                    String taskId = "1" + userSbh.substring(2, 6);
                                    String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                            ? taskId.substring(0, 3) + "00" : taskId);
                                    String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                    AuthClient.instance = null;
                                    // The device is opened with userPin; only a 0 result proceeds,
                                    // and any other value is appended to
                                    // DECRYPT_CRYPT_API_OPEN_DEVICE_ERROR's code in the else
                                    // branch below.
                                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                    if (resultCode == 0) {
                                        try {
                                            // The string importKey returns is reported as the
                                            // decryption result in the second ResultVO value,
                                            // under the code "0".
                                            String decrypt = AuthClient.getDefaultInstance().importKey(data);
                                            onLoadingListener.onComplete(new ResultVO("0", decrypt));
                                        } catch (AuthException e) {
                                            ResultEnum code = ResultEnum.DECRYPT_CRYPT_API_DECRYPT_ERROR;
                                            Logger2.log("[BusinessManager.callDecrypt]", code.getMsg() + ":" + e.getMessage());
                                            onLoadingListener.onFailure(code.getCode() + e.getCode());
                                        } finally {
                                            // Closes the device for both outcomes, as in
                                            // callEncrypt; the open-failure branch below never
                                            // reaches this finally.
                                            AuthClient.getDefaultInstance().closeDevice();
                                        }
                                    } else {
                                        onLoadingListener.onFailure(ResultEnum.DECRYPT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + resultCode);
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.DECRYPT_APP_ID_EMPTY;
                                    Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.DECRYPT_DATA_EMPTY;
                                Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.DECRYPT_USER_PIN_EMPTY;
                            Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.DECRYPT_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.DECRYPT_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.DECRYPT_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.callDecrypt]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * App-style decrypt: there is no ryType and no userSbh, the container comes straight from
     * userNumber and the device id uses a hyphen, e.g. "QX-12345678901", which is the form
     * getCertListApp lists. Apart from that the open, importKey, report and close steps match
     * callDecrypt, and failures use the DECRYPT_*3 constants.
     */
    public void callDecrypt2App(String userNumber, String userPin, String data, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(userNumber)) {
            // The userNumber pattern is the only identity check; a refusal reports
            // DECRYPT_USER_NUMBER_ERROR3 and ends the method because the remaining checks sit in
            // the else-if chain.
            if (!ReUtil.isMatch("", userNumber)) {
                ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_ERROR3;
                Logger2.log("[BusinessManager.callDecrypt3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userPin)) {
                if (!StrUtil.isEmpty(data)) {
                    String appId = AppConfig.getValue("appId");
                    if (!StrUtil.isEmpty(appId)) {
                        // taskId takes userNumber characters 2 to 5: "12345678901" gives "13456".
                        // containerId is appId plus taskId with no StoragePaths.prefixes lookup,
                        // so "QX13456" is used whether or not that code is listed; a userNumber
                        // under six characters makes substring throw.
                        String taskId = "1" + userNumber.substring(2, 6);
                        String containerId = AppConfig.getValue("appId") + taskId;
                        // The hyphen separates these app-style ids from the underscored ones of
                        // the ryType "1" to "4" methods, so the same userNumber maps to different
                        // device ids in the two families.
                        String deviceId = appId + "-" + userNumber;
                        AuthClient.instance = null;
                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                        if (resultCode == 0) {
                            try {
                                // importKey's result is reported as the decrypted text; an
                                // AuthException's code is appended to
                                // DECRYPT_CRYPT_API_DECRYPT_ERROR3's code, and finally closes the
                                // device either way.
                                String decrypt = AuthClient.getDefaultInstance().importKey(data);
                                onLoadingListener.onComplete(new ResultVO("0", decrypt));
                            } catch (AuthException e) {
                                ResultEnum code = ResultEnum.DECRYPT_CRYPT_API_DECRYPT_ERROR3;
                                Logger2.log("[BusinessManager.callDecrypt3]", code.getMsg() + ":" + e.getMessage());
                                onLoadingListener.onFailure(code.getCode() + e.getCode());
                            } finally {
                                AuthClient.getDefaultInstance().closeDevice();
                            }
                        } else {
                            onLoadingListener.onFailure(ResultEnum.DECRYPT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + resultCode);
                        }
                    } else {
                        ResultEnum code = ResultEnum.DECRYPT_APP_ID_EMPTY3;
                        Logger2.log("[BusinessManager.callDecrypt3]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.DECRYPT_DATA_EMPTY3;
                    Logger2.log("[BusinessManager.callDecrypt3]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.DECRYPT_USER_PIN_EMPTY3;
                Logger2.log("[BusinessManager.callDecrypt3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_EMPTY3;
            Logger2.log("[BusinessManager.callDecrypt3]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * App-style encrypt that insists on ryType "5" and identifies the user by userNumber alone.
     * Its failure codes are the ENCRYPT_*1 and ENCRYPT_USER_NUMBER_ERROR2 constants also used by
     * the ryType "2"/"3" callEncrypt overload, so a code on its own does not show which of the two
     * methods failed.
     */
    public void callEncrypt2App(String ryType, String userNumber, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            // Any non-empty ryType other than "5" reports ENCRYPT_RY_TYPE_ERROR1, whereas an empty
            // or null one reports ENCRYPT_RY_TYPE_EMPTY1.
            if ("5".equals(ryType)) {
                if (!StrUtil.isEmpty(userNumber)) {
                    if (!ReUtil.isMatch("", userNumber)) {
                        ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_ERROR2;
                        Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else if (!StrUtil.isEmpty(userPin)) {
                        if (!StrUtil.isEmpty(data)) {
                            String appId = AppConfig.getValue("appId");
                            if (!StrUtil.isEmpty(appId)) {
                                // Container and device ids follow the app form: userNumber
                                // "12345678901" with appId "QX" gives container "QX13456" and
                                // device "QX-12345678901", the same pair callDecrypt2App opens for
                                // this user.
                                String taskId = "1" + userNumber.substring(2, 6);
                                String containerId = AppConfig.getValue("appId") + taskId;
                                String deviceId = appId + "-" + userNumber;
                                AuthClient.instance = null;
                                int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                if (resultCode == 0) {
                                    try {
                                        // encrypt's ciphertext is returned as the second ResultVO
                                        // value; an AuthException's code is appended to
                                        // ENCRYPT_CRYPT_API_ENCRYPT_ERROR1's code, and finally
                                        // closes the device either way.
                                        String encrypt = AuthClient.getDefaultInstance().encrypt(data);
                                        onLoadingListener.onComplete(new ResultVO("0", encrypt));
                                    } catch (AuthException e) {
                                        ResultEnum code = ResultEnum.ENCRYPT_CRYPT_API_ENCRYPT_ERROR1;
                                        Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg() + ":" + e.getMessage());
                                        onLoadingListener.onFailure(code.getCode() + e.getCode());
                                    } finally {
                                        AuthClient.getDefaultInstance().closeDevice();
                                    }
                                } else {
                                    onLoadingListener.onFailure(ResultEnum.ENCRYPT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + resultCode);
                                }
                            } else {
                                ResultEnum code = ResultEnum.ENCRYPT_APP_ID_EMPTY1;
                                Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.ENCRYPT_DATA_EMPTY1;
                            Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.ENCRYPT_USER_PIN_EMPTY1;
                        Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_EMPTY1;
                    Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.ENCRYPT_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.ENCRYPT_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.callEncrypt2App]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Signs hex data with the SM2 key of a ryType "1"/"4" user, always with sign flag 0. After the
     * usual identity, PIN and empty-data checks it adds Validator.isHex, so "0A1B" proceeds while
     * "0A1G" reports SM2_SIGN_ORIGINAL_ERROR. The private overload with bFlag also accepts flag 2.
     */
    public void callSM2Sign(String ryType, String userNumber, String userSbh, String data, String userPin,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            if (!StrUtil.isEmpty(data)) {
                                // The hex check comes before the appId lookup, so non-hex data is
                                // refused even when no appId has been configured.
                                if (Validator.isHex(data)) {
                                    String appId = AppConfig.getValue("appId");
                                    if (!StrUtil.isEmpty(appId)) {
                                        // Same container rule as callEncrypt, so signing and
                                        // encryption for one user open the same container and
                                        // device.
                                        String taskId = "1" + userSbh.substring(2, 6);
                                        String containerId = appId
                                                + (!ArrayUtil.contains(StoragePaths.prefixes, taskId) ? taskId.substring(0, 3) + "00" : taskId);
                                        String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                        AuthClient.instance = null;
                                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                        if (resultCode == 0) {
                                            try {
                                                // The second argument is the byte count of the hex
                                                // string by integer division: 64 characters give 32.
                                                // The returned signature string becomes the second
                                                // ResultVO value.
                                                String sm2Sign = AuthClient.getDefaultInstance().signData(data, data.length() / 2, "", 0);
                                                onLoadingListener.onComplete(new ResultVO("0", sm2Sign));
                                            } catch (AuthException e) {
                                                ResultEnum code = ResultEnum.SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR;
                                                Logger2.log("[BusinessManager.callSM2Sign]",
                                                        code.getMsg() + ":" + e.getMessage());
                                                // The stage code and the library's code are joined
                                                // into one failure string; the finally below then
                                                // closes the device.
                                                onLoadingListener.onFailure(code.getCode() + e.getCode());
                                            } finally {
                                                AuthClient.getDefaultInstance().closeDevice();
                                            }
                                        } else {
                                            onLoadingListener.onFailure(ResultEnum.SM2_SIGN_CRYPT_API_OPEN_DEVICE_ERROR.getCode()
                                                    + resultCode);
                                        }
                                    } else {
                                        ResultEnum code = ResultEnum.SM2_SIGN_APP_ID_EMPTY;
                                        Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                        onLoadingListener.onFailure(code.getCode());
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_ERROR;
                                    Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_EMPTY;
                                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.SM2_SIGN_USER_PIN_EMPTY;
                            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * App-style SM2 sign: no ryType, user named by userNumber only, hyphenated device id and no
     * StoragePaths.prefixes fallback. Otherwise it checks hex input and signs with flag 0 exactly
     * like callSM2Sign, reporting the SM2_SIGN_*3 constants on failure.
     */
    public void callSM2Sign2App(String userNumber, String data, String userPin, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(userNumber)) {
            if (!ReUtil.isMatch("", userNumber)) {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR3;
                Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userPin)) {
                if (!StrUtil.isEmpty(data)) {
                    // Validator.isHex runs after the empty check, so an empty string reports
                    // SM2_SIGN_ORIGINAL_EMPTY3 and only non-empty non-hex text reports
                    // SM2_SIGN_ORIGINAL_ERROR3.
                    if (Validator.isHex(data)) {
                        String appId = AppConfig.getValue("appId");
                        if (!StrUtil.isEmpty(appId)) {
                            // userNumber "12345678901" gives container "QX13456" and device
                            // "QX-12345678901", the ids the other *2App operations build for the
                            // same user, so they all work on one device.
                            String taskId = "1" + userNumber.substring(2, 6);
                            String containerId = AppConfig.getValue("appId") + taskId;
                            String deviceId = appId + "-" + userNumber;
                            AuthClient.instance = null;
                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                            if (resultCode == 0) {
                                try {
                                    // data.length()/2 is the byte length of the hex input; the
                                    // signature is returned as the second ResultVO value and the
                                    // device is closed in finally.
                                    String sm2Sign = AuthClient.getDefaultInstance().signData(data, data.length() / 2, "", 0);
                                    onLoadingListener.onComplete(new ResultVO("0", sm2Sign));
                                } catch (AuthException e) {
                                    ResultEnum code = ResultEnum.SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR3;
                                    Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg() + ":" + e.getMessage());
                                    onLoadingListener.onFailure(code.getCode() + e.getCode());
                                } finally {
                                    AuthClient.getDefaultInstance().closeDevice();
                                }
                            } else {
                                onLoadingListener.onFailure(ResultEnum.SM2_SIGN_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + resultCode);
                            }
                        } else {
                            ResultEnum code = ResultEnum.SM2_SIGN_APP_ID_EMPTY3;
                            Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_ERROR3;
                        Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_EMPTY3;
                    Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_PIN_EMPTY3;
                Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY3;
            Logger2.log("[BusinessManager.callSM2Sign3]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Changes the PIN of a ryType "1"/"4" user's device and then tells the server. The device is
     * opened with oldPin, and only when openDevice returns 0 is changePin tried; only when that
     * also returns 0 does the server call go out, so a failed open or a failed change never
     * reaches the network.
     */
    public void changePin(String ryType, String userNumber, String userSbh, String oldPin, String newPin,
            OnLoadingListener onLoadingListener) {
        // Unlike most methods here the manager is kept, because CloseDeviceListener receives it
        // along with the caller's listener.
        BusinessManager directoryScanner = BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.CHANGE_PIN_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.changePin]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.CHANGE_PIN_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.changePin]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.CHANGE_PIN_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.changePin]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        // oldPin is checked before newPin, so when both are empty
                        // CHANGE_PIN_OLD_PIN_EMPTY is the code reported.
                        if (!StrUtil.isEmpty(oldPin)) {
                            if (!StrUtil.isEmpty(newPin)) {
                                String appId = AppConfig.getValue("appId");
                                if (!StrUtil.isEmpty(appId)) {
                                    String taskId = "1" + userSbh.substring(2, 6);
                                    String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                            ? taskId.substring(0, 3) + "00" : taskId);
                                    String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                    AuthClient.instance = null;
                                    // oldPin, not newPin, is handed to getInstance here; the new
                                    // PIN is used only by the changePin call below.
                                    int resultCode = AuthClient.getInstance(deviceId, oldPin, containerId).openDevice();
                                    if (resultCode == 0) {
                                        // The close follows changePin directly and comes before
                                        // the result is examined, so the device is closed
                                        // whichever way the change went.
                                        int changeResult = AuthClient.getDefaultInstance().changePin(oldPin, newPin);
                                        AuthClient.getDefaultInstance().closeDevice();
                                        // Only a 0 from changePin leads to the server call, and
                                        // the local PIN has already changed by then, so whatever
                                        // changePwd2Net later reports leaves the device on newPin.
                                        // The server receives NetUtil.sm3Digest results computed
                                        // together with deviceId, not the PINs themselves.
                                        if (changeResult == 0) {
                                            // Report the new PIN digest to the server
                                            new CloudSignService()
                                                    .changePwd2Net(deviceId, ryType, userNumber, userSbh,
                                                            NetUtil.sm3Digest(oldPin, deviceId), NetUtil.sm3Digest(newPin, deviceId),
                                                            new CloseDeviceListener(directoryScanner, onLoadingListener));
                                        } else {
                                            onLoadingListener.onFailure(ResultEnum.CHANGE_PIN_CRYPT_API_CHANGE_PIN_ERROR.getCode()
                                                    + resultCode);
                                        }
                                    } else {
                                        onLoadingListener.onFailure(ResultEnum.CHANGE_PIN_CRYPT_API_OPEN_DEVICE_ERROR.getCode()
                                                + resultCode);
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.CHANGE_PIN_APP_ID_EMPTY;
                                    Logger2.log("[BusinessManager.changePin]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.CHANGE_PIN_NEW_PIN_EMPTY;
                                Logger2.log("[BusinessManager.changePin]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.CHANGE_PIN_OLD_PIN_EMPTY;
                            Logger2.log("[BusinessManager.changePin]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.CHANGE_PIN_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.changePin]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.CHANGE_PIN_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.changePin]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.changePin]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.changePin]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CHANGE_PIN_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.changePin]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Local-only PIN change for an app-style device: the same open-with-oldPin, change, close
     * order as changePin, but no digests are sent anywhere and success is reported at once with
     * ResultEnum.SUCCESS's code.
     */
    public void changePin2App(String userNumber, String oldPin, String newPin, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(userNumber)) {
            if (!ReUtil.isMatch("", userNumber)) {
                ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_ERROR3;
                Logger2.log("[BusinessManager.changePin3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(oldPin)) {
                if (!StrUtil.isEmpty(newPin)) {
                    String appId = AppConfig.getValue("appId");
                    if (!StrUtil.isEmpty(appId)) {
                        // App-form ids: userNumber "12345678901" with appId "QX" opens container
                        // "QX13456" as device "QX-12345678901", the same ids the other *2App
                        // operations build for this user.
                        String taskId = "1" + userNumber.substring(2, 6);
                        String containerId = AppConfig.getValue("appId") + taskId;
                        String deviceId = appId + "-" + userNumber;
                        AuthClient.instance = null;
                        int resultCode = AuthClient.getInstance(deviceId, oldPin, containerId).openDevice();
                        if (resultCode == 0) {
                            int changeResult = AuthClient.getDefaultInstance().changePin(oldPin, newPin);
                            AuthClient.getDefaultInstance().closeDevice();
                            if (changeResult == 0) {
                                onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
                            } else {
                                onLoadingListener.onFailure(ResultEnum.CHANGE_PIN_CRYPT_API_CHANGE_PIN_ERROR3.getCode() + resultCode);
                            }
                        } else {
                            onLoadingListener.onFailure(ResultEnum.CHANGE_PIN_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + resultCode);
                        }
                    } else {
                        ResultEnum code = ResultEnum.CHANGE_PIN_APP_ID_EMPTY3;
                        Logger2.log("[BusinessManager.changePin3]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.CHANGE_PIN_NEW_PIN_EMPTY3;
                    Logger2.log("[BusinessManager.changePin3]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.CHANGE_PIN_OLD_PIN_EMPTY3;
                Logger2.log("[BusinessManager.changePin3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_EMPTY3;
            Logger2.log("[BusinessManager.changePin3]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Asks the server about a ryType "1"/"4" user's certificate: no PIN is taken and no device is
     * opened here. The request goes through CloudSignService.checkCert2Net, and CertStatusListener
     * is given the manager, userSbh, appId and the underscored deviceId together with the caller's
     * listener.
     */
    public void checkCert(String ryType, String userNumber, String userSbh, OnLoadingListener onLoadingListener) {
        BusinessManager directoryScanner = BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.CHECK_CERT_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.CHECK_CERT_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.CHECK_CERT_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        // Only the appId and deviceId are needed; unlike the device operations no
                        // containerId is derived, so a userSbh shorter than six characters does
                        // not throw here.
                        String appId = AppConfig.getValue("appId");
                        if (!StrUtil.isEmpty(appId)) {
                            String deviceId = appId + "_" + userNumber + "_" + userSbh;
                            new CloudSignService().checkCert2Net(ryType, userNumber, userSbh,
                                    new CertStatusListener(directoryScanner, userSbh, appId, deviceId, onLoadingListener));
                        } else {
                            ResultEnum code = ResultEnum.CHECK_CERT_APP_ID_EMPTY;
                            Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.CHECK_CERT_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.CHECK_CERT_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CHECK_CERT_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.checkCert]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Answers from local storage only: no server call, no ryType and no PIN. Both outcomes go
     * through onComplete with SUCCESS's code, carrying 1 when the certificate file exists and 0
     * when it does not, so onFailure means only bad input or a missing appId.
     */
    public void checkCert2App(String userNumber, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(userNumber)) {
            if (!ReUtil.isMatch("", userNumber)) {
                ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_ERROR3;
                Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                String appId = AppConfig.getValue("appId");
                if (!StrUtil.isEmpty(appId)) {
                    String taskId = "1" + userNumber.substring(2, 6);
                    String containerId = AppConfig.getValue("appId") + taskId;
                    String deviceId = appId + "-" + userNumber;
                    // With storage root "ROOT", appId "QX" and userNumber "12345678901", the file
                    // checked below is ROOT/QX13456/QX-12345678901/SM2256/CERT.Data.
                    String rootPath = StoragePaths.rootPath;
                    String separator = File.separator;
                    String containerPath = rootPath + separator + containerId;
                    // The certificate exists if the device directory holds a non-empty SM2256/CERT.Data
                    if (NetUtil.hasNonEmptyFile(containerPath + separator + deviceId, "SM2256" + separator + "CERT.Data")) {
                        onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 1));
                    } else {
                        onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 0));
                    }
                } else {
                    ResultEnum code = ResultEnum.CHECK_CERT_APP_ID_EMPTY3;
                    Logger2.log("[BusinessManager.checkCert]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            }
        } else {
            ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_EMPTY3;
            Logger2.log("[BusinessManager.checkCert]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Second step of the hello/auth exchange: it opens nothing and works on
     * AuthClient.getDefaultInstance(). The clientHello methods open a device and do not close it,
     * and this method is the one that calls closeDevice afterwards.
     */
    public void clientAuth(String serverHello, String random, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        // serverHello is checked before random, so when both are empty
        // CLIENT_AUTH_SERVER_HELLO_EMPTY is the code reported.
        if (!StrUtil.isEmpty(serverHello)) {
            if (!StrUtil.isEmpty(random)) {
                try {
                    String clientLogin = AuthClient.getDefaultInstance().clientAuth(serverHello);
                    // random takes no part in the computation; it is echoed back beside the
                    // clientAuth output in the ResultVO.
                    onLoadingListener.onComplete(new ResultVO("0", random, clientLogin));
                } catch (AuthException e) {
                    ResultEnum code = ResultEnum.CLIENT_AUTH_CRYPT_API_CLIENT_AUTH_ERROR;
                    Logger2.log("[BusinessManager.clientAuth]", code.getMsg() + ":" + e.getMessage());
                    onLoadingListener.onFailure(code.getCode() + e.getCode());
                }
                // closeDevice follows the try instead of a finally, so it still runs after an
                // AuthException has been reported but is skipped if a listener method throws.
                AuthClient.getDefaultInstance().closeDevice();
            } else {
                ResultEnum code = ResultEnum.CLIENT_AUTH_RANDOM_EMPTY;
                Logger2.log("[BusinessManager.clientAuth]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CLIENT_AUTH_SERVER_HELLO_EMPTY;
            Logger2.log("[BusinessManager.clientAuth]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * First step of the hello/auth exchange for a ryType "1"/"4" user: after the usual checks it
     * opens the user's device with userPin and returns the clientHello string. Nothing in this
     * method closes the device, on success or on failure; clientAuth is the method that ends with
     * closeDevice.
     */
    public void clientHello(String ryType, String userNumber, String userSbh, String userPin,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.CLIENT_HELLO_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.CLIENT_HELLO_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.CLIENT_HELLO_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            String appId = AppConfig.getValue("appId");
                            if (!StrUtil.isEmpty(appId)) {
                                String taskId = "1" + userSbh.substring(2, 6);
                                String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                        ? taskId.substring(0, 3) + "00" : taskId);
                                String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                AuthClient.instance = null;
                                // A non-zero open result is appended to
                                // CLIENT_HELLO_CRYPT_API_OPEN_DEVICE_ERROR's code in the else
                                // branch, and nothing further runs.
                                int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                if (resultCode == 0) {
                                    try {
                                        // The hello string is returned as the second ResultVO
                                        // value, and an AuthException's code is appended to
                                        // CLIENT_HELLO_CRYPT_API_CLIENT_HELLO_ERROR's code; in
                                        // both cases no closeDevice follows.
                                        String clientHello = AuthClient.getDefaultInstance().clientHello();
                                        onLoadingListener.onComplete(new ResultVO("0", clientHello));
                                    } catch (AuthException e) {
                                        ResultEnum code = ResultEnum.CLIENT_HELLO_CRYPT_API_CLIENT_HELLO_ERROR;
                                        Logger2.log("[BusinessManager.clientHello]", code.getMsg() + ":" + e.getMessage());
                                        onLoadingListener.onFailure(code.getCode() + e.getCode());
                                    }
                                } else {
                                    onLoadingListener.onFailure(ResultEnum.CLIENT_HELLO_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + resultCode);
                                }
                            } else {
                                ResultEnum code = ResultEnum.CLIENT_HELLO_APP_ID_EMPTY;
                                Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.CLIENT_HELLO_USER_PIN_EMPTY;
                            Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.CLIENT_HELLO_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.CLIENT_HELLO_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.clientHello]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CLIENT_HELLO_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.clientHello]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * App-style clientHello: no ryType or userSbh, container "QX13456" and device "QX-12345678901"
     * for appId "QX" and userNumber "12345678901". As in clientHello, the device is not closed
     * after the hello string is produced.
     */
    public void clientHello2App(String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(userNumber)) {
            if (!ReUtil.isMatch("", userNumber)) {
                ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_ERROR3;
                Logger2.log("[BusinessManager.clientHello3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userPin)) {
                String appId = AppConfig.getValue("appId");
                if (!StrUtil.isEmpty(appId)) {
                    String taskId = "1" + userNumber.substring(2, 6);
                    String containerId = AppConfig.getValue("appId") + taskId;
                    String deviceId = appId + "-" + userNumber;
                    AuthClient.instance = null;
                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                    if (resultCode == 0) {
                        try {
                            String clientHello = AuthClient.getDefaultInstance().clientHello();
                            onLoadingListener.onComplete(new ResultVO("0", clientHello));
                        } catch (AuthException e) {
                            ResultEnum code = ResultEnum.CLIENT_HELLO_CRYPT_API_CLIENT_HELLO_ERROR3;
                            Logger2.log("[BusinessManager.clientHello3]", code.getMsg() + ":" + e.getMessage());
                            onLoadingListener.onFailure(code.getCode() + e.getCode());
                        }
                    } else {
                        onLoadingListener.onFailure(ResultEnum.CLIENT_HELLO_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + resultCode);
                    }
                } else {
                    ResultEnum code = ResultEnum.CLIENT_HELLO_APP_ID_EMPTY3;
                    Logger2.log("[BusinessManager.clientHello3]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.CLIENT_HELLO_USER_PIN_EMPTY3;
                Logger2.log("[BusinessManager.clientHello3]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_EMPTY3;
            Logger2.log("[BusinessManager.clientHello3]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Hands all arguments unchanged to DownloadCertThread and returns as soon as the thread is
     * started; nothing is checked on the caller's thread.
     */
    public void downloadCert(String ryType, String userNumber, String userSbh, String userPin,
            OnLoadingListener onLoadingListener) {
        new DownloadCertThread(ryType, userNumber, userSbh, userPin, onLoadingListener).start();
    }

    /**
     * Starts DownloadCertWithPwdThread with ryType, nType, userNumber and userPin and returns at
     * once; nType is passed through unexamined.
     */
    public void downloadCert2App(String ryType, String nType, String userNumber, String userPin,
            OnLoadingListener onLoadingListener) {
        new DownloadCertWithPwdThread(ryType, nType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * Reports the directory names BusinessManager.collectDirs gathers under the storage root as a
     * JSON array string. An empty list is reported as GET_DEVICE_CONTAINER_ERROR rather than as an
     * empty array, and unlike getCertList no appId is required.
     */
    public void getAllContainer(OnLoadingListener onLoadingListener) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> list = new ArrayList<>();
        BusinessManager.getInstance().collectDirs(sb, list, new File(StoragePaths.rootPath));
        if (list.size() > 0) {
            onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), JSONUtil.toJsonStr(list)));
        } else {
            ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_ERROR;
            Logger2.log("[BusinessManager.getAllContainer]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Starts CertInfoThread with the ryType "1"/"4" style arguments and returns at once; this
     * method itself never calls the listener.
     */
    public void getCertInfo(String ryType, String userNumber, String userSbh, String userPin,
            OnLoadingListener onLoadingListener) {
        new CertInfoThread(ryType, userNumber, userSbh, userPin, onLoadingListener).start();
    }

    /**
     * Starts CertInfoThread2 with ryType, nType and userNumber; no PIN is passed, and this method
     * never calls the listener itself.
     */
    public void getCertInfo2App(String ryType, String nType, String userNumber, OnLoadingListener onLoadingListener) {
        new CertInfoThread2(ryType, nType, userNumber, onLoadingListener).start();
    }

    /**
     * Lists the users whose device directories hold a certificate: the storage root is walked with
     * CertFileFilter and each matched file's device directory name is turned into an id. A missing
     * root leaves the list null and ends with the same GET_DEVICE_CONTAINER_ERROR as finding
     * nothing.
     */
    public void getCertList(OnLoadingListener onLoadingListener) {
        // The appId check comes first because appId is also the prefix every returned name is
        // stripped of.
        if (StrUtil.isEmpty(AppConfig.getValue("appId"))) {
            ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_APP_ID_EMPTY;
            Logger2.log("[BusinessManager.getCertList]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
            return;
        }
        BusinessManager directoryScanner = BusinessManager.getInstance();
        File file = new File(StoragePaths.rootPath);
        List<File> allCertList;
        if (file.exists()) {
            allCertList = FileUtil.loopFiles(file, new CertFileFilter(directoryScanner));
        } else {
            allCertList = null;
        }
        if (allCertList != null && allCertList.size() > 0) {
            List<String> containerList = new ArrayList<>();
            for (int i = 0; i < allCertList.size(); i++) {
                // For a matched file at ROOT/QX11234/QX_12345678901_AB1234XYZ/SM2256/CERT.Data,
                // splitting on "/" ends with "QX11234", "QX_12345678901_AB1234XYZ", "SM2256",
                // "CERT.Data", so index length-3 picks "QX_12345678901_AB1234XYZ".
                String[] split = allCertList.get(i).getPath().split("/");
                // The device directory sits two levels above the certificate file
                String s = split[split.length - 3];
                // The "_" prefix keeps ryType "1"/"4" devices ("12345678901_AB1234XYZ") and ryType
                // "2"/"3" devices ("12345678901") and skips hyphenated app devices, which
                // getCertListApp reports. Entries are not de-duplicated, so each matched file adds
                // one name.
                String prefix = AppConfig.getValue("appId") + "_";
                if (s.startsWith(prefix)) {
                    containerList.add(s.substring(prefix.length()));
                }
            }
            // Files were found but none under an appId-plus-underscore directory: this reports the
            // same code as finding no files at all.
            if (containerList.size() > 0) {
                onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), JSONUtil.toJsonStr(containerList)));
            } else {
                ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_ERROR;
                Logger2.log("[BusinessManager.getCertList]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_ERROR;
            Logger2.log("[BusinessManager.getCertList]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Same walk as getCertList but keeps only device directories named appId plus "-", the form
     * the *2App methods build; "QX-12345678901" is reported as "12345678901".
     */
    public void getCertListApp(OnLoadingListener onLoadingListener) {
        if (StrUtil.isEmpty(AppConfig.getValue("appId"))) {
            ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_APP_ID_EMPTY;
            Logger2.log("[BusinessManager.getCertListApp]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
            return;
        }
        BusinessManager directoryScanner = BusinessManager.getInstance();
        File file = new File(StoragePaths.rootPath);
        List<File> allCertList;
        if (file.exists()) {
            allCertList = FileUtil.loopFiles(file, new CertFileFilter(directoryScanner));
        } else {
            allCertList = null;
        }
        if (allCertList != null && allCertList.size() > 0) {
            List<String> containerList = new ArrayList<>();
            for (int i = 0; i < allCertList.size(); i++) {
                String[] split = allCertList.get(i).getPath().split("/");
                // Index length-3 is the device directory, two levels above the matched file, as in
                // getCertList.
                String s = split[split.length - 3];
                String prefix = AppConfig.getValue("appId") + "-";
                if (s.startsWith(prefix)) {
                    containerList.add(s.substring(prefix.length()));
                }
            }
            // A non-empty list goes out as a JSON array string; when every match belonged to
            // underscored devices the result is GET_DEVICE_CONTAINER_ERROR.
            if (containerList.size() > 0) {
                onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), JSONUtil.toJsonStr(containerList)));
            } else {
                ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_ERROR;
                Logger2.log("[BusinessManager.getCertListApp]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.GET_DEVICE_CONTAINER_ERROR;
            Logger2.log("[BusinessManager.getCertListApp]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Prefers the id stored in ANID.Data directly under the storage root when that file is
     * non-empty; only otherwise does NetUtil.getDeviceId supply one. The file content is returned
     * exactly as read, so whitespace in it is part of the id, and an empty result from either
     * source reports GET_DEVICE_ID_ERROR.
     */
    public void getDeviceId(OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        String rootPath = StoragePaths.rootPath;
        String deviceId;
        if (NetUtil.hasNonEmptyFile(rootPath, "ANID.Data")) {
            deviceId = FileUtil.readUtf8String(rootPath + File.separator + "ANID.Data");
        } else {
            deviceId = NetUtil.getDeviceId();
        }
        if (!StrUtil.isEmpty(deviceId)) {
            onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), deviceId));
        } else {
            onLoadingListener.onFailure(ResultEnum.GET_DEVICE_ID_ERROR.getCode());
        }
    }

    /**
     * Saves the appId, server address and package name into AppConfig, the values the other
     * methods read back, and then checks the runtime permissions. It reads
     * BusinessManager.context, so init has to have run first.
     */
    public void initFile(String appId, String address, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(appId)) {
            // appId must be exactly two characters: "QX" passes, "Q" and "QXY" report
            // INIT_CONFIG_APP_ID_LENGTH_ERROR. The QR flows compare appId with the first two
            // characters of a QR key, so the lengths line up.
            if (appId.length() == 2) {
                if (!StrUtil.isEmpty(address)) {
                    // address must pass a ReUtil.isMatch check before anything is saved; a refusal
                    // reports INIT_CONFIG_ADDRESS_ERROR and leaves AppConfig untouched.
                    if (ReUtil.isMatch("", address)) {
                        try {
                            // The values are saved before the permission checks, so they stay
                            // stored even when a missing permission is reported. If init has not
                            // run, context is null, getPackageManager throws, the catch reports
                            // INIT_CONFIG_ENCODE_ERROR, and appId and address have already been
                            // saved.
                            AppConfig.setValue("appId", appId);
                            AppConfig.setValue("address", address);
                            // getPackageInfo for the context's own package returns that package's
                            // name, so the stored value equals getPackageName(); a
                            // NameNotFoundException would land in the catch.
                            AppConfig.setValue("packageName",
                                    BusinessManager.context.getPackageManager().getPackageInfo(BusinessManager.context.getPackageName(), 0).packageName);
                        } catch (Exception e) {
                            ResultEnum code = ResultEnum.INIT_CONFIG_ENCODE_ERROR;
                            Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        // Permissions are checked only from API 23 (M), in the order read storage,
                        // write storage, phone state, and only the first missing one is reported.
                        // Below API 23 success is reported with no checks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (BusinessManager.context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                ResultEnum code = ResultEnum.INIT_CONFIG_READ_EXTERNAL_STORAGE_PERMISSION;
                                Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            } else if (BusinessManager.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                ResultEnum code = ResultEnum.INIT_CONFIG_WRITE_EXTERNAL_STORAGE_PERMISSION;
                                Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            } else if (BusinessManager.context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                                ResultEnum code = ResultEnum.INIT_CONFIG_READ_PHONE_STATE_PERMISSION;
                                Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            } else {
                                onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
                            }
                        } else {
                            onLoadingListener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
                        }
                    } else {
                        ResultEnum code = ResultEnum.INIT_CONFIG_ADDRESS_ERROR;
                        Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.INIT_CONFIG_ADDRESS_EMPTY;
                    Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.INIT_CONFIG_APP_ID_LENGTH_ERROR;
                Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.INIT_CONFIG_APP_ID_EMPTY;
            Logger2.log("[BusinessManager.initConfigurationFile]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Starts LogoutCertThread with the ryType "1"/"4" style arguments and returns once it is
     * running; no check happens on the caller's thread.
     */
    public void logoutCert(String ryType, String userNumber, String userSbh, String userPin,
            OnLoadingListener onLoadingListener) {
        new LogoutCertThread(ryType, userNumber, userSbh, userPin, onLoadingListener).start();
    }

    /**
     * Starts LogoutCertTertiaryThread; the PIN parameter here is named loginPin and is passed
     * through unchanged together with nType.
     */
    public void logoutCert2App(String ryType, String nType, String userNumber, String loginPin,
            OnLoadingListener onLoadingListener) {
        new LogoutCertTertiaryThread(ryType, nType, userNumber, loginPin, onLoadingListener).start();
    }

    /**
     * Resolves a scanned QR payload for an app-style user (ryType "5"). After the checks, the
     * first five characters of data are dropped, the rest is Base64-decoded, decrypted and read as
     * JSON, and the key's type selects signing through AutographSm2Thread ("210") or
     * identification through IdentificationThread ("110"). The device is opened here, on the
     * caller's thread, before the worker starts.
     */
    public void resolvingScan2App(String ryType, String userNumber, String userPin, String loginPwd, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if ("5".equals(ryType)) {
                if (!StrUtil.isEmpty(userNumber)) {
                    if (!ReUtil.isMatch("", userNumber)) {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_ERROR1_V3;
                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else if (!StrUtil.isEmpty(userPin)) {
                        // loginPwd is required in addition to userPin; userPin opens the device
                        // here, while loginPwd is what the worker threads receive.
                        if (!StrUtil.isEmpty(loginPwd)) {
                            if (!StrUtil.isEmpty(data)) {
                                if (data.contains("")) {
                                    // Drops the first five characters before decoding: a
                                    // 45-character data string leaves 40 for Base64. data shorter
                                    // than five characters makes substring throw before the try
                                    // below is reached.
                                    String future = data.substring(5);
                                    CryptoHelper cryptoHelper = new CryptoHelper();
                                    byte[] decrypt;
                                    try {
                                        // Only the Base64 decode and the decryption are guarded:
                                        // any exception there reports
                                        // RESOLVING_SCAN_QR_CODE_ERROR1_V3 and stops, while
                                        // decrypted text that is not a JSON object still throws
                                        // from the parse below.
                                        decrypt = cryptoHelper.decrypt(Base64Decoder.decode(future), new byte[]{});
                                    } catch (Exception e) {
                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_QR_CODE_ERROR1_V3;
                                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                        onLoadingListener.onFailure(code.getCode());
                                        return;
                                    }
                                    String qrStr = new String(decrypt);
                                    String key = JSON.parseObject(qrStr).getString("key");
                                    String tagCode = JSON.parseObject(qrStr).getString("tagCode");
                                    if (!StrUtil.isEmpty(key)) {
                                        // partId is the first two key characters and is compared
                                        // with the two-character appId from initFile: key
                                        // "QX210abc" gives partId "QX" and type "210".
                                        String partId = key.substring(0, 2);
                                        switch (key.substring(2, 5)) {
                                            case "210":
                                                String sing = JSON.parseObject(qrStr).getString("data");
                                                // An untagged code skips both the user and the
                                                // issuer check; a tagged one must name this
                                                // userNumber and carry a key whose partId equals
                                                // appId. There is no isCheck override here, unlike
                                                // resolvingScanV1.
                                                if (StrUtil.isEmpty(tagCode)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        String taskId = "1" + userNumber.substring(2, 6);
                                                        String containerId = AppConfig.getValue("appId") + taskId;
                                                        String deviceId = appId + "-" + userNumber;
                                                        AuthClient.instance = null;
                                                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                        if (resultCode == 0) {
                                                            // The worker gets the key, deviceId and the "data"
                                                            // hex, not the AuthClient; loginPwd goes in the
                                                            // position where resolvingScanV1 passes userPin, and
                                                            // an empty string takes the userSbh position.
                                                            new AutographSm2Thread(key, deviceId, sing, ryType, userNumber, "", loginPwd, onLoadingListener).start();
                                                        } else {
                                                            // A failed open stops here with the result code
                                                            // appended to
                                                            // RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V3's
                                                            // code; no thread is started.
                                                            onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V3.getCode()
                                                                    + resultCode);
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V3;
                                                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else if (tagCode.equals(userNumber)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        // The issuer check: with appId "QX", a key starting
                                                        // "QX" passes and any other prefix reports
                                                        // RESOLVING_SCAN_APP_ID_NOT_MATCH1_V3 without
                                                        // opening the device.
                                                        if (partId.equals(appId)) {
                                                            String taskId = "1" + userNumber.substring(2, 6);
                                                            String containerId = AppConfig.getValue("appId") + taskId;
                                                            String deviceId = appId + "-" + userNumber;
                                                            AuthClient.instance = null;
                                                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                            if (resultCode == 0) {
                                                                new AutographSm2Thread(key, deviceId, sing, ryType, userNumber, "", loginPwd, onLoadingListener)
                                                                        .start();
                                                            } else {
                                                                onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V3.getCode()
                                                                        + resultCode);
                                                            }
                                                        } else {
                                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_NOT_MATCH1_V3;
                                                            Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                            onLoadingListener.onFailure(code.getCode());
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V3;
                                                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH1_V3;
                                                    Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                                break;
                                            case "110":
                                                // Identification codes follow the same tag and
                                                // issuer rules as signing codes, but start
                                                // IdentificationThread, which receives no "data"
                                                // field.
                                                if (StrUtil.isEmpty(tagCode)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        String taskId = "1" + userNumber.substring(2, 6);
                                                        String containerId = AppConfig.getValue("appId") + taskId;
                                                        String deviceId = appId + "-" + userNumber;
                                                        AuthClient.instance = null;
                                                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                        if (resultCode == 0) {
                                                            // IdentificationThread receives the key, ryType,
                                                            // deviceId, userNumber and loginPwd; the device
                                                            // opened on the line above is not closed on this
                                                            // thread.
                                                            new IdentificationThread(key, ryType, deviceId, userNumber, "", loginPwd, onLoadingListener).start();
                                                        } else {
                                                            onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V3.getCode()
                                                                    + resultCode);
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V3;
                                                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else if (tagCode.equals(userNumber)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        if (partId.equals(appId)) {
                                                            String taskId = "1" + userNumber.substring(2, 6);
                                                            String containerId = AppConfig.getValue("appId") + taskId;
                                                            String deviceId = appId + "-" + userNumber;
                                                            AuthClient.instance = null;
                                                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                            if (resultCode == 0) {
                                                                new IdentificationThread(key, ryType, deviceId, userNumber, "", loginPwd, onLoadingListener).start();
                                                            } else {
                                                                onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V3.getCode()
                                                                        + resultCode);
                                                            }
                                                        } else {
                                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_NOT_MATCH1_V3;
                                                            Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                            onLoadingListener.onFailure(code.getCode());
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V3;
                                                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH1_V3;
                                                    Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                                break;
                                        }
                                    } else {
                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_KEY_EMPTY1_V3;
                                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                        onLoadingListener.onFailure(code.getCode());
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_NOT_XTQM_QR_CODE1_V3;
                                    Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_DATA_EMPTY1_V3;
                                Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_LOGIN_PWD_EMPTY1_V3;
                            Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_PIN_EMPTY1_V3;
                        Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY1_V3;
                    Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_ERROR1_V3;
                Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_EMPTY1_V3;
            Logger2.log("[BusinessManager.resolvingScan2App]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Resolves a scanned QR payload for a ryType "1"/"4" user by starting AutographSm2Thread for
     * "210" keys or IdentificationThread for "110" keys. It strips five characters and guards
     * decoding like resolvingScan2App, identifies the user by userSbh, and lets the QR's isCheck
     * flag waive the issuer check.
     */
    public void resolvingScanV1(String ryType, String userNumber, String userSbh, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_ERROR_V1;
                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_ERROR1_V1;
                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_ERROR2_V1;
                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            if (!StrUtil.isEmpty(data)) {
                                if (data.contains("")) {
                                    String future = data.substring(5);
                                    CryptoHelper cryptoHelper = new CryptoHelper();
                                    byte[] decrypt;
                                    try {
                                        // A Base64 or decryption failure reports
                                        // RESOLVING_SCAN_QR_CODE_ERROR_V1 and returns;
                                        // resolvingScanV2 has no such guard around the same step.
                                        decrypt = cryptoHelper.decrypt(Base64Decoder.decode(future), new byte[]{});
                                    } catch (Exception e) {
                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_QR_CODE_ERROR_V1;
                                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                        onLoadingListener.onFailure(code.getCode());
                                        return;
                                    }
                                    String qrStr = new String(decrypt);
                                    String key = JSON.parseObject(qrStr).getString("key");
                                    String tagCode = JSON.parseObject(qrStr).getString("tagCode");
                                    if (!StrUtil.isEmpty(key)) {
                                        // partId holds the issuer prefix of the key, compared with
                                        // appId only for tagged codes and only when isCheck does
                                        // not waive it.
                                        String partId = key.substring(0, 2);
                                        switch (key.substring(2, 5)) {
                                            case "210":
                                                String sing = JSON.parseObject(qrStr).getString("data");
                                                // An untagged signing code goes straight to the
                                                // device open with no user or issuer check.
                                                if (StrUtil.isEmpty(tagCode)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        String taskId = "1" + userSbh.substring(2, 6);
                                                        String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                                                ? taskId.substring(0, 3) + "00" : taskId);
                                                        String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                                        AuthClient.instance = null;
                                                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                        if (resultCode == 0) {
                                                            // The worker receives key, deviceId, the "data" hex,
                                                            // ryType, userNumber, userSbh and userPin; the
                                                            // device opened on the line above is not closed
                                                            // here.
                                                            new AutographSm2Thread(key, deviceId, sing, ryType, userNumber, userSbh, userPin, onLoadingListener).start();
                                                        } else {
                                                            onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode()
                                                                    + resultCode);
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY_V1;
                                                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else if (tagCode.equals(userSbh)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        // A set isCheck flag other than "0" skips the issuer appId match
                                                        if (JSON.parseObject(qrStr).getString("isCheck") != null
                                                                && !"0".equals(JSON.parseObject(qrStr).getString("isCheck"))
                                                                || partId.equals(appId)) {
                                                            // From here the tagged path matches the untagged
                                                            // one: same container fallback, same underscored
                                                            // deviceId and the same worker arguments.
                                                            String taskId = "1" + userSbh.substring(2, 6);
                                                            String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                                                    ? taskId.substring(0, 3) + "00" : taskId);
                                                            String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                                            AuthClient.instance = null;
                                                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                            if (resultCode == 0) {
                                                                new AutographSm2Thread(key, deviceId, sing, ryType, userNumber, userSbh, userPin, onLoadingListener)
                                                                        .start();
                                                            } else {
                                                                onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode()
                                                                        + resultCode);
                                                            }
                                                        } else {
                                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_NOT_MATCH_V1;
                                                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                            onLoadingListener.onFailure(code.getCode());
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY_V1;
                                                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH_V1;
                                                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                                break;
                                            case "110":
                                                // Identification codes apply the same tag and
                                                // isCheck/issuer rules as "210" codes but start
                                                // IdentificationThread, which gets no "data" field.
                                                if (StrUtil.isEmpty(tagCode)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        String taskId = "1" + userSbh.substring(2, 6);
                                                        String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                                                ? taskId.substring(0, 3) + "00" : taskId);
                                                        String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                                        AuthClient.instance = null;
                                                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                        if (resultCode == 0) {
                                                            // IdentificationThread gets key, ryType, deviceId,
                                                            // userNumber, userSbh and userPin; a failed open
                                                            // instead appends its result to
                                                            // RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1's
                                                            // code.
                                                            new IdentificationThread(key, ryType, deviceId, userNumber, userSbh, userPin, onLoadingListener).start();
                                                        } else {
                                                            onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode()
                                                                    + resultCode);
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY_V1;
                                                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else if (tagCode.equals(userSbh)) {
                                                    String appId = AppConfig.getValue("appId");
                                                    if (!StrUtil.isEmpty(appId)) {
                                                        // Because && binds tighter than ||, this reads
                                                        // (isCheck present and not "0") or partId equals
                                                        // appId: with appId "QX", isCheck "1" admits key
                                                        // "AB210abc", while isCheck "0" or no isCheck admits
                                                        // only keys starting "QX".
                                                        if (JSON.parseObject(qrStr).getString("isCheck") != null && !"0"
                                                                .equals(JSON.parseObject(qrStr).getString("isCheck"))
                                                                || partId.equals(appId)) {
                                                            String taskId = "1" + userSbh.substring(2, 6);
                                                            String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                                                    ? taskId.substring(0, 3) + "00" : taskId);
                                                            String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                                            AuthClient.instance = null;
                                                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                            if (resultCode == 0) {
                                                                new IdentificationThread(key, ryType, deviceId, userNumber, userSbh, userPin, onLoadingListener).start();
                                                            } else {
                                                                onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode()
                                                                        + resultCode);
                                                            }
                                                        } else {
                                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_NOT_MATCH_V1;
                                                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                            onLoadingListener.onFailure(code.getCode());
                                                        }
                                                    } else {
                                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY_V1;
                                                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                        onLoadingListener.onFailure(code.getCode());
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH_V1;
                                                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                                break;
                                        }
                                    } else {
                                        ResultEnum code = ResultEnum.RESOLVING_SCAN_KEY_EMPTY_V1;
                                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                        onLoadingListener.onFailure(code.getCode());
                                    }
                                } else {
                                    // Reached when data fails the contains check at the top,
                                    // before any decoding or parsing.
                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_NOT_XTQM_QR_CODE_V1;
                                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_DATA_EMPTY_V1;
                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_PIN_EMPTY_V1;
                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_EMPTY1_V1;
                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_SBH_EMPTY2_V1;
                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_ERROR_V1;
                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY_V1;
                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_EMPTY_V1;
            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Starts UpdateCertThread with the ryType "1"/"4" style arguments and returns at once; this
     * method never calls the listener itself.
     */
    public void updateCert(String ryType, String userNumber, String userSbh, String userPin,
            OnLoadingListener onLoadingListener) {
        new UpdateCertThread(ryType, userNumber, userSbh, userPin, onLoadingListener).start();
    }

    /**
     * Starts UpdateCertThread3 with ryType, nType, userNumber and userPin, unchecked, and returns
     * once it is running.
     */
    public void updateCert2App(String ryType, String nType, String userNumber, String userPin,
            OnLoadingListener onLoadingListener) {
        new UpdateCertThread3(ryType, nType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * Overload for users identified by userNumber alone: starts ApplyCertThread, a different
     * worker from the five-argument applyCert's ApplyCertThread3.
     */
    public void applyCert(String ryType, String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        new ApplyCertThread(ryType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * Overload without userSbh: starts DownloadCertAltThread rather than DownloadCertThread and
     * returns at once.
     */
    public void downloadCert(String ryType, String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        new DownloadCertAltThread(ryType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * Overload without userSbh: starts CertInfoNumberThread, which gets the PIN that
     * getCertInfo2App's CertInfoThread2 does not.
     */
    public void getCertInfo(String ryType, String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        new CertInfoNumberThread(ryType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * Overload without userSbh: starts LogoutCertSecondaryThread and returns once it is running.
     */
    public void logoutCert(String ryType, String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        new LogoutCertSecondaryThread(ryType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * Overload without userSbh: starts UpdateCertThread2 rather than UpdateCertThread or
     * UpdateCertThread3.
     */
    public void updateCert(String ryType, String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        new UpdateCertThread2(ryType, userNumber, userPin, onLoadingListener).start();
    }

    /**
     * userNumber-only verifier: the same unchecked steps as the userSbh overload, but the
     * container comes from userNumber ("12345678901" with appId "QX" gives "QX13456") and the
     * device id is "QX_12345678901". Any AuthException again yields the fixed code "999".
     */
    private void callSM2VerifySign(String userNumber, String data, String userPin, int bFlag, String signText,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        try {
            String appId = AppConfig.getValue("appId");
            String taskId = "1" + userNumber.substring(2, 6);
            String containerId = AppConfig.getValue("appId") + taskId;
            String deviceId = appId + "_" + userNumber;
            AuthClient.instance = null;
            AuthClient authClient = AuthClient.getInstance(deviceId, userPin, containerId);
            authClient.openDevice();
            // data.length()/2 gives the byte length of the hex input, passed alongside signText
            // and bFlag.
            authClient.verifySignature(data, data.length() / 2, signText, "", bFlag);
            authClient.closeDevice();
            AuthClient.instance = null;
            Log.e("[callSM2VerifySign]", "");
            onLoadingListener.onComplete(new ResultVO("0"));
        } catch (AuthException e) {
            Log.e("[callSM2VerifySign]", "" + e.getMessage());
            onLoadingListener.onFailure("999");
        }
    }

    /**
     * Server-side certificate check for ryType "2"/"3" users, identified by userNumber only. Type
     * "2" needs exactly 11 characters with no pattern ("12345678901" passes, "1234567890" reports
     * CHECK_CERT_USER_NUMBER_ERROR1), while type "3" goes through ReUtil.isMatch; neither needs a
     * PIN or opens a device.
     */
    public void checkCert(String ryType, String userNumber, OnLoadingListener onLoadingListener) {
        BusinessManager directoryScanner = BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.CHECK_CERT_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                // The number rule is chosen by ryType and both failures return at once, before
                // appId is read.
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                String appId = AppConfig.getValue("appId");
                if (!StrUtil.isEmpty(appId)) {
                    // deviceId "QX_12345678901" is handed to AppCertStatusListener with
                    // userNumber; no userSbh exists in this family.
                    String deviceId = appId + "_" + userNumber;
                    new CloudSignService().checkCert2Net(ryType, userNumber, "",
                            new AppCertStatusListener(directoryScanner, userNumber, deviceId, onLoadingListener));
                } else {
                    ResultEnum code = ResultEnum.CHECK_CERT_APP_ID_EMPTY1;
                    Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.CHECK_CERT_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CHECK_CERT_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.checkCertNew]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * clientHello for ryType "2"/"3" users: same number rules as the ryType "2"/"3" checkCert,
     * then the device "QX_12345678901" in container "QX13456" is opened with userPin. As with the
     * other clientHello methods, nothing here closes the device.
     */
    public void clientHello(String ryType, String userNumber, String userPin, OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.CLIENT_HELLO_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(userPin)) {
                    String appId = AppConfig.getValue("appId");
                    if (!StrUtil.isEmpty(appId)) {
                        // The container uses userNumber characters 2 to 5 with no
                        // StoragePaths.prefixes lookup, unlike the userSbh family.
                        String taskId = "1" + userNumber.substring(2, 6);
                        String containerId = AppConfig.getValue("appId") + taskId;
                        String deviceId = appId + "_" + userNumber;
                        AuthClient.instance = null;
                        int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                        if (resultCode == 0) {
                            try {
                                String clientHello = AuthClient.getDefaultInstance().clientHello();
                                // The hello string is the second ResultVO value; an
                                // AuthException's code is appended to
                                // CLIENT_HELLO_CRYPT_API_CLIENT_HELLO_ERROR1's code.
                                onLoadingListener.onComplete(new ResultVO("0", clientHello));
                            } catch (AuthException e) {
                                ResultEnum code = ResultEnum.CLIENT_HELLO_CRYPT_API_CLIENT_HELLO_ERROR1;
                                Logger2.log("[BusinessManager.clientHello2]", code.getMsg() + ":" + e.getMessage());
                                onLoadingListener.onFailure(code.getCode() + e.getCode());
                            }
                        } else {
                            onLoadingListener.onFailure(ResultEnum.CLIENT_HELLO_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + resultCode);
                        }
                    } else {
                        ResultEnum code = ResultEnum.CLIENT_HELLO_APP_ID_EMPTY1;
                        Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.CLIENT_HELLO_USER_PIN_EMPTY1;
                    Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.CLIENT_HELLO_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CLIENT_HELLO_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.clientHello2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Decrypt for ryType "2"/"3" users: same number rules as the other ryType "2"/"3" methods,
     * then importKey runs on data in container "QX13456" as device "QX_12345678901" for userNumber
     * "12345678901", and its result is reported as the decrypted value.
     */
    public void callDecrypt(String ryType, String userNumber, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.DECRYPT_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                // Type "2" is checked only by length, so an 11-character string of any content
                // passes, while type "3" must satisfy ReUtil.isMatch.
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(userPin)) {
                    if (!StrUtil.isEmpty(data)) {
                        String appId = AppConfig.getValue("appId");
                        if (!StrUtil.isEmpty(appId)) {
                            // A userNumber shorter than six characters makes substring throw; type
                            // "2" has already been held to 11 characters, so only type "3" input
                            // can reach this line that short.
                            String taskId = "1" + userNumber.substring(2, 6);
                            String containerId = AppConfig.getValue("appId") + taskId;
                            String deviceId = appId + "_" + userNumber;
                            AuthClient.instance = null;
                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                            if (resultCode == 0) {
                                try {
                                    // importKey's result is the reported plaintext; its
                                    // AuthException code is appended to
                                    // DECRYPT_CRYPT_API_DECRYPT_ERROR1's code, and finally closes
                                    // the device.
                                    String decrypt = AuthClient.getDefaultInstance().importKey(data);
                                    onLoadingListener.onComplete(new ResultVO("0", decrypt));
                                } catch (AuthException e) {
                                    ResultEnum code = ResultEnum.DECRYPT_CRYPT_API_DECRYPT_ERROR1;
                                    Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg() + ":" + e.getMessage());
                                    onLoadingListener.onFailure(code.getCode() + e.getCode());
                                } finally {
                                    AuthClient.getDefaultInstance().closeDevice();
                                }
                            } else {
                                onLoadingListener.onFailure(ResultEnum.DECRYPT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + resultCode);
                            }
                        } else {
                            ResultEnum code = ResultEnum.DECRYPT_APP_ID_EMPTY1;
                            Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.DECRYPT_DATA_EMPTY1;
                        Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.DECRYPT_USER_PIN_EMPTY1;
                    Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.DECRYPT_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.DECRYPT_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.callDecrypt2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Encrypt for ryType "2"/"3" users, the counterpart of the ryType "2"/"3" callDecrypt: same
     * checks, same container "QX13456" and device "QX_12345678901" for userNumber "12345678901",
     * so both open the same device.
     */
    public void callEncrypt(String ryType, String userNumber, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.ENCRYPT_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(userPin)) {
                    if (!StrUtil.isEmpty(data)) {
                        String appId = AppConfig.getValue("appId");
                        if (!StrUtil.isEmpty(appId)) {
                            // taskId is "1" plus "3456", giving "13456" for "12345678901"; the
                            // code is used as is, with no "00" fallback.
                            String taskId = "1" + userNumber.substring(2, 6);
                            String containerId = AppConfig.getValue("appId") + taskId;
                            String deviceId = appId + "_" + userNumber;
                            AuthClient.instance = null;
                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                            if (resultCode == 0) {
                                try {
                                    // The ciphertext is the second ResultVO value; AuthException
                                    // codes are appended to ENCRYPT_CRYPT_API_ENCRYPT_ERROR1's
                                    // code and the device is closed in finally.
                                    String encrypt = AuthClient.getDefaultInstance().encrypt(data);
                                    onLoadingListener.onComplete(new ResultVO("0", encrypt));
                                } catch (AuthException e) {
                                    ResultEnum code = ResultEnum.ENCRYPT_CRYPT_API_ENCRYPT_ERROR1;
                                    Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg() + ":" + e.getMessage());
                                    onLoadingListener.onFailure(code.getCode() + e.getCode());
                                } finally {
                                    AuthClient.getDefaultInstance().closeDevice();
                                }
                            } else {
                                onLoadingListener.onFailure(ResultEnum.ENCRYPT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + resultCode);
                            }
                        } else {
                            ResultEnum code = ResultEnum.ENCRYPT_APP_ID_EMPTY1;
                            Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.ENCRYPT_DATA_EMPTY1;
                        Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.ENCRYPT_USER_PIN_EMPTY1;
                    Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.ENCRYPT_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.ENCRYPT_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.callEncrypt2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * PIN change for ryType "2"/"3" users: same open-with-oldPin, change, close order as changePin
     * for userSbh users, then SM3 digests go to the server through changePwd2Net with
     * ReleaseDeviceListener in place of CloseDeviceListener.
     */
    public void changePin(String ryType, String userNumber, String oldPin, String newPin,
            OnLoadingListener onLoadingListener) {
        BusinessManager directoryScanner = BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.CHANGE_PIN_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(oldPin)) {
                    if (!StrUtil.isEmpty(newPin)) {
                        String appId = AppConfig.getValue("appId");
                        if (!StrUtil.isEmpty(appId)) {
                            String taskId = "1" + userNumber.substring(2, 6);
                            String containerId = AppConfig.getValue("appId") + taskId;
                            String deviceId = appId + "_" + userNumber;
                            AuthClient.instance = null;
                            // Opens "QX_12345678901" under oldPin; a non-zero result is appended
                            // to CHANGE_PIN_CRYPT_API_OPEN_DEVICE_ERROR1's code and changePin is
                            // never called.
                            int resultCode = AuthClient.getInstance(deviceId, oldPin, containerId).openDevice();
                            if (resultCode == 0) {
                                int changeResult = AuthClient.getDefaultInstance().changePin(oldPin, newPin);
                                AuthClient.getDefaultInstance().closeDevice();
                                // Only a successful local change reaches the server; digests of
                                // both PINs are computed with deviceId, and the manager obtained
                                // at the top is passed to ReleaseDeviceListener.
                                if (changeResult == 0) {
                                    new CloudSignService().changePwd2Net(deviceId, ryType, userNumber, "",
                                            NetUtil.sm3Digest(oldPin, deviceId), NetUtil.sm3Digest(newPin, deviceId),
                                            new ReleaseDeviceListener(directoryScanner, onLoadingListener));
                                } else {
                                    onLoadingListener.onFailure(ResultEnum.CHANGE_PIN_CRYPT_API_CHANGE_PIN_ERROR.getCode() + resultCode);
                                }
                            } else {
                                onLoadingListener.onFailure(ResultEnum.CHANGE_PIN_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + resultCode);
                            }
                        } else {
                            ResultEnum code = ResultEnum.CHANGE_PIN_APP_ID_EMPTY1;
                            Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.CHANGE_PIN_NEW_PIN_EMPTY1;
                        Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.CHANGE_PIN_OLD_PIN_EMPTY1;
                    Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.CHANGE_PIN_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.changePin2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.CHANGE_PIN_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.changePin2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Sign variant taking an explicit flag for ryType "1"/"4" users: everything matches the public
     * callSM2Sign except that bFlag must be 0 or 2 and is passed to signData. The flag is checked
     * after the hex test, so non-hex data with bFlag 1 reports SM2_SIGN_ORIGINAL_ERROR, not
     * SM2_SIGN_FLAG_ERROR.
     */
    private void callSM2Sign(String ryType, String userNumber, String userSbh, String data, String userPin, int bFlag,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"1".equals(ryType) && !"4".equals(ryType)) {
                ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_ERROR;
                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if (ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userSbh)) {
                        if ("1".equals(ryType)) {
                            if (!ReUtil.isMatch("", userSbh)) {
                                ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_ERROR1;
                                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                        } else if (!ReUtil.isMatch("", userSbh)) {
                            ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_ERROR2;
                            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                            return;
                        }
                        if (!StrUtil.isEmpty(userPin)) {
                            if (!StrUtil.isEmpty(data)) {
                                if (Validator.isHex(data)) {
                                    // bFlag 0 and 2 are the only values allowed through; 1 or 24
                                    // reports SM2_SIGN_FLAG_ERROR before appId is read.
                                    if (bFlag != 0 && bFlag != 2) {
                                        ResultEnum code = ResultEnum.SM2_SIGN_FLAG_ERROR;
                                        Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                        onLoadingListener.onFailure(code.getCode());
                                    } else {
                                        String appId = AppConfig.getValue("appId");
                                        if (!StrUtil.isEmpty(appId)) {
                                            String taskId = "1" + userSbh.substring(2, 6);
                                            String containerId = appId + (!ArrayUtil.contains(StoragePaths.prefixes, taskId)
                                                    ? taskId.substring(0, 3) + "00" : taskId);
                                            String deviceId = appId + "_" + userNumber + "_" + userSbh;
                                            AuthClient.instance = null;
                                            int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                            if (resultCode == 0) {
                                                try {
                                                    // bFlag goes to signData unchanged; the hex length
                                                    // divided by two is the byte count, 64 characters
                                                    // giving 32.
                                                    String sm2Sign = AuthClient.getDefaultInstance().signData(data, data.length() / 2, "", bFlag);
                                                    onLoadingListener.onComplete(new ResultVO("0", sm2Sign));
                                                } catch (AuthException e) {
                                                    ResultEnum code = ResultEnum.SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR;
                                                    Logger2.log("[BusinessManager.callSM2Sign]",
                                                            code.getMsg() + ":" + e.getMessage());
                                                    onLoadingListener.onFailure(code.getCode() + e.getCode());
                                                } finally {
                                                    AuthClient.getDefaultInstance().closeDevice();
                                                }
                                            } else {
                                                onLoadingListener.onFailure(ResultEnum.SM2_SIGN_CRYPT_API_OPEN_DEVICE_ERROR.getCode()
                                                        + resultCode);
                                            }
                                        } else {
                                            ResultEnum code = ResultEnum.SM2_SIGN_APP_ID_EMPTY;
                                            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                            onLoadingListener.onFailure(code.getCode());
                                        }
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_ERROR;
                                    Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            } else {
                                ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_EMPTY;
                                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.SM2_SIGN_USER_PIN_EMPTY;
                            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else if ("1".equals(ryType)) {
                        ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_EMPTY1;
                        Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    } else {
                        ResultEnum code = ResultEnum.SM2_SIGN_USER_SBH_EMPTY2;
                        Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR;
                    Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY;
                Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_EMPTY;
            Logger2.log("[BusinessManager.callSM2Sign]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * QR resolver for ryType "2"/"3" users that signs synchronously. data is Base64-decoded whole,
     * decrypted outside any try and parsed as JSON; "210" keys are signed with flag 24 on a device
     * named by userNumber alone, and "110" keys succeed at once. tagCode, partId and isCheck are
     * never consulted.
     */
    private void resolvingScanV2(String ryType, String userNumber, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                // For ryType "2" the || short-circuits, so userNumber passes with no check at all,
                // not even the 11-character length the public ryType "2" methods require; type "3"
                // must satisfy ReUtil.isMatch.
                if ("2".equals(ryType) || ReUtil.isMatch("", userNumber)) {
                    if (!StrUtil.isEmpty(userPin)) {
                        if (!StrUtil.isEmpty(data)) {
                            CryptoHelper cryptoHelper = new CryptoHelper();
                            byte[] hexBytes = new byte[HexUtil.decodeHex(data).length];
                            // Decryption has no guard here: bad Base64 or a failed decrypt throws
                            // out of the method without a listener call.
                            byte[] decrypt = cryptoHelper.decrypt(Base64Decoder.decode(data), new byte[]{});
                            String qrStr = new String(decrypt);
                            String key = JSON.parseObject(qrStr).getString("key");
                            if (!StrUtil.isEmpty(key)) {
                                switch (key.substring(2, 5)) {
                                    case "210":
                                        String sing = JSON.parseObject(qrStr).getString("data");
                                        // appId is only tested for presence; it enters the
                                        // containerId but not the device id.
                                        if (!StrUtil.isEmpty(AppConfig.getValue("appId"))) {
                                            String taskId = "1" + userNumber.substring(2, 6);
                                            String containerId = AppConfig.getValue("appId") + taskId;
                                            AuthClient.instance = null;
                                            // The bare userNumber, e.g. "12345678901", is the
                                            // device id here, not "QX_12345678901" as in the other
                                            // ryType "2"/"3" methods.
                                            int resultCode = AuthClient.getInstance(userNumber, userPin, containerId).openDevice();
                                            if (resultCode == 0) {
                                                try {
                                                    // Signing uses flag 24 and the hex length of the
                                                    // "data" field divided by two; the reply carries
                                                    // marker 1, the key and the signature.
                                                    String signData = AuthClient.getDefaultInstance().signData(sing, sing.length() / 2, "", 24);
                                                    onLoadingListener.onComplete(new ResultVO("0", 1, key, signData));
                                                } catch (AuthException e) {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_CRYPT_API_SM2_SIGN_ERROR1;
                                                    Logger2.log("[BusinessManager.resolvingScanV2]",
                                                            code.getMsg() + ":" + e.getMessage());
                                                    onLoadingListener.onFailure(code.getCode() + e.getCode());
                                                } finally {
                                                    AuthClient.getDefaultInstance().closeDevice();
                                                }
                                            } else {
                                                onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1.getCode()
                                                        + resultCode);
                                            }
                                        } else {
                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1;
                                            Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                            onLoadingListener.onFailure(code.getCode());
                                        }
                                        break;
                                    case "110":
                                        // An identification code succeeds at once with marker 0
                                        // and the key; no device is opened and no user match is
                                        // checked.
                                        onLoadingListener.onComplete(new ResultVO("0", 0, key));
                                        break;
                                }
                            } else {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_KEY_EMPTY1;
                                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_DATA_EMPTY1;
                            Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_PIN_EMPTY1;
                        Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.resolvingScanV2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * SM2 sign for ryType "2"/"3" users with flag 0: the type-specific number rule, PIN and hex
     * checks, then signing on device "QX_12345678901" in container "QX13456" for userNumber
     * "12345678901".
     */
    public void callSM2Sign(String ryType, String userNumber, String data, String userPin,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(userPin)) {
                    if (!StrUtil.isEmpty(data)) {
                        // Validator.isHex rejects non-hex data with SM2_SIGN_ORIGINAL_ERROR1
                        // before appId is read.
                        if (Validator.isHex(data)) {
                            String appId = AppConfig.getValue("appId");
                            if (!StrUtil.isEmpty(appId)) {
                                String taskId = "1" + userNumber.substring(2, 6);
                                String containerId = AppConfig.getValue("appId") + taskId;
                                String deviceId = appId + "_" + userNumber;
                                AuthClient.instance = null;
                                int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                if (resultCode == 0) {
                                    try {
                                        // The signature is the second ResultVO value;
                                        // AuthException codes are appended to
                                        // SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR1's code and finally
                                        // closes the device.
                                        String sm2Sign = AuthClient.getDefaultInstance().signData(data, data.length() / 2, "", 0);
                                        onLoadingListener.onComplete(new ResultVO("0", sm2Sign));
                                    } catch (AuthException e) {
                                        ResultEnum code = ResultEnum.SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR1;
                                        Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg() + ":" + e.getMessage());
                                        onLoadingListener.onFailure(code.getCode() + e.getCode());
                                    } finally {
                                        AuthClient.getDefaultInstance().closeDevice();
                                    }
                                } else {
                                    onLoadingListener.onFailure(ResultEnum.SM2_SIGN_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + resultCode);
                                }
                            } else {
                                ResultEnum code = ResultEnum.SM2_SIGN_APP_ID_EMPTY1;
                                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_ERROR1;
                            Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_EMPTY1;
                        Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.SM2_SIGN_USER_PIN_EMPTY1;
                    Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * QR resolver for ryType "2"/"3" users, the counterpart of the userSbh resolvingScanV1: same
     * prefix strip, guarded decryption, tag and isCheck/issuer rules and worker threads, but
     * tagCode is compared with userNumber and the workers get an empty string where userSbh would
     * go.
     */
    public void resolvingScanV1(String ryType, String userNumber, String userPin, String data,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_ERROR1_V1;
                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                // Type "2" needs exactly 11 characters, type "3" the ReUtil.isMatch check; either
                // failure returns before data is looked at.
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_ERROR1_V1;
                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_ERROR2_V1;
                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(userPin)) {
                    if (!StrUtil.isEmpty(data)) {
                        if (data.contains("")) {
                            // As in the other resolvers, the first five characters are dropped: a
                            // 45-character data string leaves 40 for Base64, and fewer than five
                            // characters makes substring throw.
                            String future = data.substring(5);
                            CryptoHelper cryptoHelper = new CryptoHelper();
                            byte[] decrypt;
                            try {
                                // Decode and decrypt failures report
                                // RESOLVING_SCAN_QR_CODE_ERROR1_V1 and return; the JSON parse
                                // after the try is unguarded.
                                decrypt = cryptoHelper.decrypt(Base64Decoder.decode(future), new byte[]{});
                            } catch (Exception e) {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_QR_CODE_ERROR1_V1;
                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                                return;
                            }
                            String qrStr = new String(decrypt);
                            String key = JSON.parseObject(qrStr).getString("key");
                            String tagCode = JSON.parseObject(qrStr).getString("tagCode");
                            if (!StrUtil.isEmpty(key)) {
                                // partId is compared with appId only on tagged codes whose isCheck
                                // does not waive the check.
                                String partId = key.substring(0, 2);
                                switch (key.substring(2, 5)) {
                                    case "210":
                                        String sing = JSON.parseObject(qrStr).getString("data");
                                        if (StrUtil.isEmpty(tagCode)) {
                                            String appId = AppConfig.getValue("appId");
                                            if (!StrUtil.isEmpty(appId)) {
                                                String taskId = "1" + userNumber.substring(2, 6);
                                                String containerId = AppConfig.getValue("appId") + taskId;
                                                // userNumber "12345678901" with appId "QX" gives
                                                // container "QX13456" and device "QX_12345678901".
                                                String deviceId = appId + "_" + userNumber;
                                                AuthClient.instance = null;
                                                int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                if (resultCode == 0) {
                                                    // The device opened on the line above is not closed
                                                    // here; AutographSm2Thread receives the key,
                                                    // deviceId and "data" hex along with the user fields
                                                    // and userPin.
                                                    new AutographSm2Thread(key, deviceId, sing, ryType, userNumber, "", userPin, onLoadingListener).start();
                                                } else {
                                                    onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V1.getCode()
                                                            + resultCode);
                                                }
                                            } else {
                                                ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V1;
                                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                onLoadingListener.onFailure(code.getCode());
                                            }
                                        } else if (tagCode.equals(userNumber)) {
                                            String appId = AppConfig.getValue("appId");
                                            if (!StrUtil.isEmpty(appId)) {
                                                // With appId "QX": isCheck "1" lets key "AB210abc"
                                                // through, while isCheck "0" or no isCheck admits
                                                // only keys starting "QX"; a refused issuer reports
                                                // RESOLVING_SCAN_APP_ID_NOT_MATCH_V1, the constant
                                                // the userSbh resolver also uses.
                                                if (JSON.parseObject(qrStr).getString("isCheck") != null
                                                        && !"0".equals(JSON.parseObject(qrStr).getString("isCheck"))
                                                        || partId.equals(appId)) {
                                                    String taskId = "1" + userNumber.substring(2, 6);
                                                    String containerId = AppConfig.getValue("appId") + taskId;
                                                    String deviceId = appId + "_" + userNumber;
                                                    AuthClient.instance = null;
                                                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                    if (resultCode == 0) {
                                                        new AutographSm2Thread(key, deviceId, sing, ryType, userNumber, "", userPin, onLoadingListener).start();
                                                    } else {
                                                        onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V1.getCode()
                                                                + resultCode);
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_NOT_MATCH_V1;
                                                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                            } else {
                                                ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V1;
                                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                onLoadingListener.onFailure(code.getCode());
                                            }
                                        } else {
                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH1_V1;
                                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                            onLoadingListener.onFailure(code.getCode());
                                        }
                                        break;
                                    case "110":
                                        // Identification codes take the same tag and issuer path
                                        // and start IdentificationThread with key, ryType,
                                        // deviceId, userNumber and userPin.
                                        if (StrUtil.isEmpty(tagCode)) {
                                            String appId = AppConfig.getValue("appId");
                                            if (!StrUtil.isEmpty(appId)) {
                                                String taskId = "1" + userNumber.substring(2, 6);
                                                String containerId = AppConfig.getValue("appId") + taskId;
                                                String deviceId = appId + "_" + userNumber;
                                                AuthClient.instance = null;
                                                int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                if (resultCode == 0) {
                                                    new IdentificationThread(key, ryType, deviceId, userNumber, "", userPin, onLoadingListener).start();
                                                } else {
                                                    onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V1.getCode()
                                                            + resultCode);
                                                }
                                            } else {
                                                ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V1;
                                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                onLoadingListener.onFailure(code.getCode());
                                            }
                                        } else if (tagCode.equals(userNumber)) {
                                            String appId = AppConfig.getValue("appId");
                                            if (!StrUtil.isEmpty(appId)) {
                                                // Same precedence as the signing branch: (isCheck
                                                // present and not "0") or partId equals appId.
                                                if (JSON.parseObject(qrStr).getString("isCheck") != null
                                                        && !"0".equals(JSON.parseObject(qrStr).getString("isCheck"))
                                                        || partId.equals(appId)) {
                                                    String taskId = "1" + userNumber.substring(2, 6);
                                                    String containerId = AppConfig.getValue("appId") + taskId;
                                                    String deviceId = appId + "_" + userNumber;
                                                    AuthClient.instance = null;
                                                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                                    if (resultCode == 0) {
                                                        new IdentificationThread(key, ryType, deviceId, userNumber, "", userPin, onLoadingListener).start();
                                                    } else {
                                                        onLoadingListener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR1_V1.getCode()
                                                                + resultCode);
                                                    }
                                                } else {
                                                    ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_NOT_MATCH_V1;
                                                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                    onLoadingListener.onFailure(code.getCode());
                                                }
                                            } else {
                                                ResultEnum code = ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY1_V1;
                                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                                onLoadingListener.onFailure(code.getCode());
                                            }
                                        } else {
                                            ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_ID_NOT_MATCH1_V1;
                                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                            onLoadingListener.onFailure(code.getCode());
                                        }
                                        break;
                                }
                            } else {
                                ResultEnum code = ResultEnum.RESOLVING_SCAN_KEY_EMPTY1_V1;
                                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            }
                        } else {
                            ResultEnum code = ResultEnum.RESOLVING_SCAN_NOT_XTQM_QR_CODE1_V1;
                            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.RESOLVING_SCAN_DATA_EMPTY1_V1;
                        Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_PIN_EMPTY1_V1;
                    Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY1_V1;
                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.RESOLVING_SCAN_USER_NUMBER_EMPTY2_V1;
                Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.RESOLVING_SCAN_RY_TYPE_EMPTY1_V1;
            Logger2.log("[BusinessManager.resolvingScanV1]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }

    /**
     * Flag-taking sign for ryType "2"/"3" users: the public ryType "2"/"3" callSM2Sign plus a
     * bFlag that must be 0 or 2, checked after the hex test, so bad hex is reported before a bad
     * flag. Ids are "QX_12345678901" and "QX13456" for userNumber "12345678901".
     */
    private void callSM2Sign(String ryType, String userNumber, String data, String userPin, int bFlag,
            OnLoadingListener onLoadingListener) {
        BusinessManager.getInstance();
        if (!StrUtil.isEmpty(ryType)) {
            if (!"2".equals(ryType) && !"3".equals(ryType)) {
                ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_ERROR1;
                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else if (!StrUtil.isEmpty(userNumber)) {
                if ("2".equals(ryType)) {
                    if (userNumber.length() != 11) {
                        ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR1;
                        Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                        return;
                    }
                } else if (!ReUtil.isMatch("", userNumber)) {
                    ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_ERROR2;
                    Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                    return;
                }
                if (!StrUtil.isEmpty(userPin)) {
                    if (!StrUtil.isEmpty(data)) {
                        if (Validator.isHex(data)) {
                            // Any bFlag other than 0 or 2 reports SM2_SIGN_FLAG_ERROR1 and the
                            // method ends without reading appId.
                            if (bFlag != 0 && bFlag != 2) {
                                ResultEnum code = ResultEnum.SM2_SIGN_FLAG_ERROR1;
                                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                                onLoadingListener.onFailure(code.getCode());
                            } else {
                                String appId = AppConfig.getValue("appId");
                                if (!StrUtil.isEmpty(appId)) {
                                    String taskId = "1" + userNumber.substring(2, 6);
                                    String containerId = AppConfig.getValue("appId") + taskId;
                                    String deviceId = appId + "_" + userNumber;
                                    AuthClient.instance = null;
                                    int resultCode = AuthClient.getInstance(deviceId, userPin, containerId).openDevice();
                                    if (resultCode == 0) {
                                        try {
                                            // bFlag is passed to signData unchanged with the hex
                                            // byte count; AuthException codes are appended to
                                            // SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR1's code and
                                            // finally closes the device.
                                            String sm2Sign = AuthClient.getDefaultInstance().signData(data, data.length() / 2, "", bFlag);
                                            onLoadingListener.onComplete(new ResultVO("0", sm2Sign));
                                        } catch (AuthException e) {
                                            ResultEnum code = ResultEnum.SM2_SIGN_CRYPT_API_SM2_SIGN_ERROR1;
                                            Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg() + ":" + e.getMessage());
                                            onLoadingListener.onFailure(code.getCode() + e.getCode());
                                        } finally {
                                            AuthClient.getDefaultInstance().closeDevice();
                                        }
                                    } else {
                                        onLoadingListener.onFailure(ResultEnum.SM2_SIGN_CRYPT_API_OPEN_DEVICE_ERROR1.getCode()
                                                + resultCode);
                                    }
                                } else {
                                    ResultEnum code = ResultEnum.SM2_SIGN_APP_ID_EMPTY1;
                                    Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                                    onLoadingListener.onFailure(code.getCode());
                                }
                            }
                        } else {
                            ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_ERROR1;
                            Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                            onLoadingListener.onFailure(code.getCode());
                        }
                    } else {
                        ResultEnum code = ResultEnum.SM2_SIGN_ORIGINAL_EMPTY1;
                        Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                        onLoadingListener.onFailure(code.getCode());
                    }
                } else {
                    ResultEnum code = ResultEnum.SM2_SIGN_USER_PIN_EMPTY1;
                    Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                    onLoadingListener.onFailure(code.getCode());
                }
            } else if ("2".equals(ryType)) {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY1;
                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            } else {
                ResultEnum code = ResultEnum.SM2_SIGN_USER_NUMBER_EMPTY2;
                Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
                onLoadingListener.onFailure(code.getCode());
            }
        } else {
            ResultEnum code = ResultEnum.SM2_SIGN_RY_TYPE_EMPTY1;
            Logger2.log("[BusinessManager.callSM2Sign2]", code.getMsg());
            onLoadingListener.onFailure(code.getCode());
        }
    }
}
