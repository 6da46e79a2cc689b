/*
 * Links ApiStringCallback results for fund agreement requests back to a RequestConfig's success
 * and error lambdas. The loading dialog with id 0 is dismissed only when isLoadingShown is set,
 * matching how the caller showed it. A success clears the activity's isFirstTag, and failures
 * leave it set, so isFirst stays true until a request succeeds.
 */
package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class TradeAgreementCallback<T>(
    private val config: RequestConfig<T>,
    private val  activity: SystemBasicActivity,
    genericType: Type,
    resultClass: Class<*>
) : ApiStringCallback<T>(genericType, resultClass as Class<T>) {
    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(data: T) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(data)
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
       return activity.isFirstTag
    }
}
