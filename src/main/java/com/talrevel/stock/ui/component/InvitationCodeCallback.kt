/*
 * Wires a RequestConfig's callbacks into an ApiStringCallback for a BaseResponse<String> result.
 * Either outcome first closes dialog 0 when config.loadingShown is set, then goes to the config's
 * errorCallback or successCallback. Errors also show a toast when showToast is set. Success clears
 * the activity's isFirstTag, which isFirst reports back.
 */
package com.talrevel.stock.ui.component

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class InvitationCodeCallback(
    private val config: RequestConfig<BaseResponse<String>>,
    private val activity: SystemBasicActivity,
    genericType: Type,
    resultClass: Class<*>?
) : ApiStringCallback<BaseResponse<String>>(genericType, resultClass as Class<BaseResponse<String>>?) {
    override fun onApiError(error: ApiException?) {
        if (config.loadingShown) activity.dismissDialog(0)
        config.errorCallback?.invoke(error)
        if (config.showToast) ToastTool.showToast(error?.message)
    }

    override fun onSuccess(result: BaseResponse<String>) {
        if (config.loadingShown) activity.dismissDialog(0)
        config.successCallback?.invoke(result)
        // Only success clears the flag, so isFirst keeps returning true through any number of
        // failed calls.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
