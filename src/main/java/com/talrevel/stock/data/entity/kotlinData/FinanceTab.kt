/*
 * Groups a quote's finance tables: key indicators, plus full-list and latest rows for income,
 * balance and cash flow; the disclaimer defaults to empty.
 */
package com.talrevel.stock.data.entity.kotlinData

data class FinanceTab(
    val ListKeyIndicators: List<QuoteFinanceDataBean>,
    val ListIncome: List<QuoteFinanceDataBean>,
    val LatestIncome: List<QuoteFinanceDataBean>,
    val ListBalance: List<QuoteFinanceDataBean>,
    val LatestBalance: List<QuoteFinanceDataBean>,
    val ListCashFlow: List<QuoteFinanceDataBean>,
    val LatestCashFlow: List<QuoteFinanceDataBean>,
    val Disclaimer: String = ""
)
