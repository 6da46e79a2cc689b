/*
 * Holds the parsed shapes of fund detail responses as nested data classes under an outer class
 * that has no members of its own. Most types only carry fields. The logic sits in
 * FundProfileAssetResponse, which turns its AssetsListData groups into pie slices and into
 * labelled stock and bond groups, reading the summary rates from the first row of the first group.
 * getPieData needs the date group at the front of the list, and getTypeList removes that group, so
 * the pie has to be built first.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable
import java.util.ArrayList
import util3.StringUtils2
/**
 * Serves only as a namespace: Kotlin nested classes don't hold an outer instance, so callers
 * create them directly, as in FundDetailsResponse.TradeRule(title, time, type).
 */
class FundDetailsResponse {

    data class HistoryInfoResponse(
        val fundtype: String,
        val nfundtype: Int,
        val titles: Array<String>,
        val timedata: ArrayList<HistoryInfoData>,
        )
    data class HistoryInfoData(
        val type: String,
        val rank: String,
        val updown: String,
        val date: String,
        val wanfen: String,
        val qiri: String
    )

    /** 基金公司  */
    data class CompanyResponse(
        val shengoustatus: String,
        val shengoudesc: String,
        val shuhuistatus: String,
        val shuhuidesc: String,
        val manager: String,
        val managercount: String,
        val company: String,
        val doc: String
    )

    /**
     * Shares the outer class's name, so the bare name FundDetailsResponse means this nested type
     * inside the outer class, and FundDetailsResponse.FundDetailsResponse outside it.
     */
    data class FundDetailsResponse(
        val isshow300: String,
        val advisetips: String,
        val riskinfo: String,
        val tipsurl: String,
        val isshowevalue: String,
        val innercode: String,
        val fundcode: String,
        val fundname: String,
        val secucode: String,
        val fundtype: String,
        val alertlevel: String,
        val sharetitle: String,
        val sharecontent: String,
        val shareurl: String,
        val market: String,
        val status: String,
        val tag0: String,
        val tag1: String,
        val tag2: String,
        val tag3: String,
        val update: String,
        val shengourate: String,   // 申购费折扣
        val shengourateoriginal: String,   // 申购费原价
        val shengouratediscount: String,   // 申购折扣标签
        val ntype: String,
        val value: String,
        val rate3: String,
        val qiri: String?,
        val wanfen: String,
        val time: String,
        val valuetime: String,
        val newnetvalue: String,
        val updownrate: String,
        val date: String,
        val riserate1: String,
        val riserate2: String,
        val riserate: String,
        val subscribedetail: Subscribedetail,
        val shengoustatus: String,
        val subscribe: String //发行状态-新发基金  1:新发基金 0:非新发基金
        , val hsfundtype: String,
    ){
        // Only the exact string "1" counts as new, so "0", a blank value or any other value gives
        // false.
        fun isNewFund():Boolean{
            return "1" == subscribe
        }
    }

    data class Subscribedetail(
        val begintime: String,
        val endtime: String,
        val subscribestatus: Int,
        val timeline: ArrayList<Timeline>,
        )
    data class Timeline(
        val title: String,
        val content: String
    )

    data class TradeRulesData (
        val describe: String,
        val monetaryfund: Boolean, // 是否是货币基金
        val trafficruleh5:String, // 交易规则H5地址
        val fundtrafficrule:ArrayList<TradeRule>)
    data class TradeRule (
        val title: String, // 规则标题
        val time: String, // 规则时间
        val type: Int) // 规则类型

    /** 基金净值资产  */
    data class FundDetailsLineData (
        val updownrate:String,
        val updownrate1:String,
        val updownrate2:String,
        val date:String,
        val value:String,
        val value1:String,
        val value2:String
    )

