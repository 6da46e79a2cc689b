/*
 * Binds event-detail stocks into item_theme_stock rows showing name, code, change rate and price.
 * Rate and price are both colored from the updownrate text, and a row tap opens the stock detail
 * through StockMoveSettings.jumpToStockDetail.
 */
package com.talrevel.stock.stockwatching.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.EventDetailsData
import com.talrevel.stock.stockwatching.StockMoveSettings
import app.color.QuoteFormatter

class StockThemeAdapter(private val activity: SystemBasicActivity) : BaseQuickAdapter<EventDetailsData.EventStock, BaseViewHolder>(R.layout.item_theme_stock) {

    override fun convert(helper: BaseViewHolder, item: EventDetailsData.EventStock) {
      helper.setText(R.id.stockName,item.stockname)
      helper.setText(R.id.stockCode,item.stockcode)
      helper.setText(R.id.updownRate,item.updownrate)
      helper.setTextColor(R.id.updownRate,QuoteFormatter.getColorByText(item.updownrate))
      helper.setText(R.id.stockPrice,QuoteFormatter.formatPrice(item.nowprice))
      helper.setTextColor(R.id.stockPrice,QuoteFormatter.getColorByText(item.updownrate))

      // The listener is set again on every bind, so a recycled row always opens the item it
      // currently shows.
      helper.itemView.setOnClickListener { stockClick(item,it) }
    }

    private fun stockClick(item: EventDetailsData.EventStock,view: View){

        StockMoveSettings.jumpToStockDetail(
            item.market,
            item.innercode,
            item.stockcode,
            item.stockname
        )
    }
}
