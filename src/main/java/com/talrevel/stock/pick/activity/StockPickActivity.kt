/*
 * A screen that only sets its layout, activity_stock_pick, and does nothing on refresh.
 */
package com.talrevel.stock.pick.activity

import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity

class StockPickActivity : SystemBasicSubActivity() {

    override fun setLayout() {
        setContentView(R.layout.activity_stock_pick)
    }

    override fun refreshData() {
    }
}
