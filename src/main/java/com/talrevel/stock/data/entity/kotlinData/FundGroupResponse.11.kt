package com.talrevel.stock.data.entity.kotlinData

/**
 * Holds no state of its own; it only groups the nested response types, which are referenced as
 * FundGroupResponse.X.
 */
class FundGroupResponse {
    /**
     * Every field is non-nullable. copy() is shallow, so userAdjustments and productInfos stay
     * shared mutable lists between the copies.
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

    data class ProfileUrlData(
        val fundname: String,//名称
        val fundcode: String,//代码
        val url: String,//url地址
        val filename: String//文件名
    )

    /**
     * Wraps the ProfileUrlData entries.
     */
    data class FundGroupProfileResponse(
        val list:ArrayList<ProfileUrlData>
    )
}
