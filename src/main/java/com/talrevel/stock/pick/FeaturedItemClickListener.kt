package com.talrevel.stock.pick

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.LockType
import com.talrevel.stock.data.entity.kotlinData.Stock
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserManager

/**
 * Click handling for the featured stock-pick cards and their stock rows.
 *
 * A locked card (islock 1) never opens its content: a DK lock opens the DK service page, any
 * other lock opens its unlock link, after login. An open card opens its strategy by id, and an
 * open stock row opens the stock.
 */
class FeaturedItemClickListener(private val lockType: LockType?, private val activity: SystemBasicActivity?) :
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /** Set by the header of "my picks", whose rows belong to today's featured card. */
    var isFromHeader = false

    override fun onClick(v: View) {
        lockType?.let { open(it, null) }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (val item = adapter.getItem(position)) {
            is Stock -> open(lockType, item)
            is LockType -> open(item, null)
        }
    }

    private fun open(type: LockType?, stock: Stock?) {
        if (type != null && (type.isLock || (isFromHeader && featureLocked))) {
            unlock(type)
            return
        }
        if (stock != null) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(""), stock.innercode,
                    stock.stockcode, stock.stockname, "")
        } else if (type != null) {
            AppNavigator.routeByType(type.id)
        }
    }

    private fun unlock(type: LockType) {
        if (activity == null || UserManager.needLoginByContext(activity)) {
            return
        }
        if (type.isDK) {
            AppNavigator.routeByType(DK_COURSE_ID)
        } else if (!type.unlockgourl.isNullOrEmpty()) {
            AppNavigator.openWebUrl(type.unlockgourl)
        }
    }

    companion object {
        /** The DK (牛股池) service id that AppNavigator.routeByType opens. */
        private const val DK_COURSE_ID = "4357"

        /** Whether today's featured card is still locked for this user; a loaded pick list clears it. */
        @JvmStatic
        var featureLocked = true
            private set

        @JvmStatic
        fun updateFeatureState(locked: Boolean) {
            featureLocked = locked
        }
    }
}
