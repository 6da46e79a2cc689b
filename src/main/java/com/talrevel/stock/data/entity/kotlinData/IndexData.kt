/*
 * Holds one index quote as strings: its codes, market, name, current value, change, change rate
 * and delay.
 */
package com.talrevel.stock.data.entity.kotlinData

data class IndexData(
        val innercode:String,
        val market:String,
        val stockcode:String,
        val indexname:String,
        val nowv:String,
        val updown:String,
        val updownrate:String,
        val delay:String
)
