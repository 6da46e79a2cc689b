/*
 * Passes the results of the sell submission from ApiStringCallback to its RequestConfig, using the
 * same steps as SellFrontInfoCallback. It dismisses dialog 0 when loading was shown, runs the
 * config's error or success callback, shows a toast with the error message when isShowToast is
 * set, and clears isFirstTag after a success. isFirst returns that flag.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class SellSubmitCallback(
    private val requestConfig: RequestConfig<*>,
    private val activity: SystemBasicActivity,
    type: Type,
    clazz: Class<*>
) : ApiStringCallback<Any?>(type, clazz as Class<Any?>?) {


    override fun onApiError(e:ApiException?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }

        requestConfig.errorCallback?.invoke(e)
        if (requestConfig.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(bean: Any?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }

        @Suppress("UNCHECKED_CAST")
        (requestConfig.successCallback as ((Any?) -> Unit)?)?.invoke(bean)
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
