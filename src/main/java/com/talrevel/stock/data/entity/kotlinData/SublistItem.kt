package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.content.format.ContentItem

/**
 * contentformat is the entry's text in pieces (plain or linked). subtitle is nullable, so check it
 * for null despite its default.
 */
data class SublistItem(

    @field:SerializedName("contentformat")
    val contentformat: List<ContentItem>?,

    @field:SerializedName("subtitle")
    val subtitle: String? = ""
)
