/*
 * Holds one risk entry whose three fields Gson maps by name.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a no-argument constructor exists.
 */
data class RiskDataItem constructor(
    @SerializedName("riskName")
    val riskName: String = "",
    @SerializedName("riskText")
    val riskText: String = "",
    @SerializedName("riskType")
    val riskType: String = ""
)
