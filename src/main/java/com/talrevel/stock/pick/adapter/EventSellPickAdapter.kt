/*
 * Binds each event-template sell-point item to a list row: plate name, creation time, coloured
 * change rate, two reason texts and up to two sample stocks. convert sets the fixed fields first.
 * It then picks a branch by the size of the stock list, and every branch sets both sample views'
 * visibility, so a recycled row never keeps samples from an earlier item.
 */
package com.talrevel.stock.pick.adapter

import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.StockEventPickDetail
import app.color.QuoteFormatter
import util.StockTextStyler

/*利用事件模版卖点结构体列表*/
class EventSellPickAdapter : BaseQuickAdapter<StockEventPickDetail.StockEventPickDetailItem, BaseViewHolder>(R.layout.layout_event_pick_list_item) {
    override fun convert(helper: BaseViewHolder, item: StockEventPickDetail.StockEventPickDetailItem) {
        helper.setVisible(com.talrevel.stock.R.id.time, true)
        val eventItemWinRateView: TextView = helper.getView(R.id.eventItemWinRate)
        eventItemWinRateView.setGravity(Gravity.START)
        helper.setText(R.id.eventItemName, item.platename)
        helper.setText(com.talrevel.stock.R.id.time, item.createtime)
        helper.setText(R.id.eventItemWinRate, item.updownrate)
        // The colour comes from QuoteFormatter reading the same rate text that is displayed.
        helper.setTextColor(R.id.eventItemWinRate, QuoteFormatter.getVolumeColor(item.updownrate))
        helper.setText(R.id.eventDetail, item.stockselectionreason)
        helper.setText(R.id.eventRecommendReason, item.selectionreason)
        val stocks: List<StockEventPickDetail.StockEventPickDetailItem.Stock>? = item.stocks
        // A null list is treated like an empty one and returns early with both sample views
        // hidden.
        if (stocks == null) {
            helper.setVisible(R.id.exampleStock1, false)
            helper.setVisible(R.id.exampleStock2, false)
            return
        }
        val stockCount = stocks.size
        // Only the first two stocks are ever shown; a list of five takes the else branch and
        // ignores stocks[2] onward.
        when (stockCount) {
            0 -> {
                helper.setVisible(R.id.exampleStock1, false)
                helper.setVisible(R.id.exampleStock2, false)
            }

            1 -> {
                helper.setVisible(R.id.exampleStock1, true)
                helper.setVisible(R.id.exampleStock2, false)
                val firstStock = stocks[0]
                val firstStockTxt: String = firstStock.stockname.toString() + "  " + firstStock.updownrate
                // The text is name, two spaces, then rate, so name length + 2 is the index where
                // the rate starts. For name "ABCD" and rate "+3.10%" the text is "ABCD  +3.10%"
                // and the offset is 6, handed to the styler with the rate's colour.
                val firstStockSpan = StockTextStyler.styleStockText(
                    firstStockTxt,
                    QuoteFormatter.getVolumeColor(firstStock.updownrate),
                    firstStock.stockname.length + 2
                )
                helper.setText(R.id.exampleStock1, firstStockSpan)
            }

            else -> {
                val firstStock = stocks[0]
                val secondStock = stocks[1]
                helper.setVisible(R.id.exampleStock1, true)
                helper.setVisible(R.id.exampleStock2, true)
                var firstStockTxt: String = firstStock.stockname.toString() + "  " + firstStock.updownrate
                var secondStockTxt: String = secondStock.stockname.toString() + "  " + secondStock.updownrate
                var firstStockSpan = StockTextStyler.styleStockText(
                    firstStockTxt,
                    QuoteFormatter.getVolumeColor(firstStock.updownrate),
                    firstStock.stockname.length + 2
                )
                // Same layout and offset rule as the first sample, applied to stocks[1].
                var secondStockSpan = StockTextStyler.styleStockText(
                    secondStockTxt,
                    QuoteFormatter.getVolumeColor(secondStock.updownrate),
                    secondStock.stockname.length + 2
                )
                helper.setText(R.id.exampleStock1, firstStockSpan)
                helper.setText(R.id.exampleStock2, secondStockSpan)
            }
        }
    }
}
