/*
 * Completes request 1061 for the holdings screen. It dismisses dialog 0 if the config reports
 * loadingShown, then passes the parsed result or the ApiException to the callbacks stored in that
 * same RequestConfig. It also maintains the activity's isFirstTag, which isFirst reports and which
 * stays unchanged until a response succeeds.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
class PositionRequestCallback(
    private val config: RequestConfig<ResultBean<FundPostionAllBean.FundPostionData>>,
    private val activity: SystemBasicActivity,
    type: Type,
    classType: Class<*>,
    // Unchecked: classType is the raw class of the response type.
) : ApiStringCallback<ResultBean<FundPostionAllBean.FundPostionData>>(type, classType as Class<ResultBean<FundPostionAllBean.FundPostionData>>) {

    override fun onApiError(e: ApiException?) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        // The error callback runs before the optional toast.
        config.errorCallback?.invoke(e)
        if (config.showToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(o: ResultBean<FundPostionAllBean.FundPostionData>) {
        if (config.loadingShown) {
            activity.dismissDialog(0)
        }
        config.successCallback?.invoke(o)
        // Cleared only after the success callback returns, so code inside that callback still sees
        // the flag's earlier value.
        activity.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
