/*
 * Binds each seller-area row, filling in its name, buy amount and sell amount as text, and showing
 * zero, one or two tag labels depending on how many tags the item has.
 */
package com.talrevel.stock.billboard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.SMJHListData

class BillBoardMainForceAdapter: BaseQuickAdapter<SMJHListData.SellAreaInfo.SellArea, BaseViewHolder>(R.layout.layout_biliborad_sales_main_force_item) {
    override fun convert(helper: BaseViewHolder, item: SMJHListData.SellAreaInfo.SellArea?) {
        helper.setText(R.id.stockName, item?.name)
        helper.setText(R.id.buyCount,item?.buyAmount)
        helper.setText(R.id.sellCount,item?.sellAmount)
        // In this adapter library, setGone(id, true) shows the view and false hides it. One tag
        // shows only tag1, two tags show both, and a null item, a null list or any other size
        // (zero, three or more) hides both.
        if(item != null && item.tagName != null && item.tagName.size == 1){
            helper.setGone(R.id.tag1, true)
            helper.setGone(R.id.tag2, false)
            helper.setText(R.id.tag1,item.tagName[0])
        }else if(item != null && item.tagName != null && item.tagName.size == 2){
            helper.setGone(R.id.tag1, true)
            helper.setGone(R.id.tag2, true)
            helper.setText(R.id.tag1,item.tagName[0])
            helper.setText(R.id.tag2,item.tagName[1])
        }else{
            helper.setGone(R.id.tag1, false)
            helper.setGone(R.id.tag2, false)
        }
    }

}
