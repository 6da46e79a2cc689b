/*
 * Passes a request's outcome to the RequestConfig and its host activity. Dialog 0 is hidden when
 * isLoadingShown is true, then the matching config lambda runs, and a success marks the activity
 * as past its first load.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import java.lang.reflect.Type

class TradeDetailsRetryCallback<T>(
    private val config: RequestConfig<T>, // 接收完整的配置对象
    private val activity: SystemBasicActivity, // 用于访问Activity相关功能（如对话框）
    type: Type,
    cls: Class<T>
) : ApiStringCallback<T>(type, cls) {

    override fun onSuccess(response: T) {
        // 隐藏加载对话框（如果需要）
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }

        // 调用配置的成功回调
        config.successCallback?.invoke(response)

        // 标记已经不是第一次请求
        activity.isFirstTag = false
    }

    /**
     * A failure keeps isFirstTag unchanged, so if it was true before a failed first request,
     * isFirst still returns true; ToastTool shows e?.message when isShowToast is enabled.
     */
    override fun onApiError(e: ApiException?) {
        // 隐藏加载对话框（如果需要）
        if (config.isLoadingShown) {
            activity.dismissDialog(0)
        }

        // 调用配置的错误回调
        config.errorCallback?.invoke(e)

        // 错误处理（如Toast提示）
        if (config.isShowToast) {
            ToastTool.showToast(e?.message)
        }
    }

    // 是否为第一次加载
    override fun isFirst(): Boolean {
        return activity.isFirstTag
    }
}
