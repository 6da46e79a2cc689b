/*
 * Routes a request's success or error into a SystemBasicActivity using the RequestConfig switches.
 * Both paths close dialog 0 when loading was shown and then invoke the configured callback, if
 * any. On error a toast may follow. Success sets the activity's shared isFirstTag to false, which
 * isFirst returns, so only calls before the first success report true.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class FundDetailsCallbackC(private val config: RequestConfig<Any?>, private val activity: SystemBasicActivity, type: Type, classType: Class<*>) : ApiStringCallback<Any?>(type, classType) {
    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val errorCallback = config.errorCallback
        if (errorCallback != null) {
            errorCallback.invoke(e)
        }
        if (config.isShowToast) {
            // A null exception yields a null toast message.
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
