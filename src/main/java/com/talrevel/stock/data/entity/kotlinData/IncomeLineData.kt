/*
 * One income-series point: its date, per-period income and accumulated income, all held as
 * strings.
 */
package com.talrevel.stock.data.entity.kotlinData

data class IncomeLineData(val incomeDate:String,
                          val currentIncome:String,
                          val accumIncome:String)
