/*
 * Models a sell-area detail response: status fields plus a payload holding the area's profile, its
 * stock history rows and paging numbers.
 */
package com.talrevel.stock.data.entity.kotlinData

data class SellDetailData(val result: Int, val code: Int, val message: String, val sellAreaInfo: SellAreaInfo) {

    data class SellAreaInfo(val sellAreaInfo: SellAreaInfo, val stockHistory: List<StockHistory>,val page:Int,val pageCount:Int){

        data class SellAreaInfo(val id: Int, val name: String, val useFunds: String, val successRateBuyYear: String, val successRateYear: String, val tagName: List<String>)

        /**
         * Every history field, including the date and amounts, is held as a String.
         */
        data class StockHistory(val id: String, val adddate: String, val stockCode: String, val stockName: String, val riseAndFall: String, val aggregateBuy: String, val sellTogether: String)
    }
}
