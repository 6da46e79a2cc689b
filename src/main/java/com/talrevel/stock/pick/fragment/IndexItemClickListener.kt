package com.talrevel.stock.pick.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevel.stock.data.entity.kotlinData.IndexStockPickItem
import com.talrevel.stock.pick.activity.StrategyDetailActivity

/**
 * Opens the strategy of a tapped index pick row, as the index pick screen does.
 */
internal object IndexItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? IndexStockPickItem ?: return
        StrategyDetailActivity.startActivity(view.context, item.id)
    }
}
