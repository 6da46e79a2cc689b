package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData
import java.io.Serializable
import java.util.ArrayList

//调仓和转多弹窗弹窗
data class FundTransferResponse(
    val fundCode: String,
    val fundName: String,
    val targetCode: String,
    val targetName: String,
    val enableShares: String,
    val ruleText: String,//规则说明
    val appTip: String,
    val convertRuleUrl: String,
    val canConvert: Boolean,
    val perminnum: String,
    val canPartialRedeem: Boolean,//是否支持部分赎回
    val quickInputItems: List<KeyValueData>,
    val sellNav: String,
    val sellRate: String,//卖出费率
    val convertFeeRules: ArrayList<TradeFeeRule>,
    val highlightSellRate: String,//卖出费率
    val highlightConvertRate: String,//调仓费率
    val rateText: String,
    val rateTip: KeyValueData,
    val timeLine: List<FundGroupResponse.ResultBean>,
    val minRetainShare: String//保留份额
) : Serializable
