/*
 * Holds a fee rule: an amount range, a rate and a discounted rate, each also as text, plus an
 * isRate flag.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable

data class TradeFeeRule(
    val minAmount: Double,
    val maxAmount: Double,
    val rate: Double,
    val rateStr: String,
    val discountRate: Double,
    val discountRateStr: String,
    val isRate: Boolean
) : Serializable
