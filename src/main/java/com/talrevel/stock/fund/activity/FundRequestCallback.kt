package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

/**
 * The cast in onSuccess relies on the type and class passed in matching T.
 */
class FundRequestCallback<T>(
    private val config: RequestConfig<T>,
    private val activity: SystemBasicActivity,
    type: Type,
    c: Class<*>
) : ApiStringCallback(type, c) {

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) activity.dismissDialog(0)
        config.errorCallback?.invoke(e)
        if (config.isShowToast) ToastTool.showToast(e?.message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: Any?) {
        if (config.isLoadingShown) activity.dismissDialog(0)
        config.successCallback?.invoke(value as T)
        // The first-load flag is cleared only after a success. Errors leave it set, so isFirst
        // stays true until a load succeeds.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean = activity.isFirstTag
}
