/*
 * Connects RxHttp's string-callback API to a RequestConfig. On either outcome it first closes
 * dialog 0 if the config showed one, then runs the config's matching lambda; errors are also
 * toasted when isShowToast is set. On success it casts the parsed object to
 * BaseResponse<BankCardResponse> and clears the activity's isFirstTag, which isFirst then reports
 * to the base callback.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.kotlinData.BankCardResponse
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class BankCardRequestCallback(
    private val config: RequestConfig<BaseResponse<BankCardResponse>>,
    private val activity: SystemBasicActivity,
    type: Type,
    clz: Class<*>
) : ApiStringCallback<Any?>(type, clz as Class<Any?>?) {
    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        //process exception
        config.errorCallback?.invoke(e)
        // Show error message
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }
    override fun onSuccess(o: Any?) {
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }
        @Suppress("UNCHECKED_CAST")
        config.successCallback?.invoke(o as BaseResponse<BankCardResponse>)
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
