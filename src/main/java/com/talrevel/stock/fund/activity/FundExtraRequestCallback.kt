/*
 * Adapts ApiStringCallback to a RequestConfig. Success and error each dismiss the loading dialog
 * if one was shown, then hand the value or exception to the config's callback.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

internal class FundExtraRequestCallback(private val config: RequestConfig<Any?>, 
    private val activity: SystemBasicActivity, type: Type, c: Class<*>) : ApiStringCallback<Any>(type,c) {
    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) activity.dismissDialog(0)
        config.errorCallback?.invoke(e)
        // A toast of e?.message follows the error callback only when isShowToast is set.
        if (config.isShowToast) ToastTool.showToast(e?.message)
    }

    override fun onSuccess(o: Any?) {
        if (config.isLoadingShown) activity.dismissDialog(0)
        config.successCallback?.invoke(o)
        // Only a successful response flips the activity's isFirstTag to false, which isFirst then
        // reports.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean = activity.isFirstTag
}
