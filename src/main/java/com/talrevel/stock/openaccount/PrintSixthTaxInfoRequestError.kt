/*
 * Prints the stack trace of a non-null ApiException and does nothing else.
 */
package com.talrevel.stock.openaccount

import com.teldavan.library.network.exception.ApiException

internal val printSixthTaxInfoRequestError: (ApiException?) -> Unit = { e: ApiException? ->
    e?.printStackTrace()
}
