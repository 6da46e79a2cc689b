package com.talrevel.stock.data.entity.kotlinData

/**
 * The nested classes are not inner, so no instance of this holder is needed.
 */
class FundGroupResponse {

    /**
     * netvaluelist, kline and suspensionpurchasedescrition are var, so they can be replaced after
     * construction; equals and hashCode include them.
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
     * Amounts and rates stay as strings, shown as received; any arithmetic must parse them first.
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

}
