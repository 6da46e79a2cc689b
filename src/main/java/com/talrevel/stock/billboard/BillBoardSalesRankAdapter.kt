/*
 * Binds each stock history entry of a sales detail to one row: the date, stock name, rise and
 * fall, buy and sell values are shown as text.
 */
package com.talrevel.stock.billboard

import app.color.QuoteFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.SellDetailData

class BillBoardSalesRankAdapter: BaseQuickAdapter<SellDetailData.SellAreaInfo.StockHistory,
        BaseViewHolder>(R.layout.billboard_sale_rank_item) {
    override fun convert(helper: BaseViewHolder, item: SellDetailData.SellAreaInfo.StockHistory?) {
        helper.setText(R.id.dateTime, item?.adddate)
        helper.setText(R.id.stockName, item?.stockName)
        helper.setText(R.id.riseAndFall, item?.riseAndFall)
        helper.setText(R.id.buyCount, item?.aggregateBuy)
        helper.setText(R.id.sellCount, item?.sellTogether)
        // The rise-and-fall cell is colored by QuoteFormatter.getVolumeColor from the same value
        // it displays, so its color follows the shown text.
        helper.setTextColor(R.id.riseAndFall, QuoteFormatter.getVolumeColor(item?.riseAndFall))
    }
}
