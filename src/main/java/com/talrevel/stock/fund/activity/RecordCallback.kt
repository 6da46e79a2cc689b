/*
 * Callback for the trade record request that forwards the result to the success or error callback
 * stored in its RequestConfig. It first dismisses dialog 0 when the loading dialog was shown, and
 * after a success it clears the activity's first-request flag.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class RecordCallback<T>(
    private val requestConfig: RequestConfig<T>,
    protected val activity: SystemBasicActivity,
    type: Type,
    clazz: Class<*>?
) :
    ApiStringCallback<Any?>(type, clazz as Class<Any?>?) {
    /**
     * The custom error callback runs before the optional toast, so a caller can show its own
     * message alongside the default one.
     */
    override fun onApiError(e: ApiException?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }

        // 自定义错误处理
        requestConfig.errorCallback?.invoke(e)
        if (requestConfig.isShowToast) {
            ToastTool.showToast(e?.message)
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: Any?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }
        requestConfig.successCallback?.invoke(data as T)
        activity.isFirstTag = false
    }

    /**
     * Stays true only until the first successful response for this activity.
     */
    override fun isFirst(): Boolean {

        return activity.isFirstTag
    }
}
