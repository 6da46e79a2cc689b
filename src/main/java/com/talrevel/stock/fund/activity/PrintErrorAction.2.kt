package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

/**
 * Error callback that only logs the stack trace; a null error is ignored.
 */
internal object PrintErrorAction : (ApiException?) -> Unit {
    override fun invoke(throwable: ApiException?) {
        throwable?.printStackTrace()
    }
}
