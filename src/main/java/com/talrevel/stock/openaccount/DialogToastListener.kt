/*
 * Request callback that ties a request's config to the activity that started it. Both outcomes
 * dismiss dialog 0 when the config shows a loading dialog, then hand the outcome to the config's
 * own callback.
 */
package com.talrevel.stock.openaccount

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class DialogToastListener<T>(config: RequestConfig<T>, activity: SystemBasicActivity, type: Type, classType: Class<*>) : ApiStringCallback<T>(type, classType as Class<T>) {

    private val activity = activity
    private val config = config
    override fun onApiError(e: ApiException?) {
        if(config.isLoadingShown){
            activity.dismissDialog(0)
        }
        // The user error callback runs before the toast, and the toast is shown only when the
        // config asks for it; a null message is passed through as is.
        config.errorCallback?.invoke(e)
        if(config.isShowToast){
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(result: T) {
        if(config.isLoadingShown){
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(result)
        activity.isFirstTag=false
    }

    /**
     * Reads the activity's first-request flag, which onSuccess clears, so any callback sharing
     * this activity sees false after one success.
     */
    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
