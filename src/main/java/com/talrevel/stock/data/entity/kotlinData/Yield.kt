/*
 * Exposes a daily yield record as a chart DataPoint: logday is x, the parsed yield string is y,
 * and the flag is always 0.
 */
package com.talrevel.stock.data.entity.kotlinData

import chart.DataPoint

data class Yield(
    var logday: String,
    var `yield`: String
): DataPoint{
    override fun flagValue(): Int {
        return 0
    }

    override fun xValue(): String {
        return logday
    }

    override fun yValue(): Float {
        return `yield`.toFloat()
    }
}
