/*
 * Holds the data classes that responses about fund groups are parsed into: fragment lists, buy
 * pages and results, trade records and trade details, group pages with charts and holdings,
 * history, income and bank account data. The outer class has no members of its own. Each type is
 * nested but not inner, so it is written as FundGroupResponse.X and needs no outer instance.
 * Larger responses are built from smaller ones: TotalTradeRecord, SubFund, Agreement, FundData,
 * FundGroupAdjustment, ResultBean and FundCompanyResponse each appear inside more than one
 * response. JSON keys come from @SerializedName where it is given, and otherwise from the property
 * name as written, so renaming a property changes the key it reads.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.entity.KeyValueData
import java.io.Serializable
import java.util.ArrayList

// Response holders for fund group fragments and buy results, with their fields.
class FundGroupResponse {
    /**
     * Pairs one URL string with a list of FundGroupFragmentData entries. The sort value of each
     * entry is carried as it arrives, and nothing here orders the list by it.
     */
    data class FundGroupFramentResponse(
            val resumeurl: String,
            val list: ArrayList<FundGroupFragmentData>
    )

    /**
     * tags is an Array, and the equals and hashCode that a data class generates compare arrays by
     * reference. Two instances whose tags hold the same strings are therefore unequal unless they
     * share the same array object.
     */
    data class FundGroupFragmentData(
            val id: String,
            val foffundname: String,
            val foffundcode: String,
            val innercode: String,
            val market: String,
            val tags: Array<String>,
            val data1: Int,
            val data1name: String,
            val data1value: String,
            val description: String,
            val btntext: String,
            val sort: Int
    )

    /**
     * orderNo is filled from the JSON key "orderNo" or from "allotNo", but Gson always writes it
     * back as "orderNo". If both keys appear in one object, Gson keeps the one it reads last.
     */
    data class BuyResultResponse(
            val fundCode: String,
            @SerializedName(value = "orderNo", alternate = ["allotNo"])
            val orderNo: String
    )


    /**
     * payment is the only var, so it is the one value on this page that can change after parsing.
     * enableTrade, matchedRisk and enableHugeTransfer are Int flags rather than Booleans, so
     * callers must compare them against specific values. minBuyingAmount, maxBuyingAmount and
     * mintransferamount are Doubles, while the limits inside bankInfos are text.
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


    /**
     * One constituent fund of a group. The vars (rate, tradeAmount, rateShow, sellAmount,
     * sellShowAmount, warnTips, canItemCommit) can be changed after parsing, and because this is a
     * data class, changing them also changes its equals and hashCode. A SubFund built with its
     * defaults starts with rate 1.0 and rateShow "100%", but nothing here keeps those two in step
     * afterwards. Later parameters have no defaults, so a positional call must still pass rate.
     * Defaults take effect only when the constructor runs with those arguments left out.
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

    /**
     * A name and URL pair. It is reused as productInfos in both FundGroupBuyPageResponse and
     * FundGroupFollowBuyResponse.
     */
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
     * The limits onelimit, daylimit and drawmax are display strings, as the field comments'
     * example shows, not numbers, so any comparison with an amount has to parse them first. Both
     * cardno and encryptCard are held. Every field is var except comment, so a BankInfo can be
     * edited in place after parsing.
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

    /**
     * Trade history together with a flat list of key/value filter options.
     */
    data class TotalTradeRecordResponse(
            val tradeHistories: ArrayList<TotalTradeRecord>,
            val otherSelectItems: ArrayList<KeyValueData>
    )


    /**
     * Differs from TotalTradeRecordResponse in that its filter options are grouped under titles
     * through RecordBean. It also carries hasConfirming, a single Boolean for the whole response.
     */
    data class TotalTradeRecordNewResponse(
        val tradeHistories: ArrayList<TotalTradeRecord>,
        val selectItems: ArrayList<RecordBean>,
        val hasConfirming: Boolean,
    )

    /**
     * Shared by both total-record responses and by GroupTradeRecordResponse.items. The trade
     * category arrives both as text (tradeCategory) and as a number (tradeCategoryInt). amount and
     * tradeTime are kept as strings exactly as received.
     */
    data class TotalTradeRecord(
        val id: String,
        val innerCode: String,
        val fundCode: String,
        val fundName: String,
        val tagDesc: String,
        val tradeCategory: String,//交易类型
        val tradeCategoryInt: Int,//交易类型int
        val tradeTime: String,//交易时间
        val amount: String,//交易金额
        val tradeStatus: Int,//交易状态
        val tradeStatusDesc: String,//交易状态描述
        val targetFundName: String,

        val allotNo:String,
        val applicationNo:String,
        val fundCategory:Int
    )


    /**
     * Trade records for a single fund: its identifying codes at the top, items holding the records
     * and otherSelectItems holding the filter options.
     */
    data class GroupTradeRecordResponse(
        val innerCode: String,
        val fundCode: String,
        val fundName: String,
        val id: String,
        val fundCategory: Int,
        val items: ArrayList<TotalTradeRecord>,
        val otherSelectItems: ArrayList<KeyValueData>
    )

    /**
     * A titled group of key/value options. One list of these fills
     * TotalTradeRecordNewResponse.selectItems.
     */
    data class RecordBean(
        val title: String,
        val otherSelectItems: ArrayList<KeyValueData>
    )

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


    /**
     * A row in FundGroupInvestmentListData, with the fund name, its asset text and its status as
     * both a number and a description.
     */
    data class FundGroupInvestmentItem(
        val fundName: String,
        val assetText: String,
        val tradeStatus: Int,
        val tradeStatusDesc: String
    )

    /**
     * Used as the detail field of FundGroupTradeDetailsResponse: a title over a list of
     * FundGroupInvestmentItem rows.
     */
    data class FundGroupInvestmentListData(
        val title: String,
        val items: ArrayList<FundGroupInvestmentItem>
    )


    /**
     * The backticks around these names have no effect, because none of them is a Kotlin keyword.
     * The properties and JSON keys are the plain names. Every amount, share count and net value is
     * a String, and only tradeStatus is numeric.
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
     * The element type of FundGroupTradeDetailsResponse.children. rate is a Double and rateDesc is
     * its text form, parsed separately. Nothing here derives one from the other.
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


    /**
     * netvaluelist, kline and suspensionpurchasedescrition are var and can be replaced after
     * parsing. suspensionpurchasedescrition is the only nullable field, so it may be missing while
     * the other fields are typed non-null. The Boolean flags userfund, purchased, allowpurchase,
     * allowredemption and allowadjust stand next to salestatus, which is an Int.
     */
    data class FundGroupPageResponse(
            val foffundname: String,
            val foffundcode: String,
            val innercode: String,
            val market: String,
            val managerid: String,
            val managername: String,
            val managerurl: String,
            val managericon: String,
            val companyicon: String,
            val companyname: String,
            val basicdata: FundGroupBasicData,// 基金指标
            var netvaluelist: QuoteLineData,  //业绩走势
            var kline: FundDayLineModel,  //k线模式
            val position: PositionViewData,//持仓数据
            val adjust: AdjustData,//基金调仓数据
            val foffunddescription: String,//基金简介
            val sourcedescription: String,//净值来源描述
            val reskdescrition: String,//风险告知
            val userfund: Boolean,//是否持有基金
            val purchased: Boolean,//本基金已购买
            val allowpurchase: Boolean,//是否允许购买
            val allowredemption: Boolean,//是否允许赎回
            val allowadjust: Boolean,
            val salestatus: Int,//基金销售状态
            var suspensionpurchasedescrition: String?,//基金停售/暂停，引导文案
            val profit: Profit
    )

    /**
     * Every profit figure, including the rates, is a String, so any arithmetic on these values
     * needs parsing first.
     */
    data class Profit(
            val sum: String,//持仓收益
            val yestodayprofit: String,//  昨日收益
            val holdingprofit: String,    //持有收益
            val holdingprofitrate: String,//持有收益率
            val dayrate: String,        //当日涨幅
            val amounttobeconfirmed: String,//待确认金额
            val updatetime: String,//收益更新时间
            val cashdividend: String
    )



    /**
     * tags is an Array here as well, so equality between two FundGroupBasicData instances depends
     * on the tags array being the same object, not on its contents.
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
     * netvaluelist and hsnetvaluelist are typed ArrayList<Any>. Gson fills untyped JSON numbers as
     * Double and untyped objects as maps, so their elements must be cast before use.
     * netvaluetimelist holds the day labels as strings.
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
     * Holds holdings grouped by type in positiontype and the flat list of FundData entries in
     * list.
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

    /**
     * proportion is a Double, while the FundData position and rate fields are Strings. funds lists
     * plain strings rather than FundData objects.
     */
    data class PositionType(
        val proportion: Double,//持仓比例
        val name: String,//类型名称如:债券类 股票类
        val type: String,//类型标识
        val funds: ArrayList<String>//可转换成基金实体
    )

    /**
     * buydescription and selldescription are nullable vars, so they may be missing or reassigned.
     * The update time, the description and the list are non-null vals. The list uses FundData, the
     * same type that PostionResponse and OneCaseData use.
     */
    data class AdjustData(
        val updatetime: String,//更新时间
        val desciprtion: String,//更新描述
        var buydescription: String?,//买入描述
        var selldescription: String?,//卖出描述
        val list: ArrayList<FundData>,//调仓基金集合
    )

    /**
     * Two history series that share the HistoryData shape.
     */
    data class FundGroupHistoryResponse(
            val netvaluelist: ArrayList<HistoryData>,
            val performancelist: ArrayList<HistoryData>
    )

    /**
     * time, net value and rate are all kept as the strings received.
     */
    data class HistoryData(
            val time: String,
            val netvalue: String,
            val rate: String
    )

    /**
     * Holds a bare list of FundData, parsed with the same alternate keys (fundCode, fundName,
     * innerCode, positionRate) that FundData accepts.
     */
    data class PostionResponse(
            val funds: ArrayList<FundData>
    )

    /**
     * A list of OneCaseData entries.
     */
    data class CaseResponse(
            val list: ArrayList<OneCaseData>
    )

    /**
     * Each entry carries its own buy and sell descriptions and its own FundData list. Here these
     * are non-null, unlike the nullable descriptions in AdjustData.
     */
    data class OneCaseData(
            val description: String,
            val time: String,
            val buydescription: String,
            val selldescription: String,
            val list: ArrayList<FundData>
    )

    /**
     * Each stage (apply, confirmed, received) has a raw date, a Str display form and content text.
     * The constituent funds reuse SubFund, including its mutable fields, and the adjustments reuse
     * FundGroupAdjustment.
     */
    data class BuyFinishResultResponse(
            val fundCode: String,
            val fundName: String,
            val amount: String,
            val applyDate: String,
            val applyDateStr: String,
            val confirmedDate: String,
            val confirmedDateStr: String,
            val applyContent: String,
            val confirmContent: String,
            val receivedDate: String,
            val receivedDateStr: String,
            val receivedContent: String,
            val receivedAccount: String,
            val subFunds: ArrayList<SubFund>,
            val userAdjustments: ArrayList<FundGroupAdjustment>
    )

    /**
     * allowAdjust and isAdjust are separate Booleans. matchedRisk is an Int, as it is on the buy
     * page. productInfos reuses Agreement.
     */
    data class FundGroupFollowBuyResponse(
        val portfolioCode: String,
        val portfolioName: String,
        val tip:String,
        val companyLogo:String,//基金公司Logo
        val adjustReason:String,//组合调整理由
        val adjustError:String,//组合暂无理由
        val company:String,//基金公司  如天弘基金
        val companyDetailUrl:String,//组合调仓详情
        val adjustDate:String,//组合调仓日
        val allowAdjust:Boolean,//是否弹出调整弹窗
        val isAdjust:Boolean,
        val userAdjustments: ArrayList<FundGroupAdjustment>,//调整基金列表
        val fundRiskDesc:String,//基金风险等级
        val userRiskDesc:String,//用户风险等级
        val matchedRisk:Int,
        val ruleText:String,//配置和复制使用规则提示
        val riskTip:String,//高风险提示
        val knowRiskThenGoOnUrl:String,
        val readText:String,
        val productInfos:ArrayList<Agreement>
    )

    /**
     * ratioBefore and ratioAfter are strings whose display forms arrive separately in
     * ratioBeforeStr and ratioAfterStr, so nothing here formats one from the other. direction is
     * an Int code.
     */
    data class FundGroupAdjustment(
        val fundCode:String,//代码
        val fundName:String,//名称
        val innerCode: String,//基金内码
        val market:String,//市场
        val ratioBefore:String,//调仓前占比
        val ratioAfter:String,//调仓后占比
        val ratioBeforeStr:String,//调仓前占比 带百分号
        val ratioAfterStr:String,//调仓后占比
        val direction: Int//买入还是卖出
    )

    /**
     * One downloadable document, with its fund name and code, URL and file name. A list of these
     * makes up FundGroupProfileResponse.
     */
    data class ProfileUrlData(
        val fundname: String,//名称
        val fundcode: String,//代码
        val url: String,//url地址
        val filename: String//文件名
    )

    /**
     * Wraps the ProfileUrlData entries in a single list field.
     */
    data class FundGroupProfileResponse(
        val list:ArrayList<ProfileUrlData>
    )


    /**
     * 筹划历史收益数据
     */
    data class FundGroupIncomeResponse(
        val totalIncome: String,
        @SerializedName(value = "maxAbsIncome", alternate = ["maxIncome"])
        val maxAbsIncome: String,
        @SerializedName(value = "incomes", alternate = ["items"])
        val incomes: ArrayList<IncomeData>,val strategyName:String
    )

    /**
     * dayincome is filled from "dayincome", "incomeDesc" or "incomeText", and time from "time" or
     * "incomeDate". If several of these appear in one object, the last one read wins. Gson always
     * writes them back under "dayincome" and "time".
     */
    data class IncomeData(
        @SerializedName(value = "dayincome", alternate = ["incomeDesc", "incomeText"])
        val dayincome: String,
        @SerializedName(
            value = "time", alternate = ["incomeDate"]
        )
        val time: String
    )

    /**
     * 维护银行账户信息
     */
    data class FundCompanyResponse(
        @SerializedName(value = "bankAccount", alternate = ["bankaccount"])
        val bankaccount: String,
        @SerializedName(value = "bankAccountName", alternate = ["bankaccountname"])
        val bankaccountname: String,
        @SerializedName(value = "bankName", alternate = ["bankname"])
        val bankname: String,
        @SerializedName(value = "bankFullName", alternate = ["bankfullname"])
        val bankfullname: String
    )
    /**
     * 申购步骤进度
     */
    data class PurchaseResultResponse(
        val planName: String,
        val planCode: String,
        val applyResult: String,
        val applyTime: String,
        val tradeType: Int,
        val timeLine: ArrayList<ResultBean>?,
        val applyTip:String?,
        val tradeOutlooks:TradeContentBean?,
        val transfer:Transfer?,

        @SerializedName(value = "ApplyStatus", alternate = ["applyStatus", "applystatus"])
        val applyStatus: Int,
        @SerializedName(value = "ErrReason", alternate = ["errReason", "errreason"])
        val errReason: String,
        // Read by the fund sell and fund transfer result pages (PayResultFundSellActivity,
        // PayResultFundTransferActivity), whose responses share this class.
        val pageTitle: String? = null,
        val fundName: String? = null,
        val amount: String? = null,
        val receivedAccount: String? = null,
        val shares: String? = null,
        val targetFundName: String? = null,
        val convertTip: String? = null,
        val contentResults: ArrayList<ResultBean> = ArrayList()
    )

    /**
     * The JSON key "tip" fills subContent, and with no alternate given, a key named "subContent"
     * is not read at all. Being Serializable, with only String and Int fields, it can be passed
     * wherever java.io.Serializable is required.
     */
    data class ResultBean(
        val content: String,
        @SerializedName(value = "tip")
        val subContent: String,
        val time: String,
        val active: Int
    ) : Serializable



    /**
     * A titled block whose items are Content entries, used as tradeOutlooks in
     * PurchaseResultResponse.
     */
    data class TradeContentBean (
        val title:String,
        val tip:String,
        val items:ArrayList<Content>
    )

    /**
     * Each entry carries a category, its content, a highlight string and an icon, all as strings.
     */
    data class Content(
        val category: String,
        val content: String,
        val highlight: String,
        val icon: String
    )

    /**
     * items is a single FundCompanyResponse rather than a list. Its bank fields therefore accept
     * both the camel-case and the lower-case keys.
     */
    data class Transfer(
        val title:String,
        val items:FundCompanyResponse
    )
}
