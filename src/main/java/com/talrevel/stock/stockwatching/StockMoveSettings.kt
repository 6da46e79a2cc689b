/*
 * Keeps lock state shared across the app (lockStatus, lockUrl), which StockMoveDetailsActivity
 * fills from its lock-tips response, and routes user actions by that state. With typeTwoCode,
 * jumpToStockDetail opens openStockWithDk and handleDingAction returns without acting;
 * typeThreeCode opens a web page at lockUrl, and any other value, including the initial
 * typeOneCode, shows a login dialog.
 */
package com.talrevel.stock.stockwatching

import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.MarketTypeHelper
import com.talrevel.stock.data.manager.QuantNavigator

class StockMoveSettings {

    companion object {
        val typeOneCode = "1"
        val typeTwoCode = "2"
        val typeThreeCode = "3"
        /**
         * Until a lock-tips response arrives it stays typeOneCode, so handleDingAction shows the
         * login dialog.
         */
        var lockStatus: String = typeOneCode
        val codeTwentyFive = "25"
        val codeTwentySix = "26"
        val codeTwentySeven = "27"
        val codeTwentyEight = "28"

        /**
         * Stays empty until lock tips arrive; used only in the typeThreeCode branch of
         * handleDingAction.
         */
        var lockUrl: String = ""

        fun jumpToStockDetail(
            market: String,
            innercode: String,
            stockcode: String,
            stockname: String
        ) {
            if (StockMoveSettings.lockStatus == StockMoveSettings.typeTwoCode) {
                AppNavigator.openStockWithDk(
                    MarketTypeHelper.getStockTypeCode(market),
                    innercode,
                    stockcode,
                    stockname,
                    market
                )
            } else {
                AppNavigator.openFundOrStock(
                    MarketTypeHelper.getStockTypeCode(market),
                    innercode,
                    stockcode,
                    stockname,
                    market
                )
            }
        }

        /**
         * Returns true in every branch, so the result does not tell the caller which branch ran.
         */
        fun handleDingAction(
            activity: SystemBasicActivity,
            title: String,
            content: String,
            fromType: String
        ): Boolean {
            if (lockStatus == typeTwoCode) {
                return true
            } else if (lockStatus == typeThreeCode) {
                QuantNavigator.openQuantTypeWebWithExe(
                    2,
                    "DK趋势", lockUrl, "", "", "", fromType
                )
            } else
                showLoginDialog(activity, title, content, fromType)
            return true
        }

        private fun showLoginDialog(
            activity: SystemBasicActivity,
            title: String,
            message: String,
            fromType: String
        ) {
            // The dialog is created from the builder, the builder then gets its title and message,
            // and the dialog is shown with the tag "dialog".
            val builder = DKLoginDialogFragment.Builder(activity)
            val dialog = DKLoginDialogFragment.create(fromType, builder)
            builder.setTitle(title)
            builder.setMessage(message)
            val fragmentManager = activity.supportFragmentManager
            dialog.show(fragmentManager, "dialog")
        }
    }
}
