/*
 * Runs the network calls of a fund account-opening flow and returns each result either straight to
 * the calling fragment or through one shared LiveData. The lookup calls (card data, bank name and
 * two option lists) push data directly into fragment setters. The four submit calls store the
 * response in latestResponse and publish it on resultLiveData, which observers reach through
 * getResultLiveData. Every request takes the same path: a connectivity check, a RequestConfig
 * filled with a request code and flags, then RxHttp.requestGeneric with an ApiStringCallback that
 * dismisses any loading dialog, runs the config's success or error lambda and clears the
 * fragment's isFirstTag.
 */
package fund.account

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.DisposableViewModel
import com.talrevel.stock.R
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FindFundKeyValueData
import com.talrevel.stock.data.entity.FundOpenAccountResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.KeyValuePairEx
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import openaccount.BankCardFragment
import openaccount.OpenAccountFinishFragment
import openaccount.OpenAccountStep1Fragment
import openaccount.OpenAccountStep4Fragment
import util3.NetworkUtils
import java.util.ArrayList

/**
 * The only state shared across calls is latestResponse and resultLiveData. Each request method
 * takes the fragment to update as a parameter, so no fragment reference is kept between calls.
 */
class FundAccountViewModel : DisposableViewModel() {

    /**
     * Emits the outcome of the submit calls and of postNetworkError. It can emit null when
     * republishLatest runs before any response has been stored.
     */
    private val resultLiveData = MutableLiveData<BaseResponse<*>?>()

    /**
     * Holds the last stored response so republishLatest can emit it again. It is replaced on every
     * submit success, including a 601 reply in submitWithDialog, which is stored without being
     * published.
     */
    private var latestResponse: BaseResponse<*>? = null

    /**
     * Only stores and does not publish, which lets submitWithDialog keep a response without
     * emitting it.
     */
    private fun setLatestResponse(latestResponse: BaseResponse<*>?) {
        this.latestResponse = latestResponse
    }

    /**
     * Exposes the mutable source as read-only LiveData, so only this class can push values.
     */
    fun getResultLiveData(): LiveData<BaseResponse<*>?> = resultLiveData

    /**
     * Re-emits whatever latestResponse holds, even when it is the same object as last time, so
     * observers can see the same response twice and must tolerate that.
     */
    fun republishLatest() {
        // Uses setValue, which LiveData allows only on the main thread, so every caller must run
        // there.
        resultLiveData.value = latestResponse
    }

    /**
     * Builds a response with code -6666 and no data, then stores and publishes it through the same
     * LiveData as real submit results, so observers can tell the two apart only by code.
     */
    fun postNetworkError(errorCode: Int) {
        val response = BaseResponse<Any?>()
        response.code = -6666
        setLatestResponse(response)
        republishLatest()
    }

    /**
     * Reads the account-opening response kept on the application instance and passes its three
     * text fields to the fragment's agreement view. When that response is null nothing is called,
     * and the fragment keeps its current text.
     */
    fun showAccountInfo(step3Fragment: BankCardFragment) {
        val fundOpenAccountResponse = MyApplication.instance.openAccountResponse
        fundOpenAccountResponse?.let {
            val textone = it.textone
            val texttwo = it.texttwo
            val textthree = it.textthree
            step3Fragment.setAgreementText(textone, texttwo, textthree)
        }
    }

