/*
 * Bundles a whole income chart: the latest income values, the grid bounds as strings, and the
 * IncomeLineData points in incomes.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class IncomeLineModel(val incomeDate:String,
                           val latestIncome:String,
                           val latestAccume:String,
                           val maxGridValue:String,
                           val minGridValue:String,
                           val incomes:ArrayList<IncomeLineData>)
