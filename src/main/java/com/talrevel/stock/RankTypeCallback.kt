/*
 * Does the same job as RankListCallback for the category list request: the loading dialog is
 * closed when showLoading is set, and the result then goes to the RequestConfig's lambdas. isFirst
 * answers from the activity's isFirstTag, which is cleared only after a successful response has
 * been handed on.
 */
package com.talrevel.stock

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.kotlinData.RankType
import com.talrevel.stock.fund.remote.FundCallback
import app.request2.RequestConfig
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class RankTypeCallback(
        private val request: RequestConfig<BaseResponse<List<RankType>>>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>?,
) : FundCallback<Any?>(type, clazz) {

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }

    override fun onError(e: ApiException?) {
        if (request.showLoading) activity.dismissDialog(0)
        request.errorCallback?.invoke(e)
        // A null showErrorToast is treated as false, so no toast is shown.
        if (request.showErrorToast == true) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(response: Any?) {
        if (request.showLoading) activity.dismissDialog(0)
        // The cast checks only BaseResponse; the RankType element type is erased and goes
        // unchecked until the list is read.
        @Suppress("UNCHECKED_CAST")
        val result: BaseResponse<List<RankType>> = response as BaseResponse<List<RankType>>
        request.successCallback?.invoke(result)
        activity.isFirstTag = false
    }
}
