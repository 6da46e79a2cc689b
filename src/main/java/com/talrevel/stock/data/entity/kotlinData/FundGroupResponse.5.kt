package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * Holds the trade detail model; the outer class only groups it. Gson maps fundCode, fundName,
 * tradeTypeDesc and confirmOn from either JSON key, so one class reads both fund and strategy
 * payloads. Gson fills the fields without calling the constructor, so a key missing from the JSON
 * leaves its field null, zero or false even where the Kotlin type is non-null. Check nested
 * objects and lists before use.
 */
class FundGroupResponse {
    // Details of a fund group trade
    data class FundGroupTradeDetailsResponse(
        val innerCode: String,
        @SerializedName(value = "fundCode", alternate = ["strategyCode"])
        val fundCode: String,//fundCode
        @SerializedName(value = "fundName", alternate = ["strategyName"])
        val fundName: String,//fundName
        val market: String,//market
        val tradeType: Int,//交易类型
        val targetFundCode: String,
        val targetFundName: String,
        @SerializedName(
            value = "tradeTypeDesc",
            alternate = ["tradeCategoryDesc"]
        ) val tradeTypeDesc: String,//交易类型描述
        val tradeAmount: String,//交易金额
        val comfirmAmount: String,
        val applyAmountOrShares: String,
        val tradeShares: String,
        val confirmAmount: String,//确认金额
        val confirmShares: String,//确认份额
        val tradeFee: String,//手续费
        val tradeAccount: String,//交易账号
        val createOn: String,//申请时间
        val tradeTime: String,//申请时间
        val failAmount: String,//失败金额
        val onWayAmount: String,//在途金额
        val creditedAmount: String,//到账金额
        @SerializedName(value = "confirmOn", alternate = ["confirmTime"])
        val confirmOn: String,//交易确认日
        val orderNo: String,//投资单号
        val tradeStatus: Int,//交易状态
        val failReason: String,//失败原因
        val tradeStatusDesc: String,//交易状态描述
        val canCancel: Boolean,//是否可撤单
        val payMsg: String,//打款信息
        val children: ArrayList<FundGroupTradeDetails>,//子交易详情
        val userBankName: String,//发起方银行名称
        val userBankAccount: String,//发起方银行卡号
        val bankName: String,//接收方银行名称
        val bankAccount: String,//接收方银行卡号
        val netValue: String,//产品净值
        val netValueDate: String,//净值日期
        val paymentStatus: String,//打款状态
        val customerServiceTel: String,//客服电话
        val companyBankInfo: FundCompanyResponse,//企业打款账户信息
        val scheduledProtocolId: String,//协议投特殊参数
        val refundAccount: String,//收款账号
        val refundAmount: String,//撤单金额
        val timeLine1: String,//下单时间
        val timeLine2: String,//确认时间
        val timeLine3: String,
        val targetFundOrderInfo: TargetFundOrderInfo,//究竟买了哪个子基金
        val cancelDate: String,//撤单日期
        val detail: FundGroupInvestmentListData,//大策略详情
        val timeLine: ArrayList<ResultBean>,//投资流程
        val tradeAccountIcon: String,
        val userBankIcon: String,
        val bankIcon: String,
        val privateFlag:Int//隐藏私募标志
    )
}
