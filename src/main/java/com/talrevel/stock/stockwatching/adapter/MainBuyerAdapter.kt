/*
 * Binds rows of stocks with their name, change rate and added amount. Each row is colored by the
 * sign in its change-rate text, and tapping the row block opens a fund or stock page.
 */
package com.talrevel.stock.stockwatching.adapter

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.MainBuyData
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.WebPageLauncher

class MainBuyerAdapter(activity: SystemBasicActivity) :
    BaseQuickAdapter<MainBuyData.MainStock, BaseViewHolder>(R.layout.item_mainbuy) {
    private var activity: SystemBasicActivity = activity

    override fun convert(helper: BaseViewHolder?, item: MainBuyData.MainStock) {
        helper!!.setText(R.id.tv_stock_name, item.stockname)
        helper.setText(R.id.tv_stock_updownrate, item.updownrate)
        helper.setText(R.id.tv_buy_num, item.addingmoney)
        // The sign is read from the text. A rate containing + such as +3.2% takes the rise color
        // and its background, one containing - such as -1.05% takes the down color, and any other
        // text such as 0.00% takes the neutral C4. The + test comes first, so text holding both
        // signs counts as rising.
        if (item.updownrate.contains("+")) {
            helper.setBackgroundColor(R.id.blockLayout, Color.parseColor("#0Cff424a"))
            helper.setTextColor(R.id.tv_stock_name, activity.getResColor(R.color.C_stock_rise))
            helper.setTextColor(
                R.id.tv_stock_updownrate,
                activity.getResColor(R.color.C_stock_rise)
            )
            helper.setTextColor(R.id.tv_buy_num, activity.getResColor(R.color.C_stock_rise))
        } else if (item.updownrate.contains("-")) {
            helper.setBackgroundColor(R.id.blockLayout, Color.parseColor("#1200a93b"))
            helper.setTextColor(R.id.tv_stock_name, activity.getResColor(R.color.C_stock_down))
            helper.setTextColor(
                R.id.tv_stock_updownrate,
                activity.getResColor(R.color.C_stock_down)
            )
            helper.setTextColor(R.id.tv_buy_num, activity.getResColor(R.color.C_stock_down))
        } else {
            helper.setBackgroundColor(R.id.blockLayout, Color.parseColor("#0C8997a5"))
            helper.setTextColor(R.id.tv_stock_name, activity.getResColor(R.color.C4))
            helper.setTextColor(R.id.tv_stock_updownrate, activity.getResColor(R.color.C4))
            helper.setTextColor(R.id.tv_buy_num, activity.getResColor(R.color.C4))
        }
        // StockMarketUtils turns the market into a type code before the page opens, and the market
        // itself is also passed along with the inner code, stock code and name.
        helper.getView<ConstraintLayout>(R.id.blockLayout).setOnClickListener {
            WebPageLauncher.openFundOrStock(
                            StockMarketUtils.getStockTypeCode(item.market),
                            item.innercode, item.stockcode, item.stockname, item.market)
        }
    }

}
