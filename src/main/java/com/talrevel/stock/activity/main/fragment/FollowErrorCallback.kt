/*
 * Shared error handler for follow requests; it ignores the throwable and shows a fixed failure
 * toast.
 */
package com.talrevel.stock.activity.main.fragment

import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.tool.ToastTool

internal object FollowErrorCallback : NetworkClient.ErrorCallback {
    override fun onError(e: Throwable) {
        ToastTool.showToast("关注失败")
    }
}
