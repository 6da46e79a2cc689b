package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.entity.KeyValueData
import java.util.ArrayList

/**
 * 基金卖出Response
 */
data class FundSellResponse(
    val receiptMode: ArrayList<ReceiptTypeData>,//收益模式
    val available: String,//可卖金额
    val isdeal: String,//是否可交易正常
    val bottom:String,
    val ischoice:String,
    val ruleText: String,
    val appTip: String,  // 基金下方提示
    val canPartialRedeem: Boolean, //能否部分赎回
    val paytype: Int,
    val minRetainShare: Double, //最少留存份额
    val sellNav: String, // 预估净值
    val sellRate: String,
    val highlightRate: String,
    val rateText: String,
    val rateTip:KeyValueData,
    val timeLine: ArrayList<TimeLine>,
    val quickInputItems: ArrayList<KeyValueData>,
    val minValue: String, // 最小交易份额
    val maxValue: String, // 最大交易份额
    val bankInfo: ArrayList<BankCardData>,//岀金银行卡列表
    val tradeRuleUrl:String,
    val knowRiskThenGoOnUrl:String,//”继续卖出“申请前的风险提示页
    @SerializedName(alternate = ["fundcode"],value = "fundCode") val fundCode: String,//基金code
    @SerializedName(alternate = ["fundname"],value = "fundName") val fundName:String,
    val perminnum: String,//最小卖出份额
    val permax: String,//最大卖出份额
)
