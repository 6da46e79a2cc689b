/*
 * Orders StockData rows for a stock list by whichever column is selected. compare looks up the
 * column id in MyStockNewFragment.titleIds, pulls that field from each row as a string, and then
 * applies a fixed chain of rules: empty values, the markers 亏损 and 退市, signed values (handled by
 * compareRate), numbers, and finally plain text. A sortValue of 1 or 2 gives descending order and
 * any other value gives ascending. Several rules ignore the direction: values containing "--" or
 * either marker, and non-numeric text, are placed the same way whichever direction is chosen.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.mystock.MyStockNewFragment
import java.util.Comparator

class StockComparator(val sortIndex:Int,val sortValue:Int) : Comparator<StockData> {

    /**
     * Called only when either string contains "+" or "-". It groups values by their first
     * character. Descending order puts "+" values first, then unsigned values, then "-" values,
     * and ascending order reverses the groups. For example, with sortValue 1, comparing "+3" with
     * "-2" returns -1, so "+3" comes first without any number being parsed. Inside a group, values
     * are ordered by the float value of deal(), and the "-" group is ordered the opposite way to
     * the "+" group.
     */
    private fun compareRate(str1: String, str2: String,sortValue: Int): Int {
        // Any value containing "--" sorts after every other value in both directions. Two such
        // values compare as equal.
        if (!str1.contains("--") && !str2.contains("--")) {
            if (str1.startsWith("+")) {
                if (str2.startsWith("+")) {
                    if (sortValue == 1 || sortValue == 2) {

                        return (str2.deal()!!.toFloat()).compareTo(str1.deal()!!.toFloat())
                    } else {
                        return (str1.deal()!!.toFloat()).compareTo(str2.deal()!!.toFloat())
                    }

                } else {
                    return if (sortValue == 1 || sortValue == 2) {
                        -1
                    } else {
                        1
                    }
                }
            } else if (str1.startsWith("-")) {
                if (str2.startsWith("-")) {
                    if (sortValue == 1 || sortValue == 2) {
                        return (str1.deal()!!.toFloat()).compareTo(str2.deal()!!.toFloat())
                    } else {
                        return (str2.deal()!!.toFloat()).compareTo(str1.deal()!!.toFloat())
                    }

                } else {
                    return if (sortValue == 1 || sortValue == 2) {
                        1
                    } else {
                        -1
                    }
                }
            } else {
                if (str2.startsWith("+")) {
                    return if (sortValue == 1 || sortValue == 2) {
                        1
                    } else {
                        -1
                    }
                } else if (str2.startsWith("-")) {
                    return if (sortValue == 1 || sortValue == 2) {
                        -1
                    } else {
                        1
                    }
                } else {
                    if (sortValue == 1 || sortValue == 2) {
                        return (str2.deal()!!.toFloat()).compareTo(str1.deal()!!.toFloat())
                    } else {
                        return (str1.deal()!!.toFloat()).compareTo(str2.deal()!!.toFloat())
                    }
                }
            }


        } else {
            return if (str1.contains("--") && str2.contains("--")) {
                0
            } else if (str1.contains("--") && !str2.contains("--")) {
                1
            } else if (!str1.contains("--") && str2.contains("--")) {
                -1
            } else {
                if (sortValue == 1 || sortValue == 2) {
                    (str2.deal()!!.toFloat()).compareTo(str1.deal()!!.toFloat())
                } else {
                    (str1.deal()!!.toFloat()).compareTo(str2.deal()!!.toFloat())
                }
            }
        }
    }

    /**
     * A null row is treated like a row with an empty field.
     */
    override fun compare(o1: StockData?, o2: StockData?): Int {
        var s1 = ""
        var s2 = ""

        // An index past the known columns makes every pair compare as equal, so sorting leaves the
        // list as it is.
        if(sortIndex >= MyStockNewFragment.titleNames.size){
            return 0;
        }
        val sortIndexValue = MyStockNewFragment.titleIds[sortIndex]
        // An id that is not listed here leaves both strings empty.
        when (sortIndexValue) {

            "3" -> {
                if (o1 != null) s1 = o1.updown
                if (o2 != null) s2 = o2.updown
            }
            "2" -> {
                if (o1 != null) s1 = o1.updownrateshow
                if (o2 != null) s2 = o2.updownrateshow
            }
            "1" -> {
                // Removing "=" and "-" here, and "+" and "-" for highp and lowp below, keeps these
                // columns out of compareRate, so they use the numeric comparison.
                if (o1 != null) s1 = o1.nowprice.replace("=", "").replace("-", "")
                if (o2 != null) s2 = o2.nowprice.replace("=", "").replace("-", "")
            }
            "4" -> {
                if (o1 != null) s1 = o1.tradingamount
                if (o2 != null) s2 = o2.tradingamount
            }
            "5" -> {
                if (o1 != null) s1 = o1.tradingvolume
                if (o2 != null) s2 = o2.tradingvolume
            }
            "6" -> {
                if (o1 != null) s1 = o1.turnoverrate
                if (o2 != null) s2 = o2.turnoverrate
            }
            "7" -> {
                if (o1 != null) s1 = o1.qratio
                if (o2 != null) s2 = o2.qratio
            }
            "8" -> {
                if (o1 != null) s1 = o1.dpe
                if (o2 != null) s2 = o2.dpe
            }
            "10" -> {
                if (o1 != null) s1 = o1.highp.replace("+", "").replace("-", "")
                if (o2 != null) s2 = o2.highp.replace("+", "").replace("-", "")
            }
            "11" -> {
                if (o1 != null) s1 = o1.lowp.replace("+", "").replace("-", "")
                if (o2 != null) s2 = o2.lowp.replace("+", "").replace("-", "")
            }
            "12" -> {
                if (o1 != null) s1 = o1.wb
                if (o2 != null) s2 = o2.wb
            }
            "13" -> {
                if (o1 != null) s1 = o1.amplitude
                if (o2 != null) s2 = o2.amplitude
            }
            "14" -> {
                if (o1 != null) s1 = o1.realtotalvalue
                if (o2 != null) s2 = o2.realtotalvalue
            }
            "15" -> {
                if (o1 != null) s1 = o1.totalvalue
                if (o2 != null) s2 = o2.totalvalue
            }
            "16" -> {
                if (o1 != null) s1 = o1.monthupdownrate
                if (o2 != null) s2 = o2.monthupdownrate
            }
            "17" -> {
                if (o1 != null) s1 = o1.yearupdownrate
                if (o2 != null) s2 = o2.yearupdownrate
            }
            "18" -> {
                if (o1 != null) s1 = o1.addtime
                if (o2 != null) s2 = o2.addtime
            }
            "19" -> {
                if (o1 != null) s1 = o1.addpx
                if (o2 != null) s2 = o2.addpx
            }
            "20" -> {
                if (o1 != null) s1 = o1.addupdownrate
                if (o2 != null) s2 = o2.addupdownrate
            }
            else -> {
            }
        }
        // Under descending order, a row with an empty field goes after a filled one. Under
        // ascending order, it goes before.
        if (s1.isEmpty() && s2.isNotEmpty()) {
            return if (sortValue == 1 || sortValue == 2) {
                1
            } else {
                -1
            }
        }
        if (s1.isNotEmpty() && s2.isEmpty()) {
            return if (sortValue == 1 || sortValue == 2) {
                -1
            } else {
                1
            }
        }
        // The same empty-value rule applies again to the output of deal(), which can be empty even
        // when the raw field is not.
        if (s1.deal()!!.isEmpty() && s2.deal()!!.isNotEmpty()) {
            return if (sortValue == 1 || sortValue == 2) {
                1
            } else {
                -1
            }
        }
        if (s1.deal()!!.isNotEmpty() && s2.deal()!!.isEmpty()) {
            return if (sortValue == 1 || sortValue == 2) {
                -1
            } else {
                1
            }
        }
        if (s1.isEmpty() && s2.isEmpty()) {
            return 0
        }
        // A value containing 亏损 always sorts after other values, whatever the direction.
        if (s1.contains("亏损") || s2.contains("亏损")) {
            return if (s1.contains("亏损") && s2.contains("亏损")) {
                0
            } else if (s1.contains("亏损") && !s2.contains("亏损")) {
                1
            } else {
                -1
            }
        }

        // A value containing 退市 is handled the same way as 亏损: it always goes last.
        if (s1.contains("退市") || s2.contains("退市")) {
            return if (s1.contains("退市") && s2.contains("退市")) {
                0
            } else if (s1.contains("退市") && !s2.contains("退市")) {
                1
            } else {
                -1
            }
        }
        // contains() matches a sign anywhere in either string. compareRate then groups the values
        // only by their leading character.
        if (s1.contains("+") || s1.contains("-") || s2.contains("+") || s2.contains("-")) {
            return compareRate(s1, s2, sortValue)
        }
        var isN1 = false

        // The value is treated as numeric if parsing the output of deal() as a float does not
        // throw NumberFormatException.
        try {
            s1.deal()?.toFloat()
            isN1 = true

        } catch (e: NumberFormatException) {
        }

        var isN2 = false

        try {
            s2.deal()?.toFloat()
            isN2 = true
        } catch (e: NumberFormatException) {
        }
        if (isN1 && isN2) {


            // result1 is the descending comparison and result2 is the ascending one. Only one of
            // them is returned.
            var result1 = 0
            if (isN1 && isN2) {
                result1 = (s2.deal()!!.toFloat()).compareTo(s1.deal()!!.toFloat())
            }
            var result2 = 0
            if (isN1 && isN2) {
                result2 = (s1.deal()!!.toFloat()).compareTo(s2.deal()!!.toFloat())
            }



            return if (sortValue == 1 || sortValue == 2) {
                // When the floats are equal but the raw strings differ, the output of deal() is
                // compared as text so the order stays consistent. For example, "1.0" and "1.00"
                // are equal as floats, but their text still sets an order.
                if (result1 == 0 && s2 != s1) (s2.deal()!!).compareTo(s1.deal()!!) else result1
            } else {
                if (result2 == 0 && s2 != s1) (s1.deal()!!).compareTo(s2.deal()!!) else result2
            }

        } else {
            // Identical strings compare as equal before any text or mixed-type rule is applied.
            if (s1 == s2) {
                return 0
            }
            // When neither value is numeric, the strings are compared as text in the chosen
            // direction.
            if (!isN1 && !isN2) {
                return if (sortValue == 1 || sortValue == 2) s2.compareTo(s1) else s1.compareTo(s2)
            }

            // When only one value is numeric, the numeric one comes first in both directions.
            // Under descending order, o1 goes after o2 when only o2 is numeric. Under ascending
            // order, o1 goes before o2 when only o1 is numeric.
            return if (sortValue == 1 || sortValue == 2) {
                if (isN2) {
                    1
                } else {
                    -1
                }
            } else {
                if (isN1) {
                    -1
                } else {
                    1
                }
            }

        }


    }

}
