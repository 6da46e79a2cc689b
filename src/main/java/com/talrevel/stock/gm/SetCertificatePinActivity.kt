/*
 * Screen for setting (type 0), resetting (type 1) or entering (type 2) a personal
 * digital-certificate PIN, chosen by initRequest.type. initData sets the title, button label and
 * visible rows for that type, and setEvent wires the buttons. On commit, validateInput runs first.
 * Set and input modes save the PIN under "CERT_PIN" plus the phone and call CertManager. Reset
 * mode asks CertManager for the device id, and start2 takes a udid and posts phone, SMS code, PIN
 * and udid. The response flows through PinRequestCallback into PinSetCallback or ErrorCallback.
 */
package com.talrevel.stock.gm

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.binding.SetCerPinBinding
import app.callbacks.CertManager
import app.callbacks.CertificatePinCallback
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.ui2.AppLog
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type
import util3.StringUtils2

/**
 * 设置证书PIN码
 * 0：新申请、1：重置、2：非首次申请
 */
class SetCertificatePinActivity : SystemBasicSubActivity() {

    /**
     * These are compared against initRequest.type in initData, validateInput and the commit
     * handler.
     */
    val SET_PIN = 0
    val RESET_PIN = 1
    val INPUT_PIN = 2
    private lateinit var binding: SetCerPinBinding
    /**
     * These track whether each PIN field shows plain text. The eye icons flip them, and the icon's
     * activated state mirrors them.
     */
    private var pinVisible = false
    private var confirmPinVisible = false
    override fun setLayout() {
        binding = SetCerPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        initData()
        setEvent()
    }


    override fun refreshData() {
    }


    /**
     * Returns false after flagging the first failing field. Set and reset need both fields
     * non-empty and equal, so "1234" against "1243" shows the mismatch toast. Input mode checks
     * only the first field, and any other type passes.
     */
    private fun validateInput(): Boolean {
        val inputType = initRequest?.type
        if (inputType == SET_PIN || inputType == RESET_PIN) {//设置&重置安全码
            val firstPin = binding.firstNumPwd.text.toString()
            if (StringUtils2.isEmptyText(firstPin)) {
                StringUtils2.showInputError(binding.firstNumPwd, this)
                return false
            }
            val secondPin = binding.confirmNumPwd.text.toString()
            if (StringUtils2.isEmptyText(secondPin)) {
                StringUtils2.showInputError(binding.confirmNumPwd, this)
                return false
            }
            if (firstPin != secondPin) {
                ToastTool.showToast("两次安全码不一致！")
                return false
            }
        } else if (inputType == INPUT_PIN) {//输入PIN码
            val firstPin = binding.firstNumPwd.text.toString()
            if (StringUtils2.isEmptyText(firstPin)) {
                StringUtils2.showInputError(binding.firstNumPwd, this)
                return false
            }
        }
        return true
    }

    /**
     * Reset does not post directly: it fetches the device id through CertManager, with a callback
     * that holds this activity.
     */
    private fun showCertificatePinDialog() {
        CertManager.fetchDeviceId(CertificatePinCallback(this))
    }

    /**
     * Any type other than 0, 1 or 2 leaves the title, button and groups as the layout defines
     * them.
     */
    private fun initData() {
        when (initRequest?.type) {
            SET_PIN -> {
                titleNameView.text = "设置个人数字证书码"
                binding.commitBtn.text = "提交"
            }
            RESET_PIN -> {
                titleNameView.text = "重置个人数字证书码"
                binding.commitBtn.text = "重置"
                binding.resetGroup.setVisible(true)
                binding.getCodeText.setVisible(true)
                // The hint shows the masked phone until a code is requested; the countdown's
                // finish handler sets it back.
                val mPhone = StringUtils2.maskPhone(initRequest.userPhone)
                binding.codeEdit.hint = "关联$mPhone"
            }
            INPUT_PIN -> {
                titleNameView.text = "输入个人数字证书码"
                binding.commitBtn.text = "确认"
                binding.showAllGroup.setVisible(false)
            }
        }
    }

    companion object {
        /**
         * 开始
         */
        fun start2(activity: SetCertificatePinActivity, udid: String) {
            // start2 is the only public way into requestSetPin and forwards the udid unchanged.
            requestSetPin(activity, udid)
        }

        /**
         * 设置PIN
         * @param activity
         * @param udid
         */
        private fun requestSetPin(activity: SetCertificatePinActivity, udid: String) {
            // Phone, SMS code and PIN are read from the activity when the request is built, so
            // they are whatever the fields hold at that moment.
            val requestConfig: RequestConfig<BaseResponse<Int>> = RequestConfig()
            requestConfig.newApi = 1016
            val mPhone: String = activity.initRequest.userPhone
            val mVerifyCode = activity.binding.codeEdit.text.toString()
            val mNewPassword = activity.binding.firstNumPwd.text.toString()
            val dataArrayList = arrayListOf(
                KeyValueData("mobile", mPhone),
                KeyValueData("verifyCode", mVerifyCode),
                KeyValueData("password", mNewPassword),
                KeyValueData("udid", udid)
            )
            requestConfig.params = dataArrayList
            requestConfig.isCacheEnabled = false
            requestConfig.isShowDialog = true
            requestConfig.isSilent = true
            // Success goes to PinSetCallback, which keeps the page open unless result is above
            // zero.
            requestConfig.successCallback = {
                PinSetCallback(activity).accept(it)
            }
            requestConfig.errorCallback = {
                ErrorCallback.accept(it)
            }
            // The loading dialog uses id 0, the same id PinRequestCallback dismisses on both
            // success and error.
            if (requestConfig.isLoadingShown) {
                activity.showDialog(0)
            }
            // The request's disposable goes into the activity's mDisposables set.
            activity.mDisposables.add(
                RxHttp.requestGeneric(
                    requestConfig.isShowDialog,
                    requestConfig.isSilent,
                    requestConfig.isCancelable,
                    requestConfig.isEnabled,
                    requestConfig.isCacheEnabled,
                    requestConfig.retryCount,
                    requestConfig.params, requestConfig.headers,
                    PinRequestCallback(requestConfig, activity, requestConfig.genericType,requestConfig.resultClass)
                )
            )
        }
    }

