/*
 * Adapts a RequestConfig into an ApiStringCallback bound to a fragment. On either outcome it
 * closes dialog 0 if the config showed a loading dialog, then hands the result or error to the
 * config's callbacks. Success also clears the fragment's first-request flag, which isFirst
 * reports.
 */
package com.talrevel.stock.mystock

import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type
import app.request2.RequestConfig
import app.request2.ApiStringCallback

/**
 * 接口响应回调
 *
 * 处理网络请求的成功/失败回调，管理 Loading 状态和调用外部回调。
 */
internal class ResponseCallback<T>(
    private val config: RequestConfig<T>,
    private val fragment: BaseFragment,
    type: Type,
    clazz: Class<T>
) : ApiStringCallback<T>(type, clazz) {

    override fun onApiError(ex: ApiException?) {
        if (config.isLoadingShown) {
            fragment.getActivity()?.dismissDialog(0)
        }
        // The error callback runs before the optional toast of the exception message.
        config.errorCallback?.invoke(ex)
        if (config.isShowToast) {
            ToastTool.showToast(ex?.message)
        }
    }

    override fun onSuccess(response: T) {
        if (config.isLoadingShown) {
            fragment.getActivity()?.dismissDialog(0)
        }
        config.successCallback?.invoke(response)
        // After the first success, isFirst returns false for this fragment.
        fragment.isFirstTag = false
    }

    override fun isFirst(): Boolean {
        return fragment.isFirstTag
    }
}
