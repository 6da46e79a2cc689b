/*
 * Reports a request's outcome to a SystemBasicActivity according to the flags in its
 * RequestConfig. Error and success paths both dismiss dialog 0 when loading was shown, then run
 * the matching configured callback if there is one. Errors can also raise a toast. A success
 * clears the activity's isFirstTag, so isFirst reads true only until the first success.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class FundDetailsCallback(private val config: RequestConfig<Any?>, private val activity: SystemBasicActivity, type: Type, classType: Class<*>) : ApiStringCallback<Any?>(type, classType) {
    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val errorCallback = config.errorCallback
        if (errorCallback != null) {
            errorCallback.invoke(e)
        }
        if (config.isShowToast) {
            // A null exception still reaches showToast, with a null message.
            ToastTool.showToast(if (e != null) e.message else null)
        }
    }

    override fun onSuccess(o: Any?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val successCallback = config.successCallback
        if (successCallback != null) {
            successCallback.invoke(o)
        }
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
