/*
 * Binds each region ranking entry to a row showing the plate name, its change rate colored by that
 * rate, and its top stock. A tap opens the plate through AppNavigator.
 */
package com.talrevel.stock.quotes.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.RegionData
import com.talrevel.stock.data.manager.AppNavigator
import app.color.QuoteFormatter
import util3.StringUtils2
import java.util.ArrayList

class RegionRankingAdapter : BaseQuickAdapter<RegionData.TopStock, BaseViewHolder>(R.layout.item_region_ranking, ArrayList<RegionData.TopStock>()) {

    override fun convert(helper: BaseViewHolder, stock: RegionData.TopStock) {

        // Falls back to platename when pname is empty; the chosen name is both displayed and
        // passed on click.
        val plateName = if (StringUtils2.isEmpty(stock.pname)) stock.platename else stock.pname

        helper.apply {
            setText(R.id.tv_first, plateName)
            setText(R.id.tv_second, stock.updownrate)
            setText(R.id.tv_third, stock.topstock)
            setTextColor(R.id.tv_second, QuoteFormatter.getColorByText(stock.updownrate))

            itemView.setOnClickListener {
                AppNavigator.openStockOrRanking(
                    stock.innercode, stock.market, plateName,
                    stock.platecode, stock.platetype.toInt(), stock.pid
                )
            }
        }
    }
}
