/*
 * Adapts a RequestConfig to ApiStringCallback: on either outcome it first dismisses the activity's
 * dialog 0 if the config showed loading, then passes the result to the config's matching callback
 * when one is set. Errors also show their message in a toast when isShowToast is on.
 */
package com.talrevel.stock.openaccount

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class DialogApiCallback(
    private val config: RequestConfig<Any?>,
    private val activity: SystemBasicActivity,
    type: Type,
    classType: Class<*>?
) : ApiStringCallback<Any?>(type, classType as Class<Any?>?) {

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val err = config.errorCallback
        if (err != null) {
            err(e)
        }
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(result: Any?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val ok = config.successCallback
        if (ok != null) {
            ok(result)
        }
        // Only success clears this flag, so after a failure isFirst keeps returning its previous
        // value.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean = activity.isFirstTag
}
