/*
 * Adapts a RequestConfig to the ApiStringCallback contract. Results and errors go to the config's
 * optional lambdas after any loading dialog is dismissed. Errors may also be toasted, and a
 * success turns off the activity's first-load flag.
 */
package com.talrevel.stock.openaccount

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class FourthTaxInfoRequestCallback<T>(
    val config: RequestConfig<T>,
    val activity: SystemBasicActivity,
    type: Type,
    cls: Class<*>
) : ApiStringCallback<T>(type, cls as Class<T>) {

    /**
     * The flag lives on the activity, so every callback built for that activity reads the same
     * value.
     */
    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }


    override fun onSuccess(obj: T) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(obj)
        activity.isFirstTag = false
    }

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        // 是否显示错误信息的提示
        val showToast = config.isShowToast
        if (showToast) {
            ToastTool.showToast(e?.message)
        }
    }


}
