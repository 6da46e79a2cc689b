/*
 * Binds a ranked sell-area row: name, funds and two rate texts, with each rate coloured by
 * QuoteFormatter from its own text. Up to two tag views are shown, depending on how many tag names
 * the item has.
 */
package com.talrevel.stock.billboard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.BillBoardSellList
import app.color.QuoteFormatter

class BillBoardSellListAdapter :
    BaseQuickAdapter<BillBoardSellList.SellAreaInfo.SellArea, BaseViewHolder>(R.layout.layout_biliborad_sales_rank_list_item) {
    override fun convert(helper: BaseViewHolder, item: BillBoardSellList.SellAreaInfo.SellArea) {
        helper.setText(R.id.stockName, item.name)
        helper.setText(R.id.useFunds, item.useFunds)
        helper.setText(R.id.successIncome, item.successRateBuyYear)
        helper.setTextColor(R.id.successIncome, QuoteFormatter.getVolumeColor(item.successRateBuyYear))
        helper.setText(R.id.successRate, item.successRateYear)
        helper.setTextColor(R.id.successRate, QuoteFormatter.getVolumeColor(item.successRateYear))
        // setGone with true shows a view and false hides it, so exactly the filled tags are
        // visible. Every case sets both views, so recycled rows carry no stale visibility. Counts
        // other than 1 or 2, zero included, hide both tags.
        when(item.tagName.size){
            1 ->{
                helper.setGone(R.id.tag1,true)
                helper.setGone(R.id.tag2,false)
                helper.setText(R.id.tag1,item.tagName[0])
            }
            2->{
                helper.setGone(R.id.tag1,true)
                helper.setGone(R.id.tag2,true)
                helper.setText(R.id.tag1,item.tagName[0])
                helper.setText(R.id.tag2,item.tagName[1])
            }
            else->{
                helper.setGone(R.id.tag1,false)
                helper.setGone(R.id.tag2,false)
            }
        }
    }
}
