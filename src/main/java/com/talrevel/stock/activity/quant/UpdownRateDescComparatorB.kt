/*
 * Orders quant items by their percent change text, larger rates first.
 */
package com.talrevel.stock.activity.quant

import com.talrevel.stock.data.entity.QuantDKPlusItemData
import util3.StringUtils2
import com.fenvalor.xlibkit.extension.isNumeric

internal object UpdownRateDescComparatorB : Comparator<QuantDKPlusItemData> {
    override fun compare(o1: QuantDKPlusItemData, o2: QuantDKPlusItemData): Int {
        return compareByUpdownRate(o1, o2)
    }

    private fun compareByUpdownRate(lhs: QuantDKPlusItemData, rhs: QuantDKPlusItemData): Int {
        // An empty or non-numeric rate on either side returns 0; otherwise "%" and "+" are
        // stripped and the difference times 100, truncated to Int, is negated: "+1.25%" vs "0.5%"
        // gives (125 - 50) * -1 = -75, so lhs sorts first, and gaps under 0.01 become 0.
        when {
            StringUtils2.isEmpty(rhs.updownrate) -> return 0
            StringUtils2.isEmpty(lhs.updownrate) -> return 0
            !lhs.updownrate.replace("%", "").isNumeric() -> return 0
            !rhs.updownrate.replace("%", "").isNumeric() -> return 0
            else -> return ((lhs.updownrate.replace("%", "").replace("+", "").toDouble() * 100
                    - rhs.updownrate.replace("%", "").replace("+", "").toDouble() * 100).toInt()) * -1
        }
    }
}
