/*
 * Maps four same-named JSON keys; all values, length and start included, stay strings defaulting
 * to empty.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class CourseagreementDataItem(
    @SerializedName("length")
    val length: String = "",
    @SerializedName("start")
    val start: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("url")
    val url: String = ""
)
