package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

internal object ApiErrorDisplayAlt : (ApiException?) -> Unit {
    // The display message is only read, nothing is shown
    fun showErrorMessage(e: ApiException?) {
        e?.displayMessage
    }

    /**
     * Lets the object be passed as an error callback; null exceptions are ignored.
     */
    override fun invoke(ae: ApiException?) {
        showErrorMessage(ae)
    }
}
