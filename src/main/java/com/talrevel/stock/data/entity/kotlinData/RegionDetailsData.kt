/*
 * Holds one detail page for a platename. It has summary fields, the up, mid and down counts,
 * totalpage, and the page's entries as nested Stock records.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * This is a plain class rather than a data class, so it has no generated equals, hashCode or copy.
 * Only count is an Int.
 */
class RegionDetailsData(
        val count: Int,
        val platename: String,
        val updownrate: String,
        val description:String,
        val upcount: String,
        val midcount: String,
        val downcount: String,
        val totalpage: String,
        val list: List<Stock>
                            ){

    /**
     * Each Stock keeps every value as a String, including nowv and updownrate, so they must be
     * parsed before any arithmetic.
     */
    data class Stock(
            val openstatus: String,
            val innercode: String,
            val market: String,
            val stockcode: String,
            val stockname: String,
            val nowv: String,
            val updown: String,
            val updownrate: String,
            val seltype: String,
            val selid: String
            )
}
