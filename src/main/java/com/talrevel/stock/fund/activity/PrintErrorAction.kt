/*
 * Error handler for the fund page request; a null error is skipped.
 */
package com.talrevel.stock.fund.activity

import com.teldavan.library.network.exception.ApiException

val PrintErrorAction: (ApiException?) -> Unit = { e -> e?.printStackTrace() }
