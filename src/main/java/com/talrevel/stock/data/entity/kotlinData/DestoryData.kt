/*
 * Holds an integer status and an applyTime string; neither has a default.
 */
package com.talrevel.stock.data.entity.kotlinData

data class DestoryData(
    val status:Int,
    val applyTime:String,

)
