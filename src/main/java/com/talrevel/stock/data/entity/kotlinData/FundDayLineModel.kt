/*
 * Carries a fund's K-line series, its change over that period and a comparison index's change,
 * parsed by Gson; comparedIndexName reads either its camelCase or its lowercase key.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class FundDayLineModel(
        val lines:ArrayList<KLineItemKLineItem>, /**K线的数据*/
        val fundPeriodUpdownRate:String, /**这段K线时间里的涨跌幅度*/
        val hsPeriodUpdownRate:String, /**沪深对比的涨跌幅*/
        @SerializedName(alternate = ["comparedindexname"], value = "comparedIndexName")
        val comparedIndexName:String, /**可能的对比指数的名称*/
        val isShowHs300:Boolean, /**是否有这个指数*/
        val comparisonBaseConfigs: ArrayList<CompareIndexData>/**对比的指数，有则说明有数据，没有就是没有了*/
)
