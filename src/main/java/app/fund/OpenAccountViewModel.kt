/*
 * Drives the fund account-opening flow: fetching existing application data, loading option lists
 * for the second step's dialogs, and submitting the application. Each method builds its own
 * RequestConfig and passes its fields to HttpRequester.requestGeneric. It supplies an
 * ApiStringCallback that dismisses the dialog, runs the config's error or success callback, and
 * clears the owner's isFirstTag after a success. requestOpenAccountInfo stores the response and
 * sets liveData2, which is exposed as resultLiveData. The two option loaders call the
 * OpenAccountInfoFragment directly, and submitOpenAccount acts on the activity itself.
 */
package app.fund

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.DisposableViewModel
import network.HttpRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.accountmanage.OpenAccountInfoFragment
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FindFundKeyValueData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundOpenAccountInfoData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import util3.NetworkUtils

class OpenAccountViewModel : DisposableViewModel()
{
    /**
     * Both requestOpenAccountInfo and submitOpenAccount write this field, so it holds whichever of
     * them succeeded last. Only requestOpenAccountInfo publishes it to liveData2.
     */
    private var response: BaseResponse<*>? = null

    private val liveData2 = MutableLiveData<BaseResponse<*>?>()

    val resultLiveData: LiveData<BaseResponse<*>?> = liveData2

    /**
     * 根据开户申请信息请求开户数据
     */
    fun requestOpenAccountInfo(activity: SystemBasicActivity, arrayList: ArrayList<KeyValueData>)
    {
        val requestConfig = RequestConfig<BaseResponse<FundOpenAccountInfoData>>()
        requestConfig.setRetryCount(924); requestConfig.setParams(arrayList)
                requestConfig.setCacheEnabled(false)
                requestConfig.setShowDialog(false)
                requestConfig.setSuccess { result ->
                    response = result
                    // Unlike postValue, setValue must run on the main thread, and active observers
                    // receive the value during this call.
                    liveData2.setValue(response)
                }
                requestConfig.setError {
                    ToastTool.showToast(it?.message)
                }

        if (requestConfig.isLoadingShown) {
            activity.showDialog(0)
        }

        activity.mDisposables.add(HttpRequester.requestGeneric(requestConfig.isShowDialog(), requestConfig.isSilent(), requestConfig.isCancelable(), requestConfig.isEnabled(), requestConfig.isCacheEnabled(), requestConfig.retryCount, requestConfig.params, requestConfig.headers, object : ApiStringCallback<BaseResponse<FundOpenAccountInfoData>>(requestConfig.genericType, requestConfig.resultClass) {
            override fun onApiError(e: ApiException?) {
                if (requestConfig.isLoadingShown) {
                    activity.dismissDialog(0)
                }
                requestConfig.errorCallback?.invoke(e)

                if (requestConfig.isShowToast) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(data: BaseResponse<FundOpenAccountInfoData>?) {
                if (requestConfig.isLoadingShown) {
                    activity.dismissDialog(0)
                }
                requestConfig.successCallback?.invoke(data)
                // isFirstTag belongs to the activity, so a success here also makes every later
                // request made through this activity see isFirst as false.
                activity.isFirstTag = false
            }

            override fun isFirst(): Boolean {
                return activity.isFirstTag
            }
        }))
    }

    /**
     * 加载第二步所需的数据
     */
    fun loadStep2Data(step2Fragment: OpenAccountInfoFragment) {
        // The only parameter sent is the current user's token; the fragment supplies no parameters
        // of its own.
        val accountDataList = arrayListOf<KeyValueData>()
        accountDataList.add(KeyValueData("userToken", UserManager.getUserToken()))
        // When offline, only a toast is shown. No request is built, showJobDialog is never called
        // and nothing is added to mDisposables.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastTool.showToast("请检测网络连接")
        } else {
            val requestConfig = RequestConfig<ResultBean<List<FindFundKeyValueData>>>()
            requestConfig.setRetryCount(876)
                    requestConfig.setParams(accountDataList)
                    requestConfig.setCacheEnabled(true)
                    requestConfig.setShowDialog(false)
                    requestConfig.setSuccess { result ->
                        val ethList = result.data
                        // The fragment receives result.data unchanged, so showJobDialog decides
                        // how an empty or missing list is handled.
                        step2Fragment.showJobDialog(ethList)
                    }
                    // The error handler is empty, so a failure produces no message from here. Only
                    // the isShowToast check in onApiError can still show one.
                    requestConfig.setError {

                    }

            if (requestConfig.isLoadingShown) {
                // With activity?., the dialog calls are skipped when the fragment is not attached
                // to an activity.
                step2Fragment.activity?.showDialog(0)
            }

            // Here the fragment's mDisposables and isFirstTag are used, not an activity's, so the
            // first-load state is tracked per fragment.
            step2Fragment.mDisposables.add(HttpRequester.requestGeneric(requestConfig.isShowDialog(), requestConfig.isSilent(), requestConfig.isCancelable(), requestConfig.isEnabled(), requestConfig.isCacheEnabled(), requestConfig.retryCount, requestConfig.params, requestConfig.headers, object : ApiStringCallback<ResultBean<List<FindFundKeyValueData>>>(requestConfig.genericType, requestConfig.resultClass) {
                override fun onApiError(e: ApiException?) {
                    if (requestConfig.isLoadingShown) {
                        step2Fragment.activity?.dismissDialog(0)
                    }
                    requestConfig.errorCallback?.invoke(e)

                    if (requestConfig.isShowToast) {
                        ToastTool.showToast(e?.message)
                    }
                }

                override fun onSuccess(data: ResultBean<List<FindFundKeyValueData>>?) {
                    if (requestConfig.isLoadingShown) {
                        step2Fragment.activity?.dismissDialog(0)
                    }
                    requestConfig.successCallback?.invoke(data)
                    step2Fragment.isFirstTag = false
                }

                override fun isFirst(): Boolean {
                    return step2Fragment.isFirstTag
                }
            }))
        }
    }

