/*
 * Declares the stock-pick guide event keys; Java callers reach them through StockPickTotalKt.
 */
@file:JvmName("StockPickTotalKt")

package com.talrevel.stock.data.entity.kotlinData

const val STOCK_PICK_GUIDE_EVENT = "stock_pick_guide_event"

const val STOCK_PICK_GUIDE_EVENT_FIND = "stock_pick_guide_event_find"
