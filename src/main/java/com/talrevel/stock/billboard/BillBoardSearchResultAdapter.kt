/*
 * Shows the sectioned search results: header rows, stock rows and sell-area rows. Each type has
 * its own layout, chosen by the item's itemType. The activity casts items back to the same types
 * when handling clicks.
 */
package com.talrevel.stock.billboard

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.SearchHead
import com.talrevel.stock.data.entity.kotlinData.SearchResult
import kotlin.math.min

class BillBoardSearchResultAdapter() : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    companion object {
        /**
         * The values must match what the entities report as itemType, or items get no registered
         * layout.
         */
        const val TYPE_HEADER = 1
        const val TYPE_STOCK = 2
        const val TYPE_SELL_AREA = 3
    }


    init {
        addItemType(TYPE_HEADER, R.layout.layout_billboard_section_header)
        addItemType(TYPE_STOCK, R.layout.layout_billboard_section_stock_item)
        addItemType(TYPE_SELL_AREA, R.layout.layout_hot_section_item)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Dispatching on the holder's view type means each cast below matches the layout
        // registered for that type.
        when (helper.itemViewType) {
            TYPE_HEADER -> {
                item as SearchHead
                helper.setText(R.id.headText, item.titleName)
            }
            TYPE_STOCK -> {
                item as SearchResult.SearchInfo.Stock
                helper.setText(R.id.stockName, item.stockname)
            }
            TYPE_SELL_AREA -> {
                val templeTextViews = arrayOf(helper.getView<TextView>(R.id.tag1),helper.getView<TextView>(R.id.tag2))
                item as SearchResult.SearchInfo.SellArea
                helper.setText(R.id.itemName, item.name)
                // Holders are recycled, so tags left visible by a previous binding are hidden
                // first. An area with one tag bound into a holder that last showed two thus hides
                // tag2.
                templeTextViews.forEach { it.visibility = View.GONE }
                if (item.tagName.isNotEmpty()) {
                    // At most two tags are filled. Views for missing tags stay hidden.
                    val tagNum = min(2, item.tagName.size)
                    for (index in 0 until tagNum) {
                        when (index) {
                            0, 1 -> {
                                templeTextViews[index].text = item.tagName[index]
                                templeTextViews[index].visibility = View.VISIBLE
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {

            }

        }
    }


}
