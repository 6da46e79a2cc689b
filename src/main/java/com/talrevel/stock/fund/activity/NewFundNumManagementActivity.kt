/*
 * Shows a fixed layout with no data loading, and declares an adapter that binds history rows.
 */
package com.talrevel.stock.fund.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import app.color.QuoteFormatter
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse

class NewFundNumManagementActivity : SystemBasicSubActivity() {
    override fun setLayout() {
        setContentView(R.layout.activity_newfund_management)

    }

    /**
     * Empty, so any refresh on this screen loads nothing.
     */
    override fun refreshData() {

    }


    /**
     * 历史适配器
     */
    inner class ListAdapter protected constructor() : BaseQuickAdapter<FundGroupResponse.HistoryData, BaseViewHolder>(0) {

        /**
         * Binds the time, net value and rate into their views, then colors the rate view from
         * QuoteFormatter's reading of the same rate string.
         */
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.HistoryData) {
            helper.setText(R.id.date,item.time)
            helper.setText(R.id.value,item.netvalue)
            helper.setText(R.id.historyTitle3,item.rate)
            helper.setTextColor(R.id.historyTitle3, QuoteFormatter.getColorByText(item.rate))
        }
    }
}
