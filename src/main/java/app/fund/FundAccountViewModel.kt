/*
 * Loads fund-account management data through HttpRequester and republishes the response to
 * observers. loadAccountManage builds a RequestConfig from the caller's parameters and a success
 * handler. It then wraps that config in an ApiStringCallback, whose onSuccess stores the parsed
 * BaseResponse in response. postResponse pushes the stored value into liveData3, which callers
 * read through resultLiveData. The activity passed in holds the loading dialog, the request's
 * disposable and the isFirstTag flag.
 */
package app.fund

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.DisposableViewModel
import network.HttpRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundAccountManageData
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

class FundAccountViewModel:DisposableViewModel() {
    /**
     * Holds the last successful response. Calling postResponse again re-emits this same value, and
     * emits null if no request has succeeded yet.
     */
    private var response: BaseResponse<*>? = null

    private val liveData3 = MutableLiveData<BaseResponse<*>?>()

    val resultLiveData: LiveData<BaseResponse<*>?> = liveData3

    /**
     * 查询账户管理信息
     */
   fun loadAccountManage(activity: SystemBasicActivity, arrayList: ArrayList<KeyValueData>) {
        val requestConfig = RequestConfig<BaseResponse<FundAccountManageData>>()
        requestConfig.setRetryCount(923)
        requestConfig.setParams(arrayList)
        requestConfig.setCacheEnabled(true)
        requestConfig.setShowDialog(false)
        // The result is stored before it is posted, so postResponse always publishes the newest
        // response.
        requestConfig.setSuccess { result ->
                    response = result
                    postResponse()
                }
        requestConfig.setError { ToastTool.showToast(it?.message) }

        if (requestConfig.isLoadingShown) {
            activity.showDialog(0)
        }

        // The request is added to the activity's mDisposables and is not held by this view model.
        // onApiError and onSuccess both dismiss the dialog under the same isLoadingShown check
        // used to show it above.
        activity.mDisposables.add(HttpRequester.requestGeneric(requestConfig.isShowDialog(), requestConfig.isSilent(), requestConfig.isCancelable(), requestConfig.isEnabled(), requestConfig.isCacheEnabled(), requestConfig.retryCount, requestConfig.params, requestConfig.headers, object : ApiStringCallback<BaseResponse<FundAccountManageData>>(requestConfig.genericType, requestConfig.resultClass) {
            override fun onApiError(e: ApiException?) {
                if (requestConfig.isLoadingShown) {
                    activity.dismissDialog(0)
                }
                requestConfig.errorCallback?.invoke(e)

                if (requestConfig.isShowToast) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(data: BaseResponse<FundAccountManageData>?) {
                if (requestConfig.isLoadingShown) {
                    activity.dismissDialog(0)
                }
                requestConfig.successCallback?.invoke(data)
                // isFirstTag is cleared only after a success, so isFirst keeps returning true
                // across failed attempts.
                activity.isFirstTag = false
            }

            override fun isFirst(): Boolean {
                return activity.isFirstTag
            }
        }))
    }

    /**
     * 发射响应数据
     */
    fun postResponse() {
        // postValue may be called off the main thread, and observers receive the value later on
        // the main thread. If several posts arrive before then, only the last one is delivered.
        liveData3.postValue(response)
    }
}
