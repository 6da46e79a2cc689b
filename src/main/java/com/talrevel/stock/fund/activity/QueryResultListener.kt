package com.talrevel.stock.fund.activity

/**
 * Notified when a query gives a result, or still fails after retrying.
 */
interface QueryResultListener {
    fun onQueryResult()
    fun onQueryFailedAferRetries()
}
