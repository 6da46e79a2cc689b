/*
 * Handles main-thread messages for watchlist operations. Message 0 sends the operation content
 * parked on the application object and routes the server's reply back to the owning fragment.
 * Message 1 discards that content.
 */
package com.talrevel.stock.mystock

import android.os.Handler
import android.os.Message
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.tool.ToastTool
import json2.JsonParser

/**
 * 自选股操作回调 Handler
 */
internal class MyStockHandler(private val fragment: MyStockNewFragment) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            0 -> {
                val activity = fragment.baseActivity
                val content = MyApplication.getInstance().myStockTemp
                // The pending content is read here before it is cleared on the next line. The
                // reply string goes to onResponse together with this fragment.
                OptionalStockManager.sendStockRequestWithCallback(activity, 30, content, "") { onResponse(fragment, it) }
                MyApplication.getInstance().myStockTemp = null
            }
            // Drops the pending content without sending anything.
            1 -> MyApplication.getInstance().myStockTemp = null
        }
    }

    companion object {
        /**
         * 处理自选操作服务器返回结果
         *
         * @param msg 响应 JSON 字符串
         */
        private fun onResponse(fragment: MyStockNewFragment, msg: String) {
            val commonData = JsonParser.parseCommonData(msg)
            if (commonData.isSuccessBoo) {
                // On success the fragment reloads by pulling down to refresh. On failure the
                // server's info text is shown as a toast.
                fragment.pullDownRefresh()
            } else {
                ToastTool.showToast(commonData.info)
            }
            // Runs whether or not the operation succeeded.
            fragment.hotStockView?.refreshListDelayed()
        }
    }
}
