package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData

/**
 * Holds no state; it only groups these data classes under one name.
 */
class FundGroupResponse {

    /**
     * Defaults such as rate and canItemCommit come before required parameters, so a caller gets
     * them only by passing arguments by name. Mutable fields take part in equals and hashCode, so
     * changing one while the object is in a hash-based set or map breaks lookup.
     */
    data class SubFund(
        val fundCode: String,
        val fundName: String,
        val innerCode: String,
        val market: String,
        var rate: Double = 1.0,
        val rateDesc: String,
        var tradeAmount: String,
        /**
         * 基金分额
         */
        val shares: Double,
        val shareType: String,
        /**
         * 当前基金允许的最小持仓份额
         */
        val allowedMinShares: Double,
        /**
         * 基金是否允许赎回
         */
        val canRedeem: Int,
        /**
         * 基金最低持有天数
         */
        val holdDays: Int,
        /**
         * 比率
         */
        var rateShow: String = "100%",
        /**
         * 基金卖出金额
         */
        var sellAmount: Double,
        var sellShowAmount: String = "      --",
        var warnTips: String,
        var canItemCommit: Boolean = true,

        val redeemShares: Double
    )

    data class Agreement(
        /**
         * 协议名称
         */
        val name: String,
        /**
         * 协议URL
         */
        val url: String
    )

    /**
     * The limits are display text such as 5万, not numbers, so they need parsing before any
     * comparison.
     */
    data class BankInfo(
        /**
         * 银行logo URL
         */
        var banklogo: String,
        /**
         * 银行名称
         */
        var bankname: String,
        /**
         * 银行卡单笔最大金额 如：5万
         */
        var onelimit: String,
        /**
         * 银行卡单日最大金额 如：5万
         */
        var daylimit: String,
        /**
         * 最大可用赎回金额
         */
        var drawmax: String,
        /**
         * 银行卡号
         */
        var cardno: String,
        /**
         * 加密的银行卡号
         */
        var encryptCard: String,
        /**
         * 支付类型
         */
        var payType: Int,
        /**
         * 是否允许修改
         */
        var editable: Boolean,
        /**
         * 警示语
         */
        val comment: String,

        /**
         * 银行限额提示
         */
        var bankLimitTip: String
    )

    data class TotalTradeRecordResponse(
            val tradeHistories: ArrayList<TotalTradeRecord>,
            val otherSelectItems: ArrayList<KeyValueData>
    )
}
