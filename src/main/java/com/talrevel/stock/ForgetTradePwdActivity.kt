/*
 * Lets a signed-in user recover the trade password by proving identity with an ID card number and
 * an SMS code. The bound phone number is first read from the session, then refreshed from the
 * server on every resume. Tapping the get-code button sends a RequestConfig-based request handled
 * by RequestCallback2 and swaps the button for a countdown view. Tapping submit posts the ID card
 * and code, and a positive result closes this screen and opens TradePwdSetResetActivity with index
 * 3. The `mobile` field is shared state: it is written by initData, onResume and updateViewData,
 * and read by requestCode.
 */
package com.talrevel.stock

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import app.binding.FinancialFindPassBinding
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.LoginNewResponse
import com.talrevel.stock.data.entity.kotlinData.UserInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CountdownTextView
import network.HttpRequester
import com.talrevel.stock.data.resolver.impl.CommonDataParser
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2

//找回交易密码
class ForgetTradePwdActivity : SystemBasicSubActivity() {

    private lateinit var binding: FinancialFindPassBinding
    /**
     * Bound phone number, sent as the "mobile" parameter when a code is requested; it stays null
     * until the session or a server response fills it.
     */
    private var mobile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translatedStatusBar()

        setStatusBarPaddingAndHeight(mainTitleLayout)
        initView()
        initData()
        setEvent()
    }


    override fun setLayout() {
        // binding is lateinit and assigned only here, so any view access before this override runs
        // throws UninitializedPropertyAccessException.
        binding = FinancialFindPassBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun refreshData() {

    }

    private fun initView() {


    }

    private fun initData() {
        titleNameView.setText("找回交易密码")
        binding.mobileTip.text = "您绑定的手机号  "

        // The session value gives an immediate masked number; onResume later overwrites it with
        // the server's bindmobile.
        mobile = UserSession.getUserPhone()

        if (StringUtils2.isNotEmpty(mobile)) {
            StringUtils2.setMaskedPhone(mobile, binding.mobileTip, "您绑定的手机号  ")
        } else {
            StringUtils2.setMaskedPhone(mobile, binding.mobileTip, "您绑定的手机号  ")
        }

    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * Restores the get-code button and hides the countdown view; the failure branch for
     * "sendsmsmessage" in updateViewData calls it so the user can ask for a new code.
     */
    private fun cancelCountdown() {
        countDownTimer?.let {
            it.cancel()
            it.onFinish()
        }
        binding.getCodeBtn.isClickable = true
        binding.getCodeBtn.visibility = View.VISIBLE
        binding.countdownLeftProgress.visibility = View.GONE
    }

    private fun verifyIdentity() {

        // Sends the token, typed ID card and typed code together; the fields are read at call
        // time, after submit has checked they are non-empty.
        mDisposables.add(HttpRequester.requestGeneric(
            true,
            true,
            false,
            false,
            false,
            1008,
            arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("idCard", binding.idCard.text.toString()),
                KeyValueData("code", binding.verifyCode.text.toString()),
            ),
            null,
            object : ApiStringCallback<LoginNewResponse>() {
                override fun onSuccess(response: LoginNewResponse?) {
                    // The message is toasted whatever the outcome, so failures are reported here
                    // too.
                    ToastTool.showToast(response?.message)
                    response?.let {
                        // Only a result above zero counts as verified; zero or negative keeps this
                        // screen open for another attempt.
                        if (it.result > 0) {
                            // Finishing before the launch removes this screen from the back stack,
                            // so going back from the reset screen does not return here.
                            finish()
                            val content = ActivityRequestContext(-1)
                            content.setIndex(3)
                            moveNextActivity(
                                TradePwdSetResetActivity::class.java,
                                content
                            )

                        }
                    }
                }
            })
        )

    }

    private fun setEvent() {

        binding.idCard.addTextChangedListener(inputWatcher)
        binding.verifyCode.addTextChangedListener(inputWatcher)
        binding.getCodeBtn.setOnClickListener {
            // An empty ID card blocks the request and shows an input hint; the phone is not
            // checked, so a null mobile is sent as is.
            if (binding.idCard.text.toString().isEmpty()) {
                StringUtils2.showInputHint(binding.idCard, this@ForgetTradePwdActivity)
                return@setOnClickListener
            }
            // The button is locked right after the asynchronous request is started, without
            // waiting for its response.
            requestCode()
            binding.verifyCode.requestFocus()
            // 禁用获取验证码按钮，启动倒计时
            binding.getCodeBtn.isClickable = false
            binding.getCodeBtn.visibility = View.INVISIBLE
            binding.countdownLeftProgress.visibility = View.VISIBLE
            binding.countdownLeftProgress.start(60, 60f)
            // The finish listener undoes the lock above, giving the same end state as
            // cancelCountdown.
            binding.countdownLeftProgress.setOnFinish(object : CountdownTextView.OnFinishListener {
                override fun onFinish() {
                    // 倒计时完成，重新启用获取验证码按钮
                    binding.getCodeBtn.isClickable = true
                    binding.getCodeBtn.visibility = View.VISIBLE
                    binding.countdownLeftProgress.visibility = View.GONE
                }
            })
        }

        binding.submitBtn.setOnClickListener {

            // This check is what stops empty submissions, since the button only changes its
            // background and stays clickable.
            if (binding.idCard.text.toString().isNotEmpty() && binding.verifyCode.text
                    .toString().isNotEmpty()
            ) {
                verifyIdentity()
            }

        }
    }

    /**
     * Changes only the drawable; click handling is untouched.
     */
    private fun updateButtonBackground(button: Button, enabled: Boolean) {
        if (enabled) {
            button.setBackgroundResource(R.drawable.login_btn)
        } else {
            button.setBackgroundResource(R.drawable.login_btn_disable)
        }
    }

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // One watcher instance serves both fields, so an edit in either re-evaluates both; for
        // example, ID "123" with an empty code selects the disabled drawable.
        override fun afterTextChanged(s: Editable?) {
            // 检查身份证号和验证码是否都已填写

            if (binding.idCard.text.toString() != "" && binding.verifyCode.text
                    .toString() != ""
            ) {

                updateButtonBackground(binding.submitBtn, true)
            } else {

                updateButtonBackground(binding.submitBtn, false)
            }
        }
    }

    private fun requestCode() {

        // The request is silent and shows a dialog, uses no cache, and its success callback toasts
        // only a non-empty message.
        RequestConfig<BaseResponse<String>>().apply {

            retryCount = 1094
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("idCard", binding.idCard.text.toString()),
                KeyValueData("mobile", mobile)
            )
            isCacheEnabled = false
            isSilent = true
            isShowDialog = true
            isEnabled = true
            successCallback = {
                if (it.message.isNotEmpty()) {
                    ToastTool.showToast(it.message)
                }
            }
            errorCallback = {
                it?.printStackTrace()
            }
        }.apply {
            // Dialog id 0 matches the dismissDialog(0) in RequestCallback2, so the same dialog is
            // opened here and closed there.
            if (isLoadingShown) {
                showDialog(0)
            }

            // The config's type information is handed to RequestCallback2 so the response can be
            // parsed into BaseResponse<String>.
            val type = genericType
            val classType = resultClass
            mDisposables.add(
                HttpRequester.requestGeneric(
                    isShowDialog,
                    isSilent,
                    isCancelable,
                    isEnabled,
                    isCacheEnabled,
                    retryCount,
                    params,
                    headers,
                    RequestCallback2(this, this@ForgetTradePwdActivity, type, classType)
                )
            )

        }

    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the bound phone is re-fetched each time this
        // screen becomes visible.
        mDisposables.add(HttpRequester.requestGeneric(
            false,
            false,
            false,
            false,
            false,
            67,
            arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
            ),
            null,
            object : ApiStringCallback<BaseResponse<UserInfo>>() {
                override fun onSuccess(response: BaseResponse<UserInfo>?) {
                    // A null response or null data leaves the earlier number and text unchanged.
                    val data = response?.data ?: return
                    mobile = data.bindmobile
                    StringUtils2.setMaskedPhone(mobile, binding.mobileTip, "您绑定的手机号  ")
                }
            })
        )

    }

    override fun updateViewData(i: Int, requestResult: String?) {
        super.updateViewData(i, requestResult)
        // Only results for id 251 are handled; the response's action string selects the branch.
        if (i == 251) {
            val jsonObj = CommonDataParser.parse(requestResult)
            if (jsonObj.resultCode == 0) {
                if (jsonObj.action == "sendsmsmessage") {
                    ToastTool.showToast("已发送")
                } else if (jsonObj.action == "smsmessagecheck") {
                    // Unlike the verifyIdentity path, this route also passes the server message to
                    // the next screen through setId.
                    finish()
                    val content = ActivityRequestContext(-1)
                    content.setIndex(3)
                    content.setId(jsonObj.message)
                    moveNextActivity(
                        TradePwdSetResetActivity::class.java,
                        content
                    )
                } else if (jsonObj.action == "getphone") {
                    mobile = jsonObj.message
                    if (StringUtils2.isNotEmpty(mobile)) {
                        StringUtils2.setMaskedPhone(mobile, binding.mobileTip, "您绑定的手机号  ")
                    } else {
                        StringUtils2.setMaskedPhone(mobile, binding.mobileTip, "您绑定的手机号  ")
                    }
                }
            } else {
                // Failures with a null message are ignored; a failed send also restores the
                // get-code button.
                if (jsonObj.message != null) {

                    if (jsonObj.action == "sendsmsmessage") {

                        cancelCountdown()

                    }
                    ToastTool.showToast(jsonObj.message)
                }
            }
        }
    }


}
