/*
 * Wraps a stock-pick response: success flag, error message, a nullable item list and risk text.
 */
package com.talrevel.stock.data.entity.kotlinData

data class IndexStockPick(
        val success: Boolean,
        val errormsg: String,
        val data: List<IndexStockPickItem>?,
        val risktext: String
)
