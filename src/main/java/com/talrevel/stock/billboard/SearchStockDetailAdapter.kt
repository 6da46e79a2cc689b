/*
 * Draws the three levels produced by the activity: type 0 dated titles, type 1 group subtitles and
 * type 2 ranked rows. Tapping a title collapses or expands it in place, and tapping a row opens
 * BillBoardSalesDetailActivity through the host activity. It starts with no data; the activity
 * fills it with setNewData and addData.
 */
package com.talrevel.stock.billboard

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.kotlinData.SearchStockResult
import com.talrevel.stock.data.entity.kotlinData.SearchStockResultTitle
import com.talrevel.stock.data.entity.kotlinData.SearchStockSubTitle
import app.color.QuoteFormatter
import app.ui2.AppLog

class SearchStockDetailAdapter(private var activity: SystemBasicSubActivity) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    init {
        // Maps each item type to its layout; an item reporting any other type has no layout here.
        addItemType(0, R.layout.layout_billboard_search_stock_seaction_title)
        addItemType(1, R.layout.layout_biliborad_stock_rank_title)
        addItemType(2, R.layout.layout_billboard_stock_rank_item)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                // The cast assumes type 0 items are SearchStockResultTitle, as
                // buildExpandableItems creates them.
                val lv0 = item as SearchStockResultTitle
                holder.setText(R.id.titleName, lv0.title)
                        .setText(R.id.titleBuyCount, lv0.subTitle)
                        .setImageResource(R.id.imageExpand, if (lv0.isExpanded) R.drawable.xiwei_arrow_up else R.drawable.xiwei_arrow_down)
                AppLog.logError("lv0.isExpanded  ${lv0.isExpanded}")
                holder.itemView.setOnClickListener {
                    // Reads the position at click time instead of capturing it at bind time,
                    // because headers and expanding or collapsing shift positions.
                    val position = holder.adapterPosition
                    if (lv0.isExpanded) {
                        collapse(position, false)
                    } else {
                        // Expands the title and its nested subtitles, so the rows show in one tap;
                        // false turns off animation.
                        expandAll(position, false, true)
                    }
                }
            }
            1 -> {
                var lv1 = item as SearchStockSubTitle
                holder.setText(R.id.titleName, lv1.title)
            }
            2 -> {
                var lv2 = item as SearchStockResult.SearchInfoBean.SellAreaListBean.SellAreaSortListBean
                holder.setText(R.id.stockName, lv2.name)
                        .setText(R.id.buyCount, lv2.buyAmount)
                        .setText(R.id.sellCount, lv2.sellAmount)
                        .setText(R.id.dayUpRate, lv2.successRate)
                        .setTextColor(R.id.dayUpRate, QuoteFormatter.getVolumeColor(lv2.successRate))
                // In setGone, true shows a tag and false hides it. No tags hides both, two or more
                // show only the first two, and exactly one shows tag1 and hides tag2.
                when {
                    lv2.tagName.isEmpty() -> {
                        holder.setGone(R.id.tag1, false)
                        holder.setGone(R.id.tag2, false)
                    }
                    lv2.tagName.size >= 2 -> {
                        holder.setGone(R.id.tag1, true)
                        holder.setText(R.id.tag1, lv2.tagName[0])
                        holder.setGone(R.id.tag2, true)
                        holder.setText(R.id.tag2, lv2.tagName[1])
                    }
                    else -> {
                        holder.setGone(R.id.tag1, true)
                        holder.setText(R.id.tag1, lv2.tagName[0])
                        holder.setGone(R.id.tag2, false)
                    }
                }
                // The bottom divider is hidden on every row.
                holder.setGone(R.id.bottomLine, false)

                holder.itemView.setOnClickListener {
                    // Passes the row's name and its id as a string to the detail screen.
                    openSalesDetail(item.name, item.id.toString())
                }
            }
        }

    }

    /**
     * Packs intTag 2, the row id and the name into a request context and hands it to the host
     * activity to start the detail screen.
     */
    private fun openSalesDetail(stockName: String, id: String) {
        val contextData = ActivityRequestContext()
        contextData.intTag = 2
        contextData.id = id
        contextData.stockName = stockName
        activity.moveNextActivity(BillBoardSalesDetailActivity::class.java, contextData)
    }

    companion object

}