    private fun setEvent() {
        binding.commitBtn.setOnClickListener {
            if (validateInput()) {
                val inputType = initRequest?.type
                // In set mode the PIN is saved locally before applyCert2, so for phone 123 the key
                // is CERT_PIN123. The screen closes without waiting for a result.
                if (inputType == SET_PIN) {
                    //设置新安全码
                    val key = "CERT_PIN${initRequest.userPhone}"//pin码
                    SharedPreferencesManager.putString(this, key, binding.firstNumPwd.text.toString())
                    CertManager.applyCert2(initRequest?.userPhone)
                    finish()
                } else if (inputType == RESET_PIN) {//重置个人数字证书
                    showCertificatePinDialog()
                } else if (inputType == INPUT_PIN) {
                    //缓存输入安全码
                    val key2 = "CERT_PIN${initRequest.userPhone}"//pin码
                    SharedPreferencesManager.putString(this, key2, binding.firstNumPwd.text.toString())
                    val phone = initRequest.userPhone
                    AppLog.logDebug("guomi_输入密码_原索引："+initRequest.index)
                    // initRequest.index selects which CertManager call follows the saved PIN.
                    // Values 0 to 3 map to query, update, download and unregister; any other value
                    // only saves the PIN and closes.
                    when(initRequest.index){
                        0->{
                            CertManager.queryCertInfo(phone,null)
                        }
                        1->{
                            CertManager.updateCert2( phone)
                        }
                        2->{
                            CertManager.downloadCert2( phone)
                        }
                        3->{
                            CertManager.unregister( phone,"",null)
                        }
                    }
                    finish()
                }
            }
        }
        // This toggles between visible-password and password input types. The cursor is then put
        // back at the end of the text after the type change.
        binding.visibleEyeImg1.setOnClickListener {
            pinVisible = !pinVisible
            binding.visibleEyeImg1.isActivated = pinVisible
            if (pinVisible) {
                binding.firstNumPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                binding.firstNumPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.firstNumPwd.setSelection(binding.firstNumPwd.text.toString().length)
        }
        // Same toggle as above, but it applies to the confirm field with its own flag.
        binding.visibleEyeImg2.setOnClickListener {
            confirmPinVisible = !confirmPinVisible
            binding.visibleEyeImg2.isActivated = confirmPinVisible
            if (confirmPinVisible) {
                binding.confirmNumPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                binding.confirmNumPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.confirmNumPwd.setSelection(binding.confirmNumPwd.text.toString().length)
        }
        // Requesting a code hides the link and starts a 60-second countdown. When the countdown
        // finishes, the link text, the masked-phone hint and the hidden progress view are
        // restored.
        binding.getCodeText.setOnClickListener {
            binding.getCodeText.setVisible(false)
            binding.codeEdit.hint = "请输入验证码"
            AppNavigator.requestSmsCode(initRequest.userPhone, 8)
            binding.countdownProgress.setVisible(true)
            binding.countdownProgress.start(60, 60.0f)
            binding.countdownProgress.setOnFinish {
                binding.getCodeText.visibility = View.VISIBLE
                binding.getCodeText.text = "获取验证码"
                val mPhone = StringUtils2.maskPhone(initRequest.userPhone)
                binding.codeEdit.hint = "关联$mPhone"
                binding.countdownProgress.visibility = View.GONE
            }

        }
    }

    /**
     * Connects the RxHttp response to the RequestConfig callbacks. Dialog 0 is dismissed only if
     * loading was shown, then the error or success callback runs. A failure is also toasted when
     * isShowToast is set. resultClass is cast unchecked to the BaseResponse<Int> class.
     */
    class PinRequestCallback(private val requestConfig:RequestConfig<BaseResponse<Int>>,private val activity:SystemBasicActivity,type: Type, resultClass: Class<*>) : ApiStringCallback<BaseResponse<Int>>(type,resultClass as Class<BaseResponse<Int>>) {
        override fun onApiError(apiException: ApiException?) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(apiException) // 调用错误回调
            if (requestConfig.isShowToast) {
                ToastTool.showToast(apiException?.message)
            }
        }

        override fun onSuccess(data: BaseResponse<Int>) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(data) // 调用成功回调
            // Clearing isFirstTag after a success changes what isFirst reports for later requests
            // from this activity.
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
             return activity.isFirstTag
        }

    }

    /**
     * The server message is toasted in every case. Only a result above zero saves the PIN under
     * CERT_PIN plus the phone and closes the screen; zero or less leaves the user on the page to
     * try again.
     */
    class PinSetCallback(private val activity: SetCertificatePinActivity) {
        fun accept(baseResponse: BaseResponse<Int>) {
            ToastTool.showToast(baseResponse.message)
            if (baseResponse.result > 0) {
                val key = "CERT_PIN${activity.initRequest.userPhone}"//pin码
                SharedPreferencesManager.putString(activity, key, activity.binding.firstNumPwd.text.toString())
                activity.finish()
            }
        }
    }

    object ErrorCallback {
        fun accept(apiException: ApiException?) {
            apiException?.displayMessage
        }
    }
}
