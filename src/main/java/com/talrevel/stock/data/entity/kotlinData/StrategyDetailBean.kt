package com.talrevel.stock.data.entity.kotlinData

/**
 * Figures such as yield, win ratio and positions are held as strings and must be parsed before
 * arithmetic. Only iswatch has a default (0), so every other field must be supplied.
 */
data class StrategyDetailBean(
    var accountid: String,						//账号ID
    var userid: String,							//用户ID
    var username: String,						//用户名
    var strategyname: String,					//策略名
    var logophotourl: String,					//用户头像
    var slogan: String,							//用户策略口号
    var yield: String,							//收益率
    var yieldtitle: String,						//收益率标题
    var winratio: String,						//成功率
    var monthtradenumber: String,				//月交易量
    var monthyield: String,						//月交易收益
    var stocknumber: String,					//持仓股票数量
    var positions: String,						//仓位
    var avgholdingday: String,					//平均持仓天数
    var trademessage: String,					//调仓说明
    var innercode: String,						//最新调仓品种id
    var stockcode: String,						//最新调仓品种code
    var stockname: String,						//最新调仓品种name
    var tradetime: String,						//最新调仓时间
    var iswatch: Int = 0,						//是否关注
	var historyyield: List<Yield>				//历史收益率
)
