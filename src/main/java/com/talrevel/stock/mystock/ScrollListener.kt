package com.talrevel.stock.mystock

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppLog
import ui.recycler.RecyclerScrollSync

/**
 * 主列表滚动监听器
 *
 * 负责：
 * 1. 滚动状态变化时通知标题区域滚动状态
 * 2. 水平滚动时同步滚动
 * 3. 尾部标题显隐控制
 */
internal class ScrollListener(
    private val fragment: MyStockNewFragment,
    private val manager: LinearLayoutManager,
    private val adapter: MyStockNewFragment.MainStockAdapter
) : RecyclerView.OnScrollListener() {

    /**
     * Any non-idle state, whether dragging or settling, counts as scrolling. The header position
     * is only re-read once the list comes to rest.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        fragment.isTitleScrolling = isScrolling

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.updateDividerOnTitleIdle(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // 主滚动进行中时不处理
        if (fragment.isMainScrolling) return
        // 水平滚动同步：同步过程中不重复触发
        if (!RecyclerScrollSync.syncing && dx != 0) {
            RecyclerScrollSync.syncScroll(recyclerView, dx, dy)
        }

        try {
            // This is -1 when no item is fully visible.
            val lastItem = manager.findLastCompletelyVisibleItemPosition()
            AppLog.logDebugTagged("横向滑动", "3*****$lastItem ***$dx")
            // The tail title shows while the last fully visible position is before the final item
            // of titlesData. With 5 title items, position 3 shows it and position 4 hides it.
            // When the position is -1, it shows only if dx differs from the stored
            // adapter.scrollDistance.
            fragment.titlesData.let { items ->
                // 未完全显示最后一项时显示尾部标题，否则隐藏
                if (lastItem < items.size - 1 &&
                    (lastItem != -1 || adapter.scrollDistance != dx)
                ) {
                    adapter.scrollDistance = dx
                    fragment.endTitleGroup?.visibility = View.VISIBLE
                } else {
                    fragment.endTitleGroup?.visibility = View.GONE
                }
            }
        } catch (e: NullPointerException) {
            e.stackTrace
        }
    }
}
