package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

class FundGroupResponse {


    /**
     * tags is an array, so the generated equals and hashCode compare it by reference, not by
     * content.
     */
    data class FundGroupBasicData(
        val tags: Array<String>,//标签集合
        val updownratesince: String,//组合成立以来净值涨跌幅
        val updownratesincedescription: String,//组合成立以来净值涨跌幅描述
        val netvalue: String,//最新净值
        val netvaluetime: String,//最新净值时间
        val changeoneday: String,//单日涨跌幅
        val annualizedincome: String,//年化收益率
        val duration: String//成立时间
    )

    /**
     * Gson fills the ArrayList<Any> lists with JSON numbers as Double values, so readers must cast
     * them accordingly.
     */
    data class QuoteLineData(
        val currentrate: String,//当前涨跌幅
        val hs300rate: String,//沪深300涨跌幅
        val netvaluelist: ArrayList<Any>,//净值折线
        val hsnetvaluelist: ArrayList<Any>,//沪深300净值折线
        val comparedindexname: String,//对比指数名称
        val netvaluetimelist: ArrayList<String>//净值对应天数集合
    )

    /**
     * Each FundData accepts either casing of its code, name and inner-code keys, and reads
     * position from "position" or "positionRate".
     */
    data class PositionViewData(
        val positiontype: ArrayList<PositionType>,
        val list: ArrayList<FundData>//调仓基金集合
    )

    /**
     * 调仓基金
     */
    data class FundData(
        @SerializedName(value = "fundcode", alternate = ["fundCode"])
        val fundcode: String,//基金代码
        @SerializedName(value = "fundname", alternate = ["fundName"])
        val fundname: String,//基金名称
        val market: String,//场内基金代码
        @SerializedName(value = "innercode", alternate = ["innerCode"])
        val innercode: String,//基金内部代码
        @SerializedName(value = "position", alternate = ["positionRate"])
        val position: String,//持仓比例
        val rate: String,//年化收益率
        val positionafter: String,//调仓后比例
        val positionbefor: String,//调仓前比例
        val buyorsale: Int//买入卖出状态
    )

    data class PositionType(
        val proportion: Double,//持仓比例
        val name: String,//类型名称如:债券类 股票类
        val type: String,//类型标识
        val funds: ArrayList<String>//可转换成基金实体
    )

    /**
     * The buy and sell descriptions are the only fields declared nullable and reassignable.
     */
    data class AdjustData(
        val updatetime: String,//更新时间
        val desciprtion: String,//更新描述
        var buydescription: String?,//买入描述
        var selldescription: String?,//卖出描述
        val list: ArrayList<FundData>,//调仓基金集合
    )
}
