package com.talrevel.stock.data.entity.kotlinData

/**
 * 数据通用格式
 */
data class KLineItemKLineItem(
        val quoteDate: String,//日期
        val netValue: String,//单位净值
        val fundDayUpdown: String,//:当日涨幅
        val fundUpdown: String,//近一月涨幅
        val hsUpdown: String,//同期涨幅

        val tradeType: Int,

        val wanUnitProfit: String,//万单位收益
        val sevenDayRate: String//七日年化率
)
