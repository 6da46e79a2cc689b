package com.talrevel.stock.data.entity.kotlinData

/**
 * Holds no state of its own and only groups the nested data classes.
 */
class FundGroupResponse {

    /**
     * Amounts, shares and net value are Strings, so they must be parsed before any arithmetic or
     * ordering.
     */
    data class TargetFundOrderInfo(
        val `innerCode`: String, // 基金内部代码
        val `market`: String, // 交易所代码
        val `fundCode`: String, // 基金代码
        val `fundName`: String, // 基金名称
        val `applyAmount`: String, // 申请金额
        val `confirmedAmount`: String, // 确认金额
        val `confirmedShares`: String, // 确认份额
        val `netValue`: String, // 净值
        val `netValueDate`: String, // 净值日期
        val `tradeStatus`: Int, // 业务状态
        val `tradeFee`: String, // 手续费
        val `tradeStatusDesc`: String, // 业务状态描述
        val `payMsg`: String
    )

    /**
     * rate is a Double, but rateDesc is separate text that nothing keeps in step with it.
     */
    data class FundGroupTradeDetails(
        val `id`: String,
        val `fundCode`: String, // 基金代码
        val `fundName`: String, // 基金名称
        val `innerCode`: String, // 内部代码
        val `market`: String, // 交易所代码
        val `targetFundCode`: String, // 目标基金代码
        val `targetFundName`: String, // 目标基金名称
        val `rate`: Double, // 占比
        val `rateDesc`: String, // 占比描述
        val `tradeAmount`: String, // 交易金额
        val `tradeShares`: String, // 交易份额
        val `tradeStatus`: Int, // 业务状态
        val `tradeStatusDesc`: String // 业务状态描述
    )
}
