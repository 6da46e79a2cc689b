/*
 * Both outcomes first close dialog 0 when the config's loading flag is set, so it pairs with a
 * caller that showed the dialog under that id.
 */
package com.talrevel.stock

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

/**
 * Adapts a RequestConfig to ApiStringCallback. It closes the loading dialog and forwards the result
 * or error to the spec's callbacks.
 */
class RequestCallback2<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type,
    classType: Class<*>
) : ApiStringCallback<T>(type, classType as Class<T>) {


    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        // The error toast depends only on isShowToast and is shown after errorCallback has run.
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: T?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(result as T)
        // Clearing the flag after the first success lets isFirst report whether this activity has
        // already had a successful response.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }

}
