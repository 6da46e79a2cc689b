/*
 * Wraps one HistoryData in a data field, reusing EventDetailsData's nested type.
 */
package com.talrevel.stock.data.entity.kotlinData

data class EventHistoryData(val data:EventDetailsData.HistoryData)
