/*
 * Holds one search hit parsed from JSON. The alternate keys let stock payloads (stockcode,
 * stockname) and fund payloads (fundcode, fundName and others) fill the same fields. Equality and
 * hashing rest on stockcode alone.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class SearchBean(
        @SerializedName(value = "innercode", alternate = ["innerCode"])
        val innercode: String,
        @SerializedName(value = "stockcode", alternate = ["fundcode", "fundCode"])
        val stockcode: String,
        @SerializedName(value = "stockname", alternate = ["fundname", "fundName"])
        val stockname: String,
        val market: String,
        val beforetradingstatus: Int,
        val dataType: Int,
        val dataTypeName: String,
        val dataValue: String,
        val sort: Int,
        val ratevalue: String,
        val ratename: String,
        val buy: Int,
        val fundTypeStr: String,
        var added:Boolean=false
) {
    /**
     * Only stockcode is compared. Two hits with the same code but a different market, dataType or
     * added flag count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false;
        } else {
            if (other !is SearchBean) {
                return false;
            } else {
                return stockcode == other.stockcode;
            }
        }
    }

    /**
     * Hashes stockcode alone so it agrees with equals, and hash-based sets keep one entry per
     * code.
     */
    override fun hashCode(): Int {
        return stockcode.hashCode()
    }


}
