/*
 * On click, opens the item's stock page through ActionRouter, giving the stock type mapped from
 * its market plus its inner code, stock code, name and market.
 */
package com.talrevel.stock.activity.quant

import android.view.View
import com.talrevel.stock.data.entity.QuantDKPlusItemData
import com.talrevel.stock.data.manager.ActionRouter
import com.talrevel.stock.data.manager.MarketMapper

internal class StockDetailClickListenerB(private val item: QuantDKPlusItemData) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActionRouter.openStockPage(MarketMapper.toStockType(item.market),
                item.innercode, item.stockcode,
                item.stockname, item.market)
    }
}
