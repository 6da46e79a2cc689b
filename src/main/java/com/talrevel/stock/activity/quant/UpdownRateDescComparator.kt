package com.talrevel.stock.activity.quant

import com.talrevel.stock.data.entity.QuantDKPlusItemData
import util3.StringUtils2
import com.fenvalor.xlibkit.extension.isNumeric

internal object UpdownRateDescComparator : Comparator<QuantDKPlusItemData> {
    override fun compare(o1: QuantDKPlusItemData, o2: QuantDKPlusItemData): Int {
        return compareByUpdownRate(o1, o2)
    }

    private fun compareByUpdownRate(lhs: QuantDKPlusItemData, rhs: QuantDKPlusItemData): Int {
        // Descending by percent rate: "+1.25%" vs "0.5%" gives a negative result, so lhs sorts
        // first. Empty or non-numeric rates sort last and count as equal to each other.
        val lhsValid = !StringUtils2.isEmpty(lhs.updownrate) && lhs.updownrate.replace("%", "").isNumeric()
        val rhsValid = !StringUtils2.isEmpty(rhs.updownrate) && rhs.updownrate.replace("%", "").isNumeric()
        when {
            !lhsValid && !rhsValid -> return 0
            !lhsValid -> return 1
            !rhsValid -> return -1
            else -> return rhs.updownrate.replace("%", "").replace("+", "").toDouble()
                    .compareTo(lhs.updownrate.replace("%", "").replace("+", "").toDouble())
        }
    }
}
