/*
 * Gson maps a paged calendar response into this class, and either the pagination or the list may
 * be null.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class FinancialCalendarEntity(
    @SerializedName("pagination")
    val pagination: Pagination?,
    @SerializedName("list")
    val list: List<ListItem>?
)
