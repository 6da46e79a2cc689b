/*
 * Bridges a RequestConfig to the network callback for the fund page request. On success or API
 * error it closes loading dialog 0 if the config showed it, then hands the result or error to the
 * config's lambdas, and toasts errors on request.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class CashInCardCallback<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type,
    `class`: Class<*>
) : ApiStringCallback<T>(type, `class` as Class<T>) {

    /**
     * Stays true until the first successful response clears the activity's flag; errors leave it
     * set.
     */
    override fun isFirst(): Boolean = activity.isFirstTag

    override fun onSuccess(bean: T) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(bean)
        activity.isFirstTag = false
    }

    override fun onApiError(e: ApiException?) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        if (config.showToast) {
            ToastTool.showToast(e?.message)
        }
    }
}
