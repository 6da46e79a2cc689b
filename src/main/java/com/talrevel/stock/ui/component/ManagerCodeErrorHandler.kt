/*
 * Fills the errorCallback slot of a RequestConfig. invoke hands the exception to showError, which
 * only reads its displayMessage.
 */
package com.talrevel.stock.ui.component

import com.teldavan.library.network.exception.ApiException

object ManagerCodeErrorHandler : (ApiException?) -> Unit {
    private fun showError(e: ApiException?) {
        e?.displayMessage
    }

    override fun invoke(e: ApiException?) {
        showError(e)
    }
}
