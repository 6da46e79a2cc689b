/*
 * Holds one fund code, read by Gson from "fundcode" or "fundCode".
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class FundHoldData(
    @SerializedName(value = "fundcode", alternate = ["fundCode"])
    val fundcode: String
)
