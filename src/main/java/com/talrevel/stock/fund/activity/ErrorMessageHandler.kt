package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

/**
 * 错误消息处理器（单例对象）
 */
object ErrorMessageHandler : (ApiException?) -> Unit {
    /**
     * 读取错误的展示消息，结果不再使用
     * @param error API异常对象
     */
    fun showErrorMessage(error: ApiException?) {
        // The value read is discarded, and a null error does nothing.
        error?.displayMessage
    }

    /**
     * 实现 (ApiException?) -> Unit 的调用操作符
     * @param error API异常对象
     */
    override operator fun invoke(error: ApiException?) {
        // Lets this object be passed wherever an (ApiException?) -> Unit is expected.
        showErrorMessage(error)
    }
}
