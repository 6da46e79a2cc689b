/*
 * Models the limit-up stock-pick response: a success flag, an untyped error message and the picked
 * stocks.
 */
package com.talrevel.stock.data.entity.kotlinData

//涨停策略选股数据
data class LimitUpStockPick(
        val success: Boolean,
        val errormsg: Any,
        val data: List<LimitUpStockPickItem>) {
    /**
     * A plain class, not a data class, so items compare by identity and get no generated copy or
     * toString.
     */
    class LimitUpStockPickItem(
            val stockname: String,//股票名称
            val innercode: String,//股票code
            val stockcode: String,//股票code
            val market: String,//市场
            val riselimitday: String,//连续涨停天数
            val riseintension: Int,//涨停强度
            val risereason: String,//预期涨停原因
            val selectedtime: String,//请求日期
    )
}
