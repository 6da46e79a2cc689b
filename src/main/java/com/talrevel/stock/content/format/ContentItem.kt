package com.talrevel.stock.content.format

import com.google.gson.annotations.SerializedName

/**
 * One piece of a financial-calendar entry's text (SublistItem.contentformat): the text, and in
 * format the link it opens when tapped (empty for plain text).
 */
data class ContentItem(
    @SerializedName("text")
    private val text: String?,
    @SerializedName("format")
    private val format: String?
) {
    fun text(): String? = text

    fun format(): String? = format
}
