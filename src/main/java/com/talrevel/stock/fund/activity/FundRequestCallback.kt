/*
 * Connects ApiRequester results to a RequestConfig. Success and API errors first close dialog 0 if
 * the config asked for it, then run the config's lambda. First-request state is read from the
 * activity's isFirstTag flag.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

// Forwards request results to the callbacks of the given config
class FundRequestCallback<T : Any>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type,
    clazz: Class<*>
) : ApiStringCallback<T>(type, clazz) {

    override fun onSuccess(data: T) {
        // Dismisses dialog id 0, the id the caller shows when isLoadingShown is set.
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(data)
        // Cleared only after a success, so isFirst stays true through failed attempts.
        activity.isFirstTag = false
    }

    override fun onApiError(apiException: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(apiException)
        // Runs after errorCallback; the message may be null when apiException is null.
        if (config.isShowToast) {
            ToastTool.showToast(apiException?.message)
        }
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
