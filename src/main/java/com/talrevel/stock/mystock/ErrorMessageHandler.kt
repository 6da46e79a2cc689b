/*
 * Acts as a function that takes a possibly null ApiException and hands it to a private step that
 * reads its displayMessage.
 */
package com.talrevel.stock.mystock

import com.teldavan.library.network.exception.ApiException

/**
 * 错误消息处理器
 */
internal object ErrorMessageHandler : (ApiException?) -> Unit {
    override fun invoke(error: ApiException?) {
        showErrorMessage(error)
    }

    private fun showErrorMessage(error: ApiException?) {
        error?.displayMessage
    }
}
