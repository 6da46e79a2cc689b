/*
 * Holds an integer timeline value with arrays of timeline strings and tip strings.
 */
package com.talrevel.stock.data.entity.kotlinData

data class SubscribeModel(
    val subscribeTimeLineVal : Int,
    val subscribeTimeLine:Array<String>,
    val subscribeTips : Array<String>
    ){
}
