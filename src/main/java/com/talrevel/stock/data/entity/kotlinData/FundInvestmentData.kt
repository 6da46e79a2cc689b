/*
 * Gson-mapped data holders for the fund advisory portfolio screens: the strategy list, portfolio
 * detail, rules, holdings, yield curves, risk matching, buy and sell forms and results, the user's
 * position and rebalancing records. The outer class only namespaces nested data classes, which
 * compose into trees: InvestmentList holds InvestmentItem, which holds StrategyData; PositionData
 * holds FundTypeData and FundData; RebalancingRecordBean holds RebalancingRecordData, then
 * RecordTypeData, then FundData again. LinesData and UserPositionLineData share the Line point
 * type. Besides the outer class, only BuyTipItem, BuyResultData and SellResult implement
 * Serializable, so only those can go into a Bundle or Intent as Serializable. A few var fields
 * hold state that the UI can change after parsing.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.entity.KeyValueData
import java.io.Serializable

/**
 * 描述：基金投顾数据
 */
class FundInvestmentData : Serializable {

    /**
     * 投资页
     */

    data class InvestmentList(
        val headerImg: String,
        val linkText: String,
        val linkUrl: String,
        val items: ArrayList<InvestmentItem>?
    )

    /**
     * Groups strategies under one tag. The parent InvestmentList.items may be null, so callers
     * must handle a page with no groups.
     */
    data class InvestmentItem(val tag: String, val list: ArrayList<StrategyData>)

    /**
     * labels is an Array, so the generated equals and hashCode compare it by reference. Two
     * instances with the same label contents are not equal unless they share the array. The two
     * dataType descriptions are var so they can be reassigned after construction.
     */
    data class StrategyData(
        val strategyCode: String,
        val strategyName: String,
        val labels: Array<String>,
        val data1Name: String,
        val data1Value: String,
        val data2Name: String,
        val data2Value: String,
        var dataType1Description: String,
        var dataType2Description: String
    )

    /**
     * 基金组合详情
     */
    data class GroupDetailsData(
        val strategyCode: String,
        val strategyName: String,
        val labels: Array<String>,
        val totalRevenue: String,
        val totalRevenueTip: String,
        val dayTrip: String,
        val totalAnnual: String,
        val establishDays: String,
        val description: String,
        val descriptionUrl: String,
        val organizationLogo: String,
        val organizationName: String,
        val orgLinkText: String,
        val orgLinkUrl: String,
        val extendTexts: ArrayList<KeyValueData>,
        val disclosureUrl: String,
        val instructionUrl: String,
        val isSign: Boolean,
        val riskTip: String,
        val kycRiskTip: String,
        val isMatch: Boolean,
        val tradeStatus: Int
    )

    /**
     * 规则数据
     */
    data class Rules(
        val ruleItems: ArrayList<KeyValueData>,
        val description: String,
        val fees: String,
        val url: String
    )

    /**
     * 仓位数据
     */

    data class PositionData(
        val fundClassDistributions: ArrayList<FundTypeData>,
        val url: String,
        val items: List<FundData>
    )

    /**
     * Carries both a numeric share and a preformatted text. Nothing here derives fundPercentText
     * from fundPercent, so the two can disagree.
     */
    data class FundTypeData(
        val fundClassCode: String,
        val fundClassName: String,
        val fundPercent: Double,
        val fundPercentText: String
    )

    /**
     * Gson fills fundPercentText from "fundPercentText", "fundClassPercentDisplay" or
     * "fundPercentDisplay". This lets the same class parse the holdings list and the nested
     * rebalancing items. If a payload has more than one of these keys, Gson keeps the last one it
     * reads.
     */
    data class FundData(
        val fundCode: String,
        val fundName: String,
        @SerializedName(value = "fundPercentText", alternate = ["fundClassPercentDisplay", "fundPercentDisplay"])
        val fundPercentText: String,
        val fundClassName: String,
        val riskLevel: String,
        val subFundCode: String,
        val subFundName: String
    )

    /**
     * 收益曲线的数据
     *
     */
    data class LinesData(
        val benchmark: String,
        val lastCumulativeRate: String,
        val lastBenchmarkCumulativeRate: String,
        val items: ArrayList<Line>
    )

    /**
     * One curve point, shared by LinesData and UserPositionLineData. netValueDate is read from
     * either "netValueDate" or "date". All rates and revenue are strings, so any chart code must
     * parse them itself.
     */
    data class Line(
        @SerializedName(value = "netValueDate", alternate = ["date"]) val netValueDate: String,
        val cumulativeRate: String,
        val benchmarkCumulativeRate: String,
        val cumulativeRevenue: String
    )

    /**
     * 风险匹配
     */
    data class RiskMatchData(
        val strategyCode: String,
        val kycMatchItem: KycData,
        val buyTipItem: BuyTipItem,
        val portfolioSignResultItem: SignData,
        val userPortfolioRiskMatchItem: UserPortfolioRiskMatchData
    )

