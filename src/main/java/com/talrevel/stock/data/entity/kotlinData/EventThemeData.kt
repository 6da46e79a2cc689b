/*
 * Holds one theme's title, image URL, description and its event stocks, nested under a data field.
 */
package com.talrevel.stock.data.entity.kotlinData

data class EventThemeData (
    val data: Data,
){
    data class Data (
        val title: String,
        val imgurl: String,
        val description: String,
        val stocks: List<EventDetailsData.EventStock>
    )
}
