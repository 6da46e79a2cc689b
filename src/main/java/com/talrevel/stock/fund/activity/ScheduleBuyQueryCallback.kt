/*
 * Handles replies to a schedule-buy query by applying the request config's loading and toast flags
 * around its callbacks. Both paths close loading dialog 0 when loading was shown; errors then go
 * to the error callback and an optional toast.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

internal class ScheduleBuyQueryCallback(private val config: RequestConfig<Any?>, private val activity: SystemBasicActivity, type: Type?, classType: Class<*>?) : ApiStringCallback<Any?>(type, classType as Class<Any?>?) {
    override fun onApiError(e: ApiException?) {
        if (config.isShowLoading) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    /**
     * Reports true until one request has succeeded, because only onSuccess clears the activity's
     * flag.
     */
    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }

    override fun onSuccess(data: Any?) {
        if (config.isShowLoading) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(data)
        // Cleared after the success callback runs, so that callback still sees the flag as first;
        // failures leave it set.
        activity.isFirstTag = false
    }
}
