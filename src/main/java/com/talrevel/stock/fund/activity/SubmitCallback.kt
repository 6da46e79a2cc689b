/*
 * Adapts a RequestConfig to ApiStringCallback for FundTransferActivity's submit request. Either
 * outcome first closes loading dialog 0 when config.loadingShown is set; errors then run
 * errorCallback and, if showToast is set, toast the exception message, while successes run
 * successCallback and clear the activity's isFirstTag, which isFirst reports.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class SubmitCallback<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type?,
    cls: Class<*>?
) : ApiStringCallback<T>(type, cls as Class<T>?) {
    override fun onApiError(e: ApiException?) {
        if (config.loadingShown) activity.dismissDialog(0)
        config.errorCallback?.invoke(e)
        // The submit config sets showToast, so every submit error reaches the user through this
        // toast.
        if (config.showToast) ToastTool.showToast(e?.message)
    }

    override fun onSuccess(response: T) {
        if (config.loadingShown) activity.dismissDialog(0)
        config.successCallback?.invoke(response)
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean = activity.isFirstTag
}
