/*
 * Holds the fund subscription response as mostly string fields, plus fee rules, bank records and
 * quick-input items. Only paytype is var, so callers can change the pay type after parsing. The
 * four methods compare string flags with fixed codes and return booleans, so callers do not
 * compare the raw strings themselves.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.KeyValueData

//基金申购响应数据
data class FundBuyResponse(val bottom:String, val isdeal:String, val custriskstatus:String,
                           val charge:String, val newcharge:String,
                           val risktip:String,
                           val knowRiskThenGoOnUrl:String,
                           val testurl:String,
                           val subscribeRuleUrl:String,
                           val ischoice:String,
                           val isrisktest:String, val ruleText:String,
                           val hugeTransferTipUrl:String,
                           val enableHugeTransfer:Int,
                           val fundStatus:String,
                           val minTransferAmount:String,
                           val customerTel:String,
                           var paytype: Int, val appTip:String,
                           val transaccountid:String, val perminnum:String,
                           val permax:String,
                           val fundcode:String, val innercode:String, val fundname:String,
                           val market: String,val tradeFeeRules:ArrayList<TradeFeeRule>,
                           val data:List<FundBankInfoData>,val quickInputItems:List<KeyValueData>,
                           val tradeRuleUrl:String) {
    /**
     * Returns true only when isdeal is exactly "1"; any other value returns false.
     */
    fun canTrade():Boolean {
        return isdeal == "1"
    }

    /**
     * The sense is inverted: the dialog shows when isrisktest is "0", and any other value hides
     * it.
     */
    fun isShowTestDialog(): Boolean {
        return isrisktest == "0"
    }

    /**
     * Compares with inequality, so any custriskstatus other than "1", including unknown codes,
     * counts as needing the test.
     */
    fun  isNeedRiskTest():Boolean {
        return custriskstatus!="1"
    }

    /**
     * Only fundStatus "1" marks a new fund; any other code returns false.
     */
    fun isNewFund(): Boolean {
        return fundStatus == "1"
    }
}
