/*
 * Wraps a response whose data holds the hasdkright flag and a list of limit-up stocks. Each Stock
 * carries codes, name, market, streak counts and text for board type, strength, reason and
 * suggestion.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class UpTopStockData(
    val data:Data
){
    /**
     * The stocks list is a mutable ArrayList, so holders can change it in place.
     */
    data class Data(
        val hasdkright:Boolean,
        val stocks:ArrayList<Stock>
    )

    data class Stock(
        val innercode:String,
        val stockcode:String,
        val stockname:String,
        val market:String,
        val updownrate:String,
        /**
         * 连续多少天没涨停
         */
        val caldays:Int,
        //连续涨停天数
        val limituptimes:Int,
        //封板类型：T字板/一字板/首板/连板
        val limitupdesc:String,
        val limitupintension:Int,
        val limitupintensiondisplay:String,
        //涨停板原因
        val limitupreason:String,
        //建议
        val suggest:String,
    )

}