    /** 占比饼图  */
    data class PieData(val pieName:String,
                                  val pieValue:Float)
    /** 持仓资产  */
    data class FundProfileAssetResponse(var values:ArrayList<AssetsListData>) : Serializable{
        /**
         * Builds the slices from the first row of the first group. Each slice takes its label from
         * headtitles and its value from the rate named at the same index of valuekey, and keys
         * other than the three rate keys are skipped. For example, with valuekey
         * ["date","stockrate","bondrate","cashrate"], stockrate "60.5%", bondrate "30%" and
         * cashrate "", the result is two slices: 60.5f and 30f.
         */
        fun getPieData(): ArrayList<PieData>?{
            // Returns null unless the first group holds at least one row and its first key is
            // "date". After getTypeList has removed the date group, this check fails and the
            // method returns null.
            if (StringUtils2.isEmpty(values) ||StringUtils2.isEmpty(values[0].values)
                || values[0].valuekey[0] != "date" || StringUtils2.isEmpty(values[0].values)) {
                return null
            }
            val valuesData = values[0].values[0]
            val pieDataList = ArrayList<PieData>()
            // headtitles must have at least as many entries as valuekey, because index i is used
            // for both arrays.
            for (i in 0 until values[0].valuekey.size) {
                if (values[0].valuekey[i] == "stockrate") {
                    if (valuesData.stockrate?.isEmpty() != false) {
                        continue
                    }
                    valuesData.stockrate.replace("%","")
                    if (valuesData.stockrate?.isEmpty() == true) {
                        continue
                    }
                    // The "%" is stripped before parsing, so "45.3%" becomes 45.3f. Any other
                    // non-numeric text leaves that slice out of the pie.
                    pieDataList.add(PieData(
                        values[0].headtitles[i],
                        valuesData.stockrate.replace("%","").toFloatOrNull() ?: continue))
                } else if (values[0].valuekey[i] == "bondrate") {
                    if (valuesData.bondrate?.isEmpty() != false) {
                        continue
                    }
                    valuesData.bondrate.replace("%","")
                    if (valuesData.bondrate?.isEmpty() == true) {
                        continue
                    }
                    pieDataList.add(PieData(
                        values[0].headtitles[i],
                        valuesData.bondrate.replace("%","").toFloatOrNull() ?: continue))
                } else if (values[0].valuekey[i] == "cashrate") {
                    if (valuesData.cashrate?.isEmpty() != false) {
                        continue
                    }
                    valuesData.cashrate.replace("%","")
                    if (valuesData.cashrate?.isEmpty() == true) {
                        continue
                    }
                    pieDataList.add(PieData(
                        values[0].headtitles[i],
                        valuesData.cashrate.replace("%","").toFloatOrNull() ?: continue))
                } else {
                    continue
                }
            }
            return pieDataList
        }
        /**
         * Labels each stock and bond group from the rates in the first group's first row. For
         * example, a list of [date group with stockrate "60.5%" and bondrate "30%", stock group,
         * bond group] gives the labels "股票60.5%" (type 0) and "债券30%" (type 1). The date group is
         * then dropped, and the method returns the same list it changed, not a copy.
         */
        fun getTypeList(): ArrayList<AssetsListData>? {
            if (!StringUtils2.isEmpty(values)) {
                for (i in 0 until values.size) {
                    val item = values[i]
                    if (item.valuekey.size > 0 && item.valuekey[0] == "stockname") {
                        // The labels read from values[0] rather than from item, so this pass has
                        // to run while the date group is still first in the list.
                        if (values[0].values.size > 0) {
                            item.itemName = "股票"+values[0].values[0].stockrate
                            item.itemType = 0
                        }
                    } else if (item.valuekey.size > 0 && item.valuekey[0] == "bondname") {
                        if (values[0].values.size > 0) {
                            item.itemName = "债券"+values[0].values[0].bondrate
                            item.itemType = 1
                        }
                    }
                }
                // Removes only the first group keyed "date". The break ends the loop right away,
                // so the loop never reads indices that shifted after removeAt.
                for (i in 0 until values.size) {
                    val item = values[i]
                    if (item.valuekey.size > 0 && item.valuekey[0] == "date") {
                        values.removeAt(i)
                        break
                    }
                }
                return values
            }
            return null
        }
    }

    /**
     * Because headtitles and valuekey are arrays, the equals and hashCode that the data class
     * generates compare them by reference. Two groups with the same contents are therefore unequal
     * unless they share the same arrays.
     */
    data class AssetsListData(
        val headtitles: Array<String>,
        val valuekey: Array<String>,
        val values:ArrayList<AssetsRatesData>,
        var itemName:String, // 维护自己基金的筛选的名称 “股票+比例” “债券+比例”
        var itemType:Int,    // 维护自己基金的筛选的类型 0:股票  1:债券
    ): Serializable {
        /**
         * Returns the group's own row list, not a copy, when its first key is "stockname".
         * valuekey must hold at least one entry, and getBondList below works the same way for
         * "bondname".
         */
        fun getStockList(): ArrayList<AssetsRatesData>? {
            if (valuekey[0] == "stockname") {
                return values
            }
            return null
        }
        fun getBondList(): ArrayList<AssetsRatesData>? {
            if (valuekey[0] == "bondname") {
                return values
            }
            return null
        }
    }

    /**
     * Rows are Serializable like their enclosing groups, so a whole FundProfileAssetResponse can
     * be passed through Java serialization.
     */
    data class AssetsRatesData(
        val date: String,
        val stockrate: String,//股票占净值比
        val bondrate: String,//债券占净值比
        val cashrate: String,//现金占净值比
        val netvalue: String,//净值
        val stockname: String,//股票名称
        val stockcode: String,//股票代码
        val rate: String,//占比
        val value: String,//市值
        val updown: String,//涨跌幅
        val positionnum: String,//持仓股数
    ) : Serializable
    data class ShareData (
        val fundCode:String,
        val fundName:String,
        val incomeRatio:String,
       val content:String,
        val imgUrl : String
    )
}
