package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.RequestConfig
import app.request2.ApiStringCallback
import java.lang.reflect.Type

/**
 * requestGeneric 的回调：按配置关闭加载框，并把结果转给请求配置里的回调。
 */
class RecordRequestCallback<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type,
    resultClass: Class<T>
) : ApiStringCallback<T>(type, resultClass) {

    /**
     * The dialog is closed before the caller's callback runs. Only a success clears isFirstTag.
     */
    override fun onSuccess(data: T) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(data)
        activity.isFirstTag = false
    }

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        // The toast is shown after the error callback, and only when isShowToast is set.
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
