/*
 * Manages a signing certificate held by an external SDK for one mobile number. It initialises the
 * SDK once permissions are granted, checks the certificate status, and then applies for, queries,
 * downloads, updates or unregisters the certificate before producing a signature. A local PIN is
 * stored in shared preferences under "CERT_PIN" plus the number, and derivePin recomputes it from
 * the number. verifyCertPin compares the two; when the stored PIN is missing, it writes one and
 * re-runs the operation recorded in pendingAction. SDK failures go through handleErrorCode or
 * unregister, which show dialogs on the main thread. A successful backend unregister restarts the
 * flow through ensureFileAccess and checkCert.
 */
package app.callbacks

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import com.quavozo.cloudsignsdk.apis.SafetyShieldApis
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener
import com.quavozo.cloudsignsdk.vo.ResultVO
import com.google.gson.Gson
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import com.bramevan.library.rxjava.permission.PermissionRequest
import bus.MessageBus
import app.ui2.AppLog
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2

/**
 * A singleton, so pendingAction, pendingCallback and settingsOpened are shared by every caller and
 * every overlapping certificate flow.
 */
object CertManager {
    /**
     * Holds the caller's callback so that when verifyCertPin re-runs queryCertInfo with a null
     * callback, the result still reaches the original caller. The SDK result handlers clear it.
     */
    private var pendingCallback: RxHttp.ResultCallback<Boolean>? = null
    /**
     * Read by verifyCertPin and by the retry button in showVerifyFailedDialog to choose which
     * operation to repeat. Neither has a branch for 4, so a signing flow is never re-run from
     * there.
     */
    var pendingAction = 0  // 0=query, 1=update, 2=download, 3=unregister, 4=sign
        private set
    /**
     * Passed to initFile together with serverUrl; nothing else in this object reads either value.
     */
    val appCode = "01"
    val serverUrl = "https://sign.example:443"
    /**
     * Set the first time the all-files-access settings screen is launched, and never reset here.
     * After that, ensureFileAccess reports false without opening the screen again.
     */
    private var settingsOpened = false

    /**
     * Public entry point. The callback receives true only after the permission request is granted
     * and the SDK initialisation completes.
     */
    fun requestPermissions(callback: RxHttp.ResultCallback<Boolean>?) {
        requestStoragePermissions(callback)
    }

