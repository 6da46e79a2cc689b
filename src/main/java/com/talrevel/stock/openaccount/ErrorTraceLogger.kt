/*
 * Prints the stack trace of an API exception passed as an error callback; a null exception is
 * ignored.
 */
package com.talrevel.stock.openaccount

import com.teldavan.library.network.exception.ApiException

internal object ErrorTraceLogger : (ApiException?) -> Unit {
    override fun invoke(p1: ApiException?) {
        p1?.printStackTrace()
    }
}
