/*
 * Wraps a flag and a list of stocks, each carrying price, rate, suggestion and trace details as
 * strings.
 */
package com.talrevel.stock.data.entity.kotlinData

data class StockMoveData(val data: Data) {

    /**
     * stocks is an ArrayList, so holders can change it in place.
     */
    data class Data(val hasdkright: Boolean, val stocks: ArrayList<Stock>)

    data class Stock(
        val innercode: String,
        val stockcode: String,
        val stockname: String,
        val market: String,
        val nowprice: String,
        val updownrate: String,
        val suggest: String,
        val tracedesc: String,
        val tracetime: String
    )
}
