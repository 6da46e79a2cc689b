package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

// Response holders for fund group fragments and buy results, with their fields.
class FundGroupResponse {
    data class FundGroupFramentResponse(
            val resumeurl: String,
            val list: ArrayList<FundGroupFragmentData>
    )

    /**
     * Because tags is an Array, the generated equals and hashCode compare it by reference, not by
     * contents.
     */
    data class FundGroupFragmentData(
            val id: String,
            val foffundname: String,
            val foffundcode: String,
            val innercode: String,
            val market: String,
            val tags: Array<String>,
            val data1: Int,
            val data1name: String,
            val data1value: String,
            val description: String,
            val btntext: String,
            val sort: Int
    )

    /**
     * Gson fills orderNo from either an "orderNo" or an "allotNo" key, so both reply shapes parse
     * into one field.
     */
    data class BuyResultResponse(
            val fundCode: String,
            @SerializedName(value = "orderNo", alternate = ["allotNo"])
            val orderNo: String
    )
}
