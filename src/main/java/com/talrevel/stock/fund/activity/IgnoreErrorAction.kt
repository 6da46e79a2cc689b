/*
 * Error handler for the card-limit request; it neither toasts nor rethrows.
 */
package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

val IgnoreErrorAction: (ApiException?) -> Unit = { e ->
    if (e != null) {
        e.displayMessage
    }
}
