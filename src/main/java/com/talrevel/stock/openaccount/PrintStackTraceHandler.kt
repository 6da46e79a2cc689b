/*
 * Stateless error handler for ApiException callbacks that prints the stack trace and ignores a
 * null exception.
 */
package com.talrevel.stock.openaccount

import com.teldavan.library.network.exception.ApiException

internal object PrintStackTraceHandler : Function1<ApiException?, Unit> {
    fun logError(e: ApiException?) {
        e?.printStackTrace()
    }

    override fun invoke(e: ApiException?) {
        logError(e)
    }
}
