package com.talrevel.stock.quotes

import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceDataBean

/**
 * Orders finance reports newest report date first.
 */
class FinanceComparator : Comparator<QuoteFinanceDataBean> {

    override fun compare(a: QuoteFinanceDataBean, b: QuoteFinanceDataBean): Int {
        return compareValues(b.endDate, a.endDate)
    }
}
