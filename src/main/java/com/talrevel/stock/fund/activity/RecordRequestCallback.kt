/*
 * Passes network results on to the lambdas stored in a RequestConfig, first closing dialog 0 when
 * the config shows loading.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

/**
 * 请求结果回调：关闭加载框并转发给 RequestConfig 中的回调
 */
class RecordRequestCallback<T>(
    private val requestConfig: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    genericType: Type,
    resultClass: Class<*>?
) : ApiStringCallback<Any?>(genericType, resultClass as Class<Any?>?) {

    override fun onSuccess(o: Any?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }
        // The parsed result is cast unchecked to T, the config's response type; afterwards the
        // activity's isFirstTag is cleared, and isFirst reports that flag back.
        requestConfig.successCallback?.invoke(o as T)
        activity.isFirstTag = false
    }

    override fun onApiError(apiException: ApiException?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }
        requestConfig.errorCallback?.invoke(apiException)
        // This toast comes on top of anything the error lambda itself shows.
        if (requestConfig.isShowToast) {
            ToastTool.showToast(apiException?.message)
        }

    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
