package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * Holds no state of its own and only groups the nested response type under one name.
 */
class FundGroupResponse {

    /**
     * As a data class, equals, hashCode and copy cover every field, and copy shares the same
     * ArrayList instances. payment is the only var, so changing it also changes hashCode.
     */
    data class FundGroupBuyPageResponse(val portfolioCode: String,
                                        val portfolioName: String,
                                        var payment: Int,//支付方式
                                        val ruleText: String,
                                        val appTip: String,
                                        val payRuleUrl: String,//投资规则页
                                        val bankInfos: ArrayList<BankInfo>,//支付产品信息
                                        val enableTrade: Int,//启动交易
                                        val minBuyingAmount: Double,
                                        val maxBuyingAmount: Double,
                                        val matchedRisk: Int,//是否匹配风险
                                        val riskTestUrl: String,
                                        val readText: String,
                                        val subFunds: ArrayList<SubFund>,//子基金
                                        val productInfos: ArrayList<Agreement>,//协议
                                        val knowRiskThenGoOnUrl: String,
                                        val riskTip: String,
                                        val hugeTransferTipUrl: String,
                                        val enableHugeTransfer: Int,//是否允许大额转账
                                        val mintransferamount: Double,//大额转账额度
                                        val customerTel: String)//服务电话

}
