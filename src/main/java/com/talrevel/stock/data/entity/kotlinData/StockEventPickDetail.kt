/*
 * Holds a result with a success flag, an untyped error value and a list of items. Each item
 * describes one plate with its rates, selection reasons, creation times and an optional list of
 * member stocks.
 */
package com.talrevel.stock.data.entity.kotlinData

data class StockEventPickDetail(
    val success: Boolean,
    val errormsg: Any,
    val data: List<StockEventPickDetailItem>
) {
    /**
     * platetype holds a list kind, with the companion values 0 and 1 naming the two kinds; stocks
     * is nullable, so readers must check it before use.
     */
    data class StockEventPickDetailItem(
        val platename: String,
        val updownrate: String,
        val platetype: Int,
        val plateid: String,
        val selectionreason: String,
        val stockselectionreason: String,
        val createtime: String,
        val stocks: List<Stock>?,
        val createtimeformate: String,
        val stockcode: String,
        val innercode: String,
        val market: String
    ) {
        /**
         * One member stock, its rate kept as text like the item's own updownrate.
         */
        data class Stock(
            val stockname: String,
            val stockcode: String,
            val updownrate: String
        )
        companion object {
            //板块列表
            const val BLOCK_LIST = 0
            //概念列表
            const val CONCEPT_LIST = 1
        }
    }
}
