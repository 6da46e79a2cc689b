/*
 * Immutable nested records for one paged response of named entries with funds, yearly rates and
 * tags; unlike BillBoardForce, its search date sits inside the page info.
 */
package com.talrevel.stock.data.entity.kotlinData

data class BillBoardSellList(
    val result: Int, val code: Int, val message: String,
    val sellAreaInfo: SellAreaInfo
) {
    data class SellAreaInfo(
        val page: Int, val pageCount: Int, val searchDate: String,
        val sellAreaList: List<SellArea>
    ) {
        data class SellArea(
            val id: Int, val name: String, val useFunds: String,
            val successRateBuyYear: String, val successRateYear: String, val tagName: List<String>
        )
    }
}
