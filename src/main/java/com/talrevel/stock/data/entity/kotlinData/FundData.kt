/*
 * Holds one fund row that Gson builds from JSON, and hands its display columns to ranking rows as
 * ordered lists. Each annotated field reads its capitalised key, or its lowercase alternate where
 * one is given; every other field maps by its own property name. Callers pick a column by its
 * position in the returned list.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class FundData(
        @SerializedName("Id") val id: Int,
        @SerializedName(alternate = ["innercode"], value = "InnerCode") val innercode: String,
        @SerializedName(alternate = ["fundcode"], value = "FundCode") val fundcode: String,
        @SerializedName(alternate = ["fundname"], value = "FundName") val fundname: String,
        @SerializedName(alternate = ["market"], value = "Market") val market: String,
        @SerializedName("ManagerName") val managerName: String,
        @SerializedName("FundListType") val fundListType: Int,
        @SerializedName("Data1Name") val data1Name: String,
        @SerializedName("Data1Value") val data1Value: String,
        @SerializedName("Data2Name") val data2Name: String,
        @SerializedName("Data2Value") val data2Value: String,

        /**增长数据*/
        val value: String,
        val riserate: String,
        val date: String,

        // 排行榜-中，平均统一展示如下数据
        /**最新净值,日增长率（%）,近1周（%）,近1月（%）,近3月（%）,近6月（%）,近1年（%）,成立以来（%）*/
        val netvaluedisplay: String,
        val nvdailygrowthratedisplay: String,
        val rrinsingleweekdisplay: String,
        val rrinsinglemonthdisplay: String,
        val rrinthreemonthdisplay: String,
        val rrinsixmonthdisplay: String,
        val rrinsingleyeardisplay: String,
        val rrsincestartdisplay: String,
        val rrinthreeyeardisplay: String,


        // 货币型基金展示
        // 最近7日年化收益（%）万份收益（元）
        val monetarylatestweeklyyielddisplay: String,
        val monetarydailyprofitdisplay: String,
) {
    /**
     * Returns eight strings in a fixed order: latest net value, daily growth, one week, one month,
     * three months, six months, one year, three years; index 7 therefore holds the three-year
     * figure.
     */
    fun getInnerList(): List<String> {
        return listOf(
                netvaluedisplay,
                nvdailygrowthratedisplay,
                rrinsingleweekdisplay,
                rrinsinglemonthdisplay,
                rrinthreemonthdisplay,
                rrinsixmonthdisplay,
                rrinsingleyeardisplay,
                rrinthreeyeardisplay,
        )
    }

    /**
     * Returns the money-market columns: the seven-day annualised yield first, then the profit per
     * ten thousand units.
     */
    fun getMoneyInnerList():List<String>{
        return listOf(
                monetarylatestweeklyyielddisplay,
                monetarydailyprofitdisplay
        )
    }
}
