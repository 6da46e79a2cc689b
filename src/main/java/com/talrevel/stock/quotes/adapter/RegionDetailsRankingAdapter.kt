/*
 * Binds each stock of a region-details list to a three-column row showing name, price and change
 * rate. Price and rate are both colored from the rate text, and tapping a row opens that stock's
 * selection page through AppNavigator.
 */
package com.talrevel.stock.quotes.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.RegionDetailsData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import app.color.QuoteFormatter
import java.util.ArrayList

class RegionDetailsRankingAdapter : BaseQuickAdapter<RegionDetailsData.Stock, BaseViewHolder>(R.layout.item_region_ranking, ArrayList<RegionDetailsData.Stock>()) {

    override fun convert(helper: BaseViewHolder, item: RegionDetailsData.Stock) {
        helper.apply {
            setText(R.id.tv_first, item.stockname)
            // Plus and minus signs are stripped from nowv, so "-12.30" shows as 12.30, and
            // direction is left to the color taken from updownrate.
            setText(R.id.tv_second, item.nowv.replace("+","").replace("-",""))
            setText(R.id.tv_third, item.updownrate)
            setTextColor(R.id.tv_second, QuoteFormatter.getColorByText(item.updownrate))
            setTextColor(R.id.tv_third, QuoteFormatter.getColorByText(item.updownrate))

            itemView.setOnClickListener {
				// The stock type code derived from market goes first, then the row's own
				// identifiers and selection fields.
				AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(item.market),
				item.innercode, item.stockcode, item.stockname,
				item.market, item.seltype, item.selid)
            }
        }
    }
}
