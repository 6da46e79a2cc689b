/*
 * Routes a request's outcome back into the screen's RequestConfig: success and API error each
 * close the loading dialog when effect is set, then run the config's matching hook. The activity's
 * isFirstTag backs isFirst().
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig

import java.lang.reflect.Type

class FollowRecordCallback<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type,
    clazz: Class<*>
) : ApiStringCallback<T>(type, clazz as Class<T>) {

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }

    override fun onApiError(e: ApiException?) {
        if (config.effect) {
            activity.dismissDialog(0)
        }
        config.onError?.invoke(e)
        if (config.showErrorToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(response: T) {
        if(config.effect){
            activity.dismissDialog(0)
        }
        config.onSuccess?.invoke(response)
        // Cleared only here, after the success hook has run, so an API error leaves isFirst()
        // unchanged.
        activity.isFirstTag = false
    }
}
