/*
 * Adapts RxHttp results for FundGroupFragment to the callbacks stored in its RequestConfig. Both
 * outcomes first dismiss loading dialog 0 if the config showed it, then run the matching callback
 * when one is set. Success also clears the fragment's isFirstTag, which isFirst reports. Errors
 * show the exception message as a toast when isShowToast is set.
 */
package com.talrevel.stock.activity.main.fragment

import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class FundGroupRequestCallback(
    private val config: RequestConfig<Any>,
    private val fragment: BaseFragment,
    type: Type,
    c: Class<*>
) : ApiStringCallback<Any>(type, c) {

    override fun onSuccess(value: Any) {
        if (config.isLoadingShown) {
            fragment.activity?.dismissDialog(0)
        }
        val cb = config.successCallback
        if (cb != null) {
            cb(value)
        }

        fragment.isFirstTag = false
    }

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            fragment.activity?.dismissDialog(0)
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
        return fragment.isFirstTag
    }
}
