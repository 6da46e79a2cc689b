/*
 * Binds one focus-stock row of the activity's list, filling the name, code, tags and three value
 * columns from a single StockAttend.
 */
package com.talrevel.stock.billboard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.BillBoardForce
import app.color.QuoteFormatter

class BillBoardFocusDetailAdapter : BaseQuickAdapter<BillBoardForce.StockAttendInfo.StockAttend, BaseViewHolder>(R.layout.layout_biliborad_rank_list_item) {
    override fun convert(helper: BaseViewHolder, item: BillBoardForce.StockAttendInfo.StockAttend) {
        helper.setText(R.id.stockName, item.stockName)
        helper.setText(R.id.stockSymbol, item.stockCode)
        // setGone shows the view only when its flag is true, so the three-day tag appears only
        // when isThirdDays is 1.
        helper.setGone(R.id.tag3day, item.isThirdDays == 1)
        // Only the first tag name is shown; an empty tag list hides the view.
        if (item.tagName.isEmpty()) {
            helper.setGone(R.id.stockDes, false)
        } else {
            helper.setGone(R.id.stockDes, true)
            helper.setText(R.id.stockDes, item.tagName[0])
        }
        helper.setText(R.id.upDownRate, item.buyAmount)
        // The text colours come from QuoteFormatter.getVolumeColor, applied to the same strings
        // that are displayed.
        helper.setTextColor(R.id.upDownRate, QuoteFormatter.getVolumeColor(item.buyAmount))
        helper.setText(R.id.pureBuyCount, item.netAmount)
        helper.setTextColor(R.id.pureBuyCount, QuoteFormatter.getVolumeColor(item.netAmount))
        helper.setText(R.id.biliboradAnalyze, item.ltpRate)
        // setVisible(false) hides the divider but keeps its space.
        helper.setVisible(R.id.dividerLine, false)

    }
}
