package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * Description: 实盘交易页面需要数据
 */
data class FundWalletPageData(
    val inputPlaceholder: String,        //代销账户输入框placehold
    val fundCode: String,                //资金账户号
    val fundWalletIcon: String,          //资金账户图
    val fundName: String,                //资金账户名
    val enableShares: String,            //交易可用余额
    val helpUrl: String,                 //免责声明
    val riskQuestionUrl: String,         //风险问询
    val riskTestStatus: Int,               //风险测试状态
    val receiptMode: ArrayList<ReceiptTypeData>, //接收方式
    val choice: ArrayList<Choice>,         //可转份额选择
    val customerTel: String,                  //客服电话
    val appTip: String                        //投资者进行委托交易前应先阅读并接受《投资者风险承受能力及风险申明》
)
