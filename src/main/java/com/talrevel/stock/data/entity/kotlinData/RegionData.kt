/*
 * Pairs a count with a list of TopStock records, each a flat set of fields where every value,
 * numeric-looking ones included, is typed as String.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * Plain class, not a data class, so instances compare by identity; nothing here ties count to
 * list.size.
 */
class RegionData(
    val count: Int,
    val list: List<TopStock>
) {
    /**
     * Every field is a non-null String, so values like nowpx or updownrate must be parsed before
     * any arithmetic.
     */
    data class TopStock(
        val pid: String,
        val pname: String,
        val updownrate: String,
        val topstock: String,
        val topinnercode: String,
        val topmarket: String,
        val url: String,
        val upcount: String,
        val midcount: String,
        val downcount: String,
        val stocklastpx: String,
        val stockupdownrate: String,
        val platecode: String,
        val platetype: String,
        val innercode: String,
        val market: String,
        val plateid: String,
        val platename: String,
        val nowpx: String,
        val turnoverrate: String,
        val tradingvolume: String,
        val tradingamount: String,
        val preclose: String,
        val totalstockvalue: String,
        val totalfloatshareval: String,
        val dynamicpe: String,
        val highp: String,
        val openp: String,
        val lowp: String
    )
}