    /**
     * Requests the three permissions through PermissionRequest on the current activity. Granted
     * leads to initFile; denial reports false at once. The callback therefore gets true only from
     * onComplete and false from either denial or onFailure.
     */
    private fun requestStoragePermissions(callback: RxHttp.ResultCallback<Boolean>?) {
        val rxPermissions = PermissionRequest(AppNavigator.activity)
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        ).subscribe { granted ->
            if (granted) {
                // SDK initialisation is attempted only after the permissions are granted, because
                // the denied branch never reaches this call.
                SafetyShieldApis.getInstance().initFile(appCode, serverUrl, object :
                    OnLoadingListener {
                    override fun onComplete(resultVO: ResultVO) {
                        // The application-wide flag is set before the callback runs, so code
                        // reacting to the true result already sees the SDK marked as initialised.
                        MyApplication.hasInitSignSDK = true
                        AppLog.logDebugTagged(
                            "guomi_证书",
                            "初始化完成：" + Gson().toJson(resultVO)
                        )
                        callback?.onResult(true)
                    }

                    // The callback reports false before the failure message is logged. The flag
                    // from onComplete is left unchanged.
                    override fun onFailure(msg: String) {
                        callback?.onResult(false)
                        AppLog.logDebugTagged("guomi_证书", "初始化失败：$msg")
                    }
                })
            } else {
                callback?.onResult(false)
            }
        }
    }

    /**
     * Registers the derived PIN and the device id with the backend (apiCode 1056). It does nothing
     * when there is no current activity, and it is reached only through resetLocalPin once
     * fetchDeviceId has succeeded.
     */
    private fun postRegisterRequest(mobile: String?, udid: String) {
        val activity = AppNavigator.activity
        if (activity != null) {
            val config = RequestConfig<BaseResponse<Int>>().apply {
                apiCode = 1056
                params = arrayListOf(
                    KeyValueData("mobile", mobile),
                    KeyValueData("password", derivePin(mobile)),
                    KeyValueData("udid", udid)
                )
                cacheEnabled = false
                showDialog = true
                requiresLogin = true
                // The server message is always shown as a toast. The derived PIN is stored locally
                // only when result is positive, so a rejected registration leaves the old stored
                // value in place.
                successCallback = { data: BaseResponse<Int> ->
                    AppNavigator.activity?.closeDialog(0)
                    ToastTool.showToast(data.message)
                    if (data.result > 0) {
                        // Writing exactly derivePin(mobile) keeps the stored value equal to what
                        // verifyCertPin recomputes, so later operations pass the check.
                        SharedPreferencesManager.putString(
                            AppNavigator.activity,
                            "CERT_PIN$mobile",
                            derivePin(mobile)
                        )
                    }
                }
                // Registration errors are only printed; no dialog or retry follows.
                errorCallback = { exception: ApiException? ->
                    exception?.printStackTrace()
                }
            }
            // The progress dialog opened here is dismissed in both onApiError and onSuccess, so
            // the two handlers must keep their showDialog checks in step.
            if (config.showDialog) {
                activity.showDialog(0)
            }
            // Adding the subscription to the activity's mDisposables ties the request to that
            // activity's disposable set.
            activity.mDisposables.add(
                RxHttp.request(
                    config.requiresLogin,
                    config.enabled,
                    config.cacheEnabled,
                    config.encryptParams,
                    config.retryOnFailure,
                    config.apiCode,
                    config.params,
                    config.extraParams,
                    object : ApiStringCallback<Any?>(config.responseType, config.responseClass as Class<Any?>?) {
                        // Order on error: dismiss the dialog, run the config's errorCallback, then
                        // show a toast only if toastOnError is set.
                        override fun onApiError(e: ApiException?) {
                            if (config.showDialog) {
                                activity.dismissDialog(0)
                            }
                            config.errorCallback?.invoke(e)
                            if (config.toastOnError) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        // The callback is typed Any?, so the response is cast back to
                        // BaseResponse<Int>. This relies on responseType and responseClass
                        // producing that shape.
                        @Suppress("UNCHECKED_CAST")
                        override fun onSuccess(o: Any?) {
                            if (config.showDialog) {
                                activity.dismissDialog(0)
                            }
                            config.successCallback?.invoke(o as BaseResponse<Int>)
                            // isFirstTag is cleared only after a successful response; isFirst
                            // reports the activity's current value.
                            activity.isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return activity.isFirstTag
                        }
                    })
            )
        }
    }

    //更新证书
    fun updateCert2(mobile: String?) {
        // The PIN is read before verifyCertPin runs. With an empty stored PIN, verifyCertPin
        // writes the derived PIN, sees pendingAction 1 and calls updateCert2 again; that inner
        // call passes the check and reaches the SDK. The outer call then gets false and stops, so
        // updateCert is not called twice.
        val pin = SharedPreferencesManager.getString2(
            AppNavigator.activity,
            "CERT_PIN$mobile"
        )
        // Must be set before verifyCertPin, because that method uses it to choose which operation
        // to re-run.
        pendingAction = 1
        if (verifyCertPin(mobile, false)) {
            SafetyShieldApis.getInstance().updateCert("3", mobile, pin, object :
                OnLoadingListener {
                override fun onComplete(resultVO: ResultVO?) {
                    AppLog.logDebugTagged(
                        "guomi_证书",
                        "更新证书成功：" + Gson().toJson(resultVO)
                    )
                }

                override fun onFailure(msg: String?) {
                    AppLog.logDebugTagged("guomi_证书", "更新证书：$msg")
                    // The failure message is scanned for error codes that may open a dialog; other
                    // failures are only logged.
                    handleErrorCode(msg, mobile)
                }
            })
        }
    }

    //申请证书
    fun applyCert2(mobile: String?) {
        // Unlike the other operations, this does not set pendingAction. The needSign=true path of
        // verifyCertPin calls applyCert2 directly after writing the PIN.
        val pin = SharedPreferencesManager.getString2(
            AppNavigator.activity,
            "CERT_PIN$mobile"
        )
        AppLog.logDebugTagged("guomi_证书", "申请证书：手机号：$mobile")
        if (verifyCertPin(mobile, true)) {
            SafetyShieldApis.getInstance().applyCert("3", mobile, pin, object : OnLoadingListener {
                override fun onComplete(resultVO: ResultVO?) {
                    AppLog.logDebugTagged(
                        "guomi_证书",
                        "申请证书成功：" + Gson().toJson(resultVO)
                    )
                    // Success is announced on the message bus with the same string as event and
                    // payload; no callback is involved.
                    MessageBus.getInstance().post("APPLY_SIGN_CERT_FINISH", "APPLY_SIGN_CERT_FINISH")
                }

                override fun onFailure(msg: String?) {
                    AppLog.logDebugTagged("guomi_证书", "申请证书失败：$msg")
                    // A failed application unregisters the certificate, passing the SDK message as
                    // errorCode and no callback.
                    unregister(mobile, msg, null)
                }
            })
        }
    }

    //下载证书
    fun downloadCert2(mobile: String?) {
        // Here the PIN is read only after verifyCertPin passes, so it is the value the check just
        // confirmed.
        pendingAction = 2
        if (verifyCertPin(mobile, false)) {
            val pin = SharedPreferencesManager.getString2(
                AppNavigator.activity,
                "CERT_PIN$mobile"
            )
            SafetyShieldApis.getInstance().downloadCert("3", mobile, pin, object :
                OnLoadingListener {
                override fun onComplete(resultVO: ResultVO?) {
                    AppLog.logDebugTagged(
                        "guomi_证书",
                        "下载证书成功：" + Gson().toJson(resultVO)
                    )
                }

                override fun onFailure(msg: String?) {
                    AppLog.logDebugTagged("guomi_证书", "下载证书失败：$msg")
                    handleErrorCode(msg, mobile)
                }
            })
        }
    }

    //查询证书信息
    fun queryCertInfo(mobile: String?, callback: RxHttp.ResultCallback<Boolean>?) {
        val pin = SharedPreferencesManager.getString2(
            AppNavigator.activity,
            "CERT_PIN$mobile"
        )
        pendingAction = 0
        // Falls back to the remembered callback. Example: a caller passes X while the stored PIN
        // is empty. pendingCallback becomes X, verifyCertPin re-runs queryCertInfo(null), and that
        // inner call resolves cb to X, so X still receives the SDK result.
        val cb = callback ?: pendingCallback
        pendingCallback = cb
        if (verifyCertPin(mobile, false)) {
            SafetyShieldApis.getInstance().getCertInfo("3", mobile, pin, object : OnLoadingListener {
                override fun onComplete(resultVO: ResultVO?) {
                    AppLog.logDebugTagged(
                        "guomi_证书",
                        "查看证书：" + Gson().toJson(resultVO)
                    )
                    // Cleared before the callback runs, so a later call with a null callback does
                    // not reuse a finished caller.
                    pendingCallback = null
                    cb?.onResult(true)
                }

                override fun onFailure(msg: String?) {
                    AppLog.logDebugTagged("guomi_证书", "查看证书错误：$msg")
                    pendingCallback = null
                    cb?.onResult(false)
                    // The caller hears false first; then any recognised error code may open a
                    // dialog.
                    handleErrorCode(msg, mobile)
                }
            })
        } else {
            // When the check fails, the caller's own callback is kept, even if it is null, for the
            // re-run started by verifyCertPin.
            pendingCallback = callback
        }
    }

    //检查证书状态，并按状态申请、查看、下载、注销或更新证书
    fun checkCert(mobile: String?, callback: RxHttp.ResultCallback<Boolean>?) {
        // The callback outcome depends on the flag. Flag 1 passes it to queryCertInfo; flags 2 and
        // 8 report false at once without waiting for the download or update; flag 0 never calls
        // it; flag 3 and other values hand it to unregister.
        SafetyShieldApis.getInstance().checkCert("3", mobile, object : OnLoadingListener {
            override fun onComplete(resultVO: ResultVO?) {
                // Set on every completed check, whatever flag comes back.
                MyApplication.needCheckSignSDK = -1
                // 0-无证书;1-存在证书;2-下载证书;3-注销证书;8-更新证书;其它-检查失败;
                when (resultVO?.flag) {
                    0 -> {
                        AppLog.logDebugTagged(
                            "guomi_证书",
                            "检查" + resultVO?.flag + "-无证书" + Gson().toJson(resultVO)
                        )
                        // The callback is not invoked in this branch; completion is announced only
                        // through the message bus event from applyCert2.
                        applyCert2(mobile)
                    }

                    1 -> {
                        AppLog.logDebugTagged(
                            "guomi_证书",
                            "检查" + resultVO?.flag + "-存在证书"
                        )
                        queryCertInfo(mobile, callback)
                    }

                    2 -> {
                        AppLog.logDebugTagged(
                            "guomi_证书",
                            "检查" + resultVO?.flag + "下载证书"
                        )
                        downloadCert2(mobile)
                        // Reports false immediately, because downloadCert2 takes no callback and
                        // its result is not awaited.
                        callback?.onResult(false)
                    }

                    3 -> {
                        AppLog.logDebugTagged(
                            "guomi_证书",
                            "检查" + resultVO?.flag + "注销证书"
                        )
                        // An empty errorCode is sent to the backend. The callback is carried
                        // through so a successful unregister can restart the check.
                        unregister(mobile, "", callback)
                    }

                    8 -> {
                        AppLog.logDebugTagged(
                            "guomi_证书",
                            "检查" + resultVO?.flag + "更新证书"
                        )
                        updateCert2(mobile)
                        callback?.onResult(false)
                    }

                    else -> {
                        /**
                         * 其它异常情况：证书状态错误
                         */
                        ToastTool.showToast(resultVO?.data)
                        AppLog.logDebugTagged(
                            "guomi",
                            "检查" + resultVO?.flag + "证书其他：-" + resultVO?.flag
                        )
                        // The flag is sent as its string form, and "null" is sent when there is no
                        // result or no flag.
                        unregister(mobile, resultVO?.flag.toString(), callback)
                    }
                }
            }

            override fun onFailure(msg: String?) {
                AppLog.logDebugTagged("guomi_证书", "检查证书失败$msg")
                // Posted to the main looper so the dialog is built on the main thread, whatever
                // thread the SDK calls back on. The callback is never invoked on this path.
                Handler(Looper.getMainLooper()).post(Runnable { showVerifyFailedOnMain(mobile) })
            }
        })
    }

    //注销证书
    fun unregister(
        mobile: String?,
        errorCode: String?,
        callback: RxHttp.ResultCallback<Boolean>?
    ) {
        // Records the unregister operation so that a later verifyCertPin or a retry button repeats
        // it.
        pendingAction = 3
        requestUnregister(mobile, errorCode, callback)
    }

    /**
     * Calls backend apiCode 1017 with the number and error code. It does nothing without a current
     * activity. On success it clears the stored PIN and restarts from ensureFileAccess; a non-zero
     * code or a request error shows the verify-failed dialog instead.
     */
    fun requestUnregister(
        mobile: String?,
        errorCode: String?,
        callback: RxHttp.ResultCallback<Boolean>?
    ) {
        val activity = AppNavigator.activity
        if (activity != null) {
            val config = RequestConfig<BaseResponse<String>>().apply {
                apiCode = 1017
                params = arrayListOf(
                    KeyValueData("mobilePhoneNumber", mobile),
                    KeyValueData("ErrorCode", errorCode)
                )
                cacheEnabled = false
                showDialog = true
                requiresLogin = true
                enabled = true
                successCallback = { response: BaseResponse<String> ->
                    if (response.code == 0) {
                        AppLog.logDebugTagged("guomi_证书", "调用后端注销接口成功")
                        // Clearing to an empty string makes the next verifyCertPin take its
                        // missing-PIN path, which writes a fresh derived PIN and re-runs the
                        // pending operation.
                        SharedPreferencesManager.putString(
                            AppNavigator.activity,
                            "CERT_PIN$mobile",
                            ""
                        )
                        // Restarts the whole flow with the same callback: ensureFileAccess, then
                        // checkCert, which may apply for a new certificate or unregister again.
                        ensureFileAccess(mobile, callback)
                    } else {
                        // A non-zero code shows the server's message in the dialog. A null message
                        // falls back to the default text in showVerifyFailedDialog.
                        Handler(Looper.getMainLooper()).post(Runnable {
                            showVerifyFailedDialog(mobile!!, response.message)
                        })
                    }
                }
                // Request failures always show the default dialog text; the exception's own
                // message is not shown.
                errorCallback = { exception: ApiException? ->
                    exception?.displayMessage
                    AppLog.logDebugTagged("guomi_证书", "调用后端注销接口异常")
                    Handler(Looper.getMainLooper()).post(Runnable {
                        showVerifyFailedDialog(
                            mobile!!,
                            null
                        )
                    })
                }
            }
            // Same pattern as the registration request: the dialog shown here is dismissed by
            // whichever handler runs.
            if (config.showDialog) {
                activity.showDialog(0)
            }
            activity.mDisposables.add(
                RxHttp.request(
                    config.requiresLogin,
                    config.enabled,
                    config.cacheEnabled,
                    config.encryptParams,
                    config.retryOnFailure,
                    config.apiCode,
                    config.params,
                    config.extraParams,
                    object : ApiStringCallback<Any?>(config.responseType, config.responseClass as Class<Any?>?) {
                        override fun onApiError(e: ApiException?) {
                            if (config.showDialog) {
                                activity.dismissDialog(0)
                            }
                            config.errorCallback?.invoke(e)
                            if (config.toastOnError) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        @Suppress("UNCHECKED_CAST")
                        override fun onSuccess(o: Any?) {
                            if (config.showDialog) {
                                activity.dismissDialog(0)
                            }
                            // The response is cast to BaseResponse<String> to match the
                            // successCallback declared in the config above.
                            config.successCallback?.invoke(o as BaseResponse<String>)
                            activity.isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return activity.isFirstTag
                        }
                    })
            )
        }
    }

    // Android 11 以上需先取得所有文件访问权限，否则跳转到系统设置页
    fun ensureFileAccess(mobile: String?, callback: RxHttp.ResultCallback<Boolean>?) {
        // A null or empty number reports false and starts no check at all.
        if (mobile == null || mobile.isEmpty()) {
            callback?.onResult(false)
            return
        }
        // API levels above Q only. isExternalStorageManager exists from API 30, so older devices
        // go straight to checkCert.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageManager()) {
                checkCert(mobile, callback)
            } else {
                // The settings screen is opened at most once per process lifetime of this object.
                // Later calls just report false until access is granted.
                if (settingsOpened) {
                    callback?.onResult(false)
                    return
                }
                // A package URI built from the application context targets this app's entry in the
                // all-files-access settings.
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.fromParts(
                    "package",
                    AppNavigator.activity.applicationContext.packageName, null
                )
                intent.data = uri
                AppNavigator.activity.startActivity(intent)
                if (!settingsOpened) settingsOpened = true
                // Reports false right after launching settings. The flow does not resume on its
                // own when the user returns.
                callback?.onResult(false)
            }
        } else {
            checkCert(mobile, callback)
        }
    }

    /**
     * Wrapper posted from checkCert and handleErrorCode. The number is force-unwrapped before the
     * dialog is built.
     */
    private fun showVerifyFailedOnMain(mobile: String?) {
        showVerifyFailedDialog(mobile!!, null)
    }

    /**
     * Uses substring matching, so any message containing "168" opens the verify-failed dialog and
     * one containing "166" opens the too-many-attempts dialog. "168" is tested first, so a message
     * containing both shows only the first dialog. Null or other messages do nothing.
     */
    fun handleErrorCode(msg: String?, mobile: String?) {
        if (msg != null) {
            if (msg.contains("168")) {
                Handler(Looper.getMainLooper()).post { showVerifyFailedOnMain(mobile) }
            } else if (msg.contains("166")) {
                Handler(Looper.getMainLooper()).post { showTooManyAttemptsOnMain(mobile) }
            }
        }
    }

    private fun showTooManyAttemptsOnMain(mobile: String?) {
        showTooManyAttemptsDialog(mobile)
    }

    /**
     * The right button triggers resetLocalPin, which re-registers the derived PIN. The left button
     * starts a phone call through StringUtils2. Every handler returns false.
     */
    fun showTooManyAttemptsDialog(mobile: String?) {
        val dialog = CustomDialogWithBuilderMode.Builder(
            AppNavigator.activity
        )
            .setTitle("输入错误次数超过限制", 16, R.color.NC1)
            .setTitleMargins(0, 20, 0, 0)
            .setTitleBold()
            .setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setCancelable2(true)
            .setContent("您已经错误输入个人数字证书码超过5次，请重置或联系客服处理")
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, -10, 20, 20)
            .setContentGravity(128)
            .setLeftButton(true, "联系客服", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, "重置", R.color.NC13, R.color.white, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onRightButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    // Resets by registering the derived PIN with the backend, which then stores it
                    // locally on a positive result.
                    resetLocalPin(mobile)
                    return false
                }

                override fun onLeftButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    StringUtils2.callPhone(AppNavigator.activity, "400-000-0000")
                    return false
                }

                override fun onBannerClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onOkButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }
            })
        dialog.showDialog()
    }

    /**
     * Takes the last six characters when the number is longer than six, otherwise the whole
     * string; null gives an empty string. Example: "12345678901" gives "678901", and "1234" stays
     * "1234".
     */
    fun derivePin(userPhone: String?): String {
        if (userPhone == null) return ""
        return if (userPhone.length > 6) userPhone.substring(
            userPhone.length - 6, userPhone.length
        ) else userPhone
    }

    /**
     * Returns true only when the stored PIN is non-empty and equals derivePin(userPhone). With an
     * empty PIN it writes the derived value and re-runs applyCert2 or the pendingAction operation,
     * yet still returns false because storedPin was read first. A mismatch starts resetLocalPin
     * and also returns false.
     */
    fun verifyCertPin(userPhone: String?, needSign: Boolean): Boolean {
        val storedPin = SharedPreferencesManager.getString2(
            AppNavigator.activity, "CERT_PIN$userPhone"
        )
        if (storedPin == null || storedPin.isEmpty()) {
            val requsrstContext = ActivityRequestContext()
            requsrstContext.type = 0
            requsrstContext.userPhone = userPhone
            requsrstContext.boo = needSign
            AppLog.logDebugTagged("guomi_证书", "pin空 去设置密钥" + needSign)
            if (needSign) {
                // 申请证书需要先设置本地 pin 再调用接口
                SharedPreferencesManager.putString(
                    AppNavigator.activity, "CERT_PIN$userPhone",
                    derivePin(userPhone)
                )
                // The re-entered applyCert2 now finds the derived PIN stored, so its own check
                // passes and it calls the SDK.
                applyCert2(userPhone)
            } else {
                SharedPreferencesManager.putString(
                    AppNavigator.activity, "CERT_PIN$userPhone",
                    derivePin(userPhone)
                )
                // A pendingAction of 4, set by signData, matches no branch here, so only the PIN
                // is written.
                when (pendingAction) { // 0 查看证书 / 更新证书 / 下载证书 / 注销证书
                    0 -> {
                        queryCertInfo(userPhone, null)
                    }

                    1 -> {
                        updateCert2(userPhone)
                    }

                    2 -> {
                        downloadCert2(userPhone)
                    }

                    3 -> {
                        unregister(userPhone, "", null)
                    }
                }
            }
        } else if (storedPin != derivePin(userPhone)) {
            AppLog.logDebugTagged("guomi_证书", "密码不一致，重置本地密码")
            // The reset runs asynchronously; this call still returns false, so the caller's
            // operation is skipped this time.
            resetLocalPin(userPhone)
        }
        // Evaluated against the value read at the start, not against anything written above.
        return storedPin != null && !storedPin.isEmpty() &&
                storedPin == derivePin(userPhone)
    }

    /**
     * Nothing happens if fetching the device id fails, because fetchDeviceId never calls back on
     * failure.
     */
    fun resetLocalPin(mobilePhoneNumber: String?) {
        fetchDeviceId(object : RxHttp.ResultCallback<String> {
            override fun onResult(s: String) {
                postRegisterRequest(mobilePhoneNumber, s)
            }
        })
    }

    /**
     * With a null msg, the default text is used. hasLink marks the hotline number as a link only
     * when the content contains it, so a server message without that number gets no link.
     */
    fun showVerifyFailedDialog(mobile: String, msg: String?) {
        val dialog = CustomDialogWithBuilderMode.Builder(
            AppNavigator.activity
        )
        val content = msg ?: "您的数字证书验证失败，请您重试或者联系官方客服处理。\n 客服电话：400-000-0000"
        val hasLink = content.contains("400-000-0000")
        dialog.setTitle("数字证书验证失败", 16, R.color.NC1)
            .setTitleMargins(0, 20, 0, 0)
            .setTitleBold()
            .setCancelable2(true)
            .setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setContent(content)
            .setContentLink(hasLink, "400-000-0000", 2, "")
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 0, 20, 20)
            .setContentGravity(128)
            .setOkButton("重试")
            .setOkButtonStyle(16, R.color.white, R.color.NC13, -1, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onLeftButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onRightButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onBannerClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                // Retry rewrites the derived PIN and repeats the pendingAction operation. A
                // pendingAction of 4 repeats nothing.
                override fun onOkButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    val activity = AppNavigator.activity
                    // Writing the derived value first lets verifyCertPin pass inside the repeated
                    // operation, instead of taking its missing-PIN or mismatch path.
                    SharedPreferencesManager.putString(
                        activity, "CERT_PIN$mobile",
                        derivePin(mobile)
                    )
                    when (pendingAction) {
                        0 -> {
                            queryCertInfo(mobile, null)
                        }

                        1 -> {
                            updateCert2(mobile)
                        }

                        2 -> {
                            downloadCert2(mobile)
                        }

                        3 -> {
                            unregister(mobile, "", null)
                        }
                    }
                    return false
                }
            })
            .showDialog()
    }

    /**
     * resultListener is called only on success. On failure the message is logged and the listener
     * is never called, which leaves resetLocalPin with no further action.
     */
    fun fetchDeviceId(resultListener: RxHttp.ResultCallback<String>) {
        SafetyShieldApis.getInstance().getDeviceId(object : OnLoadingListener {
            override fun onComplete(resultVO: ResultVO?) {
                AppLog.logDebugTagged("guomi_证书", "设备号：" + resultVO?.data)
                // The device id is force-unwrapped, so the listener always receives a non-null
                // string.
                resultListener.onResult(resultVO?.data!!)
            }

            override fun onFailure(msg: String?) {
                AppLog.logDebugTagged("guomi_证书", "设备号错误信息：$msg")
            }
        })
    }

    /**
     * Sets pendingAction to 4, but a status of 1 leads ensureFileAccess to checkCert and then
     * queryCertInfo, which resets it to 0. Only that query success passes true to signInternal.
     * Flags 2 and 8 pass false, while flag 0 or a failed check never reaches resultList.
     */
    fun signData(mobile: String, orginalData: String, resultList: RxHttp.ResultCallback<String>) {
        pendingAction = 4
        ensureFileAccess(mobile, object : RxHttp.ResultCallback<Boolean> {
            override fun onResult(granted: Boolean) {
                // The access result becomes signInternal's needSign argument: true means continue
                // to signing, false means report an empty string.
                signInternal(mobile, orginalData, resultList, granted)
            }
        })
    }

    private fun signInternal(
        mobile: String,
        orginalData: String,
        resultList: RxHttp.ResultCallback<String>,
        needSign: Boolean
    ) {
        // When the flow did not confirm a certificate, an empty string is returned without calling
        // the SDK.
        if (needSign) {
            // Signs with the stored PIN only after it matches the derived value. Otherwise an
            // empty string is reported.
            if (verifyCertPin(mobile, false)) {
                SafetyShieldApis.getInstance().callSM2Sign(
                    "3",
                    mobile,
                    orginalData,
                    SharedPreferencesManager.getString2(
                        AppNavigator.activity, "CERT_PIN$mobile"
                    ),
                    object : OnLoadingListener {
                        override fun onComplete(resultVO: ResultVO?) {
                            AppLog.logDebugTagged("guomi_证书", "签名成功：$needSign")
                            // A null result or null data calls nothing, so the caller receives no
                            // answer in that case.
                            if (resultVO != null) {
                                val data = resultVO.data
                                if (data != null) {
                                    resultList.onResult(data)
                                }
                            }
                        }

                        // Both branches report an empty string; the empty-number branch only adds
                        // a log line. The error code is then checked for a dialog.
                        override fun onFailure(msg: String?) {
                            AppLog.logDebugTagged("guomi_证书", "签名失败：$msg")
                            if (mobile.isEmpty()) {
                                AppLog.logDebugTagged("guomi_证书", "签名失败：手机号为空 不签名了")
                                resultList.onResult("")
                            } else {
                                resultList.onResult("")
                            }
                            handleErrorCode(msg, mobile)
                        }
                    })
            } else {
                resultList.onResult("")
            }
        } else {
            // Reached when ensureFileAccess or checkCert reported false, including when the
            // settings screen was just opened.
            AppLog.logDebugTagged("guomi_证书", "签名失败：可能没有给管理文件授权，停止签名")
            resultList.onResult("")
        }
    }

}