    //风险匹配测评
    data class UserPortfolioRiskMatchData(
        val isMatch: Boolean,
        val strategyRiskLevel: String,
        val userRiskLevel: String,
        val buyFundRiskTitle: String,
        val buyFundRiskTip: String,
        val riskTestUrl: String
    )

    //KYC 数据
    data class KycData(
        val isComplete: Boolean,
        val kycUrl: String,
        val isMatch: Boolean,
        val kycRiskTip: String,
    )

    //签约数据
    data class SignData(
        val isSign: Boolean,
        @SerializedName(value = "url", alternate = ["signUrl"])
        val url: String
    )

    //风险匹配数据
    data class BuyTipItem(
        val buyRiskIsRead: Boolean,
        val buyFundRiskTitle: String,
        val buyFundRiskTip: String,
        val strategyName: String,
        val strategyRiskLevel: String,
        val userRiskLevel: String,
        val proportionUrl: String
    ) : Serializable

    /**
     * 买入前数据
     *
     * 参数	说明
     * balance	购买金额
     * minMoney	最小金额
     * maxMoney	最大金额
     * balanceTip	输入框后面按钮	提示
     * fundCode	组合代码
     * portfolioName	组合名称
     * warmPrompt	温馨提示
     * promise	承诺内容
     * appTip	app内购买需要同意的协议
     */
    data class BuyFrontData(
        val logo: String,
        val balance: Double,
        val balanceTip: String,
        val fundCode: String,
        val portfolioName: String,
        val title: String,
        val minMoney: Double,
        val maxMoney: Double,
        val warmPrompt: String,
        val promise: String,
        val isMatch: Boolean,
        val kycUrl: String,
        val kycRiskTip: String,
        val riskStatus: Int,
        val riskTip: String,
        val bankPayTip: String,
        val tradeRuleUrl: String,
        val quickInputItems: List<KeyValueData>,
        val appTip: String
    )

    /**
     * 买入结果数据
     */

    data class BuyResultData(
        val moneyText: String,
        val portfolioName: String,
        val timeLine: ArrayList<FundGroupResponse.ResultBean>,
        val applicationNo: String,
    ) : Serializable

    /**
     * 我的持仓组合详情
     *
     * canBuy	能否调仓，买入基金
     * canSell	能否调仓，卖出基金
     */
    data class UserPositionData(
        val strategyName: String,
        val organizationLogo: String,
        val organizationName: String,
        val date: String,
        val totalAssets: String,
        val latestEarnings: String,
        val holdingEarnings: String,
        val holdingEarningsRate: String,
        val dailyIncreases: String,
        val confirmAmount: String,
        val cashBonus: String,
        val canBuy: Boolean,
        val canSell: Boolean,
        val inTransitAssets: String,
        val inTransitAssetsTip: String,
    )

    /**
     * 我的持仓组合详情收益曲线页面
     *
     */
    data class UserPositionLineData(
        val lastCumulativeRevenue: String,
        val items: ArrayList<Line>
    )

    /**
     * 卖出信息
     */
    data class SellFrontInfo(
        val logo: String,
        val portfolioName: String,
        val title: String,
        val minRetainMoney: Double,
        val warmPrompt: String,
        val tradeRuleUrl: String,
        val appTip: String,
        val portfolioRedeemTip: String,
        val sellBankList: ArrayList<SellBankData>,
        val receiptMode: ArrayList<ReceiptTypeData>
    )

    /**
     * isSelect is the only mutable field and defaults to false when built from Kotlin. It takes
     * part in the data-class equals and hashCode, so toggling it changes both. Instances should
     * not sit in hash-based collections while selection changes. applyRatio is numeric while the
     * rates are display strings.
     */
    data class SellBankData(
        val tradeAccount: String,
        val bankIcon: String,
        val bankTitle: String,
        val balance: String,
        val availableBalance: String,
        val minRate: String,
        val maxRate: String,
        val maxRateTip: String,
        val applyRatio: Double,
        var isSelect:Boolean=false
    )

    /**
     * 卖出结果
     */
    data class SellResult(
        val portfolioName: String,
        val timeLine: ArrayList<FundGroupResponse.ResultBean>,
        val receivableAccount: String
    ) : Serializable

    /**
     * 调仓记录
     */
    data class RebalancingRecordBean(
        val items: ArrayList<RebalancingRecordData>
    )


    /**
     * isExpanded is mutable view state in the same way as SellBankData.isSelect and affects
     * equality too. items may be null, so a record can have nothing to expand.
     */
    data class RebalancingRecordData(
        val title: String,
        val items: ArrayList<RecordTypeData>?,
        var isExpanded:Boolean=false
    )

    /**
     * One fund class inside a rebalancing record. Its funds reuse FundData, whose alternate keys
     * map this level's percent display field. items may be null.
     */
    data class RecordTypeData(
        val fundClassCode: String,
        val fundClassName: String,
        val fundClassPercentDisplay: String,
        val items: ArrayList<FundData>?
    )

}
