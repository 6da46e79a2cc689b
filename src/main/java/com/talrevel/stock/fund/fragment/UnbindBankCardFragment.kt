/*
 * Unbinds the user's bank card after SMS verification. initView binds the views, takes the phone
 * number from the arguments or else from the open-account data, and shows the card number. It
 * keeps the next button enabled only while a code is typed, and clicks the code button itself so
 * an SMS is requested and the countdown starts as soon as the screen opens. unbindCard checks the
 * code and the network, builds a RequestConfig and sends it through RxHttp. The callback dismisses
 * the loading dialog and passes the result to successCallback, which on code 200 refreshes the
 * session's open-account data and finishes the activity.
 */
package com.talrevel.stock.fund.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.ext.addTextWatcher
import app.ext.setDebouncedClickListener
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.R
import com.hz.hkus.widget.supert.SuperButton
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CountDownSuperButton
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import com.xw.repo.XEditText
import util3.NetworkUtils

class UnbindBankCardFragment : BaseFragment() {
    private lateinit var tvCard: TextView
    private lateinit var lableBankMobile: TextView
    private lateinit var getOpenCardPhoneCodeBtn: CountDownSuperButton
    private lateinit var etCode: XEditText
    private lateinit var nextBtn: SuperButton
    /**
     * Captured once when the fragment is constructed and not read again.
     */
    private val openAccountResponse = MyApplication.getInstance().openAccountResponse
    /**
     * Comes from the arguments, else from openAccountResponse; passed to requestSmsCode and shown
     * in the label.
     */
    private var mobile: String? = null

    private fun unbindCard() {
        var code = etCode.textEx
        // An empty code stops here with a toast and sends no request.
        if (code.isNullOrEmpty()) {
            ToastTool.showToast("请填写验证码")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }
        // Fields not set in this block keep RequestConfig's defaults and are passed as they are to
        // RxHttp.request below.
        val config = RequestConfig<ResultBean<String>>().apply {
            retryCount = 910
            loadingShown = true
            showToast = true
            params = arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("code", etCode.textEx)
            )
            successCallback = { result ->
                if (result.code == 200) {
                    ToastTool.showToast("解绑银行卡成功")
                    // The open-account data is refreshed before the host activity is closed.
                    UserSession.refreshOpenAccount()
                    activity?.finish()
                } else {
                    if (TextUtils.isEmpty(result.info)) {
                        ToastTool.showToast("解绑银行卡失败")
                    } else {
                        ToastTool.showToast(result.info)
                    }
                }
            }
        }
        // Loading dialog stays up until the request answers
        if (config.loadingShown) {
            // Managed dialog id 0, dismissed with the same id in both callbacks.
            activity?.showDialog(0)
        }
        // The subscription goes into mDisposables, tying its lifetime to that collection.
        mDisposables.add(
            RxHttp.request(
                config.usePost,
                config.encrypted,
                config.useCache,
                config.jsonBody,
                config.needLogin,
                config.retryCount,
                config.params,
                config.extraParams,
                object : ApiStringCallback<Any?>(config.responseType, config.responseClass as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            activity?.dismissDialog(0)
                        }
                        config.failureCallback?.invoke(e)
                        if (config.showToast) {
                            // Errors are toasted with the exception's message when showToast is
                            // set.
                            ToastTool.showToast(e?.message)
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(result: Any?) {
                        if (config.loadingShown) {
                            activity?.dismissDialog(0)
                        }
                        // The result is cast to ResultBean<String> for successCallback; the first
                        // success clears isFirstTag.
                        config.successCallback?.invoke(result as ResultBean<String>)
                        this@UnbindBankCardFragment.isFirstTag = false
                    }

                    // Tells the callback whether a success has already arrived for this fragment.
                    override fun isFirst(): Boolean = this@UnbindBankCardFragment.isFirstTag
                }
            )
        )
    }

    private fun startCountDown() {
        // Asks for the SMS with the fixed argument 5, then starts the button's countdown.
        AppNavigator.requestSmsCode(mobile, 5)
        getOpenCardPhoneCodeBtn.startCountDown()
    }

    /**
     * Nothing is loaded up front; every request starts from a button.
     */
    override fun requestData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unbind_bank_card
    }

    override fun initView(view: View?) {
        // A null view returns early, leaving every lateinit view unset.
        view ?: return
        tvCard = view.findViewById(R.id.tvCard)
        lableBankMobile = view.findViewById(R.id.lableBankMobile)
        getOpenCardPhoneCodeBtn = view.findViewById(R.id.getOpenCardPhoneCodeBtn)
        etCode = view.findViewById(R.id.etCode)
        nextBtn = view.findViewById(R.id.nextBtn)
        mobile = arguments?.getString("BUNDLE_MOBILE")
        if (mobile.isNullOrEmpty()) {
            mobile = openAccountResponse.phone
        }
        tvCard.text = openAccountResponse?.bankcard
        etCode.addTextWatcher {
            onChanged { _, _, _, _ ->
                nextBtn.isEnabled = etCode.textEx.isNotEmpty()
            }
        }
        getOpenCardPhoneCodeBtn.setDebouncedClickListener {
            startCountDown()
        }
        nextBtn.setDebouncedClickListener {
            unbindCard()
        }
        lableBankMobile.text = "我们已经发送验证码到您的手机：$mobile"
        // Fires the debounced listener straight away, so the first SMS request goes out when the
        // screen opens.
        getOpenCardPhoneCodeBtn.performClick()
    }

    companion object {

    }
}
