/*
 * Connects a RequestConfig to the network layer's string callback. On success or an API error, it
 * dismisses dialog 0 if the config asked for a dialog, then passes the result to the callback
 * stored in the config. It also tells the network layer whether the owning activity has had a
 * successful load yet.
 */
package com.talrevel.stock.fund.activity.telrovan

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.RequestConfig
import app.request2.ApiStringCallback
import java.lang.reflect.Type

class TelrovanRequestCallback  constructor(
    private val point: RequestConfig<*>,
    private val activity: SystemBasicActivity,
    type: Type,
    cls: Class<*>
) : ApiStringCallback<Any?>(type, cls as Class<Any?>?) {

    /**
     * Runs in this order: close the dialog, run the error callback, then show a toast only when
     * isShowToast is set.
     */
    override fun onApiError(e: ApiException?) {
        if (point.isShowDialog) {
            activity.dismissDialog(0)
        }
        val errorCallback = point.getErrorCallback()
        if (errorCallback != null) {
            errorCallback.invoke(e)
        }
        if (point.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(o: Any?) {
        if (point.isShowDialog ) {
            activity.dismissDialog(0)
        }

        val successCallback = point.getSuccessCallback() as ((Any?) -> Unit)?
        if (successCallback != null) {
            successCallback.invoke(o)
        }
        // Cleared after the first success, so isFirst returns false for this activity's later
        // requests.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }

}
