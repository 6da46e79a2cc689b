/*
 * Hands a request's result to FundGroupSelectedActivity.onWatchlistConfirm, together with the list
 * row's holder, fund data, activity and a shared first-call flag.
 */
package com.talrevel.stock.fund.activity

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.data.entity.FindTopData.FundData
import network.RequestManager
import app.network.ResultUtil
import kotlin.jvm.internal.Ref

/**
 * Passes the string result of a request on to [FundGroupSelectedActivity].
 */
class FundGroupSelectCallback(
    val firstFlag: Ref.BooleanRef,
    val fundData: FundData,
    val activity: FundGroupSelectedActivity,
    val holder: BaseViewHolder
) : RequestManager.ResultCallback {

    override  fun isFirst(): Boolean {
        // ResultUtil decides from this callback whether cached data is read first.
        return ResultUtil.isCacheFirst(this)
    }

    override  fun onResult(result: Any) {
        // The cast throws if the result is not a String.
        FundGroupSelectedActivity.onWatchlistConfirm(firstFlag, fundData,  activity,  holder, result as String)
    }
}
