/*
 * Formats a float as a two-decimal string with a unit. Magnitudes of at least 1e8 are divided by
 * 1e8 and get 亿, magnitudes of at least 1e4 are divided by 1e4 and get 万, and smaller values get
 * 元.
 */
package com.talrevel.stock.quotes.adapter

import java.math.BigDecimal

class PriceFormatter {
    companion object{
        fun formatAmount(value: Float): String {
            return when {
                (value >= 100000000f || value <= -100000000f) -> {
                    //亿
                    "${BigDecimal((value / 100000000f).toString()).setScale(2, 4)}亿"
                }
                (value >= 10000f || value <= -10000f) -> {
                    //万
                    "${BigDecimal((value / 10000f).toString()).setScale(2, 4)}万"
                }
                else -> {
                    //元
                    "${BigDecimal(value.toString()).setScale(2, 4)}元"
                }
            }
        }

        fun formatPercent(value: Float): String {
            return "${BigDecimal(value.toString()).setScale(2, 4)}%"
        }
    }
}
