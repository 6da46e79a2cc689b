/*
 * Holds a context and a DecimalFormat with thousands grouping and two decimals.
 */
package com.talrevel.stock.fund.util

import android.content.Context
import java.text.DecimalFormat

class MLineChart(private val context: Context) {

	private var decimalFormat: DecimalFormat = DecimalFormat("###,###,##0.00")
}
