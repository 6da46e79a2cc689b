package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * contentformat elements have no fixed type and may be null. subtitle is nullable, so check it for
 * null despite its default.
 */
data class SublistItem(

    @field:SerializedName("contentformat")
    val contentformat: List<Any?>?,

    @field:SerializedName("subtitle")
    val subtitle: String? = ""
)
