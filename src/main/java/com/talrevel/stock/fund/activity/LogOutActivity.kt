/*
 * Lets a signed-in user request account cancellation: it shows the formatted phone from
 * initRequest, sends an SMS code on demand, and posts the entered code together with the session
 * token. Clicking "get code" hides the button, asks AppNavigator for an SMS of type 7 and starts a
 * countdown; when the countdown finishes, the button comes back. Submit checks the code, builds a
 * RequestConfig for request id 1013 and passes its flags to RxHttp.request. On success the
 * server's message is toasted, and a positive result opens LogOutFinishActivity and closes this
 * screen.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import app.binding.LogoutBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import androidx.core.content.ContextCompat
import app.ui2.StatusBarHelper

import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2

class LogOutActivity : SystemBasicSubActivity(){
    /**
     * Assigned in setLayout. onCreate reads it right after super.onCreate, so setLayout must have
     * run by then or the lateinit access throws.
     */
    private lateinit var binding: LogoutBinding
    override fun setLayout() {
        binding = LogoutBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightMode(this)
        binding.mobileText.setText(StringUtils2.formatPhone(initRequest?.userPhone))
        titleNameView.setText("注销帐号")
        binding.submitBtn.setText("确认申请注销")
        setEvent()
    }
    private fun setEvent(){
        LayoutUtils.setOnClick(binding.btnGetCode){
            // The button stays hidden while the countdown shows, which stops repeat code requests
            // until resetGetCodeButton brings it back.
            binding.btnGetCode.setVisible(false)
            binding.countdownProgress.setVisible(true)
            val phone = initRequest?.userPhone
            val list: MutableList<KeyValueData> = ArrayList()
            list.add(KeyValueData("mobile", phone))
            AppNavigator.requestSmsCode(phone, 7)
            binding.countdownProgress.start(60, 60f)
            binding.countdownProgress.setOnFinish {
                resetGetCodeButton(this)
            }
        }
        binding.submitBtn.setOnClickListener { submit(it) }
    }
    private fun submit(view: View?) {
        val code = binding.codeEdit.text.toString()
        // An empty code only shows the input tip and sends nothing.
        if (code.isEmpty()) {
            StringUtils2.showEmptyInputTip(binding.codeEdit, this)
            return
        }
        // Submits the cancellation request with the entered verification code
        val config = RequestConfig<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>()
        config.requestId = 1013
        config.params = arrayListOf(
            KeyValueData("code", binding.codeEdit.text.toString()),
            KeyValueData("userToken", UserSession.getUserToken())
        )
        config.isCacheEnabled = false
        config.isTokenRequired = true
        config.isShowErrorMessage = true
        config.onSuccess = {
            ToastTool.showToast( it.message )
            if ( it.result > 0 ) {
                moveNextActivity(LogOutFinishActivity::class.java, null)
                // Finishing here removes this screen from the back stack, so going back from the
                // finish page does not return to the code form.
                finish()
            }
        }
        config.onError = { e -> e?.displayMessage }
        // Dialog 0 is shown here and dismissed in both onApiError and onSuccess under the same
        // flag, so it is closed whichever way the reply ends.
        if (config.isShowDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isGetMethod,
                config.isEncrypted,
                config.isRetryEnabled,
                config.isSilent,
                config.isJsonBody,
                config.requestId,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>(config.type, config.responseClass) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            this@LogOutActivity.dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.isShowErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>) {
                        if (config.isShowDialog) {
                            this@LogOutActivity.dismissDialog(0)
                        }
                        config.onSuccess?.invoke(data)
                        // After the first successful reply isFirstTag becomes false, and isFirst()
                        // reports that value to the callback from then on.
                        this@LogOutActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@LogOutActivity.isFirstTag
                    }
                }
            )
        )
    }
    /**
     * Called from the countdown's finish callback with this activity; it restores the button's
     * text and visibility and hides the progress view.
     */
    private fun resetGetCodeButton(activity: LogOutActivity) {
        activity.binding.btnGetCode.visibility = View.VISIBLE
        activity.binding.btnGetCode.text = "获取验证码"
        activity.binding.countdownProgress.visibility = View.GONE
    }
    override fun refreshData() {}
}
