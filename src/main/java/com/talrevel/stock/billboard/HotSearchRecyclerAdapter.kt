/*
 * Binds hot-search stocks to rows that show the stock name, and restyles each row's background
 * drawable with a 1-pixel C19 stroke and a C18 fill taken from another module's resources.
 */
package com.talrevel.stock.billboard

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.kotlinData.HotSearchStock
import androidx.core.content.ContextCompat

class HotSearchRecyclerAdapter: BaseQuickAdapter<HotSearchStock.HotstockInfo.Hotstock, BaseViewHolder>(
    R.layout.layout_hot_search_item) {
    override fun convert(helper: BaseViewHolder, item: HotSearchStock.HotstockInfo.Hotstock) {
        helper.apply {
            setText(R.id.itemText, item.stockName)
            val view = getView<View>(R.id.item)
            // The item layout's background must be a GradientDrawable, otherwise this cast throws.
            val drawable = view?.background as GradientDrawable
            drawable.setStroke(1, ContextCompat.getColor(view.context, R.color.C19))
            drawable.setColor(ContextCompat.getColor(view.context, com.tordevik.trade.R.color.C18))
        }
    }
}
