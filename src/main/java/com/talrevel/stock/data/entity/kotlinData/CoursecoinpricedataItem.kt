/*
 * Maps seven same-named JSON keys to string properties, each defaulting to empty; even isFirst and
 * costAmount arrive as text, so any numeric or boolean use needs parsing first.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class CoursecoinpricedataItem(
    @SerializedName("isFirst")
    val isFirst: String = "",
    @SerializedName("tagContent")
    val tagContent: String = "",
    @SerializedName("costAmount")
    val costAmount: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("showCycle")
    val showCycle: String = "",
    @SerializedName("cycle")
    val cycle: String = "",
    @SerializedName("unit")
    val unit: String = ""
)
