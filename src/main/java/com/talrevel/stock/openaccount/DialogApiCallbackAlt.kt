/*
 * Reports a request's outcome through its RequestConfig: each outcome first closes dialog 0 if
 * loading was shown, then calls the matching config callback when present. Errors show a toast
 * with their message when isShowToast is set, and only onSuccess resets activity.isFirstTag, which
 * isFirst returns. The type parameter here accepts null.
 */
package com.talrevel.stock.openaccount

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class DialogApiCallbackAlt(
    private val config: RequestConfig<Any?>,
    private val activity: SystemBasicActivity,
    type: Type?,
    classType: Class<*>?
) : ApiStringCallback<Any?>(type, classType as Class<Any?>?) {

    override fun onApiError(error: ApiException?) {
        if (config.isLoadingShown) activity.dismissDialog(0)
        val cb = config.errorCallback
        if (cb != null) cb(error)
        if (config.isShowToast) {
            ToastTool.showToast(error?.message)
        }
    }

    override fun onSuccess(result: Any?) {
        if (config.isLoadingShown) activity.dismissDialog(0)
        val cb = config.successCallback
        if (cb != null) cb(result)
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean = activity.isFirstTag
}
