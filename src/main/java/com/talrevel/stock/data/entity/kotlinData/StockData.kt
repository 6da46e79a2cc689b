/*
 * Holds one stock or fund quote that Gson reads from JSON. The alternate key names let the same
 * class accept camelCase keys and fund-style code and name keys. Identity rests on stockcode and
 * stockname alone: equals and hashCode use only those two fields, so collections treat two
 * snapshots of one stock as the same item whatever their prices. dataSame tells whether the quote
 * fields changed. getInnerList picks fields out in the column order the caller asks for. The
 * market-type checks read the market string, and the pre-market and after-hours flags read
 * uspqphshow.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.manager.StockMarketUtils
import java.io.Serializable
import java.util.ArrayList

/**
 * Nearly every value is kept as the server's text, including prices, rates and volumes. Only
 * rankmarket and beforetradingstatus are Int. dpe is the only field with a declared default, "--".
 */
data class StockData(

    /**
     * 接口数据
     */

    @SerializedName(value = "innercode", alternate = arrayOf("innerCode"))
    var innercode: String, //内部code
    var fid: String,
    var market: String,//股票大类标识
    val rankmarket: Int,
    @SerializedName(value = "stockcode", alternate = arrayOf("stockCode","fundcode","fundCode"))
    var stockcode: String,//股票code
    @SerializedName(value = "stockname", alternate = arrayOf("stockName","fundname","fundName"))
    val stockname: String,//股票名字
    var delay:String,//延时标识
    @SerializedName(value = "nowprice", alternate = arrayOf("nowPrice"))
    var nowprice: String, //股票价格
    var updown: String, //上涨价格
    var updownrate: String, //涨跌幅数字
    var nowpxtxt: String, //实际现价文字内容
    var updownratetxt: String, //涨跌幅文字
    @SerializedName(value = "updownrateshow", alternate = arrayOf("upDownRate"))
    var updownrateshow: String, //涨跌幅文字
    val suspend: String, //停牌
    val totalvalue: String, //总值
    val beforetradingstatus: Int,//是否提示盘前 盘后
    var uspqphshow:String,   //是否显示盘前或 盘后
    var uspx:String,   //盘前或 盘后现价
    var usupdownrate:String,   //盘前或 盘后涨跌幅数
    var qratio: String, //量比
    val realtotalvalue: String, //实际总值
    var turnoverrate: String, //换手率
    var tradingvolume: String, //成交量
    var tradingamount: String, //成交额
    var preclose: String, //昨收价
    var highp: String, //最高价
    var openp: String, //开盘价
    var lowp: String, //最低价
    var innervol: String, //内盘额
    var outervol: String, //外盘额
    var fiveraiserate: String, //五日涨幅
    var amplitude: String, //振幅
    var wb: String,  //委比
    var monthupdownrate: String,  //月涨跌幅
    var yearupdownrate: String,  //年涨跌幅
    @SerializedName(value = "addtime", alternate = arrayOf("addTime"))
    var addtime: String,  //添加时间
    var addpx: String,  //添加现价
    var addupdownrate: String,  //添加时间至现在涨跌幅
    var dpe:String = "--"   //动态市盈率

) : Serializable {

    // Folds stockcode and stockname with the 31 multiplier, the two fields equals compares, so
    // two snapshots of one stock with different prices share one hash code.
    override fun hashCode(): Int {
        var result = stockcode.hashCode()
        result = 31 * result + stockname.hashCode()
        return result
    }

    /**
     * 不同股票返回 true；同一股票时，仅当行情数据都相同才返回 true
     */
    fun dataSame(stock: StockData): Boolean {
        // Every comparison is plain string equality, so "10.0" and "10.00" count as a change. For
        // example, if the same innercode and stockcode differ only in tradingvolume, the checks
        // get past the price checks and return false at the tradingvolume check.
        if (innercode != stock.innercode) return true
        if (stockcode != stock.stockcode) return true
        if (nowprice != stock.nowprice) return false
        if (updownrateshow != stock.updownrateshow) return false
        if (highp != stock.highp) return false
        if (lowp != stock.lowp) return false
        if (tradingamount != stock.tradingamount) return false
        if (tradingvolume != stock.tradingvolume) return false
        if (amplitude != stock.amplitude) return false
        if (uspx != stock.uspx) return false
        if (usupdownrate != stock.usupdownrate) return false

        return true
    }
    // This matches hashCode: only stockcode and stockname are compared. innercode, market and
    // every price field are ignored. So contains or indexOf on a list finds a stock even after its
    // quote changed, and two entries with the same code and name are equal even if their markets
    // differ.
    override fun equals(other: Any?): Boolean {
        if(other == null){
            return false
        }
        return if(other is StockData){
            if(stockcode==other.stockcode){
                if(stockname==other.stockname){
                    true
                }else{
                    false
                }
            }else{
                false
            }
        }else{
            false
        }

    }

    fun getInnerList(titleIdList: ArrayList<String>): ArrayList<String> {
        // The result follows the order of titleIdList and adds one value for each ID that has a
        // branch. IDs with no branch, such as "9", add nothing, so the list can be shorter than
        // the input and later values move up. For example, ["1","9","3"] gives [nowprice, updown].
        // A repeated ID adds its value twice.
        val innerList = ArrayList<String>(titleIdList.size)
        for (titleID in titleIdList) {
            when (titleID) {
                "1" -> innerList.add(nowprice)
                "2" -> innerList.add(updownrateshow)
                "3" -> innerList.add(updown)
                "4" -> innerList.add(tradingamount)
                "5" -> innerList.add(tradingvolume)
                "6" -> innerList.add(turnoverrate)
                "7" -> innerList.add(qratio)
                "8" -> innerList.add(dpe)
                "10" -> innerList.add(highp)
                "11" -> innerList.add(lowp)
                "12" -> innerList.add(wb)
                "13" -> innerList.add(amplitude)
                "14" -> innerList.add(realtotalvalue)
                "15" -> innerList.add(totalvalue)
                "16" -> innerList.add(monthupdownrate)
                "17" -> innerList.add(yearupdownrate)
                "18" -> innerList.add(addtime)
                "19" -> innerList.add(addpx)
                "20" -> innerList.add(addupdownrate)
            }
        }
        return innerList
    }

    /**
     * 是否是港股
     */
    fun isHkType(): Boolean {
        // This and the other type checks pass market through StockMarketUtils.getMarketId and
        // compare the result with a fixed number. Each check tests a different number, so for a
        // given market at most one of them is true.
        return StockMarketUtils.getMarketId(market) == 1
    }

    /**
     * 当前是否是美股
     */
    fun isUSType(): Boolean {
        return StockMarketUtils.getMarketId(market) == 2
    }

    /**
     * 是否是基金
     */
    fun isFund(): Boolean {
        return StockMarketUtils.getMarketId(market) == 3
    }
    fun isFundM(): Boolean {
        // Unlike isFund, this compares the raw market string with "20" or "19" directly, without
        // getMarketId. So it can disagree with isFund.
        return   "20" == market
                || "19" == market
    }

    /**
     * 是否是新三板
     */

    fun isXSBType(): Boolean {
        return StockMarketUtils.getMarketId(market) == 4
    }

    /**
     * 是否是基金组合类型
     */
    fun isFundGroupType(): Boolean {
        return StockMarketUtils.getMarketId(market) == 5
    }

    /**
     * 是否是沪深类型
     */
    fun isHSType(): Boolean {
        // All three StockMarketUtils conditions must hold. A market that maps to id 0 but fails
        // isShOrSzType, or that passes isFundType, is not counted.
        return StockMarketUtils.getMarketId(market) == 0
                && StockMarketUtils.isShOrSzType(market)
                && !StockMarketUtils.isFundType(market)
    }


    /*
  * 是否显示延迟图标
  * */
    fun isShowDelayImg() = "1" == delay

    /**
     * 是否显示 美股盘前 或 盘后
     */
    fun isShowPanqianOrPanhou() = isPanQian() || isPanHou()
    /**
     * 是否是 美股盘前
     */
    fun isPanQian() = "1" == uspqphshow
    /**
     * 是否是 美股盘后
     */
    fun isPanHou() = "2" == uspqphshow
}
