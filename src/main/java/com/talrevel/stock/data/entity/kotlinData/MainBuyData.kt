/*
 * Nested data classes describe a stock list: MainBuyData wraps Data, which holds MainStock rows
 * and a total record count.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class MainBuyData(val data:Data) {
    data class Data( val stocks: ArrayList<MainStock> , val totalrecord: Int )
    /**
     * Every field here is a String except sequence, which is an Int.
     */
    data class MainStock( val innercode:String,val stockcode: String,val stockname:String,
                          val market:String,val nowprice:String,val updownrate:String,
                          val updownrateval:String, val addingmoney: String,
                          val addingmoneyvalue: String,val sequence:Int )
}
