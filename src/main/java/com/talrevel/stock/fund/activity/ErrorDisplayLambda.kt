/*
 * Adapts a handler for a nullable ApiException to a Kotlin function type by forwarding each invoke
 * call to handleError.
 */
package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

internal object ErrorDisplayLambda : Function1<ApiException?, Unit> {
    override fun invoke(e: ApiException?) {
        handleError(e)
    }

    fun handleError(e: ApiException?) {
        if (e != null) {
            e.displayMessage
        }
    }
}
