/*
 * Search response carrying a success flag, an untyped error value and the matched event-pick
 * items.
 */
package com.talrevel.stock.data.entity.kotlinData

data class EventPickSearchResult(val success: Boolean, val errormsg: Any, val data: List<StockEventPickDetail.StockEventPickDetailItem>)
