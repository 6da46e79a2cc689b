package com.talrevel.stock.fund.activity

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class PositionRequestCallback(
    private val requestConfig: RequestConfig<FundPostionAllBean.FundPostionData>,
    private val activity: SystemBasicActivity,
    genericType: Type,
    resultClass: Class<*>
) : ApiStringCallback<ResultBean<FundPostionAllBean.FundPostionData>>(genericType, resultClass) {



    /**
     * The loading dialog is closed only if it was shown, using the same id 0 the activity opened.
     */
    override fun onSuccess(t: ResultBean<FundPostionAllBean.FundPostionData>) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }
        requestConfig.successCallback?.invoke(t)
        // Cleared only after a success, so isFirst() stays true through errors until the first
        // successful response.
        activity.isFirstTag=false
    }
    override fun onApiError(e: ApiException?) {
        if (requestConfig.isLoadingShown) {
            activity.dismissDialog(0)
        }
        // The error callback runs before the optional toast, and e may be null on both paths.
        requestConfig.errorCallback?.invoke(e)
        if (requestConfig.isShowToast){
            ToastTool.showToast(e?.message)
        }
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
