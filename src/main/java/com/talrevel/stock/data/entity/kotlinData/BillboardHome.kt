/*
 * Immutable value type for a paged response: a result, code and message wrap page info, whose list
 * holds one row per stock.
 */
package com.talrevel.stock.data.entity.kotlinData

data class BillboardHome(
    val result: Int,
    val code: Int,
    val message: String,
    val jqkaInfo: JqkaInfo
) {

    data class JqkaInfo(
        val page: Int,
        val pageCount: Int,
        val tip: String,
        val jqkaList: List<Jqka>,
        val searchDate: String
    ) {

        /**
         * Amounts and rates are kept as strings, so any arithmetic must parse them first.
         */
        data class Jqka(
            val id:String,
            val stockCode: String,
            val stockName: String,
            val buyAmount: String,
            val netAmount: String,
            val ltpRate: String,
            val tagNameText: String,
            val tagName: List<String>,
            val isThirdDays: Int
        )
    }
}