    /**
     * Looks up data for a card number with request code 906 and hands the response's list to
     * setAddressData. Failures are swallowed by CardNoErrorIgnore, so the fragment gets no
     * callback when the request fails.
     */
    fun queryBankCard(step3Fragment: BankCardFragment, cardNo: String) {
        // Blank input returns before the connectivity check, so an empty field never triggers the
        // offline toast. Trimming with it <= ' ' strips leading and trailing spaces and control
        // characters.
        if (TextUtils.isEmpty(cardNo.trim { it <= ' ' })) {
            return
        }
        val request = ArrayList<KeyValueData>()

        // Trims the ends and then removes every inner whitespace character, so " 6222 0200 1234 "
        // is sent as "622202001234".
        request.add(KeyValueData("cardNo", cardNo.trim { it <= ' ' }.replace("\\s".toRegex(), "")))

        // When offline, a fixed toast is shown and the method returns, so no request is sent and
        // the fragment is not notified.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        // The config is a local object captured by both callbacks below, so each call carries its
        // own settings and nothing is shared between concurrent requests.
        val config = RequestConfig<ResultBean<List<KeyValuePairEx<List<String>>>>>()
        config.requestCode = 906
        config.params = request
        // Caching is off here, and this flag is passed as the first argument to requestGeneric.
        config.cacheEnabled = false
        config.showDialog = false
        config.isSecure = true
        config.successCallback = { response ->
            step3Fragment.setAddressData(response.data as List<KeyValuePairEx<List<String?>>>)
        }
        config.errorCallback = CardNoErrorIgnore
        // loadingShown is read here and again in both callbacks, so a dialog opened with id 0 here
        // is the one dismissed with id 0 there.
        if (config.loadingShown) {
            step3Fragment.activity?.showDialog(0)
        }
        // The subscription goes into the fragment's mDisposables rather than into anything this
        // view model owns, so disposing the fragment's set ends the request.
        step3Fragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object :
                ApiStringCallback<ResultBean<List<KeyValuePairEx<List<String>>>>>(
                    config.genericType,
                    config.resultClass
                ) {
                // The loading dialog is dismissed first, then the data is delivered, and then
                // isFirstTag is cleared, so any later isFirst call for this fragment reports
                // false.
                override fun onSuccess(data: ResultBean<List<KeyValuePairEx<List<String>>>>) {
                    if (config.loadingShown) {
                        step3Fragment.activity?.dismissDialog(0)
                    }
                    config.successCallback?.invoke(data)
                    step3Fragment.isFirstTag = false
                }

                // Reads the fragment's flag at the moment of the call, not a value captured when
                // the request started.
                override fun isFirst(): Boolean = step3Fragment.isFirstTag
                // Runs the configured error callback first, then shows a generic toast of the
                // exception message only if showToast is set. A null exception yields a null
                // message.
                override fun onApiError(e: ApiException?) {
                    if (config.loadingShown) {
                        step3Fragment.activity?.dismissDialog(0)
                    }
                    config.errorCallback?.invoke(e)
                    if (config.showToast) {
                        ToastTool.showToast(e?.message)
                    }
                }
            })
        )
    }

    /**
     * Resolves the bank name for a card number with request code 884 and fills the fragment's bank
     * info. Every failure path ends in setBankInfo("", ""), so a previously shown bank name is
     * cleared.
     */
    fun queryBankByCardNo(step3Fragment: BankCardFragment, cardNo: String) {
        if (TextUtils.isEmpty(cardNo.trim { it <= ' ' })) {
            return
        }
        val request = java.util.ArrayList<KeyValueData>()
        request.add(KeyValueData("cardNo", cardNo.trim { it <= ' ' }.replace("\\s".toRegex(), "")))
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }
        val config = RequestConfig<ResultBean<FundOpenAccountResponse>>()
        config.requestCode = 884
        config.params = request
        config.cacheEnabled = false
        config.showDialog = false
        config.isSecure = true
        config.successCallback = { response ->
            if (response.code == 200) {
                // The bank name and comment are taken from data only when the code is 200.
                val bankName = response.data.bankName
                val comment = response.data.comment
                step3Fragment.setBankInfo(bankName, comment)
            } else {
                // The length check uses cardNo as passed in, before trimming, so spaces count. For
                // example, "6222 0200" is 9 characters and shows no toast, while an entry of 12 or
                // more characters shows the server's info text as a long toast.
                if (cardNo.length >= 12) {
                    Toast.makeText(
                        step3Fragment.context,
                        response.info, Toast.LENGTH_LONG
                    ).show()
                }
                // The bank info is cleared whether or not the toast appeared.
                step3Fragment.setBankInfo("", "")
            }
        }
        // API errors also clear the fields, but this callback shows no message of its own.
        config.errorCallback = {
            step3Fragment.setBankInfo("", "")
        }

        if (config.loadingShown) {
            step3Fragment.activity?.showDialog(0)
        }
        step3Fragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<ResultBean<FundOpenAccountResponse>>(
                    config.genericType,
                    config.resultClass
                ) {
                    // The success lambda is the only place that inspects response.code. This
                    // callback itself only dismisses the dialog, delivers the data and clears the
                    // flag.
                    override fun onSuccess(data: ResultBean<FundOpenAccountResponse>) {
                        if (config.loadingShown) {
                            step3Fragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        step3Fragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = step3Fragment.isFirstTag
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            step3Fragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }

    /**
     * A singleton implementation of the error function type that discards the exception. It is
     * assigned as the errorCallback for card lookups.
     */
    private object CardNoErrorIgnore : (ApiException?) -> Unit {
        private fun ignoreError(e: ApiException?) {
            //no-op
        }

        /**
         * Delegates to the private no-op, so invoking this object has no effect.
         */
        override fun invoke(p1: ApiException?) {
            ignoreError(p1)
        }
    }

    /**
     * Has the same discard behaviour and is used by loadKeyValues, so a failed option load shows
     * nothing.
     */
    private object KeyValueErrorIgnore : (ApiException?) -> Unit {
        private fun ignoreError(e: ApiException?) {
            //no-op
        }

        override fun invoke(p1: ApiException?) {
            ignoreError(p1)
        }
    }

    /**
     * Has the same discard behaviour and is used by loadKeyValueList.
     */
    private object KeyValueListErrorIgnore : (ApiException?) -> Unit {
        private fun ignoreError(e: ApiException?) {
            //no-op
        }

        override fun invoke(p1: ApiException?) {
            ignoreError(p1)
        }
    }

    /**
     * Shows the exception message through ToastTool and is used by submitWithDialog. A null
     * exception passes a null message.
     */
    private object SubmitErrorToast : (ApiException?) -> Unit {
        private fun showErrorToast(e: ApiException?) {
            ToastTool.showToast(e?.message)
        }

        override fun invoke(p1: ApiException?) {
            showErrorToast(p1)
        }
    }

    /**
     * A toast-only handler used by submitFinishAccount. It does not touch latestResponse, so
     * resultLiveData observers receive nothing when the request fails.
     */
    private object FinishErrorToast : (ApiException?) -> Unit {
        private fun showErrorToast(e: ApiException?) {
            ToastTool.showToast(e?.message)
        }

        override fun invoke(p1: ApiException?) {
            showErrorToast(p1)
        }
    }

    /**
     * A toast-only handler for submitBaseAccount. As with the other submit handlers, a failure is
     * never published on resultLiveData.
     */
    private object BaseErrorToast : (ApiException?) -> Unit {
        private fun showErrorToast(e: ApiException?) {
            ToastTool.showToast(e?.message)
        }

        override fun invoke(p1: ApiException?) {
            showErrorToast(p1)
        }
    }

    /**
     * A toast-only handler for submitStep4Account.
     */
    private object Step4ErrorToast : (ApiException?) -> Unit {
        private fun showErrorToast(e: ApiException?) {
            ToastTool.showToast(e?.message)
        }

        override fun invoke(p1: ApiException?) {
            showErrorToast(p1)
        }
    }

    /**
     * Fetches a key-value option list with request code 876, sending the session user token, and
     * opens the fragment's profession dialog with the result. Errors are dropped without any
     * message.
     */
    fun loadKeyValues(step31Fragment: OpenAccountStep1Fragment) {
        val chiwuInfoDate = java.util.ArrayList<KeyValueData>()

        // The token is read from UserSession at call time and is not checked here before being
        // sent.
        val chiwuInfoKv = KeyValueData("userToken", UserSession.getUserToken())
        chiwuInfoDate.add(chiwuInfoKv)
        // Here the parameters are built before the connectivity check, the reverse of the card
        // lookups. When offline it shows the toast and returns without sending a request.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val config = RequestConfig<ResultBean<List<FindFundKeyValueData>>>()
        config.requestCode = 876
        config.params = chiwuInfoDate
        // Caching is enabled for this list, unlike the card lookups.
        config.cacheEnabled = true
        config.showDialog = false
        config.isSecure = true
        // response.data is handed over unchanged, and no filtering or null check happens here.
        config.successCallback = { response ->
            step31Fragment.showProfessionDialog(response.data)
        }
        config.errorCallback = KeyValueErrorIgnore


        if (config.loadingShown) {
            step31Fragment.activity?.showDialog(0)
        }
        step31Fragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<ResultBean<List<FindFundKeyValueData>>>(
                    config.genericType,
                    config.resultClass
                ) {
                    override fun onSuccess(data: ResultBean<List<FindFundKeyValueData>>) {
                        if (config.loadingShown) {
                            step31Fragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        step31Fragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = step31Fragment.isFirstTag
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            step31Fragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }

    /**
     * Follows the same flow as loadKeyValues with request code 920, but feeds showTaxIdDialog
     * instead of the profession dialog.
     */
    fun loadKeyValueList(step31Fragment: OpenAccountStep1Fragment) {
        val chiwuInfoDate = java.util.ArrayList<KeyValueData>()
        val chiwuInfoKv = KeyValueData("userToken", UserSession.getUserToken())
        chiwuInfoDate.add(chiwuInfoKv)
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val config = RequestConfig<ResultBean<List<FindFundKeyValueData>>>()
        config.requestCode = 920
        config.params = chiwuInfoDate
        config.cacheEnabled = true
        config.showDialog = false
        config.isSecure = true
        config.successCallback = { response ->
            step31Fragment.showTaxIdDialog(response.data)
        }
        // Errors are swallowed here too, so a failed load simply leaves the dialog unopened.
        config.errorCallback = KeyValueListErrorIgnore


        if (config.loadingShown) {
            step31Fragment.activity?.showDialog(0)
        }
        step31Fragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<ResultBean<List<FindFundKeyValueData>>>(
                    config.genericType,
                    config.resultClass
                ) {
                    override fun onSuccess(data: ResultBean<List<FindFundKeyValueData>>) {
                        if (config.loadingShown) {
                            step31Fragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        step31Fragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = step31Fragment.isFirstTag
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            step31Fragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }

    /**
     * Submits a form built by the caller with request code 918. On success the response is stored
     * and published on resultLiveData, and the fragment receives nothing directly.
     */
    fun submitBaseAccount(
        baseFragment: BaseFragment,
        request: java.util.ArrayList<KeyValueData>
    ) {
        // The request list is sent exactly as given, and no field validation happens here.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val config = RequestConfig<BaseResponse<String>>()
        config.requestCode = 918
        config.params = request
        config.cacheEnabled = false
        // showDialog is set true for the submit calls, while the lookups set it false.
        config.showDialog = true
        config.isSecure = true
        // Every response that reaches onSuccess is published regardless of its code, so observers
        // decide success from response.code.
        config.successCallback = { response ->
            setLatestResponse(response)
            republishLatest()
        }
        config.errorCallback = BaseErrorToast


        if (config.loadingShown) {
            baseFragment.activity?.showDialog(0)
        }
        // As with the lookups, the subscription belongs to the passed fragment's disposable set.
        baseFragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<String>>(config.genericType, config.resultClass) {
                    // Dismisses the dialog before publishing, so observers react only after the
                    // loading dialog has been dismissed.
                    override fun onSuccess(data: BaseResponse<String>) {
                        if (config.loadingShown) {
                            baseFragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        baseFragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = baseFragment.isFirstTag
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            baseFragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }

    /**
     * The step-four submission, with request code 922. It uses the same store-and-publish flow as
     * submitBaseAccount and shows errors through Step4ErrorToast.
     */
    fun submitStep4Account(
        step4Fragment: OpenAccountStep4Fragment,
        request: java.util.ArrayList<KeyValueData>
    ) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val config = RequestConfig<BaseResponse<String>>()
        config.requestCode = 922
        config.params = request
        config.cacheEnabled = false
        config.showDialog = true
        config.isSecure = true
        config.successCallback = { response ->
            setLatestResponse(response)
            republishLatest()
        }
        // A failure only shows a toast and leaves latestResponse holding whatever was stored
        // before.
        config.errorCallback = Step4ErrorToast


        if (config.loadingShown) {
            step4Fragment.activity?.showDialog(0)
        }
        step4Fragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<String>>(config.genericType, config.resultClass) {
                    override fun onSuccess(data: BaseResponse<String>) {
                        if (config.loadingShown) {
                            step4Fragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        step4Fragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = step4Fragment.isFirstTag
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            step4Fragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }

    /**
     * The final submission, with request code 1027. It uses the same store-and-publish flow and
     * shows errors through FinishErrorToast.
     */
    fun submitFinishAccount(
        finishFragment: OpenAccountFinishFragment,
        request: java.util.ArrayList<KeyValueData>
    ) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val config = RequestConfig<BaseResponse<String>>()
        config.requestCode = 1027
        config.params = request
        config.cacheEnabled = false
        config.showDialog = true
        config.isSecure = true
        // The stored response replaces any earlier step's response, so a later republishLatest
        // emits this one.
        config.successCallback = { response ->
            setLatestResponse(response)
            republishLatest()
        }
        config.errorCallback = FinishErrorToast


        if (config.loadingShown) {
            finishFragment.activity?.showDialog(0)
        }
        finishFragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<String>>(config.genericType, config.resultClass) {
                    override fun onSuccess(data: BaseResponse<String>) {
                        if (config.loadingShown) {
                            finishFragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        finishFragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = finishFragment.isFirstTag
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            finishFragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }

    /**
     * The bank-card step submission, with request code 921 and caching enabled. Its success lambda
     * treats code 601 differently from every other code.
     */
    fun submitWithDialog(
        step3Fragment: BankCardFragment,
        request: java.util.ArrayList<KeyValueData>
    ) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val config = RequestConfig<BaseResponse<Any>>()
        config.requestCode = 921
        config.params = request
        config.cacheEnabled = true
        config.showDialog = true
        config.isSecure = true
        // Stores the response first in every case, so a later republishLatest call will emit even
        // a 601 response.
        config.successCallback = { response ->
            setLatestResponse(response)
            if (response.code == 601) {
                // For code 601, a builder dialog shows the server's title and message with a
                // single OK button, and nothing is published. resultLiveData observers therefore
                // see nothing until republishLatest is called. The sizes and margins are passed to
                // the builder exactly as written.
                CustomDialogWithBuilderMode.Builder(step3Fragment.baseActivity)
                    .setContent(response.message).setTitle(
                        response.title,
                        18,
                        R.color.NC1
                    ).setTitleMargins(0, 20, 0, 0).setTitleBold()
                    .setContentTextStyle(R.color.NC1, 16)
                    .setContentMargins(20, 39, 20, 20)
                    .setContentGravity(Gravity.START).setOkButtonStyle(
                        16, R.color.white,
                        R.color.NC13, R.drawable.shape_base_edge, 2
                    )
                    .setOkButton("去修改").showDialog()
            } else {
                // Every code other than 601 is published immediately.
                republishLatest()
            }
        }
        config.errorCallback = SubmitErrorToast

        if (config.loadingShown) {
            step3Fragment.activity?.showDialog(0)
        }
        // The subscription belongs to the bank-card fragment, the same one used for the two card
        // lookups above.
        step3Fragment.mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.isSecure,
                config.isGetRequest,
                config.isJsonBody,
                config.needLogin,
                config.requestCode,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<Any>>(config.genericType, config.resultClass) {
                    override fun onSuccess(data: BaseResponse<Any>) {
                        if (config.loadingShown) {
                            step3Fragment.activity?.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        step3Fragment.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = step3Fragment.isFirstTag
                    // Shows the SubmitErrorToast message and, when showToast is set, a second
                    // toast of the same text.
                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            step3Fragment.activity?.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }
                })
        )
    }
}
