/*
 * Maps one Gson-parsed entry with an id, type, timestamp, time string, title and nested sublist
 * items.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * Because sublist has no default there is no no-arg constructor, so Gson skips these defaults and
 * absent keys stay null or 0.
 */
data class ListItem(
    @SerializedName("sublist")
    val sublist: List<SublistItem>?,
    @SerializedName("calendartype")
    val calendartype: Int = 0,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("time")
    val time: Long? = 0,
    @SerializedName("timestr")
    val timestr: String? = "",
    @SerializedName("title")
    val title: String? = ""
)
