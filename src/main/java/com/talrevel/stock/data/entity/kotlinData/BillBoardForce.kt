/*
 * Immutable nested records for one paged response: a result, code and message, a search date, and
 * a page of stock entries whose amounts and rates stay strings for the caller to parse.
 */
package com.talrevel.stock.data.entity.kotlinData

data class BillBoardForce(
    val result: Int, val code: Int, val message: String,
    val stockAttendInfo: StockAttendInfo, val searchDate: String
) {
    data class StockAttendInfo(
        val page: Int, val pageCount: Int, val stockAttendList: List<StockAttend>
    ) {
        /**
         * isThirdDays is an Int, not a Boolean.
         */
        data class StockAttend(
            val id: String, val riseAndFall: String, val stockCode: String, val stockName: String,
            val buyAmount: String, val netAmount: String, val ltpRate: String, val tagNameText: String,
            val tagName: List<String>, val isThirdDays: Int
        )
    }
}
