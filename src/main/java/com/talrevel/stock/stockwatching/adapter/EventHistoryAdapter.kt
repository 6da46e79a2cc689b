/*
 * Binds one row of an event's history: its publish time, and its content in an expandable text
 * view. The load-more child is registered with addOnClickListener, so its taps reach the adapter's
 * item-child click listener instead of being handled here.
 */
package com.talrevel.stock.stockwatching.adapter

import cn.carbs.android.expandabletextview.library.ExpandableTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.EventDetailsData

class EventHistoryAdapter(private var activity: SystemBasicActivity) :
    BaseQuickAdapter<EventDetailsData.HistoryData.History, BaseViewHolder>(R.layout.item_event_history) {


    override fun convert(helper: BaseViewHolder, item: EventDetailsData.HistoryData.History) {
        helper.setText(R.id.time, item.publishtime)
        with(helper.getView<ExpandableTextView>(R.id.content)) {
            this.text = item.eventcontent
        }
        helper.addOnClickListener(R.id.loadMore)
    }

}
