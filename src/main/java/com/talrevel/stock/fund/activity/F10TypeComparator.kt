package com.talrevel.stock.fund.activity

import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import java.util.Comparator

internal class F10TypeComparator<T> : Comparator<T> {

    /**
     * Both items must be FundF10Data.F10 or the cast throws; compareValues sorts a null type
     * first.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as FundF10Data.F10).type, (o2 as FundF10Data.F10).type)
    }
}