    /**
     * 提交开户资料
     */
    fun submitOpenAccount(activity: SystemBasicActivity, arrayList: java.util.ArrayList<KeyValueData>) {
        // The dialog is shown before any configuration and regardless of isLoadingShown. The
        // success and error handlers both close it with closeDialog.
        activity.showDialog(0)
        val requestConfig = RequestConfig<BaseResponse<FundOpenAccountInfoData>>()
        requestConfig.setRetryCount(925)
                requestConfig.setParams(arrayList)
                requestConfig.setCacheEnabled(true)
                requestConfig.setShowDialog(true)
                requestConfig.setSuccess { result ->
                    response = result
                    // The dialog is closed before the code is checked, so it goes away on either
                    // outcome.
                    activity.closeDialog(0)
                    // Only code 200 counts as accepted. For 200, the message is shown, the user's
                    // open-account state is refreshed through UserManager and the activity is
                    // finished. Any other code, say 500, only shows the message and leaves the
                    // activity open for another attempt.
                    if (result.code == 200) {
                        ToastTool.showToast(result.message)
                        UserManager.refreshOpenAccount()
                        activity.finish()
                    } else {
                        ToastTool.showToast(result.message)
                    }
                }
                // A transport or API failure also closes the dialog and shows the exception's
                // message; response is left unchanged.
                requestConfig.setError {
                    activity.closeDialog(0)
                    ToastTool.showToast(it?.message)
                }

        if (requestConfig.isLoadingShown) {
            activity.showDialog(0)
        }

        activity.mDisposables.add(HttpRequester.requestGeneric(requestConfig.isShowDialog(), requestConfig.isSilent(), requestConfig.isCancelable(), requestConfig.isEnabled(), requestConfig.isCacheEnabled(), requestConfig.retryCount, requestConfig.params, requestConfig.headers, object : ApiStringCallback<BaseResponse<FundOpenAccountInfoData>>(requestConfig.genericType, requestConfig.resultClass) {
            override fun onApiError(e: ApiException?) {
                if (requestConfig.isLoadingShown) {
                    activity.dismissDialog(0)
                }
                requestConfig.errorCallback?.invoke(e)

                if (requestConfig.isShowToast) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(data: BaseResponse<FundOpenAccountInfoData>?) {
                if (requestConfig.isLoadingShown) {
                    activity.dismissDialog(0)
                }
                requestConfig.successCallback?.invoke(data)
                // This runs after the success callback, which may already have called finish on
                // the activity.
                activity.isFirstTag = false
            }

            override fun isFirst(): Boolean {
                return activity.isFirstTag
            }
        }))
    }

    /**
     * 加载第二步中的选项数据
     */
    fun loadFundAccountData(fragment: OpenAccountInfoFragment) {
        // The request has the same shape as loadStep2Data: the user token only, the same offline
        // toast and an empty error handler. It differs only in its retry count value and in
        // passing the list to showTaxIdentityDialog.
        val accountDataList = arrayListOf<KeyValueData>()
        accountDataList.add(KeyValueData("userToken", UserManager.getUserToken()))
        if (!NetworkUtils.isNetworkConnected()) {
            ToastTool.showToast("请检测网络连接")
        } else {
            val requestConfig = RequestConfig<ResultBean<List<FindFundKeyValueData>>>()
            requestConfig.setRetryCount(920)
                    requestConfig.setParams(accountDataList)
                    requestConfig.setCacheEnabled(true)
                    requestConfig.setShowDialog(false)
                    requestConfig.setSuccess { result ->
                        val ethList = result.data
                        fragment.showTaxIdentityDialog(ethList)
                    }
                    requestConfig.setError {

                    }

            if (requestConfig.isLoadingShown) {
                // The dialog calls on fragment.activity are skipped when the fragment has no
                // activity attached.
                fragment.activity?.showDialog(0)
            }

            fragment.mDisposables.add(HttpRequester.requestGeneric(requestConfig.isShowDialog(), requestConfig.isSilent(), requestConfig.isCancelable(), requestConfig.isEnabled(), requestConfig.isCacheEnabled(), requestConfig.retryCount, requestConfig.params, requestConfig.headers, object : ApiStringCallback<ResultBean<List<FindFundKeyValueData>>>(requestConfig.genericType, requestConfig.resultClass) {
                override fun onApiError(e: ApiException?) {
                    if (requestConfig.isLoadingShown) {
                        fragment.activity?.dismissDialog(0)
                    }
                    requestConfig.errorCallback?.invoke(e)

                    if (requestConfig.isShowToast) {
                        ToastTool.showToast(e?.message)
                    }
                }

                override fun onSuccess(data: ResultBean<List<FindFundKeyValueData>>?) {
                    if (requestConfig.isLoadingShown) {
                        fragment.activity?.dismissDialog(0)
                    }
                    requestConfig.successCallback?.invoke(data)
                    // This is the same per-fragment flag that loadStep2Data clears, so a success
                    // in either method affects isFirst for the other.
                    fragment.isFirstTag = false
                }

                override fun isFirst(): Boolean {
                    return fragment.isFirstTag
                }
            }))
        }
    }
}
