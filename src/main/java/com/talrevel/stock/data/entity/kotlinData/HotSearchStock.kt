/*
 * Holds a hot-search stock response; its payload nests from an info wrapper down to stock entries.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * Description: 热门搜索：预警专业版/股票
 */
data class HotSearchStock(
    val result: Int,
    val code: Int,
    val message: String,
    val hotstockInfo: HotstockInfo
) {
    /**
     * Wraps only the stock list, with no other fields.
     */
    data class HotstockInfo(
        val hotstocks: List<Hotstock>
    ) {
        data class Hotstock(
            val innerCode: String,
            val stockCode: String,
            val stockName: String,
            val market: String,
            val showStockName: String
        )
    }
}
