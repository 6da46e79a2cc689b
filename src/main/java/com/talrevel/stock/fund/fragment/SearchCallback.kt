/*
 * Same flow as the fund-list callback, but for search requests. It dismisses dialog 0 when a
 * loading dialog is configured, forwards the outcome to the config's callbacks, shows API errors
 * as a toast when enabled and reports the fragment's first-request flag.
 */
package com.talrevel.stock.fund.fragment

import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class SearchCallback<T>(
    private val config: RequestConfig<T>,
    private val fragment: BaseFragment,
    type: Type,
    clazz: Class<*>
) : ApiStringCallback<T>(type, clazz as Class<T>) {

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            fragment.activity?.dismissDialog(0)
        }
        config.errorCallback?.invoke(e)

        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(data: T) {
        if (config.isLoadingShown) {
            fragment.activity?.dismissDialog(0)
        }
        config.successCallback?.invoke(data)
        // Only success clears the flag; an error leaves isFirst true.
        fragment.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return fragment.isFirstTag
    }
}
