/*
 * Immutable record of one stock's codes, market, name and rate, all strings.
 */
package com.talrevel.stock.data.entity.kotlinData

data class Stocks(
    val innercode: String,
    val stockcode: String,
    val market: String,
    val stockname: String,
    val updownrate: String
)
