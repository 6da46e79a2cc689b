/*
 * Alert list response with status, info text and stock entries.
 */
package com.talrevel.stock.data.entity.kotlinData

data class UserListAlertData(
        val status: String,
        val info: String,
        val list: List<AlertData>
){
    /**
     * Each entry keeps prices and rates as plain strings.
     */
    data class AlertData(
      val name :String,
      val stockcode:String,
      val nowprice:String,
      val updownrate:String,
      val updown:String,
      val code:String,
      val market:String
    )
}
