/*
 * Connects a RequestConfig to the network layer's string callback. On both error and success it
 * dismisses dialog 0 when the config showed a loading dialog, then runs the config's callback.
 * Errors also toast the exception message when isShowToast is set.
 */
package com.talrevel.stock.activity.main.fragment

import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

class FindNewFragmentRequestCallback<T>(
    private val config: RequestConfig<T>,
    private val fragment: BaseFragment,
    type: Type,
    classType: Class<*>
) : ApiStringCallback<T>(type, classType) {

    override fun onApiError(e: ApiException?) {
        if (config.isLoadingShown) {
            fragment.activity?.dismissDialog(0)
        }
        // errorCallback runs before the toast and receives the exception, which may be null.
        config.errorCallback?.invoke(e)
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    override fun onSuccess(result: T) {
        if (config.isLoadingShown) {
            fragment.activity?.dismissDialog(0)
        }
        config.successCallback?.invoke(result)
        // isFirstTag becomes false only after a success, and isFirst() reports it to the base
        // callback, so errors leave it unchanged.
        fragment.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return fragment.isFirstTag
    }
}
