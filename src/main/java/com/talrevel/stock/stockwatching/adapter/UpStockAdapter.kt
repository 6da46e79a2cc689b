/*
 * Binds ranked limit-up stocks into item_up_stock rows. The rank label and ball color come from
 * the holder's adapter position compared with highlightPosition. setSelectedPosition moves the
 * highlight and rebinds every row, so the previous red ball turns blue. A row tap opens stock info
 * through AppNavigator.openFundOrStock.
 */
package com.talrevel.stock.stockwatching.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.UpTopStockData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import app.color.QuoteFormatter

class UpStockAdapter(activity: SystemBasicActivity) : BaseQuickAdapter<UpTopStockData.Stock, BaseViewHolder>(R.layout.item_up_stock) {
    /**
     * The row that gets the red ball; the first row until setSelectedPosition picks another.
     */
    private var highlightPosition = 0

    /**
     * notifyDataSetChanged rebinds all rows, which is how the old highlighted row gets its blue
     * ball back.
     */
    fun setSelectedPosition(position: Int) {
        highlightPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: UpTopStockData.Stock) {
        val adapterPosition = helper.adapterPosition
        if (highlightPosition == adapterPosition) {
            helper.setImageResource(R.id.rankBg,R.drawable.ball_red)
        } else {
            helper.setImageResource(R.id.rankBg,R.drawable.ball_blue)
        }

        val rank = adapterPosition + 1
        // Ranks below 10 get a leading zero: position 0 gives "01", and position 9 gives rank 10,
        // shown as "10".
        helper.setText(R.id.rankText,if (rank < 10) "0$rank" else rank.toString()+"")

        helper.setText(R.id.stockName,item.stockname)
        helper.setText(R.id.upStatus,item.limitupdesc)
        helper.setText(R.id.updownrate,item.updownrate)
        helper.setTextColor(R.id.updownrate,QuoteFormatter.getColorByText(item.updownrate))

        helper.itemView.setOnClickListener { stockInfo(item,it) }

    }

    /**
     * The stock type code passed to the navigator is derived from the item's market.
     */
    private fun stockInfo(item: UpTopStockData.Stock,view: View){
        AppNavigator.openFundOrStock(
            StockMarketUtils.getStockTypeCode(item.market),
            item.innercode,
            item.stockcode,
            item.stockname,
            item.market
        )
    }

}
