/*
 * Mutable record whose isCheck starts true and whose string fields start empty.
 */
package com.talrevel.stock.data.entity.kotlinData

data class DefaultData(
    var isCheck:Boolean=true,
    var strategyname:String="",
    var strategytag:String="",
    var yield:String="",
    var userid:String=""
)
