/*
 * Delivers a request's result or error to a SystemBasicActivity as the RequestConfig directs.
 * Either path first closes dialog 0 if loading was shown, then calls the configured success or
 * error callback when set. Errors may also show a toast. The first success resets the activity's
 * isFirstTag, and isFirst reads that shared flag, so each later request reports false.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class FundDetailsCallbackB(private val config: RequestConfig<Any?>, private val activity: SystemBasicActivity, type: Type, classType: Class<*>) : ApiStringCallback<Any?>(type, classType) {
    override fun onApiError(e1: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val errorCallback = config.errorCallback
        if (errorCallback != null) {
            errorCallback.invoke(e1)
        }
        if (config.isShowToast) {
            // When e1 is null, showToast is called with null.
            ToastTool.showToast(if (e1 != null) e1.message else null)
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
