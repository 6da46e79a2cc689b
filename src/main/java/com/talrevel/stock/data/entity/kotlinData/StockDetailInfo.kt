/*
 * Models a stock detail response as nested immutable data classes: a status wrapper holds one
 * detail object carrying quote fields as strings and two lists of entries, with equality and copy
 * generated from the fields.
 */
package com.talrevel.stock.data.entity.kotlinData

data class StockDetailInfo(
        val result: Int,
        val code: Int,
        val message: String,
        val stockChartsDetail: StockChartsDetail
) {
    /**
     * Every field is non-null with no default, so each must be supplied; amounts stay strings and
     * need parsing before arithmetic.
     */
    data class StockChartsDetail(
            val stockCode: String,
            val innerCode: String,
            val market: String,
            val stockName: String,
            val onListInfo: String,
            val price: String,
            val riseAndFall: String,
            val plate: String,
            val aggregateBuy: String,
            val sellTogether: String,
            val buyAmount: String,
            val MarketValue: String,
            val MarketShareCapital: String,
            val reason: String,
            val buySellAreaSort: List<BuySellAreaSort>,
            val sellSellAreaSort: List<SellSellAreaSort>
    ) {
        data class BuySellAreaSort(
                val id: Int,
                val type: Int,
                val name: String,
                val buyAmount: String,
                val sellAmount: String,
                val successRate: String,
                val tagName: List<String>
        )

        /**
         * Has the same fields as BuySellAreaSort but is a separate type, so its lists are not
         * interchangeable without mapping.
         */
        data class SellSellAreaSort(
                val id: Int,
                val type: Int,
                val name: String,
                val buyAmount: String,
                val sellAmount: String,
                val successRate: String,
                val tagName: List<String>
        )
    }
}
