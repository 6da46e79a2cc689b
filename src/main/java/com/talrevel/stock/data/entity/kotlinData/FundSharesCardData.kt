package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * Toggling checked changes equals and hashCode, since it's a constructor property.
 */
data class FundSharesCardData (
    var checked: Boolean = false,//是否选中
    val fundcode: String, //基金code
    val bankTitle: String, //银行卡名
    val bankIcon: String,//图片
    val totalShares: Double,//总份额
    val tradeAccountList: ArrayList<String>, //基金交易账户列表
    val totalEnableShares: Double//可卖份额
)
