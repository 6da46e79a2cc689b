/*
 * Holds one page of stock rows: an integer count, the page total as text, and item rows whose
 * quote values stay strings; each row's getInnerList picks seven of those values in a fixed order.
 */
package com.talrevel.stock.data.entity.kotlinData

data class StockRiseFail(
    val count: Int,
    val totalpage: String,
    val list: List<ItemData>
) {
    /**
     * Only sequence and stocktype are Int; every other field, numeric ones included, is a String.
     */
    data class ItemData(
        val openstatus: String,
        val innercode: String,
        val market: String,
        val stockcode: String,
        val stockname: String,
        val nowpx: String,
        val updown: String,
        val fiveraiserate: String,
        val updownrate: String,
        val turnoverrate: String,
        val tradingvolume: String,
        val tradingamount: String,
        val raiserate: String,
        val qratio: String,
        val amplitude: String,
        val preclose: String,
        val totalstockvalue: String,
        val publicstockvalue: String,
        val totalstockqty: String,
        val publicstockqty: String,
        val dynamicPE: String,
        val wb: String,
        val seltype: String,
        val selid: String,
        val sequence: Int,
        val stocktype: Int,
        val addingmoney: String
    ) {
        /**
         * Positions 0 to 6 follow this argument order, so reordering it changes which value sits
         * at each index.
         */
        fun getInnerList() = listOf(nowpx, updownrate, updown, tradingvolume, turnoverrate, amplitude, fiveraiserate)
    }
}
