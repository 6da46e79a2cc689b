/*
 * Holds one record read by Gson from five same-named JSON keys; because every parameter has a
 * default, Kotlin provides a no-arg constructor, so absent keys stay empty strings.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class ChoosepayItem(
    @SerializedName("btntxt")
    val btntxt: String = "",
    @SerializedName("payimg")
    val payimg: String = "",
    @SerializedName("yetext")
    val yetext: String = "",
    @SerializedName("paytext")
    val paytext: String = "",
    @SerializedName("type")
    val type: String = ""
)
