/*
 * Nested data classes model one payload: Data bundles an Emotion summary, event data, a
 * LimitFaucet, a Mainmasukura and Unusualstocks. LimitFaucet and Mainmasukura each pair a stock
 * list with a BottomSkip.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * 盯盘模块
 */
class JalnoZoData(
    val data: Data
) {
    data class Data(
        val marketemotion: Emotion,
        val eventvent: EventData.Data,
        val limitfaucet: LimitFaucet,
        val mainmasukura: Mainmasukura,
        val unusualstocks: Unusualstocks
    )

    data class LimitFaucet(
        val stocks: ArrayList<UpTopStockData.Stock>,
        val bottomskip: BottomSkip
    )

    /**
     * Every count and display field is held as a String; only feelscore is an Int, so numeric use
     * of the other values needs parsing.
     */
    data class Emotion(
        val limitup: String,
        val limitdown: String,
        val flat: String,
        val up: String,
        val down: String,
        val suspended: String,
        val marketsentimentdisplay: String,
        val marketcolor: String,
        val feelscore: Int,
        val feeldesc: String
    )

    data class Mainmasukura(
        val bottomskip: BottomSkip,
        val stocks: ArrayList<MainBuyData.MainStock>
    )

    data class Unusualstocks(
        //涨幅异动股
        val higherstocks: ArrayList<StockMoveData.Stock>,
        //跌幅异动股
        val lowerstocks: ArrayList<StockMoveData.Stock>
    )

    /**
     * Only skiptype and tagname are required; skipurl is the sole var, so it can be reassigned
     * after construction.
     */
    data class BottomSkip(
        val skiptype: String,
        var skipurl: String? = null,
        val tagname: String,
        // stock the banner opens (read by StockWatchingFragment's banner clicks)
        val innercode: String? = null,
        val stockname: String? = null,
        val stockcode: String? = null,
        val market: String? = null
    )

}
