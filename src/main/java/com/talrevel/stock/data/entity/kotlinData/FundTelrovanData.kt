/*
 * Groups the response and page models for fund plans as nested data classes inside one outer
 * class: preset plan lists and details, KYC matching results, a custom fund pool, plan creation
 * steps, buy and sell pages, positions, risk checks and trade details. Models are built by reuse,
 * not inheritance. Ratio lists describe a plan's split by fund type. FundDetailsData groups
 * FundData rows and appears in plan details, buy details and positions. TradeOutLooksData is a
 * generic title-plus-items wrapper. Most fields are immutable; FundPoolData alone carries mutable
 * selection state and redefines equality by fund code.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData
import java.io.Serializable

/**
 * Holds no state of its own and serves only as a namespace. Its Serializable marker does not carry
 * over to the nested classes, because a nested class does not inherit the outer class's
 * supertypes. Only BuyResultData, which declares Serializable itself, implements that interface.
 */
class FundTelrovanData : Serializable{
    //预设方案
    data class PlanListData(
            val userName:String,
            val kycUrl:String,
            val description:String,
            val imgHeadUrl:String,
            val details:ArrayList<PlanData>
    )
    /**
     * One entry of PlanListData.details; ratioList gives the plan's split across fund types as
     * Ratio items, while fundCount is an Int.
     */
    data class PlanData(
            val planId:String,
            val planName:String,
            val planDescription:String,
            val fundName:String,
            val fundCount:Int,
            val ratioList:ArrayList<Ratio>
    )
    /**
     * Shared by plan lists, plan details, KYC results, buy details and positions. ratio is
     * numeric, while ratioSymbol and text are separate display strings, so changing one does not
     * update the others.
     */
    data class Ratio(
            val fundType:Int,
            val fundTypeName:String,
            val ratio:Float,
            val ratioSymbol:String,
            val text:String
    )
    //预设方案详情
    data class PlanDetailsData(
            val userName:String,
            val imgHeadUrl:String,
            val planTarget:String,//适合对象
            val planName:String,
            val planDescription:String,
            val fundName:String,
            val ratioList:ArrayList<Ratio>,
            val planDetail:ArrayList<FundDetailsData>
    )
    /**
     * Groups FundData rows under one fundType; the same shape is used for plan details, buy
     * details and position details.
     */
    data class FundDetailsData(
            val title:String,//可买份额
            val source:String,//来源
            val fundType:Int,
            val fundDetail:ArrayList<FundData>
    )
    /**
     * Apart from ratio, every value here is a String, including amounts and earnings, so any
     * arithmetic needs parsing first.
     */
    data class FundData(
            val fundCode:String,//基金代码
            val fundName:String,//名称
            val ratio:Float,//占比
            val ratioSymbol:String,//占比符号
            val tags:String,//基金特点
            val description:String,//描述
            val market:String,
            val applicationAmount:String,//申请
            val amount:String,//市值
            val date:String,
            val latestEarnings:String,//最新收益
            val earningsRate:String//收益率
    )
    //智能匹配页面
    data class KycResultData(
            val userName:String,
            val headTitle:String,
            val headText:String,//给您推荐一下方案
            val planTarget:String,//适合对象
            val ratioText:String,//盈亏比例
            val questionTitle1:String,//第i个问题
            val questionTitle2:String,
            val questionTitle3:String,
            val answer1:String,//第i个答案
            val answer2:String,
            val answer3:String,
            val imgHeadUrl:String,
            val imgBottomUrl:String,
            val kycUrl:String,//重新测评url
            val welUrl:String,
            val explainList:ArrayList<Info>,
            val ratioList:ArrayList<Ratio>,
            val step:Int//1:未交易,2:未签约基金账户，3：已签约基金
    )
    /**
     * Element type of KycResultData.explainList, pairing a heading with its text.
     */
    data class Info(
            val title:String,
            val explain:String
    )

