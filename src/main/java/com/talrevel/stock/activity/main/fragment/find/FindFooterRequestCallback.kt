/*
 * Adapts RxHttp results for the tool request in FindFooterView to the callbacks in its
 * RequestConfig, using the host activity for the dialog and for first-load state. Both outcomes
 * dismiss loading dialog 0 when the config showed it, then run the matching callback if one is
 * set. Success clears the activity's isFirstTag, which isFirst reports. Errors toast the message
 * when isShowToast is set.
 */
package com.talrevel.stock.activity.main.fragment.find

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class FindFooterRequestCallback(
    private val config: RequestConfig<Any>,
    private val activity: SystemBasicActivity,
    type: Type,
    c: Class<*>
) : ApiStringCallback<Any>(type, c) {

    override fun onSuccess(value: Any) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val cb = config.successCallback
        if (cb != null) {
            cb(value)
        }

        activity.isFirstTag = false
    }

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        val cb = config.errorCallback
        if (cb != null) {
            cb(e)
        }
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
