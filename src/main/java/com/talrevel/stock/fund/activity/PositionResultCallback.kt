/*
 * Connects a RequestConfig to the network layer's string callback. On success or API error, it
 * closes the loading dialog if the config showed one and then calls the config's own callback. A
 * success also clears the activity's isFirstTag, which isFirst reports, so isFirst stays true only
 * until the first success.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class PositionResultCallback(
    private val config: RequestConfig<*>,
    private val activity: SystemBasicActivity,
    type: Type,
    clazz: Class<*>
) : ApiStringCallback<Any>(type, clazz as Class<Any>) {

    override fun onSuccess(result: Any) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        @Suppress("UNCHECKED_CAST")
        val callback = config.successCallback as ((Any) -> Unit)?
        callback?.invoke(result)
        activity.isFirstTag = false
    }

    override fun onApiError(e: ApiException?) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        // The toast follows errorCallback, and only if the config asks for it.
        if (config.showToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun isFirst(): Boolean = activity.isFirstTag
}