    data class FundTagData(
        val type:Int,//1-灰色 2 -红色
        val text:String
    )
    //自定义基金池
    data class FundPoolPage(
            val rows:ArrayList<FundPoolData>?,
            val total:Int
    )
    /**
     * Equality and hashing use only fundCode, replacing the generated data-class versions. ratio,
     * checkedStatus, isExpand and added are vars that can change without affecting identity.
     * Example: two entries with the same code and ratios 0.3 and 0.5 compare equal, so a HashSet
     * keeps only the first, and a list's contains or remove matches either. toString, copy and
     * componentN still use all fields.
     */
    data class FundPoolData(val fundName:String,
                        val fundCode:String,
                        var ratio:Double=0.0,
                        val market:String,
                        var checkedStatus:Int,
                        val description:String,
                        val tags:ArrayList<FundTagData>?,
                        var isExpand:Boolean=false,
                        var added: Boolean = false//是否外部添加的
    ) {

        // 只按基金代码判断是否相同
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            // Data classes are final, so this check only accepts FundPoolData instances, which
            // keeps equals symmetric.
            if (other !is FundPoolData) return false
            return fundCode == other.fundCode
        }

        // Must stay consistent with equals. Hashing fundCode alone keeps an entry findable in a
        // hash set or map even after its mutable fields change.
        override fun hashCode(): Int {
            return fundCode.hashCode()
        }
    }

    /**
     * kyc方案
     */
    data class KycPlanData(
        val planId:String,
        val step:Int,//1:未交易,2:未签约基金账户，3：已签约基金
        val kycRiskLevel:Int,
        val fundTelrovanH5GuideUrl:String
    )


    /**
     * nextStepInfo nests the following step's page data of the same type, so the chain can go
     * several levels deep and ends at null.
     */
    data class CreateFunctionPageData(
        val planId:String,//方案id
        val currentStep:Int,//当前步骤
        val currentFundType:Int,//当前组合时候，此值不为null
        val desc:String,//描述
        val ratio:Double,//当前比例
        val pageBottomDesc:String,//底下描述
        val steps:ArrayList<StepData>,
        val isComplete:Boolean,//是否已经完成
        val nextStepInfo:CreateFunctionPageData?
    )
    /**
     * ratio here is an Int, unlike the Double ratio on CreateFunctionPageData.
     */
    data class StepData(
        val stepNo:Int,
        val name:String,
        val ratio:Int,
        val fundType:Int
    )

    /**
     * minMoney and maxMoney give the purchase bounds as Doubles; quickInputItems supplies preset
     * entries as KeyValueData pairs.
     */
    data class BuyFrontData(
        val pageTitle: String,
        val planId: String,
        val planName: String,
        val logo: String,
        val balance: Double,
        val balanceTip: String,
        val fundCode: String,
        val title: String,
        val minMoney: Double,
        val maxMoney: Double,
        val warmPrompt: String,
        val promise: String,
        val bankPayTip: String,
        val tradeRuleUrl: String,
        val quickInputItems: List<KeyValueData>,
        val appTip: String
    )

    /**
     * receiptMode uses java.util.ArrayList, which on the JVM is the same type that Kotlin's
     * ArrayList aliases.
     */
    data class TelrovanSellPageData(
            val pageTitle:String,
            val planId:String,
            val logo:String,//Logo
            val planName:String,//计划名
            val title:String,//卖出份额
            val canSell:Boolean,//是否能卖
            val appTip:String,//app提示文案
            val warmPrompt:String,//温馨提示,
            val availableBalance:Double,
            val minRetainMoney:Double,//最小保留金额
            val sellTip:String,//卖出提示文案
            val tradeRuleUrl:String,
            val receiptMode:java.util.ArrayList<ReceiptTypeData>
    )



    /**
     * fundCount and fee are display strings here, while PlanData.fundCount is an Int.
     */
    data class TelrovanBuyDetailsData(
        val pageTitle :String,
        val planName :String,
        val ratioList:ArrayList<Ratio>,
        val applicationAmount:String,//申请金额
        val ratioText:String,//比例文案
        val fundCount:String,//共多少基金
        val fee:String,//费用
        val feeText:String,//费用文案
        val payment:Int,//0代表其他，1表示限定在哪些上支付，显示数字键盘
        val planDetail:ArrayList<FundDetailsData>,
        val tradeReadTip:String,
        val tradeReadTipUrl:String,
        val agreements:ArrayList<Agreement>)
    data class Agreement(
            val type:String,
            val name:String)
    /**
     * The only nested class that declares Serializable; both fields are Strings, so an instance
     * serializes without custom handling.
     */
    data class BuyResultData(
            val planId :String,
            val applicationNo:String):Serializable
    /**
     * Money and earnings figures are strings; canBuy and canSell are the only flags, and ratioList
     * and positionDetail carry the structured data.
     */
    data class PositionData(
            val planId:String,
            val planCode:String,
            val planName:String,
            val planDescription:String,
            val fundName:String,//属于fundType：1的基金名称
            val date:String,
            val totalAssets:String,//总资产
            val latestEarnings:String,//最新收益
            val holdingEarnings:String,//持仓收益
            val holdingEarningsRate:String,//持仓收益率
            val dailyIncreases:String,
            val confirmAmount:String,
            val canBuy : Boolean,//可买份额不能点击
            val canSell  :Boolean,//可卖份额不能点击
            val ratioList:ArrayList<Ratio>,
            val positionDetail:ArrayList<FundDetailsData>,
            val inTransitAssets:String,//在途资产
            val inTransitAssetsTip:String//在途资产提示
    )
    data class RiskData(
        val riskStatus:Int,//0 弹出 1 通过 2 拦截
        val riskUrl:String,//评测h5链接
        val riskTip:String,//风险程度文案提示
        val isMatch:Boolean,//true  匹配 ，false  不匹配
        val riskTipUrl:String,//风险弹窗文案跳转链接地址
        val isTrade:Boolean//true  代表是交易过来的
    )
    /**
     * tradeOutlooks is a list of titled sections of TradeItemData, while fundDetail is a single
     * titled section of TradeDetailsFundData; both use the generic TradeOutLooksData wrapper.
     */
    data class TradeDetailsData(
            val planId:String,
            val planName:String,//方案名称
            val strategyCode:String,//基金参考方案
            val strategyName:String,//基金参考方案
            val fundCategory:Int,//交易基金的分类（1、活钱基金2、34定桶基金3、12定桶基金4股票型基金5混合型基金 ,-1代表方案）
            val tradeShares:String,//成交份额
            val tradeType:Int,//交易类型（1买入  2卖出）
            val tradeTypeDesc:String,//交易类型描述
            val tradeAmountText:String,// 成交过程文案
            val tradeStatus:Int,//0处理中 1交易结束  -1失败
            val tradeStatusDesc:String,//状态文案
            val orderNo:String,//订单编号
            val canCancel:Boolean,//是否可以取消交易买入单
            val failReason:String,//失败原因
            val timeLine:ArrayList<FundGroupResponse.ResultBean>,//交易时间列表
            val tradeOutlooks:ArrayList<TradeOutLooksData<TradeItemData>>,
            val fundDetail:TradeOutLooksData<TradeDetailsFundData>
    )
    /**
     * Generic title-plus-items wrapper; T fixes the item type for each use.
     */
    data class TradeOutLooksData<T>(
            val title:String,
            val items:ArrayList<T>
    )
    data class TradeItemData(
            val category:String,
            val content:String,
            val highlight:String,
            val icon:String,
            val clickSkip:Boolean
    )
    /**
     * Carries its own tradeStatus and status text, separate from the ones on TradeDetailsData.
     */
    data class TradeDetailsFundData(
    val fundName:String,//方案名
    val ratioText:String,//比例文案
    val assetText:String,//资产文案
    val confirmAssetText:String,//已确认总资产文案
    val tradeStatus:Int,
    val tradeStatusDesc:String//方案申请状态文案
)


}
