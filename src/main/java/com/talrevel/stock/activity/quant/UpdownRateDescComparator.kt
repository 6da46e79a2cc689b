package com.talrevel.stock.activity.quant

import com.talrevel.stock.data.entity.QuantDKPlusItemData
import util3.StringUtils2
import com.fenvalor.xlibkit.extension.isNumeric

internal object UpdownRateDescComparator : Comparator<QuantDKPlusItemData> {
    override fun compare(o1: QuantDKPlusItemData, o2: QuantDKPlusItemData): Int {
        return compareByUpdownRate(o1, o2)
    }

    private fun compareByUpdownRate(lhs: QuantDKPlusItemData, rhs: QuantDKPlusItemData): Int {
        // Descending by percent rate: "+1.25%" vs "0.5%" gives (125 − 50) × −1 = −75, so lhs sorts
        // first. Empty or non-numeric rates count as equal.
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
