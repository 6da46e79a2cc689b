/*
 * Error callback for the sell submission; it prints the exception's stack trace and does nothing
 * for null.
 */
package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

object SellErrorLogger : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {
        printError(e)
    }
    private fun printError(e: ApiException?) {
        e?.printStackTrace()
    }
}
