/*
 * Passes the SMS-code request's reply to its `RequestConfig` lambdas. When `config.loadingShown`
 * is set, loading dialog 0 is closed before either lambda runs. Errors go to `errorCallback`,
 * followed by a toast if `config.showToast` is set. A success runs `successCallback` and then sets
 * the activity's `isFirstTag` to false, which `isFirst()` reports.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class SendCodeRequestCallback<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type, clazz: Class<*>) : ApiStringCallback<T>(type, clazz as Class<T>) {

    override fun onApiError(e: ApiException?) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        if (config.showToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(result: T) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(result)
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean = activity.isFirstTag

}
