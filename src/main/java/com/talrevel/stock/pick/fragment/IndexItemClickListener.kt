package com.talrevel.stock.pick.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevel.stock.data.entity.kotlinData.IndexStockPickItem
import com.talrevel.stock.data.manager.PlateNavigator

/**
 * Opens the strategy of a tapped index pick row, as the index pick screen does.
 */
internal object IndexItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? IndexStockPickItem ?: return
        PlateNavigator.openStrategyDetail(item.id)
    }
}
