/*
 * Binds each recommended-stock row: name, code, a three-day marker, the buy amount and net amount
 * each coloured by QuoteFormatter from its own value, the rate text, and at most one tag.
 */
package com.talrevel.stock.billboard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.BillboardHome
import app.color.QuoteFormatter

class BillBoardRecommendAdapter: BaseQuickAdapter<BillboardHome.JqkaInfo.Jqka, BaseViewHolder>(R.layout.layout_biliborad_rank_list_item) {
    override fun convert(helper: BaseViewHolder, item: BillboardHome.JqkaInfo.Jqka) {
        helper.setText(R.id.stockName, item.stockName)
        helper.setText(R.id.stockSymbol, item.stockCode)
        // The three-day marker is shown only when isThirdDays equals exactly 1; any other value
        // hides it.
        helper.setGone(R.id.tag3day, item.isThirdDays == 1)
        helper.setText(R.id.upDownRate, item.buyAmount)
        helper.setTextColor(R.id.upDownRate, QuoteFormatter.getVolumeColor(item.buyAmount))
        helper.setText(R.id.pureBuyCount, item.netAmount)
        helper.setTextColor(R.id.pureBuyCount, QuoteFormatter.getVolumeColor(item.netAmount))
        helper.setText(R.id.biliboradAnalyze, item.ltpRate)
        // With an empty tag list the description view is removed from layout. Otherwise only the
        // first tag is shown, and any further tags are ignored.
        if(item.tagName.isEmpty()){
            helper.setGone(R.id.stockDes, false)
        }else{
            helper.setGone(R.id.stockDes, true)
            helper.setText(R.id.stockDes, item.tagName[0])
        }
        // setVisible(false) makes the divider invisible but keeps the space it takes up, unlike
        // setGone.
        helper.setVisible(R.id.dividerLine, false)
    }
}
